/*
 * Lays out a lock-screen panel: three draggable dot icons sit in a row starting at the vertical
 * middle, and a background button and a flashing overlay button span the full width just under
 * them. onLayout works out the resting band of the dots (minTop to maxBottom) and stores it in
 * package-visible fields. TouchDragListener reads and updates those fields while a dot is dragged,
 * and calls layoutViews to move every piece to a new vertical band. The overlay pulses while
 * locked, and dot visibility changes fade in or out.
 */
package cn.com.nd.locker.widget;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.com.nd.locker.core.customview.BaseLockerLayout;

public class ElectricLockerLayout extends BaseLockerLayout {
	/**
	 * Shared pulse for flashButton, started by onLockChanged(true) and on each touch down.
	 */
	Animation flashAnimation;
	/**
	 * Bottom of this layout, refreshed on every touch event; a dot whose bottom reaches it counts
	 * as triggered on release.
	 */
	int originBottom = 0;
	int touchY = 0;
	int viewWidth = 0;
	int viewHeight = 0;
	/**
	 * Resting band of the dots, set in onLayout and used by the drag listener as the upper clamp
	 * and the snap-back position.
	 */
	int minTop = 0;
	int maxBottom = 0;
	int lockTop = 0;
	int flashOffset = 0;
	int animDuration = 800;
	/**
	 * [0] is the touch x inside the dragged view; [1] is the raw touch y minus the view's top, so
	 * the view keeps its grip point while moving.
	 */
	int touchOffset[] = new int[2];
	Vibrator vibrator;
	Boolean vibrateEnabled = true;
	Context lockerContext;
	FrameLayout.LayoutParams layoutParams;

	private ImageButton lockerButton = null;
	ImageButton flashButton = null;

	/**
	 * Moves dots one, three and four to the band top..bottom: left edge, right edge (using
	 * viewWidth), and centred, e.g. viewWidth 720 and width 100 gives 310..410. Both buttons start
	 * one lockerButton height above bottom and end flashOffset below it, so they follow the dots;
	 * dotViewTwo is not moved.
	 */
	final void layoutViews(int top, int bottom) {
		dotViewOne.layout(0, top, dotViewOne.getMeasuredWidth(), bottom);
		dotViewThree.layout(viewWidth - dotViewThree.getMeasuredWidth(), top, viewWidth, bottom);
		dotViewFour.layout((viewWidth - dotViewFour.getWidth()) / 2, top,
				(viewWidth + dotViewFour.getWidth()) / 2, bottom);
		lockerButton.layout(0, bottom - lockerButton.getHeight(), viewWidth,
				flashOffset + bottom);
		flashButton.layout(0, bottom - lockerButton.getHeight(), viewWidth,
				flashOffset + bottom);
	}
	
	public ElectricLockerLayout(Context context) {
		super(context);
		this.lockerContext = context;
		initViews();
	}

	private void bindTouchListeners(ImageView leftView, ImageView rightView, ImageView centerView) {
		TouchDragListener listener = new TouchDragListener(this);
		leftView.setOnTouchListener(listener);
		rightView.setOnTouchListener(listener);
		centerView.setOnTouchListener(listener);
	}

	private void initViews() {
		lockerButton = new ImageButton(getContext());
		flashButton = new ImageButton(getContext());
		lockerButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		flashButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		flashButton.setVisibility(View.GONE);
		// Fades 0 to 1 over animDuration, then back, endlessly until clearAnimation in
		// onLockChanged.
		flashAnimation = new AlphaAnimation(0, 1);
		flashAnimation.setDuration(animDuration);
		flashAnimation.setRepeatCount(Animation.INFINITE);
		flashAnimation.setRepeatMode(Animation.REVERSE);
		addView(lockerButton, layoutParams);
		addView(flashButton, layoutParams);
		vibrator = (Vibrator) getContext().getSystemService(
				Context.VIBRATOR_SERVICE);
	}

	/**
	 * Locked shows both buttons and starts the pulse; unlocked stops it and hides only the
	 * overlay, leaving lockerButton as it was.
	 */
	@Override
	public void onLockChanged(Boolean isLocked) {
		super.onLockChanged(isLocked);
		if (isLocked) {
			flashButton.setVisibility(View.VISIBLE);
			lockerButton.setVisibility(View.VISIBLE);
			flashButton.startAnimation(flashAnimation);
		} else {
			flashButton.clearAnimation();
			flashButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void setDotsVisible(boolean d1, boolean d2, boolean d3, boolean d4) {
		// Each dot is only changed and animated when its visibility really differs, so repeated
		// calls with the same flags, as every onLayout makes, start no new fade.
		int visibility1 = 0;
		if (d1) {
			visibility1 = VISIBLE;
		} else {
			visibility1 = GONE;
		}

		if (dotViewOne.getVisibility() != visibility1) {
			dotViewOne.setVisibility(visibility1);
			if (d1) {
				alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
				alphaAnimation.setDuration(animDuration);
				dotViewOne.startAnimation(alphaAnimation);
			} else {
				alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
				alphaAnimation.setDuration(animDuration + durationStep);
				dotViewOne.startAnimation(alphaAnimation);
			}
		}

		int visibility2 = 0;
		if (d2) {
			visibility2 = VISIBLE;
		} else {
			visibility2 = GONE;
		}

		if (dotViewTwo.getVisibility() != visibility2) {
			dotViewTwo.setVisibility(visibility2);
			if (d2) {
				alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
				alphaAnimation.setDuration(animDuration + durationStep);
				dotViewTwo.startAnimation(alphaAnimation);
			} else {
				alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
				alphaAnimation.setDuration(animDuration + durationStep);
				dotViewTwo.startAnimation(alphaAnimation);
			}
		}

		int visibility3 = 0;
		if (d3) {
			visibility3 = VISIBLE;
		} else {
			visibility3 = GONE;
		}


		if (dotViewThree.getVisibility() != visibility3) {
			dotViewThree.setVisibility(visibility3);
			if (d3) {
				alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
				alphaAnimation.setDuration(animDuration + durationStep);
				dotViewThree.startAnimation(alphaAnimation);
			} else {
				alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
				alphaAnimation.setDuration(animDuration + durationStep);
				dotViewThree.startAnimation(alphaAnimation);
			}
		}
		
		int visibility4 = 0;
		if (d4) {
			visibility4 = VISIBLE;
		} else {
			visibility4 = GONE;
		}

		if (dotViewFour.getVisibility() != visibility4) {
			dotViewFour.setVisibility(visibility4);
			if (d4) {
				alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
				alphaAnimation.setDuration(animDuration + durationStep);
				dotViewFour.startAnimation(alphaAnimation);
			} else {
				alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
				alphaAnimation.setDuration(animDuration);
				dotViewFour.startAnimation(alphaAnimation);
			}
		}
		
	}

	@Override
	public boolean isAnimating() {
		// Reports true whatever the base class returns.
		super.isAnimating();
		return true;
	}

	@Override
	public void onAttached() {
		super.onAttached();
		// Reapplies the locked state so the pulse starts when the view is attached while already
		// locked.
		if (isLocked) {
			onLockChanged(true);
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Worked example: t=0, b=1280 gives minTop 640; a 200 px dot makes maxBottom 840; a 150 px
		// lockerButton makes lockTop 690.
		minTop = (t + b) / 2;
		maxBottom = (minTop + dotViewOne.getMeasuredHeight());
		lockTop = maxBottom - lockerButton.getMeasuredHeight();
		int paddingWidth = getContext().getResources().getDimensionPixelSize(2131427461);
		int paddingHeight = getContext().getResources().getDimensionPixelSize(2131427463);
		if(lockerButton != null){
			lockerButton.layout(l, lockTop, r, maxBottom + flashOffset);
		}
		if(flashButton != null){
			flashButton.layout(l, lockTop, r, maxBottom + flashOffset);
		}
		if (dotViewTwo != null) {
			// Every dot gets the same padding; top plus bottom always sums to twice paddingWidth,
			// matching the horizontal total.
			dotViewTwo.setPadding(paddingWidth, paddingWidth * 2 - paddingHeight, paddingWidth, paddingHeight);
		}
		if (dotViewOne != null) {
			dotViewOne.setPadding(paddingWidth, paddingWidth * 2 - paddingHeight, paddingWidth, paddingHeight);
			dotViewOne.layout(0, minTop, dotViewOne.getWidth(), maxBottom);
		}
		if (dotViewThree != null) {
			dotViewThree.setPadding(paddingWidth, paddingWidth * 2 - paddingHeight, paddingWidth, paddingHeight);
			dotViewThree.layout(r - dotViewThree.getMeasuredWidth(), minTop, r,
					maxBottom);
		}
		if (dotViewFour != null) {
			dotViewFour.setPadding(paddingWidth, paddingWidth * 2 - paddingHeight, paddingWidth, paddingHeight);
			// Centred within the layout's own width r - l.
			dotViewFour.layout((r - l - dotViewFour.getWidth()) / 2, minTop,
					(r - l + dotViewFour.getWidth()) / 2, maxBottom);
		}
		// Shows dots one, three and four and hides two; after the first pass this changes nothing
		// unless a visibility was altered elsewhere.
		this.setDotsVisible(true, false, true, true);
		
		// Theme drawables are fetched again on every layout pass.
		lockerButton.setBackgroundDrawable(getThemeManager().getDrawable("locker_bg"));
		flashButton.setBackgroundDrawable(getThemeManager().getDrawable("locker_electrial_flash"));
		
		// A new listener replaces the previous one on each layout pass; dotViewTwo gets none.
		bindTouchListeners(dotViewOne, dotViewThree, dotViewFour);
	}
}
