/*
 * Asks the user to enter the current lock password and reports the outcome as the activity result.
 * The stored lock type picks either a gesture unlock view or a number pad in unlock mode, both set
 * up from the stored password and colors. The shared listener turns an unlock into RESULT_OK and a
 * cancel into RESULT_CANCELED. When neither type is stored, it returns RESULT_OK at once.
 */
package com.baidu.screenlock.floatlock.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.passwordlock.base.BaseColorPasswordView.PwdMode;
import com.baidu.passwordlock.base.OnUnlockListener;
import com.baidu.passwordlock.gesture.GesturePasswordUnlockView;
import com.baidu.passwordlock.number.NumberPasswordView;
import com.baidu.passwordlock.util.SystemBarTintManager;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;

/**
 * 密码模式检测
 */
public class SafeSettingCheckActivity extends Activity {
	private Context context;

	/**
	 * Shared by both unlock views. Each callback sets the result before finish(), so a caller that
	 * started this screen for a result receives it.
	 */
	private OnUnlockListener mOnUnlockListener = new OnUnlockListener() {

		@Override
		public void onCancel() {
			setResult(Activity.RESULT_CANCELED);
			finish();
		}

		@Override
		public void onUnlock() {
			setResult(Activity.RESULT_OK);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// This must come before setContentView below, because window features cannot be requested
		// once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		String type = SettingsConfig.getInstance(context).getLockSafeType();

		// These type strings are the ones the gesture and number create screens store, so all
		// three classes must keep them in sync.
		if ("type_safe_gest".equals(type)) {
			//  判断是否为手势密码
			GesturePasswordUnlockView mGesturePasswordUnlockView = new GesturePasswordUnlockView(context);
			mGesturePasswordUnlockView.setOnUnlockListener(mOnUnlockListener);
			mGesturePasswordUnlockView.setBackgroundColor(Color.BLACK, 150);
			mGesturePasswordUnlockView.setPassword(SettingsConfig.getInstance(context).getLockPassword());
			mGesturePasswordUnlockView.setColors(SettingsConfig.getInstance(context).getSettingsPwdColors());
			// When this setting returns true, the gesture trail, the point animation and follow
			// mode are all switched off.
			if(SettingsConfig.getInstance(context).getShowGestureLine()){
				mGesturePasswordUnlockView.enableLine(false);
				mGesturePasswordUnlockView.enablePointAnimation(false);
				mGesturePasswordUnlockView.setFollow(false);
			}
			setContentView(mGesturePasswordUnlockView);
		} else if ("type_safe_password".equals(type)) {
			// 判断是否为数字密码
			NumberPasswordView mNumberPasswordView = new NumberPasswordView(context);
			// This screen uses unlock mode with an unlock listener, while the number create screen
			// uses NUMBER_CREATE with an OnCreateListener.
			mNumberPasswordView.setMode(PwdMode.NUMBER_UNLOCK);
			mNumberPasswordView.setBackgroundColor(Color.BLACK, 150);
			mNumberPasswordView.setPassword(SettingsConfig.getInstance(context).getLockPassword());
			mNumberPasswordView.setOnUnlockListener(mOnUnlockListener);
			mNumberPasswordView.setColors(SettingsConfig.getInstance(context).getSettingsPwdColors());
			if(SettingsConfig.getInstance(context).getShowGestureLine()){
				mNumberPasswordView.enablePointAnimation(false);
			}
			setContentView(mNumberPasswordView);
		} else {
			// No gesture or number lock is stored (for example, the type is null or some other
			// value), so there is nothing to check and the caller gets RESULT_OK straight away.
			// The window setup below still runs on the finishing activity.
			setResult(Activity.RESULT_OK);
			finish();
		}

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		new SystemBarTintManager(this);
	}

}
