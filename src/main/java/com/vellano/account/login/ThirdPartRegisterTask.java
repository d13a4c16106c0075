/*
 * Sends a background third-party registration request with activity.token as the register token.
 * It binds a phone or not depending on isLoginOnly, then posts ThirdPartRegisterResultTask to the
 * activity handler. When there is no login session or any step throws, it posts
 * ReenableButtonsTask instead, so the buttons come back.
 */
package com.vellano.account.login;

import java.util.HashMap;

import org.json.JSONObject;

import com.vellano.account.util.ApiClient;
import com.vellano.account.util.ApiResult;

/**
 * 第三方快速注册
 */
class ThirdPartRegisterTask implements Runnable{
	final RegisterOrBindActivity activity;
	/**
	 * When true, the request carries no phone binding.
	 */
	private final boolean isLoginOnly;
	ThirdPartRegisterTask(RegisterOrBindActivity activity, boolean isLoginOnly){
		this.activity = activity;
		this.isLoginOnly = isLoginOnly;
	}
	
	public void run() {
        try {
            if (!ApiClient.isLoggedIn(activity)) {
                activity.handler.post(new ReenableButtonsTask(this));
            } else {
                JSONObject json = new JSONObject();
                json.put("registertoken", activity.token);
                if (!isLoginOnly) {
                    json.put("phonecountrycode", "86");
                    json.put("phonenumber", activity.phoneNumber);
                    json.put("validatecode", activity.checkCodeInput.getText().toString());
                } else {
                    // Login-only requests still send all three phone keys, each as an empty
                    // string.
                    json.put("phonecountrycode", "");
                    json.put("phonenumber", "");
                    json.put("validatecode", "");
                }
                String body = json.toString();
                
                HashMap<String, String> map = new HashMap<String, String>();
                ApiClient apiClient = new ApiClient("http://accountapi.example/account/ThirdPartRegister");
                ApiClient.fillCommonParams(map, activity.getApplicationContext(), body);
                ApiResult result = apiClient.execute(map, body, 6);

                activity.handler.post(new ThirdPartRegisterResultTask(this, result, isLoginOnly));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Posting here keeps the buttons from staying disabled after an exception.
            activity.handler.post(new ReenableButtonsTask(this));
        }
	}
}
