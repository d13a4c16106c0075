/*
 * A verification screen shown before lock settings change. It reads the configured security type
 * and shows either the gesture view or the number-password view over a translucent black
 * background. With no recognised type it returns RESULT_OK and closes at once, so callers go ahead
 * without a check.
 */
package com.baidu.screenlock.settings;

import com.baidu.screenlock.core.R;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.pwd.GesturePwdView;
import com.baidu.screenlock.pwd.NumberPwdView;

public class SafeCheckActivity extends Activity {
	private View mRoot;
	private LinearLayout gestSecurityPassword, gestPasswd;
	private FrameLayout numSecurityPassword;
	private LinearLayout numPasswd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safe_check);
		
		mRoot = findViewById(R.id.layout_main);
		mRoot.setBackgroundColor(Color.parseColor("#bc000000"));
		
		gestSecurityPassword = (LinearLayout) findViewById(R.id.gest_security_password);
		gestPasswd = (LinearLayout) findViewById(R.id.gest_passwd);
		numSecurityPassword = (FrameLayout) findViewById(R.id.num_security_password);
		numPasswd = (LinearLayout) findViewById(R.id.num_passwd);
		
		String lockSafeType = SettingsConfig.getInstance(this).getLockSafeType();
        if ("type_safe_gest".equals(lockSafeType)) {
        	gestSecurityPassword.setVisibility(View.VISIBLE);
        	gestPasswd.addView(new GesturePwdView(this, true));
        } else if ("type_safe_password".equals(lockSafeType)) {
        	numSecurityPassword.setVisibility(View.VISIBLE);
        	numPasswd.addView(new NumberPwdView(this, true));
        } else {
        	// Any other value, including type_safe_none, passes immediately. The callers'
        	// onActivityResult then proceeds as if the user had verified.
        	setResult(RESULT_OK);
        	finish();
        }
	}
	
}
