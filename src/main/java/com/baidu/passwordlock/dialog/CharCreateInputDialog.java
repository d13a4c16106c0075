/*
 * A fullscreen-themed dialog with one text field and one button. Its window is the screen width
 * minus 60 dp wide, its height wraps the content, and it cannot be closed by touching outside it.
 * About 300 ms after construction it asks for the soft keyboard. A button press hands the current
 * text to the registered callback but does not dismiss the dialog.
 */
package com.baidu.passwordlock.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.screenlock.core.R;
import com.nd.hilauncherdev.common.util.DisplayUtils;

public class CharCreateInputDialog extends Dialog{
    public CharCreateInputDialog(Context context) {
        this(context, R.style.Dialog_Fullscreen);
    }

    private CharCreateInputDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.bd_l_dialog_cha_create_input_dialog);
        initView();
        setCanceledOnTouchOutside(false);
        Window win = getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        // For example, on a 1080-pixel-wide screen where dipToPx turns 60 dp into 180 px, the
        // dialog is 900 px wide.
        int width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dipToPx(context, 60.0F);
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

    private CharCreateInputDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private Button button;
    EditText editText;

    private void initView() {
        button = (Button) findViewById(R.id.bd_l_dialog_cha_create_button);
        button.setOnClickListener(new MOnClickListener());

        editText = (EditText) findViewById(R.id.bd_l_dialog_cha_create_edittext);

        // The Handler binds to the constructing thread's looper. The 300 ms delay counts from
        // construction, not from show(), and gives the field time to be on screen before the
        // keyboard request runs.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 300);
    }

    private class MOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (onClickListener != null) {
                // Appending "" turns the Editable into a String for the callback; nothing is sent
                // when no callback is set.
                onClickListener.onClick(v, editText.getText() + "");
            }
        }
    }
    
    /**
     * Null leaves the current text unchanged; non-empty text also moves the cursor to its end.
     */
    public void setContentText(String contentText) {
        if (contentText != null) {
            editText.setText(contentText);
            if (contentText.length()>0) {
                editText.setSelection(contentText.length());
            }
        }
    }
    
    OnClickListener onClickListener;

    public void setOnClickListener(final CharCreateInputDialog.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Declared inside the dialog, so the bare name OnClickListener in this class means this
     * two-argument callback rather than the one inherited through DialogInterface.
     */
    public interface OnClickListener {
        void onClick(View view, String inputText);
    }

}
