/*
 * Receives an interstitial adapter's reports: a show, a click, a close-button click answered with
 * a boolean, and the network name of an ad that has gone stale.
 */
package com.galvadex.xxx.itl;

import com.galvadex.xxx.model.obj.Ration;

/**
 * The caller's interstitial core, told of shows, clicks, close button clicks and stale ads.
 */
public interface XxxInterstitialCore {
	boolean handleCloseButtonClick();

	void onInterstitialShowSucceed(Ration ration);

	void countClick(Ration ration);

	void onStaleDated(String name);
}
