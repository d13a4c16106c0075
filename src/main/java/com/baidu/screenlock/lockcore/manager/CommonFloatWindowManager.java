/*
 * Shows one draggable 80dp image as a floating system window, and remembers where the user dropped
 * it. The shared manager owns the WindowManager and the single MyFloatViewItem; showDiyFloatView
 * builds the item on first use and adds its view. The item's touch listener turns drag moves into
 * updateViewPosition calls on the manager. On release it saves the last x/y to shared preferences,
 * and a new item reads them back in init. removeDiyFloatView only detaches the window, while
 * destroyDiyFloatView also drops the item so the next show rebuilds it.
 */
package com.baidu.screenlock.lockcore.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.nd.hilauncherdev.common.util.DisplayUtils;

/**
 * 类说明：浮窗管理类（全局）
 */
public class CommonFloatWindowManager {
    /**
     * Process-wide instance, created lazily by newInstance and never cleared here.
     */
    private static CommonFloatWindowManager mFloatWindowManager;
    private WindowManager mWindowManager;
    private final int IDS_DIYFLOATEVIEW = 0x01;

    /**
     * Null until the first showDiyFloatView and again after destroyDiyFloatView;
     * removeDiyFloatView leaves it set so the same view can be re-added.
     */
    private MyFloatViewItem mDiyFloatView;
    Context mContext;

    private CommonFloatWindowManager(Context context) {
        this.mContext = context;
        initManager(context);
    }

    /**
     * Builds the window parameters for a focus-free phone-type overlay anchored top-right, so x
     * and y count from the right and top screen edges.
     */
    private LayoutParams createDefaultLayoutParams(Context mContext) {
        LayoutParams mParams = new LayoutParams();
        mParams.width = LayoutParams.WRAP_CONTENT;
        mParams.height = LayoutParams.WRAP_CONTENT;
        mParams.type = LayoutParams.TYPE_PHONE;
        mParams.gravity = Gravity.RIGHT | Gravity.TOP;
        mParams.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.format = PixelFormat.RGBA_8888;
        // These overwrite the WRAP_CONTENT values above, so the window is always a fixed 80dp
        // square.
        mParams.width = DisplayUtils.dipToPx(mContext, 80);
        mParams.height = DisplayUtils.dipToPx(mContext, 80);
        // Zero only as a placeholder: MyFloatViewItem.init replaces x and y with the saved or
        // default position.
        mParams.x = 0;
        mParams.y = 0;
        return mParams;
    }

    private void initManager(Context context) {
        if (mWindowManager == null) {
            mWindowManager = (android.view.WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
        }
    }

    /**
     * Not synchronized; the first caller's context is kept and any later context argument is
     * ignored.
     */
    public static CommonFloatWindowManager newInstance(Context context) {
        if (mFloatWindowManager == null) {
            mFloatWindowManager = new CommonFloatWindowManager(context);
        }
        return mFloatWindowManager;
    }

    /**
     * Called for every drag move with the change in raw touch position since the previous event;
     * shifts the window's x/y, clamps it to the screen and pushes the new layout to the
     * WindowManager.
     */
    final void updateViewPosition(View v, LayoutParams wm, int dx,
            int dy) {
        try {
            if ((wm.gravity & Gravity.LEFT) != 1)
                wm.x += dx;
            else if ((wm.gravity & Gravity.RIGHT) != 1) {
                wm.x -= dx;
            }
            if ((wm.gravity & Gravity.TOP) != 1)
                wm.y += dy;
            else if ((wm.gravity & Gravity.BOTTOM) != 1) {
                wm.y -= dy;
            }
            // Keeps the window fully on screen, e.g. screen width 1080, view width 240, x 900
            // becomes 840, and x -15 becomes 0; y is clamped the same way against the height.
            int iWidth = DisplayUtils.getScreenWidth(v.getContext()) - v.getWidth();
            if (wm.x > iWidth) {
                wm.x = iWidth;
            } else if (wm.x < 0) {
                wm.x = 0;
            }

            int iHeight = DisplayUtils.getScreenHeight(v.getContext()) - v.getHeight();
            if (wm.y > iHeight) {
                wm.y = iHeight;
            } else if (wm.y < 0) {
                wm.y = 0;
            }
            // Any exception here, such as the view no longer being attached, is printed and
            // ignored so a drag never crashes.
            mWindowManager.updateViewLayout(v, wm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches the window if it is attached, then forgets the item so the next show creates a
     * fresh view and rereads the saved position.
     */
    public void destroyDiyFloatView() {

        if (mDiyFloatView != null && mDiyFloatView.mContentView != null
                && mDiyFloatView.mContentView.getParent() != null) {
            mWindowManager.removeView(mDiyFloatView.mContentView);
        }
        mDiyFloatView = null;
    }

    public void onDestroy() {
        destroyDiyFloatView();
    }

    /**
     * Detaches only; the item and its layout params survive, so a later show re-adds the same view
     * where it last was.
     */
    public void removeDiyFloatView() {
        if (mDiyFloatView != null && mDiyFloatView.mContentView != null
                && mDiyFloatView.mContentView.getParent() != null) {
            mWindowManager.removeView(mDiyFloatView.mContentView);
        }
    }

    /**
     * Creates the view and item only once, then adds the view only when it has no parent, since
     * adding an already attached view to the WindowManager throws.
     */
    public void showDiyFloatView() {
        if (mDiyFloatView == null) {
            LayoutParams mLayoutParams = createDefaultLayoutParams(mContext);
            ImageView mView = new ImageView(mContext);
            mView.setLayoutParams(new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            mView.setScaleType(ScaleType.FIT_XY);
            mView.setBackgroundResource(2130837785);
            // A tap hides the window without destroying the item; a drag does not reach this
            // listener because the touch listener consumes it.
            mView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    removeDiyFloatView();
                }
            });
            mDiyFloatView = new MyFloatViewItem(CommonFloatWindowManager.this,
                    mView, mLayoutParams, IDS_DIYFLOATEVIEW);
        }
        if (mDiyFloatView.mContentView != null
                && mDiyFloatView.mContentView.getParent() == null) {
            mWindowManager.addView(mDiyFloatView.mContentView,
                    mDiyFloatView.mLayoutParams);
        }
    }

    /**
     * Holds one floating view with its window params, and loads and saves its position under keys
     * built from the id field.
     */
    static class MyFloatViewItem {
        View mContentView;
        LayoutParams mLayoutParams;
        Context mContext;
        private int id;
        final CommonFloatWindowManager manager;

        public MyFloatViewItem(CommonFloatWindowManager manager,
                View mContentView, LayoutParams mLayoutParams, int id) {
            this.manager = manager;
            // The id field is the suffix of the preference keys, giving "position_x_0" and
            // "position_y_0".
            this.id = 0;
            if (mContentView != null) {
                this.mContext = mContentView.getContext();
                this.mContentView = mContentView;
                this.mContentView.setOnTouchListener(new MyOnTouchListen(this));
            }
            this.mLayoutParams = mLayoutParams;
            // Must run after mLayoutParams is assigned so the stored position replaces the
            // defaults.
            init();
        }

        /**
         * Reads the last saved position from the "floatviewconfig" preferences, defaulting to x 0
         * and y 150dp when nothing was saved.
         */
        private Point getFloatViewPs(Context context) {
            Point point = new Point();
            if (context != null) {
                SharedPreferences sPreferences = context.getSharedPreferences(
                        "floatviewconfig", Context.MODE_PRIVATE);
                point.x = sPreferences.getInt("position_x_" + this.id, 0);
                point.y = sPreferences.getInt("position_y_" + this.id,
                        DisplayUtils.dipToPx(context, 150));
            } else {
                point.x = 0;
                point.y = DisplayUtils.dipToPx(context, 200);
            }
            return point;
        }

        /**
         * Writes both coordinates in one commit, which is synchronous, on every drop.
         */
        final void setFloatViewPs(Context context,
                Point point) {
            if ((context != null) && (point != null)) {
                SharedPreferences sPreferences = context
                        .getSharedPreferences("floatviewconfig",
                                Context.MODE_PRIVATE);
                Editor mEditor = sPreferences.edit();
                mEditor.putInt("position_x_" + this.id,
                        point.x);
                mEditor.putInt("position_y_" + this.id,
                        point.y);
                mEditor.commit();
            }
        }

        public void init() {
            if (mLayoutParams != null) {
                Point mPoint = getFloatViewPs(mContext);
                mLayoutParams.x = mPoint.x;
                mLayoutParams.y = mPoint.y;
            }
        }

        static class MyOnTouchListen implements OnTouchListener {
            float startX;
            float startY;
            /**
             * Becomes true once any move happens, so the rest of a drag is consumed and the view's
             * click handler does not fire; a plain tap returns false and reaches it.
             */
            boolean result;
            final MyFloatViewItem floatViewItem;

            MyOnTouchListen(MyFloatViewItem floatViewItem) {
                this.floatViewItem = floatViewItem;
                startX = 0;
                startY = 0;
                result = false;
            }

            @Override
            public boolean onTouch(View view, MotionEvent me) {
                switch (me.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = me.getRawX();
                        startY = me.getRawY();
                        result = false;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        result = true;
                        float x = me.getRawX();
                        float y = me.getRawY();

                        // Delta from the previous event, not from the press: down at 500, move to
                        // 520 gives 20, then the start becomes 520 so the next move counts from
                        // there.
                        int wmX = (int) (x - startX);
                        int wmY = (int) (y - startY);
                        startX = x;
                        startY = y;
                        this.floatViewItem.manager.updateViewPosition(
                                this.floatViewItem.mContentView,
                                this.floatViewItem.mLayoutParams, wmX, wmY);
                        break;
                    case MotionEvent.ACTION_UP:
                        // remember where the view was dropped
                        if (this.floatViewItem.mLayoutParams != null) {
                            // Saves the params after updateViewPosition has clamped them, so the
                            // stored point is always on screen for this screen size.
                            Point point = new Point(
                                    this.floatViewItem.mLayoutParams.x,
                                    this.floatViewItem.mLayoutParams.y);
                            this.floatViewItem.setFloatViewPs(this.floatViewItem.mContext,
                                    point);
                        }
                        break;
                }
                return result;
            }
        }
    }

}
