package com.baidu.passwordlock.diy.widget.character;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.passwordlock.diy.util.DiyCharacterInterface;

/**
 * Text colour panel of the character menu.
 */
public class DiyCharacterColorLayout extends DiyCharacterColorSelectLayout {

    private DiyCharacterInterface mTextTagView;

    public DiyCharacterColorLayout(Context context) {
        this(context, null);
    }

    public DiyCharacterColorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onColorChange(int color) {
        super.onColorChange(color);
        if (mTextTagView != null) {
            mTextTagView.setTextColor(color);
        }
    }

    /**
     * The view must be non-null. The picker is synced to the tag's current text colour.
     */
    public void setTextTagView(DiyCharacterInterface view) {
        mTextTagView = view;
        setSelectColor(mTextTagView.getTextColor());
    }
}
