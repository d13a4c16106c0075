/*
 * Builds a lock screen layout with three sliding buttons on the left edge, in top, middle and
 * bottom rows, plus a charging text that drifts on an endless translation. onLayout computes the
 * rows from the margin resource and lays out the buttons at their resting width.
 * SlideButtonTouchListener reads those same fields to stretch a dragged button through moveView,
 * and calls the matching start method when a button reaches the end. setDotsVisible fades the dots
 * in or out when their visibility changes.
 */
package cn.com.nd.locker.widget;

import com.baidu.screenlock.core.R;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.com.nd.locker.core.customview.BaseLockerLayout;

public class SlideButtonsLayout extends BaseLockerLayout {
	private TranslateAnimation slideAnimation;
	/**
	 * Holds the last raw x of the touch, written by SlideButtonTouchListener.
	 */
	int touchX = 0;
	/**
	 * Only index 0 is read or written, and it holds the grab offset inside the button.
	 */
	int[] touchOffset = new int[2];
	FrameLayout.LayoutParams params;

	int topY = 0;
	int bottomY = 0;
	int middleY = 0;
	int margin = 0;
	/**
	 * This is the resting width of every button. It is taken from dotViewFour's height, so the
	 * buttons start square.
	 */
	int viewWidth = 0;
	public SlideButtonsLayout(Context context) {
		super(context);
		init();
	}

	/**
	 * Keeps the left edge at 0 and sets the right edge to offset, leaving each button on its own
	 * row. Any other view is left alone.
	 */
	void moveView(View view, int offset) {
		if (view == dotViewOne) {
			view.layout(0, topY, offset, topY + dotViewOne.getHeight());
		}
		if (view == dotViewFour) {
			view.layout(0, middleY, offset, middleY + dotViewFour.getHeight());
		}
		if (view == dotViewThree) {
			view.layout(0, bottomY, offset, bottomY + dotViewThree.getHeight());
		}
	}

	private void setupTouch(final ImageView topView, final ImageView bottomView, final ImageView middleView){
		// One listener instance serves all three buttons, which is why it tells them apart by
		// identity.
		SlideButtonTouchListener slideBtnTouchListener = new SlideButtonTouchListener(this);
		dotViewOne.setOnTouchListener(slideBtnTouchListener);
		dotViewThree.setOnTouchListener(slideBtnTouchListener);
		dotViewFour.setOnTouchListener(slideBtnTouchListener);
	}
	private void init() {
		params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(batteryText, params);

		// Moves the text 400 px right and 500 px down over 3 seconds, then restarts from the
		// origin.
		slideAnimation = new TranslateAnimation(0, 400, 0, 500);
		slideAnimation.setDuration(3000);
		slideAnimation.setRepeatCount(Animation.INFINITE);
		batteryText.startAnimation(slideAnimation);
	}

	@Override
	public void showBattery(String batteryStr, Boolean hasChargeCurrent) {
		super.showBattery(batteryStr, hasChargeCurrent);
		if (hasChargeCurrent) {
			batteryText.setVisibility(View.VISIBLE);
			batteryText.setText(batteryStr);
		} else {
			batteryText.setVisibility(View.GONE);
		}

	}

	@Override
	public void setDotsVisible(boolean b1, boolean b2, boolean b3, boolean b4) {
		// Each of the first three dots animates only when its visibility actually changes, fading
		// in from 0 to 1 or out from 1 to 0.
		int value1 = b1 ? View.VISIBLE : View.GONE;
		if (dotViewOne.getVisibility() != value1) {
			dotViewOne.setVisibility(value1);
			if (b1) {
				// Dot one fades in over durationBase and fades out over durationBase plus
				// durationStep.
				alphaAnimation = new AlphaAnimation(0, 1);
				alphaAnimation.setDuration(durationBase);
				dotViewOne.startAnimation(alphaAnimation);
			} else {
				alphaAnimation = new AlphaAnimation(1, 0);
				alphaAnimation.setDuration(durationBase + durationStep);
				dotViewOne.startAnimation(alphaAnimation);
			}
		}

		value1 = b2 ? View.VISIBLE : View.GONE;
		if (dotViewTwo.getVisibility() != value1) {
			dotViewTwo.setVisibility(value1);
			if (b2) {
				alphaAnimation = new AlphaAnimation(0, 1);
				alphaAnimation.setDuration(durationBase + durationStep);
				dotViewTwo.startAnimation(alphaAnimation);
			} else {
				alphaAnimation = new AlphaAnimation(1, 0);
				alphaAnimation.setDuration(durationBase + durationStep);
				dotViewTwo.startAnimation(alphaAnimation);
			}
		}

		value1 = b3 ? View.VISIBLE : View.GONE;
		if (dotViewThree.getVisibility() != value1) {
			dotViewThree.setVisibility(value1);
			if (b3) {
				alphaAnimation = new AlphaAnimation(0, 1);
				alphaAnimation.setDuration(durationBase + durationStep);
				dotViewThree.startAnimation(alphaAnimation);
			} else {
				alphaAnimation = new AlphaAnimation(1, 0);
				alphaAnimation.setDuration(durationBase + durationStep);
				dotViewThree.startAnimation(alphaAnimation);
			}
		}

		// Dot four is set and animated on every call, even when its visibility is unchanged. It
		// fades out over durationBase alone.
		value1 = b4 ? View.VISIBLE : View.GONE;
		dotViewFour.setVisibility(value1);
		if (b4) {
			alphaAnimation = new AlphaAnimation(0, 1);
			alphaAnimation.setDuration(durationBase + durationStep);
			dotViewFour.startAnimation(alphaAnimation);
		} else {
			alphaAnimation = new AlphaAnimation(1, 0);
			alphaAnimation.setDuration(durationBase);
			dotViewFour.startAnimation(alphaAnimation);
		}

	}
	
	
	@Override
	public boolean isAnimating() {
		super.isAnimating();
		return true;
	}

	@Override
	public void onAttached() {
		super.onAttached();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The rows are recomputed on every layout pass. With t 0, b 1000, margin 10 and button
		// height 80, the top row is at 50, the middle at 480 and the bottom at 910.
		margin = getResources().getDimensionPixelSize(R.dimen.small_margin);
		viewWidth = dotViewFour.getHeight();
		topY = t + margin * 5;
		middleY = (b - dotViewFour.getHeight()) / 2 + margin * 2;
		bottomY = b - margin - dotViewFour.getHeight();
		if (dotViewOne != null)
			dotViewOne.layout(0, topY, viewWidth, topY + dotViewOne.getHeight());
		if (dotViewThree != null)
			dotViewThree.layout(0, bottomY, viewWidth, bottomY + dotViewThree.getHeight());
		if (dotViewFour != null)
			dotViewFour.layout(0, middleY, viewWidth, middleY + dotViewFour.getHeight());
		dotViewOne.setScaleType(ImageView.ScaleType.FIT_END);
		dotViewThree.setScaleType(ImageView.ScaleType.FIT_END);
		dotViewFour.setScaleType(ImageView.ScaleType.FIT_END);
		dotViewOne.setBackgroundDrawable(getThemeManager().getDrawable("btn_gray_press"));
		dotViewThree.setBackgroundDrawable(getThemeManager().getDrawable("btn_gray_press"));
		dotViewFour.setBackgroundDrawable(getThemeManager().getDrawable("btn_gray_press"));
		// The code above runs on every layout pass and reapplies the drawables. Visibility and
		// the listener are set only when the bounds change.
		if (changed) {
			// Shows dots one, three and four and hides dot two. The touch listener is then
			// attached to those same three.
			setDotsVisible(true, false, true,true);
			setupTouch(dotViewOne,dotViewThree,dotViewFour);
		}
	}
}
