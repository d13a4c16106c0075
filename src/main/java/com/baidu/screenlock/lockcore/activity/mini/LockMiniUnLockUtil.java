/*
 * Turns an action code from the lock engine into an unlock. doUnLockAction picks a callback for
 * the code and sets the shared isUnLocking flag. It then either passes the callback to the given
 * handler's security window or, with no handler, runs the success path at once. Each success path
 * plays the unlock feedback, may start another app such as the camera or dialer, and finishes the
 * activity through finishActivity. Each failure path clears isUnLocking and removes the security
 * window.
 */
package com.baidu.screenlock.lockcore.activity.mini;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;

import cn.com.nd.screenlock.core.LockerFloatViewHandler;

import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.common.constants.LockCommonGlobal;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.lockcore.cocos2dx.Cocos2dxLockerApi;
import com.baidu.screenlock.lockcore.manager.LockSoundManager;
import com.baidu.screenlock.lockcore.service.LockerMgr;
import com.baidu.screenlock.main.LockPasswordUtil;
import com.nd.hilauncherdev.common.util.ActivityUtil;

public class LockMiniUnLockUtil {
	/**
	 * 解锁动作
	 * @param ctx
	 * @param pwdView
	 */
	public static void doUnLockAction(Context ctx, LockerFloatViewHandler pwdView, int jni) {
		
		// While one unlock is in progress, further codes are dropped. The flag is cleared by
		// removeSecurityWindow, by the activity's back key and by its onPause.
		if (LockMiniUtil.isUnLocking) {
			return;
		}

		LockPasswordUtil.NumSucCallBack sucCallback = null;

		// Codes 100, 299 and 301 to 305 unlock plainly. Codes 101 to 106 unlock into the camera,
		// dialer, messages, call log or contacts. Code 202 only starts the user guide, and any
		// unlisted code leaves sucCallback null.
		switch (jni) {
		case 100:// 普通解锁
			LockMiniUtil.isUnLocking = true;
			sucCallback = new UnLockNormal(ctx, pwdView);
			break;
		case 299:
			LockMiniUtil.isUnLocking = true;
			sucCallback = new UnLockNormal(ctx, pwdView);
			break;
		case 101:// 开启照相机
			LockMiniUtil.isUnLocking = true;
			sucCallback = new UnLockOpenCamera(ctx, pwdView);
			break;
		case 102:// 开启电话
			LockMiniUtil.isUnLocking = true;
			sucCallback = new UnLockOpenDial(ctx, pwdView, false);
			break;
		case 103:// 开启短信
			LockMiniUtil.isUnLocking = true;
			sucCallback = new UnLockOpenSms(ctx, pwdView);
			break;
		case 104:// 开启通话记录
			LockMiniUtil.isUnLocking = true;
			sucCallback = new UnLockOpenDial(ctx, pwdView, true);
			break;
		case 105:// 开启短信
			LockMiniUtil.isUnLocking = true;
			sucCallback = new UnLockOpenSms(ctx, pwdView);
			break;
		case 106:// 开启通讯录
			LockMiniUtil.isUnLocking = true;
			sucCallback = new UnLockOpenContent(ctx, pwdView);
			break;
		case 202:
			Cocos2dxLockerApi.setUserGuide();
			break;
		case 301:			
		case 302:
		case 303:
		case 304:
		case 305:
			LockMiniUtil.isUnLocking = true;
			sucCallback = new UnLockOtherType(ctx, pwdView);
			break;
		}
        // Codes 201 and 202 skip the security window. Any other code passes its callback, possibly
        // null, to showSecurityWindow when pwdView is set. With no pwdView, a non-null callback
        // unlocks at once; for example, code 101 with a null handler starts the camera and
        // finishes.
        if (jni != 201 && jni != 202) {//202新手引导
			if (pwdView != null) {
				pwdView.showSecurityWindow(sucCallback);
			} else {
				if (sucCallback != null) {
					sucCallback.sucCallBack();
				}
			}
        }
	}

	
	
	/**
	 * On success this only plays feedback and finishes the activity.
	 */
	static class UnLockNormal implements LockPasswordUtil.NumSucCallBack {
		private Context ctx = null;
		private LockerFloatViewHandler pwdView;

		public UnLockNormal(Context ctx, LockerFloatViewHandler pwdView) {
			this.ctx = ctx;
			this.pwdView = pwdView;
		}

		@Override
		public void failCallBack() {
			removeSecurityWindow(pwdView);
		}

		@Override
		public void sucCallBack() {
			soundAndVibrations();
			finishActivity(ctx);
		}
	}

	/**
	 * Shared failure path: it clears isUnLocking so a later code is accepted, then removes the
	 * security window if there is one.
	 */
	static void removeSecurityWindow(LockerFloatViewHandler pwdView) {
		LockMiniUtil.isUnLocking = false;
		if (pwdView != null) {
			pwdView.removeSecurityWindow();
		}
	}

	public static class UnLockOpenCamera implements LockPasswordUtil.NumSucCallBack {
		private Context ctx = null;
		private LockerFloatViewHandler pwdView;

		public UnLockOpenCamera(Context ctx, LockerFloatViewHandler pwdView) {
			this.ctx = ctx;
			this.pwdView = pwdView;
		}

		@Override
		public void failCallBack() {
			removeSecurityWindow(pwdView);
		}

		@Override
		public void sucCallBack() {
			soundAndVibrations();
			Intent intent = new Intent();
			intent.setAction("android.media.action.STILL_IMAGE_CAMERA");
			// NEW_TASK is required because the intent is started from the application context, not
			// from an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ActivityUtil.startActivity(LockCommonGlobal.getApplicationContext(), intent);
			// The analytics label records which shortcut was used.
			HiAnalytics.instance(ctx).submitEvent(ctx, 14020202, "cameraD");
			finishActivity(ctx);
		}
	}

	public static class UnLockOpenContent implements LockPasswordUtil.NumSucCallBack {
		private Context ctx = null;
		private LockerFloatViewHandler pwdView;

		public UnLockOpenContent(Context ctx, LockerFloatViewHandler pwdView) {
			this.ctx = ctx;
			this.pwdView = pwdView;
		}

		@Override
		public void failCallBack() {
			removeSecurityWindow(pwdView);
		}

		@Override
		public void sucCallBack() {
			soundAndVibrations();
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.setData(Uri.parse("content://com.android.contacts/contacts"));
			ActivityUtil.startActivity(LockCommonGlobal.getApplicationContext(), intent);
			HiAnalytics.instance(ctx).submitEvent(ctx, 14020202, "contentD");
			finishActivity(ctx);
		}
	}

	public static class UnLockOpenDial implements LockPasswordUtil.NumSucCallBack {
		private Context ctx = null;
		/**
		 * True for code 104, which opens the call log list instead of the dialer.
		 */
		boolean isSetting = false;
		private LockerFloatViewHandler pwdView;

		public UnLockOpenDial(Context ctx, LockerFloatViewHandler pwdView, boolean isSetting) {
			this.ctx = ctx;
			this.pwdView = pwdView;
			this.isSetting = isSetting;
		}

		@Override
		public void failCallBack() {
			removeSecurityWindow(pwdView);
		}

		@Override
		public void sucCallBack() {
			soundAndVibrations();
			Intent intent = new Intent(Intent.ACTION_DIAL);
			// The call-log intent fully replaces the ACTION_DIAL intent.
			if (isSetting) {
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setType("vnd.android.cursor.dir/calls");
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ActivityUtil.startActivity(LockCommonGlobal.getApplicationContext(), intent);
			HiAnalytics.instance(ctx).submitEvent(ctx, 14020202, "phoneD");
			finishActivity(ctx);
		}
	}

	public static class UnLockOpenSms implements LockPasswordUtil.NumSucCallBack {
		private Context ctx = null;
		private LockerFloatViewHandler pwdView;

		public UnLockOpenSms(Context ctx, LockerFloatViewHandler pwdView) {
			this.ctx = ctx;
			this.pwdView = pwdView;
		}

		@Override
		public void failCallBack() {
			removeSecurityWindow(pwdView);
		}

		@Override
		public void sucCallBack() {
			soundAndVibrations();
			// The intent opens the messaging app through the mms-sms directory type.
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setData(Uri.parse("content://mms-sms/"));
			intent.setType("vnd.android-dir/mms-sms");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ActivityUtil.startActivity(LockCommonGlobal.getApplicationContext(), intent);
			HiAnalytics.instance(ctx).submitEvent(ctx, 14020202, "smsD");
			finishActivity(ctx);
		}
	}

	/**
	 * 其他解锁类型(301 ~ 305)
	 */
	public static class UnLockOtherType implements LockPasswordUtil.NumSucCallBack {
		private Context ctx = null;
		private LockerFloatViewHandler pwdView;

		public UnLockOtherType(Context ctx, LockerFloatViewHandler pwdView) {
			this.ctx = ctx;
			this.pwdView = pwdView;
		}

		@Override
		public void failCallBack() {
			removeSecurityWindow(pwdView);
		}

		@Override
		public void sucCallBack() {
			LockMiniUnLockUtil.soundAndVibrations();
			finishActivity(ctx);
		}
	}
	
	/**
	 * Sets isUnLocking and isUnLockSucc, so the activity's onPause keeps isUnLocking set after a
	 * successful unlock.
	 */
	static void soundAndVibrations() {
		LockMiniUtil.isUnLocking = true;
		LockMiniUtil.isUnLockSucc = true;
		// The sound plays unless the tone type setting equals a string resource. Vibration lasts
		// VIBRATE_DURATION when enabled, and the live wallpaper is reset last.
		if(!SettingsConfig.getInstance(LockCommonGlobal.getApplicationContext()).getLockToneType().equals(LockCommonGlobal.getApplicationContext().getString(2131165607))){
			LockSoundManager.getInstance(LockCommonGlobal.getApplicationContext()).playSound(1);
		}
		if(SettingsConfig.getInstance(LockCommonGlobal.getApplicationContext()).getUnlockVibrate()){
			Vibrator vibrator = (Vibrator) LockCommonGlobal.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(LockMiniUtil.VIBRATE_DURATION);// 设置震动 35毫秒
		}
		LockerMgr.resetLiveWallpaper(LockCommonGlobal.getApplicationContext());
	}

    static void finishActivity(Context ctx) {
		// Only an Activity context is finished, after the engine view is turned off. A null or
		// non-Activity context does nothing.
		if (ctx != null) {
			if (ctx instanceof Activity) {
				Cocos2dxLockerApi.viewOff();
				((Activity) ctx).finish();
			}
		}
	}
}
