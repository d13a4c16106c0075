package com.nd.weather.widget;

import android.content.Context;
import android.content.pm.PackageInfo;

public class ApkUtil {

	/**
	 * The package info of an apk file, null when it cannot be read.
	 */
	public static PackageInfo getApkPackageInfo(Context context, String path) {
		try {
			return context.getPackageManager().getPackageArchiveInfo(path, 0);
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		if (packageName == null) {
			return false;
		}
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0) != null;
		} catch (Exception e) {
			return false;
		}
	}
}
