package com.galvadex.xxx.splash;

/**
 * The caller's splash listener, held by the adapters.
 */
public interface XxxSplashListener {
}
