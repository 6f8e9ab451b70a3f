/*
 * Loads stored ad configuration through ConfigDataStore for the current app id, ad type and
 * country code. On a hit it publishes the data to the config center's list and the shared
 * ramConfigs cache, sets romConfigLoaded, and still queues the next source through the task
 * scheduler so fresher data can follow. On a miss it calls the next source directly. Splash ads
 * (type 32) also start a one-second timer that clears XxxUtil.splashPending.
 */
package com.galvadex.xxx.controller.adsmogoconfigsource.sources;

import android.app.Activity;

import com.galvadex.xxx.adp.ConfigDataStore;
import com.galvadex.xxx.controller.adsmogoconfigsource.BaseConfigSource;
import com.galvadex.xxx.controller.adsmogoconfigsource.XxxConfigCenter;
import com.galvadex.xxx.controller.adsmogoconfigsource.XxxConfigData;
import com.galvadex.xxx.itl.XxxConfigInterface;
import com.galvadex.xxx.util.L;
import com.galvadex.xxx.util.TaskScheduler;
import com.galvadex.xxx.util.XxxUtil;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public final class RomConfigSource extends BaseConfigSource {
	/**
	 * Made for each splash reset; ResetSplashFlagTask cancels it after its one run.
	 */
	Timer timer;
	/**
	 * Holds the most recent ResetSplashFlagTask; each splash hit replaces it.
	 */
	private TimerTask resetTask = null;

	public RomConfigSource(XxxConfigInterface configInterface) {
		super(configInterface);
	}

	@Override
	public final void refreshConfig() {
		if (configInterface == null) {
			L.i("Xxx SDK","XxxConfigRomSourceFast refreshConfig xxxConfigInterface is null");
			return;
		}

		XxxConfigCenter configCenter = configInterface.getXxxConfigCenter();
		if (configCenter == null) {
			L.e("Xxx SDK","configCenter is null");
			return;
		}
		if(configCenter.adsMogoConfigDataList==null){
			L.i("Xxx SDK","XxxConfigRomSourceFast refreshConfig xxxConfigDataList is null");
			return;
		}

		WeakReference<Activity> weakReference = configInterface.getActivityReference();
		if (weakReference == null) {
			L.e("Xxx SDK","weakReference is null");
			return;
		}

		Activity activity = weakReference.get();
		if (activity == null) {
			L.i("Xxx SDK","XxxConfigRomSourceFast refreshConfig xxxLayout is null");
			return;
		}

		String appid = configCenter.getAppid();
		int adType = configCenter.getAdType();
		String countryCode = configCenter.getCountryCode();

		// The ad type is passed as text, so 32 becomes "32", matching how OfflineConfigSource
		// saves.
		XxxConfigData romConfig = ConfigDataStore.loadConfig(activity, appid, adType + "", countryCode);
		if (romConfig == null) {
			L.i("Xxx SDK","rom is null");
			XxxUtil.romConfigLoaded=false;
			if (nextSource != null) {
				nextSource.refreshConfig();
			}
		} else {
			XxxUtil.romConfigLoaded=true;
			// splash ads: clear the splash flag after one second
			if(configCenter.getAdType()==32){
				resetTask = new ResetSplashFlagTask(this);
				timer = new Timer();
				timer.schedule(resetTask,1000);
			}
			L.i("Xxx SDK","rom not is null");
			configCenter.adsMogoConfigDataList.add(romConfig);
			// Caching here lets RamConfigSource answer the same app id, type and country without
			// reading storage again.
			XxxConfigCenter.ramConfigs.put(appid+adType+countryCode, romConfig);
			TaskScheduler scheduler=configInterface.getScheduler();
			if(scheduler!=null){
				// The next source is not called inline but handed to the scheduler with zero
				// delay; without a scheduler it is not called at all.
				scheduler.schedule(new ServiceCallRunnable(this,romConfig.getExtra().timestamp,this), 0, TimeUnit.SECONDS);
			}

		}
	}
}
