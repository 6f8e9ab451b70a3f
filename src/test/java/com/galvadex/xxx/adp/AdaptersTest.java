/*
 * Drives XxxAdapter and XxxBannerCustomEventPlatformAdapter through minimal subclasses and checks
 * the order and count of their reports through a Recorder that logs every callback as a string.
 * The interstitial tests cover one report per event, failure and close handling, and the request
 * and stale timers. The banner tests cover view placement, parsing of the custom key's JSON,
 * timeouts and silence after the activity finishes. Because the adapter list is static, clearCache
 * is checked against it.
 */
package com.galvadex.xxx.adp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.galvadex.xxx.TestConfigInterface;
import com.galvadex.xxx.controller.listener.XxxCoreListener;
import com.galvadex.xxx.itl.XxxConfigInterface;
import com.galvadex.xxx.itl.XxxInterstitialCloseedListener;
import com.galvadex.xxx.itl.XxxInterstitialCore;
import com.galvadex.xxx.model.obj.Ration;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
	/** Everything the adapters report, in order. */
	static class Recorder implements XxxCoreListener, XxxInterstitialCore, XxxInterstitialCloseedListener {
		/**
		 * A copy-on-write list, so adapters reporting from timer threads can add events while the
		 * test thread reads them.
		 */
		final List<String> events = new CopyOnWriteArrayList<String>();
		public void requestAdSuccess(ViewGroup view, int type) { events.add("success " + view + " " + type); }
		public void requestAdFail(ViewGroup view) { events.add("fail " + view); }
		public boolean handleCloseButtonClick() { events.add("closeButton"); return true; }
		public void onInterstitialShowSucceed(Ration ration) { events.add("show " + ration.name); }
		public void countClick(Ration ration) { events.add("click " + ration.name); }
		public void onStaleDated(String name) { events.add("stale " + name); }
		public void onInterstitialEnd() { events.add("end"); }
		public void onInterstitialAutomaticClosingCloseed() { events.add("autoClosed"); }
		public void onInterstitialCloseed() { events.add("closed"); }

		/**
		 * Polls every 50 ms, at most 100 times, so it waits up to about five seconds for count
		 * events. If they never come it returns quietly, and the assertions that follow fail.
		 */
		void await(int count) throws InterruptedException {
			for (int i = 0; i < 100 && events.size() < count; i++) Thread.sleep(50);
		}
	}

	/**
	 * Adds only the methods the base adapter requires. requestTimeOut logs into its own recorder,
	 * which keeps timeouts out of the shared event list.
	 */
	static class InterstitialAdapter extends XxxAdapter {
		final Recorder timeouts = new Recorder();
		InterstitialAdapter(XxxConfigInterface configInterface, Ration ration) { super(configInterface, ration); }
		public Ration click() { return getRation(); }
		public void handle() { }
		public void finish() { }
		public void requestTimeOut() { timeouts.events.add("timeout"); }
	}

	/**
	 * Logs the two hooks the banner base calls, so tests can check that a request started and that
	 * the cache was cleared.
	 */
	static class BannerAdapter extends XxxBannerCustomEventPlatformAdapter {
		final List<String> calls = new CopyOnWriteArrayList<String>();
		BannerAdapter(XxxConfigInterface configInterface, Ration ration) { super(configInterface, ration); }
		public void startRequestBannerAd() { calls.add("request"); }
		public void onFinishClearCache() { calls.add("cleared"); }
	}

	private final Recorder recorder = new Recorder();
	private Activity activity;
	private TestConfigInterface caller;

	@Before
	public void setUp() {
		// Robolectric builds and creates a real Activity, which serves as the adapters' context
		// and as the target of finish().
		activity = Robolectric.buildActivity(Activity.class).create().get();
		caller = new TestConfigInterface(activity, null);
	}

	private static Ration ration(String name, int timeOut, int ate, String key) {
		Ration ration = new Ration();
		// Every ration has type 81, which is why success events end in " 81".
		ration.type = 81;
		ration.name = name;
		ration.timeOut = timeOut;
		ration.ate = ate;
		ration.key = key;
		return ration;
	}

	private InterstitialAdapter interstitial(String name, int ate) {
		// A timeout of 0 keeps the adapter's default request timeout; the key is empty.
		InterstitialAdapter adapter = new InterstitialAdapter(caller, ration(name, 0, ate, ""));
		adapter.setXxxCoreListener(recorder);
		adapter.setXxxInterstitialCore(recorder);
		adapter.setXxxInterstitialCloseedListener(recorder);
		return adapter;
	}

	private BannerAdapter banner(int timeOut, String key) {
		BannerAdapter adapter = new BannerAdapter(caller, ration("custom", timeOut, 0, key));
		adapter.setXxxCoreListener(recorder);
		return adapter;
	}

	/**
	 * Reads the adapter's private staleDatedTimer field by reflection; the tests take null to mean
	 * that no stale timer is running.
	 */
	private static Object staleDatedTimer(XxxAdapter adapter) throws Exception {
		Field field = XxxAdapter.class.getDeclaredField("staleDatedTimer");
		field.setAccessible(true);
		return field.get(adapter);
	}

	@Test
	public void interstitialReportsEachResultOnce() throws Exception {
		// ate 30 gives a stale time, so a successful result starts the stale timer.
		InterstitialAdapter adapter = interstitial("net", 30);
		adapter.sendInterstitialRequestResult(true);
		assertNotNull(staleDatedTimer(adapter));
		adapter.sendInterstitialShowSucceed();
		// The second show adds nothing, because each report goes out once.
		adapter.sendInterstitialShowSucceed();
		adapter.sendInterstitialClickCount();
		assertTrue(adapter.onClickCloseButton());
		// A close with true is reported as autoClosed and also stops the stale timer, as the final
		// null check shows. The false close after it adds nothing.
		adapter.sendInterstitialCloseed(true);
		adapter.sendInterstitialCloseed(false);
		assertEquals(Arrays.asList("success null 81", "show net", "click net", "closeButton", "autoClosed"), recorder.events);
		assertNull(staleDatedTimer(adapter));
	}

	@Test
	public void interstitialFailureDropsTheCloseListenerAndLaterFailuresEnd() {
		InterstitialAdapter failed = interstitial("a", 0);
		// A failed request is reported once as fail. The later close and show add nothing, which
		// shows that failure drops the close listener.
		failed.sendInterstitialRequestResult(false);
		failed.sendInterstitialCloseed(false);
		failed.sendInterstitialShowSucceed();
		InterstitialAdapter succeeded = interstitial("b", 0);
		succeeded.sendInterstitialRequestResult(true);
		// After a success, the first failure is reported as end and the second adds nothing.
		succeeded.sendInterstitialRequestResult(false);
		succeeded.sendInterstitialRequestResult(false);
		InterstitialAdapter closed = interstitial("c", 0);
		// An adapter that never requested reports a plain close as closed.
		closed.sendInterstitialCloseed(false);
		assertEquals(Arrays.asList("fail null", "success null 81", "end", "closed"), recorder.events);
	}

	@Test
	public void timersEndInTimeoutOrStaleDated() throws Exception {
		InterstitialAdapter adapter = interstitial("net", 0);
		// A 50 ms timer fires requestTimeOut, and await waits for that single event.
		adapter.startTimer(50);
		adapter.timeouts.await(1);
		adapter.startTimer(200);
		// shoutdownTimer cancels the 200 ms timer, so after 400 ms only one timeout has been
		// logged.
		adapter.shoutdownTimer();
		Thread.sleep(400);
		assertEquals(Arrays.asList("timeout"), adapter.timeouts.events);
		adapter.onStaleDatedTimeOut();
		// An adapter with an empty name reports staleness under a fixed replacement name.
		// onStaleDatedTimeOut also marks the adapter stale.
		interstitial("", 0).onStaleDatedTimeOut();
		assertEquals(Arrays.asList("stale net", "stale 补余"), recorder.events);
		assertTrue(adapter.isStaleDated());
	}

	@Test
	public void staleDatedTimerIsNotRestartedForAStaleAd() throws Exception {
		InterstitialAdapter adapter = interstitial("net", 30);
		// An ad already marked stale gets no new stale timer, but a successful result afterwards
		// still starts one.
		adapter.setStaleDated(true);
		adapter.startStaleDatedTimer();
		assertNull(staleDatedTimer(adapter));
		adapter.sendInterstitialRequestResult(true);
		assertNotNull(staleDatedTimer(adapter));
		// The timer is shut down so it does not fire after the test ends.
		adapter.shoutdownStaleDatedTimer();
	}

	@Test
	public void customBannerRequestsPlacesViewAndReportsOnce() {
		// The key is a JSON object whose APPID-1 and APPID-2 values the getters return; a key that
		// is not JSON gives "".
		BannerAdapter adapter = banner(10000, "{\"APPID-1\":\"first\",\"APPID-2\":\"second\"}");
		adapter.handle();
		FrameLayout view = new FrameLayout(activity);
		// The view reaches the caller's addMogoView with a rule that centres it in its parent.
		adapter.addAdView(view);
		adapter.notifyAdsmogoAdRequestAdSuccess();
		// A fail after a success adds nothing, because a banner reports only one result.
		adapter.notifyAdsmogoAdRequestAdFail();
		assertEquals(Arrays.asList("request"), adapter.calls);
		assertSame(view, caller.addedView);
		assertEquals(RelativeLayout.TRUE, caller.addedParams.getRules()[RelativeLayout.CENTER_IN_PARENT]);
		assertEquals(Arrays.asList("success " + view + " 81"), recorder.events);
		assertEquals("first", adapter.getAPPID_1());
		assertEquals("second", adapter.getAPPID_2());
		assertEquals("", banner(10000, "not json").getAPPID_1());
	}

	@Test
	public void customBannerIgnoresSuccessWithoutViewAndTimesOut() throws Exception {
		BannerAdapter adapter = banner(10000, "");
		// A success with no view added is ignored, which leaves the request open, so the fail that
		// follows is still reported.
		adapter.notifyAdsmogoAdRequestAdSuccess();
		assertTrue(recorder.events.isEmpty());
		adapter.notifyAdsmogoAdRequestAdFail();
		// With a 50 ms timeout and no view, the adapter reports fail on its own; await gives the
		// timer thread time to do so.
		banner(50, "").handle();
		recorder.await(2);
		assertEquals(Arrays.asList("fail null", "fail null"), recorder.events);
	}

	@Test
	public void customBannerReportsNothingOnceActivityFinishes() {
		BannerAdapter adapter = banner(10000, "");
		// Once the activity is finishing, neither result reaches the listener.
		activity.finish();
		adapter.addAdView(new FrameLayout(activity));
		adapter.notifyAdsmogoAdRequestAdSuccess();
		adapter.notifyAdsmogoAdRequestAdFail();
		assertTrue(recorder.events.isEmpty());
	}

	@Test
	public void clearCacheAndCloneOfAnAdapter() {
		BannerAdapter adapter = banner(10000, "");
		// Each constructed adapter is registered in the static mogoAdapterList. clearCache removes
		// it from the list and calls onFinishClearCache.
		assertTrue(XxxAdapter.mogoAdapterList.contains(adapter));
		// The clone shares the same Ration object as the original.
		BannerAdapter copy = (BannerAdapter) adapter.clone();
		assertSame(adapter.getRation(), copy.getRation());
		adapter.clearCache();
		assertFalse(XxxAdapter.mogoAdapterList.contains(adapter));
		assertEquals(Arrays.asList("cleared"), adapter.calls);
	}
}
