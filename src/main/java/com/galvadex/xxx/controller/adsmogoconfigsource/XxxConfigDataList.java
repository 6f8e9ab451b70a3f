/*
 * Keeps configs in arrival order, plus at most one pending config. Every method locks the list, so
 * sources writing on the scheduler thread and readers on the caller's thread see a consistent
 * state.
 */
package com.galvadex.xxx.controller.adsmogoconfigsource;

import java.util.ArrayList;

/**
 * The configs listed by the sources. The current config is the last one added; a pending one is
 * kept aside until it is asked for.
 */
public class XxxConfigDataList {
	private final ArrayList<XxxConfigData> configs = new ArrayList<XxxConfigData>();
	private XxxConfigData pending = null;

	public synchronized void add(XxxConfigData configData) {
		configs.add(configData);
	}

	public synchronized void addPending(XxxConfigData configData) {
		// A second call replaces the earlier pending config, which is then dropped.
		pending = configData;
	}

	public synchronized int size() {
		return configs.size();
	}

	/**
	 * With usePending, a pending config first becomes the current one. Null when the list is
	 * empty.
	 */
	public synchronized XxxConfigData getConfigData(boolean usePending) {
		if (usePending && pending != null) {
			configs.add(pending);
			pending = null;
		}
		// Example: after add(a) and addPending(b), getConfigData(false) gives a. A following
		// getConfigData(true) appends b and gives b, and size becomes 2.
		return configs.isEmpty() ? null : configs.get(configs.size() - 1);
	}
}
