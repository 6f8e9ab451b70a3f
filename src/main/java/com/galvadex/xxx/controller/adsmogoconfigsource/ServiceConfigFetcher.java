/*
 * Sends one GET request to serviceUrl with the appid, ad type, country and the given timestamp,
 * reads the body through OfflineConfigSource.readStream and parses it with ConfigDataStore. Only a
 * body that parses is saved, so ConfigDataStore.loadConfig can return it later. fetch blocks on
 * the network for up to ten seconds to connect and ten to read, so it belongs on a background
 * thread and not on Android's main thread.
 */
package com.galvadex.xxx.controller.adsmogoconfigsource;

import android.app.Activity;
import android.text.TextUtils;

import com.galvadex.xxx.adp.ConfigDataStore;
import com.galvadex.xxx.itl.XxxConfigInterface;
import com.galvadex.xxx.util.L;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the config service for the config of the caller's appid, ad type and country, newer than
 * the given timestamp. A config it serves is saved through ConfigDataStore.
 */
public final class ServiceConfigFetcher {
	/** The config service's base address, a setting; while it is empty nothing is requested. */
	public static String serviceUrl = "";

	private final XxxConfigInterface configInterface;
	private final String timeStamp;

	public ServiceConfigFetcher(XxxConfigInterface configInterface, String timeStamp) {
		this.configInterface = configInterface;
		this.timeStamp = timeStamp;
	}

	/**
	 * Returns the served config, or null for any answer but a 200 that parses, or on an error.
	 */
	public XxxConfigData fetch() {
		XxxConfigCenter configCenter = configInterface.getXxxConfigCenter();
		WeakReference<Activity> weakReference = configInterface.getActivityReference();
		Activity activity = weakReference == null ? null : weakReference.get();
		// Any missing piece ends the fetch before a connection is opened. The activity is required
		// because it is the Context used for saving.
		if (TextUtils.isEmpty(serviceUrl) || configCenter == null || activity == null) {
			return null;
		}
		String appid = configCenter.getAppid();
		// The int ad type becomes text here, which is why storage keys read like "testapp1cn".
		String adType = "" + configCenter.getAdType();
		String countryCode = configCenter.getCountryCode();
		HttpURLConnection connection = null;
		try {
			// Appid, country and timestamp are URL-encoded; the ad type is the text of an int and
			// is added as it is.
			String url = serviceUrl + "?appid=" + URLEncoder.encode(appid, "UTF-8") + "&adtype=" + adType
					+ "&country=" + URLEncoder.encode(countryCode, "UTF-8")
					+ "&timestamp=" + URLEncoder.encode(timeStamp, "UTF-8");
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				L.e("Xxx SDK", "config service answered " + connection.getResponseCode());
				return null;
			}
			String json = OfflineConfigSource.readStream(connection.getInputStream());
			if (json == null) {
				return null;
			}
			XxxConfigData configData = ConfigDataStore.parseConfig(json, countryCode);
			if (configData != null) {
				ConfigDataStore.saveConfig(activity, appid, adType, countryCode, json);
			}
			return configData;
		} catch (IOException e) {
			L.e("Xxx SDK", "config service error", e);
			return null;
		} finally {
			// disconnect runs on every path once the connection exists, including both early
			// returns of null.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
