/*
 * Keeps one floating TestFloateView in a system overlay window, shared through static fields.
 * display lazily builds the window parameters and the view and then attaches it; remove detaches
 * it and drops the reference, so the next display builds a new view. The window starts as a
 * BOTTOM_HEIGHT strip along the bottom edge. The view's callbacks grow it to full height when the
 * toolbox is dragged open and shrink it back when it finishes closing.
 */
package com.baidu.screenlock.lockcore.test;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

public class TestFloate {

    /**
     * Single shared view; null until display and again after remove.
     */
    static TestFloateView mContentLayout;
    static WindowManager mWindowManager;
    static WindowManager.LayoutParams wmParams;
    private static float startY = 0;
    private static int locationOnScreem_Y = 0;

    public static void display(Context context) {
        initWindowManager(context);

        if (mContentLayout == null) {
            mContentLayout = new TestFloateView(context);
            // The callback is set only when the view is created, so reattaching an existing view
            // keeps it.
            mContentLayout.setCallback(new TestFloateView.Callback() {

                @Override
                public void onOpen() {
                    // MOVE events call onOpen repeatedly; the height check makes only the first
                    // one resize the window and set the dimmed background.
                    if (wmParams.height != WindowManager.LayoutParams.MATCH_PARENT) {
                        wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                        mWindowManager.updateViewLayout(mContentLayout, wmParams);
                        mContentLayout.initBackground();
                    }
                }

                @Override
                public void onOpenShortApplication() {

                }

                @Override
                public void onClose() {
                    // Runs when the close animation reaches the bottom, returning the window to
                    // the 30-pixel strip so only that strip covers the screen beneath.
                    if (wmParams.height != TestFloateView.BOTTOM_HEIGHT) {
                        wmParams.height = TestFloateView.BOTTOM_HEIGHT;
                        mWindowManager.updateViewLayout(mContentLayout, wmParams);
                        mContentLayout.resetBackground();
                    }
                }
            });
        }

        // Skips addView when the view is already attached, so repeated display calls do not add it
        // twice.
        if (mContentLayout.getParent() == null) {
            mWindowManager.addView(mContentLayout, wmParams);
        }

    }

    /**
     * 初始化WindowManager
     */
    private static void initWindowManager(Context context) {
        // Both objects are created once and reused; the callbacks change wmParams in place, so its
        // height tracks the current open or closed state.
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) context.getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE);
        }
        if (wmParams == null) {
            wmParams = new WindowManager.LayoutParams();
            // 设置window type
            wmParams.format = PixelFormat.TRANSLUCENT;
            wmParams.type = LayoutParams.TYPE_SYSTEM_ERROR;
            // Not focusable and not touch-modal, so key events and touches outside the window go
            // to whatever is beneath.
            wmParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | LayoutParams.FLAG_NOT_FOCUSABLE
                    | LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | LayoutParams.FLAG_LAYOUT_IN_SCREEN;

            wmParams.gravity = Gravity.LEFT | Gravity.BOTTOM;

            wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmParams.height = TestFloateView.BOTTOM_HEIGHT;
        }
    }

    public static void remove(Context context) {
        initWindowManager(context);
        if (mContentLayout != null) {
            if (mContentLayout.getParent() != null) {
                mWindowManager.removeView(mContentLayout);
            }
            mContentLayout = null;
        }
    }

    private static void updateViewPosition(int x, int y) {
        try {
            // The catch absorbs failures from updateViewLayout, such as when the view is not
            // attached.
            wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            Log.e("updateViewPosition", wmParams.y + "");
            mWindowManager.updateViewLayout(mContentLayout, wmParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
