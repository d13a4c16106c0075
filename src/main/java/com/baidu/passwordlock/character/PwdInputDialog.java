/*
 * Text-entry dialog whose content is a single rounded EditText. Pressing OK hands the current text
 * to the registered listener, and show(true) also raises the soft keyboard.
 */
package com.baidu.passwordlock.character;

import android.content.Context;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.baidu.passwordlock.view.PwdDialog;
import com.baidu.screenlock.core.R;

public class PwdInputDialog extends PwdDialog {

    EditText contentLayout;

    public PwdInputDialog(Context context) {
        super(context);
        contentLayout = new EditText(context);
        contentLayout.setBackgroundResource(R.drawable.bd_l_cha_editbg_round_selector);
        setContentLayout(contentLayout);
    }
    
    private OnPositiveClickListener listener;
    
    public interface OnPositiveClickListener {
        void onClick(CharSequence cs);
    }
    
    @Override
    protected void onOK() {
        // Runs the base OK handling first, then passes the EditText's live Editable to the
        // listener.
        super.onOK();
        if(listener != null) {
            listener.onClick(contentLayout.getText());
        }
    }

    public void setContent(CharSequence cs) {
        // A null argument is ignored and keeps the current text. Non-empty text also moves the
        // cursor to its end.
        if(cs != null){
            contentLayout.setText(cs);
            if(cs.length() > 0 ) {
                contentLayout.setSelection(cs.length());
            }
        }
    }
    
    public void setOnPositiveClickListener(OnPositiveClickListener listener) {
        this.listener = listener;
    }

    /**
     * @param isShowKeyBoard 是否自动弹出软键盘
     */
    public void show(boolean isShowKeyBoard) {
        show();
        if(isShowKeyBoard) {
            // The keyboard request is posted 300 ms later on the calling thread's looper, after
            // show() has returned, so the dialog window is already up when the EditText asks for
            // input.
            new Handler().postDelayed( new Runnable() {
                
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) PwdInputDialog.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(contentLayout, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 300);
        }
    }
}
