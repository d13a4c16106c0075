package cn.com.nd.locker.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.com.nd.locker.core.customview.BaseLockerLayout;
import cn.com.nd.screenlock.pwd.GesturePoint;

import java.util.ArrayList;

/**
 * Vertical lock layout with five swinging slot handles.
 */
public class LockerLayout2 extends BaseLockerLayout {

  ArrayList points;
  /**
   * Handle widths in px, chosen by the width index; every handle passes index 2, which is 150 px.
   */
  static int[] segmentWidths = {70, 100, 150, 200, 250};

  Boolean unlocked = false;

  HandleLayout slotHandle0, slotHandle1, slotHandle2, slotHandle3, slotHandle4;
  AbsoluteLayout.LayoutParams handleParams, lightParams;
  ImageView lightView;
  AbsoluteLayout container;
  int screenHeight = 0;
  int screenWidth = 0;
  /**
   * drawPasses must exceed 6 before layout stops, so all seven registered pre-draw listeners (five
   * handles, the light and the battery text) add their views on the first pass.
   */
  int maxDrawPasses = 6;
  int drawPasses = 0;
  public int containerHeight = 0;
  Boolean layoutDone = false;
  Boolean hintShown = false;
  int fadeDuration = 150;
  int pulseDuration = 800;
  int fadeStep = 100;
  AlphaAnimation fadeAnimation = null;
  AlphaAnimation pulseAnimation = null;
  Context context6;

  /**
   * Constructs a new instance of the layout.
   * 
   * @param context The context the layout runs in
   */
  public LockerLayout2(Context context) {
    super(context);
    // Kept for the settings and tone lookups made by LockerSwipeListener.
    this.context6 = context;
    initViews();
  }

  @Override
  public void setup(Drawable statusBackground, Drawable panelBackground,
      Drawable selectorBackground, Drawable slot0Handle, Drawable slot1Handle,
      Drawable slot2Handle, Drawable slot3Handle, Drawable slot4Handle, Drawable slot0,
      Drawable slot2, Drawable slot1, Drawable slot3, Drawable slot4, int intwelve) {
    // set up slots
    slotHandle0.setButtonBackground(slot1Handle);
    // The mapping is crosswise: handle 0 gets slot1Handle, handle 1 gets slot2, handle 2 gets
    // slot3 and handle 3 gets slot1. Handle 4 ignores the arguments and uses the theme's
    // "lock_info_more".
    slotHandle1.setButtonBackground(slot2);
    slotHandle2.setButtonBackground(slot3);
    slotHandle3.setButtonBackground(slot1);
    slotHandle4.setButtonBackground(getThemeManager().getDrawable(
        "lock_info_more"));
    lightView.setBackgroundDrawable(getThemeManager().getDrawable(
        "ect_light"));
  }

  private GesturePoint parsePoint(String s) {
    // Each entry is "x:y", as fractions later multiplied by the screen size. A missing ':' throws
    // ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
    String[] coords = s.split(":");
    String xpos = coords[0];
    String ypos = coords[1];
    return new GesturePoint(Float.parseFloat(xpos), Float.parseFloat(ypos));
  }

  /**
   * Starts an endless swinging animation on a handle's button after the given delay.
   */
  public static void animateHandle(HandleLayout view, int delay) {
    // The pivot is the horizontal centre of the top edge. rtb waits
    // 2000 ms so it alternates with rta.
    AnimationSet aniset = new AnimationSet(true);
    RotateAnimation rta = new RotateAnimation(0, 20, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0);
    rta.setDuration(2000);
    rta.setFillBefore(true);
    rta.setRepeatCount(Animation.INFINITE);
    rta.setRepeatMode(Animation.REVERSE);
    rta.setInterpolator(new DecelerateInterpolator());
    RotateAnimation rtb = new RotateAnimation(0, -20, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0);
    rtb.setStartOffset(2000);
    rtb.setDuration(2000);
    rtb.setFillBefore(true);
    rtb.setRepeatCount(Animation.INFINITE);
    rtb.setRepeatMode(Animation.REVERSE);
    rtb.setInterpolator(new DecelerateInterpolator());
    aniset.addAnimation(rta);
    aniset.addAnimation(rtb);
    // The offset on the set delays both rotations, which staggers handles by their delay.
    aniset.setStartOffset(delay);
    view.button.startAnimation(aniset);
  }

  /**
   * Creates the necessary layers and lays out its containers.
   */
  private void initViews() {
    // set up the absolute container for the handles
    container = new AbsoluteLayout(getContext());
    FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    addView(container, panelParams);
    // Sizes come from the whole display, not the container, because the stored points are
    // fractions of the screen.
    DisplayMetrics dm = getResources().getDisplayMetrics();
    screenHeight = dm.heightPixels;
    screenWidth = dm.widthPixels;
    // cache location data
    String[] positions = getContext().getResources().getString(2131166058).split(";");
    points = new ArrayList();
    for (String pos:positions) {
      points.add(parsePoint(pos));
    }
    slotHandle0 = new HandleLayout(getContext());
    slotHandle1 = new HandleLayout(getContext());
    slotHandle2 = new HandleLayout(getContext());
    slotHandle3 = new HandleLayout(getContext());
    slotHandle4 = new HandleLayout(getContext());
    lightView = new ImageView(getContext());

    // add slot handles to the layout
    addViewOnPreDraw(slotHandle0, 2, 0, 0, 0, null, 0, 0, 0, 0);
    addViewOnPreDraw(slotHandle1, 2, 1, 1, 1, null, 0, 0, 0, 0);
    addViewOnPreDraw(slotHandle2, 2, 2, 2, 2, null, 0, 0, 0, 0);
    addViewOnPreDraw(slotHandle3, 2, 3, 3, 3, null, 0, 0, 0, 0);
    addViewOnPreDraw(slotHandle4, 2, 4, 4, 4, null, 0, 0, 0, 0);
    addViewOnPreDraw(null, 0, 0, 0, 0, lightView, 1, 1, 5, 5);
    addViewOnPreDraw(null, 0, 0, 0, 0, batteryText, 0, 0, 6, 6);
    // show only the first and the last slot handle
    setHandleStates(true, false, false, false, true);
    // animate visible slot handles
    animateHandle(slotHandle0, 0);
    
    animateHandle(slotHandle4, 200);

    // set up a tween animation for the pulse
    pulseAnimation = new AlphaAnimation(0f, 1f);
    pulseAnimation.setDuration(pulseDuration);
    pulseAnimation.setRepeatCount(Animation.INFINITE);
    pulseAnimation.setRepeatMode(Animation.REVERSE);
    batteryText.setText(getContext().getResources().getString(2131166059) + unlockMode + "%");
    batteryText.setVisibility(View.GONE);
    lightView.setVisibility(View.INVISIBLE);
    // set up listeners
    slotHandle0.setListener(new Slot0SwipeListener(this));
    slotHandle2.setListener(new Slot2SwipeListener(this));
    slotHandle1.setListener(new Slot1SwipeListener(this));
    slotHandle3.setListener(new Slot3SwipeListener(this));
    slotHandle4.setListener(new LockerSwipeListener(this));
  }

  /**
   * Registers a pre-draw listener that adds a slot handle, or the light view when no
   * handle is given, to the container once the container's height is known.
   * 
   * @param view The slot handle to add, or null
   * @param width The index of the width for the handle
   * @param position Unused
   * @param position2 The index of the point giving the handle's x position
   * @param position3 The index of the point giving the handle's height
   * @param light The view to add when no handle is given
   * @param margin Unused
   * @param matrixScale Unused
   * @param handleScale The index of the point giving the light's x position
   * @param lightScale The index of the point giving the light's height
   */
  public void addViewOnPreDraw(final View view, final int width, final int position, final int position2, final int position3, final View light, final int margin,
      final int matrixScale, final int handleScale, final int lightScale) {
    container.getViewTreeObserver().addOnPreDrawListener(new LightPreDrawListener(this, view, width, position3, position2, lightScale, handleScale, light));
  }

  /**
   * Fades the visibility of a slot handle by use of a
   * tween animation.
   * 
   * @param view The slot's host view to show or hide
   * @param animation Unused; a new animation is created for each fade
   * @param duration The duration of the animation's cycle
   * @param show Whether or not the slot handle should be visible
   */
  public void fadeHandle(HandleLayout view, AlphaAnimation animation, int duration,
      Boolean show) {
    // Hidden handles become INVISIBLE, not GONE, so they keep their slot in the container. A
    // handle already in the target state is not animated.
    int visibility = show ? View.VISIBLE : View.INVISIBLE;
    if (view.getVisibility() != visibility) {
      // set layout visibility
      view.setVisibility(visibility);
      if (show) {
        // The passed animation is replaced locally, so the caller's field keeps its old value.
        animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(duration);
        view.startAnimation(animation);
      } else {
        animation = new AlphaAnimation(1f, 0f);
        // Fading out is slower than fading in: 150 + 3×100 = 450 ms against 150 ms.
        animation.setDuration(duration+(fadeStep*3));
        // start animation
        view.startAnimation(animation);
      }
    }

  }

  /**
   * Shows and pulses the light view, or hides it.
   * 
   * @param isLocked whether the light should be shown
   */
  @Override
  public void onLockChanged(Boolean isLocked) {
    super.onLockChanged(isLocked);
    if (isLocked) {
      lightView.setVisibility(View.VISIBLE);
      // Pulses alpha from 0 to 1 over 800 ms, reversing forever.
      lightView.startAnimation(pulseAnimation);
    } else {
      lightView.clearAnimation();
      lightView.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void showBattery(String text, Boolean show) {
    super.showBattery(text, show);
    if (show) {
      batteryText.setVisibility(View.VISIBLE);
      batteryText.setText(text);
    } else {
      batteryText.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Hides or shows all five slot handles
   */
  public void setHandleStates(boolean t0, boolean t1, boolean t2, boolean t3, boolean t4) {
    fadeHandle(slotHandle0, fadeAnimation, fadeDuration, t0);
    fadeHandle(slotHandle1, fadeAnimation, fadeDuration, t1);
    fadeHandle(slotHandle2, fadeAnimation, fadeDuration, t2);
    fadeHandle(slotHandle3, fadeAnimation, fadeDuration, t3);
    fadeHandle(slotHandle4, fadeAnimation, fadeDuration, t4);
  }

  @Override
  public boolean isAnimating() {
    super.isAnimating();
    // unlocked is set by LockerSwipeListener once the last handle is swiped down.
    return unlocked;
  }

  @Override
  public void onAttached() {
    super.onAttached();
    // Each attach restores the initial state: first and last handles shown, not unlocked.
    setHandleStates(true, false, false, false, true);
    unlocked=false;
  }
}
