/*
 * Helpers for two external lock apps, one-key lock (PKG_LOCK) and PKG_DES; either can lock the
 * screen once its device admin component is active. The helpers check installation and admin state
 * and launch whichever lock activity can be used. When one-key lock is missing or older than the
 * version set in this app's manifest, a bundled APK is copied from assets to the cache directory
 * and the system installer is opened on it. accessDeviceAdmin returns a CODE_REQUEST_* value, so a
 * caller can check the outcome after the user returns.
 */
package com.baidu.screenlock.plugin.onekeylock;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import com.baidu.screenlock.core.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class OneKeyLockSettingUtil {

	private final static String TAG = OneKeyLockSettingUtil.class
			.getSimpleName();

	/** APK 版本号存储Key(AndroidManifest.xml) */
	public final static String APK_VERSION_KEY = "ONE_KEY_LOCK_VERSION_CODE";

	/** 一键锁屏 */
	public static final String PKG_LOCK = "cn.com.nd.s.onekeylock";

	public final static String CLS_LOCK = "cn.com.nd.s.onekeylock.OneKeyLockActivity";

	public final static String DEVICE_LOCK = "cn.com.nd.s.onekeylock.DeviceAdmin";

	/** 驱蚊灯 */
	public static final String PKG_DES = "com.nd.android.widget.pandahome.flashlight";

	public final static String CLS_DES = "com.nd.android.widget.pandahome.ionekeyoffscreen.OneKeyOffScreenActivity";

	public final static String DEVICE_DES = "com.nd.android.widget.pandahome.ionekeyoffscreen.DeviceAdmin";

	/** 无请求 */
	public static final int CODE_REQUEST_DISABLE = -1;
	/** 请求安装 */
	public static final int CODE_REQUEST_INSTALL = 1;
	/** 请求激活 */
	public static final int CODE_REQUEST_ACCESS = 2;

	/**
	 * 安装一键锁屏程序
	 * 
	 */
	public static void installOneKeyLockApk(Context context) {
		try {
			final File cacheDir = context.getCacheDir();
			final String apkName = "91OneKeyLock.apk";
			final String tmpPath = cacheDir.getAbsolutePath() + "/" + apkName;
			retrieveApkFromAssets(context, apkName, tmpPath);
			chmod("644", tmpPath);

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + tmpPath),
					"application/vnd.android.package-archive");
			context.startActivity(intent);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断是否需要安装一键锁屏（未安装或版本低于需求版本）
	 * 
	 */
	public static boolean isNeedInstallOneKeyLockApk(Context context) {

		// Returns true when no activity answers the lock action, or when the installed version
		// code is below ONE_KEY_LOCK_VERSION_CODE; e.g. installed 3 and required 5 gives true. A
		// failed version lookup returns false.
		if (isHiLockInstalled(context)) {
			final PackageManager pm = context.getPackageManager();
			try {
				PackageInfo pkgInfo = pm
						.getPackageInfo(PKG_LOCK, PackageManager.GET_META_DATA);
				int verinstalled = pkgInfo.versionCode;

				final int vernow = ManifestMetaData.getInt(context,
						APK_VERSION_KEY);
				if (vernow > verinstalled) {
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
		return true;
	}

	/**
	 * Copies in 1 KB chunks and creates or overwrites the file at path. Returns true only when the
	 * whole copy finished without an IOException.
	 */
	private static boolean retrieveApkFromAssets(Context context,
			String fileName, String path) {
		boolean bRet = false;
		try {
			InputStream is = context.getAssets().open(fileName);
			File file = new File(path);
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			byte[] temp = new byte[1024];
			int i = 0;
			while ((i = is.read(temp)) > 0) {
				fos.write(temp, 0, i);
			}
			fos.close();
			is.close();
			bRet = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bRet;
	}

	/**
	 * Starts chmod as a separate process and does not wait for it to finish; only a failure to
	 * start it is caught.
	 */
	public static void chmod(String permission, String path) {
		try {
			String command = "chmod " + permission + " " + path;
			Runtime runtime = Runtime.getRuntime();
			runtime.exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 启动一键锁屏Activity
	 * 
	 */
	public static void startLock(Context context) {
		// Does nothing unless one of the two admins is active. PKG_DES is preferred whenever its
		// admin is active; otherwise one-key lock is launched.
		if (!isActiveAdmin(context)) {
			return;
		}
		if (isDesActiveAdmin(context)) {
			startDesLock(context);
		} else {
			startHiLock(context);
		}
	}

	/**
	 * 判断是否激活一键锁屏设备
	 * 
	 */
	public static boolean isActiveAdmin(Context context) {
		return isHiLockActiveAdmin(context) || isDesActiveAdmin(context);
	}

	/**
	 * Both admin checks ask DevicePolicyManager whether the named admin component of that app is
	 * active.
	 */
	private static boolean isHiLockActiveAdmin(Context context) {
		DevicePolicyManager manager = (DevicePolicyManager) context
				.getSystemService(Context.DEVICE_POLICY_SERVICE);
		ComponentName name = new ComponentName(PKG_LOCK, DEVICE_LOCK);
		return manager.isAdminActive(name);
	}

	private static boolean isDesActiveAdmin(Context context) {
		DevicePolicyManager manager = (DevicePolicyManager) context
				.getSystemService(Context.DEVICE_POLICY_SERVICE);
		ComponentName name = new ComponentName(PKG_DES, DEVICE_DES);
		return manager.isAdminActive(name);
	}

	/**
	 * 判断一键锁屏是否安装
	 * 
	 */
	private static boolean isHiLockInstalled(Context context) {
		// Installation is judged by resolving any activity for the action string from resources,
		// not by package name.
		boolean bInstalled = false;
		Intent intentApp = new Intent(
				context.getString(R.string.act_lock_device));
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> al = pm.queryIntentActivities(intentApp,
				PackageManager.GET_SHARED_LIBRARY_FILES);
		if (al.size() > 0) {
			bInstalled = true;
		}
		return bInstalled;
	}

	private static boolean isDesInstall(Context context) {
		boolean bInstalled = false;
		// Resolves the exact PKG_DES activity component; any match counts as installed.
		ComponentName component = new ComponentName(PKG_DES, CLS_DES);
		Intent intentApp = new Intent().setComponent(component);
		intentApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> al = pm.queryIntentActivities(intentApp,
				PackageManager.GET_SHARED_LIBRARY_FILES);
		if (al.size() > 0) {
			bInstalled = true;
		}
		return bInstalled;
	}

	/**
	 * Returns false instead of throwing when the launch fails, e.g. when the activity cannot be
	 * found.
	 */
	private static boolean startActivity(Context context, Intent intent) {
		try {
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			Log.w(TAG, "OneKeyLock start activity fail activity do not exit");
		}
		return false;
	}

	/**
	 * 打开驱蚊灯锁屏Activity
	 * 
	 */
	private static boolean startDesLock(Context context) {
		if (!isDesInstall(context)) {
			return false;
		}
		ComponentName component = new ComponentName(PKG_DES, CLS_DES);
		Intent intent = new Intent().setComponent(component);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return startActivity(context, intent);
	}

	private static boolean startHiLock(Context context) {
		if (!isHiLockInstalled(context)) {
			return false;
		}
		// Launches the one-key lock activity by explicit component as a MAIN/LAUNCHER start in a
		// new task.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(new ComponentName(PKG_LOCK, CLS_LOCK));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return startActivity(context, intent);
	}

	/**
	 * 请求激活
	 * 
	 */
	public static int accessDeviceAdmin(Context context) {
		// If one-key lock cannot be started, the installer is opened and CODE_REQUEST_INSTALL is
		// returned. Otherwise the started activity is the activation request and
		// CODE_REQUEST_ACCESS is returned.
		int result = accessLockDeviceAdmin(context);
		if (result == CODE_REQUEST_INSTALL) {
			installOneKeyLockApk(context);
		}
		return result;
	}

	/**
	 * 一键锁屏请求激活
	 * 
	 */
	private static int accessLockDeviceAdmin(Context context) {
		if (!startHiLock(context)) {
			return CODE_REQUEST_INSTALL;
		}
		return CODE_REQUEST_ACCESS;
	}

	/**
	 * 驱蚊灯请求激活
	 * 
	 */
	private static int accessDesDeviceAdmin(Context context) {
		// Returns CODE_REQUEST_DISABLE when the PKG_DES activity cannot be started.
		if (!startDesLock(context)) {
			return CODE_REQUEST_DISABLE;
		}
		return CODE_REQUEST_ACCESS;
	}
}
