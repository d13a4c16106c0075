/*
 * Shadow colour picker built on the shared colour-select panel with a 'none' choice enabled; each
 * colour change is pushed to the tag view's shadow, and attaching a tag view preselects its
 * current shadow colour.
 */
package com.baidu.passwordlock.diy.widget.character;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.passwordlock.diy.util.DiyCharacterInterface;

/**
 * @ClassName: DiyCharacterShadowLayout
 * @Description: 显示阴影界面
 */
public class DiyCharacterShadowLayout extends DiyCharacterColorSelectLayout {

    private DiyCharacterInterface mTextTagView;

    public DiyCharacterShadowLayout(Context context) {
        this(context, null);
    }

    public DiyCharacterShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiyCharacterShadowLayout(Context context, AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setShowNoneColor(true);
    }

    @Override
    protected void onColorChange(int color) {
        // Calls the base handler first, then applies the colour only when a tag view is attached.
        super.onColorChange(color);
        if (mTextTagView != null) {
            mTextTagView.setShadowColor(color);
        }
    }

    public void setTextTagView(DiyCharacterInterface view) {
        mTextTagView = view;
        setSelectColor(mTextTagView.getShadowColor());
    }
}
