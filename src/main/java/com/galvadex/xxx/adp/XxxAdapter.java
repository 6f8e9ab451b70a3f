/*
 * Base class for ad network adapters. A core drives each adapter: it sets the listeners and core
 * references, calls handle to start a request, and gets results back through the listener fields.
 * Cores and the config are held only through weak references. Most listeners are set to null after
 * they are called once, so each result reaches them once. Each adapter has two timers, a request
 * timeout and a stale-dated timer for a loaded interstitial. The timeout values and
 * mogoAdapterList are static, so they are shared by every adapter: the constructor adds each
 * instance to the list and clearCache removes it.
 */
package com.galvadex.xxx.adp;

import android.text.TextUtils;

import com.galvadex.xxx.controller.XxxCore;
import com.galvadex.xxx.controller.count.AdsCount;
import com.galvadex.xxx.controller.listener.XxxCoreListener;
import com.galvadex.xxx.itl.XxxConfigInterface;
import com.galvadex.xxx.itl.XxxInterstitialCloseedListener;
import com.galvadex.xxx.itl.XxxInterstitialCore;
import com.galvadex.xxx.itl.XxxInterstitialCount;
import com.galvadex.xxx.itl.XxxInterstitialShowListener;
import com.galvadex.xxx.model.obj.Ration;
import com.galvadex.xxx.splash.XxxSplashCore;
import com.galvadex.xxx.splash.XxxSplashListener;
import com.galvadex.xxx.util.L;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;

public abstract class XxxAdapter implements Cloneable {

	/**
	 * Shared by all adapters. Each constructor whose ration has a nonzero timeOut overwrites it,
	 * so the most recently built adapter sets the value for every instance.
	 */
	public static int TIMEOUT_TIME = 15 * 1000;
	
	public WeakReference adsMogoCoreReference;
	/**
	 * Final and set only in the constructor; get() returns null once the config object has been
	 * collected.
	 */
	public final WeakReference adsMogoConfigInterfaceReference;
	/**
	 * Cleared to null after its first requestAdSuccess or requestAdFail, so the core hears at most
	 * one request result per listener it sets.
	 */
	public XxxCoreListener adsMogoCoreListener;
	protected XxxCoreListener adsMogoCorePlayEndListener;
	protected XxxSplashListener adsMogoSplashListener;
	public WeakReference adsmogosplashCoreReference;
	protected WeakReference adsMogoInterstitialCoreReference;
	/**
	 * 插屏广告关闭监听
	 * */
	protected XxxInterstitialCloseedListener adsMogoInterstitialCloseedListener;
	/**
	 * 插屏广告展现监听
	 * */
	protected XxxInterstitialShowListener adsMogoInterstitialShowListener;
	/**
	 * 插屏广告展示
	 * */
	protected AdsCount RIBAdcount;
	/**
	 * xxx广告展示
	 * */
	protected XxxInterstitialCount RIBInterstitialCount;
	/**
	 * 插屏广告展现是否结束
	 * */
	private boolean interstitialFinished = false;
	
	/*
	 * adapter是否成功请求到广告
	 */
	private boolean requestSucceed = false;
	
	/**
	 * Set by onStaleDatedTimeOut. While it is true and requestSucceed is false,
	 * startStaleDatedTimer does nothing.
	 */
	private boolean staleDated = false;
	/**
	 * Stale time in minutes, shared by all adapters; zero or less disables the stale timer. A
	 * ration with ate of zero or less leaves the earlier value in place.
	 */
	protected static int STALE_DATED = -1;
	
	private Ration ration = null;
	private boolean s2s = false;
	/**
	 * When false, startStaleDatedTimer never schedules a timer.
	 */
	private boolean supportLoad = true;
	
	public XxxAdapter(XxxConfigInterface adsMogoConfigInterface, Ration ration) {
		this.adsMogoConfigInterfaceReference = new WeakReference(adsMogoConfigInterface);
		this.ration = ration;
		// After this the static list keeps the adapter reachable until clearCache removes it.
		if(mogoAdapterList != null){
			mogoAdapterList.add(this);
		}
		// A timeOut of 0 means the ration sets no value, so the shared default is kept.
		if(ration.timeOut!=0){
			TIMEOUT_TIME = ration.timeOut;
		}
		if(ration.ate>0){
			STALE_DATED = ration.ate;
		}
		
	}
	public abstract Ration click();

	public abstract void handle();

	private Timer timeoutTimer;
	private Timer staleDatedTimer;

	/**
	 * Defaults in milliseconds for startFullTimer, startTimer and startSplashTimer. The first two
	 * overwrite these statics with the ration's timeOut, so the new value also applies to later
	 * adapters whose ration has timeOut 0.
	 */
	private static int fullTimeout = 15 * 1000;
	private static int timeout = 8000;
	private static int splashTimeout=3000;
	public static final int CUSTOM_TYPE_BANNER = 1;
	public static final int CUSTOM_TYPE_ICON = 2;
	public static final int CUSTOM_TYPE_FULL = 3;
	public static final int CUSTOM_TYPE_HTML = 6;
	public static final int CUSTOM_TYPE_GIF = 7;
	public static final int MOGO_TYPE_BANNER = 1;
	public static final int MOGO_TYPE_ICON = 2;
	/**
	 * 所有的有效联盟类型
	 */
	public static final int NETWORK_TYPE_AIRAD = 32;
	public static final int NETWORK_TYPE_ADSENSE = 14;
	public static final int NETWORK_TYPE_ADMOB = 1;
	public static final int NETWORK_TYPE_ADMOGO = 10;
	public static final int NETWORK_TYPE_ADMORE = 39;
	public static final int NETWORK_TYPE_ADTOUCH = 28;

	public static final int NETWORK_TYPE_BAIDU = 44;
	public static final int NETWORK_TYPE_DOMOB = 29;
	public static final int NETWORK_TYPE_DOUBLECLICK = 15;
	public static final int NETWORK_TYPE_EVENT = 17;
	public static final int NETWORK_TYPE_EXCHANGE = 45;

	public static final int NETWORK_TYPE_APPMEDIA = 36;
	public static final int NETWORK_TYPE_GENERIC = 16;
	public static final int NETWORK_TYPE_GREYSTRIP = 7;
	public static final int NETWORK_TYPE_INMOBI = 18;
	public static final int NETWORK_TYPE_IZP = 40;
	public static final int NETWORK_TYPE_JUMPTAP = 2;
	public static final int NETWORK_TYPE_LIVERAIL = 5;
	public static final int NETWORK_TYPE_LMMOB = 46;
	public static final int NETWORK_TYPE_MDOTM = 12;
	public static final int NETWORK_TYPE_MEDIALETS = 4;
	public static final int NETWORK_TYPE_MILLENNIAL = 6;
	public static final int NETWORK_TYPE_MIX = 88;
	public static final int NETWORK_TYPE_MOBCLIX = 11;
	public static final int NETWORK_TYPE_MOBISAGE = 31;
	public static final int NETWORK_TYPE_MOBWIN = 53;
	public static final int NETWORK_TYPE_MOGO = 27;
	public static final int NETWORK_TYPE_QUATTRO = 8;
	public static final int NETWORK_TYPE_RECOMMENDAD = 54;
	public static final int NETWORK_TYPE_SMAATO = 35;
	public static final int NETWORK_TYPE_VIDEOEGG = 3;
	public static final int NETWORK_TYPE_VPON = 30;
	public static final int NETWORK_TYPE_WINSMEDIA = 52;
	public static final int NETWORK_TYPE_ZHIDIAN = 47;
	public static final int NETWORK_TYPE_S2S = 20000;
	public static final int NETWORK_TYPE_WIYUN = 22;
	public static final int NETWORK_TYPE_YOUMI = 24;
	public static final int NETWORK_TYPE_WWWUMENG = 62;
	public static final int NETWORK_TYPE_Midi = 63;
	public static final int NETWORK_TYPE_ADUU = 60;
	public static final int NETWORK_TYPE_4THSCREEN = 13;
	public static final int NETWORK_TYPE_SMART = 26;
	public static final int NETWORK_TYPE_ALLYES = 59;
	public static final int NETWORK_TYPE_ADER = 57;

	public static final int NETWORK_TYPE_ADWO = 33;
	public static final int NETWORK_TYPE_ZESTADZ = 20;
	public static final int NETWORK_TYPE_LSENSE = 34;
	public static final int NETWORK_TYPE_ADARRIVE = 99;
	public static final int NETWORK_TYPE_OTOMOD = 104;
	public static final int NETWORK_TYPE_PREMIUMAD = 48;
	public static final int NETWORK_TYPE_GUANGDIANTONG = 107;
	public static final int NETWORK_TYPE_ADSAME = 108;
	public static final int NETWORK_TYPE_BEIJINGMOBILE = 115;
	public static final int NETWORK_TYPE_MOMARK = 69;
	public static final int NETWORK_TYPE_IISENSE = 106;
	public static final int NETWORK_TYPE_HAOBAI = 95;
	public static final int NETWORK_TYPE_ADCHINA = 21;
	public static final int NETWORK_TYPE_WEIQIAN = 56;
	public static final int NETWORK_TYPE_ADWALKER = 114;

	public static final int NETWORK_TYPE_ADFONIC = 70;
	public static final int NETWORK_TYPE_LEADBOLT = 89;
	public static final int NETWORK_TYPE_MOBFOX = 90;
	public static final int NETWORK_TYPE_JUDIAN = 67;
	public static final int NETWORK_TYPE_GUOMENG = 75;
	public static final int NETWORK_TYPE_YJF = 77;
	public static final int NETWORK_TYPE_FRACTAL = 50;
	public static final int NETWORK_TYPE_OWBO = 23;
	
	public static final int NETWORK_TYPE_API = 66;
	public static final int NETWORK_TYPE_MOJIVA = 91;
	public static final int NETWORK_TYPE_CUSTOM = 9;
	
	/**
	 * 针对自定义广告平台
	 * */
	public static final int NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_1 = 81;
	public static final int NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_2 = 82;
	public static final int NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_3 = 83;
	
	public static final int NETWORK_TYPE_VUNGLE = 92;
	
	public static final int NETWORK_TYPE_CHARBOOST = 74;
	
	public static final int NETWORK_TYPE_PUNCHBOX = 79;
	public static final int NETWORK_TYPE_PINGCOO = 80;
	public static final int NETWORK_TYPE_LOMARK = 85;
	
	
	/**
	 * Raw, unsynchronized list of live adapters; it grows in the constructor and shrinks only in
	 * clearCache.
	 */
	public static ArrayList mogoAdapterList = new ArrayList();


	public WeakReference getXxxCore() {
		return adsMogoCoreReference;
	}

	public XxxCoreListener getXxxCoreListener() {
		return adsMogoCoreListener;
	}
	
	public XxxCoreListener getXxxCorePlayEndListener(){
		return adsMogoCorePlayEndListener;
	}
	
	
	/**
	 * Passes the close click to the interstitial core and returns its answer; returns false once
	 * the core has been collected.
	 */
	public boolean onClickCloseButton() {
		XxxInterstitialCore interstitialCore = (XxxInterstitialCore)adsMogoInterstitialCoreReference.get();
		if(interstitialCore != null){
			return interstitialCore.handleCloseButtonClick();
		}
		return false;
	}
	
	public XxxSplashListener getXxxSplashListener(){
		return adsMogoSplashListener;
	}
	
	public void setXxxSplashListener(XxxSplashListener listener){
		adsMogoSplashListener = listener;
	}

	public WeakReference getXxxInterstitialCore() {
		return adsMogoInterstitialCoreReference;
	}

	public WeakReference getXxxSplashCore(){
		return adsmogosplashCoreReference;
	}
	
	/**
	 * A null argument is ignored and the earlier reference is kept.
	 */
	public void setXxxSplashCore(XxxSplashCore adsmogosplashCore){
		if (adsmogosplashCore != null) {
			this.adsmogosplashCoreReference = new WeakReference(adsmogosplashCore);
		}
	}
	
	public XxxInterstitialShowListener getXxxInterstitialShowListener() {
		return adsMogoInterstitialShowListener;
	}

	public XxxInterstitialCloseedListener getXxxInterstitialCloseedListener() {
		return adsMogoInterstitialCloseedListener;
	}

	public Ration getRation() {
		return ration;
	}

	/**
	 * A null argument is ignored, so the earlier core reference stays in place.
	 */
	public void setXxxCore(XxxCore adsMogoCore) {
		if (adsMogoCore != null) {
			this.adsMogoCoreReference = new WeakReference(adsMogoCore);
		}
	}

	public void setXxxInterstitialCore(XxxInterstitialCore interstitialCore) {
		if (interstitialCore != null) {
			this.adsMogoInterstitialCoreReference = new WeakReference(interstitialCore);
		}
	}

	public void setXxxCoreListener(XxxCoreListener adsMogoCoreListener) {
		this.adsMogoCoreListener = adsMogoCoreListener;
	}
	
	public void setXxxCorePlayEndListener(XxxCoreListener adsMogoCorePlayEndListener){
		this.adsMogoCorePlayEndListener = adsMogoCorePlayEndListener;
	}

	public void setXxxInterstitialCloseedListener(XxxInterstitialCloseedListener adsMogoInterstitialCloseedListener) {
		this.adsMogoInterstitialCloseedListener = adsMogoInterstitialCloseedListener;
	}

	public void setXxxInterstitialShowListener(XxxInterstitialShowListener adsMogoInterstitialShowListener) {
		this.adsMogoInterstitialShowListener = adsMogoInterstitialShowListener;
	}

	public void setAdCount(AdsCount RIBadcount) {
		this.RIBAdcount = RIBadcount;
	}

	public void setRIBInterstitialCount(XxxInterstitialCount RIBadcount) {
		this.RIBInterstitialCount = RIBadcount;
	}

	public void setRation(Ration ration) {
		this.ration = ration;
	}
	
	public void onPageComplete(){
		
	}

	public void changeCurrentActivity(){
		
	}
	
	
	
	
	//全屏广告方法
	/**
	 * 用于接收插屏广告的请求结果
	 * */
	public void sendInterstitialRequestResult(boolean isSuccess){
		// Both timers are cancelled before the result is reported, so a timer started for this
		// request can no longer fire after it.
		setRequestSucceed(isSuccess);
		shoutdownTimer();
		shoutdownStaleDatedTimer();
		// With a core listener, the result goes to that listener. On failure the close listener is
		// dropped so no close callback follows. On success the stale timer starts; requestSucceed
		// is already true, so the staleDated guard in startStaleDatedTimer does not block it.
		if(adsMogoCoreListener != null){
			if(!isSuccess){
				interstitialFinished = true;
				adsMogoCoreListener.requestAdFail(null);
				adsMogoInterstitialCloseedListener = null;
			}else{
				adsMogoCoreListener.requestAdSuccess(null, getRation().type);
				startStaleDatedTimer();
			}
			// Clearing the listener sends any later result from this adapter to the else branch.
			adsMogoCoreListener = null;
		}else{
			// With no core listener left, a failure ends the whole flow, and the close listener
			// gets onInterstitialEnd.
			if(!isSuccess){
				coreSendInterstitialEnd();
			}
		}
	}
	
	public void coreSendInterstitialFailure(){
		sendInterstitialRequestResult(false);
	}
	
	/**
	 * 当插屏广告全部流程结束的时候调用
	 * */
	public void coreSendInterstitialEnd(){
		// Marks the flow finished and clears the loaded flag. The close listener is called at most
		// once, then dropped.
		interstitialFinished = true;
		setRequestSucceed(false);
		shoutdownTimer();
		shoutdownStaleDatedTimer();
		if(adsMogoInterstitialCloseedListener != null){
			adsMogoInterstitialCloseedListener.onInterstitialEnd();
		}
		adsMogoInterstitialCloseedListener = null;
	}
	
	/**
	 * 请各个联盟在插屏广告展现成功后调用.
	 * */
	protected void sendInterstitialShowSucceed(){
		shoutdownTimer();
		shoutdownStaleDatedTimer();
		setRequestSucceed(false);
		// interstitialFinished is private and nothing in this class sets it back to false. So the
		// core gets onInterstitialShowSucceed at most once per adapter, and only if no failure,
		// end or close came first.
		if(!interstitialFinished){
			interstitialFinished = true;
			XxxInterstitialCore interstitialCore = (XxxInterstitialCore) adsMogoInterstitialCoreReference.get();
			if (interstitialCore != null) {
				interstitialCore.onInterstitialShowSucceed(getRation());
			}
		}
		interstitialFinished = true;
	}
	
	
	/**
	 * 请各个联盟在插屏广告点击的时候调用.
	 * */
	protected void sendInterstitialClickCount(){
		L.d("AdsMOGO SDK","sendInterstitialClickCount");
		// Counts a click on the interstitial core with this adapter's ration; nothing happens if
		// the core is gone.
		XxxInterstitialCore interstitialCore = (XxxInterstitialCore) adsMogoInterstitialCoreReference.get();
		if(interstitialCore != null){
			interstitialCore.countClick(getRation());
		}
	}
	
	/**
	 * Default answer for adapters with no video click handling.
	 */
	public boolean onInterstitialVideoSendClick(){
		return false;
	}
	/**
	 * S2S需要在插屏广告取消和点击返回时调用.
	 * */
	public void onInterstitialVideoSendCloseed(){
	}
	
	public void onInterstitialVideoSendResult(boolean isSuccess){
		
	}
	
	public void onInterstitialVideoEndSendResult(){
		
	}
	
	public void closeInterstitialAD(){
		
	}
	
	/**
	 * 用于插屏广告外部发送广告关闭事件
	 * */
	public void sendInterstitialCloseed(boolean isAuto){
		interstitialFinished = true;
		setRequestSucceed(false);
		shoutdownStaleDatedTimer();
		shoutdownTimer();
		// isAuto selects the automatic-close callback instead of the normal close callback. The
		// listener is dropped in both cases, so a second close call reaches nobody.
		if(isAuto){
			if(adsMogoInterstitialCloseedListener != null){
				adsMogoInterstitialCloseedListener.onInterstitialAutomaticClosingCloseed();
			}
			adsMogoInterstitialCloseedListener = null;
		}else{
			if(adsMogoInterstitialCloseedListener != null){
				adsMogoInterstitialCloseedListener.onInterstitialCloseed();
			}
			adsMogoInterstitialCloseedListener = null;
		}
		
	}
	
	/**
	 * 插屏广告计时器，当超过一定时间（时间根据需求），则结束
	 * */
	protected void startStaleDatedTimer() {
		// Returns early if the ad is already stale and not reloaded, if loading is not supported,
		// or if no positive stale time is configured.
		if((staleDated && !requestSucceed) || !supportLoad || STALE_DATED <= 0){
			return;
		}
		
		L.d("AdsMOGO SDK", "startStaleDatedTimer");
		// Cancels any earlier stale timer, so each adapter has at most one running.
		shoutdownStaleDatedTimer();
		staleDatedTimer = new Timer();
		// STALE_DATED is in minutes
		staleDatedTimer.schedule(new StaleDatedTask(this), STALE_DATED*1000*60);
		
	}
	
	/**
	 * Marks the ad stale and tells the interstitial core. It passes the ration name, or a fixed
	 * fallback label when the name is empty.
	 */
	protected void onStaleDatedTimeOut(){
		L.d("AdsMOGO SDK","onStaleDatedTimeOut");
		setStaleDated(true);
		XxxInterstitialCore interstitialCore = (XxxInterstitialCore) adsMogoInterstitialCoreReference.get();
		if(interstitialCore != null){
			interstitialCore.onStaleDated(TextUtils.isEmpty(getRation().name) ? "补余" : getRation().name);
		}
	}
	/**
	 * Does nothing when no stale timer exists, so it can be called again and again.
	 */
	protected void shoutdownStaleDatedTimer(){
		if(staleDatedTimer != null) {
			L.i("AdsMOGO SDK", "shoutdownStaleDatedTimer");
			staleDatedTimer.cancel();
			staleDatedTimer = null;
		}
	}
	
	//全屏广告方法 end
	
	
	
	
	
	
	public void requestTimeOut(){
	}

	/**
	 * Cancels and forgets the request timer; it is called on every result path and when a new
	 * timer starts.
	 */
	public void shoutdownTimer() {
		L.i("AdsMOGO SDK", "shoutdownTimer");
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
			timeoutTimer = null;
		}
	}

	/**
	 * Example: a ration with timeOut 5000 schedules after 5000 ms. The shared timeout now stays
	 * 5000 for a later adapter whose ration has timeOut 0.
	 */
	public void startTimer() {
		if(getRation().timeOut!=0){
			timeout = getRation().timeOut;
		}
		startTimer(timeout);
	}

	public void startFullTimer() {
		if (getRation().timeOut != 0) {
			fullTimeout = getRation().timeOut;
		}
		startTimer(fullTimeout);

	}

	public void startSplashTimer(){
		startTimer(splashTimeout);
	}

	/**
	 * A negative time is logged and ignored, and any running timer is left as it is. Otherwise the
	 * old timer is cancelled, so each adapter has only one request timeout at a time.
	 */
	public void startTimer(int time) {
		L.i("AdsMOGO SDK", "startTimer time:" + time);
		if (time < 0) {
			L.e("AdsMOGO SDK", "startTimer time < 0");
			return;
		}
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
			timeoutTimer = null;
		}
		timeoutTimer = new Timer();
		timeoutTimer.schedule(new RequestTimeoutTask(this), time);
	}

	/**
	 * Clears requestSucceed when a video starts.
	 */
	public void startVideo(){
		setRequestSucceed(false);
	}
	public void ResumeVideo()
	{}
	
	public void PauseVideo()
	{}
	
	/**
	 * Clears requestSucceed when the interstitial is shown.
	 */
	public void showInterstitialAd(){
		setRequestSucceed(false);
	}
	/**
	 * Takes this adapter out of the shared static list; calling it again does nothing.
	 */
	public void clearCache(){
		if(mogoAdapterList != null){
			mogoAdapterList.remove(this);
		}
		
	}

	public abstract void finish();
	
	@Override
	protected void finalize() {
		L.v("AdsMOGO SDK", "XxxAdapter finalize,type:" + getRation().type);
	}

	/**
	 * Returns a shallow copy that shares the timers, listeners, ration and weak references with
	 * the original. The constructor does not run, so the copy is not added to mogoAdapterList. It
	 * returns null only if Object.clone throws.
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}
	public boolean isS2s() {
		return s2s;
	}
	public void setS2s(boolean s2s) {
		this.s2s = s2s;
	}
	
	public boolean isRequestSucceed(){
		return requestSucceed;
	}
	public void setRequestSucceed(boolean succeed){
		this.requestSucceed = succeed;
	}
	
	public boolean isStaleDated(){
		return staleDated;
	}
	
	public void setStaleDated(boolean stale){
		this.staleDated = stale;
	}
	public boolean isSupportLoad() {
		return supportLoad;
	}
	public void setSupportLoad(boolean supportLoad) {
		this.supportLoad = supportLoad;
	}
}
