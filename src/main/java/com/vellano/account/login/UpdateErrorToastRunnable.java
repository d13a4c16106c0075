package com.vellano.account.login;

import android.app.Activity;
import android.widget.Toast;

import com.vellano.account.util.ApiResult;

/**
 * {@code Runnable} used as the nickname-update failure branch. Mirror of
 * {@link ApiErrorToastRunnable} used by the
 * {@link AccountApi#updateNickname} path.
 */
class UpdateErrorToastRunnable implements Runnable {

    private final Activity activity;
    private final ApiResult response;

    UpdateErrorToastRunnable(Activity activity, ApiResult response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity, (CharSequence) this.response.getResultMessage(), Toast.LENGTH_LONG).show();
    }
}
