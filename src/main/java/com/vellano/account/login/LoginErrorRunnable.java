package com.vellano.account.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.vellano.account.util.ApiResult;

/**
 * {@code Runnable} posted on the UI thread after a login attempt fails.
 * Dismisses the dialog, toasts the error message, clears the session,
 * and fires {@link AccountApi#callback} with the failure code.
 */
class LoginErrorRunnable implements Runnable {

    private final ProgressDialog dialog;
    private final Activity activity;
    private final ApiResult response;

    LoginErrorRunnable(ProgressDialog dialog, Activity activity, ApiResult response) {
        this.dialog = dialog;
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        Toast.makeText(this.activity, (CharSequence) this.response.getResultMessage(), Toast.LENGTH_LONG).show();
        AccountApi.clearSession(this.activity);
        if (AccountApi.callback != null) {
            AccountApi.callback.onCallback(1, this.response.getResultCode());
            AccountApi.clearCallback();
        }
    }
}
