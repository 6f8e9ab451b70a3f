/*
 * Plain data with a type number and an API and an SDK adapter class name for each ad form;
 * interstitial and video also carry a flag. Nothing here checks the values.
 */
package com.galvadex.xxx.model;

/**
 * The adapter class names of one platform for each ad form, as set by
 * XxxUtilTool.getPlatformInfo.
 */
public class PlatformInfo {
	public int bannerType;
	public String bannerApiAdapter;
	public String bannerSdkAdapter;
	public int interstitialType;
	public String interstitialApiAdapter;
	public String interstitialSdkAdapter;
	public int interstitialFlag;
	public int videoType;
	public String videoApiAdapter;
	public String videoSdkAdapter;
	public int videoFlag;
	public int splashType;
	public String splashApiAdapter;
	public String splashSdkAdapter;
}
