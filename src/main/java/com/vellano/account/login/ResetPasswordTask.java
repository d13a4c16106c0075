/*
 * Pool-thread job that sends a password-reset request. It refreshes the session and builds a JSON
 * body from the activity's phoneNumber, the typed check code and the new password. It then fills
 * the common parameters from that body, executes the call, and posts the ApiResult to the
 * activity's handler as a ResetPasswordResultTask.
 */
package com.vellano.account.login;

import java.util.HashMap;

import org.json.JSONObject;

import com.vellano.account.util.ApiClient;
import com.vellano.account.util.ApiResult;

class ResetPasswordTask
    implements Runnable
{
    final RegisterOrBindActivity activity;
    private final String newPassword;

    ResetPasswordTask(RegisterOrBindActivity activity, String newPassword)
    {
        this.activity = activity;
        this.newPassword = newPassword;
    }

    @Override
    public void run()
    {
        try
        {
            ApiClient.refreshSession(activity);
            JSONObject object = new JSONObject();
            // The country code is fixed, so every reset is sent with code 86 whatever number was
            // typed.
            object.put("phonecountrycode", "86");
            object.put("phonenumber", activity.phoneNumber);
            String checkCode = activity.checkCodeInput.getText().toString();
            object.put("validatecode", checkCode);
            object.put("newpassword", newPassword);
            String body = object.toString();
            HashMap params = new HashMap();
            String url = "http://account-api.example/account/Resetpassword";
            ApiClient client = new ApiClient(url);
            ApiClient.fillCommonParams(params, activity.getApplicationContext(), body);
            ApiResult result = client.execute(params, body, 6);
            Runnable task = new ResetPasswordResultTask(this, result);
            activity.handler.post(task);
        }
        catch (Exception e)
        {
            // Any exception, including JSON or network errors, is only printed and nothing is
            // posted, so the screen gets no result.
            e.printStackTrace();
        }
    }
}
