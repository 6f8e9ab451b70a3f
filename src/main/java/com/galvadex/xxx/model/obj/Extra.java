/*
 * Holds the "extra" timestamp, which is "" when the config's extra has no timestamp.
 */
package com.galvadex.xxx.model.obj;

/**
 * The "extra" part of a config.
 */
public class Extra {
	public String timestamp;
}
