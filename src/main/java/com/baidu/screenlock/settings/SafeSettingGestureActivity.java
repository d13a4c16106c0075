/*
 * Lets the user set a gesture lock password by drawing the same pattern twice. mCurrStep starts at
 * STEP_INIT; the first finished gesture is kept in password and the screen moves to STEP_PWD_ONCE,
 * where the next gesture is compared with it. On a match, SettingsConfig stores the gesture type
 * and password, Ios7BilayerLockActivity opens with "from" set to "gesture", and this screen
 * closes. On a mismatch a toast shows and the pad is cleared. The reset button goes back to the
 * first step, and cancel or the title back button close the screen.
 */
package com.baidu.screenlock.settings;

import com.baidu.screenlock.core.R;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.screenlock.core.lock.lockcore.manager.LockViewFactory;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.pwd.GesturePwdView;
import com.nd.hilauncherdev.common.util.ToastUtil;

/**
 * 锁屏手势密码
 */
public class SafeSettingGestureActivity extends Activity {

	private TextView txtTitle;
	private Button tvcancel;
	private Button tvReset;
	
	/**
	 * The first gesture drawn. It is set in STEP_INIT before STEP_PWD_ONCE can be reached, so it
	 * is never null when it is compared.
	 */
	String password;
	
	private final int STEP_INIT = 1;
	private final int STEP_PWD_ONCE = 2;
	/**
	 * Says which pass the next finished gesture belongs to. It changes only through setStep.
	 */
	int mCurrStep = STEP_INIT;
	
	GesturePwdView mPwdpad;
	
	public static void savePassword(Context con, String password) {
		
	}

	/**
	 * Clears the pad and shows the prompt for the given step. A value other than the two step
	 * constants does nothing and leaves mCurrStep as it was.
	 */
	final void setStep(int step) {
		switch(step) {
		case STEP_INIT:
			mPwdpad.clearPassword();
			txtTitle.setText(R.string.app_lock_settings_gesture_draw_to_set);
			mCurrStep = step;
			break;
		case STEP_PWD_ONCE:
			mPwdpad.clearPassword();
			txtTitle.setText(R.string.app_lock_settings_gesture_again);
			mCurrStep = step;
			break;
		}
	}
	
	/**
	 * The positive button closes this screen. The other button blanks the backup unlock value and
	 * starts BackupUnlockActivity for a result, and onActivityResult then closes this screen.
	 */
	private void showDlg(String title, String msg) {
        LockViewFactory.getAlertDialog(this, -1, title, msg, getString(R.string.ok), getString(R.string.app_lock_backup_unlock_title), 
        		new DialogInterface.OnClickListener() {
    		
    		@Override
    		public void onClick(DialogInterface dialog, int which) {
    			SafeSettingGestureActivity.this.finish();
    		}
    	}, new DialogInterface.OnClickListener() {
    		
    		@Override
    		public void onClick(DialogInterface dialog, int which) {
    			SettingsConfig.getInstance(SafeSettingGestureActivity.this).setSafeBackupUnlock("");
    			Intent it = new Intent(SafeSettingGestureActivity.this, BackupUnlockActivity.class);
    			startActivityForResult(it, BackupUnlockActivity.BACKUP_UNLOCK_RESULT);
    		}
    	}).show();	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result from the backup unlock screen closes this one, whatever resultCode is.
		if (requestCode == BackupUnlockActivity.BACKUP_UNLOCK_RESULT) {
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.passwd_settings_gesture_layout);
		((TextView) findViewById(R.id.title_text)).setText(R.string.safe_settings_for_mine);
		findViewById(R.id.title_back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mPwdpad = (GesturePwdView) findViewById(R.id.getpwdview);
		mPwdpad.setNoErrorMark(true);
		mPwdpad.setIsSafeSettingContent();
		tvcancel = (Button) findViewById(R.id.cancel);
		tvReset = (Button) findViewById(R.id.reset);
		txtTitle = (TextView) findViewById(R.id.title);
		
		// Must come after the findViewById calls, because setStep uses mPwdpad and txtTitle.
		setStep(STEP_INIT);

		mPwdpad.setOnCompleteListener(new GesturePwdView.OnCompleteListener() {
			
			@Override
			public void onPwdCorrect() {
			}
			
			@Override
			public void onComplete(String mobile) {
				
				// Example: drawing pattern A in STEP_INIT stores A and asks again. Drawing A in
				// STEP_PWD_ONCE saves it. Drawing B instead shows the toast.
				if (mCurrStep == STEP_INIT) {
					
					password = mobile;
					setStep(STEP_PWD_ONCE);

				} else if (mCurrStep == STEP_PWD_ONCE) {
					
					if (password.equals(mobile)) {
						SettingsConfig.getInstance(SafeSettingGestureActivity.this).setLockSafeType("type_safe_gest");
						SettingsConfig.getInstance(SafeSettingGestureActivity.this).setLockPassword(password);

						Intent intent = new Intent(SafeSettingGestureActivity.this, Ios7BilayerLockActivity.class);
						intent.putExtra("from", "gesture");
						startActivity(intent);
						finish();
					} else {
						
						ToastUtil.showToast(SafeSettingGestureActivity.this, getString(R.string.settings_diff_gesture_password_tip));
						mPwdpad.clearPassword();
					}
				}
			}
		});
		
		
		View.OnClickListener ok = new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				switch (v.getId()) {
				case R.id.reset:
					setStep(STEP_INIT);
					mPwdpad.clearPassword();
					break;
				case R.id.cancel:
					finish();
					break;
				}
			}
		};

		tvcancel.setOnClickListener(ok);
		tvReset.setOnClickListener(ok);
	}

}
