package com.baidu.passwordlock.widget.material;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Single text field of the material dialogs.
 */
public class FloatingEditText extends EditText {

    public FloatingEditText(Context context) {
        super(context);
    }

    public FloatingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
