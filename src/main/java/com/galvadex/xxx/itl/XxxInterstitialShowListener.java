package com.galvadex.xxx.itl;

/**
 * The caller's interstitial show listener, held by the adapters.
 */
public interface XxxInterstitialShowListener {
}
