/*
 * Lets the lock-screen theme shop hand a downloaded theme file to an external launcher app, and
 * handles the case where that launcher is missing. appPandaTheme first calls downPandaHit, which
 * shows a download dialog when the launcher package is absent. When the launcher is present, the
 * injected BdLauncherExAppSkinSetting decides between starting the launcher activity directly and
 * sending an install broadcast. Settings come from init, or from a default object that
 * checkSetting creates on first use. A shared-preferences flag separately records whether theme
 * downloads should prompt.
 */
package com.baidu.screenlock.core.theme.shop.api6;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.net.CommonNetOptManager;
import com.baidu.screenlock.core.common.widget.dialog.CommonDialog;
import com.baidu.screenlock.core.theme.activity.ThemeShopV6DetailActivity;
import com.baidu.screenlock.core.theme.util.ApkTools;

public class BdLauncherExThemeApi {

	public static String INTENT_PANDASPACE_INSTALL_THEME = "com.nd.android.pandadesktop2.install_theme";
	public static String THEME_MANAGE_PACKAGE_NAME = "com.nd.android.pandahome2";
	public static final String THEME_MANAGE_CLASS_NAME = "com.nd.hilauncherdev.launcher.Launcher";

	private static BdLauncherExAppSkinSetting ndAppSkinSetting = null;


	/**
	 * Starts the launcher's main activity by explicit package and class, passing the theme file
	 * path with an "aptpath:" prefix in the "from" extra; NEW_TASK is added because the context
	 * need not be an activity.
	 */
	private static void installAndApplyAPT(Context context, String localPath, String serverThemeID) {
		Intent intent = new Intent();
		intent.setClassName(THEME_MANAGE_PACKAGE_NAME, THEME_MANAGE_CLASS_NAME);
		intent.putExtra("from", "aptpath:" + localPath);
		// 传递主题id
		intent.putExtra("serverThemeID", serverThemeID);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	private static Intent getIntentForInstallAndApplyAPT(String apt, String serverThemeID) {
		Intent intent = new Intent();
		intent.setAction(INTENT_PANDASPACE_INSTALL_THEME);
		intent.putExtra("path", apt);
		intent.putExtra("type", "1");
		// Lets the broadcast also reach the launcher while it is in the stopped state after
		// install or force-stop.
		intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		return intent;
	}
	public static void appPandaTheme(Context context,String aptPath,String serverid){
		try {
			// When the launcher is missing, downPandaHit has already shown the download dialog and
			// nothing else happens here.
			if(downPandaHit(context)){
				if(isApplyToLauncher()){
					installAndApplyAPT(context, aptPath, serverid);
					// Closes the detail screen only when the caller passed that activity as the
					// context, since the launcher takes over the screen.
					if(context instanceof ThemeShopV6DetailActivity){
						((ThemeShopV6DetailActivity)context).finish();
					}
				}else{
					Toast.makeText(context, "桌面主题切换中", Toast.LENGTH_SHORT).show();
					context.sendBroadcast(getIntentForInstallAndApplyAPT(aptPath,""));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/** 查看当前是否有安装并调起下载91桌面*/
	static CommonDialog dialog;
	/**
	 * Returns true when the launcher package is installed. Otherwise it shows a dialog whose
	 * confirm button starts the launcher download with wifi auto-download off, and returns false
	 * at once without waiting for the user.
	 */
	public static boolean downPandaHit(final Context context){
		if(!ApkTools.isApkInstalled(context, THEME_MANAGE_PACKAGE_NAME)){
			dialog = new CommonDialog(context, 
					context.getString(R.string.common_dialog_install_91launcher_tips),
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
								startDownLauncher(context,false);
								dialog.dismiss();
						}
					}, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
								dialog.dismiss();
						}
					});
			dialog.show();
			return false;
		}else
			return true;
	}
	/**
	 * Same as the overload above, but the dialog shows the caller's tip text instead of the
	 * built-in string.
	 */
	public static boolean downPandaHit(final Context context,String tip){
		if(!ApkTools.isApkInstalled(context, THEME_MANAGE_PACKAGE_NAME)){
			dialog = new CommonDialog(context, 
					tip,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
								startDownLauncher(context,false);
								dialog.dismiss();
						}
					}, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
								dialog.dismiss();
						}
					});
			dialog.show();
			return false;
		}else
			return true;
    } 
	
	/**
	 * Replaces the shared settings for all later calls; the context argument is not used.
	 */
	public static void init(Context mContext, BdLauncherExAppSkinSetting appSkinSetting){
		ndAppSkinSetting = appSkinSetting;
	}
	
	/**
	 * Guards every getter below so they work even when init was never called, falling back to a
	 * default settings object and logging that fact.
	 */
	private static void checkSetting(){
		if( ndAppSkinSetting == null ){
			ndAppSkinSetting = new BdLauncherExAppSkinSetting();
			Log.e(TAG, "未设置配置信息启用默认调试配置");
		}
	}
	public static boolean isDebug() {
		checkSetting();
		return ndAppSkinSetting.isDebug();
	}

	public static boolean isFree() {
		checkSetting();
		return ndAppSkinSetting.isFree();
	}

	public static boolean isApplyToLauncher() {
		checkSetting();
		return ndAppSkinSetting.isApplyToLauncher();
	}

	public static String getCUID() {
		checkSetting();
		return ndAppSkinSetting.getCUID();
	}

	public static void startAppInBaiduAppSearch(Context context, String packages) {
		try {
			String appserchPackageName = "com.baidu.appsearch";
			String className = "com.baidu.appsearch.UrlHandlerActivity";
			// With the app store installed, the market URI goes explicitly to its URL handler
			// activity with AUTODOWNLOAD set; otherwise the system resolves the market URI, and
			// that intent carries no NEW_TASK flag.
			if (ApkTools.isApkInstalled(context, appserchPackageName)) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packages));
				intent.setClassName(appserchPackageName, className);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("AUTODOWNLOAD", true);
				context.startActivity(intent);
			} else {
				String uri = "market://details?id=" + packages;
				Intent in = new Intent(Intent.ACTION_VIEW);
				in.setData(Uri.parse(uri));
				context.startActivity(in);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static final String TAG = "BdLauncherExThemeApi";
	public static void startDownLauncher(Context context,boolean isWifiAutoDown) {
		// The static flag is written before the beginDown check, so it is updated even when a
		// second download thread is not started.
		ApkDownTread.isWifiAutoDown = isWifiAutoDown;
		if (!ApkDownTread.beginDown) {
			new ApkDownTread(context, CommonNetOptManager.LAUNCHER_DOWN_URL).start();
		}
	}
	public static  final String PREFS_NAME ="themeshopdataprefs";
	public static  final String ISDOWNTHEMEHIT_KEYNAME ="isdownthemehit";
	/**
	 * 主题下载操作是否需要提示
	 * @return
	 */
	public static boolean isDownThemeHit(Context context){
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Defaults to true, so prompting stays on until setDownThemeHit stores false.
		return settings.getBoolean(ISDOWNTHEMEHIT_KEYNAME, true);
	}
	
	/**
	 * 设置主题下载操作是提示
	 */
	public static void setDownThemeHit(Context context,boolean isHint){
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(ISDOWNTHEMEHIT_KEYNAME, isHint);
		// commit writes synchronously on the calling thread and returns whether it succeeded; that
		// result is ignored here.
		editor.commit();
	}

}
