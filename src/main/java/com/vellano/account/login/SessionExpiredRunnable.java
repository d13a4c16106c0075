/*
 * On the UI thread, toasts the session-timeout message, opens the login manager's main activity
 * with no result callback and finishes the current activity.
 */
package com.vellano.account.login;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.dian91.account.R;

/**
 * Same shape as {@link SessionTimeoutFinishRunnable}, used by the
 * {@link AccountApi#updateNickname} call site.
 */
class SessionExpiredRunnable implements Runnable {

    private final Activity activity;

    SessionExpiredRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity, R.string.account_session_timeout, Toast.LENGTH_SHORT).show();
        // A null callback means no one is notified of the new login's outcome.
        LoginManager.getInstance().openMainActivity((Context) this.activity, (LoginResultCallback) null);
        this.activity.finish();
    }
}
