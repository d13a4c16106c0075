package com.baidu.screenlock.core.personal;

import android.widget.CompoundButton;

class SexSelectorDialog$1 implements CompoundButton.OnCheckedChangeListener {
    private final SexSelectorDialog dialog;

    SexSelectorDialog$1(SexSelectorDialog sexSelectorDialog) {
        this.dialog = sexSelectorDialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Acts only when boy becomes checked and differs from the current value; with no callback,
        // nothing happens and the dialog stays open.
        if ((this.dialog.mCallback != null) &&
                (isChecked) && (this.dialog.mCurSex != 1)) {
            this.dialog.mCurSex = 1;

            this.dialog.mCallback.onResult(this.dialog.mCurSex);

            this.dialog.dismiss();
        }
    }
}
