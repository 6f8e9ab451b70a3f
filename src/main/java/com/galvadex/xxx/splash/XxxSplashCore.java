package com.galvadex.xxx.splash;

/**
 * The splash core an adapter refers to.
 */
public class XxxSplashCore {
}
