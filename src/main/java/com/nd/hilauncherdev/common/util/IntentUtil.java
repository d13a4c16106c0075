package com.nd.hilauncherdev.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * 启动 Activity：从非 Activity 的 Context 启动时加 NEW_TASK，找不到或无权限时不抛出
 */
public class IntentUtil {

	private static final String TAG = "IntentUtil";

	public static boolean startActivitySafely(Context context, Intent intent) {
		if (context == null || intent == null) {
			return false;
		}
		try {
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			// ActivityNotFoundException, SecurityException
			Log.w(TAG, "cannot start " + intent, e);
			return false;
		}
	}

	public static boolean startActivity(Context context, Intent intent) {
		return startActivitySafely(context, intent);
	}

	/**
	 * 用浏览器打开网址
	 */
	public static boolean openUrl(Context context, String url) {
		if (url == null) {
			return false;
		}
		return startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
