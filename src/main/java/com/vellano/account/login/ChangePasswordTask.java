/*
 * Sends the new and old password to ChangePassWord on the calling thread and posts the result,
 * success or not, to the activity's handler as a ChangePasswordResultRunnable.
 */
package com.vellano.account.login;

import com.vellano.account.util.ApiClient;
import com.vellano.account.util.ApiResult;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * {@code Runnable} network call that submits the password change to the
 * server and posts a {@link ChangePasswordResultRunnable} with the result
 * to the activity's handler.
 */
class ChangePasswordTask
implements Runnable {

    /**
     * Although named activity, this holds the listener; the real activity and its handler are
     * reached through the listener's activity field.
     */
    final ChangePasswordClickListener activity;
    private final String newPassword;
    private final String oldPassword;

    ChangePasswordTask(ChangePasswordClickListener listener, String newPassword, String oldPassword) {
        this.activity = listener;
        this.newPassword = newPassword;
        this.oldPassword = oldPassword;
    }

    @Override
    public void run() {
        try {
            // When ApiClient reports no login, nothing is sent or posted, so the user sees no
            // response.
            if (ApiClient.isLoggedIn(this.activity.activity)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("newpassword", this.newPassword);
                jsonObject.put("oldpassword", this.oldPassword);
                String string = jsonObject.toString();
                HashMap<String, String> hashMap = new HashMap<>();
                ApiClient apiClient = new ApiClient("http://api.example/account/ChangePassWord");
                ApiClient.fillCommonParams(hashMap, this.activity.activity.getApplicationContext(), string);
                ApiResult response = apiClient.execute(hashMap, string, 6);
                this.activity.activity.handler.post(new ChangePasswordResultRunnable(this, response, this.newPassword));
            }
        }
        catch (Exception exception) {
            // A thrown exception is only printed; no result is posted.
            exception.printStackTrace();
        }
    }
}
