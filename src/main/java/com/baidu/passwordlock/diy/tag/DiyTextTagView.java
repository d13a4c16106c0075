/*
 * Draws a single line of text as a movable DIY tag, centred in a tag rectangle sized from the text
 * and the font metrics. The setters keep one shared Paint, the cached FontMetrics and the
 * mWidth/mHeight pair in step, then repaint. initTagRect reads that size and onDrawTag draws
 * inside it. Settings are written to a string map by getConfig and read back by onRestore.
 * onSaveFileResource copies a custom font into a new theme directory so that the saved font name
 * can be found there.
 */
package com.baidu.passwordlock.diy.tag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.baidu.passwordlock.diy.util.DiyCharacterInterface;
import com.baidu.passwordlock.diy.util.DiyUtil;
import com.baidu.screenlock.core.common.util.DigestUtils;
import com.nd.hilauncherdev.common.util.FileUtil;
import com.nd.hilauncherdev.common.util.ThreadUtil;

import java.io.File;
import java.util.HashMap;

public class DiyTextTagView extends DiyTagView implements DiyCharacterInterface {
    private static final String TAG = DiyTextTagView.class.getSimpleName();
    private static final float DEFAULT_TEXT_SIZE = 60.0F;
    /**
     * mText starts empty and setText refuses null, so mText is never null and getConfig always
     * stores a string for it.
     */
    private String mText = "";

    private float mTextSize = DEFAULT_TEXT_SIZE;
    private int mColor = Color.WHITE;
    private int mShadowColor = 0;

    private String mFontPath;

    /**
     * One paint serves drawing and measuring, and the colour, shadow, font and alpha setters all
     * change it, so each setter affects the next draw.
     */
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Typeface mTypeface;


    private Paint.FontMetrics mFontMetrics;
    /**
     * mHeight and mWidth stay 0 until setText or setTextSize runs, so before then initTagRect
     * yields an empty rectangle at the origin.
     */
    private float mHeight;
    private float mWidth;

    @Override
    protected void beforeDraw() {}

    @Override
    protected void beforeOperation() {}

    @Override
    protected void beforeInitRect() {}

    public DiyTextTagView(Context context) {
        this(context, null);
    }

    public DiyTextTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiyTextTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextSize(mTextSize);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        setShadowColor(mShadowColor);
        // These metrics are read here at the default size and re-read by setTextSize. setText
        // takes mHeight from them.
        mFontMetrics = mPaint.getFontMetrics();
    }

    /**
     * 初始化基准的矩形
     */
    @Override
    protected void initTagRect(RectF tagRect) {
        // The rectangle is centred on the origin: width 200 and height 75 give left -100, top
        // -37.5, right 100, bottom 37.5.
        tagRect.left = -mWidth / 2;
        tagRect.top = -mHeight / 2;
        tagRect.right = tagRect.left + mWidth;
        tagRect.bottom = tagRect.top + mHeight;
    }

    @Override
    protected void onDrawTag(Canvas canvas, RectF tagRect) {
        if (mText != null) {
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            // This baseline centres the glyph box on the rectangle: with top -60 and bottom 15, y
            // is 37.5 - 15 = 22.5 below centre, so the box spans 37.5 above to 37.5 below.
            float y = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom + tagRect.centerY();
            canvas.drawText(mText, tagRect.centerX(), y, mPaint);
        }
    }

    @Override
    protected HashMap getConfig(HashMap map) {
        // Numbers are stored as decimal strings, and onRestore parses them back using the same
        // defaults as the constructor.
        map.put("text_size", String.valueOf(mTextSize));
        map.put("shadow_color", String.valueOf(mShadowColor));
        map.put("text_color", String.valueOf(mColor));
        map.put("text", mText);
        // Only the file name is saved, and only while the font file exists; onRestore rebuilds the
        // full path against the theme directory, which is where onSaveFileResource places the
        // font.
        if (mFontPath != null && FileUtil.exists(mFontPath)) {
            map.put("font_name", FileUtil.getFileName(mFontPath, true));
        }
        return map;
    }

    @Override
    protected void onRestore(HashMap config) {
        // Size is set before text so that setText derives mHeight and mWidth from the metrics of
        // the restored size.
        setTextColor(DiyUtil.parseInt((String) config.get("text_color"), Color.WHITE));
        setTextSize(DiyUtil.parseFloat((String) config.get("text_size"), DEFAULT_TEXT_SIZE));
        setShadowColor(DiyUtil.parseInt((String) config.get("shadow_color"), 0));
        if (isRestoreText()) {
            setText((String) config.get("text"));
        }
        String fontName = (String) config.get("font_name");
        // The font is applied only if the named file exists in the theme directory, and it loads
        // asynchronously, so the paint keeps its old typeface until the posted runnable runs.
        if (fontName != null && FileUtil.exists(FileUtil.joinPath(mThemeDirectory, fontName)))
        {
            setTypeface(FileUtil.joinPath(mThemeDirectory, fontName));
        }

    }

    /**
     * Returning false makes onRestore leave the current text in place.
     */
    protected boolean isRestoreText() {
        return true;
    }

    @Override
    protected void onSaveFileResource(String newThemeDirectory) {
        super.onSaveFileResource(newThemeDirectory);
        // A copy is made when the font is missing or lives outside the new directory. The target
        // name is the MD5 of the current path plus .ttf, so one source path always maps to one
        // file, and an existing copy is reused rather than copied again.
        if (mFontPath != null && (!FileUtil.exists(mFontPath) || !FileUtil.getFile(mFontPath).getParent().equals(newThemeDirectory))) {
            if (FileUtil.exists(FileUtil.joinPath(newThemeDirectory, DigestUtils.MD5(mFontPath) + ".ttf"))) {
                mFontPath = FileUtil.joinPath(newThemeDirectory, DigestUtils.MD5(mFontPath) + ".ttf");
            }else {
                File desFile = new File(newThemeDirectory, DigestUtils.MD5(mFontPath) + ".ttf");
                FileUtil.copyFile(new File(mFontPath), desFile, true);
                mFontPath = desFile.getAbsolutePath();
            }
        }
    }

    private OnEditClickListener mEditClickListener;

    @Override
    protected void onAdditionClick() {
        super.onAdditionClick();
        // The listener fires only when the modify button is shown and a listener is set; it gets
        // the current text and this view.
        if (isShowModify() && mEditClickListener != null) {
            mEditClickListener.onClick(getText(), this);
        }
    }

    public void setOnEditClickListener(OnEditClickListener editClickListener) {
        // The modify button is shown even when the listener passed in is null.
        this.showModifyButton();
        this.mEditClickListener = editClickListener;
    }

    public Paint getPaint() {
        return mPaint;
    }

    @Override
    public void setShadowColor(final int shadowColor) {
        mShadowColor = shadowColor;
        DiyUtil.setShadowColor(mPaint, shadowColor);
        postInvalidate();
    }

    @Override
    public int getShadowColor() {
        return mShadowColor;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        if (text != null) {
            mText = text;
            // Height comes from the metrics cached at the last setTextSize or constructor call; a
            // null text is ignored and leaves text and size unchanged.
            mHeight = mFontMetrics.bottom - mFontMetrics.top;
            mWidth = (float) (DiyUtil.getLength(mText) * mTextSize);
            postInvalidate();
        }
    }

    @Override
    public int getTextColor() {
        return mColor;
    }

    @Override
    public void setTextColor(int color) {
        this.mColor = color;
        mPaint.setColor(color);
        // Paint.setColor also replaces the paint's alpha, so the tag alpha is applied again
        // afterwards.
        this.onTagAlphaChange(getTagAlpha());
        postInvalidate();
    }

    public float getTextSize() {
        return mPaint.getTextSize();
    }

    public void setTextSize(float textSize) {
        mTextSize = textSize;
        mPaint.setTextSize(textSize);
        // The metrics are refreshed before the height is taken from them, and the width is
        // recomputed from the current text, so the rectangle follows the new size.
        mFontMetrics = mPaint.getFontMetrics();
        mHeight = mFontMetrics.bottom - mFontMetrics.top;
        mWidth = (float) (DiyUtil.getLength(mText) * mTextSize);
        postInvalidate();
    }

    @Override
    public String getTypefaceFontPath() {
        return mFontPath;
    }

    @Override
    public void setTypeface(final String fontPath) {
        // A path to a missing file is ignored, and the current font and mFontPath stay as they
        // were.
        if (FileUtil.exists(fontPath)) {
            // Load the typeface in the background, then apply it on the UI thread
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    final Typeface typeface = DiyUtil.loadTypeface(fontPath);
                    DiyTextTagView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            setTypeface(typeface, fontPath);
                        }
                    });
                }
            });
        }
    }

    @Override
    public Typeface getTypeface() {
        return mTypeface;
    }

    @Override
    public void setTypeface(Typeface typeface, String fontPath) {
        // A null typeface changes nothing, so mFontPath only names a font that was actually
        // applied.
        if (typeface != null) {
            mFontPath = fontPath;
            mTypeface = typeface;
            mPaint.setTypeface(typeface);
            postInvalidate();
        }
    }

    @Override
    protected void onTagAlphaChange(float per) {
        super.onTagAlphaChange(per);
        // The fraction is scaled to the 0–255 alpha range and truncated: 0.5 gives 127.
        mPaint.setAlpha((int)(255 * per));
    }

    public interface OnEditClickListener {
        void onClick(String text, DiyTagView tagView);
    }
}
