/*
 * Wraps the Extra of one parsed config. The reference is fixed at construction and is null when
 * the JSON had no "extra" object.
 */
package com.galvadex.xxx.controller.adsmogoconfigsource;

import com.galvadex.xxx.model.obj.Extra;

/**
 * One parsed config.
 */
public class XxxConfigData {
	private final Extra extra;

	public XxxConfigData(Extra extra) {
		this.extra = extra;
	}

	public Extra getExtra() {
		return extra;
	}
}
