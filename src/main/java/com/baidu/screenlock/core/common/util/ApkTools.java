/*
 * Apk checks and install entry points. The validity check parses the archive through
 * PackageManager, and the installed check delegates to AndroidPackageUtils. installFile and
 * installApplication drop null or missing paths before handing the file to ApkInstaller.
 */
package com.baidu.screenlock.core.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;

/**
 * apk 文件工具
 */
public class ApkTools {

	/**
	 * apk 文件能否被解析（完整的安装包）
	 */
	public static boolean isApkRight(Context context, String apkPath) {
		if (apkPath == null || !new File(apkPath).exists()) {
			return false;
		}
		try {
			// getPackageArchiveInfo returns null for a file it cannot parse, such as a truncated
			// download, so a null result marks the apk as bad.
			PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
			return info != null;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 下载完成的文件是否是可安装的 apk
	 */
	public static boolean checkApkIfValidity(Context context, String apkPath) {
		return isApkRight(context, apkPath);
	}

	public static boolean isApkInstalled(Context context, String packageName) {
		return AndroidPackageUtils.isPkgInstalled(context, packageName);
	}

	/**
	 * 安装 apk；文件不存在时不做任何事
	 */
	public static void installApplication(Context context, File apkFile) {
		if (apkFile == null || !apkFile.exists()) {
			return;
		}
		ApkInstaller.installApplicationNormal(context, apkFile);
	}

	public static void installFile(String apkPath, Context context) {
		if (apkPath == null) {
			return;
		}
		installApplication(context, new File(apkPath));
	}
}
