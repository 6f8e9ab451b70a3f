/*
 * Loads an ad configuration bundled in the app's assets as a JSON file named after the app id,
 * picks the section for the current ad type and country, and publishes it. Parsed data goes into
 * the shared static ramConfigs cache and the config center's data list, and the raw JSON is saved
 * through ConfigDataStore so later ROM loads can find it. A missing asset only logs, and this
 * source never calls a next source.
 */
package com.galvadex.xxx.controller.adsmogoconfigsource;

import android.app.Activity;
import android.text.TextUtils;

import com.galvadex.xxx.adp.ConfigDataStore;
import com.galvadex.xxx.itl.XxxConfigInterface;
import com.galvadex.xxx.util.L;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class OfflineConfigSource extends BaseConfigSource {

	public OfflineConfigSource(XxxConfigInterface configInterface) {
		super(configInterface);
	}

	@Override
	public final void refreshConfig() {

		// The outer try only catches IOException from opening or reading the asset; parse failures
		// are caught by the inner try.
		try {
			L.v("Xxx SDK", "read Offline File");
			if (configInterface == null) {
				L.i("Xxx SDK", "XxxConfigSourceOfflineFile refreshConfig xxxConfigInterface is null");
				return;
			}

			WeakReference<Activity> weakReference = configInterface.getActivityReference();
			if (weakReference == null) {
				L.e("Xxx SDK", "weakReference is null");
				return;
			}

			Activity activity = weakReference.get();
			if (activity == null) {
				L.e("Xxx SDK", "activity is null");
				return;
			}

			XxxConfigCenter configCenter = configInterface.getXxxConfigCenter();
			if (configCenter == null) {
				L.e("Xxx SDK", "configCenter is null");
				return;
			}

			String appid = configCenter.getAppid();
			int adType = configCenter.getAdType();

			// the offline configuration is bundled in the assets as "<appid>.config"
			String offlineConfigurationString = readStream(activity.getAssets().open(appid + ".config"));

			// The interface, activity reference and config center are checked again before
			// parsing, and any missing piece ends the call with only a log line.
			if (configInterface == null) {
				L.i("Xxx SDK", "XxxConfigSourceOfflineFile parseOfflineConfigurationString xxxConfigInterface is null");
				return;
			}

			WeakReference<Activity> parseReference = configInterface.getActivityReference();
			if (parseReference == null) {
				L.e("Xxx SDK", "weakReference is null");
				return;
			}

			Activity parseActivity = parseReference.get();
			if (parseActivity == null) {
				L.e("Xxx SDK", "activity is null");
				return;
			}

			XxxConfigCenter parseCenter = configInterface.getXxxConfigCenter();
			if (parseCenter == null) {
				L.e("Xxx SDK", "configCenter is null");
				return;
			}

			try {
				JSONObject root = new JSONObject(offlineConfigurationString);
				String countryCode = parseCenter.getCountryCode();
				JSONObject configJson;
				// Ad type 6 reads a fullscreen_ section and every other type reads a banner_
				// section; country code cn in any letter case picks the _cn variant and anything
				// else picks _en, so type 6 with CN gives fullscreen_cn.
				if (adType == 6) {
					if (countryCode.equalsIgnoreCase("cn")) {
						configJson = root.getJSONObject("fullscreen_cn");
					} else {
						configJson = root.getJSONObject("fullscreen_en");
					}
				} else if (countryCode.equalsIgnoreCase("cn")) {
					configJson = root.getJSONObject("banner_cn");
				} else {
					configJson = root.getJSONObject("banner_en");
				}

				if (!TextUtils.isEmpty(configJson.toString())) {
					// The cache key joins app id, ad type and country code, so "abc", 6 and "cn"
					// give "abc6cn", the same key RamConfigSource looks up.
					XxxConfigData configData = ConfigDataStore.parseConfig(configJson.toString(), countryCode);
					if (configData != null) {
						XxxConfigCenter.ramConfigs.put(appid + adType + countryCode, configData);
						parseCenter.adsMogoConfigDataList.add(configData);
					}
					// The raw section is saved even when parsing returned null, under the app id,
					// the ad type as text and the country code that RomConfigSource loads with.
					ConfigDataStore.saveConfig(parseActivity, appid, "" + adType, countryCode, configJson.toString());
				}
			} catch (JSONException e) {
				L.e("Xxx SDK", "Unable to parse response from JSON. This may or may not be fatal.", e);
			} catch (NullPointerException e) {
				L.e("Xxx SDK", "Unable to parse response from JSON. This may or may not be fatal.", e);
			}
		} catch (IOException e) {
			L.v("Xxx SDK", "No Offline File");
		}
	}

	/**
	 * Reads the whole stream as text and ends each line with a newline, so a two-line file a,b
	 * returns "a\nb\n"; the stream is closed in every case, and the result is null if reading or
	 * closing fails.
	 */
	static String readStream(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is), 8192);
		StringBuilder sb = new StringBuilder();
		String line = null;

		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			L.e("Xxx SDK", "Caught IOException in convertStreamToString()", e);
			return null;
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				L.e("Xxx SDK", "Caught IOException in convertStreamToString()", e);
				return null;
			}
		}
		return sb.toString();
	}
}
