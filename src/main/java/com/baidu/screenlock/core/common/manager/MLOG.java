/*
 * Thin wrappers over android.util.Log that drop each message unless the static isEnable flag is
 * true.
 */
package com.baidu.screenlock.core.common.manager;

import android.util.Log;

/**
 * log management
 * 
 */
public class MLOG {
	/**
	 * Public and mutable, so any caller can switch all of these log calls on or off at once. It
	 * starts off.
	 */
	public static boolean isEnable = false;

	public MLOG() {

	}

	public static void v(String tag, String string) {
		if (isEnable)
			Log.v(tag, string);
	}

	public static void i(String tag, String string) {
		if (isEnable)
			Log.i(tag, string);
	}

	public static void d(String tag, String string) {
		if (isEnable)
			Log.d(tag, string);
	}

	public static void e(String tag, String string) {
		if (isEnable)
			Log.e(tag, string);
	}
}
