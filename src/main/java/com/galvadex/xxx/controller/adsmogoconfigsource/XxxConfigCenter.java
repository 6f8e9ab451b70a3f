/*
 * Holds the key of one config (appid, ad type and country) and the list that the sources fill, and
 * builds a new four-link source chain on each refreshConfig. The static ramConfigs map is shared
 * by every center in the process, so one center's refresh can be served from another center's
 * earlier result with the same key.
 */
package com.galvadex.xxx.controller.adsmogoconfigsource;

import com.galvadex.xxx.controller.adsmogoconfigsource.sources.RamConfigSource;
import com.galvadex.xxx.controller.adsmogoconfigsource.sources.RomConfigSource;
import com.galvadex.xxx.controller.adsmogoconfigsource.sources.ServiceConfigSource;
import com.galvadex.xxx.itl.XxxConfigInterface;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The config of one appid, ad type and country, and the chain of sources that loads it.
 */
public class XxxConfigCenter {
	/** Configs cached in memory for this process, keyed by appid + adType + countryCode. */
	public static final ConcurrentHashMap<String, XxxConfigData> ramConfigs = new ConcurrentHashMap<String, XxxConfigData>();

	/**
	 * Filled by the sources as they find configs; the last one added is the current config.
	 */
	public XxxConfigDataList adsMogoConfigDataList = new XxxConfigDataList();
	private final String appid;
	private final int adType;
	private final String countryCode;

	public XxxConfigCenter(String appid, int adType, String countryCode) {
		this.appid = appid;
		this.adType = adType;
		this.countryCode = countryCode;
	}

	public String getAppid() {
		return appid;
	}

	public int getAdType() {
		return adType;
	}

	public String getCountryCode() {
		return countryCode;
	}

	/**
	 * Runs a fresh chain: memory, then storage, then the config service, then the offline asset.
	 */
	public void refreshConfig(XxxConfigInterface configInterface) {
		BaseConfigSource ram = new RamConfigSource(configInterface);
		BaseConfigSource rom = new RomConfigSource(configInterface);
		BaseConfigSource service = new ServiceConfigSource(configInterface);
		ram.nextSource = rom;
		rom.nextSource = service;
		service.nextSource = new OfflineConfigSource(configInterface);
		// Only the head is started, and each link calls on to nextSource itself. Some links finish
		// their work on the caller's scheduler thread, so the list can still change after this
		// method returns.
		ram.refreshConfig();
	}
}
