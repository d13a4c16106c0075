package com.nd.hilauncherdev.common.util;

/**
 * States of the desktop launcher that hosts the lock screen. Nothing in this app records either
 * state (no setting stores them), so both report false and the analytics events that depend on
 * them are not sent.
 */
public class LauncherUtils {

	public static boolean isLockEnabled() {
		return false;
	}

	public static boolean isWallpaperShared(android.content.Context context) {
		return false;
	}
}
