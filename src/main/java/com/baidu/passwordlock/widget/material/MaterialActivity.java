/*
 * Gives subclass activities a circular colour reveal on open, followed by background loading.
 * onCreate reads a colour and a raw touch point from the Intent. With a touch point, a zero-sized
 * circle view is added to the content frame, and on the first global layout
 * ObjectAnimatorUtil.materialRoundOpen animates it from that point before loadDataAsync runs.
 * loadDataAsync can show a loading view, calls onPreLoading, runs doInBackground on a ThreadUtil
 * worker and posts the result to the main looper. There onPostLoading runs and materialOutAnim
 * fades out and removes the circle. Without a touch point the reveal is skipped and loading starts
 * at once.
 */
package com.baidu.passwordlock.widget.material;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.baidu.passwordlock.util.ObjectAnimatorUtil;
import com.baidu.passwordlock.util.SystemBarTintManager.SystemBarConfig;
import com.baidu.passwordlock.view.PwdLoadingView;
import com.baidu.screenlock.core.R;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nd.hilauncherdev.common.util.ThreadUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.view.ViewHelper;

/**
 * 类描述：实现Material风格的Activity基类
 *
 */
public abstract class  MaterialActivity extends Activity {

    /**
     * Runs on a ThreadUtil worker thread, not the main thread, and its return value reaches
     * onPostLoading on the main thread. The default loads nothing and passes null.
     */
    protected Object doInBackground() {
        return null;
    }

    /**
     * Called on the calling thread just before doInBackground is scheduled. Exceptions it throws
     * are caught and printed, so loading still goes ahead.
     */
    protected abstract void onPreLoading();

    /**
     * Receives doInBackground's result on the main looper, just before the reveal circle starts to
     * fade.
     */
    protected abstract void onPostLoading(Object result);

    public static final String EXTRA_TARGET_COLOR = "extra_target_color";

    /**
     * Raw screen coordinates of the touch, read as floats. When both are absent they default to -1
     * and the reveal is skipped.
     */
    public static final String EXTRA_TARGET_TOUCH_RAW_X = "extra_target_touch_raw_x";

    public static final String EXTRA_TARGET_TOUCH_RAW_Y = "extra_target_touch_raw_y";

    final static String TAG = MaterialActivity.class.getSimpleName();

    private int targetColor;

    /**
     * Holds content-relative Y once materialInitData has subtracted the status bar height; both
     * coordinates at -1 mean there was no touch.
     */
    private float mTouchX;

    private float mTouchY;

    private int mWindowWidth;

    private int mWindowHeight;

    DrawView drawView;

    FrameLayout mRootContent;

    private FrameLayout mContentLayout;

    PwdLoadingView mLoadingView;

    /**
     * Guards the global layout listener, which is never removed, so the open animation starts only
     * on the first layout pass.
     */
    boolean isAnimated = false;

    /**
     * Read in materialInitData during onCreate, so a subclass must call isStatusBarVisiable before
     * super.onCreate for it to affect the height or the touch offset.
     */
    private boolean isStatusBarVisiable = true;
    /**
     * Forced to false when there is no touch point. In that case mRootContent is never fetched,
     * and loadDataAsync does not touch it.
     */
    boolean isLoadingVisiable = true;
    /**
     * Keeps startOpenAnim from launching a second reveal while one is running.
     */
    boolean isAnimating = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.bd_l_open_anim_in, 0);
        materialInitData();
        // Both branches end in loadDataAsync, either directly here or from the end of the reveal
        // animation.
        if (checkTouchPosition()) {
            materialInitView();
        } else {
            loadDataAsync();
        }
    }

    private boolean checkTouchPosition() {
        // Only both coordinates at -1 count as no touch; one missing coordinate still runs the
        // reveal.
        if (mTouchX == -1 && mTouchY == -1) {
            isLoadingVisiable = false;
            return false;
        }
        return true;
    }

    @SuppressWarnings("deprecation")
    final void loadDataAsync() {
        if (isLoadingVisiable) {
            // Inflated straight into the content frame with attachToRoot true, so findViewById can
            // locate the loading view right after.
            LayoutInflater.from(this).inflate(R.layout.bd_l_loading_open_anim, mRootContent, true);
            mLoadingView = (PwdLoadingView) findViewById(R.id.pwdloading);
            LayoutParams loadingLP = (LayoutParams) mLoadingView.getLayoutParams();
            if (loadingLP != null) {
                loadingLP.gravity = Gravity.CENTER;

            }
        }
        try {
            onPreLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ThreadUtil.execute(new Runnable() {

            @Override
            public void run() {

                Object result = doInBackground();
                // The handler is built on the main looper, so onPostLoading and the fade-out run
                // on the UI thread even though this code runs on the worker.
                Handler handler = new Handler(getMainLooper(), doInBackgroundCallback);
                Message msg = handler.obtainMessage(0, result);
                msg.sendToTarget();
            }
        });

    }

    Handler.Callback doInBackgroundCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            onPostLoading(msg.obj);
            materialOutAnim();
            return false;
        }
    };

    protected void isLoadingVisiable(boolean visiable) {
        isLoadingVisiable = visiable;
    }

    protected void isStatusBarVisiable(boolean visiable) {
        isStatusBarVisiable = visiable;
    }

    @SuppressWarnings("deprecation")
    private void materialInitData() {
        Intent intent = getIntent();
        if (intent != null) {
            targetColor = intent.getIntExtra(EXTRA_TARGET_COLOR, getResources().getColor(R.color.common_title_bg_color));
            mTouchX = intent.getFloatExtra(EXTRA_TARGET_TOUCH_RAW_X, -1);
            mTouchY = intent.getFloatExtra(EXTRA_TARGET_TOUCH_RAW_Y, -1);
        }
        int statusBarHeight = DisplayUtils.getStatusBarHeight(this);
        mWindowWidth = DisplayUtils.getScreenWidth(this);
        int screenHeight = DisplayUtils.getScreenHeight(this);
        mWindowHeight = screenHeight - (isStatusBarVisiable ? statusBarHeight : 0);
        // With the status bar shown, Y is shifted only when it lies below the bar. For a 50 px
        // bar, a raw Y of 300 becomes 250, while a Y of 40 stays 40.
        if (mTouchY > statusBarHeight && isStatusBarVisiable) {
            mTouchY = mTouchY - statusBarHeight;
        }
        printLog("mTouchX = " + mTouchX + "  mTouchY = " + mTouchY);
        printLog("mWindowWidth = " + mWindowWidth + "  mScreenHeight + " + screenHeight);
        printLog("total height = " + (SystemBarConfig.getNavigationBarHeight(getApplicationContext()) + screenHeight));
    }

    private void materialInitView() {
        drawView = new DrawView(this);
        drawView.setColor(targetColor);
        mRootContent = (FrameLayout) findViewById(android.R.id.content);
        // The view starts at zero size, so its circle radius is 0 and nothing shows until
        // materialRoundOpen acts on it.
        LayoutParams lp = new LayoutParams(0, 0);
        lp.gravity = Gravity.CENTER;
        mRootContent.addView(drawView, lp);
        // Created here but attached only by setContentView.
        mContentLayout = new FrameLayout(this);
        mContentLayout.setBackgroundColor(Color.WHITE);
        mRootContent.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (isAnimated == false) {
                    materialStartAnim();
                    isAnimated = true;
                }
            }
        });
    }

    final void materialOutAnim() {
        if (drawView != null) {
            // Animates a value from 1 to 0 over 300 ms and applies it as the circle's alpha each
            // frame. When the reveal was skipped, drawView is null and nothing fades.
            ValueAnimator alphaAnim = ObjectAnimator.ofFloat(1, 0);
            alphaAnim.setDuration(300);
            alphaAnim.addUpdateListener(new AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator valueanimator) {
                    ViewHelper.setAlpha(drawView, (Float) valueanimator.getAnimatedValue());
                }
            });

            alphaAnim.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    mRootContent.removeView(drawView);

                    // The loading view exists only if loadDataAsync inflated it.
                    if (isLoadingVisiable) {
                        mLoadingView.setVisibility(View.INVISIBLE);
                        mRootContent.removeView(mLoadingView);
                    }
                    Log.e(TAG, "onAnimationEnd 2");
                }
            });
            alphaAnim.start();
        }
    }

    final void materialStartAnim() {
        startOpenAnim();
    }

    private void printLog(String str) {
        Log.e(TAG, str);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Without a touch there is no reveal layer; otherwise the layout is inflated into the
        // white content layer, below the reveal circle.
        if (mContentLayout == null) {
            super.setContentView(layoutResID);
            return;
        }
        // Inflated into the white layer, which is then inserted into the root frame.
        LayoutInflater.from(this).inflate(layoutResID, mContentLayout, true);
        mRootContent.addView(mContentLayout, mRootContent.indexOfChild(drawView),
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view) {
        // Wraps the view in MATCH_PARENT params in both directions and defers to the two-argument
        // overload.
        setContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Inserting at drawView's index places the content below the reveal circle, which is drawn
        // after it. Without a touch there is no reveal layer, and the view is set directly.
        if (mContentLayout == null) {
            super.setContentView(view, params);
            return;
        }
        mContentLayout.addView(view, params);
        mRootContent.addView(mContentLayout, mRootContent.indexOfChild(drawView),
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

    }

    /**
     * Draws like MaterialDrawView but has no default colour; its colour comes from the Intent
     * through setColor.
     */
    class DrawView extends View {

        private Paint mPaint = new Paint();
        private int mColor;

        public DrawView(Context context) {
            super(context);
            mPaint.setAntiAlias(true);
        }

        @Override
        protected void onDraw(Canvas paramCanvas) {
            super.onDraw(paramCanvas);
            // Draws a centred circle whose radius is half the larger side. In a 200x100 view the
            // radius is 100, so it spans the full width and overflows top and bottom. The corners,
            // about 112 px from the centre, stay unpainted.
            paramCanvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.max(getWidth() / 2f, getHeight() / 2f),
                    mPaint);
        }

        public void setColor(int color) {
            this.mColor = color;
            mPaint.setColor(this.mColor);
        }

    }


    private void startOpenAnim() {

        if (!isAnimating) {
            isAnimating = true;
            // When the reveal ends, loading starts and isAnimating is cleared.
            ObjectAnimatorUtil.materialRoundOpen(drawView, mRootContent, mTouchX, mTouchY, new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {

                    loadDataAsync();
                    isAnimating = false;
                }
            });
        }
    }

}
