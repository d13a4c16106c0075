/*
 * Handles the confirm button. It saves the typed phone number, then checks the number, the
 * verification code and the network in that order, stopping at the first failure with a toast.
 * When all pass it dispatches on activity.type.
 */
package com.vellano.account.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.vellano.account.util.Utils2;
import com.dian91.account.R;

/**
 * 确定按钮点击事件
 */
class SubmitClickListener implements View.OnClickListener{
	final RegisterOrBindActivity activity;
	SubmitClickListener(RegisterOrBindActivity activity){
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.phoneNumber = activity.phoneInput.getText().toString();
		if(!Utils2.isPhoneNumber(activity.phoneNumber)){
			Toast.makeText(activity.getApplicationContext(), 
					R.string.account_input_right_phone, 
					Toast.LENGTH_LONG).show();
		}else if (TextUtils.isEmpty(activity.checkCodeInput.getText().toString())) {
			Toast.makeText(activity.getApplicationContext(), 
					R.string.account_input_right_checkcode, 
					Toast.LENGTH_LONG).show();
		}else if(!Utils2.isNetworkAvailable(activity.getApplicationContext())){
			Toast.makeText(activity.getApplicationContext(), 
					R.string.loginsdk_net_err, 
					Toast.LENGTH_SHORT).show();
		}else if(activity.type == 1){
			activity.submitPhoneRequest(false);
		}else if(activity.type == 3){
			activity.loadAgreement();
		}else if(activity.type == 2){
			activity.sendCheckCode();
		}else if(activity.type == 0){
			activity.submitRegister();
		}else if(activity.type == 4){
			activity.submitResetPassword();
		}
	}
}
