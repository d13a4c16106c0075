/*
 * Displays an upload result on the UI thread, whatever the outcome: it dismisses the progress
 * dialog if one exists and toasts the result message.
 */
package com.vellano.account.login;

import android.widget.Toast;

import com.vellano.account.util.ApiResult;

/**
 * 显示上传结果
 */
class ShowUploadResultTask implements Runnable{
	final UserInfoActivity activity;
	private final ApiResult result;
	
	ShowUploadResultTask(UserInfoActivity activity, ApiResult result){
		this.activity = activity;
		this.result = result;
	}
	
	public void run() {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        Toast.makeText(activity, result.getResultMessage(), Toast.LENGTH_LONG).show();
	}
}
