/*
 * Wraps PackageManager lookups and activity launches for other apps. isPkgInstalled asks for
 * package info, runApplication builds the launch intent through getPackageMainIntent and starts
 * it, and uninstallApp opens the system delete screen.
 */
package com.baidu.screenlock.core.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 应用包工具
 */
public class AndroidPackageUtils {

	/**
	 * 包是否已安装
	 */
	public static boolean isPkgInstalled(Context context, String packageName) {
		if (context == null || packageName == null || packageName.length() == 0) {
			return false;
		}
		try {
			// Flag 0 asks for no extra info; only whether the lookup throws NameNotFoundException
			// matters.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 包的启动 Intent，没有可启动的界面时为 null
	 */
	public static Intent getPackageMainIntent(Context context, String packageName) {
		if (context == null || packageName == null) {
			return null;
		}
		return context.getPackageManager().getLaunchIntentForPackage(packageName);
	}

	/**
	 * 启动应用，成功返回 true
	 */
	public static boolean runApplication(Context context, String packageName) {
		Intent intent = getPackageMainIntent(context, packageName);
		if (intent == null) {
			return false;
		}
		try {
			// NEW_TASK is needed because the Context may not be an Activity, and starting an
			// activity from a non-activity context requires this flag.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 打开系统卸载界面
	 */
	public static void uninstallApp(Context context, String packageName) {
		Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
