/*
 * Runs the real config chain against Robolectric's SharedPreferences, the bundled offline asset
 * and a LocalServer acting as the config service. ramConfigs, the XxxUtil flags and serviceUrl are
 * static, so setUp resets them before each test and tearDown stops the server. Each refresh shuts
 * the caller's scheduler down and waits up to 20 seconds, so background service calls have
 * finished before the assertions run. The offline asset gives banner_* timestamps for ad type 1
 * and fullscreen_* for type 6, ending in cn or en by country.
 */
package com.galvadex.xxx.controller.adsmogoconfigsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galvadex.xxx.LocalServer;
import com.galvadex.xxx.TestConfigInterface;
import com.galvadex.xxx.adp.ConfigDataStore;
import com.galvadex.xxx.controller.adsmogoconfigsource.sources.RomConfigSource;
import com.galvadex.xxx.util.XxxUtil;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigSourcesTest {
	private Activity activity;
	private LocalServer server;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).create().get();
		// Static state survives between tests, so each test starts with an empty memory cache, the
		// splash flag set, the stored-config flag clear and no service address.
		XxxConfigCenter.ramConfigs.clear();
		XxxUtil.splashPending = true;
		XxxUtil.romConfigLoaded = false;
		// An empty serviceUrl makes fetch return null without sending a request, so tests that
		// never call serve never use the network.
		ServiceConfigFetcher.serviceUrl = "";
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	private TestConfigInterface refresh(String appid, int adType, String countryCode) throws Exception {
		TestConfigInterface caller = new TestConfigInterface(activity, new XxxConfigCenter(appid, adType, countryCode));
		caller.center.refreshConfig(caller);
		// shutdown lets tasks already queued finish, and awaitTermination returns true only once
		// the scheduler thread is done.
		caller.scheduler.shutdown();
		assertTrue(caller.scheduler.awaitTermination(20, TimeUnit.SECONDS));
		return caller;
	}

	private static String current(TestConfigInterface caller) {
		// Reads the newest listed config's timestamp without taking in a pending one.
		return caller.center.adsMogoConfigDataList.getConfigData(false).getExtra().timestamp;
	}

	private void serve(int status, String timestamp) throws Exception {
		// The server answers every request with this status and a config whose timestamp is the
		// given text.
		server = new LocalServer(status, ("{\"extra\":{\"timestamp\":\"" + timestamp + "\"}}").getBytes("UTF-8"));
		ServiceConfigFetcher.serviceUrl = server.url("/config");
	}

	@Test
	public void offlineAssetIsListedCachedAndStored() throws Exception {
		// With no cache, no stored config and no service, the offline asset is listed once and
		// also put into ramConfigs and SharedPreferences. romConfigLoaded stays false because
		// storage was empty at that point.
		TestConfigInterface caller = refresh("testapp", 6, "CN");
		assertEquals(1, caller.center.adsMogoConfigDataList.size());
		assertEquals("fullscreen_cn", current(caller));
		// The memory key is appid + adType + countryCode exactly as given, upper case included.
		assertEquals("fullscreen_cn", XxxConfigCenter.ramConfigs.get("testapp6CN").getExtra().timestamp);
		assertEquals("fullscreen_cn", ConfigDataStore.loadConfig(activity, "testapp", "6", "CN").getExtra().timestamp);
		assertFalse(XxxUtil.romConfigLoaded);
	}

	@Test
	public void offlineSectionFollowsAdTypeAndCountry() throws Exception {
		// Country "us" selects the en section and "cn" the cn section, for both ad type 6 and ad
		// type 1.
		assertEquals("fullscreen_en", current(refresh("testapp", 6, "us")));
		assertEquals("banner_cn", current(refresh("testapp", 1, "cn")));
		assertEquals("banner_en", current(refresh("testapp", 1, "us")));
	}

	@Test
	public void malformedOrMissingOfflineFileIsOnlyLogged() throws Exception {
		// The appids "broken" and "missing" list, cache and store nothing; the failure is only
		// logged.
		assertEquals(0, refresh("broken", 1, "cn").center.adsMogoConfigDataList.size());
		assertEquals(0, refresh("missing", 1, "cn").center.adsMogoConfigDataList.size());
		assertTrue(XxxConfigCenter.ramConfigs.isEmpty());
		assertNull(ConfigDataStore.loadConfig(activity, "broken", "1", "cn"));
	}

	@Test
	public void cachedConfigEndsTheChain() throws Exception {
		refresh("testapp", 1, "cn");
		// The first refresh filled ramConfigs, so the memory source answers the second refresh and
		// the newer stored text is never read.
		ConfigDataStore.saveConfig(activity, "testapp", "1", "cn", "{\"extra\":{\"timestamp\":\"stored\"}}");
		TestConfigInterface second = refresh("testapp", 1, "cn");
		assertEquals(1, second.center.adsMogoConfigDataList.size());
		assertEquals("banner_cn", current(second));
	}

	@Test
	public void storedConfigIsListedThenServiceAskedWithItsTimestamp() throws Exception {
		// A stored config is listed first, and the service is then asked with that config's
		// timestamp. The served config is listed second, becomes current and replaces the memory
		// entry.
		serve(200, "served");
		ConfigDataStore.saveConfig(activity, "testapp", "1", "cn", "{\"extra\":{\"timestamp\":\"stored\"}}");
		TestConfigInterface caller = refresh("testapp", 1, "cn");
		assertTrue(XxxUtil.romConfigLoaded);
		assertEquals(1, server.requests.size());
		assertTrue(server.requests.get(0), server.requests.get(0).contains("timestamp=stored"));
		assertEquals(2, caller.center.adsMogoConfigDataList.size());
		assertEquals("served", current(caller));
		assertEquals("served", XxxConfigCenter.ramConfigs.get("testapp1cn").getExtra().timestamp);
	}

	@Test
	public void storedSplashKeepsServiceConfigPendingAndClearsFlag() throws Exception {
		serve(200, "served");
		// For ad type 32, the stored config stays current and the service is asked with timestamp
		// 0. The served config is kept pending until getConfigData(true) is called.
		ConfigDataStore.saveConfig(activity, "testapp", "32", "cn", "{\"extra\":{\"timestamp\":\"stored\"}}");
		TestConfigInterface caller = refresh("testapp", 32, "cn");
		assertTrue(server.requests.get(0), server.requests.get(0).contains("timestamp=0"));
		assertEquals(1, caller.center.adsMogoConfigDataList.size());
		assertEquals("stored", current(caller));
		assertEquals("served", caller.center.adsMogoConfigDataList.getConfigData(true).getExtra().timestamp);
		// splashPending is still true right after the refresh and false after a 1.5 s wait, so a
		// delayed task clears it.
		assertTrue(XxxUtil.splashPending);
		Thread.sleep(1500);
		assertFalse(XxxUtil.splashPending);

		// A lone RomConfigSource that finds the stored type-32 config clears the flag again after
		// the delay, even when the flag has been set back to true in between.
		RomConfigSource rom = new RomConfigSource(new TestConfigInterface(activity, new XxxConfigCenter("testapp", 32, "cn")));
		rom.refreshConfig();
		Thread.sleep(1500);
		XxxUtil.splashPending = true;
		rom.refreshConfig();
		Thread.sleep(1500);
		assertFalse(XxxUtil.splashPending);
	}

	@Test
	public void serviceConfigIsListedCachedAndStored() throws Exception {
		// With no stored config, the served config is listed alone, cached and saved.
		serve(200, "served");
		TestConfigInterface caller = refresh("testapp", 1, "cn");
		assertEquals(1, caller.center.adsMogoConfigDataList.size());
		assertEquals("served", current(caller));
		assertEquals("served", XxxConfigCenter.ramConfigs.get("testapp1cn").getExtra().timestamp);
		assertEquals("served", ConfigDataStore.loadConfig(activity, "testapp", "1", "cn").getExtra().timestamp);
	}

	@Test
	public void failingServiceFallsToOfflineOnlyWhenNothingIsListed() throws Exception {
		// A 500 answer counts as no config, and with nothing listed the chain falls through to the
		// offline asset.
		serve(500, "error");
		assertEquals("banner_cn", current(refresh("testapp", 1, "cn")));
		// Clearing the memory cache forces the chain past it. The stored config is listed, the
		// service is asked again and fails, and the offline asset is skipped because a config is
		// already listed.
		XxxConfigCenter.ramConfigs.clear();
		ConfigDataStore.saveConfig(activity, "testapp", "1", "cn", "{\"extra\":{\"timestamp\":\"stored\"}}");
		TestConfigInterface caller = refresh("testapp", 1, "cn");
		assertEquals(2, server.requests.size());
		assertEquals(1, caller.center.adsMogoConfigDataList.size());
		assertEquals("stored", current(caller));
	}

	@Test
	public void parseConfigRejectsWhatIsNotJson() {
		// Text that is not JSON gives null, while an empty object gives a config with no Extra.
		assertNull(ConfigDataStore.parseConfig("not json", "cn"));
		assertNull(ConfigDataStore.parseConfig("{}", "cn").getExtra());
	}
}
