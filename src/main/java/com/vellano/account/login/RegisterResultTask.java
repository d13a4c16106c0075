/*
 * Handles the registration response on the UI thread. A failure shows the server message. Success
 * stores the new session id, user id and token, then opens UserInfoActivity.
 */
package com.vellano.account.login;

import android.content.Intent;
import android.widget.Toast;

import com.vellano.account.util.ApiClient;
import com.vellano.account.util.ApiResult;
import com.vellano.account.util.Utils2;

import org.json.JSONObject;

class RegisterResultTask implements Runnable{
	final RegisterTask task;
	private final ApiResult result;
	RegisterResultTask(RegisterTask task, ApiResult result){
		this.task = task;
		this.result = result;
	}
	
	public void run() {
		try {
			if(!result.isSuccess()){
				Toast.makeText(task.activity.getApplicationContext(),
						result.getResultMessage(), 
						Toast.LENGTH_LONG).show();
			} else {
				String responseJson = result.getResponseJson();
				JSONObject json = new JSONObject(responseJson);
				// A missing userid, SessionId or AutoLoginToken key throws JSONException, which is
				// caught below. In that case nothing is stored and the screen stays open.
				long userId = json.getLong("userid");
				String sessionId = json.getString("SessionId");
				String token = json.getString("AutoLoginToken");
				
				// 注册成功时更新SessionId
				ApiClient.setSessionId(sessionId);
				
				Utils2.setUserId(task.activity, userId);
				Utils2.setToken(task.activity, token);
				
				Intent intent = new Intent();
				intent.setClass(task.activity, UserInfoActivity.class);
				// Sets isShowChangeUserHeader to true on the intent that opens the next screen.
				intent.putExtra("isShowChangeUserHeader", true);
				task.activity.startActivity(intent);
				
				// Finishing removes the registration screen, so Back from the profile screen does
				// not return to it.
				task.activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
