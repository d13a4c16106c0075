/*
 * Saves the profile in the background. With a valid session it sends the nickname, typed name and
 * sex through activity.updateUserInfo, and finishes via AccountApi.finishWithCallback when that
 * returns true. Without a session it posts SaveTimeoutTask.
 */
package com.vellano.account.login;

import android.content.Context;

import com.vellano.account.util.ApiClient;

class SaveUserInfoTask implements Runnable{
	final UserInfoActivity activity;
	SaveUserInfoTask(UserInfoActivity activity){
		this.activity = activity;
	}
	
	public void run() {
        try {
            Context context = activity.getApplicationContext();
            if (!ApiClient.isLoggedIn(context)) {
                activity.handler.post(new SaveTimeoutTask(this, context));
                // Returning here keeps the update from being sent without a session.
                return;
            }
            
            boolean needSetResult = activity.updateUserInfo(
            		activity.nickname, activity.nameInput.getText().toString(), activity.sex);
            if (needSetResult) {
                AccountApi.finishWithCallback(activity, activity.handler, activity.progressDialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
}
