/*
 * Long-running started service that drives the lock screen. On creation it disables the system
 * keyguard when that is allowed, starts the locker once early after boot, and registers receivers
 * for screen, theme, wallpaper, alarm, phone-state and system-dialog broadcasts, plus content
 * observers for the call log and SMS conversations. ScreenReceiver and PhoneReceiver call back
 * into it to detect calls and to switch themes, and they share its sensorHolder field with
 * WechatSensorTask and SensorHolder. Below API 22, onStartCommand keeps the service in the
 * foreground with a notification. onDestroy undoes the registrations and, while the lock is still
 * enabled, broadcasts a restart request.
 */
package com.baidu.screenlock.lockcore.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.com.nd.screenlock.WallpaperUtil;
import cn.com.nd.locker.feedback.SensorControl;

import com.baidu.screenlock.core.common.util.AndroidPackageUtils;
import com.baidu.screenlock.core.lock.lockcore.manager.ConfigHelper;
import com.baidu.screenlock.core.lock.lockcore.manager.LockConstants;
import com.baidu.screenlock.core.lock.lockcore.manager.SystemKeyReceiver;
import com.baidu.screenlock.core.lock.lockview.CallAndSmsHelper;
import com.baidu.screenlock.core.lock.service.LockStateManager;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.core.lock.utils.TaskUtil;
import com.baidu.screenlock.deamon.StartDeamon;
import com.baidu.screenlock.lockcore.cocos2dx.Cocos2dxLockerApi;
import com.baidu.screenlock.lockcore.manager.LockCommonManager;
import com.baidu.screenlock.lockcore.manager.LockSoundManager;
import com.baidu.screenlock.plugin.onekeylock.OneKeyLockMgr;
import com.baidu.screenlock.settings.SingleSettingActivity;
import com.baidu.screenlock.theme.AptTypeTheme;
import com.baidu.screenlock.util.LockUtil;
import com.nd.hilauncherdev.common.util.FileUtil;
import com.nd.hilauncherdev.common.util.ThreadUtil;
import com.nd.hilauncherdev.launcher.LauncherAnimationHelp;

import java.io.File;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxSystem;

public class LockService extends Service implements Cocos2dxSystem{
	private static final String TAG = "LockService";
	public static final String ACTION_UPDATE_LOCK_ENFORCE_UNLOCK = "com.nd.android.pandahome.lock.enforce_unlock";
	private final String CONTENT_SMS = "content://mms-sms/conversations/";
	/**
	 * Both observers are static and registered only while null, so an onCreate that finds them
	 * still set registers no second pair; onDestroy unregisters them and nulls them.
	 */
	private static MissCallAndSmsObserver mCallObserver = null;
	private static MissCallAndSmsObserver mSMSObserver = null;
	private PhoneReceiver mPhoneReceiver = null;
	/**
	 * Created along with the instance and registered in onCreate; it reaches back into this
	 * service for updateThemePathForZns, isWeiXinHandSet and sensorHolder.
	 */
	private BroadcastReceiver mScreenReceiver = new ScreenReceiver(this);
	public static final String ALARM_ALERT_ACTION = "com.android.deskclock.ALARM_ALERT";//android5.0系统以上闹钟会有此广播
	public static final String ALARM_DONE_ACTION = "com.android.deskclock.ALARM_DONE";//android5.0系统以上闹钟会有此广播
	/**
	 * Guards bootStartLock against starting the locker again after the first call that passes its
	 * check.
	 */
	public static boolean isStartLock = false;
	public static void bootStartLock(final Context context){
		// Acts only in the first 100 seconds of uptime. At 95,000 ms the quotient is 95 and the
		// locker starts; at 100,000 ms it is 100 and nothing happens. The flag is set before
		// startLocker, so a second call in that window skips the start.
		if (SystemClock.elapsedRealtime() / 1000 < 100 && !isStartLock)
		{
			isStartLock = true;
			LockerMgr.startLocker(context);
		}
	}
	
	/**
	 * 将主背景图转存为JPEG并保留备份
	 */
	private void convertImg(String skinFile){
		// The backup file also marks the work as done: once it exists for a skin, the conversion
		// is not scheduled again.
		File backFile = new File(skinFile + "/res/drawable/panda_lock_main_background_[back].b");
		if(!backFile.exists()){
			File tempFile = new File(skinFile + "/res/drawable/panda_lock_main_background_[temp].b");
			final String path = skinFile + "/res/drawable/panda_lock_main_background.b";
			final File mainFile = new File(path);
			// Runs through ThreadUtil, so the caller goes on writing settings without waiting for
			// the new image.
			ThreadUtil.execute(new ConvertImageTask(this, path, tempFile, mainFile, backFile));
		}
	}
	
	@Override
	public boolean stopService(Intent name) {
		if(SettingsConfig.getInstance(getApplicationContext()).getOverturnLock()){
			SensorControl.getInstance(getApplicationContext()).stop();
		}
		return super.stopService(name);
	}
	@Override
	public IBinder onBind(Intent intent) {
		// Started-only service; binding returns no interface.
		return null;
	}

	@Override
	public void onCreate() {
		Log.d(TAG, "LockSDK　LockService oncreate...");
		if(SettingsConfig.getInstance(this).isStatusBarOneKeyLock()){
			OneKeyLockMgr.showTouchLayout(this);
		}
		final boolean lockIsOpen = SettingsConfig.getInstance(this).getOpenLock();
		// The system keyguard is disabled only when no system password is set and the lock is
		// enabled, so a password-protected system lock stays in force.
		if (!LockerMgr.isAndroidSystemPwd(this)) {
			// 只有open lock的时候才disable系统锁屏
			if (lockIsOpen) {
				KeyGuardLocker.getInstance(this).disableKeyGuard();
			}
		}
		if(lockIsOpen){
			// bootStartLock limits itself to early uptime, while the daemon start here happens
			// whenever the lock is enabled.
			bootStartLock(this);
			StartDeamon.startDeamon(this);
		}
		
		// Registers this service as the static Cocos2dx system hook; soSafeQuit is the
		// Cocos2dxSystem callback it provides.
		Cocos2dxActivity.cocosSystem = this;
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction("com.nd.android.pandahome.THEME_INFO");
		filter.addAction("com.dianxinos.dxhome.THEME_INFO");
		filter.addAction("cn.com.nd.s.LOCK_WALLPAPER");
		filter.addAction(ACTION_UPDATE_LOCK_ENFORCE_UNLOCK);
		if(Build.VERSION.SDK_INT >= 21){
			filter.addAction(ALARM_DONE_ACTION);
			filter.addAction(ALARM_ALERT_ACTION);
		}
		// Priority 1000 places this receiver ahead of lower-priority receivers for ordered
		// deliveries of these actions.
		filter.setPriority(1000);
		registerReceiver(mScreenReceiver, filter);
		// ACTION_CLOSE_SYSTEM_DIALOGS goes to SystemKeyReceiver, a separate receiver that
		// onDestroy unregisters.
		registerReceiver(systemKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

		IntentFilter phoneFilter = new IntentFilter();
		phoneFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		mPhoneReceiver = new PhoneReceiver(this);
		registerReceiver(mPhoneReceiver, phoneFilter);
		// Marks call and SMS counts for reloading; each observer sets the same flag again whenever
		// its data changes.
		CallAndSmsHelper.loadCallAndSms = true;
		if(mCallObserver == null){
			mCallObserver = new MissCallAndSmsObserver(this, new Handler());
			// notifyForDescendants is false for the call log URI, while the SMS observer below
			// passes true so that changes under each conversation URI also reach it.
			getContentResolver().registerContentObserver(android.provider.CallLog.Calls.CONTENT_URI, false, mCallObserver);
		}
		if(mSMSObserver == null){
			mSMSObserver = new MissCallAndSmsObserver(this, new Handler());
			getContentResolver().registerContentObserver(Uri.parse(CONTENT_SMS), true, mSMSObserver);
		}
		// These shared flags are reset for ScreenReceiver: hasLaunched gates the locker start on
		// screen-off, and clearing hasOffScreenSound lets the screen-off sound play again.
		LockConstants.hasLaunched = false;
		LockConstants.hasOffScreenSound = false;
		Cocos2dxLockerApi.initCocos2dx(this);
		
		// Starts SoftUpdateService 60 * 1000 ms, one minute, after creation, through this
		// service's handler.
		handler.postDelayed(new StartSoftUpdateTask(this), 60 * 1000L);
		
		if(SettingsConfig.getInstance(getApplicationContext()).getOverturnLock()){
			SensorControl.getInstance(getApplicationContext()).start();
		}
		// A failure to initialise sound is only printed, so it cannot abort the rest of onCreate.
		try {
			LockSoundManager.getInstance(getApplicationContext()).init_Sound(-1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		LockStateManager.closeOtherLock(this);
	}

	@Override
	public void onDestroy() {
		LockSoundManager.getInstance(getApplicationContext()).soundDestroy();
		// The keyguard is re-enabled whether or not onCreate disabled it.
		KeyGuardLocker.getInstance(this).reenableKeyguard();
		LockUtil.safeUnRegisterReceiver(this, mScreenReceiver);
		if (mPhoneReceiver != null) {
			LockUtil.safeUnRegisterReceiver(this, mPhoneReceiver);
		}
		
		if (mCallObserver != null) {
			getContentResolver().unregisterContentObserver(mCallObserver);
			// Nulling the static observers lets the next onCreate register fresh ones.
			mCallObserver = null;
		}
		
		if (mSMSObserver != null) {
			getContentResolver().unregisterContentObserver(mSMSObserver);
			mSMSObserver = null;
		}
		
		super.onDestroy();
		Log.d(TAG, "LockSDK　LockService onDestroy...");
		if(systemKeyReceiver != null) LockUtil.safeUnRegisterReceiver(this, systemKeyReceiver);
		isNotify = false;
		// isNotify is cleared before foreground is dropped, so a later setNotification posts the
		// booster notification again.
		stopForeground(true);
		// While the lock setting is still on, a restart is requested through the
		// action.restart.UpdateService broadcast.
		if(SettingsConfig.getInstance(this).getOpenLock()){
			sendBroadcast(new Intent("action.restart.UpdateService"));
		}
	}

	/**
	 * 创建前台进程
	 */
	private int NOTIFICATION_ID = 9188;
	/**
	 * Below API 18, foreground starts with an empty Notification under id 0xFFFF. From API 18
	 * through 21 the booster notification is used only while the settings_switch_lock_booster_393
	 * preference is on (it defaults to true), and turning the preference off leaves foreground. At
	 * API 22 and above nothing happens.
	 */
	@SuppressWarnings("deprecation")
	private void setNotification(){
		if(Build.VERSION.SDK_INT < 22){
			if(Build.VERSION.SDK_INT < 18){
				startForeground(0xFFFF, new Notification());
			} else {
				try {
					if(SettingsConfig.getInstance(this).getBoolean("settings_switch_lock_booster_393", true)){
						// isNotify stops repeated onStartCommand calls from posting the
						// notification again.
						if(!isNotify){
							Notification builder = getNoSmallIconNotification();
							// Falls back to an empty Notification if the builder gives null.
							builder = builder == null ? new Notification() : builder;
							startForeground(NOTIFICATION_ID, builder);
							isNotify = true;
						}
					} else {
						isNotify = false;
						stopForeground(true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * True while the booster notification is posted; cleared when the switch is off and in
	 * onDestroy.
	 */
	private boolean isNotify = false;

	@SuppressWarnings ( { "deprecation", "unused" })
	private Notification getNoSmallIconNotification(){
		// Tapping the notification opens SingleSettingActivity with EXTRAS_ITEM_KEY set to the
		// booster switch preference key.
		Intent intent = new Intent(this, SingleSettingActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("EXTRAS_ITEM_KEY", "settings_switch_lock_booster_393");
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				intent, 0);
		Notification.Builder compatBuilder = new Notification.Builder(this);
		compatBuilder.setContentTitle("91锁屏加速器")
			.setContentText("引擎加速，让您拥有顺畅的解锁体验")
			.setContentIntent(contentIntent)
			.setWhen(System.currentTimeMillis())
			.setPriority(Notification.PRIORITY_MIN)
			.setLargeIcon(BitmapFactory.decodeResource(getResources(), 2130837807));
		Notification notification = compatBuilder.build();
		// The icon field is set directly after build(), using the same resource id as the large
		// icon.
		notification.icon = 2130837807;
		return notification;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		if(Build.VERSION.SDK_INT < 22){
			setNotification();
		}
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	/**
	 * Shared mutable slot. WechatSensorTask fills it; SensorHolder.unRegisterListener and
	 * ScreenReceiver on screen-on clear it; MSensorEventListener acts on readings only while it is
	 * set.
	 */
	SensorHolder sensorHolder;

	/**
	 * Returns true when the hard-coded package and activity are on top and either audio is in call
	 * mode or getSettingsUseSensorForWechat is on. In the latter case it also schedules proximity
	 * monitoring 500 ms later. Any other state, or any exception, gives false.
	 */
	protected boolean isWeiXinHandSet(Context context) {
		try {
			ComponentName topActivity = TaskUtil.getTaskTopActivity(context);
			if (topActivity == null)
				return false;
			String packageName = topActivity.getPackageName();
			String className = topActivity.getClassName();
			if (packageName == null || !packageName.equals("com.tencent.mm"))
				return false;
			if (className == null
					|| !className.equals("com.tencent.mm.ui.LauncherUI"))
				return false;
			
			AudioManager audio = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
			if (audio.getMode() == AudioManager.MODE_IN_CALL) {
				return true;
			} else {// 微信手机界面
				// This true makes ScreenReceiver skip the screen-off locker start; the proximity
				// listener set up by WechatSensorTask can start the locker later once a reading
				// equals the sensor's maximum range.
				if (SettingsConfig.getInstance(context).getSettingsUseSensorForWechat()) {
					handler.postDelayed(new WechatSensorTask(this), 500);
					return true;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public SystemKeyReceiver systemKeyReceiver = new SystemKeyReceiver();

	@Override
	public void soSafeQuit() {
		Log.d("LockSystem", "soSafeQuit......");
	}
	
	/**
	 * The service is constructed on the main thread, so tasks posted here run on the main looper.
	 */
	private Handler handler = new Handler();
	/**
	 * Below API 21 it checks the package and class of the top activity of the most recent task;
	 * from API 21 on it checks the name of the first running app process instead. ScreenReceiver
	 * uses the result both to treat the phone as busy and to start the call check on screen-on.
	 */
	public static boolean isCallOnTopActivy(Context context){
		if(Build.VERSION.SDK_INT < 21){
			List<ActivityManager.RunningTaskInfo> taskList = 
					((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
					.getRunningTasks(1);
			// A null or empty task list counts as no call.
			if (taskList == null || taskList.size() <= 0)
				return false;

			ComponentName topActivity = taskList.get(0).topActivity;
			if (topActivity == null)
				return false;
			return isCallActivity(topActivity.getPackageName(), topActivity.getClassName());
		} else {//5.0用新的接口
			return isCallOnTopActivityAfter21(context);
		}
	}
	
	/**
	 * Three rules, tried in order. The exact package com.android.phone matches only two in-call
	 * screen classes. com.android.dialer matches only InCallActivity. Any other package containing
	 * dialer matches when the lower-cased class contains incall; for example, package x.dialer
	 * with class a.InCallUi gives true.
	 */
	private static boolean isCallActivity(String pkg,String clsName){
		boolean isCall = false;
		Log.d(TAG, "isCallOnTopActivy pkg="+pkg+";clsName="+clsName);
		if("com.android.phone".equals(pkg)){
			if("com.android.phone.MiuiInCallScreen".equals(clsName)
					|| "com.android.phone.InCallScreen".equals(clsName)){
				isCall = true;
			}else{
				isCall = false;
			}
		}else if("com.android.dialer".equals(pkg)){
			if("com.android.incallui.InCallActivity".equals(clsName)){
				isCall = true;
			}
		}else if(("" + pkg).contains("dialer") && ("" + clsName).toLowerCase().contains("incall")){
			Log.d(TAG, "isCallOnTopActivy contains="+pkg+";"+clsName);
			isCall = true;
		}
		return isCall;
	}

	@SuppressLint("InlinedApi")
	private static boolean isCallOnTopActivityAfter21(Context context) {

		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE); 
			final List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses(); 
			ActivityManager.RunningAppProcessInfo currentInfo = list.get(0); 
			if(currentInfo != null && currentInfo.processName != null) {
				final String pro = currentInfo.processName.toLowerCase();
				if(pro.contains("phone") || pro.contains("incall")){
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Returns the path unchanged when a file or directory exists there, otherwise null.
	 */
	public static String isFileExist(final String path){
		final File file = new File(path);
		if(!file.exists()) {
			return null;
		}
		return path;
	}
	
	/**
	 * Applies the theme chosen by a broadcast, picking a branch by what the skin directory holds.
	 * Theme id 0 with no skin path falls back to the default iOS8 lock. A light_lock_info.json
	 * marks a light skin. A 91lock_theme.xml marks an apt theme, stored as type 5 along with any
	 * live wallpaper. Otherwise the old .a/.b backgrounds or the screenlock images decide.
	 */
	final void updateThemePathForZns(final String themeId, final String skinFile){
		boolean isInstallApt = false;//是否是安装过的AptTypeTheme

		// Whichever branch follows, the previous live wallpaper file is removed first.
		WallpaperUtil.deleteWallpaper();//清除掉动态壁纸文件
		// A custom wallpaper left by the previous skin is switched back to the default background
		// type.
		if("settings_custom_background".equals(SettingsConfig.getInstance(LockService.this).getLockWallpaperType())){
			SettingsConfig.getInstance(LockService.this).setLockWallpaperType("settings_lock_background");//若上一款皮肤是自定义壁纸，设置回默认壁纸
		}
		
		// Only when the id is 0 and the skin path does not exist is the default iOS8 lock set; an
		// id of 0 with an existing path still goes through the checks below.
		if("0".equals(themeId) && !FileUtil.isFileExists(skinFile + "")){//默认是ios8
			LockerMgr.setDefaultIOS8Lock(this);	
			return;
		}	
		String lockInfoPath = skinFile + "/widget/lockscreen/" + "light_lock_info.json";
		boolean bool = FileUtil.isFileExists(lockInfoPath);
		// Light skins are used in place: aptFilePath points at widget/lockscreen, and
		// themeSkinType comes from LockerMgr.getLockType reading the info file.
		if(bool){//轻量级解析
			SettingsConfig.getInstance(LockService.this).setString("pandaHomeThemeId", themeId);
			SettingsConfig.getInstance(LockService.this).setInt("themeSkinType", LockerMgr.getLockType(lockInfoPath));
			SettingsConfig.getInstance(LockService.this).setString("skin_used", themeId);
			SettingsConfig.getInstance(LockService.this).setString("aptFilePath", skinFile + "/widget/lockscreen/");
		}else if(FileUtil.isFileExists(skinFile + "/" + "widget/lockscreen" + "/" + "91lock_theme.xml")){//最新方式安装AptTypeTheme()
			// Whether the theme id is an installed package is passed to AptTypeTheme, which writes
			// its own settings through putString before the type-5 keys below.
			isInstallApt = AndroidPackageUtils.isPkgInstalled(LockService.this, themeId);
			final AptTypeTheme att = new AptTypeTheme(skinFile,isInstallApt);
			att.putString(LockService.this);
			SettingsConfig.getInstance(LockService.this).setString("pandaHomeThemeId", themeId);
			SettingsConfig.getInstance(LockService.this).setInt("themeSkinType", 5);
			SettingsConfig.getInstance(LockService.this).setString("skin_used", themeId);
			//动态壁纸 设置动态信息
			String livepath = LockCommonManager.getLiveWallPaperPath(skinFile + "/widget/lockscreen/locktheme/91Lock",false);
			// A live wallpaper path found in the theme is stored with wallpaper type 5.
			// LiveWallPaperService is told to apply it only if the Cocos2dx wallpaper service is
			// already running.
			if(livepath!=null){
				SettingsConfig.getInstance(LockService.this).setString(ConfigHelper.CURRENT_WALLPAPER_PATH, livepath);//设置liveWallPaperpath
				SettingsConfig.getInstance(LockService.this).setInt("wallpaperSkinType", 5);//设置动态壁纸skintype
				//调用传值服务开启壁纸
				if(LauncherAnimationHelp.isServiceRunning(LockService.this, "org.cocos2dx.lib.Cocos2dxGLWallpaperService")){
					Intent service=new Intent(LockService.this,LiveWallPaperService.class);
					service.putExtra("cmdType", "apply");
					startService(service);
				}
			}
			
			// After the settings are written, the theme folder is copied into app data as type 5.
			LockerMgr.copyThemeToData(LockService.this, skinFile + "/widget/lockscreen/locktheme/91Lock", 5);
		}else{//加载皮肤	
			File mainLock = new File(skinFile + "/res/drawable/panda_lock_main_background.a");//新皮肤以.a .b 文件判定
			File backLock = new File(skinFile + "/res/drawable/panda_lock_main_background.b");
			File screenLockJPEG = new File(skinFile + "/screenlock/lock_bg.jpg");
	        File screenLockPng = new File(skinFile + "/screenlock/lock_bg.png");
			// With neither the .a nor the .b background present, the skin is recorded as an sdcard
			// skin (type 2) only if screenlock/lock_bg.jpg or lock_bg.png exists. Either way the
			// method returns here.
			if(!mainLock.exists() && !backLock.exists()){
				if(screenLockJPEG.exists() || screenLockPng.exists()){
					WallpaperUtil.deleteWallpaper();
					SettingsConfig.getInstance(LockService.this).saveKey(ConfigHelper.SKIN_USED, skinFile);
					SettingsConfig.getInstance(LockService.this).saveKey(ConfigHelper.SKIN_TYPE, "sdcard");
					SettingsConfig.getInstance(LockService.this).setString("pandaHomeThemeId", themeId);
					SettingsConfig.getInstance(LockService.this).setInt("themeSkinType", 2);
				}				
				return;
			}		
			// Old skins need SUPPOR_QIEGUA_FLAG, which defaults to false; without it the default
			// background and the iOS8 lock are applied instead.
			if(!SettingsConfig.getInstance(LockService.this).getBoolean("SUPPOR_QIEGUA_FLAG", false)){
				SettingsConfig.getInstance(LockService.this).setLockWallpaperType("settings_lock_background");
				LockerMgr.setDefaultIOS8Lock(this);				
				return;
			}
			/*********老皮肤*************/
			convertImg(skinFile);
			SettingsConfig.getInstance(LockService.this).setBoolean("isSpecialApt", false);
			// Stored as type 5 like the apt branch, but aptFilePath points at the skin root rather
			// than widget/lockscreen, and apkFilePath and isSpecialApt are cleared.
			SettingsConfig.getInstance(LockService.this).setString("aptFilePath", skinFile);
			SettingsConfig.getInstance(LockService.this).setString("apkFilePath", "");
			SettingsConfig.getInstance(LockService.this).setString("pandaHomeThemeId", themeId);
			SettingsConfig.getInstance(LockService.this).setInt("themeSkinType", 5);
			SettingsConfig.getInstance(LockService.this).setString("skin_used", themeId);
		}	
	}
}
