/*
 * Handles the ChangePassWord result on the activity's handler. A failure toasts the server message
 * and leaves the screen open, while a success toasts a fixed message, saves the new password and
 * finishes the activity.
 */
package com.vellano.account.login;

import android.widget.Toast;

import com.vellano.account.util.ApiResult;
import com.vellano.account.util.Utils2;

/**
 * UI-thread handler that shows the password-change result and, on
 * success, stores the new password and finishes the activity.
 */
class ChangePasswordResultRunnable implements Runnable {

    final ChangePasswordTask task;
    private final ApiResult response;
    private final String newPassword;

    ChangePasswordResultRunnable(ChangePasswordTask task, ApiResult response, String newPassword) {
        this.task = task;
        this.response = response;
        this.newPassword = newPassword;
    }

    @Override
    public void run() {
        if (!this.response.isSuccess()) {
            Toast.makeText(this.task.activity.activity, (CharSequence) this.response.getResultMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(this.task.activity.activity, (CharSequence) "\u4fee\u6539\u5bc6\u7801\u6210\u529f", Toast.LENGTH_LONG).show();
        // Keeps the password that login saved in step with the server, so the stored phone
        // credentials stay current.
        Utils2.setPhonePassword(this.task.activity.activity, this.newPassword);
        this.task.activity.activity.finish();
    }
}
