/*
 * Lets the user enter a new number password on the number pad in create mode. It then saves the
 * password as the active lock, under the type the check screen uses for number pads, and opens the
 * lock settings screen with from=pin. Cancelling just closes the screen and leaves the stored type
 * and password unchanged.
 */
package com.baidu.screenlock.floatlock.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;

import com.baidu.passwordlock.base.BaseColorPasswordView.PwdMode;
import com.baidu.passwordlock.number.NumberPasswordView;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.settings.Ios7BilayerLockActivity;

/**
 * 数字密码
 */
public class SafeSettingNumberPwdActivity extends Activity {

	private NumberPasswordView.OnCreateListener mOnCreateListener = new NumberPasswordView.OnCreateListener() {
		@Override
		public void onCancel() {
			finish();
		}

		@Override
		public void onFinish(String mFirstPassword) {
			SettingsConfig.getInstance(SafeSettingNumberPwdActivity.this).setLockSafeType("type_safe_password");
			SettingsConfig.getInstance(SafeSettingNumberPwdActivity.this).setLockPassword(mFirstPassword);
			Intent intent = new Intent(SafeSettingNumberPwdActivity.this, Ios7BilayerLockActivity.class);
			intent.putExtra("from", "pin");
			startActivity(intent);
			SafeSettingNumberPwdActivity.this.finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		NumberPasswordView mNumberPasswordView = new NumberPasswordView(getApplicationContext());
		mNumberPasswordView.setBackgroundColor(Color.BLACK);
		mNumberPasswordView.setOnCreateListener(mOnCreateListener);
		// Create mode goes with the OnCreateListener set above; the check screen uses
		// NUMBER_UNLOCK with an unlock listener instead.
		mNumberPasswordView.setMode(PwdMode.NUMBER_CREATE);
		mNumberPasswordView.setColors(SettingsConfig.getInstance(getApplicationContext()).getSettingsPwdColors());
		setContentView(mNumberPasswordView);
	}
}
