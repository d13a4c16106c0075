package com.vellano.account.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.vellano.account.util.ApiResult;

/**
 * {@code Runnable} that handles the "visitor bind failed" branch —
 * dismisses the progress dialog and toasts the server's result message.
 */
class VisitorBindErrorRunnable implements Runnable {

    private final ProgressDialog dialog;
    private final Context context;
    private final ApiResult response;

    VisitorBindErrorRunnable(ProgressDialog dialog, Context context, ApiResult response) {
        this.dialog = dialog;
        this.context = context;
        this.response = response;
    }

    @Override
    public void run() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        Toast.makeText(this.context, (CharSequence) this.response.getResultMessage(), Toast.LENGTH_LONG).show();
    }
}
