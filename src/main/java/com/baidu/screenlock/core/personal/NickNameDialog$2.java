package com.baidu.screenlock.core.personal;

import android.view.View;

class NickNameDialog$2 implements View.OnClickListener {
    private final NickNameDialog dialog;

    NickNameDialog$2(NickNameDialog nickNameDialog) {
        this.dialog = nickNameDialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.mCallback != null) {
            try {
                // Passes the raw text, possibly empty; the dialog still dismisses if the callback
                // throws NullPointerException.
                this.dialog.mCallback.onConfirm(this.dialog.mEnterView.getText().toString());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        this.dialog.dismiss();
    }
}
