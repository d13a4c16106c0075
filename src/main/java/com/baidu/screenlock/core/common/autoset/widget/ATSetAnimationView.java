/*
 * Plays a pulse animation on a background-filled layout, chosen by state: INIT grows three white
 * rings one after another, and SETTING repeatedly emits filled white circles that expand and fade.
 * setState resets the matching animation and requests a redraw. onDraw then calls that animation's
 * action, which draws one frame, advances its progress and schedules the next redraw DELAY_TIME ms
 * later while work remains. The other states draw nothing but the background. Both animations
 * scale a radius between mRadius1 and mRadius2, centred in the owning view.
 */
package com.baidu.screenlock.core.common.autoset.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.baidu.screenlock.core.R;
import com.nd.hilauncherdev.common.util.DisplayUtils;

import java.util.ArrayList;

public class ATSetAnimationView extends LinearLayout {
    final String TAG = ATSetAnimationView.class.getSimpleName();
    private InitAnimation mInitAnimation;
    private LoadingAnimations mLoadingAnimations;

    AnimationState mState = AnimationState.NONE;

    /**
     * Milliseconds between frames; also the throttle interval for LoadingAnimations.
     */
    static final int DELAY_TIME = 20;

    /**
     * Start and end radii, 72 and 142, passed through DisplayUtils.dipToPx before drawing.
     */
    int mRadius1 = 72;
    int mRadius2 = mRadius1 + 70;

    public static enum AnimationState {
        INIT, SETTING, ALL_DONE, FAILED, NONE
    }

    public ATSetAnimationView(Context context) {
        this(context, null);
    }

    public ATSetAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mInitAnimation = new InitAnimation(this);
        mLoadingAnimations = new LoadingAnimations(this);

        initView();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        action(canvas);//行为
    }
    private void action(Canvas canvas){
        switch (mState){
            case INIT:
                mInitAnimation.action(canvas);
                break;
            case SETTING:
                mLoadingAnimations.action(canvas);
                break;
        }
    }
    private void initView(){
        setBackgroundResource(R.color.bd_auto_set_background);
    }
    public AnimationState getState() {
        return mState;
    }

    /**
     * Resetting before postInvalidate makes each entry into INIT or SETTING start from progress 0;
     * ALL_DONE, FAILED and NONE only trigger a redraw.
     */
    public void setState(AnimationState state) {
        mState = state;
        switch (mState){
            case INIT:
                mInitAnimation.reset();
                break;
            case SETTING:
                mLoadingAnimations.reset();
                break;
        }
        postInvalidate();
    }
    static class InitAnimation {
        final ATSetAnimationView owner;
        float mInitAnimationFlag;
        final double mInitAnimationSpeed1;
        final double mInitAnimationSpeed2;
        final double mInitAnimationSpeed3;
        Paint mPaint;
        InitAnimation(ATSetAnimationView v){
            owner = v;

            mInitAnimationFlag = 0;
            mInitAnimationSpeed1 = 0.05;
            mInitAnimationSpeed2 = 0.03;
            mInitAnimationSpeed3 = 0.02;
            mPaint = new Paint();

        }
        /**
         * Ring opacity falls from 0xff at flag 0 to 0x15 at flag 1 while the radius grows from
         * mRadius1 to mRadius2. Example at flag 0.4: alpha (int)(234*0.6+21)=161, radius
         * 72+28=100, stroke (int)(1.2+0.5)+1=2.
         */
        private void drawWhitCircle(Canvas canvas, final double moveFlag) {
            double flag = moveFlag;
            if(flag>1){
                flag = 1;
            }
            int alpha = (int)(0xea *(1 - flag) + 0x15);
            int currentColor = 0xffffff | (alpha << 24);
            int currentRadius = owner.mRadius1 + (int) ((owner.mRadius2 - owner.mRadius1)
                    * flag);

            int radius = DisplayUtils.dipToPx(owner.getContext(), currentRadius);

            int offsetx = owner.getWidth() /2;
            int offsety = owner.getHeight() /2;

            // 画圆环
            mPaint.setColor(currentColor);
            // Stroke width runs from 3 at flag 0 down to 1 at flag 1, before dipToPx.
            int strokeWidth = (int) (2 * (1 - flag) + 0.5) + 1;
            mPaint.setStrokeWidth(DisplayUtils.dipToPx(owner.getContext(), strokeWidth));
            canvas.drawCircle(offsetx, offsety, radius, mPaint);
        }
        /**
         * One progress value drives three rings: the first grows over 0 to 0.4 and then stays, the
         * second appears above 0.4 and stops at 0.8, the third appears above 0.8 and ends at 1.
         */
        public void action(Canvas canvas){
            double flag = mInitAnimationFlag;
            if (mInitAnimationFlag > 0.4) {
                flag = 0.4;
            }
            drawWhitCircle(canvas, flag);

            flag = mInitAnimationFlag;
            if (flag > 0.8) {
                flag = 0.8;
            }
            if (flag > 0.4) {
                drawWhitCircle(canvas, flag);
            }

            flag = mInitAnimationFlag;
            if (flag > 1) {
                flag = 1;
            }
            if (flag > 0.8) {
                drawWhitCircle(canvas, flag);
            }

            // Progress is read before this frame's step, so the frame drawn at 1 is the last one
            // scheduled.
            if(flag < 1){
                owner.postInvalidateDelayed(DELAY_TIME);
            }

            // Progress slows in stages: 0.05 per frame up to 0.4, 0.03 up to 0.8, then 0.02.
            if (mInitAnimationFlag < 0.4) {
                mInitAnimationFlag += mInitAnimationSpeed1;
            } else if (mInitAnimationFlag < 0.8) {
                mInitAnimationFlag += mInitAnimationSpeed2;
            } else {
                mInitAnimationFlag += mInitAnimationSpeed3;
            }

            if(mInitAnimationFlag > 1){
                mInitAnimationFlag = 1;
            }
        }
        /**
         * The paint style is set here, not in the constructor, so rings are drawn as outlines only
         * after setState(INIT) calls this.
         */
        public void reset() {
            mInitAnimationFlag = 0;
            mPaint.setStyle(Paint.Style.STROKE);
        }
    }

    static class LoadingAnimation {
        final ATSetAnimationView owner;
        private double moveFlag;
        private double SPEED1;
        private double SPEED3;
        private double SPEED5;
        private boolean isEnd;
        Paint mPaint;
        public LoadingAnimation(ATSetAnimationView v) {
            owner = v;

            moveFlag = 0;
            SPEED1 = 0.03;
            SPEED3 = 0.02;
            SPEED5 = 0.008;
            isEnd = false;
            mPaint = new Paint();
            mPaint.setStyle(Paint.Style.FILL);
        }
        /**
         * Fills a circle whose opacity falls from 0x80 to 0 while its radius grows from mRadius1
         * to mRadius2.
         */
        private void drawWhitCircle(Canvas canvas, final double moveFlag) {
            double flag = moveFlag;
            if(flag>1){
                flag = 1;
            }
            int alpha = (int)(0x80 *(1 - flag));
            int currentColor = 0xffffff | (alpha << 24);
            int currentRadius = owner.mRadius1 + (int) ((owner.mRadius2 - owner.mRadius1)
                    * flag);

            int radius = DisplayUtils.dipToPx(owner.getContext(), currentRadius);

            int offsetx = owner.getWidth() /2;
            int offsety = owner.getHeight() /2;

            // 画圆
            mPaint.setColor(currentColor);
            canvas.drawCircle(offsetx, offsety, radius, mPaint);
        }

        /**
         * Draws, then advances by 0.03 until past 0.8, by 0.02 until past 0.95, then by 0.008, so
         * expansion slows near the end; reaching 1 marks it ended and later calls draw nothing.
         */
        public void action(Canvas canvas) {
            if (isEnd) {
                return;
            }
            drawWhitCircle(canvas, moveFlag);
            if (moveFlag > 0.95) {
                moveFlag += SPEED5;
            } else if (moveFlag > 0.8) {
                moveFlag += SPEED3;
            } else {
                moveFlag += SPEED1;
            }

            if (moveFlag >= 1) {
                isEnd = true;
                moveFlag = 1;
            }
        }

        public boolean isEnd() {
            return isEnd;
        }
        public void reset(){
            isEnd = false;
            moveFlag = 0;
        }
    }
    static class LoadingAnimations {
        final ATSetAnimationView owner;
        public LoadingAnimations(ATSetAnimationView v) {
            owner = v;

            times = 0;
            mCurrentTime = 0.0;
            mLoadingAnimations = new ArrayList();
        }

        ArrayList mLoadingAnimations;
        private int times;
        private double mCurrentTime;

        /**
         * Returns the last ended circle in the list, or null if all are still running, so finished
         * circles are reused before the list grows.
         */
        private LoadingAnimation getLoadingAnimation() {
            LoadingAnimation instance = null;
            ArrayList<LoadingAnimation> loadingAnimations =mLoadingAnimations;
            for (LoadingAnimation animation : loadingAnimations) {
                if (animation != null && animation.isEnd()) {
                    instance = animation;
                }
            }
            return instance;
        }
        /**
         * Synchronized with reset, so clearing the list cannot interleave with a frame.
         */
        public synchronized void action(Canvas canvas){
            // The labelled do-while(false) lets a throttled frame jump to the end: a call within
            // DELAY_TIME ms of the previous drawn frame draws no circles and schedules no redraw.
            final double now = (double)System.currentTimeMillis();to:
            do {
                if (now - mCurrentTime < DELAY_TIME) {
                    break to;
                }
                mCurrentTime = now;

                // A circle starts on the first tick and then every 15 ticks, reusing an ended one
                // when there is one; times is reset here so it stays small.
                if (times % 15 == 0) {
                    times = 0;
                    LoadingAnimation instance = getLoadingAnimation();
                    if (instance == null) {
                        instance = new LoadingAnimation(owner);
                        mLoadingAnimations.add(instance);
                    } else {
                        instance.reset();
                    }
                }
                times += 1;

                for (int i = 0; i < mLoadingAnimations.size(); i++) {
                    LoadingAnimation animation = (LoadingAnimation) mLoadingAnimations.get(i);
                    if (!animation.isEnd()) {
                        animation.action(canvas);
                    }
                }

                // Scheduled on every drawn frame, so the pulse repeats for as long as the state
                // stays SETTING.
                owner.postInvalidateDelayed(DELAY_TIME);
            } while (false);
        }

        /**
         * Zeroing mCurrentTime makes the next frame pass the throttle and start a circle at once.
         */
        public synchronized void reset() {
            mLoadingAnimations.clear();
            times = 0;
            mCurrentTime = 0.0;
        }
    }
}
