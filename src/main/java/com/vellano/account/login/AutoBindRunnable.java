package com.vellano.account.login;

import android.content.Context;

/**
 * Background task that calls {@link AccountApi#bindVisitor} without a
 * handler or progress dialog.
 */
class AutoBindRunnable implements Runnable {

    final AutoBindCallback callback;
    private final Context context;

    AutoBindRunnable(AutoBindCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run() {
        AccountApi.bindVisitor(this.context, null, null);
    }
}
