/*
 * Builds the recommended-app list from parallel resource arrays of names, descriptions and package
 * names plus a fixed icon table, and picks the first entry that is not installed. It also matches
 * a downloaded APK file or a package name against the recommended package array, and logs download
 * or install success under the type SP. Every entry point reads the resource arrays afresh, so no
 * state is shared between calls.
 */
package com.baidu.screenlock.instruction;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.theme.shop.api6.ApkDownTread;
import com.nd.android.pandahome2.upgrade.icon.DownloadUrlUtil;
import com.nd.android.pandahome2.upgrade.AppInfo;

/**
 * 引导页数据
 */
public class InstructionUtil {
	/**
	 * All four flags are compile-time constants set to false, and isRecommendApp() returns
	 * IS_RECOMMEND_APP unchanged.
	 */
	public static final boolean IS_INSTRUCTION_OLD = false;
	public static final boolean IS_INSTRUCTION_NEW = false;
	public static final boolean IS_RECOMMEND_APP = false;
	public static final boolean IS_SHOW_MARKET_ICON = false;

	/**
	 * Indexed in parallel with the name array, so it must have at least as many entries as there
	 * are names; with five icons, a sixth name makes getLocalRecommends throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final int[] INSTRUCTION_RECOMMEND_ICONS = {
			R.drawable.zns_instro_recommend_meiyan,
			R.drawable.zns_instro_recommend_today_news,
			R.drawable.zns_instro_recommend_bdbr,
			R.drawable.zns_instro_recommend_360hp,
			R.drawable.zns_instro_recommend_chawz };
	public static final int[] INSTRUCTION_IDS = {
			R.layout.zns_instro_page_two_layout,
			R.layout.zns_instro_page_empty
	};

	public static final int INSTRUCTION_RECOMMEND = R.layout.zns_instro_recommend;
	/**
	 * The same type goes into the download URL and into both analytics calls, which ties each
	 * recommended download to its statistics.
	 */
	public static final int SP = 35;// 推广推荐应用sp类型
	/**
	 * Makes one bean per name, so the description, package and icon arrays must each be at least
	 * as long as the name array; a download URL is resolved for each package with type SP.
	 */
	public static ZnsRecommendAppBean[] getLocalRecommends(Context context) {
		String[] names = context.getResources().getStringArray(
				R.array.instruction_recommend_app_names);
		String[] descs = context.getResources().getStringArray(
				R.array.instruction_recommend_app_desc);
		String[] pkgs = context.getResources().getStringArray(
				R.array.instruction_recommend_app_pkgs);
		int[] ids = INSTRUCTION_RECOMMEND_ICONS;
		ZnsRecommendAppBean[] beans = new ZnsRecommendAppBean[names.length];
		for (int i = 0; i < beans.length; i++) {
			ZnsRecommendAppBean bean = new ZnsRecommendAppBean();
			bean.appName = names[i];
			bean.appDesc = descs[i];
			bean.packageName = pkgs[i];
			bean.iconDrawable = context.getResources().getDrawable(ids[i]);
			String url = DownloadUrlUtil.getDownloadUrl(context, bean.packageName, null, SP);
			bean.appDownloadUrl = url;
			beans[i] = bean;
		}
		return beans;
	}

	/**
	 * Returns the first bean in resource order whose package is not installed, or null when all
	 * are installed or the arrays are empty; a bean can be returned as AppInfo because it extends
	 * it.
	 */
	public static AppInfo getRecommendApp(Context context) {
		ZnsRecommendAppBean[] beans = getLocalRecommends(context);
		for (ZnsRecommendAppBean znsRecommendAppBean : beans) {
			if (!ApkDownTread.isInstallAPK(context, znsRecommendAppBean.packageName)) {
				return znsRecommendAppBean;
			}
		}
		return null;
	}
	
	/**
	 * @effect 统计安装下载是否成功使用
	 * @param apkFile
	 */
	public static String getRecommendAppPkgName(Context context, String apkFile) {
		// The package name comes from the APK archive without installing it, and the result stays
		// null when the archive cannot be parsed or its package is not listed.
		String recommendAppPkgName = null;
		PackageManager pm = context.getPackageManager();
		PackageInfo pkgInfo = pm.getPackageArchiveInfo(apkFile, 0);
		if (pkgInfo != null) {
			String pkg = pkgInfo.packageName;
			String[] recommendPkgs = context.getResources().getStringArray(R.array.instruction_recommend_app_pkgs);
			for (String recommendPkg : recommendPkgs) {
				if ((recommendPkg != null) && recommendPkg.equals(pkg)) {
					recommendAppPkgName = recommendPkg;
				}
			}
		}
		
		return recommendAppPkgName;
	}
	
	/**
	 * This overload ignores the package list and only reports the constant flag, which is false.
	 */
	public static boolean isRecommendApp() {
		return IS_RECOMMEND_APP;
	}
	
	/**
	 * @effect 统计安装成功相关
	 */
	public static boolean isRecommendApp(Context context, String pkgName) {
		// Linear search that stops at the first match and skips null entries; a null pkgName
		// yields false because equals(null) is false.
		boolean isRecommendApp = false;
		String[] recommendPkgs = context.getResources().getStringArray(R.array.instruction_recommend_app_pkgs);
		for (String recommendPkg : recommendPkgs) {
			if ((recommendPkg != null) && recommendPkg.equals(pkgName)) {
				isRecommendApp = true;
				break;
			}
		}
		return isRecommendApp;
	}
	
	/**
	 * An unreadable or missing archive yields false, and a readable one is judged by its package
	 * name through isRecommendApp.
	 */
	public static boolean isRecommendAppByApkFile(Context context, String apkFilePath) {
		boolean isRecommendAppByApkFile = false;
		PackageManager pm = context.getPackageManager();
		PackageInfo pkgInfo = pm.getPackageArchiveInfo(apkFilePath, 0);
		if (pkgInfo != null) {
			String pkgName = pkgInfo.packageName;
			isRecommendAppByApkFile = isRecommendApp(context, pkgName);
		}
		return isRecommendAppByApkFile;
	}
	
	/**
	 * @effect 统计上报
	 * @param context
	 * @param apkFilePath
	 */
	public static void AnalyticDownSuccess(Context context, String apkFilePath) {
		// Logs only when the APK's package is in the recommended list.
		String recommendPkgName = getRecommendAppPkgName(context, apkFilePath);
		if (recommendPkgName != null) {
			AppDistributeUtil.logAppDisDownloadSucc(context, recommendPkgName, SP);
		}
	}
	
	/**
	 * The install counterpart checks the package name directly, because no archive is needed once
	 * the app is installed.
	 */
	public static void AnalyticInstallSucc(Context context, String pkgName) {
		if (isRecommendApp(context, pkgName)) {
			AppDistributeUtil.logAppDisInstallSucc(context, pkgName, SP);
		}
	}
}
