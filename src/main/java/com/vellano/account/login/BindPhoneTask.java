/*
 * Sends a background request that binds a new phone number to the logged-in account. It builds a
 * JSON body from the activity's phoneNumber and the typed verification code, adds the common
 * parameters with ApiClient.fillCommonParams, and executes the call. It then posts
 * BindPhoneResultTask to the activity handler so the result is handled on the UI thread.
 */
package com.vellano.account.login;

import java.util.HashMap;

import org.json.JSONObject;

import com.vellano.account.util.ApiClient;
import com.vellano.account.util.ApiResult;

/**
 * 使用新手机绑定账号异步请求
 */
class BindPhoneTask implements Runnable{
	final RegisterOrBindActivity activity;
	BindPhoneTask(RegisterOrBindActivity activity){
		this.activity = activity;
	}
	
	public void run() {
        try {
            // Without a login session nothing is sent and nothing is posted, so the screen gets no
            // feedback.
            if (ApiClient.isLoggedIn(activity)) {
                JSONObject json = new JSONObject();
                json.put("newcountrycode", "86");
                json.put("newnumber", activity.phoneNumber);
                json.put("validatecode", activity.checkCodeInput.getText().toString());
                String body = json.toString();
                
                HashMap<String, String> map = new HashMap<String, String>();
                ApiClient apiClient = new ApiClient("http://accountapi.example/account/BindUserPhone");
                ApiClient.fillCommonParams(map, activity.getApplicationContext(), body);
                ApiResult result = apiClient.execute(map, body, 6);
                
                activity.handler.post(new BindPhoneResultTask(this, result));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
}
