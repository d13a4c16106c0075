/*
 * Handles the third-party registration response on the UI thread. Failure turns the bind-phone and
 * skip buttons back on and toasts the message with the result code appended. Success stores the
 * session id, user id and token from the response and finishes the screen.
 */
package com.vellano.account.login;

import android.widget.Toast;

import com.vellano.account.util.ApiClient;
import com.vellano.account.util.ApiResult;
import com.vellano.account.util.Utils2;
import com.dian91.account.R;

import org.json.JSONObject;

class ThirdPartRegisterResultTask implements Runnable{
	final ThirdPartRegisterTask task;
	private final ApiResult result;
	private final boolean isLoginOnly;
	
	ThirdPartRegisterResultTask(ThirdPartRegisterTask task, ApiResult result, boolean isLoginOnly){
		this.task = task;
		this.result = result;
		this.isLoginOnly = isLoginOnly;
	}
	
	public void run() {
		if(!result.isSuccess()){
			task.activity.bindPhoneButton.setEnabled(true);
			task.activity.skipButton.setEnabled(true);
            Toast.makeText(task.activity.getApplicationContext(), 
            		result.getResultMessage()+" resultCode =  "+result.getResultCode(), 
            		Toast.LENGTH_LONG).show();
        } else {
            // When isLoginOnly is set no phone was sent with the request, so the bind-success
            // toast is skipped.
            if (!isLoginOnly) {
                Toast.makeText(task.activity.getApplicationContext(), 
                		R.string.account_bind_phone_success, 
                		Toast.LENGTH_SHORT).show();
            }
            
            try {
                String responseJson = result.getResponseJson();
                JSONObject json = new JSONObject(responseJson);
                long userId = json.getLong("userid");
                String sessionId = json.getString("SessionId");
                // Any missing key throws before setSessionId runs, so none of the three values are
                // stored.
                String token = json.getString("AutoLoginToken");
                ApiClient.setSessionId(sessionId);
                Utils2.setUserId(task.activity, userId);
                Utils2.setToken(task.activity, token);
                task.activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
                // The buttons come back after a parse failure as well, so the user can try again
                // instead of facing disabled controls.
                task.activity.bindPhoneButton.setEnabled(true);
        		task.activity.skipButton.setEnabled(true);
            }
        }
    }
}
