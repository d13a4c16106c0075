package com.baidu.screenlock.core.personal;

import android.view.View;

class NickNameDialog$1 implements View.OnClickListener {
    private final NickNameDialog dialog;

    NickNameDialog$1(NickNameDialog nickNameDialog) {
        this.dialog = nickNameDialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.mCallback != null) {
            try {
                // Passes the current text even on cancel; the dialog still dismisses if the
                // callback throws NullPointerException.
                this.dialog.mCallback.onCancel(this.dialog.mEnterView.getText().toString());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        this.dialog.dismiss();
    }
}
