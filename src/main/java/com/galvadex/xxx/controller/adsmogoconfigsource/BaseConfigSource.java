/*
 * A link in a chain of sources. XxxConfigCenter joins instances through nextSource and starts the
 * first one, and each subclass decides in refreshConfig whether to call on to the next.
 */
package com.galvadex.xxx.controller.adsmogoconfigsource;

import com.galvadex.xxx.itl.XxxConfigInterface;

/**
 * One link of the config chain. A source that cannot serve the config passes the refresh on to
 * nextSource.
 */
public abstract class BaseConfigSource {
	protected final XxxConfigInterface configInterface;
	public BaseConfigSource nextSource;

	public BaseConfigSource(XxxConfigInterface configInterface) {
		this.configInterface = configInterface;
	}

	public abstract void refreshConfig();
}
