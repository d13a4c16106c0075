/*
 * Shows a full-screen, untitled dialog with a text field and cancel and confirm buttons for
 * editing a nickname. setNickName and setCallback may be called before or after the dialog is
 * created; onCreate looks up the views and copies the stored nickname into the field. Both buttons
 * pass the field's current text to the callback, if one is set, and then dismiss.
 */
package com.baidu.screenlock.core.personal;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.screenlock.core.R;

public class NickNameDialog extends Dialog {
    /**
     * Package-private so the click listener classes can read the callback and the field.
     */
    NickNameDialog.NickNameCallback mCallback;
    EditText mEnterView;
    Button mCancelBtn;
    Button mConfirmBtn;
    /**
     * Starts empty; setNickName may set it to null, which initSet then skips.
     */
    String mCurNickName = "";

    public NickNameDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_personal_info_nickname);
        setCanceledOnTouchOutside(true);
        init();
    }

    public void setCallback(NickNameDialog.NickNameCallback callback) {
        mCallback = callback;
    }

    public void setNickName(String nickName) {
        mCurNickName = nickName;
        // The field exists only after onCreate; before that the name is only stored and initSet
        // applies it.
        if(mEnterView != null){
        	mEnterView.setText(mCurNickName);
        }
    }

    private void init() {
        initView();
        initSet();
    }

    private void initView() {
        mEnterView = (EditText) findViewById(R.id.enterView);
        mCancelBtn = (Button) findViewById(R.id.cancel);
        mConfirmBtn = (Button) findViewById(R.id.confirm);
    }

    private void initSet() {
        mCancelBtn.setOnClickListener(new CancelClickListener(this));

        mConfirmBtn.setOnClickListener(new ConfirmClickListener(this));

        if (mCurNickName != null) {
            mEnterView.setText(mCurNickName);
        }
    }

    public interface NickNameCallback {
        void onCancel(String str);

        void onConfirm(String str);
    }

    static class CancelClickListener implements View.OnClickListener {
        private final NickNameDialog dialog;

        CancelClickListener(NickNameDialog nickNameDialog) {
            this.dialog = nickNameDialog;
        }

        @Override
        public void onClick(View v) {
            if (this.dialog.mCallback != null) {
                try {
                    // Cancel also reports the typed text, not the name set earlier; a
                    // NullPointerException here, such as from a null field, is printed and the
                    // dialog still dismisses.
                    this.dialog.mCallback.onCancel(this.dialog.mEnterView.getText().toString());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            // Runs whether or not a callback is set, so either button always closes the dialog.
            this.dialog.dismiss();
        }
    }

    static class ConfirmClickListener implements View.OnClickListener {
        private final NickNameDialog dialog;

        ConfirmClickListener(NickNameDialog nickNameDialog) {
            this.dialog = nickNameDialog;
        }

        @Override
        public void onClick(View v) {
            if (this.dialog.mCallback != null) {
                try {
                    this.dialog.mCallback.onConfirm(this.dialog.mEnterView.getText().toString());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            this.dialog.dismiss();
        }
    }
}
