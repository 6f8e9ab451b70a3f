/*
 * Plain data read by the adapters. In the tests, type is the number reported with a successful
 * request, for example 81.
 */
package com.galvadex.xxx.model.obj;

/**
 * One network's entry in the config: its type, name, key and timeouts.
 */
public class Ration {
	public int type;
	public String name;
	public String key;
	/** Request timeout in milliseconds; 0 keeps the default. */
	public int timeOut;
	/** Minutes until a loaded interstitial is stale; 0 or below keeps the current value. */
	public int ate;
}
