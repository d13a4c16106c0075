package com.vellano.account.login;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.dian91.account.R;

/**
 * {@code Runnable} that shows the "session timeout" toast, opens the
 * login manager's activity without a callback and finishes the
 * current activity.
 */
class SessionTimeoutFinishRunnable implements Runnable {

    private final Activity activity;

    SessionTimeoutFinishRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity, R.string.account_session_timeout, Toast.LENGTH_SHORT).show();
        LoginManager.getInstance().openMainActivity((Context) this.activity, (LoginResultCallback) null);
        this.activity.finish();
    }
}
