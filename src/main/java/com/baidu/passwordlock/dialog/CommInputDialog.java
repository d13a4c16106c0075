/*
 * A CommDialog whose only content is a FloatingEditText created in code. OK reports the field's
 * text with id 0 to the accept listener. show asks for the keyboard once the TIME_ANIM fade-in has
 * had time to finish, and dismiss hides the keyboard again.
 */
package com.baidu.passwordlock.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.passwordlock.widget.material.FloatingEditText;

public class CommInputDialog extends CommDialog{
    
    public CommInputDialog(Context context, String title, String hint, OnClickListener onAcceptButtonClickListener) {
        this(context);
        setTitle(title);
        setHint(hint);
        setOnAcceptButtonClickListener(onAcceptButtonClickListener);
    }
    
    /**
     * super(context) builds the frame and sets ctx first, so initView can create the field and
     * place it in the content area through CommDialog's setContentView.
     */
    private CommInputDialog(Context context) {
        super(context);
        initView();
    }

    FloatingEditText etContent;

    private void initView() {
        etContent = new FloatingEditText(ctx);
        setContentView(etContent);
    }
    
    /**
     * The keyboard is hidden after the base dismissal using the field's window token.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        InputMethodManager imm=(InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
    }

    @Override
    protected void onAcceptClick(OnClickListener onAcceptButtonClickListener, View v) {
        if (onAcceptButtonClickListener != null) {
            // The id is always 0 here; the text is turned from the Editable into a String.
            onAcceptButtonClickListener.onClick(v, etContent.getText() + "", 0);
        }
    }

    /**
     * Null leaves the field unchanged; non-empty text also moves the cursor to the end.
     */
    public void setContentText(String contentText) {
        if (contentText != null) {
            etContent.setText(contentText);
            if (contentText.length() > 0) {
                etContent.setSelection(contentText.length());
            }
        }
    }
    
    public void setHint(String hint) {
        etContent.setHint(hint);
    }
    
    @Override
    public void show() {
        super.show();
        Handler handler = new Handler();
        // Waits TIME_ANIM ms, the same length as the fade-in, so the field is showing before the
        // keyboard request runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etContent, InputMethodManager.SHOW_IMPLICIT);
            }
        }, TIME_ANIM);
    }

}
