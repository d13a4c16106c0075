package com.vellano.account.login;

import android.app.Activity;
import android.widget.Toast;

import com.vellano.account.util.ApiResult;

/**
 * {@code Runnable} used as the "updateUserInfo" failure branch.
 * Displays a toast with the server's result message on the UI thread.
 */
class ApiErrorToastRunnable implements Runnable {

    private final Activity activity;
    private final ApiResult response;

    ApiErrorToastRunnable(Activity activity, ApiResult response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity, (CharSequence) this.response.getResultMessage(), Toast.LENGTH_LONG).show();
    }
}
