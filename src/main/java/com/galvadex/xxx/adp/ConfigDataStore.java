/*
 * Turns a config's JSON text into an XxxConfigData and keeps that text in the app's private
 * SharedPreferences file, so that loadConfig can later rebuild it with the same parser. The key is
 * appid, ad type and country code joined with no separator. For example, "testapp", "1" and "cn"
 * give the key "testapp1cn".
 */
package com.galvadex.xxx.adp;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvadex.xxx.controller.adsmogoconfigsource.XxxConfigData;
import com.galvadex.xxx.model.obj.Extra;
import com.galvadex.xxx.util.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a config JSON and keeps the raw JSON in SharedPreferences under appid, ad type and
 * country.
 */
public final class ConfigDataStore {
	/**
	 * Name of the private SharedPreferences file that both saveConfig and loadConfig open.
	 */
	private static final String PREFERENCES = "xxx_config";

	/**
	 * Returns null when json is not a JSON object. The Extra is null when there is no "extra".
	 */
	public static XxxConfigData parseConfig(String json, String countryCode) {
		try {
			JSONObject root = new JSONObject(json);
			Extra extra = null;
			// optJSONObject gives null when "extra" is missing or is not an object, so "{}" yields
			// a config whose Extra is null rather than a failure.
			JSONObject extraJson = root.optJSONObject("extra");
			if (extraJson != null) {
				extra = new Extra();
				extra.timestamp = extraJson.optString("timestamp", "");
			}
			return new XxxConfigData(extra);
		} catch (JSONException e) {
			L.e("Xxx SDK", "parseConfig error, country:" + countryCode, e);
			return null;
		}
	}

	public static void saveConfig(Context context, String appid, String adType, String countryCode, String json) {
		SharedPreferences settings = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		// commit writes synchronously, so the text is on disk by the time saveConfig returns.
		settings.edit().putString(appid + adType + countryCode, json).commit();
	}

	/**
	 * Returns null when nothing is stored for this appid, ad type and country.
	 */
	public static XxxConfigData loadConfig(Context context, String appid, String adType, String countryCode) {
		SharedPreferences settings = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		String json = settings.getString(appid + adType + countryCode, null);
		if (json == null) {
			return null;
		}
		// Stored text is parsed again on every load. Text that does not parse comes back as null,
		// the same as when nothing is stored.
		return parseConfig(json, countryCode);
	}
}
