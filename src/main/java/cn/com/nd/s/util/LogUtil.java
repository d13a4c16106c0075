/*
 * Static wrappers over android.util.Log; debug makes the same call as d, and warn logs at the
 * warning level.
 */
package cn.com.nd.s.util;

import android.util.Log;

/**
 * Log helper of the older lock screen.
 */
public class LogUtil {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, msg);
	}
}
