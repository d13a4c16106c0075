/*
 * Calls LoginManager.autoLogin with no handler on a pool thread. It then posts a FinishTask, so
 * the activity finishes on the main thread only after that call returns.
 */
package com.vellano.account;

import android.app.Activity;
import android.os.Handler;

import com.vellano.account.login.LoginManager;

class LogoutTask implements Runnable {

    final LogoutClickListener listener;

    LogoutTask(LogoutClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        LoginManager.getInstance().autoLogin((Activity) listener.activity, (Handler) null);
        listener.activity.handler.post(new FinishTask(this));
    }

}
