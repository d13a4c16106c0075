package com.vellano.account.login;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * {@code Runnable} posted on the UI thread after a successful login
 * finishes. It dismisses the progress dialog, finishes the calling
 * activity, and fires {@link AccountApi#callback} with the success code.
 */
class LoginFinishRunnable implements Runnable {

    private final ProgressDialog dialog;
    private final Activity activity;

    LoginFinishRunnable(ProgressDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        this.activity.finish();
        if (AccountApi.callback != null) {
            AccountApi.callback.onCallback(0, 0);
            AccountApi.clearCallback();
        }
    }
}
