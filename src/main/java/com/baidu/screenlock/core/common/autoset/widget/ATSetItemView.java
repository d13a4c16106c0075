/*
 * Builds a horizontal row of two red text labels, a title and a progress value, whose texts
 * callers set through setTitle and setProgress.
 */
package com.baidu.screenlock.core.common.autoset.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ATSetItemView extends LinearLayout {
    private final String TAG = ATSetItemView.class.getSimpleName();

    TextView mTitle;
    TextView mProgress;

    public ATSetItemView(Context context) {
        this(context, null);
    }
    public ATSetItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }
    private void initView(){
        setOrientation(HORIZONTAL);
        mTitle = new TextView(getContext());

        // Width 0 with weight 3 against the progress label's weight 1 gives the title three
        // quarters of the row width; both labels are 150 px tall.
        LayoutParams param = new LayoutParams(0, 150, 3);
        mTitle.setLayoutParams(param);
        mTitle.setGravity(Gravity.CENTER_VERTICAL);
        // Text size 20 is in sp, the TextView default unit.
        mTitle.setTextSize(20);
        mTitle.setTextColor(Color.RED);

        mProgress = new TextView(getContext());
        LayoutParams param2 = new LayoutParams(0, 150, 1);
        mProgress.setLayoutParams(param2);
        mProgress.setGravity(Gravity.CENTER_VERTICAL);
        mProgress.setTextSize(20);
        mProgress.setTextColor(Color.RED);
        addView(mTitle);
        addView(mProgress);
    }

    public void setProgress(String progress){
        mProgress.setText(progress);
    }
    public void setTitle(String title){
        mTitle.setText(title);
    }
}
