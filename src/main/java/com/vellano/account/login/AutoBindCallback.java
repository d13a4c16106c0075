package com.vellano.account.login;

import android.content.Context;

import com.vellano.account.util.ThreadPool;

/**
 * {@code LoginResultCallback} that starts the visitor bind in the
 * background once the login step of the existing-account flow is done.
 */
class AutoBindCallback implements LoginResultCallback {

    final ExistingAccountBindRunnable task;
    private final Context context;

    AutoBindCallback(ExistingAccountBindRunnable task, Context context) {
        this.task = task;
        this.context = context;
    }

    @Override
    public void onCallback(int status, int resultCode) {
        ThreadPool.execute(new AutoBindRunnable(this, this.context));
    }
}
