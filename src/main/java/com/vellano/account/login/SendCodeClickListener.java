/*
 * Stores the typed number on activity.phoneNumber, where later tasks read it, then checks the
 * number and the network before requesting a verification code.
 */
package com.vellano.account.login;

import android.view.View;
import android.widget.Toast;

import com.vellano.account.util.Utils2;
import com.dian91.account.R;

/**
 * 发送验证码按钮点击事件
 */
class SendCodeClickListener implements View.OnClickListener{
	final RegisterOrBindActivity activity;
	SendCodeClickListener(RegisterOrBindActivity activity){
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.phoneNumber = activity.phoneInput.getText().toString();
		if(!Utils2.isPhoneNumber(activity.phoneNumber)){
			Toast.makeText(activity.getApplicationContext(), 
					R.string.account_input_right_phone, 
					Toast.LENGTH_LONG).show();
		}else if(!Utils2.isNetworkAvailable(activity.getApplicationContext())){
			Toast.makeText(activity.getApplicationContext(), 
					R.string.loginsdk_net_err, 
					Toast.LENGTH_SHORT).show();
		}else{
			// The button stays unclickable from here on; SendVerifyCodeFailureTask calls
			// enableSendButton after a failed send.
			activity.sendCodeButton.setClickable(false);
			activity.requestCheckCode();
		}
	}
}
