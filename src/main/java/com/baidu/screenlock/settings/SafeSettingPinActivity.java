/*
 * Lets the user set a PIN lock password by typing it into two fields. onCreate inflates the
 * layout, then init looks up the views, and only after that does initListener attach the handlers.
 * The OK handler checks the two texts for emptiness and equality. Only a matching non-empty pair
 * is saved to SettingsConfig with type "type_safe_password", and then Ios7BilayerLockActivity
 * opens with "from" set to "pin". The cancel button only empties both fields; the title back
 * button closes the screen.
 */
package com.baidu.screenlock.settings;

import com.baidu.screenlock.core.R;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.screenlock.core.lock.lockcore.manager.LockViewFactory;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.nd.hilauncherdev.common.util.ToastUtil;

public class SafeSettingPinActivity extends Activity {
	
	EditText newPassword;
	
	EditText repeatPassword;
	
	private Button ok;
	
	private Button cancel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.passwd_settings_pin_layout);
		((TextView) findViewById(R.id.title_text)).setText(R.string.safe_settings_for_pin);
		findViewById(R.id.title_back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		init();
		// initListener calls methods on ok and cancel, so init must run first or those fields
		// would still be null.
		initListener();
	}

	private void init() {
		
		newPassword = (EditText) findViewById(R.id.settings_app_lock_new_password);
		repeatPassword = (EditText) findViewById(R.id.settings_app_lock_repeat_password);
		cancel = (Button) findViewById(R.id.settings_app_cancel);
		ok = (Button) findViewById(R.id.settings_app_ok);
	}

	private void initListener() {
		
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String newPass = newPassword.getText().toString();
				String repeatPass = repeatPassword.getText().toString();
				// The branches are checked in order and the first that fits wins. Only an empty
				// string counts as empty, so a text of spaces passes these checks. Example: new
				// "1234" with an empty repeat falls to the third branch, which shows a toast and
				// leaves both fields as typed.
				if ("".equals(newPass) && "".equals(repeatPass)) {

					ToastUtil.showToastById(SafeSettingPinActivity.this, R.string.settings_null_new_password_null_tip);
					newPassword.setText("");
					repeatPassword.setText("");

				} else if ("".equals(newPass)) {

					// The new field is already empty here, so clearing the repeat field makes the
					// user type the pair again.
					ToastUtil.showToastById(SafeSettingPinActivity.this, R.string.settings_null_new_password_tip);
					repeatPassword.setText("");

				} else if ("".equals(repeatPass)) {

					ToastUtil.showToastById(SafeSettingPinActivity.this, R.string.settings_repeat_new_password_tip);

				} else if (!newPass.equals(repeatPass)) {

					// Example: "1234" against "1243" clears both fields, so the user enters both
					// again.
					ToastUtil.showToastById(SafeSettingPinActivity.this, R.string.settings_diff_new_password_tip);
					newPassword.setText("");
					repeatPassword.setText("");

				} else {

					// 保存
					SettingsConfig.getInstance(SafeSettingPinActivity.this).setLockSafeType("type_safe_password");
					// The text is stored exactly as typed. There is no length or character check
					// in this handler.
					SettingsConfig.getInstance(SafeSettingPinActivity.this).setLockPassword(newPass);

					Intent intent = new Intent(SafeSettingPinActivity.this, Ios7BilayerLockActivity.class);
					intent.putExtra("from", "pin");
					startActivity(intent);
					finish();
				}

			}

		});

		cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//--- reset ---//
						newPassword.setText("");
						repeatPassword.setText("");						
					}
				});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result from the backup unlock screen closes this one, whatever resultCode is.
		if (requestCode == BackupUnlockActivity.BACKUP_UNLOCK_RESULT) {
			finish();
		}
	}
	
	/**
	 * The positive button closes this screen. The other button blanks the backup unlock value and
	 * opens BackupUnlockActivity for a result, which onActivityResult turns into finish.
	 */
	private void showDlg(String title, String msg) {
        LockViewFactory.getAlertDialog(this, -1, title, msg, getString(R.string.ok), getString(R.string.app_lock_backup_unlock_title), 
        		new DialogInterface.OnClickListener() {
    		
    		@Override
    		public void onClick(DialogInterface dialog, int which) {
    			SafeSettingPinActivity.this.finish();
    		}
    	}, new DialogInterface.OnClickListener() {
    		
    		@Override
    		public void onClick(DialogInterface dialog, int which) {
    			SettingsConfig.getInstance(SafeSettingPinActivity.this).setSafeBackupUnlock("");
    			Intent it = new Intent(SafeSettingPinActivity.this, BackupUnlockActivity.class);
    			startActivityForResult(it, BackupUnlockActivity.BACKUP_UNLOCK_RESULT);
    		}
    	}).show();	
	}
}
