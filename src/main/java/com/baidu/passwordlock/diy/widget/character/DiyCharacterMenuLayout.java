/*
 * Builds a bottom menu of four tab TextViews, each paired through the menus map with an options
 * panel for the text being edited. The font panel comes from the inflated layout and is selected
 * at start. The size, colour and shadow panels stay as ViewStubs until their tab is first clicked,
 * and checkLayoutInit then inflates them and hands them the current tag view. A click marks the
 * tab selected, shows its panel and hides any other visible panel. setTextTagView forwards the
 * target to whichever panels already exist.
 */
package com.baidu.passwordlock.diy.widget.character;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.passwordlock.diy.util.DiyCharacterInterface;
import com.baidu.screenlock.core.R;
import com.nd.hilauncherdev.common.util.DisplayUtils;

import java.util.HashMap;

/**
 * @ClassName: DiyCharacterMenuLayout
 * @Description: 自定义底部菜单栏
 */
public class DiyCharacterMenuLayout extends LinearLayout {
    LinearLayout mBottomMenuLayout;

    private DiyCharacterFontLayout mFontLayout;

    private DiyCharacterSizeLayout mSizeLayout;

    private DiyCharacterColorLayout mColorLayout;

    private DiyCharacterShadowLayout mShadowLayout;

    private DiyCharacterInterface mTextTagView;

    /**
     * Maps each tab view to its panel; the size, colour and shadow entries hold null until
     * checkLayoutInit inflates the panel on first click.
     */
    HashMap menus = new HashMap();

    /**
     * Icons in tab order: font, size, colour, shadow; setDrawableIcon indexes into this.
     */
    private int[] icons = {
            R.drawable.zns_character_font,
            R.drawable.zns_character_size,
            R.drawable.zns_character_color,
            R.drawable.zns_character_shade};

    /**
     * Tab currently shown as selected; it starts as the font tab so the first click elsewhere can
     * deselect it.
     */
    View mSelectItem;

    /**
     * Inflation runs before the panel lookup so the first click on a lazy tab finds its panel;
     * hiding others afterwards leaves exactly the clicked panel visible among those created.
     */
    private OnClickListener mMenuItemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mSelectItem != null) {
                mSelectItem.setSelected(false);
            }
            v.setSelected(true);
            mSelectItem = v;
            // 初始化layout
            checkLayoutInit(mSelectItem);
            if (menus.get(v) != null) {
                ((View) menus.get(v)).setVisibility(View.VISIBLE);
            }
            int childCount = mBottomMenuLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = mBottomMenuLayout.getChildAt(i);
                if (view != v && menus.get(view) != null && ((View) menus.get(view)).getVisibility() == View.VISIBLE) {
                    ((View) menus.get(view)).setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    public DiyCharacterMenuLayout(Context context) {
        this(context, null);
    }

    public DiyCharacterMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.zns_diy_chararcter_menu_layout, this, true);
        setBackgroundColor(Color.BLACK);
        initView();
        setClickable(true);

    }

    /**
     * Inflates a lazy panel only while its map entry is null, so each stub is inflated at most
     * once; clicks on the font tab match no branch because its panel already exists.
     */
    final void checkLayoutInit(View v) {
        if (v.getId() == R.id.zns_diy_character_font_size) {
            if (menus.get(v) == null) {
                ViewStub stub = (ViewStub) findViewById(R.id.zns_diy_character_size_stub);
                menus.put(v, stub.inflate());
                mSizeLayout = (DiyCharacterSizeLayout) menus.get(v);
                mSizeLayout.setTextTagView(mTextTagView);
            }
        }
        else if (v.getId() == R.id.zns_diy_character_font_color) {
            if (menus.get(v) == null) {
                ViewStub stub = (ViewStub) findViewById(R.id.zns_diy_character_color_stub);
                menus.put(v, stub.inflate());
                mColorLayout = (DiyCharacterColorLayout) menus.get(v);
                mColorLayout.setTextTagView(mTextTagView);
            }
        }
        else if (v.getId() == R.id.zns_diy_character_font_shadow) {
            if (menus.get(v) == null) {
                ViewStub stub = (ViewStub) findViewById(R.id.zns_diy_character_shadow_stub);
                menus.put(v, stub.inflate());
                mShadowLayout = (DiyCharacterShadowLayout) menus.get(v);
                mShadowLayout.setTextTagView(mTextTagView);
            }
        }
    }

    private void initView() {
        mBottomMenuLayout = (LinearLayout) findViewById(R.id.zns_character_menu_bottom_layout);
        mFontLayout = (DiyCharacterFontLayout) findViewById(R.id.zns_diy_character_font_layout);

        TextView tv = (TextView) findViewById(R.id.zns_diy_character_font_tv);
        tv.setSelected(true);
        mSelectItem = tv;
        setDrawableIcon(tv, 0);
        TextView tvSize = (TextView) findViewById(R.id.zns_diy_character_font_size);
        setDrawableIcon(tvSize, 1);
        TextView tvColor = (TextView) findViewById(R.id.zns_diy_character_font_color);
        setDrawableIcon(tvColor, 2);
        TextView tvShader = (TextView) findViewById(R.id.zns_diy_character_font_shadow);
        setDrawableIcon(tvShader, 3);

        // The font tab maps to the parent of mFontLayout, so showing or hiding it affects that
        // whole container.
        menus.put(tv, (View) mFontLayout.getParent());
        // These fields are still null here, so the three entries stay empty until their tabs are
        // clicked.
        menus.put(tvSize, mSizeLayout);
        menus.put(tvColor, mColorLayout);
        menus.put(tvShader, mShadowLayout);

        tv.setOnClickListener(mMenuItemClickListener);
        tvSize.setOnClickListener(mMenuItemClickListener);
        tvColor.setOnClickListener(mMenuItemClickListener);
        tvShader.setOnClickListener(mMenuItemClickListener);
    }

    /**
     * Sets the icon to 20dp wide and scales its height by the intrinsic aspect ratio; for example
     * a 48x36 drawable at 60px wide becomes 60x45.
     */
    private void setDrawableIcon(TextView textView, int i) {
        int size = DisplayUtils.dipToPx(getContext(), 20.0F);
        Drawable drawable = getContext().getResources().getDrawable(icons[i]);
        if (drawable != null) {
            float scale = drawable.getIntrinsicHeight() * 1f / drawable.getIntrinsicWidth();
            drawable.setBounds(0, 0, size, (int) (scale * size));
            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST, so the menu wraps its content up to the
        // offered height instead of filling it.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), Integer.MIN_VALUE));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    public void onResume() {
        mFontLayout.onResume();
    }

    /**
     * Panels not yet inflated get this target later through checkLayoutInit, so calling this
     * before or after they open has the same effect.
     */
    public void setTextTagView(DiyCharacterInterface view) {
        mTextTagView = view;
        if (mFontLayout != null) {
            mFontLayout.setTextTagView(mTextTagView);
        }
        if (mSizeLayout != null) {
            mSizeLayout.setTextTagView(mTextTagView);
        }
        if (mColorLayout != null) {
            mColorLayout.setTextTagView(mTextTagView);
        }
        if (mShadowLayout != null) {
            mShadowLayout.setTextTagView(mTextTagView);
        }
    }
}
