/*
 * Asks the server, in the background, to send a verification code to activity.phoneNumber. The
 * outcome is posted to the activity handler as SendVerifyCodeFailureTask or
 * SendVerifyCodeSuccessTask.
 */
package com.vellano.account.login;

import java.util.HashMap;

import org.json.JSONObject;

import com.vellano.account.util.ApiClient;
import com.vellano.account.util.ApiResult;

class SendVerifyCodeTask implements Runnable{
	final RegisterOrBindActivity activity;
	SendVerifyCodeTask(RegisterOrBindActivity activity){
		this.activity = activity;
	}
	
	public void run() {
        try {
            // No session refresh or login check comes before this request, unlike the register and
            // bind tasks.
            JSONObject json = new JSONObject();
            json.put("phonecountrycode", "86");
            json.put("phonenumber", activity.phoneNumber);
            String body = json.toString();
            ApiResult result;
            
            HashMap<String, String> map = new HashMap<String, String>();
            ApiClient apiClient = new ApiClient("http://accountapi.example/account/SendVerifyCode");
            ApiClient.fillCommonParams(map, activity.getApplicationContext(), body);
            // This call passes 5 as the last argument, where the register and bind tasks pass 6.
            result = apiClient.execute(map, body, 5);
            if (!result.isSuccess()) {
                activity.handler.post(new SendVerifyCodeFailureTask(this, result));
            } else {
                activity.handler.post(new SendVerifyCodeSuccessTask(this));
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
}
