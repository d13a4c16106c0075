package com.baidu.screenlock.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.Window;

import com.baidu.screenlock.core.lock.utils.CommonLockUtil;
import com.baidu.screenlock.lockcore.activity.mini.LockMiniUtil;

/**
 * The lock's utilities: the theme paths and readers of CommonLockUtil plus the members below.
 */
public class LockUtil extends CommonLockUtil {

	/**
	 * Puts the layout into the window's custom title; a window that did not request
	 * FEATURE_CUSTOM_TITLE keeps the title its content already holds.
	 */
	public static void setCustomTitle(Activity activity, int layoutId) {
		activity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, layoutId);
	}

	/**
	 * Asks the shown lock activities to close.
	 */
	public static void sendActivityClose(Context context) {
		context.sendBroadcast(new Intent(LockMiniUtil.CLOSE_LOCK_BROADCAST));
	}

	/**
	 * Asks the shown lock activities to close for an incoming call.
	 */
	public static void sendActivityCloseCalling(Context context) {
		context.sendBroadcast(new Intent(LockMiniUtil.CLOSE_LOCK_CALLING_BROADCAST));
	}

	/**
	 * The default home activity, or null when none is chosen (the system resolver answers).
	 */
	public static ComponentName queryDefaultHome(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
		if (info == null || info.activityInfo == null || "android".equals(info.activityInfo.packageName)) {
			return null;
		}
		return new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
	}

	/** Character (4100) and icon (4101) password locks. */
	public static boolean isCharIconLockType(int themeSkinType) {
		return themeSkinType == 4100 || themeSkinType == 4101;
	}

	/** DIY locks: right slide (4103) and up slide (4104). */
	public static boolean isDiyLockType(int themeSkinType) {
		return themeSkinType == 4103 || themeSkinType == 4104;
	}

	/** The picture-flow lock (4102). */
	public static boolean isPoLockType(int themeSkinType) {
		return themeSkinType == 4102;
	}

	/** The cocos2d-x (so) theme locks 4, 5 and 7. */
	public static boolean isSoLockType(int themeSkinType) {
		return themeSkinType == 4 || themeSkinType == 5 || themeSkinType == 7;
	}
}
