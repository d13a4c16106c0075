/*
 * Shows a full-screen, untitled dialog with two radio buttons and reports a pick as 1 for boyRadio
 * or 2 for girlRadio. mCurSex holds the current value, where 0 checks neither button, and is read
 * by the listener classes, which report and dismiss only when a newly checked button differs from
 * it.
 */
package com.baidu.screenlock.core.personal;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.view.Window;
import android.widget.RadioButton;

import com.baidu.screenlock.core.R;

public class SexSelectorDialog extends Dialog {
    SexSelectorDialog.SexSelectorCallback mCallback;
    int mCurSex = 0;
    private RadioButton mBoyRadioButton;
    private RadioButton mGirlRadioButton;

    public SexSelectorDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_personal_info_sex);
        setCanceledOnTouchOutside(true);
        init();
    }

    public void setCallback(int sex, SexSelectorDialog.SexSelectorCallback callback) {
        mCurSex = sex;
        // mCurSex is set before any setChecked below, so the listeners see no change and neither
        // report nor dismiss for this programmatic check.
        mCallback = callback;
        if (mCurSex == 1) {
            // Before onCreate the buttons are null; initSet then checks the stored value.
            if (mBoyRadioButton != null) {
                mBoyRadioButton.setChecked(true);
            }
        } else if (mCurSex == 2 && mGirlRadioButton != null) {
            mGirlRadioButton.setChecked(true);
        }
    }

    private void init() {
        initView();
        initSet();
    }

    private void initView() {
        mBoyRadioButton = (RadioButton) findViewById(R.id.boyRadio);
        mGirlRadioButton = (RadioButton) findViewById(R.id.girlRadio);
    }

    private void initSet() {
        // These checks happen before the listeners are attached, so they trigger no callback.
        if (mCurSex == 1) {
            mBoyRadioButton.setChecked(true);
        } else if (mCurSex == 2) {
            mGirlRadioButton.setChecked(true);
        }

        mBoyRadioButton.setOnCheckedChangeListener(new BoyCheckedListener(this));

        mGirlRadioButton.setOnCheckedChangeListener(new GirlCheckedListener(this));
    }

    public interface SexSelectorCallback {
        void onResult(int sex);
    }

    static class BoyCheckedListener implements CompoundButton.OnCheckedChangeListener {
        private final SexSelectorDialog dialog;

        BoyCheckedListener(SexSelectorDialog sexSelectorDialog) {
            this.dialog = sexSelectorDialog;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // With no callback set, a tap neither records the value nor dismisses; events with
            // isChecked false are ignored. Example: mCurSex 2 and boy tapped, so mCurSex becomes
            // 1, onResult(1) runs and the dialog closes.
            if ((this.dialog.mCallback != null) &&
                    (isChecked) && (this.dialog.mCurSex != 1)) {
                this.dialog.mCurSex = 1;

                this.dialog.mCallback.onResult(this.dialog.mCurSex);

                this.dialog.dismiss();
            }
        }
    }

    static class GirlCheckedListener implements CompoundButton.OnCheckedChangeListener {
        private final SexSelectorDialog dialog;

        GirlCheckedListener(SexSelectorDialog sexSelectorDialog) {
            this.dialog = sexSelectorDialog;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Mirrors the boy listener with value 2.
            if ((this.dialog.mCallback != null) &&
                    (isChecked) && (this.dialog.mCurSex != 2)) {
                this.dialog.mCurSex = 2;

                this.dialog.mCallback.onResult(this.dialog.mCurSex);

                this.dialog.dismiss();
            }
        }
    }
}
