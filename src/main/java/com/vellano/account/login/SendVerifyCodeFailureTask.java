/*
 * Reports a failed verification-code send on the UI thread. It dismisses any progress dialog,
 * toasts the server message and calls enableSendButton so the user can try again.
 */
package com.vellano.account.login;

import android.widget.Toast;

import com.vellano.account.util.ApiResult;

class SendVerifyCodeFailureTask implements Runnable{
	final SendVerifyCodeTask task;
	private final ApiResult result;
	
	SendVerifyCodeFailureTask(SendVerifyCodeTask task, ApiResult result){
		this.task = task;
		this.result = result;
	}
	
	public void run() {
        if (task.activity.progressDialog != null) {
        	task.activity.progressDialog.dismiss();
        }
        Toast.makeText(task.activity.getApplicationContext(), 
        		result.getResultMessage(), 
        		Toast.LENGTH_LONG).show();
        task.activity.enableSendButton();
	}
}
