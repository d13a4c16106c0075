/*
 * Starts logout on click by submitting a LogoutTask to ThreadPool, so the LoginManager call inside
 * it stays off the main thread.
 */
package com.vellano.account;

import android.view.View;

import com.vellano.account.util.ThreadPool;

class LogoutClickListener implements View.OnClickListener {

    final DemoActivity activity;

    LogoutClickListener(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ThreadPool.execute(new LogoutTask(this));
    }

}
