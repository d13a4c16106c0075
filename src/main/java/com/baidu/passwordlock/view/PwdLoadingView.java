package com.baidu.passwordlock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinning progress shape with a line of text under it.
 */
public class PwdLoadingView extends LinearLayout {

    private final TextView mLoadingText;

    public PwdLoadingView(Context context) {
        this(context, null);
    }

    public PwdLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mLoadingText = new TextView(context);
        mLoadingText.setGravity(Gravity.CENTER);
        addView(mLoadingText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLoadingText(String text) {
        mLoadingText.setText(text);
    }
}
