/*
 * Connects the lock screen to a native Cocos2d-x engine through static calls on Cocos2dxHelper,
 * and each call catches an UnsatisfiedLinkError so it does not propagate. setCocos2dxTheme reads
 * the saved theme folder and flags from SettingsConfig and picks one of three resource setups for
 * the engine. It then sends the per-theme user-guide flag as user data code 10. Static fields hold
 * the layer indices passed to the engine and the last missed call and SMS state, so
 * updateViewMissCallAndSMS sends data only when something changed. setThemeSound reads
 * LockSoundManager.isLiveSoundTheme, which setCocos2dxTheme sets, so it depends on theme setup
 * having run first.
 */
package com.baidu.screenlock.lockcore.cocos2dx;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.util.Log;

import com.baidu.screenlock.core.common.constants.LockCommonGlobal;
import com.baidu.screenlock.core.lock.lockview.CallAndSmsHelper;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.lockcore.activity.mini.LockMiniUtil;
import com.baidu.screenlock.lockcore.manager.LockSoundManager;
import com.baidu.screenlock.lockcore.service.DebugUtil;
import com.baidu.screenlock.lockcore.service.LockerMgr;
import com.baidu.screenlock.util.LockUtil;
import com.nd.hilauncherdev.common.util.DeviceUtils;
import com.nd.hilauncherdev.common.util.FileUtil;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxBitmap;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxSoundHelper;

public class Cocos2dxLockerApi {
	// 通话和短信
	public static int LAST_MISS_CALL = 0;
	/**
	 * Date of the last missed call as sent under code 8; comparing it with CallAndSmsHelper's
	 * current date lets a new call trigger an update even when the count is unchanged.
	 */
	public static String LAST_MISS_CALL_TIME = "";
	public static int LAST_MISS_SMS = 0;
	public static String LAST_MISS_SMS_TIME = "";
	
	private static String TAG = "Cocos2dxLockerApi";
	public static final int CODE_PERCENT = 3;
    public static final int CODE_STATUS = 4;
	/**
	 * Set to 1 and 3 by setCocos2dxTheme before aptThmeNoDefault passes them to the engine.
	 */
	private static int superIndex;
	private static int childIndex;
	/**
	 * Bumped modulo 10000 whenever a theme is applied, so 9999 wraps to 0 and the engine receives
	 * a different style index each time.
	 */
	private static int styleIndex;
	
	/**
	 * The key is "guide" plus the saved theme path, so the result stays true until setUserGuide
	 * stores true for that same path; for example, path "/sdcard/t" uses key "guide/sdcard/t", and
	 * a newly chosen theme shows the guide again.
	 */
	private static boolean checkUserGuide() {
		boolean isGuide = true;
		String aptFilePath = SettingsConfig.getInstance(LockCommonGlobal.getApplicationContext()).getString("aptFilePath", "");
		isGuide = !SettingsConfig.getInstance(LockCommonGlobal.getApplicationContext()).getBoolean("guide" + aptFilePath, false);
		return isGuide;
	}
	
	public static void setUserGuide() {
		String aptFilePath = SettingsConfig.getInstance(LockCommonGlobal.getApplicationContext()).getString("aptFilePath", "");
		SettingsConfig.getInstance(LockCommonGlobal.getApplicationContext()).setBoolean("guide" + aptFilePath, true);
	}
	
	/**
	 * Sends the installed APK path and the theme folder to the engine as config commands. It then
	 * registers the theme's res/drawable folder beside built-in assets from LockQuickMake/1 inside
	 * the APK, with fixed layer indices 1 and 3.
	 */
	private static void aptThmeHasDefault(Cocos2dxActivity activity,String aptFilePath){
		String PACKAGE_NAME = LockCommonGlobal.getApplicationContext().getPackageName();
		ApplicationInfo appInfo = null;
	    PackageManager pm = LockCommonGlobal.getApplicationContext().getPackageManager();
	    try {
			appInfo = pm.getApplicationInfo(PACKAGE_NAME, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String apkFile = appInfo.sourceDir;
		Log.w("apk path", apkFile);
		
		try {
			activity.setUserCommond(8, "|CWCfgResourcePath", apkFile);
			activity.setUserCommond(8, "|CWCfgRelativePath", aptFilePath+"/");
			activity.setUserCommond(8, "|CWCCfgFilePath", "panda_lock_theme.xml");
			
			
			Cocos2dxHelper.setResourcePathInfo(0, apkFile, "assets/Lock/LockQuickMake/1/", "" ,aptFilePath+"/res/drawable/",apkFile, "assets/Lock/LockQuickMake/1/");
			Cocos2dxHelper.setLayerIndex(0, 1, 3,styleIndex, 1);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Takes all resources from the theme folder, with no APK assets as fallback; the last argument
	 * is the saved path as stored, before it was rebuilt.
	 */
	private static void aptThmeNoDefault(Cocos2dxActivity activity,String aptFilePath,String aptFile){
		try {
			
			Log.e("aptThmeNoDefault", "aptThmeNoDefault-->"+aptFilePath);
			Cocos2dxHelper.setResourcePathInfo(0,"", aptFilePath, "", "", "",aptFile);
			Cocos2dxHelper.setLayerIndex(0, superIndex, childIndex,styleIndex, 1);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Loads the built-in theme from LockQuickMake/0 inside the APK. styleIndex and the layer
	 * change only when the engine reports support for id 0 by returning 1.
	 */
	private static void setDefaultTheme(Cocos2dxActivity activity){
		String PACKAGE_NAME = LockCommonGlobal.getApplicationContext().getPackageName();
		ApplicationInfo appInfo = null;
	    PackageManager pm = LockCommonGlobal.getApplicationContext().getPackageManager();
	    try {
			appInfo = pm.getApplicationInfo(PACKAGE_NAME, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String apkFile = appInfo.sourceDir;
		Log.w("apk path", apkFile);
		if (LockMiniUtil.isfirstCreate) {
			try {
				String path = "assets/Lock/LockQuickMake/0/";
				Log.e(TAG, "path ---> " + path);
				Cocos2dxHelper.setResourcePathInfo(0,apkFile, path, "","", apkFile, path);
				if(Cocos2dxHelper.checkSupportId(0) == 1) {
					styleIndex = (styleIndex + 1) % 10000;
					Cocos2dxHelper.setLayerIndex(0, 1, 3,styleIndex, 1);
				}
			} catch (UnsatisfiedLinkError e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void setCocos2dxTheme(Cocos2dxActivity activity){
		
		
		// Cleared first so the default theme, or a theme that is not reapplied, does not keep an
		// earlier theme's sound flag.
		LockSoundManager.isLiveSoundTheme = false;
		
		superIndex = 1;
		childIndex = 3;
		String savedAptFilePath = SettingsConfig.getInstance(LockCommonGlobal.getApplicationContext()).getString("aptFilePath", "");
		String aptFilePath = LockerMgr.reBuildThemePath(LockCommonGlobal.getApplicationContext(), savedAptFilePath);
		File aptFile = new File(aptFilePath);
		// The rebuilt path is used only if it names an existing directory; otherwise the saved
		// path stands.
		if(!aptFile.isDirectory()){
			aptFilePath = savedAptFilePath;
		}
		boolean isSpecialApt = SettingsConfig.getInstance(LockCommonGlobal.getApplicationContext()).getBoolean("isSpecialApt", false);
		
		String pandaHomeThemeId = SettingsConfig.getInstance(LockCommonGlobal.getApplicationContext()).getString("pandaHomeThemeId", null);
		// When a home theme id other than "0" is stored and no theme path is set, a path is
		// derived with spaces changed to underscores, for example "my theme" becomes BASE_THEMEDIR
		// + "my_theme", and saved as a non-special theme.
		if (pandaHomeThemeId != null && !"0".equals(pandaHomeThemeId)) {
			if ("".equals(aptFilePath)) {
				aptFilePath = LockUtil.BASE_THEMEDIR + pandaHomeThemeId.replace(" ", "_");
				SettingsConfig.getInstance(LockCommonGlobal.getApplicationContext()).setString("aptFilePath", aptFilePath);
				SettingsConfig.getInstance(LockCommonGlobal.getApplicationContext()).setBoolean("isSpecialApt", false);
				isSpecialApt = false;
			}
		}
		
		// Prefixing "" turns a null path into "null" and keeps contains from failing. Paths under
		// that internal folder do not need the SD card; any other path falls back to the default
		// theme when the card is absent.
		if(("" + aptFilePath).contains("/./data/data/cn.com.nd.s/lock/") || LockUtil.isSdExsit()){
			if(!"".equals(aptFilePath)){
				// The theme is pushed only while LockMiniUtil.isfirstCreate holds; otherwise the
				// engine keeps its current resources and the sound flag stays false.
				if (LockMiniUtil.isfirstCreate) {
					styleIndex = (styleIndex + 1) % 10000;
					if(isSpecialApt){
						aptThmeNoDefault(activity,aptFilePath,savedAptFilePath);
					}else{
						aptThmeHasDefault(activity,aptFilePath);
					}
					// A theme counts as having live sound only if its folder contains unlock.ogg.
					LockSoundManager.isLiveSoundTheme = FileUtil.exists(aptFilePath + "/unlock.ogg");
				}
			}else{
				setDefaultTheme(activity);
			}
		}else{
			DebugUtil.e(TAG, "设置默认了");
			setDefaultTheme(activity);
		}
		
		setUserData(10 ,checkUserGuide() ? "1" : "0");

	}
	
	/**
	 * Every user-data update goes through here. If the native library cannot be linked, the app
	 * switches to the IOS8 lock through LockerMgr when an application context exists.
	 */
	public static void setUserData(int optCode,String codeValue){
		try {
			Cocos2dxHelper.setUserData(optCode,codeValue);
		} catch (UnsatisfiedLinkError e) {
			Log.e(TAG, "optCode=" + optCode + ";codeValue=" + codeValue);
			if (LockCommonGlobal.getApplicationContext() != null) {
				LockerMgr.setDefaultIOS8Lock(LockCommonGlobal.getApplicationContext());
			}
			e.printStackTrace();
		}
	}
	
	public static void setUserCommond(int optCode,String optKey,String optValue){
		try {
			Cocos2dxHelper.setUserCommond(optCode,optKey,optValue);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}
	
	
	public static void setLayerIndex(int type,int superIndex,int childIndex,int styleIndex,int mask){
		try {
			Cocos2dxHelper.setLayerIndex(type,superIndex,childIndex,styleIndex,mask);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * soundOn is cleared first so each early return leaves sound off. Sound is turned on only when
	 * the theme has live sound, the theme sound switch is on, LockSoundManager.checkTime passes
	 * and the ringer is in normal mode.
	 */
	public static void setThemeSound(){
		try{
			Cocos2dxSoundHelper.soundOn = false;
			if(!LockSoundManager.isLiveSoundTheme){
				return;
			}
			if (!SettingsConfig.getInstance(LockCommonGlobal.getApplicationContext()).getThemeSoundSwitch()){
				return;
			}
			if(!LockSoundManager.checkTime()){
				return;
			}
			
			AudioManager am = (AudioManager)LockCommonGlobal.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
			if(am.getRingerMode() != AudioManager.RINGER_MODE_NORMAL){
				return;
			}
			Cocos2dxSoundHelper.soundOn = true;
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Screen-on and screen-off broadcasts map to true and false; any other action is ignored.
	 */
	public static void changeDeviceMd(String action){
		if(Intent.ACTION_SCREEN_ON.equals(action)){
			try {
				Cocos2dxHelper.changeDeviceMd(true);
			} catch (UnsatisfiedLinkError e) {
				e.printStackTrace();
			}
			Log.e(TAG, "changeDeviceMd(true)");
		}
		if(Intent.ACTION_SCREEN_OFF.equals(action)){
			try {
				Cocos2dxHelper.changeDeviceMd(false);
			} catch (UnsatisfiedLinkError e) {
				e.printStackTrace();
			}
			Log.e(TAG, "changeDeviceMd(false)");
		}
	}
	
	/**
	 * Returns 0 when the native call cannot be linked, which callers treat the same as no support.
	 */
	public static int checkSupportId(int id){
		int checkId = 0;
		try {
			checkId = Cocos2dxHelper.checkSupportId(id);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
		return checkId;
	}
	
	/**
	 * apkPath and scPath are passed twice, filling both the primary pair and the trailing pair of
	 * the seven-argument native call.
	 */
	public static void setResourcePathInfo(int id,String apkPath,String scPath,String lanPath,String filePath){
		try {
			Cocos2dxHelper.setResourcePathInfo(id, apkPath, scPath, lanPath, filePath,apkPath,scPath);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}
	
	public static void viewOn(){
		try {
			Cocos2dxHelper.viewOn();
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}
	
	public static void viewOff(){
		try {
			Cocos2dxHelper.viewOff();
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}
	
	public static void resetScreen(int type){
		try {
			Cocos2dxHelper.resetScreen(type);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 更新锁屏未接电话和短信的情况
	 */
	public static void updateViewMissCallAndSMS(Context context, int callCount, int smsCount) {
		
		// A change in the count or in the last missed-call date triggers an update. A count of 0
		// or less clears the stored state and sends "0" and "" under codes 1 and 8; SMS below does
		// the same with codes 2 and 9.
		if (LAST_MISS_CALL != callCount || !CallAndSmsHelper.getInstance(context).getLastMissCallDate().equals(LAST_MISS_CALL_TIME)) {
			if (callCount > 0) {
				LAST_MISS_CALL = callCount;
				LAST_MISS_CALL_TIME = CallAndSmsHelper.getInstance(context).getLastMissCallDate();
				setUserData(1, "" + callCount);
				setUserData(8, LAST_MISS_CALL_TIME);
			} else {
				LAST_MISS_CALL = 0;
				LAST_MISS_CALL_TIME = "";
				setUserData(1, "0");
				setUserData(8, "");
			}
			
			Log.e(TAG, "updateViewMissCallAndSMS missCall=" + callCount);
		}
		
		if (LAST_MISS_SMS != smsCount || !CallAndSmsHelper.getInstance(context).getLastMissSmsDate().equals(LAST_MISS_SMS_TIME)) {
			if (smsCount > 0) {
				LAST_MISS_SMS = smsCount;
				LAST_MISS_SMS_TIME = CallAndSmsHelper.getInstance(context).getLastMissSmsDate();
				setUserData(2, "" + smsCount);
				setUserData(9, LAST_MISS_SMS_TIME);
			} else {
				LAST_MISS_SMS = 0;
				LAST_MISS_SMS_TIME = "";
				setUserData(2, "0");
				setUserData(9, "");
			}
			
			Log.e(TAG, "updateViewMissCallAndSMS missSms=" + smsCount);
		}
	}
	
	public static void initCocos2dx(Context activity) {
		// Sends the result of DeviceUtils.checkDevice as "1" or "0" under user data code 6.
		setUserData(6,(DeviceUtils.checkDevice(activity)? "1" : "0"));
	}
	
	/**
	 * Passes the context to both the engine helper and the bitmap renderer.
	 */
	public static void initCocos2dContext(Context activity) { 
		try {
			Cocos2dxHelper.setPkgInfo(activity);
			Cocos2dxBitmap.setContext(activity);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}
}
