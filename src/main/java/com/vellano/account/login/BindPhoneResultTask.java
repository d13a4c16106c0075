/*
 * Runs on the activity's handler after BindPhoneTask finishes and turns its ApiResult into
 * feedback. Failure shows the server message in a toast. Success copies the phone number onto
 * LoginManager's user info, toasts and closes the screen; an exception there skips the rest.
 */
package com.vellano.account.login;

import android.widget.Toast;

import com.vellano.account.util.ApiResult;
import com.dian91.account.R;

class BindPhoneResultTask implements Runnable{
	final BindPhoneTask task;
	private final ApiResult result;
	
	BindPhoneResultTask(BindPhoneTask task, ApiResult result){
		this.task = task;
		this.result = result;
	}
	
	public void run() {
		if(!result.isSuccess()){
			Toast.makeText(task.activity.getApplicationContext(), 
					result.getResultMessage(), 
					Toast.LENGTH_LONG).show();
		} else {
			try {
				LoginManager.getInstance().getUserInfo().phone = task.activity.phoneNumber;
				Toast.makeText(task.activity.getApplicationContext(), 
						R.string.account_bind_success, 
						Toast.LENGTH_LONG).show();
				task.activity.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
