/*
 * Robolectric tests for XxxUtilTool: the hourly marker that checkMark keeps both in
 * SharedPreferences and as a file name in a folder on external storage, the platform-to-adapter
 * lookup, the MD5 hex helpers, starting the download service and its full download-then-install
 * run, and small WebView, asset, JSON and APK helpers. setUp shifts the default time zone so that
 * local time is noon, and tearDown puts it back. The key, marks and markDir helpers rebuild the
 * names checkMark is expected to use, so tests can seed or inspect its state directly.
 */
package com.galvadex.xxx.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.webkit.WebView;

import com.galvadex.xxx.LocalServer;
import com.galvadex.xxx.adp.XxxAdapter;
import com.galvadex.xxx.controller.service.UpdateService;
import com.galvadex.xxx.model.PlatformInfo;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XxxUtilToolTest {
	/**
	 * Captured when the instance is built, before setUp changes the default, so tearDown can
	 * restore it; JUnit builds a new instance for each test.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	private Application app;
	/**
	 * Eight digits, two each for year, month, day and hour, taken after the zone shift, so the
	 * hour part is always 12.
	 */
	private String now;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Mounted storage gives getSDcardPath a real path, so checkMark also writes its marker
		// folder; the unmounted test overrides this.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A zone where it is noon now, so that an earlier hour of today exists.
		int offset = 12 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// The offset ranges from -11 to +12 and carries its own minus sign, so only non-negatives
		// need "+", e.g. UTC hour 15 gives "GMT-3" and UTC hour 4 gives "GMT+8".
		TimeZone.setDefault(TimeZone.getTimeZone("GMT" + (offset < 0 ? "" : "+") + offset));
		now = new SimpleDateFormat("yyMMddHH").format(new Date());
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	/**
	 * Package name, then the id, then the MAC-based id without colons; the same string names the
	 * preferences file, the marker folder and the prefix of every mark.
	 */
	private String key(String tpId) {
		return GetUserInfo.getPackageName(app) + tpId + GetUserInfo.getIDByMAC(app).replaceAll(":", "");
	}

	private SharedPreferences marks(String tpId) {
		return app.getSharedPreferences(key(tpId), Context.MODE_PRIVATE);
	}

	private File markDir(String tpId) {
		return new File(GetUserInfo.getSDcardPath() + "/MOGO_AUDIANCE/" + key(tpId));
	}

	/**
	 * Lets a test choose the stored hour: it writes the "mark" preference in the expected "key +
	 * Delimiter + stamp" form and returns checkMark's verdict.
	 */
	private int checkStored(String stamp) {
		marks("tp").edit().putString("mark", key("tp") + "Delimiter" + stamp).commit();
		return XxxUtilTool.checkMark(app, "tp");
	}

	@Test
	public void checkMarkTellsFirstSameHourNewHourAndNewDay() {
		// 1 on a first call, 0 again within the same hour, 3 for an earlier hour of today, 2 for
		// an earlier day.
		assertEquals(1, XxxUtilTool.checkMark(app, "tp"));
		assertArrayEquals(new String[] { key("tp") + "Delimiter" + now }, markDir("tp").list());
		assertEquals(0, XxxUtilTool.checkMark(app, "tp"));
		// Because now ends in 12, its first six digits keep today's date and "11" names the
		// previous hour.
		assertEquals(3, checkStored(now.substring(0, 6) + "11"));
		assertEquals(2, checkStored("00010112"));
		// A stamp later than now counts as a fresh start, returning 1 like the first call, and
		// both stores end up holding the current stamp.
		assertEquals(1, checkStored("99123112"));
		assertEquals(key("tp") + "Delimiter" + now, marks("tp").getString("mark", ""));
		assertArrayEquals(new String[] { key("tp") + "Delimiter" + now }, markDir("tp").list());
	}

	@Test
	public void checkMarkReadsTheMarkerFileWhenPreferencesAreCleared() throws Exception {
		String mark = key("tp") + "Delimiter" + now;
		XxxUtilTool.checkMark(app, "tp");
		// Only the preferences are cleared, so the 0 shows checkMark read the marker file's name
		// and, as checked below, copied it back into preferences.
		marks("tp").edit().clear().commit();
		assertEquals(0, XxxUtilTool.checkMark(app, "tp"));
		assertEquals(mark, marks("tp").getString("mark", ""));
		// a marker file of an earlier day
		marks("tp").edit().clear().commit();
		// Renaming the file to an old day makes the file the only source, and it must yield 2.
		assertTrue(new File(markDir("tp"), mark).renameTo(new File(markDir("tp"), key("tp") + "Delimiter00010112")));
		assertEquals(2, XxxUtilTool.checkMark(app, "tp"));
		// an empty marker folder, and one with two files, start over
		assertTrue(new File(markDir("tp"), mark).delete());
		marks("tp").edit().clear().commit();
		assertEquals(1, XxxUtilTool.checkMark(app, "tp"));
		// With two files in the folder neither is trusted; checkMark returns 1 and leaves only the
		// current marker.
		assertTrue(new File(markDir("tp"), "other").createNewFile());
		marks("tp").edit().clear().commit();
		assertEquals(1, XxxUtilTool.checkMark(app, "tp"));
		assertArrayEquals(new String[] { mark }, markDir("tp").list());
		// a second id gets its own folder under the existing root
		assertEquals(1, XxxUtilTool.checkMark(app, "tp2"));
		assertEquals(1, markDir("tp2").list().length);
	}

	@Test
	public void checkMarkWithoutExternalStorageKeepsPreferencesOnly() {
		// Computed before unmounting, so the path still points where the folder would have been
		// created.
		File root = new File(Environment.getExternalStorageDirectory(), "MOGO_AUDIANCE");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// Unmounted storage makes getSDcardPath return an empty string, and checkMark then skips
		// the folder entirely.
		assertEquals("", GetUserInfo.getSDcardPath());
		assertEquals(1, XxxUtilTool.checkMark(app, "tp"));
		assertEquals(key("tp") + "Delimiter" + now, marks("tp").getString("mark", ""));
		assertFalse(root.exists());
	}

	@Test
	public void platformInfoNamesTheAdaptersOfEachForm() {
		PlatformInfo sdkOnly = XxxUtilTool.getPlatformInfo(XxxAdapter.NETWORK_TYPE_YOUMI);
		assertEquals(0, sdkOnly.bannerType);
		assertEquals("com.galvadex.xxx.adp.sdk.YoumiInterstitialAdapter", sdkOnly.interstitialSdkAdapter);
		PlatformInfo both = XxxUtilTool.getPlatformInfo(XxxAdapter.NETWORK_TYPE_ADCHINA);
		assertEquals(2, both.bannerType);
		assertTrue(both.bannerApiAdapter.startsWith("com.galvadex.xxx.adp.a2."));
		assertEquals("com.galvadex.xxx.adp.sdk.AdChinaSplashAdapter", both.splashSdkAdapter);
		PlatformInfo custom = XxxUtilTool.getPlatformInfo(XxxAdapter.NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_1);
		assertEquals(3, custom.bannerType);
		assertEquals(3, custom.interstitialType);
		for (int id : new int[] { XxxAdapter.NETWORK_TYPE_CUSTOM, XxxAdapter.NETWORK_TYPE_MOGO }) {
			PlatformInfo shared = XxxUtilTool.getPlatformInfo(id);
			assertEquals("com.galvadex.xxx.adp.a2.PublicCustomAdapter", shared.splashApiAdapter);
			assertEquals(1, shared.videoFlag);
		}
		PlatformInfo s2s = XxxUtilTool.getPlatformInfo(XxxAdapter.NETWORK_TYPE_S2S);
		assertEquals("com.galvadex.xxx.adp.a2.XxxS2sAdapter", s2s.bannerApiAdapter);
		assertEquals("com.galvadex.xxx.adp.a2.XxxItlAdapter", s2s.interstitialApiAdapter);
		// An unknown id still yields a PlatformInfo, with null adapter names and zero flags,
		// rather than null.
		PlatformInfo unknown = XxxUtilTool.getPlatformInfo(12345);
		assertNull(unknown.bannerSdkAdapter);
		assertEquals(0, unknown.interstitialFlag);
	}

	/**
	 * Each byte becomes two characters, high nibble first; the mask is needed because the byte is
	 * signed and >> sign-extends, e.g. byte 0xA3 gives (b >> 4) & 0xf = 10 and b & 0xf = 3, and
	 * digits maps each nibble to a character.
	 */
	private static String hex(String s, String digits) throws Exception {
		StringBuilder out = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
			out.append(digits.charAt((b >> 4) & 0xf)).append(digits.charAt(b & 0xf));
		}
		return out.toString();
	}

	@Test
	public void digestsMatchMessageDigest() throws Exception {
		for (String s : new String[] { "hello", "appid-42", "x" }) {
			assertEquals(hex(s, "0123456789abcdef"), XxxUtilTool.md5(s));
			assertEquals(hex(s, "0123456789abcdef"), XxxUtilTool.convertToHex(s));
			// encrypt takes the same digest but spells it with a permuted digit alphabet.
			assertEquals(hex(s, "906edc1b3872a5f4"), XxxUtilTool.encrypt(s));
		}
		assertEquals("00000000000000000000000000000000", XxxUtilTool.convertToHex("000000000000000"));
		assertEquals("", XxxUtilTool.convertToHex(""));
	}

	@Test
	public void startDownloadServiceNeedsAUrl() {
		// An empty URL only shows a toast and never starts the service.
		XxxUtilTool.startDownloadService("", "Game", app, null, null, null, null);
		assertEquals("\"Game\"下载地址存在异常", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedService());
		// downloadAPK names the package in the toast and as the title extra, and with no
		// completion URL the intent carries no "durl".
		XxxUtilTool.downloadAPK(1, "Game", "http://127.0.0.1/game.apk", "com.example.game", app);
		assertEquals("\"com.example.game\"开始下载", ShadowToast.getTextOfLatestToast());
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(UpdateService.class.getName(), started.getComponent().getClassName());
		assertEquals("com.example.game", started.getStringExtra("mogo_title"));
		assertFalse(started.hasExtra("durl"));
	}

	@Test
	public void downloadWritesTheApkThenOpensTheInstaller() throws Exception {
		byte[] apk = "not really an apk".getBytes("UTF-8");
		LocalServer server = new LocalServer(200, apk);
		try {
			XxxUtilTool.startDownloadService(server.url("/game.apk"), "Game", app, null, null, null, server.url("/done"));
			Intent started = shadowOf(app).getNextStartedService();
			assertEquals(server.url("/game.apk"), started.getStringExtra("mogo_link"));
			assertEquals(server.url("/done"), started.getStringExtra("durl"));
			assertTrue(started.hasExtra("pkg"));
			// The intent is fed to a service built by hand, since a started service is only
			// recorded, not run.
			UpdateService service = Robolectric.buildService(UpdateService.class, started).create().startCommand(0, 1).get();
			Intent install = null;
			// The download runs on another thread, so this polls up to 200 times at 50 ms, about
			// ten seconds, until the installer has started and the service has stopped itself;
			// once found, install is kept, because getNextStartedActivity hands each intent out
			// only once.
			for (int i = 0; i < 200 && (install == null || !shadowOf(service).isStoppedBySelf()); i++) {
				Thread.sleep(50);
				install = install != null ? install : shadowOf(app).getNextStartedActivity();
			}
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
			File file = new File(install.getData().getPath());
			// The file name comes from the title argument plus ".apk".
			assertEquals("Game.apk", file.getName());
			assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
			// The server saw the APK request first and then the completion URL, in that order.
			assertEquals(2, server.requests.size());
			assertEquals("/done", server.requests.get(1));
			assertTrue(shadowOf(service).isStoppedBySelf());
		} finally {
			server.stop();
		}
	}

	@Test
	public void helpersForWebViewAssetsJsonAndApks() throws Exception {
		WebView webView = new WebView(app);
		XxxUtilTool.disableZoomControls(webView.getSettings(), webView);
		assertFalse(webView.getSettings().getDisplayZoomControls());
		InputStream asset = XxxUtilTool.openAsset(app, "testapp.config");
		assertNotNull(asset);
		asset.close();
		// A missing asset gives null instead of an exception.
		assertNull(XxxUtilTool.openAsset(app, "missing.png"));
		assertTrue(XxxUtilTool.hasRts("{\"rts\":1}"));
		assertFalse(XxxUtilTool.hasRts("{\"other\":1}"));
		// Text that is not JSON gives false instead of throwing.
		assertFalse(XxxUtilTool.hasRts("not json"));
		// target/xxx.ap_ is the packaged resource archive of this project, so its manifest names
		// the project's own package; a file that is not an archive gives null.
		assertEquals("com.galvadex.xxx", XxxUtilTool.getApkPackageName(app, new File("target/xxx.ap_").getAbsolutePath()));
		assertNull(XxxUtilTool.getApkPackageName(app, new File("pom.xml").getAbsolutePath()));
	}
}
