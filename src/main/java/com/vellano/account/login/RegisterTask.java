/*
 * Sends a background registration request. It refreshes the session, then builds a JSON body from
 * the phone number, the typed verification code and the password passed in. It executes the
 * request through ApiClient and posts RegisterResultTask to the activity handler for the UI
 * thread.
 */
package com.vellano.account.login;

import java.util.HashMap;

import org.json.JSONObject;

import com.vellano.account.util.ApiClient;
import com.vellano.account.util.ApiResult;

/**
 * 账号注册异步请求
 */
class RegisterTask implements Runnable{
	final RegisterOrBindActivity activity;
	private final String password;
	RegisterTask(RegisterOrBindActivity activity, String password){
		this.activity = activity;
		this.password = password;
	}
	
	public void run() {
        try {
            ApiClient.refreshSession(activity.getApplicationContext()); // 请求前先刷新SessionId

            JSONObject json = new JSONObject();
            json.put("phonecountrycode", "86");
            json.put("phonenumber", activity.phoneNumber);
            json.put("validatecode", activity.checkCodeInput.getText().toString());
            json.put("password", password);
            String body = json.toString();

            HashMap<String, String> map = new HashMap<String, String>();
            ApiClient apiClient = new ApiClient("http://accountapi.example/account/Register");
            // fillCommonParams receives the finished body string, so the body must be built before
            // the map is filled.
            ApiClient.fillCommonParams(map, activity.getApplicationContext(), body);
            ApiResult result = apiClient.execute(map, body, 6);

            activity.handler.post(new RegisterResultTask(this, result));
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
}
