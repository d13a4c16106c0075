/*
 * A text view whose paint carries a horizontal LinearGradient shader. onDraw shifts the gradient a
 * step at a time and schedules the next redraw 20 ms later, so a bright band sweeps across the
 * text and then wraps back to the left. The gradient and its matrix are built only in
 * onSizeChanged, once the measured width is non-zero. Until then the colour setters just store
 * values and onDraw does no animation. stopShimmer parks the band off the left edge and ends the
 * redraw loop; startShimmer resets it and starts the loop again.
 */
package com.baidu.screenlock.core.lock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

public class ShimmerTextView extends TextView {

    private Paint mPaint;
    private int mViewWidth = 0;
    private int mTranslate = 0;
    private LinearGradient mLinearGradient;
    private Matrix mMatrix;

    private int mHightLightColor = Color.WHITE;
    private int mNormalColor = 0x3f000000;
    private int mDuration = 1000;
    private int mSpeed = 10;

    private final int mDelay = 20;
    public static final int FIXED_SPEED = 1;
    public static final int FIXED_TIME = 2;
    private int mHightLightWidth = 200;
    /**
     * Starting true with mCurrentTime at 0 means the sweep begins by itself on the first draw
     * after sizing, without startShimmer.
     */
    private boolean mShimmerCtrl = true;
    private int mMoveMode = FIXED_SPEED;
    private long mCurrentTime = 0;

    public ShimmerTextView(Context context) {
        this(context, null);
    }

    public ShimmerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShimmerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        initData();
        initView();
        initSet();
    }

    private void initColor() {
        // mPaint is set only in onSizeChanged, so colour changes made earlier are applied when the
        // gradient is first built.
        if (mPaint != null) {
            mPaint = getPaint();
            int mshaderEdge = mNormalColor & 0x00ffffff;
            int mshaderColorNor = mHightLightColor & 0x00ffffff;
            int mshaderColorLight = mHightLightColor & 0x00ffffff;
            int a = 0x3f000000;
            // The edge stop takes the normal colour's RGB at alpha 0x3f, the next stop the
            // highlight's RGB at that alpha, and the three centre stops the highlight fully
            // opaque.
            mshaderEdge = mshaderEdge | a;
            mshaderColorNor = mshaderColorNor | a;
            mshaderColorLight = mshaderColorLight | 0xb2000000;
            int mshaderColorHigh = mHightLightColor | 0xff000000;
            // The gradient covers x from -width to 0 before translation; CLAMP spreads the edge
            // colour over the rest of the text, so only the band near the translated span lights
            // up.
            mLinearGradient = new LinearGradient(-mHightLightWidth, 0, 0, 0, new int[] { mshaderEdge, mshaderColorNor,
                    mshaderColorHigh, mshaderColorHigh, mshaderColorHigh,
                    mshaderColorNor, mshaderEdge }, new float[] { 0f, 0.17f,
                    0.34f, 0.5f, 0.66f, 0.83f, 1f }, Shader.TileMode.CLAMP);
            mPaint.setShader(mLinearGradient);
        }
    }

    private void initSet() {
    }

    private void initView() {
    }

    private void initData() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMatrix != null && mShimmerCtrl) {
            // Rate limit: the band advances only when at least 19 ms have passed, so redraws from
            // other causes do not speed it up.
            if ((System.currentTimeMillis() - mCurrentTime) >= (mDelay - 1)) {
                if (mMoveMode == FIXED_TIME) {
                    // Per-frame step for a sweep lasting mDuration ms; a 600 px view with a
                    // duration of 1000 moves 600*20/1000 = 12 px per frame. Integer division makes
                    // the step 0 for views narrower than mDuration/20 px.
                    mTranslate += mViewWidth * mDelay / mDuration;
                    // With the default 200 px band on a 600 px view, the band wraps to -200 once
                    // the translation passes 1000.
                    if (mTranslate > 2 * mHightLightWidth + mViewWidth) {
                        mTranslate = -mHightLightWidth;
                    }
                } else if (mMoveMode == FIXED_SPEED) {
                    mTranslate += mSpeed;
                    if (mTranslate > 2 * mHightLightWidth + mViewWidth) {
                        mTranslate = -mHightLightWidth;
                    }
                }
                mMatrix.setTranslate(mTranslate, 0);

                mLinearGradient.setLocalMatrix(mMatrix);
                mCurrentTime = System.currentTimeMillis();
                // Drawing schedules the next draw, which keeps the loop going; stopShimmer ends it
                // by clearing mShimmerCtrl so no further redraw is posted.
                postInvalidateDelayed(mDelay);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Uses the measured width rather than w; a non-zero width creates the matrix, which turns
        // the animation on.
        int mWidth = getMeasuredWidth();
        if (mViewWidth != mWidth) {
            mViewWidth = mWidth;
            if (mViewWidth > 0) {
                mPaint = getPaint();
                initColor();
                mMatrix = new Matrix();
            }
        }
    }


    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setHigltLightColor(int color) {
        mHightLightColor = color;
        initColor();
    }

    public void setHigtLightWidth(int HightLightWidth) {
        mHightLightWidth = HightLightWidth;
    }

    public void setNormalColor(int color) {
        mNormalColor = color;
        initColor();
    }

    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    public void startShimmer() {
        // Resets the translation so each start sweeps from just left of the text.
        stopShimmer();
        mShimmerCtrl = true;
        // Recording the current time makes the first delayed redraw pass the 19 ms check.
        mCurrentTime = System.currentTimeMillis();
        postInvalidateDelayed(mDelay);
    }

    public void stopShimmer() {
        // Moving the gradient to -band width keeps the bright part off the text, leaving it in the
        // edge colour.
        mTranslate = -mHightLightWidth;
        if (mMatrix != null && mLinearGradient != null) {
            mMatrix.setTranslate(mTranslate, 0);
            mLinearGradient.setLocalMatrix(mMatrix);
        }
        mShimmerCtrl = false;
        mCurrentTime = 0;
    }
}
