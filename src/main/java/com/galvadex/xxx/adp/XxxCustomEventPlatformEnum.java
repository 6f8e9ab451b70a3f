/*
 * Three custom event platform slots, numbered 1 to 3.
 */
package com.galvadex.xxx.adp;

public enum XxxCustomEventPlatformEnum {
	XxxCustomEventPlatform_1, XxxCustomEventPlatform_2, XxxCustomEventPlatform_3
}
