/*
 * Static read-only helpers over Build, display metrics, telephony, connectivity and the package
 * manager. Many methods are aliases that just call another one: for example, the three WiFi names
 * all return isWifi, and the getDivideVersion forms return the version name. Lookups through
 * getSystemService or the package manager catch exceptions and answer null, "", -1 or false
 * instead of throwing.
 */
package com.nd.hilauncherdev.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * 设备、系统版本、网络与应用版本信息
 */
public class DeviceUtils {

	// ---------------- 系统 ----------------

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Same value as getSdkVersion.
	 */
	public static int getSdkInt() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * 系统版本号，例如 "4.4.2"
	 */
	public static String getFirmwareVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getReleaseVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getCompany() {
		return Build.MANUFACTURER;
	}

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	/**
	 * 型号、系统版本与分辨率，例如 "Nexus 5|4.4.2|1080*1920"
	 */
	public static String getDeviceInfo(Context context) {
		int[] resolution = getResolution(context);
		// Width and height follow the current orientation, so a rotated phone gives "1920*1080".
		return Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + resolution[0] + "*" + resolution[1];
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	/**
	 * 屏幕分辨率 {宽, 高}
	 */
	public static int[] getResolution(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/**
	 * 设备是否能运行 OpenGL ES 2.0 的动画锁屏
	 */
	public static boolean checkDevice(Context context) {
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			ConfigurationInfo info = am.getDeviceConfigurationInfo();
			// reqGlEsVersion holds the major version in its upper 16 bits, so 0x20000 is 2.0, and
			// 3.0 (0x30000) also passes.
			return info != null && info.reqGlEsVersion >= 0x20000;
		} catch (Exception e) {
			// A missing ActivityManager ends here as a NullPointerException and is answered false.
			return false;
		}
	}

	public static boolean isZh(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		// Only the language is compared, so both zh_CN and zh_TW count.
		return locale != null && "zh".equals(locale.getLanguage());
	}

	public static boolean isChinese(Context context) {
		return isZh(context);
	}

	/**
	 * Android 4.2 起飞行模式只能在系统设置里切换
	 */
	public static boolean isAirplaneSettingsOnly() {
		// API level 17 is Android 4.2; mustOpenSystemSettings and needOpenSettings return the same
		// answer.
		return Build.VERSION.SDK_INT >= 17;
	}

	/**
	 * Android 4.2 起飞行模式只能在系统设置里切换
	 */
	public static boolean mustOpenSystemSettings() {
		return isAirplaneSettingsOnly();
	}

	/**
	 * Android 4.2 起飞行模式只能在系统设置里切换
	 */
	public static boolean needOpenSettings() {
		return isAirplaneSettingsOnly();
	}

	/**
	 * 系统在 AudioManager.setRingerMode 后自己发送 RINGER_MODE_CHANGED
	 */
	public static boolean hasRingerModeBroadcast() {
		// A constant true for every device and version, as are the two aliases below.
		return true;
	}

	public static boolean hasSystemRingerBroadcast() {
		return true;
	}

	public static boolean hasNativeRingerBroadcast() {
		return true;
	}

	// ---------------- 标识 ----------------

	public static String getIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getDeviceId();
		} catch (Exception e) {
			// no READ_PHONE_STATE, or no telephony
			return null;
		}
	}

	public static String getIMSI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getSubscriberId();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * IMEI，取不到时用 ANDROID_ID，都取不到时为 ""
	 */
	public static String getDeviceId(Context context) {
		String id = getIMEI(context);
		// An empty IMEI falls back to ANDROID_ID just as a null one does.
		if (id == null || id.length() == 0) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id == null ? "" : id;
	}

	// ---------------- 网络 ----------------

	private static NetworkInfo getActiveNetwork(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// A null ConnectivityManager is answered as no network rather than thrown.
			return cm == null ? null : cm.getActiveNetworkInfo();
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		// A network that is still connecting counts as unavailable, since isConnected is false
		// until it is up.
		return info != null && info.isConnected();
	}

	/**
	 * 当前连接的是否为 WIFI
	 */
	public static boolean isWifi(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		// Tells whether the active connected network is WiFi, not whether the WiFi radio is
		// switched on; isWifiEnabled, isWifiEnable and isWifiConnected give this same answer.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isWifiEnabled(Context context) {
		return isWifi(context);
	}

	public static boolean isWifiEnable(Context context) {
		return isWifi(context);
	}

	public static boolean isWifiConnected(Context context) {
		return isWifi(context);
	}

	/**
	 * 当前网络类型名，例如 "WIFI"、"MOBILE"；无网络时为 ""
	 */
	public static String getNetworkType(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		if (info == null || !info.isConnected()) {
			return "";
		}
		return info.getTypeName();
	}

	// ---------------- 应用版本 ----------------

	private static PackageInfo getPackageInfo(Context context, String packageName) {
		try {
			// NameNotFoundException for an uninstalled package becomes null, which callers turn
			// into "" or -1.
			return context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (Exception e) {
			return null;
		}
	}

	public static String getVersionName(Context context, String packageName) {
		PackageInfo info = getPackageInfo(context, packageName);
		// versionName is itself null for a package that declares none, so this can still return
		// null.
		return info == null ? "" : info.versionName;
	}

	public static String getVersionName(Context context) {
		return getVersionName(context, context.getPackageName());
	}

	public static String getCurrentVersionName(Context context) {
		return getVersionName(context);
	}

	public static String getDivideVersion(Context context, String packageName) {
		return getVersionName(context, packageName);
	}

	public static String getDivideVersion(Context context) {
		return getVersionName(context);
	}

	/**
	 * 已安装应用的版本号，未安装时为 -1
	 */
	public static int getVersionCode(Context context, String packageName) {
		PackageInfo info = getPackageInfo(context, packageName);
		// Not installed gives -1 here, while AppVersionUtils.getVersionCode gives 0 for the same
		// case.
		return info == null ? -1 : info.versionCode;
	}

	public static int getVersionCode(Context context) {
		return getVersionCode(context, context.getPackageName());
	}

	public static int getPackageVersionCode(Context context, String packageName) {
		return getVersionCode(context, packageName);
	}

	public static String getAppName(Context context, String packageName) {
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
			// getApplicationInfo throws for an uninstalled package, which gives "".
			return String.valueOf(pm.getApplicationLabel(info));
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 按点分隔的各段数字依次比较，例如 "5.10" 比 "5.9" 新；段数不同时缺的段按 0 计
	 */
	public static boolean isNewerVersion(String newVersion, String oldVersion) {
		if (newVersion == null || newVersion.length() == 0) {
			return false;
		}
		if (oldVersion == null || oldVersion.length() == 0) {
			// Any non-empty new version beats an empty or null old one.
			return true;
		}
		String[] n = newVersion.trim().split("\\.");
		String[] o = oldVersion.trim().split("\\.");
		// Parts missing from the shorter text count as 0, so "1.2" against "1.2.0" compares 0 with
		// 0 and is not newer.
		int len = Math.max(n.length, o.length);
		for (int i = 0; i < len; i++) {
			int a = i < n.length ? leadingNumber(n[i]) : 0;
			int b = i < o.length ? leadingNumber(o[i]) : 0;
			if (a != b) {
				// The first part that differs decides the result; later parts are not read.
				return a > b;
			}
		}
		// Equal versions are not newer.
		return false;
	}

	private static int leadingNumber(String part) {
		int end = 0;
		// Reads only the leading digits: "7rc1" gives 7 and "rc1" gives 0.
		while (end < part.length() && Character.isDigit(part.charAt(end))) {
			end++;
		}
		if (end == 0) {
			return 0;
		}
		try {
			return Integer.parseInt(part.substring(0, end));
		} catch (NumberFormatException e) {
			// Only a digit run too long for int reaches here; it counts as Integer.MAX_VALUE,
			// above any part that parses.
			return Integer.MAX_VALUE;
		}
	}
}
