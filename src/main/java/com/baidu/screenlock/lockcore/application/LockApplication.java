/*
 * Sets up shared state each time one of the app's processes starts. onCreate stores the context
 * globally, runs version bookkeeping, prepares the lock directory, loads the native library for
 * the cocos2d-x engine and initializes the analytics, ad and login SDKs. It then sets up the live
 * wallpaper in the wallpaper process and starts the lock service when locking is enabled. The
 * first time a version name is seen, initConfig runs a one-time migration: defaults for a new user
 * or upgrade steps keyed on the last recorded version code for an existing user. Background tasks
 * then copy bundled themes and build the default notification receiver list. All settings go
 * through the SettingsConfig singleton.
 */
package com.baidu.screenlock.lockcore.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import cn.com.nd.screenlock.R;
import cn.com.nd.screenlock.core.CrashHandler;

import com.baidu.passwordlock.anim.PwdViewAnimation;
import com.baidu.passwordlock.notification.NotificationTheme;
import com.baidu.passwordlock.notification.NotificationUtil;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.analytics.HiTMAnalytics;
import com.baidu.screenlock.core.common.constants.LockCommonGlobal;
import com.baidu.screenlock.core.common.manager.Logger;
import com.baidu.screenlock.core.lock.lockcore.manager.ConfigHelper;
import com.baidu.screenlock.core.lock.lockcore.manager.LockBackgroundManager;
import com.baidu.screenlock.core.lock.lockcore.manager.LockControl;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.core.lock.widget.Ios8DateView;
import com.baidu.screenlock.core.upgrade.main.UpdateBaseInfo;
import com.baidu.screenlock.floatlock.service.ThemeApplyService;
import com.baidu.screenlock.lockcore.manager.LockCommonManager;
import com.baidu.screenlock.lockcore.service.LockerMgr;
import com.baidu.screenlock.settings.appselect.AppSelectActivity;
import com.baidu.screenlock.settings.feedback.SendError;
import com.baidu.screenlock.theme.CopyRecommendTheme;
import com.baidu.screenlock.util.LockUtil;
import com.vellano.account.login.LoginManager;
import com.dian91.ad.AdvertSDKManager;
import com.nd.analytics.NdAnalytics;
import com.nd.hilauncherdev.common.util.FileUtils;
import com.nd.hilauncherdev.common.util.StringUtils;
import com.nd.hilauncherdev.common.util.DeviceUtils;
import com.nd.hilauncherdev.common.util.ThreadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;

public class LockApplication extends Application{

	@Override
	public void onCreate() {
	    super.onCreate();
	    // getCurProcessName can return null, which string concatenation prints as "null".
	    Log.d("LockApplication", "onCreate..." + "  process: " + getCurProcessName(getApplicationContext()) + "");
		// A link error anywhere in this block skips its remaining steps, including the service
		// start, but the analytics and background setup below still run.
		try{
			LockCommonGlobal.setApplicationContext(this);
			initConfig();
			LockUtil.initLockDir();
			initCocos2Dx();
			initAdvertSDK();
			// Live wallpaper setup happens only in the process named with the ":wallpaper" suffix,
			// never in the main process.
			if (!isMainProcess(getApplicationContext()) 
					&& isLiveWallpaperProcess(getApplicationContext())) {
				LockerMgr.initLiveWallpaper(this);
			}
			
			/**
			 * 启动锁屏服务
			 */
			if(SettingsConfig.getInstance(LockApplication.this).getOpenLock()){
				LockerMgr.tryToStartService(this);
			}
		}catch(UnsatisfiedLinkError e){
			Log.d("LockApplication", e.toString());
		}
		HiTMAnalytics.init(getApplicationContext());
		Logger.logStart();
		
		try {
	        /**
	         * 初始化动态背景
	         */
			LockBackgroundManager.getInstance();
        } catch (Exception e) {
        	e.printStackTrace();
        }
	}
	
	private void initCocos2Dx(){
		// loadLibrary swallows its own failures, so the screen size below is handed to the engine
		// even if the library did not load.
		LibManager.loadLibrary("lockscreen");
		// Index 0 holds the width and index 1 the height.
		int [] screenResolution = LockCommonManager.getDisplayScreenResolution(getApplicationContext());
        Cocos2dxHelper.useUserScreen = true;
		Cocos2dxHelper.screenWidth = screenResolution[0];
		Cocos2dxHelper.screenHeight = screenResolution[1];
	}
	
	private void initAdvertSDK() {
		try {
			// One try covers all three calls, so an exception from the ad SDK also skips login
			// initialization.
			HiAnalytics.instance(getApplicationContext());
			AdvertSDKManager.init(this, 66,
					NdAnalytics.getChannel(getApplicationContext()));
			LoginManager.getInstance().initialize(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initVersionUpdate() {
		// Registers the package name, a directory on external storage and a certificate key from
		// resources with the update module.
		UpdateBaseInfo.initData(getPackageName(),Environment.getExternalStorageDirectory().getPath()+"/91zns",getString(R.string.update_certify_key));
	}
	
	private void initConfig() {
		try {
			// The update setup and the crash handler run on every start; the migration below runs
			// only when the current version name has not been recorded before.
			initVersionUpdate();
			CrashHandler.getInstance().init(getApplicationContext());
			String versionName = DeviceUtils.getVersionName(getApplicationContext());
			if(SettingsConfig.getInstance(LockApplication.this).isFirstInstallVersionName(versionName)) {
				// doForNewVersion must run before the version name list and last version code are
				// saved, because it reads both to tell new users from upgrading ones and to choose
				// which upgrade steps apply.
				doForNewVersion();
				SettingsConfig.getInstance(LockApplication.this).setVersionNameList(versionName);
				SettingsConfig.getInstance(LockApplication.this).setLastVersionCode(DeviceUtils.getVersionCode(getApplicationContext()));
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private void doForNewVersion() {
		SendError.clearTodayCrash(LockApplication.this);
		SettingsConfig.getInstance(LockApplication.this).setSendErrorMailTimeCount(0);//重置当天发送次数
		SettingsConfig.getInstance(LockApplication.this).setCrashVersionCount(0);//重置当天处理的最新版本中崩溃数量
		// An empty version name list means no earlier version was ever recorded, so the user is
		// treated as new.
		if(StringUtils.isEmpty(SettingsConfig.getInstance(LockApplication.this).getVersionNameList())) {//毫无锁屏记录，为新用户
			doForNewUserOneTime();
		} else {
			doForOldUserOneTime();
		}
		// The theme copy is queued on a background thread, so it can finish after onCreate
		// returns.
		copyRecommTheme();

        NotificationUtil.addAdaptionLists(this);

	}
	
	private void copyRecommTheme() {
		ThreadUtil.execute(new CopyRecommendThemeTask(this));
	}
	
	/**
	 * 新用户一次性默认设置
	 */
	private void doForNewUserOneTime() {
		//新用户通知音默认为所有电话短信
		SettingsConfig.getInstance(LockApplication.this).setLockToneType(getString(R.string.pref_lock_sound_msg_options));
		//息屏通知灯效默认开启
		SettingsConfig.getInstance(LockApplication.this).setOffScreenSound(true);
		// A new user starts with a fixed bundled wallpaper directory under the lock base directory
		// and skin type 4.
		SettingsConfig.getInstance(LockApplication.this).setString(ConfigHelper.CURRENT_WALLPAPER_PATH, LockUtil.BASE_DIR + "/" + "HelloKitty_201412101/");
		SettingsConfig.getInstance(LockApplication.this).setInt("wallpaperSkinType", 4);
		//震动
		SettingsConfig.getInstance(LockApplication.this).setUnlockVibrate(false);
		SettingsConfig.getInstance(LockApplication.this).setSettingsPwdAnimation(PwdViewAnimation.getInstance().getFirst(LockApplication.this));
		SettingsConfig.getInstance(LockApplication.this).setSettingsOpenFloatLock(true); //默认开启悬浮层解锁
		SettingsConfig.getInstance(LockApplication.this).setSettingsOpenLatestStyle(true); //开启个性化推荐主题
		SettingsConfig.getInstance(LockApplication.this).setSettingsIsSwitchForLastestStyle(false);//关闭个性化推荐开关按钮第一次点击动画提示
		//开关机动画
		SettingsConfig.getInstance(LockApplication.this).setScreenOnAnimOpened(false);
		// String.valueOf turns a null manufacturer into "null" so contains cannot throw; for one
		// vendor the floating lock is switched off, overriding the true set above.
		String VENDOR = Build.MANUFACTURER;
		if(new StringBuilder(String.valueOf(VENDOR)).toString().contains("Xiaomi")){
			SettingsConfig.getInstance(LockApplication.this).setSettingsOpenFloatLock(false);
		}
		
		 /**
		  * 系统通知
		  */
        if (!SettingsConfig.getInstance(LockApplication.this).isNotificationReceiverInited()) {
        	setDefaultNotificationReceiver();
        }
        LockerMgr.setDefaultIOS8Lock(getApplicationContext());
        SettingsConfig.getInstance(LockApplication.this).setLockWallpaperType("settings_changing_background");
        SettingsConfig.getInstance(LockApplication.this).setDateGravity(Ios8DateView.DateGravity.CENTER);
        SettingsConfig.getInstance(LockApplication.this).setNeedInstruction(false); //新用户不显示安装后第一次使用引导
        SettingsConfig.getInstance(LockApplication.this).setPoSubscription("289,290,296");
        // Reads the current notification theme and stores its description string back.
        String notifyTheme = SettingsConfig.getInstance(LockApplication.this).getNotificationTheme().getDescription(this);
        SettingsConfig.getInstance(LockApplication.this).setNotificationTheme(notifyTheme);
	}
	
	/**
	 * 老用户升级时的一次性设置
	 */
	private void doForOldUserOneTime() {
		// Each threshold compares against the version code saved before this upgrade; for example,
		// 31010 skips this block, rebuilds receivers (below 31020), resets the theme and data path
		// (below 31060) and resets the date and wallpaper defaults (below 31073).
		if (SettingsConfig.getInstance(this).getLastVersionCode(getApplicationContext()) < 31001) {
			// Notification display is disabled for users with any lock security type other than
			// "type_safe_none".
			if (!"type_safe_none".equals(SettingsConfig.getInstance(LockApplication.this).getLockSafeType())) {
				SettingsConfig.getInstance(LockApplication.this).setSettingsSwitchNotificationDisable(true);
			} else {
				SettingsConfig.getInstance(LockApplication.this).setSettingsSwitchNotificationDisable(false);
			}
		}
		if (SettingsConfig.getInstance(this).getLastVersionCode(getApplicationContext()) < 31020) {
			if (!SettingsConfig.getInstance(LockApplication.this).isNotificationReceiverInited()) {
				setDefaultNotificationReceiver();
			}
		}else if(SettingsConfig.getInstance(this).getLastVersionCode(getApplicationContext()) < 31050){
			NotificationUtil.addHome91ToSelected(LockApplication.this);
		}
		// type is read once and is not updated by the remapping below, so later checks see the old
		// value; a stored 6 becomes 4099 but still fails the 4099 test at the 31073 step.
		int type = SettingsConfig.getInstance(LockApplication.this).getInt("themeSkinType", -1);
		if(type == 6){
			SettingsConfig.getInstance(LockApplication.this).setInt("themeSkinType", 4099);
			// The path under SKIN_APT_PATH is copied to "aptFilePath", the key that
			// resetOldThemeDataPath reads.
			String  aptFilePath = SettingsConfig.getInstance(LockApplication.this).getString(ConfigHelper.SKIN_APT_PATH, "");
			SettingsConfig.getInstance(LockApplication.this).setString("aptFilePath", aptFilePath);
			
		}
		
		if(type == 10){
			SettingsConfig.getInstance(LockApplication.this).setInt("themeSkinType", 4097);	
		}
		
		if (SettingsConfig.getInstance(this).getLastVersionCode(getApplicationContext()) < 31060) {
			SettingsConfig.getInstance(LockApplication.this).setNotificationTheme(NotificationTheme.MATERIAL.getDescription(this));
			resetOldThemeDataPath(this, type);
		} else if(SettingsConfig.getInstance(this).getLastVersionCode(getApplicationContext()) <= 50010 && NotificationTheme.FLAT.equals(SettingsConfig.getInstance(this).getNotificationTheme())){
			SettingsConfig.getInstance(this).setNotificationTheme(NotificationTheme.FLAT.getDescription(this));
		}
		
		if (SettingsConfig.getInstance(this).getLastVersionCode(getApplicationContext()) < 31073) {
			if (type != 4099 && type != 4097) {
				SettingsConfig.getInstance(LockApplication.this).setDateGravity(Ios8DateView.DateGravity.CENTER);
				if (type != 4102
						&& !"settings_custom_background".equals(SettingsConfig.getInstance(LockApplication.this).getLockWallpaperType())) {
					SettingsConfig.getInstance(LockApplication.this).setLockWallpaperType("settings_changing_background");
				}
			} 
			
			SettingsConfig.getInstance(LockApplication.this).setPoSubscription("289,296");
		}
		
		//重置引导标识
        SettingsConfig.getInstance(LockApplication.this).setNeedInstruction(false);
		/*** 一键设置 ***/
		SettingsConfig.getInstance(getApplicationContext()).setOneKeySettingIsOk(true);
		//打开收取短信提示
    	SettingsConfig.getInstance(LockApplication.this).setOpenToolBoxReadSms(true);
	}
	
	private void resetOldDefault() {
		// Acts only when the skin type is 1 or unset (-1) and the recorded skin is empty or a
		// fixed package name; it then copies the old lock theme and restores old defaults.
		int type = SettingsConfig.getInstance(LockApplication.this).getInt("themeSkinType", -1);
		if( type == 1 || type == -1){
			String skin_used = SettingsConfig.getInstance(LockApplication.this).getString("skin_used", "");
			if("cn.com.nd.s".equals(skin_used) || StringUtils.isEmpty(skin_used)){
				CopyRecommendTheme.copyOldLock(LockApplication.this);
				LockerMgr.resetOldDefault(LockApplication.this);
			}
		}
	}
	
	/**
	 * 把旧的apt文件或主题目录移到数据目录
	 */
	public static void resetOldThemeDataPath(Context context,int oldType){
		// An existing file is copied into the data directory with its old type and the method
		// stops; an empty path means there is nothing to move.
		String oldPath = SettingsConfig.getInstance(context).getString("aptFilePath", "");
		if(FileUtils.isFileExist(oldPath)){
			LockerMgr.copyThemeToData(context,oldPath,oldType);
			return;
		}else if(oldPath == null || "".equals(oldPath)){
			return;
		}
		// The trailing slash puts the old directory path in the form getLockDataFilePath is given.
		if (!oldPath.endsWith("/")) {
			oldPath = oldPath + "/";
		}
		String newPath = LockerMgr.getLockDataFilePath(oldPath,context);
		File file = new File(LockerMgr.getLockDataBasePath(context));
		// If the target path already exists in the data base directory nothing is moved; otherwise
		// the first directory found is renamed to the target.
		File[] fileArray = file.listFiles();
		String movePath = "";
		for (File file2 : fileArray) {
			String p = file2.getAbsolutePath();
			if(p.equals(newPath)){
				return;
			}
			if(new File(p).isDirectory()){
				movePath = p;
				break;
			}
		}
		// movePath stays empty when no directory was found, and the rename is attempted only if
		// isFileExist accepts it.
		if(FileUtils.isFileExist(movePath)){
			boolean result = FileUtils.renameFile(movePath, newPath);
			Log.d("LockApplication"," resetOldThemeDataPath renameFile = " + result);
		}
	}
	
	private void setDefaultNotificationReceiver() {
		ThreadUtil.execute(new DefaultNotificationReceiverTask(this));
	}
	
	private String getCurProcessName(Context context) {

		// The current process name is found by matching this pid among running processes; null is
		// returned when none matches.
		int pid = android.os.Process.myPid();

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
				.getRunningAppProcesses()) {

			if (appProcess.pid == pid) {

				return appProcess.processName;
			}
		}
		return null;
	}
	
	/**
	 * 判断是否是主进程
	 * @param context
	 * @return
	 */
	private boolean isMainProcess(Context context) {
    	String processName = getCurProcessName(getApplicationContext());
    	// String.valueOf turns a null name into "null", so equals cannot throw and the result is
    	// false.
    	if (new StringBuilder(String.valueOf(processName)).toString().equals(context.getPackageName())) {
    		return true;
        }
		return false;
	}
	
	/**
	 * 判断是否是动态壁纸进程
	 * @param context
	 * @return
	 */
	private boolean isLiveWallpaperProcess(Context context) {
    	String processName = getCurProcessName(getApplicationContext());
    	if (new StringBuilder(String.valueOf(processName)).toString().equals(context.getPackageName() + ":wallpaper")) {
    		return true;
        }
		return false;
	}
	
	/**
	 * A static nested class, so the task holds only the application reference it is given.
	 */
	static class CopyRecommendThemeTask implements Runnable {
		final LockApplication application;
		CopyRecommendThemeTask(LockApplication application){
			this.application = application;
		}
		/**
		 * Runs on the ThreadUtil executor: copies the recommended themes, then broadcasts a
		 * refresh so the theme plugin sees them.
		 */
		@Override
		public void run() {
			//复制推荐主题到data目录
			CopyRecommendTheme.copyTheme(this.application.getApplicationContext());
			//刷新插件
			ThemeApplyService.sendRefrashBroadcast(this.application.getApplicationContext());
		}
	}

	static class DefaultNotificationReceiverTask implements Runnable {
		final LockApplication application;
		DefaultNotificationReceiverTask(LockApplication application){
			this.application = application;
		}

		/**
		 * Adds the entries of src that are not yet in dst
		 */
		private void filterAndAdd(List<ResolveInfo> dst, List<ResolveInfo> src) {
			// An entry from src is added unless dst already matches it; with an empty dst every
			// entry is added. For example, launchable packages A and B give [A], then B is
			// compared with A, differs, runs off the end and is added.
			Iterator<ResolveInfo> srcIterator = src.iterator();
			while(true) {
				if(srcIterator.hasNext()) {
					boolean isContains;
					ResolveInfo info = srcIterator.next();
					Iterator<ResolveInfo> dstIterator = dst.iterator();
					while(true) {
						if(dstIterator.hasNext()) {
							ResolveInfo resolveInfo = dstIterator.next();
							try {
								// When the package has no launch intent, the first dst entry
								// counts as a match, so such an entry is added only while dst is
								// still empty.
								if(application.getPackageManager().getLaunchIntentForPackage(info.activityInfo.packageName) != null) {
									if(resolveInfo.activityInfo.packageName == null) {
										continue;
									}
									if(!resolveInfo.activityInfo.packageName.equals(info.activityInfo.packageName)) {
										continue;
									}
								}
								isContains = true;
							} catch(Exception e) {
								e.printStackTrace();
								// A lookup error skips this dst entry and moves on to the next
								// one.
								continue;
							}
						} else {
							isContains = false;
						}
						if(!isContains) {
							dst.add(info);
						}
						break;
					}

				} else {
					return;
				}
			}

		}

		@Override
	    public void run() {
		    try {
		        /**
		         * parse default system notification
		         */
		        List<ResolveInfo> list = new ArrayList<ResolveInfo>();
		        // Dialer handlers are gathered first, then SMS viewers, so a package found by both
		        // appears once.
		        Intent intent = new Intent(Intent.ACTION_DIAL);
		        filterAndAdd(list,LockControl.getResolveInfoByIntent(application.getApplicationContext(), intent));
		        /* System sms */
		        intent = new Intent(Intent.ACTION_VIEW);
		        intent.putExtra("sms_body", "The SMS text");
		        intent.setType("vnd.android-dir/mms-sms");
		        filterAndAdd(list,LockControl.getResolveInfoByIntent(application.getApplicationContext(), intent));
		        try {
			        String[] regexStr = application.getResources().getStringArray(R.array.notification_regrx_defaultaddnotifyapkpkg);
					// The loop walks backwards so remove(i) does not shift entries not yet
					// visited; an entry is dropped when its package equals any string in the
					// resource array.
					for(int i=list.size() -1;i >= 0;i--){
						for(String tmp : regexStr){
							if(String.valueOf(tmp).equals(list.get(i).activityInfo.packageName)){
								list.remove(i);
								break;
							}
						}
					}
				}catch(Exception e){}
		        // The filtered list is turned into one stored string using the default filter
		        // list.
		        String notificationReceiver = AppSelectActivity.parsorAppsString(application.getApplicationContext(), list, NotificationUtil.getDefaultFilterApp());
		        SettingsConfig.getInstance(application.getApplicationContext()).setNotificationReceiver(notificationReceiver);
	        } catch (Exception e) {
		        e.printStackTrace();
	        } finally {
	        	// The flag is set in finally, so even a failed run counts as done and the guards
	        	// in the callers will not queue the task again.
	        	SettingsConfig.getInstance(application.getApplicationContext()).setNotificationReceiverInited(true);
	        }			
	    }
	}
}
