/*
 * Builds a lock-screen layout around a vertical slider: a slider button, a light button laid
 * exactly over it that blinks while the screen is locked or the slider is held, and a blinking
 * arrow below it. SliderTouchListener drives the drag directly on these package-visible views and
 * writes the shared fields (slideRange, topLimit, touchOffset, unlockState) that isAnimating and
 * onAttached read here. onLayout puts the slider three fifths of the way down, with the arrow
 * under it, the battery text over it and three dots in a row near the bottom. unlockState goes
 * from 0 to 1 or 2 when a drag ends at the top or bottom limit, and onAttached sets it back to 0
 * with a slide-in animation.
 */
package cn.com.nd.locker.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.com.nd.locker.core.customview.BaseLockerLayout;

public class CarLockerLayout extends BaseLockerLayout {
    private static String TAG2 = "LockerLayout";

    /**
     * Value unlockState takes when a drag is released at the top limit; the listener writes the
     * literal 1, and the literal 2 marks a release at the bottom limit.
     */
    public final int STATE_UNLOCK = 1;

    public final int STATE_NORMAL2 = 0;

    /**
     * Package-visible so SliderTouchListener can move, hide and restyle them directly.
     */
    ImageButton sliderButton, lightButton, arrowButton;
    /**
     * sliderTop to sliderBottom come from onLayout; the rest are rewritten by SliderTouchListener
     * on every touch event, e.g. a 1000 px tall layout with a 120 px slider gives slideRange 880
     * and topLimit 176.
     */
    int slideRange, viewHeight, sliderTop, sliderLeft, sliderRight, sliderBottom, rawTouchY, topLimit;
    FrameLayout.LayoutParams buttonParams;
    /**
     * Filled on ACTION_DOWN: index 0 is the touch X inside the button, index 1 the raw screen Y
     * minus the button's top, so later moves keep the grabbed point under the finger.
     */
    int[] touchOffset = new int[2];

    /**
     * Pressed-state backgrounds, fetched from the theme on each ACTION_DOWN; when the theme has
     * none the normal background stays.
     */
    Drawable clickDrawable;
    Drawable lightClickDrawable;
    int unlockState = STATE_NORMAL2;
    /**
     * In milliseconds; with REVERSE and INFINITE repeat the arrow fades in over 800 ms, fades out
     * over 800 ms and repeats.
     */
    int blinkDuration = 800;

    /**
     * One instance is started on both the arrow and the light button, so they blink in step.
     */
    AlphaAnimation blinkAnimation = null;
    AnimationSet slideAnimation = null;

    /**
     * Cleared after vibrating at either end of the drag and set again once the slider is between
     * the limits, so each arrival at a limit vibrates once.
     */
    Boolean canVibrate = true;
    private boolean dragging = false;
    /**
     * Kept for the SettingsConfig and DeviceUtils calls made from SliderTouchListener.
     */
    Context context3;

    public CarLockerLayout(Context context) {
        super(context);
        this.context3 = context;
        initViews();
    }

    /**
     * Creates the three buttons with one shared LayoutParams and theme backgrounds; only the
     * slider and light button get the touch listener, so the arrow just animates, and the light
     * button starts hidden until a lock event or a press shows it.
     */
    private void initViews() {
        sliderButton = new ImageButton(getContext());
        lightButton = new ImageButton(getContext());
        arrowButton = new ImageButton(getContext());

        buttonParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        sliderButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        lightButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        blinkAnimation = new AlphaAnimation(0.0f, 1.0f);
        blinkAnimation.setDuration(blinkDuration);
        blinkAnimation.setRepeatCount(Animation.INFINITE);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        arrowButton.startAnimation(blinkAnimation);
        sliderButton.setBackgroundDrawable(getThemeManager().getDrawable(
                "locker"));
        lightButton.setBackgroundDrawable(getThemeManager().getDrawable(
                "car_light"));
        arrowButton.setBackgroundDrawable(getThemeManager().getDrawable(
                "car_arrows"));

        // One listener serves both buttons; since the light button is laid over the slider, a
        // press on either drags the pair.
        SliderTouchListener practicetouchlistener = new SliderTouchListener(this);

        sliderButton.setOnTouchListener(practicetouchlistener);
        lightButton.setOnTouchListener(practicetouchlistener);

        addView(sliderButton, buttonParams);
        addView(lightButton, buttonParams);
        addView(arrowButton, buttonParams);
        addView(batteryText, buttonParams);
        lightButton.setVisibility(View.GONE);
    }

    /**
     * On lock, and only while unlockState is 0, shows the light and slider, starts the blink and
     * hides the dots; when unlockState is 1 or 2 the lock event leaves the screen as the drag left
     * it. On unlock only the light button is stopped and hidden.
     */
    @Override
    public void onLockChanged(Boolean islock) {
        super.onLockChanged(islock);
        if (islock) {
            if (unlockState == STATE_NORMAL2) {
                lightButton.setVisibility(View.VISIBLE);
                sliderButton.setVisibility(View.VISIBLE);
                lightButton.startAnimation(blinkAnimation);
                setDotsVisible(false, false, false, false);
            }
        } else {
            lightButton.clearAnimation();
            lightButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBattery(String batteryString, Boolean showBattery) {
        super.showBattery(batteryString, showBattery);
        if (showBattery) {
            batteryText.setVisibility(View.VISIBLE);
            batteryText.setText(batteryString);
        } else {
            batteryText.setVisibility(View.GONE);
        }
    }

    /**
     * True from the moment a drag is released at either limit (state 1 or 2) until onAttached
     * resets it; the base class result is not used.
     */
    @Override
    public boolean isAnimating() {
        super.isAnimating();
        if (unlockState == STATE_UNLOCK || unlockState == 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Resets the base drag state to the rest position and, if the last drag ended at a limit,
     * brings both buttons back, returns unlockState to 0 and replays the slide-in.
     */
    @Override
    public void onAttached() {
        super.onAttached();
        if (isLocked) {
            // Runs before unlockState is reset below, so it only shows the light and slider when
            // the previous session ended idle.
            onLockChanged(true);
        }
        lastY = originY;
        lastX = originX;
        state = STATE_NORMAL;
        pendingAction = 0;
        setDotsVisible(false, false, false, false);
        if (unlockState != STATE_NORMAL2) {
            // Setting the params again requests a new layout, so onLayout puts the slider back at
            // rest after the listener moved it with layout().
            sliderButton.setLayoutParams(buttonParams);
            lightButton.setLayoutParams(buttonParams);
            sliderButton.setVisibility(View.VISIBLE);
            lightButton.setVisibility(View.VISIBLE);
            unlockState = STATE_NORMAL2;
            playSlideInAnimation();
            if (arrowButton != null) {
                arrowButton.startAnimation(blinkAnimation);
                arrowButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The same dimension is used as the horizontal inset of the outer dots and as the gap
        // between the dot row and the bottom.
        int horiBackTarget = getResources().getDimensionPixelSize(2131427461);
        int vertBackTarget = getResources().getDimensionPixelSize(2131427461);

        if (dotViewOne != null) {
            // The dot row's top is the layout height minus the slider's measured height minus the
            // gap: height 1000, slider 120, gap 40 gives 840.
            dotViewOne.layout(left + horiBackTarget,
                    bottom - top - sliderButton.getMeasuredHeight() - vertBackTarget,
                    left + horiBackTarget + dotViewOne.getWidth(),
                    bottom - top - sliderButton.getMeasuredHeight() + dotViewOne.getHeight() - vertBackTarget);
            // Dot touch listeners are attached again on every layout pass.
            dotViewOne.setOnTouchListener(new DotOneTouchListener(this));
        }
        if (dotViewTwo != null) {
            dotViewTwo.layout((left + right - dotViewTwo.getWidth()) / 2,
                    bottom - top - sliderButton.getMeasuredHeight() - vertBackTarget,
                    (left + right - dotViewTwo.getWidth()) / 2 + dotViewTwo.getWidth(),
                    bottom - top - sliderButton.getMeasuredHeight()
                            + dotViewTwo.getHeight() - vertBackTarget);
            dotViewTwo.setOnTouchListener(new DotTwoTouchListener(this));
        }
        if (dotViewThree != null) {
            dotViewThree.layout(right - dotViewThree.getWidth() - horiBackTarget,
                    bottom - top - sliderButton.getMeasuredHeight() - vertBackTarget,
                    right - dotViewThree.getWidth() - horiBackTarget + dotViewThree.getWidth(),
                    bottom - top - sliderButton.getMeasuredHeight()
                            + dotViewThree.getHeight() - vertBackTarget);
            dotViewThree.setOnTouchListener(new DotThreeTouchListener(this));
        }

        // Top is computed relative to this layout: height 1000 and slider height 120 give
        // sliderTop (1000 - 120) * 3 / 5 = 528 and sliderBottom 648.
        sliderTop = (bottom - top - sliderButton.getHeight()) * 3 / 5;
        sliderLeft = (left + right - sliderButton.getWidth()) / 2;
        sliderRight = sliderLeft + sliderButton.getWidth();
        sliderBottom = sliderTop + sliderButton.getHeight();

        if (sliderButton != null) {
            sliderButton.layout(sliderLeft, sliderTop, sliderRight, sliderBottom);
        }
        if (lightButton != null) {
            // The light button gets exactly the slider's bounds, which is what lets it stand for
            // the slider during the blink.
            lightButton.layout(sliderLeft, sliderTop, sliderRight, sliderBottom);
        }

        if (arrowButton != null) {
            arrowButton.layout((left + right - arrowButton.getWidth()) / 2, sliderBottom,
                    (left + right - arrowButton.getWidth()) / 2 + arrowButton.getWidth(),
                    sliderBottom + arrowButton.getHeight());
        }

        // Battery text sits centred directly above the slider, its bottom edge at sliderTop.
        if (batteryText != null) {
            batteryText.layout((left + right - batteryText.getWidth()) / 2,
                    sliderTop - batteryText.getHeight(),
                    (left + right - batteryText.getWidth()) / 2 + batteryText.getWidth(),
                    sliderTop
            );
        }
    }

    /**
     * Slides both buttons up from slideRange px below while fading them in over 500 ms; slideRange
     * is whatever the listener last wrote, so before any touch it is 0 and only the fade shows.
     * One AnimationSet is started on both so they move together.
     */
    public void playSlideInAnimation() {
        slideAnimation = new AnimationSet(true);
        TranslateAnimation moveAnimation = new TranslateAnimation(0, 0, slideRange, 0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        alphaAnimation.setDuration(500);
        moveAnimation.setDuration(500);
        scaleAnimation.setDuration(500);

        moveAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        slideAnimation.addAnimation(moveAnimation);
        slideAnimation.addAnimation(alphaAnimation);
        // Stops the light button's blink so the slide-in replaces it.
        lightButton.clearAnimation();
        sliderButton.startAnimation(slideAnimation);
        lightButton.startAnimation(slideAnimation);
    }

}
