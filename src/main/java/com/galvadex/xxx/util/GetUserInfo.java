/*
 * Static lookups of the package name, the Wi-Fi MAC address and the external storage path. The
 * last two return "" rather than null when the value is unavailable.
 */
package com.galvadex.xxx.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;

/**
 * Facts about the device and the app that the audience mark is built from.
 */
public final class GetUserInfo {
	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * The Wi-Fi MAC address, or "" when there is none.
	 */
	public static String getIDByMAC(Context context) {
		// getApplicationContext is used so the system service is not tied to a short-lived context
		// such as an activity. Each null step returns "".
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
		String mac = info == null ? null : info.getMacAddress();
		return mac == null ? "" : mac;
	}

	/**
	 * The external storage folder's path when it is mounted, else "".
	 */
	public static String getSDcardPath() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getPath();
		}
		return "";
	}
}
