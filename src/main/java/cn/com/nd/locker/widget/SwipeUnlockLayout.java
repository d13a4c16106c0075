/*
 * A touch view where a press on a central handle reveals a hint image and four target dots, and
 * dragging the handle toward a dot chooses an action. While the finger moves, the handle either
 * follows it or, once it passes a threshold toward a dot, is hidden, that dot's background is
 * swapped in, the choice goes into pendingAction, and the listener's onVibrate is called. On
 * release the listener's onSelected gets pendingAction, and a release that fired no target resets
 * the lock and restarts a looping loader below the handle. Layout centres the handle, places the
 * dots around the hint image's edges and shifts most children down by offsetY, which the touch
 * tests take into account. setBackgroundImage must be given a drawable before layout or touch
 * handling, because both use the hint and loader views it creates.
 */
package cn.com.nd.locker.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.com.nd.locker.core.customview.BaseLockerLayout;

import java.util.Timer;

public class SwipeUnlockLayout extends BaseLockerLayout {

    /**
     * Chooses the move handler: when true, moves go through computeDirection and moveHandle, which
     * hold the handle to one axis; when false, handleDrag sorts the finger by distance and angle.
     */
    private boolean arcMode = false;
    /**
     * Frames for the looping loader, fetched again from the theme on every startLoader call.
     */
    Drawable[] loaderFrames = new Drawable[3];
    FrameLayout.LayoutParams buttonParams;
    private final float edgeRadius = 65.0f;
    private Matrix matrix = new Matrix();
    private final int sizeHint = 51;
    private Timer hideTimer = null;
    private int counter = 0;
    private RotateAnimation rotateAnimation = null;
    /**
     * resetAnimation does anything only while this is non-zero.
     */
    private float progress = 0.0f;

    protected Drawable bgDrawable = null;
    /**
     * Created by setBackgroundImage; onLayout also uses its bounds to place dots one, three and
     * four.
     */
    protected ImageView contentImage = null;
    /**
     * Looping loader shown below the handle while idle and hidden by a press that lands on the
     * handle.
     */
    protected ImageView loadingView = null;

    public SwipeUnlockLayout(Context context) {
        super(context);
    }

    /**
     * Position of the latest touch event in view coordinates, truncated to whole pixels.
     */
    private int touchX = 0;
    private int touchY = 0;

    /**
     * Sector cached by computeDirection for the current drag: 0 none yet, 1 up, 2 left, 3 right, 4
     * down; resetLockState clears it.
     */
    private int direction = 0;

    /**
     * Sector numbers map to actions as sector 1 to action 2, 2 to 1, 3 to 3 and 4 to 4, so the up
     * sector uses dotViewTwo and the left sector dotViewOne. Each change into or out of a target
     * is guarded by the handle's visibility, so onVibrate fires once per change and not on every
     * move.
     */
    private void moveHandle(int sector, int x, int y) {
        int handleX, handleY;
        // An axis a sector does not set stays at the origin, so sectors 1 and 4 keep the handle on
        // the vertical centre line and sectors 2 and 3 on the horizontal one.
        handleX = this.originX;
        handleY = this.originY;
        // Sector 0 is the zone near the centre: the handle is centred under the finger, and a
        // handle hidden by an earlier target is shown again with the default backgrounds and
        // action 0.
        if (sector == 0) {
            handleX = x - this.lockWidth / 2;
            handleY = y - this.lockHeight / 2;

            if (this.lockImage.getVisibility() == View.INVISIBLE) {
                setDotBackgrounds(topBackground, leftBackground,
                        bottomBackground, rightBackground);
                this.lockImage.setVisibility(View.VISIBLE);
                this.state = STATE_SELECTED;
                pendingAction = 0;
                animListener.onVibrate(pendingAction);
            }
        } else if (sector == 2) {
            // Left: handleX is clamped to [0, originX], and the target fires once handleX is
            // within two thirds of dotViewOne's width of the left edge, e.g. a 90 px dot fires at
            // handleX 60 or less.
            handleX = x - this.lockWidth / 2;
            if (handleX < 0)
                handleX = 0;
            if (handleX > this.originX)
                handleX = this.originX;
            if (handleX <= dotViewOne.getWidth() * 2 / 3) {
                if (this.lockImage.getVisibility() == View.VISIBLE) {
                    setDotBackgrounds(dotDrawableOne, leftBackground,
                            bottomBackground, rightBackground);
                    this.lockImage.setVisibility(View.INVISIBLE);
                    state = STATE_ANIMATING;
                    pendingAction = 1;
                    animListener.onVibrate(pendingAction);
                }
            } else if (this.lockImage.getVisibility() == View.INVISIBLE) {
                setDotBackgrounds(topBackground, leftBackground,
                        bottomBackground, rightBackground);
                this.lockImage.setVisibility(View.VISIBLE);
                state = STATE_SELECTED;
                pendingAction = 0;
                animListener.onVibrate(pendingAction);
            }
        } else if (sector == 1) {
            // Up: the same scheme on Y, clamped to [0, originY] and firing at a third of
            // dotViewTwo's height.
            handleY = y - this.lockHeight / 2;
            if (handleY < 0)
                handleY = 0;
            if (handleY > this.originY)
                handleY = this.originY;
            if (handleY <= dotViewTwo.getHeight() / 3) {
                if (this.lockImage.getVisibility() == View.VISIBLE) {
                    setDotBackgrounds(topBackground, dotDrawableTwo,
                            bottomBackground, rightBackground);
                    this.lockImage.setVisibility(View.INVISIBLE);
                    state = STATE_ANIMATING;
                    pendingAction = 2;
                    animListener.onVibrate(pendingAction);
                }
            } else if (this.lockImage.getVisibility() == View.INVISIBLE) {
                setDotBackgrounds(topBackground, leftBackground,
                        bottomBackground, rightBackground);
                this.lockImage.setVisibility(View.VISIBLE);
                state = STATE_SELECTED;
                pendingAction = 0;
                animListener.onVibrate(pendingAction);
            }
        } else if (sector == 3) {
            // Right: clamped to [originX, width - lockWidth] so the handle stays inside the view;
            // it fires at width minus four thirds of dotViewThree's width, e.g. 720 - 120 = 600
            // for a 90 px dot.
            handleX = x - this.lockWidth / 2;
            if (handleX < this.originX)
                handleX = this.originX;
            if (handleX > getWidth() - this.lockWidth)
                handleX = getWidth() - this.lockWidth;
            if (handleX >= getWidth() - dotViewThree.getWidth() * 4 / 3) {
                if (this.lockImage.getVisibility() == View.VISIBLE) {
                    setDotBackgrounds(topBackground, leftBackground,
                            dotDrawableThree, rightBackground);
                    this.lockImage.setVisibility(View.INVISIBLE);
                    state = STATE_ANIMATING;
                    pendingAction = 3;
                    animListener.onVibrate(pendingAction);
                }
            } else if (this.lockImage.getVisibility() == View.INVISIBLE) {
                setDotBackgrounds(topBackground, leftBackground,
                        bottomBackground, rightBackground);
                this.lockImage.setVisibility(View.VISIBLE);
                state = STATE_SELECTED;
                pendingAction = 0;
                animListener.onVibrate(pendingAction);
            }
        } else if (sector == 4) {
            // Down: the vertical mirror of the right case, using the view height and dotViewFour's
            // height.
            handleY = y - this.lockHeight / 2;
            if (handleY < this.originY)
                handleY = this.originY;
            if (handleY > getHeight() - this.lockHeight)
                handleY = getHeight() - this.lockHeight;
            if (handleY >= getHeight() - dotViewFour.getHeight() * 4 / 3) {
                if (this.lockImage.getVisibility() == View.VISIBLE) {
                    setDotBackgrounds(topBackground, leftBackground,
                            bottomBackground, dotDrawableFour);
                    this.lockImage.setVisibility(View.INVISIBLE);
                    state = STATE_ANIMATING;
                    pendingAction = 4;
                    animListener.onVibrate(pendingAction);
                }
            } else if (this.lockImage.getVisibility() == View.INVISIBLE) {
                setDotBackgrounds(topBackground, leftBackground,
                        bottomBackground, rightBackground);
                this.lockImage.setVisibility(View.VISIBLE);
                state = STATE_SELECTED;
                pendingAction = 0;
                animListener.onVibrate(pendingAction);
            }
        }
        // Unlike in handleDrag, the position is applied even while the handle is hidden.
        moveTo(handleX, handleY);
    }

    private int lastOffset = 0;

    private void setHandleVisibility(final int fromX, final int fromY,
                                     final int toX, final int toY, int visibility) {
        this.lockImage.setVisibility(visibility);
    }

    // Within 80px the handle follows the finger; beyond that the drag sector is fixed once from the angle
    private int computeDirection(int x, int y) {
        // Distances are measured from the centre of the handle's resting position, without
        // offsetY.
        int directionComputed = 0;
        int dx = x - this.originX - this.lockWidth / 2;
        int dy = y - this.originY - this.lockHeight / 2;
        double dist = Math.hypot(dx, dy);

        // Coming back inside 80 px also clears the cached sector, so moving out again picks a new
        // one.
        if (dist <= 80.0d) {
            lockImage.layout(x - lockWidth / 2, y - lockHeight / 2, x
                    + lockWidth / 2, y + lockHeight / 2);
            directionComputed = this.direction = 0;
            return directionComputed;
        }

        // atan2 works in screen coordinates, where y grows downward, so (π/4, 3π/4) is down,
        // (-3π/4, -π/4) is up, |angle| ≥ 3π/4 is left and |angle| ≤ π/4 is right; e.g. dx = 0, dy
        // = -100 gives -π/2 and sector 1.
        if (this.direction == 0) {
            double angle = Math.atan2(dy, dx);
            if ((angle < 2.356194490192345) && (angle > 0.7853981633974483))
                this.direction = 4;

            else if ((Math.abs(angle) < 2.356194490192345)
                    || (Math.abs(angle) > 3.141592653589793)) {
                if ((Math.abs(angle) < 0.0) || (Math.abs(angle) > 0.7853981633974483)) {
                    if ((angle > -0.7853981633974483)
                            || (angle < -2.356194490192345)) {
                        resetLockState();
                    } else {
                        this.direction = 1;
                    }
                } else {
                    this.direction = 3;
                }
            } else {
                this.direction = 2;
            }
        }
        directionComputed = this.direction;
        return directionComputed;
    }

    /**
     * Measures against a circle with a radius of half the view's shorter side, centred on the
     * handle's resting centre including offsetY. Past a bottom limit action 4 fires; inside an
     * inner circle the handle follows freely; outside it, the angle picks left, up or right, and
     * the downward wedge still follows.
     */
    private void handleDrag(int x, int y) {

        int handleX = originX;
        int handleY = originY;
        int dx = x - originX - lockWidth / 2;
        int dy = y - originY
                - (this.lockHeight / 2 + this.offsetY);
        int radius;
        if (this.getWidth() > this.getHeight()) {
            radius = this.getHeight() / 2;
        } else {
            radius = this.getWidth() / 2;
        }
        // This check runs first, so it can fire even inside the inner circle: a 720x1280 view
        // gives radius 360, and with a 120 px handle and offsetY 40 the bottom limit is dy ≥ 260
        // and the inner circle 280, so 270 px straight down fires action 4 while 270 px left still
        // follows.
        if (dy >= radius - lockHeight / 2
                - this.offsetY) {
            // The visibility guard makes the backgrounds, state and onVibrate change once on
            // entering a target rather than on every move.
            if (lockImage.getVisibility() == View.VISIBLE) {
                setHandleVisibility(
                        this.lastX,
                        this.lastY,
                        dotViewFour.getLeft(),
                        dotViewFour.getTop(),
                        View.INVISIBLE);
                setDotBackgrounds(topBackground, leftBackground, bottomBackground, dotDrawableFour);
                state = STATE_ANIMATING;
                pendingAction = 4;
                animListener.onVibrate(pendingAction);
                resetAnimation();
            }
        } else if (Math.hypot(dx, dy) <= radius
                - 2 * lockWidth / 3) {
            handleX = x - lockWidth / 2;
            handleY = y - this.lockHeight
                    / 2;
            // Coming back into the inner circle undoes a fired target: the handle reappears, the
            // backgrounds reset and the action returns to 0.
            if (lockImage.getVisibility() == View.INVISIBLE) {
                setDotBackgrounds(topBackground, leftBackground,
                        bottomBackground, rightBackground);
                lockImage.setVisibility(View.VISIBLE);
                state = STATE_SELECTED;
                pendingAction = 0;
                animListener.onVibrate(pendingAction);
                setHandleVisibility(this.lastX, this.lastY, handleX, handleY,
                        View.VISIBLE);

            }
        } else {
            // |angle| ≥ 3π/4 is left (dotViewOne, action 1), [-3π/4, -π/4] is up (dotViewTwo,
            // action 2), |angle| ≤ π/4 is right (dotViewThree, action 3); only the downward wedge
            // reaches the last branch.
            double angle = Math.atan2(dy, dx);
            if ((Math.abs(angle) >= 2.356194490192345)
                    && (Math.abs(angle) <= 3.141592653589793)) {
                if (lockImage.getVisibility() == View.VISIBLE) {
                    setHandleVisibility(this.lastX, this.lastY,
                            dotViewOne.getLeft(),
                            dotViewOne.getTop(), View.INVISIBLE);
                    setDotBackgrounds(dotDrawableOne, leftBackground,
                            bottomBackground, rightBackground);
                    this.state = STATE_ANIMATING;
                    pendingAction = 1;
                    animListener.onVibrate(pendingAction);
                    resetAnimation();
                }
            } else if ((angle <= -0.7853981633974483)
                    && (angle >= -2.356194490192345)) {
                if (lockImage.getVisibility() == View.VISIBLE) {
                    setHandleVisibility(this.lastX, this.lastY,
                            dotViewTwo.getLeft(),
                            dotViewTwo.getTop(), View.INVISIBLE);
                    setDotBackgrounds(topBackground, dotDrawableTwo,
                            bottomBackground, rightBackground);
                    state = STATE_ANIMATING;
                    pendingAction = 2;
                    animListener
                            .onVibrate(pendingAction);
                    resetAnimation();
                }
            } else if ((Math.abs(angle) >= 0.0D)
                    && (Math.abs(angle) <= 0.7853981633974483)) {
                if (lockImage.getVisibility() == View.VISIBLE) {
                    setHandleVisibility(this.lastX, this.lastY,
                            dotViewThree.getLeft(),
                            dotViewThree.getTop(), View.INVISIBLE);
                    setDotBackgrounds(topBackground, leftBackground,
                            dotDrawableThree, rightBackground);
                    state = STATE_ANIMATING;
                    pendingAction = 3;
                    animListener
                            .onVibrate(pendingAction);
                    resetAnimation();
                }
            } else {
                // The downward wedge short of the bottom limit acts like the inner circle, so the
                // handle keeps following the finger.
                handleX = x - lockWidth / 2;
                handleY = y - this.lockHeight / 2;
                if (lockImage.getVisibility() == View.INVISIBLE) {
                    setDotBackgrounds(topBackground, leftBackground,
                            bottomBackground, rightBackground);

                    lockImage.setVisibility(View.VISIBLE);
                    state = STATE_SELECTED;
                    pendingAction = 0;
                    animListener.onVibrate(pendingAction);
                    setHandleVisibility(this.lastX, this.lastY, handleX, handleY,
                            View.VISIBLE);
                }
            }
        }
        // While a target is active the handle stays hidden and is not moved.
        if (lockImage.getVisibility() == View.VISIBLE)
            moveTo(handleX, handleY);
    }

    /**
     * Adds the loading view at most once; the layout params are rebuilt on every call but used
     * only for that first add.
     */
    private void ensureLoadingView() {
        buttonParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        if (loadingView == null) {
            loadingView = new ImageView(getContext());
            addView(loadingView, buttonParams);
        }
    }

    /**
     * Does nothing while progress is zero; otherwise it shortens a started rotation to 1 ms and
     * resets it, cancels and drops the timer, and posts a message with what 1 and arg1 255 to
     * handler when there is one.
     */
    private synchronized void resetAnimation() {
        if (progress != 0.0f) {
            if ((rotateAnimation != null) && (rotateAnimation.hasStarted())) {
                rotateAnimation.setDuration(1L);
                rotateAnimation.reset();
            }
            if (hideTimer != null) {
                hideTimer.cancel();
                hideTimer = null;
            }
            if (handler != null)
                Message.obtain(handler, 1, 255, 0).sendToTarget();
        }
    }

    /**
     * Showing scales the image up from nothing about its centre over 400 ms; hiding scales it down
     * and HintHideListener makes it invisible at the end. Hiding is skipped when the image is not
     * visible, and nothing happens before setBackgroundImage has created it.
     */
    public void setHintShown(boolean isHintShown) {
        if (contentImage == null) {
            return;
        }
        if (isHintShown) {
            contentImage.setVisibility(View.VISIBLE);
            ScaleAnimation scaleIn = new ScaleAnimation(0.0F,
                    1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                    Animation.RELATIVE_TO_SELF, 0.5F);
            scaleIn.setDuration(400L);
            contentImage.startAnimation(scaleIn);
        }
        if (!isHintShown && contentImage.getVisibility() == View.VISIBLE) {
            ScaleAnimation scaleOut = new ScaleAnimation(1.0F, 0.0F,
                    1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                    Animation.RELATIVE_TO_SELF, 0.5F);
            scaleOut.setDuration(400L);
            contentImage.startAnimation(scaleOut);
            scaleOut.setAnimationListener(new HintHideListener(this));
        }
    }

    /**
     * Dots one to three animate only when their visibility actually changes: appearing fades in
     * over 400 ms while sliding one own width or height into place with an overshoot, and
     * disappearing sets GONE, then fades and slides out over 200 ms. Dot four always has its
     * visibility set and its fade started, with no slide.
     */
    @Override
    public void setDotsVisible(boolean visibleOne, boolean visibleTwo, boolean visibleThree, boolean visibleFour) {
        AlphaAnimation fadeIn = new AlphaAnimation(0.0F,
                1.0F);
        fadeIn.setDuration(400);
        AlphaAnimation fadeOut = new AlphaAnimation(1.0F,
                0.0F);
        fadeOut.setDuration(200L);
        // Tension 3 pulls back before moving and overshoots the end before settling.
        AnticipateOvershootInterpolator overshoot = new AnticipateOvershootInterpolator(
                3.0F);
        int visibleDotOne;
        int visibleDotTwo;
        int visibleDotThree;

        if (visibleOne) {
            visibleDotOne = View.VISIBLE;
        } else {
            visibleDotOne = View.GONE;
        }

        if (visibleTwo) {
            visibleDotTwo = View.VISIBLE;
        } else {
            visibleDotTwo = View.GONE;
        }

        if (visibleThree) {
            visibleDotThree = View.VISIBLE;
        } else {
            visibleDotThree = View.GONE;
        }

        if (this.dotViewOne.getVisibility() != visibleDotOne) {
            this.dotViewOne.setVisibility(visibleDotOne);
            if (visibleOne) {
                // Dot one enters from one width to the right; dot two enters from below and dot
                // three from the left.
                TranslateAnimation slide = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
                slide
                        .setInterpolator(overshoot);
                slide.setDuration(400);
                // false lets each child keep its own interpolator, so the overshoot applies to the
                // slide and not to the fade.
                AnimationSet animationSet = new AnimationSet(false);
                animationSet.addAnimation(fadeIn);
                animationSet.addAnimation(slide);
                this.dotViewOne.startAnimation(animationSet);
            } else {
                TranslateAnimation slide = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
                slide.setDuration(200L);
                AnimationSet animationSet = new AnimationSet(false);
                animationSet.addAnimation(fadeOut);
                animationSet.addAnimation(slide);
                this.dotViewOne.startAnimation(animationSet);
            }
        }

        if (this.dotViewTwo.getVisibility() != visibleDotTwo) {
            this.dotViewTwo.setVisibility(visibleDotTwo);
            TranslateAnimation slide;
            AnimationSet animationSet;
            if (visibleTwo) {
                slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                        Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
                slide
                        .setInterpolator(overshoot);
                slide.setDuration(400);
                animationSet = new AnimationSet(false);
                animationSet.addAnimation(fadeIn);
                animationSet.addAnimation(slide);
                this.dotViewTwo.startAnimation(animationSet);
            } else {
                slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                        Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
                slide.setDuration(200L);
                animationSet = new AnimationSet(false);
                animationSet.addAnimation(fadeOut);
                animationSet.addAnimation(slide);
                this.dotViewTwo.startAnimation(animationSet);
            }
        }

        if (this.dotViewThree.getVisibility() != visibleDotThree) {
            this.dotViewThree.setVisibility(visibleDotThree);
            TranslateAnimation slide;
            AnimationSet animationSet;
            if (visibleThree) {
                slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0F,
                        Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
                slide
                        .setInterpolator(overshoot);
                slide.setDuration(400);
                animationSet = new AnimationSet(false);
                animationSet.addAnimation(fadeIn);
                animationSet.addAnimation(slide);
                this.dotViewThree.startAnimation(animationSet);
            } else {
                slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                        Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
                slide.setDuration(200L);
                animationSet = new AnimationSet(false);
                animationSet.addAnimation(fadeOut);
                animationSet.addAnimation(slide);
                this.dotViewThree.startAnimation(animationSet);
            }
        }

        dotViewFour.setVisibility(visibleFour ? View.VISIBLE : View.GONE);
        if (visibleFour) {
            this.dotViewFour.startAnimation(fadeIn);
        } else {
            this.dotViewFour.startAnimation(fadeOut);
        }
    }

    /**
     * Creates the hint image only on the first call with a non-null drawable, starting invisible,
     * then adds the loading view; later calls only replace bgDrawable and do not change the image
     * shown.
     */
    public void setBackgroundImage(Drawable mDrawable) {
        bgDrawable = mDrawable;
        if ((contentImage == null) && (bgDrawable != null)) {
            contentImage = new ImageView(this.getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            contentImage.setScaleType(ImageView.ScaleType.FIT_XY);
            contentImage.setImageDrawable(bgDrawable);
            contentImage.setVisibility(View.INVISIBLE);
            addView(contentImage, layoutParams);
            ensureLoadingView();
        }
    }

    /**
     * Builds a new looping drawable of three frames at 400 ms each, so one cycle lasts 1200 ms,
     * and installs it as the loader's background; with false the new drawable is stopped.
     * loadingView must already exist.
     */
    public void startLoader(Boolean isOn) {
        loaderFrames[0] = getThemeManager().getDrawable("loader_down_1");
        loaderFrames[1] = getThemeManager().getDrawable("loader_down_2");
        loaderFrames[2] = getThemeManager().getDrawable("loader_down_3");

        AnimationDrawable frameAnimation = new AnimationDrawable();
        frameAnimation.addFrame(loaderFrames[0], 400);
        frameAnimation.addFrame(loaderFrames[1], 400);
        frameAnimation.addFrame(loaderFrames[2], 400);
        frameAnimation.setOneShot(false);
        loadingView.setBackgroundDrawable(frameAnimation);
        if (isOn) {
            frameAnimation.start();
        } else {
            frameAnimation.stop();
        }
    }

    @Override
    public void onAnimationDone() {
        super.onAnimationDone();
    }

    @Override
    public void resetLockState() {
        super.resetLockState();
        direction = 0;
        setHintShown(false);
    }

    /**
     * Lays out every child on each pass and sets offsetY to half of a dimension resource; offsetY
     * then moves the handle, dots one and three, the anim views and the rotate view down, and the
     * hint's bottom sits offsetY below b.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int animTop = 0;
        super.onLayout(changed, l, t, r, b);

        int loadingVertSpace = getContext().getResources().getDimensionPixelSize(2131427465);
        int hintHeight = getContext().getResources().getDimensionPixelSize(2131427464) / 2;
        offsetY = hintHeight;

        // Centred horizontally on r, e.g. r = 720 and a 600 px image give left 60 and right 660.
        if (contentImage != null) {
            int imageWidth = contentImage.getMeasuredWidth();
            int imageHeight = contentImage.getMeasuredHeight();
            int imageLeft = (r - imageWidth) / 2;
            int imageRight = (imageWidth + r) / 2;
            int imageBottom = this.offsetY + b;
            contentImage.layout(imageLeft, imageBottom - imageHeight, imageRight, imageBottom);
        }

        // Resting top-left of the handle, centring it in the view; the touch and drag math measure
        // from this point.
        originX = (r - l - this.lockImage.getLockerSize()) / 2;
        originY = (b - t - this.lockImage.getLockerHeight()) / 2;

        // -1 in both lastX and lastY means no saved position, so the first layout puts the handle
        // at the origin.
        if (this.lastX == -1 && this.lastY == -1) {
            this.lastX = this.originX;
            this.lastY = originY;
        }

        this.lockWidth = this.lockImage.getLockerSize();
        this.lockHeight = this.lockImage.getLockerHeight();
        // The handle is drawn offsetY below originY, which is why the press hit test and
        // handleDrag add offsetY.
        this.lockImage.layout(this.lastX, this.lastY + offsetY, this.lastX + this.lockWidth,
                this.lastY + this.lockHeight + offsetY);

        // 滑动说明
        int loaderLeft = (r-l - loadingView.getWidth()) / 2;
        loadingView.layout(loaderLeft, this.lockImage.getBottom() + loadingVertSpace, loaderLeft + loadingView.getWidth() , this.lockImage.getBottom() + loadingView.getHeight() + loadingVertSpace);
        // Each layout pass installs and starts a new loader drawable.
        startLoader(true);

        //对应各个区域的触点 x
        if (this.dotViewOne != null) {
            int cwidth = dotViewOne.getMeasuredWidth();
            // Dot one is centred on the hint image's left edge, so contentImage must exist by the
            // time layout runs.
            int xOne = this.contentImage.getLeft() - cwidth / 2;
            dotViewOne.layout(xOne, (b - t - dotViewOne.getMeasuredHeight()) / 2 + this.offsetY, xOne + dotViewOne.getMeasuredWidth(), (b - t + dotViewOne.getMeasuredHeight()) / 2 + this.offsetY);
        }

        if (this.dotViewTwo != null) {
            int cheight = dotViewTwo.getMeasuredHeight();
            // Dot two sits at the top edge t, centred horizontally.
            int yTwo = t;
            dotViewTwo.layout((r - l - dotViewTwo.getMeasuredWidth()) / 2, yTwo, (r - l + dotViewTwo.getMeasuredWidth()) / 2, yTwo + cheight);
        }

        if (this.dotViewThree != null) {
            int cwidth = dotViewTwo.getMeasuredHeight();
            // Dot three is centred on the hint image's right edge, with its width taken from
            // dotViewTwo's measured height.
            int xThree = this.contentImage.getRight() - cwidth / 2;
            dotViewThree.layout(xThree, (b - t - dotViewThree.getMeasuredHeight()) / 2 + this.offsetY, xThree + cwidth, (b - t + dotViewThree.getMeasuredHeight()) / 2 + this.offsetY);
        }

        if (this.dotViewFour != null) {
            // Dot four is hidden again on every layout and centred on the hint image's bottom
            // edge.
            this.dotViewFour.setVisibility(View.INVISIBLE);
            int cheight = this.dotViewFour.getMeasuredHeight();
            int yFour = this.contentImage.getBottom() - cheight / 2;
            this.dotViewFour.layout((r - l - this.dotViewFour.getMeasuredWidth()) / 2, yFour, (r - l + this.dotViewFour.getMeasuredWidth()) / 2, yFour + cheight);
        }

        int animLeft;
        if (this.animViewOne != null) {
            animLeft = (r - l - this.animViewOne.getMeasuredWidth()) / 2;
            animTop = (b - t - this.animViewOne.getMeasuredHeight()) / 2;
            this.animViewOne.layout(animLeft, offsetY + animTop, animLeft + this.animViewOne.getMeasuredWidth(), animViewOne.getMeasuredHeight() + animTop + offsetY);
        } else {
            // Without animViewOne, animViewTwo is placed at left 0 and top offsetY.
            animLeft = 0;
        }

        if (this.animViewTwo != null) {
            this.animViewTwo.layout(animLeft, offsetY + animTop, animLeft + animViewTwo.getMeasuredWidth(), animTop + animViewTwo.getMeasuredHeight() + offsetY);
        }

        if (this.rotateView != null) {
            int rotateLeft = (r - l - this.rotateView.getMeasuredWidth()) / 2;
            int rotateTop = (b - t - this.rotateView.getMeasuredHeight()) / 2;
            this.rotateView.layout(rotateLeft, offsetY + rotateTop, rotateLeft + rotateView.getMeasuredWidth(), rotateTop + rotateView.getMeasuredHeight() + offsetY);
        }

        // The callback fires only for a non-zero offset that differs from the last one reported,
        // so repeated layouts with the same offset do not call it again.
        if ((this.offsetY != 0) && this.callback != null && this.offsetY != this.lastOffset) {
            this.lastOffset = this.offsetY;
            this.callback.onOffsetChanged();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isTouchEvent = false;
        // The superclass handler always runs first; its result is returned only when there is no
        // handle.
        boolean parentOnTouch = super.onTouchEvent(event);
        if (lockImage == null) {
            isTouchEvent = parentOnTouch;
            return isTouchEvent;
        }

        touchX = (int) event.getX();
        touchY = (int) event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A press counts only inside the handle's rectangle, shifted down by offsetY to match
            // where it is drawn; returning false for any other press means the rest of that
            // gesture is not delivered to this view.
            if (touchY > this.originY + this.offsetY && touchY < originY + lockHeight + this.offsetY && touchX > originX && touchX < originX + lockWidth) {

                setHintShown(true);
                setDotsVisible(true, true, true, true);
                state = STATE_SELECTED;
                if (animListener != null) {
                    animListener.onStartMoving();
                }
                // The loader is hidden and its view animation cleared while the handle is held.
                loadingView.setVisibility(View.GONE);
                loadingView.clearAnimation();
            } else {
                isTouchEvent = false;
                return isTouchEvent;
            }
            isTouchEvent = true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && state != STATE_NORMAL) {
            if (arcMode) {
                int direction = computeDirection(touchX, touchY);
                moveHandle(direction, touchX, touchY);
            } else {
                handleDrag(touchX, touchY);
            }
            isTouchEvent = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (state == STATE_NORMAL) {
                return isTouchEvent;
            }

            // Any release in a state other than STATE_ANIMATING means no target is active, so the
            // lock resets and the loader comes back; a fired target leaves the state alone for the
            // listener.
            if (state != STATE_ANIMATING) {
                resetLockState();
                loadingView.setVisibility(View.VISIBLE);
                startLoader(true);
            }

            // A fired target whose dot is INVISIBLE also resets the lock; action 4 has no such
            // check here.
            if (pendingAction == 1 && dotViewOne.getVisibility() == View.INVISIBLE) {
                resetLockState();
            }
            if (pendingAction == 2 && dotViewTwo.getVisibility() == View.INVISIBLE) {
                resetLockState();
            }
            if (pendingAction == 3 && dotViewThree.getVisibility() == View.INVISIBLE) {
                resetLockState();
            }
            // The listener gets pendingAction on every release outside STATE_NORMAL, whether or
            // not a target fired.
            if (animListener != null) {
                animListener.onSelected(pendingAction);
            }

            isTouchEvent = true;
        }
        return isTouchEvent;
    }
}
