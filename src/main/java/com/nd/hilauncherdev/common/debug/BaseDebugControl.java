/*
 * LOG_E asks getGlobalControl about LOG on every call, so a subclass can turn logging on or off at
 * any time.
 */
package com.nd.hilauncherdev.common.debug;

import android.util.Log;

/**
 * 调试开关：子类按 key 决定开关，LOG_E 只在 "LOG" 开关打开时输出
 */
public abstract class BaseDebugControl {

	public static final String KEY_LOG = "LOG";

	/**
	 * 某个全局调试开关是否打开
	 */
	public abstract boolean getGlobalControl(String keyName);

	public void LOG_E(String tag, String method, String msg) {
		if (getGlobalControl(KEY_LOG)) {
			Log.e(tag, method + " " + msg);
		}
	}
}
