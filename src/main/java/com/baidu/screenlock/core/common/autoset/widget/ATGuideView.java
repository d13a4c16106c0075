/*
 * Dims everything outside a target rectangle and outlines it in white, and places up to four
 * transparent system windows over the bands around that rectangle to catch touches there. Callers
 * set the rectangle in screen coordinates and a WindowManager. A measure pass adds the windows
 * once a WindowManager is present. Every draw repaints the mask from the rectangle shifted into
 * view coordinates. The band windows and this view share mOutSideTouchFlag: a press on a band
 * window clears it, and a touch reaching this view while it is set calls onDismiss and removes the
 * windows. The back key and dismiss() also call onDismiss.
 */
package com.baidu.screenlock.core.common.autoset.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * 引导提示控件：遮暗矩形以外的区域，并在矩形四周放置透明的触摸窗口
 */
public class ATGuideView extends LinearLayout {
    private final String TAG = ATGuideView.class.getSimpleName();
    /**
     * Target rectangle in screen coordinates, held by reference as passed to setRect; while it is
     * null, drawing and window placement do nothing.
     */
    Rect mRect;
    WindowManager mWindowManager;

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public static interface Callback {
        public void onDismiss();
    }
    public static enum BoundsRectType{
        TOP, LEFT, RIGHT, BOTTOM
    }
    View mTopView;
    View mLeftView;
    View mRightView;
    View mBottomView;
    /**
     * True while no band window is being pressed; a band window's ACTION_DOWN clears it and its
     * ACTION_UP or ACTION_CANCEL sets it again.
     */
    boolean mOutSideTouchFlag = true;
    /**
     * Set once the band windows have been added, so later measure passes do not add duplicate
     * windows.
     */
    boolean addBoundsView = false;

    /**
     * Bands around the shifted rectangle, recomputed on every draw in view coordinates.
     */
    Rect mTopRect;
    Rect mLeftRect;
    Rect mRightRect;
    Rect mBottomRect;

    Callback mCallback;

    /**
     * Adds a window for each of the four bands computed from the unshifted mRect, skipping bands
     * that are null or have zero width or height.
     */
    private void addBoundsView(){
        if(addBoundsView){
            return;
        }
        // Returning before the guard flag is set lets a later measure add the windows once a
        // WindowManager is supplied.
        if(mWindowManager == null){
            return;
        }

        addBoundsView = true;

        Rect topRect = getBoundsRect(BoundsRectType.TOP);
        // Example: a rectangle touching the top edge (top 0) gives a top band of height 0, so no
        // top window is created.
        if(topRect !=null && topRect.width() != 0 && topRect.height() != 0) {
            mTopView = new View(getContext());
            mTopView.setBackgroundColor(Color.TRANSPARENT);
            addRectToWindows(mWindowManager, mTopView, topRect, true);
        }

        Rect leftRect = getBoundsRect(BoundsRectType.LEFT);
        if(leftRect != null && leftRect.width() != 0 && leftRect.height() != 0) {
            mLeftView = new View(getContext());
            mLeftView.setBackgroundColor(Color.TRANSPARENT);
            addRectToWindows(mWindowManager, mLeftView, leftRect, true);
        }


        Rect rightRect = getBoundsRect(BoundsRectType.RIGHT);
        if(rightRect != null && rightRect.width() != 0 && rightRect.height() != 0) {
            mRightView = new View(getContext());
            mRightView.setBackgroundColor(Color.TRANSPARENT);
            addRectToWindows(mWindowManager, mRightView, rightRect, true);
        }

        Rect bottomRect = getBoundsRect(BoundsRectType.BOTTOM);
        if(bottomRect != null && bottomRect.width() != 0 && bottomRect.height() != 0) {
            mBottomView = new View(getContext());
            mBottomView.setBackgroundColor(Color.TRANSPARENT);
            addRectToWindows(mWindowManager, mBottomView, bottomRect, true);
        }

    }
    /**
     * Creates a window of the rect's size at the rect's position and hooks its touches into
     * mOutSideTouchFlag; focus adds FLAG_NOT_FOCUSABLE so the window does not take key focus.
     */
    private void addRectToWindows(WindowManager windowManager, View view, Rect rect, boolean focus){
        if(view == null || windowManager == null){
            return;
        }
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    mOutSideTouchFlag = false;
                }else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    mOutSideTouchFlag = true;
                }
                return false;
            }
        });

        WindowManager.LayoutParams boundsLp = new WindowManager.LayoutParams();
        boundsLp.type = WindowManager.LayoutParams.TYPE_PHONE;
        boundsLp.format = PixelFormat.TRANSLUCENT;
        // FLAG_NOT_TOUCH_MODAL lets touches outside this small window reach the windows behind it.
        boundsLp.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        if(focus) {
            boundsLp.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        // With LEFT|TOP gravity, x and y are offsets from the top-left corner, matching the screen
        // coordinates of mRect.
        boundsLp.gravity = Gravity.LEFT | Gravity.TOP;
        boundsLp.width = rect.width();
        boundsLp.height = rect.height();
        boundsLp.x = rect.left;
        boundsLp.y = rect.top;
        windowManager.addView(view, boundsLp);
    }
    /**
     * 绘制四周的遮罩和矩形的边框
     */
    private void drawShape(Canvas canvas, Rect rect){
        // Only the null check uses the argument; the drawing itself works from mRect shifted by
        // getRectInScreen.
        if(rect == null){
            return;
        }
        Paint paint = new Paint();
        // currentRect is a shifted copy of mRect, so the bands below are in view coordinates.
        Rect currentRect = getRectInScreen();

        mTopRect = getBoundsRect(currentRect, BoundsRectType.TOP);
        mBottomRect = getBoundsRect(currentRect, BoundsRectType.BOTTOM);
        mLeftRect = getBoundsRect(currentRect, BoundsRectType.LEFT);
        mRightRect = getBoundsRect(currentRect, BoundsRectType.RIGHT);

        // Semi-transparent black (alpha 0x8f) fills the four bands, leaving the rectangle itself
        // undimmed.
        paint.setColor(0x8f000000);
        paint.setStyle(Paint.Style.FILL);
        // Same area as mTopRect: full width from the view's top down to the rectangle's top.
        canvas.drawRect(0, 0, getWidth(), currentRect.top, paint);
        canvas.drawRect(mLeftRect, paint);
        canvas.drawRect(mRightRect, paint);
        canvas.drawRect(mBottomRect, paint);

        Paint paint2 = new Paint();
        paint2.setColor(0xffffffff);
        paint2.setStyle(Paint.Style.STROKE);
        // A 5 px white stroke centred on the rectangle's edge frames it.
        paint2.setStrokeWidth(5);
        canvas.drawRect(currentRect, paint2);


    }

    /**
     * Splits the view around currentRect into four non-overlapping bands: top and bottom span the
     * full width, left and right only the rectangle's height. Example: view 1080x1920 and rect
     * (100,300,500,600) give top (0,0,1080,300), left (0,300,100,600), right (500,300,1080,600),
     * bottom (0,600,1080,1920).
     */
    private Rect getBoundsRect(Rect currentRect, BoundsRectType type){
        Rect result = null;
        switch (type){
            case TOP:
                result = new Rect(0,0, getWidth(), currentRect.top);
                break;
            case LEFT:
                result = new Rect(0,currentRect.top, currentRect.left, currentRect.bottom);
                break;
            case RIGHT:
                result = new Rect(currentRect.right,currentRect.top, getWidth(), currentRect.bottom);
                break;
            case BOTTOM:
                result = new Rect(0, currentRect.bottom, getWidth(), getHeight());
                break;
        }
        return result;
    }
    private Rect getBoundsRect(BoundsRectType type){
        // Returns null when no rectangle is set; otherwise uses mRect unshifted, as the band
        // windows are placed in screen coordinates.
        if(mRect == null || type == null){
            return null;
        }
        return getBoundsRect(mRect, type);
    }
    public ATGuideView(Context context) {
        this(context,null);
    }
    public ATGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Giving the layout a background, even a transparent one, makes it draw itself, so onDraw
        // runs and paints the mask.
        setBackgroundColor(Color.TRANSPARENT);


    }
    /**
     * Returns a copy of mRect shifted by this view's on-screen position, turning screen
     * coordinates into view coordinates. Example: with the view at (0,60), a rect top of
     * 300 becomes 240.
     */
    private Rect getRectInScreen(){
        Rect rect = new Rect(mRect);
        int[] position = new int[2];
        getLocationOnScreen(position);
        rect.left -= position[0];
        rect.right -= position[0];
        rect.top -= position[1];
        rect.bottom -= position[1];
        return rect;
    }

    /**
     * Removes each band window still attached and clears its field, so repeated calls never remove
     * a window twice.
     */
    public void dismiss(){
        if(mWindowManager != null && mTopView != null){
            mWindowManager.removeView(mTopView);
            mTopView = null;
        }
        if(mWindowManager != null && mLeftView != null){
            mWindowManager.removeView(mLeftView);
            mLeftView = null;
        }
        if(mWindowManager != null && mRightView != null){
            mWindowManager.removeView(mRightView);
            mRightView = null;
        }
        if(mWindowManager != null && mBottomView != null){
            mWindowManager.removeView(mBottomView);
            mBottomView = null;
        }
        // onDismiss fires on every call, even when no windows were added.
        if(mCallback != null){
            mCallback.onDismiss();
        }
    }
    public boolean dispatchKeyEvent(KeyEvent event){
        // Only the key code is checked, not the action, so both the down and the up event of one
        // back press call onDismiss; the event is still passed on.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            if(mCallback != null){
                mCallback.onDismiss();
            }
        }
        return super.dispatchKeyEvent(event);
    }
    public boolean dispatchTouchEvent(MotionEvent ev){
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // A touch reaching this view while no band window is pressed calls onDismiss and removes
        // the windows without going through dismiss(); the event still continues to super.
        if(mOutSideTouchFlag) {
            if (mCallback != null) {
                mCallback.onDismiss();
            }

            if (mWindowManager != null && mTopView != null) {
                mWindowManager.removeView(mTopView);
                mTopView = null;
            }
            if (mWindowManager != null && mLeftView != null) {
                mWindowManager.removeView(mLeftView);
                mLeftView = null;
            }
            if (mWindowManager != null && mRightView != null) {
                mWindowManager.removeView(mRightView);
                mRightView = null;
            }
            if (mWindowManager != null && mBottomView != null) {
                mWindowManager.removeView(mBottomView);
                mBottomView = null;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawShape(canvas, mRect);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Adds the band windows after measuring; the guard in addBoundsView limits this to once.
        addBoundsView();
    }

    /**
     * The rect is kept by reference; a shifted copy is used when drawn. It is expected in screen
     * coordinates.
     */
    public void setRect(Rect mRect) {
        this.mRect = mRect;
    }

    /**
     * The band windows are added on the first measure pass after this is set.
     */
    public void setWindowManager(WindowManager windowManager){
        mWindowManager = windowManager;
    }
}
