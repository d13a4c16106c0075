package com.vellano.account.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * {@code Runnable} fired when the visitor bind completes successfully.
 * Dismisses the progress dialog, toasts "绑定成功", and finishes the
 * calling activity when the context is an {@link Activity}.
 */
class BindSuccessRunnable implements Runnable {

    private final ProgressDialog dialog;
    private final Context context;

    BindSuccessRunnable(ProgressDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void run() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        Toast.makeText(this.context, (CharSequence) "\u7ed1\u5b9a\u6210\u529f", Toast.LENGTH_LONG).show();
        if (this.context instanceof Activity) {
            ((Activity) this.context).finish();
        }
    }
}
