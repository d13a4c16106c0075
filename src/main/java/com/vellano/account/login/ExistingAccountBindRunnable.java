package com.vellano.account.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.vellano.account.util.ApiResult;

/**
 * {@code Runnable} that handles a failed {@link AccountApi#register}.
 *
 * <p>Dismisses the progress dialog. If the server answered with result
 * code 3002 (account already exists) it shows a notice, opens the login
 * flow with an {@link AutoBindCallback} that binds the visitor account
 * afterwards, and finishes the activity; otherwise it toasts the
 * server's result message.</p>
 */
class ExistingAccountBindRunnable implements Runnable {

    private final ProgressDialog dialog;
    private final ApiResult response;
    private final Activity activity;
    private final Context context;

    ExistingAccountBindRunnable(ProgressDialog dialog, ApiResult response, Activity activity, Context context) {
        this.dialog = dialog;
        this.response = response;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void run() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        if (this.response.getResultCode() == 3002) {
            Toast.makeText(this.activity, (CharSequence) "\u8d26\u53f7\u5df2\u7ecf\u5b58\u5728\uff0c\u767b\u5f55\u6210\u529f\u540e\u81ea\u52a8\u7ed1\u5b9a", Toast.LENGTH_LONG).show();
            LoginManager.getInstance().openMainActivity(this.activity, new AutoBindCallback(this, this.context));
            this.activity.finish();
        } else {
            Toast.makeText(this.activity, (CharSequence) this.response.getResultMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
