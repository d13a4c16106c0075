/*
 * Drags a window-manager overlay up and down with the finger and remembers where it was left. Down
 * records the pointer position. Moves past the touch slop shift the window's y by the distance
 * since the previous event, clamped between zero and the screen height. Up or cancel stores the y
 * in settings.
 */
package com.baidu.passwordlock.redpocket;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.nd.hilauncherdev.common.util.DisplayUtils;

public class RedOpenLayoutTouchListener implements View.OnTouchListener {
    private static final String TAG = RedOpenLayoutTouchListener.class.getSimpleName();
    private float mCurrentY;
    private float mDownY;
    private boolean mIsMoving;
    private final Context mContext;
    private final WindowManager mWindowManager;
    private RedPocketOpenedLayout mIconLayout;
    private int mBottom;
    private final int mScaledTouchSlop;

    public RedOpenLayoutTouchListener(Context context, RedPocketOpenedLayout mIconLayout) {
        mContext = context;
        this.mIconLayout = mIconLayout;
        mWindowManager = (WindowManager) context.getApplicationContext().getSystemService("window");
        // The screen height, used as the largest y the overlay may be dragged to.
        this.mBottom = DisplayUtils.getScreenHeight(this.mContext);
        mScaledTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
    }

    private void saveCurrentPosition() {
        SettingsConfig.getInstance(mContext).setRedNoticeLayoutDesY(((WindowManager.LayoutParams) mIconLayout.getLayoutParams()).y);
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.mCurrentY = event.getRawY();
                this.mDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                saveCurrentPosition();
                this.mIsMoving = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // mCurrentY still holds the down position when the slop is first exceeded, so the
                // first shift includes the slop distance and the window does not lag the finger.
                if (!this.mIsMoving && Math.abs(event.getRawY() - this.mDownY) > ((float) this.mScaledTouchSlop)) {
                    this.mIsMoving = true;
                }
                if (this.mIsMoving) {
                    // Example: y=100, previous rawY 500, current 530 gives y=130; y=10 with a move
                    // of -30 gives -20, clamped to 0.
                    float rawY = event.getRawY() - this.mCurrentY;
                    WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) this.mIconLayout.getLayoutParams();
                    float f = rawY + ((float) layoutParams.y);
                    layoutParams.y = f < 0.0f ? 0 : f > ((float) this.mBottom) ? this.mBottom : (int) f;
                    mWindowManager.updateViewLayout(mIconLayout, layoutParams);
                    this.mCurrentY = (float) ((int) event.getRawY());
                }
                break;
        }
        // Returning true consumes every event, so the touched view's own onTouchEvent, and its
        // click handling, never runs.
        return true;
    }
}
