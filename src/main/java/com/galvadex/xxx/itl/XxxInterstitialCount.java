package com.galvadex.xxx.itl;

/**
 * The caller's interstitial counter, held by the adapters.
 */
public interface XxxInterstitialCount {
}
