/*
 * Keeps a per-key yyMMddHH stamp of the last check, stored both in SharedPreferences and as the
 * name of one empty marker file on external storage, and tells callers whether a new day or a new
 * hour has begun since then. checkMark reads the preferences copy and falls back to
 * checkSdcardMark when it is empty; both write any new stamp through createMarkFile, which uses
 * deleteRecursive to leave exactly one marker file in the key's directory. The rest are static
 * helpers that share no state: a platform-id-to-adapter-class table, three MD5-to-hex variants, a
 * download-service launcher, asset opening, a JSON key test, WebView zoom-control hiding and
 * reading an APK's package name.
 */
package com.galvadex.xxx.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.galvadex.xxx.adp.XxxAdapter;
import com.galvadex.xxx.controller.service.UpdateService;
import com.galvadex.xxx.model.PlatformInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class XxxUtilTool {
	/**
	 * Returns 1 when no mark exists yet or the stored date is later than now, 2 when the current
	 * yyMMdd is later, 3 when the day matches but the hour is later, and 0 otherwise. Every change
	 * of result is also written back as a new mark. The method is synchronized on the class, so
	 * concurrent calls cannot interleave their read-compare-write of the same preferences file and
	 * marker directory.
	 */
	public static synchronized int checkMark(final Context context,
			final String tpId) {
		// 1 is also the result whenever the preferences mark is empty and checkSdcardMark finds no
		// marker file to compare against.
		int ret = 1;
		// The key combines the package name, tpId and the MAC-derived ID with its colons removed.
		// It names both the preferences file and the marker directory, and it is also the text
		// before "Delimiter" in a fresh mark.
		final String key = GetUserInfo.getPackageName(context) + tpId
				+ GetUserInfo.getIDByMAC(context).replaceAll(":", "");

		// Each key gets its own private preferences file, so marks for different tpId values never
		// share storage.
		final SharedPreferences settings = context.getSharedPreferences(key,
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = settings.edit();
		// A mark has the form "<key>Delimiter<yyMMddHH>", and the same string is used as the
		// marker file name.
		String mark = settings.getString("mark", "");
		// An empty preferences mark means there is nothing to compare against locally, so the
		// external-storage copy decides the result and reseeds the preferences.
		if (TextUtils.isEmpty(mark)) {
			ret = checkSdcardMark(key, editor);
		} else {
			// strings[1] must be a numeric stamp of at least three characters. Otherwise the split
			// index, substring or parseInt throws, and the exception leaves this method.
			String[] strings = mark.split("Delimiter");
			// startDate holds the first six digits (yyMMdd) as an int and startHour the last two
			// (HH). The same holds for endDate and endHour.
			int startDate = Integer.parseInt(strings[1].substring(0,
					strings[1].length() - 2));
			int startHour = Integer.parseInt(strings[1].substring(
					strings[1].length() - 2, strings[1].length()));
			// The current stamp has the same eight-character layout, so both stamps can be cut at
			// the same place.
			final String time = getDateStamp();
			int endDate = Integer.parseInt(time.substring(0, time.length() - 2));
			int endHour = Integer.parseInt(time.substring(time.length() - 2, time.length()));
			// Comparing yyMMdd as plain ints keeps calendar order, because the fields run from
			// most to least significant. A current date earlier than the stored one resets the
			// stamp but leaves the result at 1.
			if (endDate < startDate) {
				mark = strings[0] + "Delimiter" + time;
				editor.putString("mark", mark);
				editor.commit();
				createMarkFile(key, mark);
			} else if (endDate > startDate) {
				mark = strings[0] + "Delimiter" + time;
				editor.putString("mark", mark);
				editor.commit();
				createMarkFile(key, mark);
				ret = 2;
			} else if (endHour > startHour) {
				mark = strings[0] + "Delimiter" + time;
				editor.putString("mark", mark);
				editor.commit();
				createMarkFile(key, mark);
				ret = 3;
			} else {
				// Reached when the hour is equal or earlier on the same day. Only an exactly equal
				// stamp rewrites the marker file, which restores the external-storage copy without
				// changing the preferences.
				if (Integer.parseInt(strings[1]) == Integer.parseInt(time)) {
					createMarkFile(key, mark);
				}
				// Neither the same hour nor an earlier hour on the same day changes the stored
				// mark.
				ret = 0;
			}
		}

		return ret;
	}

	/**
	 * Restores or seeds the preferences mark from the external-storage marker for the same key,
	 * using the same 1/2/3/0 results as checkMark. Every path that returns 1 has written a fresh
	 * "<key>Delimiter<now>" mark into preferences.
	 */
	private static int checkSdcardMark(final String key, final SharedPreferences.Editor editor) {
		int ret = 1;
		// With no storage path there is no marker to read, so only a fresh preferences mark is
		// written, and the result stays 1.
		final String path = GetUserInfo.getSDcardPath();
		if (!TextUtils.isEmpty(path)) {
			final String root = path + "/" + "MOGO_AUDIANCE";
			File fileRoot = new File(root);
			// The root directory is shared by all keys; each key owns one subdirectory under it.
			if (fileRoot.exists()) {
				String dir = root + "/" + key;
				File fileDir = new File(dir);
				if (fileDir.exists()) {
					File[] files = fileDir.listFiles();
					// An empty directory or one holding several files cannot yield a single stamp,
					// so both cases are reset to one fresh marker by createMarkFile and return 1.
					if (files.length == 0) {
						String mark = key + "Delimiter" + getDateStamp();
						editor.putString("mark", mark);
						editor.commit();
						createMarkFile(key, mark);
					} else if (files.length > 1) {
						String mark = key + "Delimiter" + getDateStamp();
						editor.putString("mark", mark);
						editor.commit();
						createMarkFile(key, mark);
					} else {
						// With exactly one file, its name is parsed as a mark, the same way
						// checkMark parses the preferences value.
						String name = files[0].getName();
						String[] strings = name.split("Delimiter");
						int startDate = Integer.parseInt(strings[1].substring(
								0, strings[1].length() - 2));
						int startHour = Integer.parseInt(strings[1].substring(
								strings[1].length() - 2, strings[1].length()));
						final String time = getDateStamp();
						int endDate = Integer.parseInt(time.substring(0,
								time.length() - 2));
						int endHour = Integer.parseInt(time.substring(
								time.length() - 2, time.length()));
						// The branches below mirror checkMark: an earlier date resets and returns
						// 1, a later date returns 2, a later hour returns 3, and anything else
						// returns 0.
						if (endDate < startDate) {
							String mark = strings[0] + "Delimiter" + time;
							editor.putString("mark", mark);
							editor.commit();
							createMarkFile(key, mark);
						} else if (endDate > startDate) {
							String mark = strings[0] + "Delimiter" + time;
							editor.putString("mark", mark);
							editor.commit();
							createMarkFile(key, mark);
							ret = 2;
						} else if (endHour > startHour) {
							String mark = strings[0] + "Delimiter" + time;
							editor.putString("mark", mark);
							editor.commit();
							createMarkFile(key, mark);
							ret = 3;
						} else {
							// An equal stamp copies the marker's name into preferences, so the
							// next checkMark call finds a non-empty mark and skips this method.
							if (Integer.parseInt(strings[1]) == Integer
									.parseInt(time)) {
								editor.putString("mark", name);
								editor.commit();
								ret = 0;
							} else {
								ret = 0;
							}
						}
					}
				} else {
					// The key directory is missing, so a new one is created with a single marker
					// file named by the mark.
					fileDir.mkdir();
					String mark = dir + "/" + key + "Delimiter" + getDateStamp();
					File fileKey = new File(mark);
					try {
						fileKey.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Preferences store only "<key>Delimiter<stamp>", without the directory path
					// that was used for the file.
					editor.putString("mark", key + "Delimiter" + getDateStamp());
					editor.commit();
				}
			} else {
				// The root is missing, so the root, the key directory and the marker are created
				// in that order, because mkdir does not create parents.
				fileRoot.mkdir();
				String dir = root + "/" + key;
				File fileDir = new File(dir);
				fileDir.mkdir();
				String mark = dir + "/" + key + "Delimiter" + getDateStamp();
				File fileKey = new File(mark);
				try {
					fileKey.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				editor.putString("mark", key + "Delimiter" + getDateStamp());
				editor.commit();
			}
		} else {
			editor.putString("mark", key + "Delimiter" + getDateStamp());
			editor.commit();
		}
		// Any exception from parsing a malformed marker name is not caught here and reaches
		// checkMark's caller.
		return ret;
	}

	/**
	 * Fills a new PlatformInfo with adapter class names for banner, interstitial, video and splash
	 * ads, chosen by platform id. An id with no matching case returns the object as constructed,
	 * and fields that a case does not set keep their constructed values.
	 */
	public static PlatformInfo getPlatformInfo(int platformId) {
		L.i("AdsMOGO SDK", "getPlatformInfo type:" + platformId);
		PlatformInfo pInfo = new PlatformInfo();
		// Cases with type 1 name only an a2 API adapter, and cases with type 3 name no adapter at
		// all. The cases with type 2 are not uniform, since some name both classes and one names
		// only the SDK class.
		switch (platformId) {
		case XxxAdapter.NETWORK_TYPE_ZESTADZ:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.ZestAdzAdapter";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			break;
		case XxxAdapter.NETWORK_TYPE_YOUMI:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.YoumiAdapter";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.galvadex.xxx.adp.sdk.YoumiInterstitialAdapter";
			pInfo.interstitialFlag = 0;
			break;
		case XxxAdapter.NETWORK_TYPE_CHARBOOST:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.galvadex.xxx.adp.sdk.ChartboostInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			break;
		case XxxAdapter.NETWORK_TYPE_PUNCHBOX:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.PunchBoxAdapter";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.galvadex.xxx.adp.sdk.PunchBoxInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			break;
		case XxxAdapter.NETWORK_TYPE_ADUU:
			pInfo.bannerType = 2;
			pInfo.bannerApiAdapter = "com.galvadex.xxx.adp.a2.AXdXuXuAdapter";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.AdAduuAdapter";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.galvadex.xxx.adp.sdk.AdAduuInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			break;
		case XxxAdapter.NETWORK_TYPE_WWWUMENG:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.UmengWWWAdapter";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			break;
		case XxxAdapter.NETWORK_TYPE_GREYSTRIP:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.GreystripeAdapter";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.galvadex.xxx.adp.sdk.GreystripeInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			break;
		case XxxAdapter.NETWORK_TYPE_ZHIDIAN:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.ZhidianAdapter";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			break;
		case XxxAdapter.NETWORK_TYPE_DOMOB:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.DomobAdapter";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.galvadex.xxx.adp.sdk.DomobInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			pInfo.splashType = 0;
			pInfo.splashApiAdapter = "";
			pInfo.splashSdkAdapter = "com.galvadex.xxx.adp.sdk.DomobSplashAdapter";
			break;
		case XxxAdapter.NETWORK_TYPE_PINGCOO:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.PingCooAdapter";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.galvadex.xxx.adp.sdk.PingCooInterstitialAdapter";
			pInfo.interstitialFlag = 0;
			break;
		case XxxAdapter.NETWORK_TYPE_WIYUN:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.WiyunAdapter";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			break;
		case XxxAdapter.NETWORK_TYPE_LSENSE:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.LSenseAdapter";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.galvadex.xxx.adp.sdk.LSenseInterstitialAdapter";
			pInfo.interstitialFlag = 0;
			break;
		case XxxAdapter.NETWORK_TYPE_MDOTM:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.MdotMAdapter";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			break;
		case XxxAdapter.NETWORK_TYPE_ADER:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.galvadex.xxx.adp.sdk.AdAderInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			break;
		case XxxAdapter.NETWORK_TYPE_API:
			pInfo.bannerType = 1;
			pInfo.bannerApiAdapter = "com.galvadex.xxx.adp.a2.APIAdapter";
			pInfo.bannerSdkAdapter = "";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			break;
		case XxxAdapter.NETWORK_TYPE_ADMOB:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.GoogleServiceAdMobAdapter";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.galvadex.xxx.adp.sdk.GoogleServiceInterstitialAdMobAdapter";
			pInfo.interstitialFlag = 1;
			break;
		case XxxAdapter.NETWORK_TYPE_SMART:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.SmartMADAdapter";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.galvadex.xxx.adp.sdk.SmartMADInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			break;
		case XxxAdapter.NETWORK_TYPE_AIRAD:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.AirAdAdapter";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			break;
		case XxxAdapter.NETWORK_TYPE_MOBWIN:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.MobWINAdapter";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			break;
		case XxxAdapter.NETWORK_TYPE_VPON:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.VponCNAdapter";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.galvadex.xxx.adp.sdk.VponCNInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			break;
		case XxxAdapter.NETWORK_TYPE_GUOMENG:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.GuoMengAdapter";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.galvadex.xxx.adp.sdk.GuoMengInterstitialAdapter";
			pInfo.interstitialFlag = 0;
			break;
		case XxxAdapter.NETWORK_TYPE_OWBO:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.WoobooAdapter";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.galvadex.xxx.adp.sdk.WoobooInterstitialAdapter";
			pInfo.interstitialFlag = 0;
			break;
		case XxxAdapter.NETWORK_TYPE_MOBISAGE:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.MobiSageAdapter";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.galvadex.xxx.adp.sdk.MobiSageInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			pInfo.splashType = 0;
			pInfo.splashApiAdapter = "";
			pInfo.splashSdkAdapter = "com.galvadex.xxx.adp.sdk.MobiSageSplashAdapter";
			break;
		case XxxAdapter.NETWORK_TYPE_LOMARK:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.LomarkAdapter";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.galvadex.xxx.adp.sdk.LomarkInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			break;
		case XxxAdapter.NETWORK_TYPE_OTOMOD:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.OtomodAdapter";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.galvadex.xxx.adp.sdk.OtomodInterstitialAdapter";
			pInfo.interstitialFlag = 0;
			pInfo.splashType = 0;
			pInfo.splashApiAdapter = "";
			pInfo.splashSdkAdapter = "com.galvadex.xxx.adp.sdk.OtomodSplashAdapter";
			break;
		case XxxAdapter.NETWORK_TYPE_INMOBI:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.InmobiSdkAdapter";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.galvadex.xxx.adp.sdk.InmobiInterstitialSdkAdapter";
			pInfo.interstitialFlag = 1;
			break;
		case XxxAdapter.NETWORK_TYPE_FRACTAL:
			pInfo.bannerType = 2;
			pInfo.bannerApiAdapter = "com.galvadex.xxx.adp.a2.FXrXaXcXtXaXlAdapter";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.FractalSDKAdapter";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.galvadex.xxx.adp.sdk.FractalInterstitialSDKAdapter";
			pInfo.interstitialFlag = 0;
			break;
		case XxxAdapter.NETWORK_TYPE_IZP:
			pInfo.bannerType = 2;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.IZPAdAdapter";
			pInfo.interstitialType = 1;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			pInfo.interstitialFlag = 1;
			break;
		case XxxAdapter.NETWORK_TYPE_BAIDU:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.BaiduJsonAdapter";
			pInfo.interstitialType = 2;
			pInfo.interstitialApiAdapter = "com.galvadex.xxx.adp.a2.BaiDuInterstitialApiAdapter";
			pInfo.interstitialSdkAdapter = "com.galvadex.xxx.adp.sdk.BaiduInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			break;
		case XxxAdapter.NETWORK_TYPE_MOJIVA:
			pInfo.bannerType = 2;
			pInfo.bannerApiAdapter = "com.galvadex.xxx.adp.a2.MojivaAdapter";
			pInfo.bannerSdkAdapter = "";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			break;
		case XxxAdapter.NETWORK_TYPE_LEADBOLT:
			pInfo.bannerType = 2;
			pInfo.bannerApiAdapter = "com.galvadex.xxx.adp.a2.LeadboltAdapter";
			pInfo.bannerSdkAdapter = "";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			break;
		case XxxAdapter.NETWORK_TYPE_ADWALKER:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.galvadex.xxx.adp.sdk.AdWalkerInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			break;
		case XxxAdapter.NETWORK_TYPE_LMMOB:
			pInfo.bannerType = 1;
			pInfo.bannerApiAdapter = "com.galvadex.xxx.adp.a2.LXmXMXoXbAPIAdapter";
			pInfo.bannerSdkAdapter = "";
			pInfo.interstitialType = 1;
			pInfo.interstitialApiAdapter = "com.galvadex.xxx.adp.a2.LXmXMXoXbInterstitialAPIAdapter";
			pInfo.interstitialSdkAdapter = "";
			pInfo.interstitialFlag = 1;
			break;
		case XxxAdapter.NETWORK_TYPE_MOBFOX:
			pInfo.bannerType = 2;
			pInfo.bannerApiAdapter = "com.galvadex.xxx.adp.a2.MobFoxBannerApiAdapter";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.MobFoxBannerAdapter";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.galvadex.xxx.adp.sdk.MobFoxInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			break;
		case XxxAdapter.NETWORK_TYPE_WEIQIAN:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.WeiQianAdapter";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.galvadex.xxx.adp.sdk.WeiQianInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			break;
		case XxxAdapter.NETWORK_TYPE_BEIJINGMOBILE:
			pInfo.bannerType = 2;
			pInfo.bannerApiAdapter = "com.galvadex.xxx.adp.a2.BeiJingMobileApiAdapter";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.BeiJingMoblieAdAdapter";
			pInfo.interstitialType = 2;
			pInfo.interstitialApiAdapter = "com.galvadex.xxx.adp.a2.BeiJingMobileInterstitialApiAdapter";
			pInfo.interstitialSdkAdapter = "com.galvadex.xxx.adp.sdk.BeiJingMoblieAdInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			break;
		case XxxAdapter.NETWORK_TYPE_APPMEDIA:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.AppMediaAdapter";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			break;
		case XxxAdapter.NETWORK_TYPE_ADARRIVE:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.AdarriveAdapter";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.galvadex.xxx.adp.sdk.AdarriveInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			pInfo.splashType = 0;
			pInfo.splashApiAdapter = "";
			pInfo.splashSdkAdapter = "com.galvadex.xxx.adp.sdk.AdarriveSplashAdapter";
			break;
		// Only the banner fields are set here, so the interstitial, video and splash fields keep
		// their constructed values.
		case XxxAdapter.NETWORK_TYPE_IISENSE:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.IiSenseAdapter";
			break;
		case XxxAdapter.NETWORK_TYPE_ADMORE:
			pInfo.bannerType = 1;
			pInfo.bannerApiAdapter = "com.galvadex.xxx.adp.a2.AnMobAPIAdapter";
			pInfo.bannerSdkAdapter = "";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			pInfo.interstitialFlag = 0;
			break;
		case XxxAdapter.NETWORK_TYPE_MOMARK:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.MomarkAdapter";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			break;
		case XxxAdapter.NETWORK_TYPE_JUDIAN:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.JuDianAdapter";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			break;
		case XxxAdapter.NETWORK_TYPE_Midi:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.MidiAdapter";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			break;
		case XxxAdapter.NETWORK_TYPE_ALLYES:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.AllYesAdapter";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			break;
		case XxxAdapter.NETWORK_TYPE_GUANGDIANTONG:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.GuangDianTongAdapter";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.galvadex.xxx.adp.sdk.GuangDianTongInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			pInfo.splashType = 0;
			pInfo.splashApiAdapter = "";
			pInfo.splashSdkAdapter = "com.galvadex.xxx.adp.sdk.GuangDianTongSplashAdapter";
			break;
		case XxxAdapter.NETWORK_TYPE_ADTOUCH:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.AdTouchAdapter";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			break;
		case XxxAdapter.NETWORK_TYPE_ADCHINA:
			pInfo.bannerType = 2;
			pInfo.bannerApiAdapter = "com.galvadex.xxx.adp.a2.AXdXCXhXiXnXaApiAdapter";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.AdChinaAdapter";
			pInfo.interstitialType = 2;
			pInfo.interstitialApiAdapter = "com.galvadex.xxx.adp.a2.AXdXCXhXiXnXaXInterstitalApiAdapter";
			pInfo.interstitialSdkAdapter = "com.galvadex.xxx.adp.sdk.AdChinaInterstitalAdapter";
			pInfo.videoType = 0;
			pInfo.videoApiAdapter = "";
			pInfo.videoSdkAdapter = "com.galvadex.xxx.adp.sdk.AdChinaInterstitalAdapter";
			pInfo.splashType = 0;
			pInfo.splashApiAdapter = "";
			pInfo.splashSdkAdapter = "com.galvadex.xxx.adp.sdk.AdChinaSplashAdapter";
			pInfo.interstitialFlag = 1;
			pInfo.videoFlag = 1;
			break;
		case XxxAdapter.NETWORK_TYPE_ADWO:
			pInfo.bannerType = 2;
			pInfo.bannerApiAdapter = "com.galvadex.xxx.adp.a2.AXdXwXoApiAdapter";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.AdwoAdapter";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.galvadex.xxx.adp.sdk.AdwoInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			pInfo.splashType = 0;
			pInfo.splashApiAdapter = "";
			pInfo.splashSdkAdapter = "com.galvadex.xxx.adp.sdk.AdwoSplashAdapter";
			break;
		case XxxAdapter.NETWORK_TYPE_MILLENNIAL:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.MillennialAdapter";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.galvadex.xxx.adp.sdk.MillennialInterstitialAdapter";
			pInfo.interstitialFlag = 0;
			break;
		case XxxAdapter.NETWORK_TYPE_YJF:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.YJFAdapter";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.galvadex.xxx.adp.sdk.YJFInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			break;
		case XxxAdapter.NETWORK_TYPE_SMAATO:
			pInfo.bannerType = 1;
			pInfo.bannerApiAdapter = "com.galvadex.xxx.adp.a2.SXmXaXaXtXoAdapter";
			pInfo.bannerSdkAdapter = "";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			break;
		case XxxAdapter.NETWORK_TYPE_ADFONIC:
			pInfo.bannerType = 1;
			pInfo.bannerApiAdapter = "com.galvadex.xxx.adp.a2.AXdXfXoXnXiXcAdapter";
			pInfo.bannerSdkAdapter = "";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			break;
		case XxxAdapter.NETWORK_TYPE_HAOBAI:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.HaoBaiAdapter";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			pInfo.interstitialFlag = 0;
			break;
		case XxxAdapter.NETWORK_TYPE_MIX:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.galvadex.xxx.adp.sdk.MixInterstitialAdapter";
			pInfo.interstitialFlag = 0;
			break;
		case XxxAdapter.NETWORK_TYPE_ADSAME:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.galvadex.xxx.adp.sdk.AdsameAdapter";
			pInfo.splashType = 0;
			pInfo.splashApiAdapter = "";
			pInfo.splashSdkAdapter = "com.galvadex.xxx.adp.sdk.AdsameSplashAdapter";
			break;
		// The only case that sets video fields without touching the banner or interstitial fields.
		case XxxAdapter.NETWORK_TYPE_VUNGLE:
			pInfo.videoType = 0;
			pInfo.videoApiAdapter = "";
			pInfo.videoSdkAdapter = "com.galvadex.xxx.adp.sdk.VungleVideoAdapter";
			pInfo.videoFlag = 0;
			break;
		// The three custom-event ids are handled the same way: type 3 with empty adapter names and
		// interstitialFlag 1.
		case XxxAdapter.NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_1:
			pInfo.bannerType = 3;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "";
			pInfo.interstitialType = 3;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			pInfo.interstitialFlag = 1;
			break;
		case XxxAdapter.NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_2:
			pInfo.bannerType = 3;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "";
			pInfo.interstitialType = 3;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			pInfo.interstitialFlag = 1;
			break;
		case XxxAdapter.NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_3:
			pInfo.bannerType = 3;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "";
			pInfo.interstitialType = 3;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			pInfo.interstitialFlag = 1;
			break;
		case XxxAdapter.NETWORK_TYPE_S2S:
			pInfo.bannerType = 1;
			pInfo.bannerApiAdapter = "com.galvadex.xxx.adp.a2.XxxS2sAdapter";
			pInfo.bannerSdkAdapter = "";
			pInfo.interstitialType = 1;
			pInfo.interstitialApiAdapter = "com.galvadex.xxx.adp.a2.XxxItlAdapter";
			pInfo.interstitialSdkAdapter = "";
			pInfo.interstitialFlag = 1;
			break;
		// custom platforms share one generic adapter for banner, interstitial, video and splash
		case XxxAdapter.NETWORK_TYPE_CUSTOM:
		case XxxAdapter.NETWORK_TYPE_MOGO:
		case XxxAdapter.NETWORK_TYPE_EXCHANGE:
		case XxxAdapter.NETWORK_TYPE_PREMIUMAD:
		case XxxAdapter.NETWORK_TYPE_RECOMMENDAD:
			pInfo.bannerType = 1;
			pInfo.bannerApiAdapter = "com.galvadex.xxx.adp.a2.PublicCustomAdapter";
			pInfo.bannerSdkAdapter = "";
			pInfo.interstitialType = 1;
			pInfo.interstitialApiAdapter = "com.galvadex.xxx.adp.a2.PublicCustomInterstitialAdapter";
			pInfo.interstitialSdkAdapter = "";
			pInfo.videoType = 1;
			pInfo.videoApiAdapter = "com.galvadex.xxx.adp.a2.PublicCustomInterstitialAdapter";
			pInfo.videoSdkAdapter = "";
			pInfo.interstitialFlag = 1;
			pInfo.videoFlag = 1;
			pInfo.splashType = 1;
			pInfo.splashApiAdapter = "com.galvadex.xxx.adp.a2.PublicCustomAdapter";
			pInfo.splashSdkAdapter = "";
		}
		// The switch does not validate the class names; the caller loads or uses them later.
		return pInfo;
	}

	/**
	 * Returns the lowercase 32-character hex MD5 of the UTF-8 bytes of s, or null if MD5 or UTF-8
	 * is unavailable. A null s throws a NullPointerException when getBytes is called.
	 */
	public static String md5(final String s) {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
			digest.reset();
			digest.update(s.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			return null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}

		// MD5 always yields 16 bytes, so a successful call returns 32 hex characters.
		byte[] byteArray = digest.digest();
		StringBuffer md5StrBuff = new StringBuffer();

		for (int i = 0; i < byteArray.length; i++) {
			// Masking with 0xFF turns a negative byte such as -1 into 255 ("ff"). A value below
			// 16, such as 0x0a, gives one digit and is padded to "0a".
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				md5StrBuff.append("0").append(
						Integer.toHexString(0xFF & byteArray[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
		}
		return md5StrBuff.toString();
	}

	/**
	 * Returns the local time as eight digits, two each for year, month, day and 24-hour hour, so
	 * marks change at most once an hour.
	 */
	private static String getDateStamp() {
		SimpleDateFormat df = new SimpleDateFormat("yyMMddHH");
		return df.format(new Date());
	}

	/**
	 * Hides the WebView's on-screen zoom buttons. On API 11 and later the public setting is used;
	 * on older versions a hidden controller is swapped in through reflection.
	 */
	@SuppressWarnings("deprecation")
	public static void disableZoomControls(final WebSettings webSettings,
			final WebView webView) {
		boolean controlsDisabled = false;
		if (Build.VERSION.SDK_INT >= 11) {
			webSettings.setDisplayZoomControls(false);
			controlsDisabled = true;
		}
		// Only pre-API-11 devices reach the reflection path, because the flag is set whenever the
		// public setting was applied.
		if (!controlsDisabled) {
			try {
				// Looks up WebView's private "mZoomButtonsController" field; where it does not
				// exist, NoSuchFieldException is printed and the method returns with the controls
				// unchanged.
				final Field mZoomButtonsControllerField = WebView.class
						.getDeclaredField("mZoomButtonsController");
				mZoomButtonsControllerField.setAccessible(true);
				// A fresh controller whose zoom controls are set to GONE replaces the WebView's
				// own, so the buttons it shows stay hidden.
				ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(
						webView);
				mZoomButtonsController.getZoomControls().setVisibility(
						View.GONE);
				try {
					mZoomButtonsControllerField
							.set(webView, mZoomButtonsController);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * For a directory, deletes every child, recursing into subdirectories first so they are empty
	 * when their own delete runs. The directory passed in is emptied but not itself deleted.
	 */
	private static void deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory()) {
			for (File child : fileOrDirectory.listFiles()) {
				deleteRecursive(child);
				child.delete();
			}
		} else {
			fileOrDirectory.delete();
		}
	}

	/**
	 * Leaves the key directory holding one empty file named by mark, creating the root and key
	 * directories first when they are missing. Creation failures are printed, not thrown.
	 */
	private static void createMarkFile(final String key, final String mark) {
		final String root = GetUserInfo.getSDcardPath() + "/"
				+ "MOGO_AUDIANCE";
		File fileRoot = new File(root);
		if (!fileRoot.exists()) {
			fileRoot.mkdir();
		}
		final String dir = root + "/" + key;
		File fileDir = new File(dir);
		// A new directory has no old markers, so the file can be created at once.
		if (!fileDir.exists()) {
			fileDir.mkdir();
			File fileKey = new File(dir + "/" + mark);
			try {
				fileKey.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// The existing directory is emptied first so that only the new marker remains. mkdir
			// then finds the directory still present and does nothing.
			deleteRecursive(fileDir);
			fileDir.mkdir();
			File fileKey = new File(dir + "/" + mark);
			try {
				fileKey.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows a toast and, when url is non-empty, starts UpdateService with the title and link as
	 * extras. A null context returns at once without any toast.
	 */
	public static void startDownloadService(String url, String name, Context context, String pkn, String iurl, String rurl, String durl) {
		if (context == null) {
			return;
		}
		// A null or empty url only shows the "download address is abnormal" toast; no service is
		// started.
		if (url == null || url.equals("")) {
			Toast.makeText(context, "\"" + name + "\"下载地址存在异常", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, "\"" + name + "\"开始下载", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(context, UpdateService.class);
			intent.putExtra("mogo_title", name);
			intent.putExtra("mogo_link", url);
			// The four optional extras are added together when at least one of them is non-empty,
			// so the service may still receive nulls for the others.
			if (!TextUtils.isEmpty(durl) || !TextUtils.isEmpty(iurl) || !TextUtils.isEmpty(rurl) || !TextUtils.isEmpty(pkn)) {
				intent.putExtra("durl", durl);
				intent.putExtra("iurl", iurl);
				intent.putExtra("rurl", rurl);
				intent.putExtra("pkg", pkn);
			}
			context.startService(intent);
		}

	}
	
	/**
	 * Opens an asset by its path inside the assets folder. It returns null on failure after
	 * logging, so callers must check for null and close any stream they get.
	 */
	public static InputStream openAsset(final Context context, String path) {
		InputStream inputStream = null;	
		AssetManager assetManager = context.getResources().getAssets();
		try {
			inputStream = assetManager.open(path);
		} catch (IOException e) {
			e.printStackTrace();
			L.e("AdsMOGO SDK", "Read assets images error"
					+  e.getMessage());
		}
		return inputStream;
	}
	
	/**
	 * Returns true only when json parses as an object with a top-level "rts" key. Invalid, empty
	 * or null input falls into the catch and yields false.
	 */
	public static boolean hasRts(String json){
		try{
			JSONObject jsonObject = new JSONObject(json);
			if(jsonObject.has("rts")){
				return true;
			}
		}catch (Exception e) {
		}		
		return false;
	}
	
	/**
	 * Returns the lowercase MD5 hex of str's bytes in the platform default charset, or an empty
	 * string for null or empty input and when MD5 is unavailable.
	 */
	public static String convertToHex(String str){
		String hex = "";
		try {
			if(!TextUtils.isEmpty(str)){
				// This one literal input is not hashed. It is doubled and "00" is appended, which
				// gives 32 characters, the same length as a hash result.
				if(str.equals("000000000000000")){
					hex = str+str+"00";
				}else{
					MessageDigest digest = MessageDigest.getInstance("MD5");  
					byte[] bytes = str.getBytes();
					byte[] digestByte = digest.digest(bytes);
					StringBuffer hexBuff = new StringBuffer();
					int tmp;
					for(int i=0;i<digestByte.length;i++){
						// Adding 256 to a negative byte gives the same 0-255 value as masking; for
						// example, -16 becomes 240, which is written as "f0".
						tmp = digestByte[i];
						if(tmp<0){
							tmp+=256;
						}
						// Values below 16 get a leading zero, so every byte contributes exactly
						// two characters.
						if(tmp<16){
							hexBuff.append("0");
						}
						hexBuff.append(Integer.toHexString(tmp));
					}
					hex = hexBuff.toString();
				}
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		
		return hex;
	}
	
	/**
	 * Delegates to startDownloadService, passing the package name as the displayed name and no
	 * optional URLs, so none of the four extra fields is added.
	 */
	public static void downloadAPK(int type, String appName, String downLoadUrl, String packageName, Context context){
		XxxUtilTool.startDownloadService(downLoadUrl, packageName, context, null,null,null,null);
	}
	
	
	/**
	 * Hashes info's default-charset bytes with MD5 and writes each 4-bit half of every byte as a
	 * character from HEX_DIGITS instead of standard hex. It returns a 32-character string, or null
	 * if MD5 is unavailable.
	 */
	public static String encrypt(String info)
    {
		byte[] bytes = info.getBytes();

        // Indices 0 to 15 map nibble values to output characters; the order of this table decides
        // every output, so changing it changes every stored or compared result.
        final char HEX_DIGITS[] =
        { '9', '0', '6', 'e', 'd', 'c', '1', 'b', '3', '8', '7', '2', 'a',
                '5', 'f', '4' };
        String result = null;

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");

            messageDigest.update(bytes);

            byte[] digestBytes = messageDigest.digest();

            char digestChars[] = new char[32];

            for (int i = 0, index = 0; i < 16; i++) {
                // The byte is sign-extended to an int before the shift, but masking with 0xf keeps
                // only the original high nibble; for example, 0xA3 gives 10 here and 3 on the next
                // step.
                int digestByteLeft = (digestBytes[i] >>> 4) & 0xf;
                digestChars[index++] = HEX_DIGITS[digestByteLeft];
                int digestByteRight = digestBytes[i] & 0xf;
                digestChars[index++] = HEX_DIGITS[digestByteRight];
            }

            result = new String(digestChars);
        } catch (NoSuchAlgorithmException ex) {
        }

        return result;
    }
	/**
	 * Reads the package name from an APK file that does not need to be installed. It returns null
	 * when the package manager cannot parse the archive.
	 */
	public static String getApkPackageName(Context context, String apkPath) {
		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(apkPath,
				PackageManager.GET_ACTIVITIES);
		if (info != null)
			return info.applicationInfo.packageName;
		return null;
	}
}
