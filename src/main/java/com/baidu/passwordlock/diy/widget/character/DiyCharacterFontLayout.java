/*
 * Keeps a font list in step with the names shown by the inherited list. The handler rebuilds
 * mFonts with the system font at index 0, followed by the fonts it receives, then shows their
 * names in the same order, so a tapped index picks the matching bean. The font scan starts in the
 * constructor and again in onResume, and each reply replaces the whole list.
 */
package com.baidu.passwordlock.diy.widget.character;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.baidu.passwordlock.diy.util.DiyCharacterInterface;
import com.baidu.passwordlock.diy.util.DiyUtil;
import com.baidu.screenlock.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Font panel of the character menu: the system font first, then the fonts installed on the
 * device. A tap sets the font on the tag.
 */
public class DiyCharacterFontLayout extends DiyCharacterListLayout {

    private final List mFonts = new ArrayList();
    private DiyCharacterInterface mTextTagView;

    /**
     * Created in the constructor, so it runs on the thread that builds the view; msg.obj, when
     * present, is the list of DiyCharacterFontBean to append.
     */
    private final Handler mFontHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mFonts.clear();
            DiyCharacterFontBean system = new DiyCharacterFontBean();
            system.resName = getContext().getString(R.string.zns_diy_character_default_font);
            system.typeface = Typeface.DEFAULT;
            mFonts.add(system);
            if (msg.obj != null) {
                mFonts.addAll((List) msg.obj);
            }
            List names = new ArrayList();
            for (Object o : mFonts) {
                names.add(((DiyCharacterFontBean) o).resName);
            }
            setStringList(names);
        }
    };

    public DiyCharacterFontLayout(Context context) {
        this(context, null);
    }

    public DiyCharacterFontLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(String selectString, int index) {
                // The size check keeps a tap from reading past a list that was rebuilt shorter;
                // the system entry passes a null path.
                if (mTextTagView != null && index < mFonts.size()) {
                    DiyCharacterFontBean font = (DiyCharacterFontBean) mFonts.get(index);
                    mTextTagView.setTypeface(font.typeface, font.resPath);
                }
            }
        });
        DiyUtil.getLocalFonts(mFontHandler);
    }

    /**
     * Fonts may have been installed meanwhile, so the list is read again.
     */
    public void onResume() {
        DiyUtil.getLocalFonts(mFontHandler);
    }

    public void setTextTagView(DiyCharacterInterface view) {
        mTextTagView = view;
    }
}
