/*
 * Runs on the reset screen's handler after ResetPasswordTask gets a reply. On failure, it shows
 * the server's result message and leaves the screen open. On success, it shows the reset
 * confirmation, opens the main screen through LoginManager with a null second argument, and
 * finishes the activity.
 */
package com.vellano.account.login;

import android.widget.Toast;

import com.vellano.account.util.ApiResult;
import com.dian91.account.R;

class ResetPasswordResultTask
    implements Runnable
{
    final ResetPasswordTask task;
    private final ApiResult response;

    ResetPasswordResultTask(ResetPasswordTask task, ApiResult response)
    {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run()
    {
        if (!response.isSuccess())
        {
            Toast.makeText(task.activity.getApplicationContext(), response.getResultMessage(), Toast.LENGTH_LONG).show();
        } else
        {
            Toast.makeText(task.activity, R.string.account_reset_pwd_success, Toast.LENGTH_LONG).show();
            LoginManager.getInstance().openMainActivity(task.activity, null);
            task.activity.finish();
        }
    }
}
