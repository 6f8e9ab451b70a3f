/*
 * Base class for custom-event banner networks. handle starts the full-length timeout and then asks
 * the subclass to request an ad. The subclass passes its view to addAdView, which puts it in the
 * host layout, and reports the outcome through notifyAdsmogoAdRequestAdSuccess or
 * notifyAdsmogoAdRequestAdFail; a timeout reports failure. notifyResult gives the core listener
 * one result and then clears it, and only while the host activity exists and is not finishing. App
 * ids come from the ration's key, read as JSON.
 */
package com.galvadex.xxx.adp;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galvadex.xxx.itl.XxxConfigInterface;
import com.galvadex.xxx.model.obj.Ration;
import com.galvadex.xxx.util.L;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public abstract class XxxBannerCustomEventPlatformAdapter extends XxxAdapter {
	/**
	 * Set by addAdView, and passed to the core listener with each result.
	 */
	private ViewGroup adView = null;
	public XxxBannerCustomEventPlatformAdapter(XxxConfigInterface adsMogoConfigInterface, Ration ration) {
		super(adsMogoConfigInterface, ration);
		L.d("AdsMOGO SDK", "XxxBannerCustomEventPlatform start,name:"+ration.name);
	}

	/**
	 * Removes the adapter from the shared list first, then runs the subclass cleanup hook.
	 */
	@Override
	public void clearCache() {
		L.d("AdsMOGO SDK", "XxxBannerCustomEventPlatform onFinishClearCache");
		super.clearCache();
		onFinishClearCache();
	}
	
	public abstract void onFinishClearCache();
	
	@Override
	public Ration click() {
		return getRation();
	}

	@Override
	public void finish() {
		
	}

	@Override
	public void handle() {
		// The timer is started before the subclass request, so it is already running if the
		// request never answers.
		startFullTimer();
		L.d("AdsMOGO SDK", "XxxBannerCustomEventPlatform startRequestBannerAd");
		startRequestBannerAd();
	}
	
	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		L.e("AdsMOGO SDK", "ad : " + getAdsPlatformName() + " time out");
		notifyResult(false);
	}
	
	public abstract void startRequestBannerAd();
	

	/**
	 * The timer stops first. If the activity is gone or finishing, nothing is sent and the
	 * listener is kept for a later call; otherwise the listener is cleared, so repeat
	 * notifications are ignored.
	 */
	private void notifyResult(boolean result){
		shoutdownTimer();
		Activity activity = getXxxActivity();
		if(activity == null || activity.isFinishing()){
			return;
		}
		if(adsMogoCoreListener != null){
			if(!result){
				adsMogoCoreListener.requestAdFail(adView);
			}else{
				adsMogoCoreListener.requestAdSuccess(adView, getRation().type);
			}
			adsMogoCoreListener = null;
		}
	}
	
	protected void notifyAdsmogoAdRequestAdSuccess(){
		L.d("AdsMOGO SDK", "XxxBannerCustomEventPlatform notifyAdsmogoAdRequestAdSuccess");
		// Success is reported only after addAdView has set a view. Without one, no result is sent
		// and the timer keeps running.
		if(adView != null)
			notifyResult(true);
	}
	
	protected void notifyAdsmogoAdRequestAdFail(){
		L.d("AdsMOGO SDK", "XxxBannerCustomEventPlatform notifyAdsmogoAdRequestAdFail");
		notifyResult(false);
	}
	
	protected Activity getXxxActivity(){
		L.d("AdsMOGO SDK", "XxxBannerCustomEventPlatform getXxxActivity");
		Activity activity = null;
		XxxConfigInterface configInterface = (XxxConfigInterface)adsMogoConfigInterfaceReference.get();
		// Without an activity no result can be delivered, so only the timer is stopped here;
		// notifyResult would call back into this method.
		if(configInterface!=null){
			WeakReference<Activity> activityReference = configInterface.getActivityReference();
			if(activityReference != null){
				activity = activityReference.get();
				if(activity == null){
					shoutdownTimer();
					return null;
				}
			}else{
				shoutdownTimer();
				return null;
			}
		}else{
			shoutdownTimer();
			return null;
		}
		return activity;
	}
	
	/**
	 * Returns an empty string when there is no ration.
	 */
	protected String getAdsPlatformName(){
		String name = "";
		if(getRation() != null){
			name = getRation().name;
		}
		L.d("AdsMOGO SDK", "XxxBannerCustomEventPlatform getAdsPlatformName:"+name);
		return name;
	}
	
	/**
	 * Reads the ration's key as a JSON object. Bad JSON or a missing key is logged and returns an
	 * empty string. Example: key {"APPID-1":"abc"} gives "abc" for APPID-1 and "" for APPID-2.
	 */
	private String getAppIdForKey(String key){
		L.d("AdsMOGO SDK", "XxxBannerCustomEventPlatform getAPPID");
		String appid = "";
		try {
			JSONObject jsonObject = new JSONObject(getRation().key);
			appid = jsonObject.getString(key);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "CustomEventPlatform getAPPID error:" + e.getMessage());
		}
		return appid;
	}
	
	public String getAPPID_1(){
		L.d("AdsMOGO SDK", "XxxBannerCustomEventPlatform getAPPID_1");
		return getAppIdForKey("APPID-1");
	}
	
	public String getAPPID_2(){
		L.d("AdsMOGO SDK", "XxxBannerCustomEventPlatform getAPPID_2");
		return getAppIdForKey("APPID-2");
	}
	
	public void addAdView(ViewGroup contentView){
		L.d("AdsMOGO SDK", "XxxBannerCustomEventPlatform adView:"+contentView);
		adView = contentView;
		// Wrap-content size centred in the parent, used by the config's addMogoView.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		XxxConfigInterface configInterface = (XxxConfigInterface)adsMogoConfigInterfaceReference.get();
		// adView is already set, so even when the config is gone the failure reports that view.
		if(configInterface!=null){
			configInterface.addMogoView(adView, layoutParams);
		}else{
			notifyResult(false);
		}
		
		
	}
	
}
