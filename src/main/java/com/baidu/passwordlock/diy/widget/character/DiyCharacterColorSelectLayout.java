package com.baidu.passwordlock.diy.widget.character;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.passwordlock.view.ColorPickerView;
import com.baidu.screenlock.core.R;

/**
 * Colour bar of the DIY menus, with an optional "none" button that picks the transparent colour
 * 0. Subclasses apply the picked colour in onColorChange.
 */
public class DiyCharacterColorSelectLayout extends LinearLayout {

    private final TextView mNoneView;
    private final ColorPickerView mPickerView;

    public DiyCharacterColorSelectLayout(Context context) {
        this(context, null);
    }

    public DiyCharacterColorSelectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiyCharacterColorSelectLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mNoneView = new TextView(context);
        mNoneView.setText(R.string.zns_diy_character_no_color);
        mNoneView.setTextColor(Color.WHITE);
        mNoneView.setGravity(Gravity.CENTER);
        mNoneView.setVisibility(View.GONE);
        mNoneView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onColorChange(Color.TRANSPARENT);
            }
        });
        addView(mNoneView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mPickerView = new ColorPickerView(context);
        mPickerView.setOnColorChangeListener(new ColorPickerView.OnColorChangeListener() {
            @Override
            public void onStartSelect(int color) {
            }

            @Override
            public void onChanging(int color) {
            }

            @Override
            public void onSelected(int color) {
                onColorChange(color);
            }
        });
        addView(mPickerView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Shows or hides the "none" button.
     */
    public void setShowNoneColor(boolean show) {
        mNoneView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows color as the current one without reporting it.
     */
    public void setSelectColor(int color) {
        mPickerView.setPreviewColor(color);
        mNoneView.setSelected(color == Color.TRANSPARENT);
    }

    /**
     * Called when the user picks a colour; subclasses call super and then apply it.
     */
    protected void onColorChange(int color) {
        setSelectColor(color);
    }
}
