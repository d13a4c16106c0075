/*
 * Drives enabling one-key lock from a host activity and manages a shared overlay strip near the
 * top of the screen that triggers the lock. The constructor swaps the activity's Instrumentation
 * for a proxy so each resume of that activity reaches afterResume. accessOneKeyLock starts an
 * install or device-admin request and stores its code in mRequestCode, which afterResume reads to
 * report the outcome through the callback. The overlay is one static StatusBarTouchLayout, created
 * on first use and reused; showTouchLayout adds it to the window manager and hideTouchLayout
 * removes it.
 */
package com.baidu.screenlock.plugin.onekeylock;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.plugin.reflect.FieldUtils;
import com.nd.hilauncherdev.common.util.DisplayUtils;

import java.lang.reflect.Field;

public class OneKeyLockMgr {

	private final static String TAG = OneKeyLockMgr.class.getSimpleName();

	/** Hook */
	final Activity mActivity;

	/** Callback */
	private OneKeyLockSettingCallBack mSettingCallBack;

	public OneKeyLockMgr(Activity activity, OneKeyLockSettingCallBack callBack) {
		this.mSettingCallBack = callBack;
		mActivity = activity;

		initHook();
	}

	class PluginInstrumentation extends Instrumentation {

		final OneKeyLockMgr manager;

		PluginInstrumentation(OneKeyLockMgr manager) {
			super();
			this.manager = manager;
		}

		@Override
		public void callActivityOnResume(Activity activity) {
			super.callActivityOnResume(activity);
			if (activity == manager.mActivity) {
				manager.afterResume();
			}
		}
	}

	/**
	 * CODE_REQUEST_DISABLE when no request is pending, otherwise the code returned by
	 * accessDeviceAdmin; afterResume reads it and then resets it.
	 */
	private int mRequestCode = OneKeyLockSettingUtil.CODE_REQUEST_DISABLE;

	/**
	 * After an install request, if the lock app is now present but no admin is active, activation
	 * is started and its code kept. After an activation request, success is reported only when an
	 * admin is active. Failed checks report nothing, and with no pending request only
	 * onOneKeyLockResume is called.
	 */
	final void afterResume() {
		switch (mRequestCode) {
		case OneKeyLockSettingUtil.CODE_REQUEST_INSTALL:
			if (!OneKeyLockSettingUtil.isNeedInstallOneKeyLockApk(mActivity)) {
				if (!OneKeyLockSettingUtil.isActiveAdmin(mActivity)) {
					mRequestCode = OneKeyLockSettingUtil.accessDeviceAdmin(mActivity);
					// Returning skips the reset below, so the activation request just started is
					// still pending on the next resume.
					return;
				}
				if (mSettingCallBack != null) {
					mSettingCallBack.onOneKeyLockResult(true);
				}
			}
			break;
		case OneKeyLockSettingUtil.CODE_REQUEST_ACCESS:
			if (OneKeyLockSettingUtil.isActiveAdmin(mActivity)) {
				if (mSettingCallBack != null) {
					mSettingCallBack.onOneKeyLockResult(true);
				}
			}
			break;
		default:
			if (mSettingCallBack != null) {
				mSettingCallBack.onOneKeyLockResume();
			}
			break;
		}

		// Cleared so a later resume without a new request is treated as a plain resume.
		mRequestCode = OneKeyLockSettingUtil.CODE_REQUEST_DISABLE;
	}

	/**
	 * Replaces the activity's mInstrumentation field by reflection. If a PluginInstrumentation is
	 * already there, it is kept so proxies are not stacked; any reflection failure is printed and
	 * no hook is installed.
	 */
	private void initHook() {
		try {

			Field mInstField = null;
			mInstField = FieldUtils.getField(mActivity.getClass(),
					"mInstrumentation");
			Instrumentation mInst = (Instrumentation) FieldUtils.readField(
					mInstField, mActivity);

			if (PluginInstrumentation.class.isInstance(mInst)) {
				Log.i(TAG, "Instrumentation has installed,skip");
				return;
			}

			Instrumentation mProxyInst = new PluginInstrumentation(this);

			FieldUtils.writeField(mInstField, mActivity, mProxyInst);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports success at once and returns true when an admin is already active; otherwise starts
	 * the install-or-activate flow and returns false, leaving the result to afterResume.
	 */
	public boolean accessOneKeyLock() {
		if (OneKeyLockSettingUtil.isActiveAdmin(mActivity)) {
			if (mSettingCallBack != null) {
				mSettingCallBack.onOneKeyLockResult(true);
			}
			return true;
		}
		mRequestCode = OneKeyLockSettingUtil.accessDeviceAdmin(mActivity);
		return false;
	}

	private static StatusBarTouchLayout sTouchLayout;

	/**
	 * Double-checked creation of the shared view on first use; later calls refresh its existing
	 * params from current settings. The background is refreshed in both cases.
	 */
	private static void checkLayoutInit(Context context) {
		if (sTouchLayout == null) {
			synchronized (OneKeyLockMgr.class) {
				if (sTouchLayout == null) {
					sTouchLayout = new StatusBarTouchLayout(context);
					updateTouchLayoutParams(sTouchLayout, null);
				}
			}
		} else {
			updateTouchLayoutParams(sTouchLayout,
					(LayoutParams) sTouchLayout.getLayoutParams());
		}
		updateTouchLayoutBackground();
	}

	private static void performRemoveTouchLayout(WindowManager wm) {
		if (sTouchLayout != null && sTouchLayout.getParent() != null) {
			try {
				wm.removeView(sTouchLayout);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The params describe a system-level window that lets touches outside it pass through and
	 * never takes focus. It is 8dp shorter than the status bar and placed 8dp down, so it covers
	 * the lower part of the bar. Its width is screen width times the configured ratio, e.g. 1080px
	 * * 0.5 = 540px.
	 */
	private static void updateTouchLayoutParams(View targetView,
			LayoutParams lp) {
		if (targetView != null) {
			if (lp == null) {
				lp = new LayoutParams();
			}
			Context context = targetView.getContext();
			lp.type = LayoutParams.TYPE_SYSTEM_ERROR;
			lp.flags = LayoutParams.FLAG_LAYOUT_IN_SCREEN
					| LayoutParams.FLAG_NOT_TOUCH_MODAL
					| LayoutParams.FLAG_NOT_FOCUSABLE;
			lp.format = PixelFormat.RGBA_8888;

			/** lp.gravity由配置文件在运行时确定 */
			int topOffset = DisplayUtils.dipToPx(context, 8.0F);
			lp.gravity = SettingsConfig.getInstance(context)
					.getStatusBarOneKeyLockGravity();
			lp.height = DisplayUtils.getStatusBarHeight(context) - topOffset;
			lp.y = topOffset;

			float ratio = SettingsConfig.getInstance(context)
					.getStatusBarOneKeyLockWeight();
			lp.width = (int) (DisplayUtils.getScreenWidth(context) * ratio);

			sTouchLayout.setLayoutParams(lp);
		}
	}

	/**
	 * The view is built on the application context, so the static field holds no activity. It is
	 * added only when it has no parent, so repeated calls do not add it twice; add failures are
	 * printed.
	 */
	public static void showTouchLayout(Context context) {
		if (null != context) {
			Context ctx = context.getApplicationContext();
			WindowManager wm = (WindowManager) ctx
					.getSystemService(Context.WINDOW_SERVICE);
			checkLayoutInit(ctx);
			if (sTouchLayout != null && sTouchLayout.getParent() == null) {
				try {
					wm.addView(sTouchLayout, sTouchLayout.getLayoutParams());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void hideTouchLayout(Context context) {
		if (null != context) {
			WindowManager wm = (WindowManager) context.getApplicationContext()
					.getSystemService(Context.WINDOW_SERVICE);
			performRemoveTouchLayout(wm);
		}
	}

	public static void updateTouchLayoutBackground() {
		if (sTouchLayout != null) {
			SettingsConfig settings = SettingsConfig.getInstance(sTouchLayout
					.getContext());
			updateTouchLayoutBackground(settings.getStatusBarOneKeyLockColor());
		}
	}

	public static void updateTouchLayoutBackground(boolean debugOneKeyLock) {
		if (sTouchLayout != null) {
			sTouchLayout.updateBackgroundColor(debugOneKeyLock);
		}
	}

	public static void startLock(Context context) {
		OneKeyLockSettingUtil.startLock(context);
	}
}
