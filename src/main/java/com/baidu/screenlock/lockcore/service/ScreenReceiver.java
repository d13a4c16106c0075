/*
 * Receiver for the screen, theme, wallpaper, enforce-unlock and alarm broadcasts that LockService
 * registers; nothing runs unless the lock is enabled. For screen on and off it decides whether the
 * phone is busy from the call state, the top activity, isWeiXinHandSet and, below API 21,
 * LockControl.checkTopTask. When the phone is idle it starts the locker on screen-off, and it
 * starts unlock checks on screen-on. Theme and wallpaper broadcasts switch skins through
 * LockService.updateThemePathForZns or the default iOS8 lock, while the enforce-unlock and alarm
 * broadcasts hide, release or restore the lock.
 */
package com.baidu.screenlock.lockcore.service;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.common.constants.LockCommonGlobal;
import com.baidu.screenlock.core.common.pushmsg.PushManager;
import com.baidu.screenlock.core.common.pushmsg.PushManager.PushParserType;
import com.baidu.screenlock.core.lock.lockcore.manager.LockConstants;
import com.baidu.screenlock.core.lock.lockcore.manager.LockControl;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.dxlock.DxLockUtil;
import com.baidu.screenlock.floatlock.view.FloatLockDefaultView;
import com.baidu.screenlock.lockcore.activity.mini.LockMiniUtil;
import com.baidu.screenlock.lockcore.cocos2dx.Cocos2dxLockerApi;
import com.baidu.screenlock.lockcore.lockview.FloatViewMgr;
import com.baidu.screenlock.lockcore.manager.LockSoundManager;
import com.baidu.screenlock.util.LockUtil;

class ScreenReceiver extends BroadcastReceiver {

	ScreenReceiver(LockService lockService) {
		service = lockService;
	}

	final LockService service;
	
	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		Log.e("LockService", "LockSDK　LockService action ---> " + intent.getAction());

		final boolean lockIsOpen = SettingsConfig.getInstance(service)
				.getOpenLock();
		Log.d("LockService", "LockSwitch-->" + lockIsOpen);
		// With the lock switched off, every action is ignored, including theme changes.
		if (!lockIsOpen)
			return;

		final TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			if (!LockerMgr.isAndroidSystemPwd(LockCommonGlobal.getApplicationContext())) {
				// 只有非系统键盘锁屏的时候才disable系统锁屏
				KeyGuardLocker.getInstance(service).disableKeyGuard();
			}
			//判断是否有设置灭屏音乐
			Cocos2dxLockerApi.setThemeSound();
			
			final boolean isPlayOffInScreenSound = SettingsConfig.getInstance(LockCommonGlobal.getApplicationContext()).getOffScreenSound() ;
			// hasOffScreenSound lets the screen-off sound play once, until LockService.onCreate
			// clears the flag again.
			if(!LockConstants.hasOffScreenSound && isPlayOffInScreenSound){
				LockConstants.hasOffScreenSound = true;
				LockSoundManager.getInstance(service.getApplicationContext()).playSound(0);
			}
			// The unlock-in-progress flags of the float and mini lock views are reset on every
			// screen-off.
			FloatLockDefaultView.isUnLock = false;
			LockMiniUtil.isUnLocking = false;
		}
		if (Intent.ACTION_SCREEN_ON.equals(action)
				|| Intent.ACTION_SCREEN_OFF.equals(action)) {
			Log.d("LockService", "ScreenReceiver=getCallState");
			final int callState = tm.getCallState();
			// Starts as idle (1); each check below can only lower it to 0, and states other than
			// offhook or ringing leave it at 1.
			int isPhoneIdle = 1;
			switch (callState) {
			case TelephonyManager.CALL_STATE_IDLE:
				Log.d("LockService", "ScreenReceiver=CALL_STATE_IDLE");
				isPhoneIdle = 1;
				break;

			case TelephonyManager.CALL_STATE_OFFHOOK:
				Log.d("LockService", "ScreenReceiver=CALL_STATE_OFFHOOK");
				isPhoneIdle = 0;
				break;

			case TelephonyManager.CALL_STATE_RINGING:
				Log.d("LockService", "ScreenReceiver=CALL_STATE_RINGING");
				isPhoneIdle = 0;
				break;
			}

			if (isPhoneIdle != 0 && LockService.isCallOnTopActivy(context)) {
				// 判断是否锁屏打开并不是通过广播故不用判断广播问题
				isPhoneIdle = 0;
			}
			// The isWeiXinHandSet check runs only on screen-off and may schedule proximity
			// monitoring as a side effect.
			if (isPhoneIdle != 0 && Intent.ACTION_SCREEN_OFF.equals(action)
					&& service.isWeiXinHandSet(context)) {
				isPhoneIdle = 0;
			}

			if (isPhoneIdle != 0 && Build.VERSION.SDK_INT < 21
					&& LockControl.checkTopTask(service.getApplicationContext(), 2, false)) {
				isPhoneIdle = 0;
			}

			// Screen-on ends any proximity monitoring that the screen-off check started, and
			// clears the shared field.
			if (Intent.ACTION_SCREEN_ON.equals(action)
					&& service.sensorHolder != null) {
				service.sensorHolder.unRegisterListener();
				service.sensorHolder = null;
			}

			// On screen-on with a ringing call or a visible call screen, a locked float lock is
			// released, but only once LockControl's mode-2 check confirms through
			// CallCheckCallback.
			if (Intent.ACTION_SCREEN_ON.equals(action)
					&& (callState == TelephonyManager.CALL_STATE_RINGING || LockService.isCallOnTopActivy(context))) {
				Log.d("LockService", "ACTION_SCREEN_ON-->isCallOnTopActivy");
				if(SettingsConfig.getInstance(service.getApplicationContext()).getSettingsOpenFloatLock()){
					if (FloatViewMgr.getInstance().isLock()) {
						Log.d("LockService", "ACTION_SCREEN_ON-->isCallOnTopActivy  1");
						
						LockControl.startCheckTask(context,
								2,
								new CallCheckCallback(this));
						HiAnalytics.instance(service.getApplicationContext()).submitEvent(
								service.getApplicationContext(), 39500202,
								"2");
					}
				}
			}

			// The locker starts on screen-off only when the phone is idle, hasLaunched is false
			// and DxLockUtil.checkDxLockScreenOpen is false; an offhook call gives isPhoneIdle 0,
			// so no locker starts.
			if (isPhoneIdle != 0
					&& !LockConstants.hasLaunched
					&& Intent.ACTION_SCREEN_OFF.equals(action)
					&& !DxLockUtil.checkDxLockScreenOpen(service.getApplicationContext())) {
				Log.d("LockService", "startLocker-->ACTION_SCREEN_OFF startLocker");
				LockerMgr.startLocker(context);

				HiAnalytics.instance(context).everydayEvent(context);
			}

			if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				FloatViewMgr.getInstance().onScreenOff();
				// Screen-off stops any running LockControl check, including one started on the
				// previous screen-on.
				LockControl.stopCheck();
			}
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				FloatViewMgr.getInstance().onScreenOn();
				if (FloatViewMgr.getInstance().isLock()) {
					LockControl.startCheckTask(context,
							3,
							new ScreenOnCheckCallback(this));
				}
				PushManager.pushInfo(context, PushParserType.LOCK_SCREEN);
			}
			// Every screen on or off action is passed to Cocos2dx.
			Cocos2dxLockerApi.changeDeviceMd(action);
		} else if ("com.nd.android.pandahome.THEME_INFO".equals(action)
				|| "com.dianxinos.dxhome.THEME_INFO".equals(action)) {
			DebugUtil.e("LockService", action);

			// 当前跟随主题换肤开关为点亮时才换肤（这样当用户关闭开关时即使点击了主题商店的默认锁屏，主题也不会换成默认锁屏）
			final String packageName = intent.getStringExtra("packageName");
			// A missing packageName counts as the theme store, as does cn.com.nd.s; theme
			// broadcasts from other packages are ignored.
			boolean isThemeStore = packageName == null || "cn.com.nd.s".equals(packageName);
			
			if (isThemeStore) {
				if (!SettingsConfig.getInstance(service).getFollowThemeChangeSkin()) {
					return;
				}
				
				final String themeid = intent.getStringExtra("themeid");
				final String skinFile = intent.getStringExtra("skinPath");
				// Sets the mini lock's first-create flag, applies the theme, then broadcasts the
				// local refresh action.
				LockMiniUtil.isfirstCreate = true;
				service.updateThemePathForZns(themeid, skinFile);
				context.sendBroadcast(new Intent("com.nd.lock.internal.local.lock.refresh"));
				HiAnalytics.instance(context).submitEvent(context, 14072408);
			} 
		} else if ("cn.com.nd.s.LOCK_WALLPAPER".equals(action)) {
			// The lock-wallpaper action resets to the default iOS8 lock.
			LockMiniUtil.isfirstCreate = true;
			LockerMgr.setDefaultIOS8Lock(context);	
			
			HiAnalytics.instance(context).submitEvent(context, 39900214);
		} else if (LockService.ACTION_UPDATE_LOCK_ENFORCE_UNLOCK.equals(action)) {
			final String packageName = intent.getStringExtra("packageName");
			// Only the one hard-coded package can force the lock hidden; setHideLockView(true)
			// lets phone idle or alarm done restore the lock later.
			if (packageName != null && "com.example.themedemo".equals(packageName)) {
				if (FloatViewMgr.getInstance().isLock()) {
					LockControl.setHideLockView(true);
					FloatViewMgr.getInstance().hideLockView();
				}
				if(!SettingsConfig.getInstance(service.getApplicationContext()).getSettingsOpenFloatLock()){
					LockUtil.sendActivityCloseCalling(service.getApplicationContext());
				}
			}
		}else if(LockService.ALARM_DONE_ACTION.equals(action)){//停止
			// When an alarm finishes, the lock is restored only if it was hidden.
			if(LockControl.getHideLockView()){
				LockerMgr.startLocker(context);
			}
		}else if(LockService.ALARM_ALERT_ACTION.equals(action)){//开始
			// When an alarm starts, a locked float view is released and two analytics events are
			// reported.
			if (FloatViewMgr.getInstance().isLock()) {
				FloatViewMgr.getInstance().unLockforShortCut(null, false);
				HiAnalytics.instance(service.getApplicationContext()).submitEvent(
						service.getApplicationContext(), 39500202,
						"1");
				HiAnalytics.instance(service.getApplicationContext()).submitEvent(service.getApplicationContext(), 50010203); //闹钟解除锁屏数据上报
				
			}
		}
	}

}
