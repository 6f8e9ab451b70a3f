package com.galvadex.xxx.util;

/**
 * Flags shared by the config sources.
 */
public final class XxxUtil {
	/** True while a splash is showing; ResetSplashFlagTask clears it. */
	public static boolean splashPending = true;
	/** Whether RomConfigSource found a stored config on its last refresh. */
	public static boolean romConfigLoaded = false;
}
