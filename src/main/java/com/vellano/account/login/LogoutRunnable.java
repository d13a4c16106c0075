package com.vellano.account.login;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.dian91.account.R;

/**
 * {@code Runnable} that toasts the {@code R.string.account_logout}
 * message and finishes the calling activity when it's an
 * {@link Activity}.
 */
class LogoutRunnable implements Runnable {

    private final Context context;

    LogoutRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Toast.makeText(this.context.getApplicationContext(), R.string.account_logout, Toast.LENGTH_SHORT).show();
        if (this.context instanceof Activity) {
            ((Activity) this.context).finish();
        }
    }
}
