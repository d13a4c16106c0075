/*
 * Shows a notification as a picture card that collapses from a large image down to the height of a
 * small image. It collapses through the expand button, a two-finger vertical drag, or
 * automatically after a delay. A global layout listener records both heights once the large image
 * has been measured; from then on every height change rewrites mLargeView's layout height within
 * mSmallViewHeight and mLargeViewHeight. performExpand animates toward whichever state isExpand is
 * not in and flips isExpand. Touch handling resizes the image directly and lets performExpand
 * finish the motion on release. isPerformAutoClose records that auto-close has already run or was
 * cancelled, so it is not scheduled again.
 */
package com.baidu.passwordlock.notification.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.passwordlock.notification.LNotification;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.R;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

public class PictureNotificationView extends NotificationView {
    private static final String TAG = PictureNotificationView.class.getSimpleName();

    ImageView mLargeView;
    ImageView mSmallView;
    View mExpandView;

    boolean isExpand = true;
    /**
     * Set once, on the first layout where the large image has a nonzero height, so the heights are
     * captured only once.
     */
    boolean isLargeViewLayout = false;
    boolean isAnimating = false;
    boolean showTitleWhenClosed=false;
    boolean isPerformAutoClose=false;

    /**
     * Height span of the collapse; a fraction of 0 along it means collapsed and 1 means fully
     * expanded.
     */
    int mDistance;
    int mLargeViewHeight;
    int mSmallViewHeight;

    private boolean mIsMultiTouch;
    /**
     * Last Y of the first two pointers, so each move is measured against the previous event.
     */
    private float mFirstY;
    private float mSecondY;

    private ValueAnimator mAnimator;

    /**
     * Milliseconds; a delay of 0 collapses at once without animation, provided the heights are
     * known.
     */
    private static final long DEFAULT_AUTO_CLOSE=2000;
    private long mAutoCloseDelay=DEFAULT_AUTO_CLOSE;

    public PictureNotificationView(Context context) {
        super(context, R.layout.bd_l_n_notification_expandable_layout);
        initView();
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Zero height means not measured yet; waiting keeps mDistance from being computed
                // from unmeasured views.
                if (!isLargeViewLayout && mLargeView.getHeight() != 0) {
                    isLargeViewLayout = true;
                    mLargeViewHeight = mLargeView.getHeight();
                    mSmallViewHeight = mSmallView.getHeight();
                    mDistance = mLargeViewHeight - mSmallViewHeight;
                    adjustExpandButton();
                    // With a zero delay, the performAutoClose run from onAttachedToWindow does
                    // nothing while mSmallViewHeight is still 0, so it is retried here once the
                    // heights exist.
                    if (mAutoCloseDelay == 0 && !isPerformAutoClose && isExpand) {
                        performAutoClose();
                    }
                }
            }
        });
    }


    /**
     * Places the button the same distance from the top and the right edge, centred within the
     * small image height. For example, a small height of 120 px and a button of 40 px give 40 px
     * margins. Returns early before measurement.
     */
    final void adjustExpandButton(){
        FrameLayout.LayoutParams params= (LayoutParams) mExpandView.getLayoutParams();
        if(params==null||mSmallViewHeight==0){
            return;
        }
        int margin=(mSmallViewHeight-params.height)/2;
        params.topMargin=margin;
        params.rightMargin=margin;
        mExpandView.setLayoutParams(params);
    }

    /**
     * Marks auto-close as handled, so neither onAttachedToWindow nor the layout listener starts it
     * again.
     */
    final void cancelAutoClose(){
        isPerformAutoClose=true;
        removeCallbacks(mAutoCloseRunnable);
    }

    /**
     * With a delay, any pending runnable is removed first so only one timer exists. With no delay,
     * the large image height is set straight to the small height, without animation and without
     * changing isExpand.
     */
    private void performAutoClose(){
        if(mAutoCloseDelay!=0){
            removeCallbacks(mAutoCloseRunnable);
            postDelayed(mAutoCloseRunnable,mAutoCloseDelay);
        }else if(mSmallViewHeight!=0){
            // 立即关闭
            ViewGroup.LayoutParams params = mLargeView.getLayoutParams();
            if (params != null) {
                params.height = mSmallViewHeight;
            }
            mLargeView.setLayoutParams(params);
        }
    }


    /**
     * Fades the large image in (0 to 1) when expanding and out (1 to 0) when collapsing.
     */
    final  void performExchangeBackground(boolean isExpand){
        ObjectAnimator animator=ObjectAnimator.ofFloat(mLargeView,"alpha",isExpand?0:1,isExpand?1:0);
        animator.start();
    }


     /**
      * Returns false while an animation runs. It also returns false after a two-finger gesture
      * that left the image exactly at the height of its current state. Otherwise it animates to
      * the other state and returns true.
      */
     final boolean performExpand() {
        if (isAnimating) {
            return false;
        }

        boolean consumed=true;

        if(!mIsMultiTouch
                ||(isExpand&&mLargeView.getHeight()!=mLargeViewHeight)
                ||(!isExpand&&mLargeView.getHeight()!=mSmallViewHeight)){
            // Current position along the span. For example, a small height of 100, a large height
            // of 300 and a current height of 200 give 0.5, so either direction takes 250 ms; a
            // full move takes 500 ms.
            float percent = (mLargeView.getHeight() - mSmallViewHeight) * 1.0f / mDistance;

            long duration;
            if (isExpand) {
                mAnimator=ValueAnimator.ofFloat(percent,0f);
                duration= (long) (percent*500);
                isExpand=false;
            } else {
                mAnimator=ValueAnimator.ofFloat(percent,1f);
                duration= (long) ((1-percent)*500);
                isExpand=true;
            }

            mAnimator.setDuration(duration);
            // Each frame sets height = small + distance × animated value; frames are skipped until
            // the heights are known.
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if(mLargeViewHeight!=0){
                        ViewGroup.LayoutParams params = mLargeView.getLayoutParams();
                        if (params != null) {
                            params.height =
                                    (int) (mSmallViewHeight + mDistance * (Float) valueAnimator.getAnimatedValue());
                        }
                        mLargeView.setLayoutParams(params);
                    }
                    // With showTitleWhenClosed the large image fades with its height; otherwise it
                    // is kept fully opaque.
                    if(showTitleWhenClosed){
                        ViewHelper.setAlpha(mLargeView,(Float) valueAnimator.getAnimatedValue());
                    }else if(ViewHelper.getAlpha(mLargeView)!=1){
                        ViewHelper.setAlpha(mLargeView, 1f);
                    }
                    // The button fades from 1 to 0 at the halfway point and back to 1, as |0.5 −
                    // fraction| × 2.
                    ViewHelper.setAlpha(mExpandView,
                            (float) Math.abs((0.5-valueAnimator.getAnimatedFraction())*2));
                }
            });
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isAnimating = false;
                    // isExpand was already flipped before the animation started, so false here
                    // means the card just collapsed and the image fades out.
                    if (!isExpand){
                        performExchangeBackground(isExpand);
                    }

                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    isAnimating = true;
                    // When expanding from fully collapsed, the image fades in as the animation
                    // starts.
                    if(isExpand&&mLargeView.getHeight()==mSmallViewHeight){
                        performExchangeBackground(isExpand);
                    }
                }
            });
            mAnimator.start();

            // Flips the button at 250 ms, the midpoint of a full animation where its alpha is 0.
            // It reads isExpand when it runs: 0° when expanded, 180° when collapsed.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewHelper.setRotationX(mExpandView,isExpand ? 0 : 180);
                }
            }, 250);

        }else {
            consumed=false;
        }
        return consumed;
    }

    /**
     * The height moves only when both pointers move the same way, by the smaller movement. For
     * example, deltas of −10 and −4 give −4, and 6 and 9 give 6. The result is clamped between the
     * small and large heights. The stored Y values update on every two-pointer event.
     */
    private void performMultiMove(MotionEvent ev){
        if (ev.getPointerCount() >= 2) {
            float deltaY = 0;
            float deltaY0 = ev.getY(0) - mFirstY;
            float deltaY1 = ev.getY(1) - mSecondY;
            if (deltaY0 < 0 && deltaY1 < 0) {
                deltaY = Math.max(deltaY0, deltaY1);
            } else if (deltaY0 > 0 && deltaY1 > 0) {
                deltaY = Math.min(deltaY0, deltaY1);
            } else {
                deltaY = 0;
            }

            if (deltaY != 0) {
                ViewGroup.LayoutParams params = mLargeView.getLayoutParams();
                if (params != null) {
                    float height = params.height + deltaY;
                    if (height < mSmallViewHeight) {
                        height = mSmallViewHeight;
                    } else if (height > mLargeViewHeight) {
                        height = mLargeViewHeight;
                    }
                    params.height = (int) height;
                }
                mLargeView.setLayoutParams(params);
                mLargeView.requestLayout();
            }
            mFirstY = ev.getY(0);
            mSecondY = ev.getY(1);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A second finger switches to multi-touch mode. It stops any running animation, fades the
        // image in if the card is collapsed, and cancels auto-close.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mFirstY = ev.getY(0);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mIsMultiTouch = true;
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                if(mLargeView.getHeight()==mSmallViewHeight){
                    performExchangeBackground(true);
                }
                cancelAutoClose();
                if (ev.getPointerCount() >= 2) {
                    mSecondY = ev.getY(1);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                performMultiMove(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release after a two-finger gesture, performExpand settles the height into the
                // other state and an analytics event is sent.
                if (mIsMultiTouch) {
                    performExpand();
                    if(!isExpand&&mLargeView.getHeight()==mSmallViewHeight){
                        performExchangeBackground(false);
                    }
                    HiAnalytics.instance(getContext()).submitEvent(getContext(), 50010202);
                }
                mIsMultiTouch = false;
                break;
        }
        // Children still receive every event, but returning true claims the whole gesture for this
        // view.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        mLargeView = (ImageView) findViewById(R.id.zns_l_n_large_layout);
        mExpandView = findViewById(R.id.zns_l_n_expand_down);
        mSmallView = (ImageView) findViewById(R.id.zns_l_n_small_layout);

        mExpandView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelAutoClose();
                performExpand();
            }
        });
        // Replaces the theme padding set by the base constructor with 2dp on every side.
        if(getThemeLayout()!=null){
            int padding =DisplayUtils.dipToPx(context, 2);
            setThemeLayoutPadding(padding,padding,padding,padding);
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts auto-close on attach only while still expanded and not yet run or cancelled.
        if(!isPerformAutoClose&&isExpand){
            performAutoClose();
        }
    }

    public void setAutoCloseDelay(long autoCloseDelay){
        mAutoCloseDelay =autoCloseDelay;
    }

    @Override
    public void setNotification(LNotification notification) {
        super.setNotification(notification);
        if (notification != null) {
            // A null bitmap leaves the image the view already shows.
            if (notification.largeBitmap != null) {
                mLargeView.setImageBitmap(notification.largeBitmap);
            }
            if (notification.smallBitmap != null) {
                mSmallView.setImageBitmap(notification.smallBitmap);
            }
        }
    }

    /**
     * performExpand's result is stored, so if it refuses because an animation is running,
     * auto-close stays eligible on the next attach.
     */
    private Runnable mAutoCloseRunnable=new Runnable() {
        @Override
        public void run() {
            if(isExpand||getParent()!=null){
                isPerformAutoClose=performExpand();
            }
        }
    };

    public void setShowTitleWhenClosed(boolean showTitleWhenClosed) {
        this.showTitleWhenClosed = showTitleWhenClosed;
    }
}
