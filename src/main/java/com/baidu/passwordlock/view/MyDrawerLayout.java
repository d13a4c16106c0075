package com.baidu.passwordlock.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * Drawer that holds one content view below the bottom edge. A drag that starts within the respond
 * distance of the bottom pulls it up; released past half way it opens, else it closes.
 */
public class MyDrawerLayout extends FrameLayout {

    /**
     * Drawer events, in the order open: onPreOpen, onStartOpen, onTranslating..., onEndOpen.
     */
    public interface DrawerCallback {
        void onPreOpen();

        void onStartOpen();

        void onEndOpen();

        void onStartClose();

        void onEndClose();

        /**
         * drawPosition is the content's top in pixels, translation the open fraction 0..1.
         */
        void onTranslating(int drawPosition, float translation);
    }

    private View mContent;
    private DrawerCallback mCallback;
    private int mRespondSize;
    private boolean mOpened;
    private boolean mDragging;
    private float mDownY;
    private float mDownTranslation;
    private final int mTouchSlop;

    public MyDrawerLayout(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDrawerCallback(DrawerCallback callback) {
        mCallback = callback;
    }

    /**
     * Distance in pixels from the bottom edge where a closed drawer answers a drag.
     */
    public void setBottomOrRightDisRespondSize(int size) {
        mRespondSize = size;
    }

    public void setContentLayout(View content) {
        if (mContent != null) {
            removeView(mContent);
        }
        mContent = content;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.setVisibility(mOpened ? View.VISIBLE : View.INVISIBLE);
        if (!mOpened) {
            ViewHelper.setTranslationY(content, getHeight());
        }
    }

    public boolean isOpened() {
        return mOpened;
    }

    private void open() {
        animateTo(0, true);
    }

    public void close() {
        animateTo(getHeight(), false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mContent != null && !mOpened) {
            ViewHelper.setTranslationY(mContent, h);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mContent == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDownTranslation = ViewHelper.getTranslationY(mContent);
                mDragging = false;
                return !mOpened && mDownY >= getHeight() - mRespondSize;
            case MotionEvent.ACTION_MOVE:
                if (mOpened && ev.getY() - mDownY > mTouchSlop) {
                    mDragging = true;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mContent == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return !mOpened && mDownY >= getHeight() - mRespondSize;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    if (Math.abs(ev.getY() - mDownY) < mTouchSlop) {
                        return true;
                    }
                    mDragging = true;
                    if (!mOpened) {
                        mContent.setVisibility(View.VISIBLE);
                        if (mCallback != null) {
                            mCallback.onPreOpen();
                        }
                    }
                }
                float translation = Math.max(0, Math.min(getHeight(), mDownTranslation + ev.getY() - mDownY));
                setContentTranslation(translation);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (ViewHelper.getTranslationY(mContent) < getHeight() / 2f) {
                        open();
                    } else {
                        close();
                    }
                }
                return true;
        }
        return false;
    }

    private void setContentTranslation(float translation) {
        ViewHelper.setTranslationY(mContent, translation);
        if (mCallback != null && getHeight() > 0) {
            mCallback.onTranslating((int) translation, 1f - translation / getHeight());
        }
    }

    private void animateTo(float target, final boolean open) {
        if (mContent == null) {
            return;
        }
        mContent.setVisibility(View.VISIBLE);
        if (mCallback != null) {
            if (open) {
                mCallback.onStartOpen();
            } else {
                mCallback.onStartClose();
            }
        }
        ValueAnimator animator = ValueAnimator.ofFloat(ViewHelper.getTranslationY(mContent), target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setContentTranslation((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mOpened = open;
                if (!open) {
                    mContent.setVisibility(View.INVISIBLE);
                }
                if (mCallback != null) {
                    if (open) {
                        mCallback.onEndOpen();
                    } else {
                        mCallback.onEndClose();
                    }
                }
            }
        });
        animator.start();
    }
}
