/*
 * Receives the end or close of an interstitial; the adapter tests expect at most one of these
 * calls per adapter.
 */
package com.galvadex.xxx.itl;

/**
 * Told once when an interstitial ends or is closed.
 */
public interface XxxInterstitialCloseedListener {
	void onInterstitialEnd();

	void onInterstitialAutomaticClosingCloseed();

	void onInterstitialCloseed();
}
