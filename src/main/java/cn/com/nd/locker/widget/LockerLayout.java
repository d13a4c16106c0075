/*
 * Builds a lock screen with an unlock button on the left and a more button on the right, each
 * stacked over a pressed twin of the same size, plus arrows, a mascot image and battery text.
 * onLayout computes the row position, places every child, reapplies theme drawables and binds a
 * LockTouchListener to each pair. That listener then moves the pairs through moveButtons and
 * switches visibility through applyLockStates, fadeView and the show/hide helpers. lockState
 * records whether the drag finished on the more side, and isAnimating, onLockChanged and onLayout
 * read it.
 */
package cn.com.nd.locker.widget;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.com.nd.locker.core.customview.BaseLockerLayout;

public class LockerLayout extends BaseLockerLayout {
	private static String TAG3 = "LockerLayout";

	private ImageButton leftArrow = null;
	private ImageButton rightArrow = null;
	ImageButton moreButton = null;
	ImageButton unlockButton = null;
	ImageButton moreClickButton = null;
	private ImageButton unlockClickButton = null;
	ImageView mascotView = null;
	/**
	 * Values stored in lockState; only stateUnlocked makes isAnimating return true.
	 */
	public final int stateUnlocked = 1, stateLocked = 0;
	/**
	 * Grab offsets written by LockTouchListener on ACTION_DOWN; index 1 is rawY minus the button
	 * top.
	 */
	int[] touchOffset = new int[2];
	int rawX = 0, rawY = 0, layoutWidth = 0, layoutHeight = 0;
	/**
	 * topY and centerY are derived in onLayout from the layout bottom and the unlock button
	 * height.
	 */
	int buttonWidth = 0, buttonHeight = 0, topY = 0, centerY = 0, lockState = stateLocked;
	FrameLayout.LayoutParams layoutParams = null;
	AnimationSet animationSet = null;
	AlphaAnimation fadeInAnim = null, fadeOutAnim = null;
	TranslateAnimation slideAnim = null;
	int slideDuration = 800, fadeDuration = 500;
	/**
	 * leftMargin is the inset from every edge. rightX and bottomY are the right and bottom edges
	 * minus that inset, and bottomY is the drag target.
	 */
	int leftMargin = 0, bottomY = 0, rightX = 0;
	Boolean enabled = true;
	Context layoutContext;
	
	public LockerLayout(Context context) {
		super(context);
		layoutContext = context;
		initViews();
	}

	private void initViews() {
		moreButton = new ImageButton(getContext());
		moreClickButton = new ImageButton(getContext());

		leftArrow = new ImageButton(getContext());
		rightArrow = new ImageButton(getContext());
		unlockButton = new ImageButton(getContext());
		unlockClickButton = new ImageButton(getContext());
		mascotView = new ImageView(getContext());
		layoutParams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fadeInAnim = new AlphaAnimation(0.0f, 1.0f);
		fadeInAnim.setDuration(fadeDuration);
		// Infinite reverse repeat makes the alpha pulse 0 to 1 to 0, 500 ms each way. fadeOutAnim
		// runs in the opposite phase, so a button and its twin on the same spot cross-fade. Each
		// animation instance is shared by several views, so those views pulse in step.
		fadeInAnim.setRepeatCount(Animation.INFINITE);
		fadeInAnim.setRepeatMode(Animation.REVERSE);
		fadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
		fadeOutAnim.setDuration(fadeDuration);
		fadeOutAnim.setRepeatCount(Animation.INFINITE);
		fadeOutAnim.setRepeatMode(Animation.REVERSE);

		mascotView.setScaleType(ImageView.ScaleType.CENTER);
		leftArrow.setScaleType(ImageView.ScaleType.FIT_XY);
		rightArrow.setScaleType(ImageView.ScaleType.FIT_XY);

		addView(unlockButton, layoutParams);
		addView(unlockClickButton, layoutParams);
		addView(moreButton, layoutParams);
		addView(moreClickButton, layoutParams);

		addView(leftArrow, layoutParams);
		addView(rightArrow, layoutParams);
		addView(batteryText, layoutParams);
		addView(mascotView, layoutParams);

		unlockClickButton.setVisibility(INVISIBLE);
		moreClickButton.setVisibility(INVISIBLE);
		mascotView.setVisibility(INVISIBLE);
		unlockButton.startAnimation(fadeInAnim);
		unlockClickButton.startAnimation(fadeOutAnim);
		moreButton.startAnimation(fadeInAnim);
		moreClickButton.startAnimation(fadeOutAnim);
		leftArrow.startAnimation(fadeInAnim);
		rightArrow.startAnimation(fadeInAnim);
	}

	public void bindTouchListeners(ImageButton first, ImageButton second) {
		// Each call makes a new listener that replaces the one on both buttons; first is the
		// button whose position decides the outcome.
		LockTouchListener listener = new LockTouchListener(this, first, second);
		first.setOnTouchListener(listener);
		second.setOnTouchListener(listener);
	}

	/**
	 * Both buttons get the same rectangle, sized from first, so the twin stays exactly under or
	 * over it. The unlock pair goes at leftMargin and any other pair flush to rightX.
	 */
	public void moveButtons(ImageButton first, ImageButton second, int yPos) {
		if (first == unlockButton) {
			first.layout(leftMargin, yPos, leftMargin + first.getWidth(), yPos
					+ first.getHeight());
			second.layout(leftMargin, yPos, leftMargin + first.getWidth(), yPos
					+ first.getHeight());
		} else {
			first.layout(rightX - first.getWidth(), yPos, rightX, yPos
					+ first.getHeight());
			second.layout(rightX - first.getWidth(), yPos, rightX, yPos
					+ first.getHeight());
		}
	}

	public void fadeView(ImageView v, AlphaAnimation anim, int duration,
			Boolean fadeIn) {
		int visibility = fadeIn ? VISIBLE : INVISIBLE;
		// Nothing happens when the view already has the target visibility, so repeated calls don't
		// restart a fade. The fade is a new one-shot AlphaAnimation lasting duration ms; 0 makes
		// the change immediate.
		if (v.getVisibility() != visibility) {
			v.setVisibility(visibility);
			AlphaAnimation fade;
			if (fadeIn) {
				fade = new AlphaAnimation(0.0f, 1.0f);
				fade.setDuration(duration);
				v.startAnimation(fade);
			} else {
				fade = new AlphaAnimation(1.0f, 0.0f);
				fade.setDuration(duration);
				v.startAnimation(fade);
			}
		}
	}

	@Override
	public void onLockChanged(Boolean locked) {
		super.onLockChanged(locked);
		// The mascot pulses only while the screen is locked and the buttons are back at rest.
		if (locked) {
			if (lockState == stateLocked) {
				mascotView.setVisibility(VISIBLE);
				mascotView.startAnimation(fadeInAnim);
			}
		} else {
			mascotView.setVisibility(INVISIBLE);
			mascotView.clearAnimation();
		}
	}

	@Override
	public void showBattery(String batteryLevel, Boolean enable) {

		super.showBattery(batteryLevel, enable);
		if (enable) {
			batteryText.setVisibility(VISIBLE);
			batteryText.setText(batteryLevel);
		} else {
			batteryText.setVisibility(INVISIBLE);
		}
	}

	/**
	 * dotTwos drives dotViewTwo and dotThrees drives dotViewThree. The pressed twins are always
	 * hidden here.
	 */
	public void applyLockStates(boolean unlocks, boolean dotOnes,
			boolean dotTwos, boolean dotThrees, boolean mores, int duration) {
		fadeView(unlockButton, fadeInAnim, duration,
				unlocks ? true : false);
		fadeView(unlockClickButton, fadeInAnim, duration, false);
		fadeView(dotViewOne, fadeInAnim, duration, dotOnes ? true : false);
		fadeView(dotViewTwo, fadeInAnim, duration, dotTwos ? true : false);
		fadeView(dotViewThree, fadeInAnim, duration, dotThrees ? true : false);
		fadeView(moreButton, fadeInAnim, duration, mores ? true : false);
		fadeView(moreClickButton, fadeInAnim, duration, false);
	}

	@Override
	public boolean isAnimating() {
		super.isAnimating();
		// Reports true only while lockState is stateUnlocked.
		return lockState == stateUnlocked;
	}

	@Override
	public void onAttached() {
		super.onAttached();
		if (isLocked) {
			mascotView.setVisibility(VISIBLE);
			mascotView.startAnimation(fadeInAnim);
		}
		// Resets to the resting state at once: unlock and more buttons shown, all dots hidden,
		// pressed twins hidden and still.
		applyLockStates(true, false, false, false, true, 0);
		lockState = stateLocked;
		hideUnlockButtons();
		showArrows();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		leftMargin = getResources().getDimensionPixelSize(2131427461);
		buttonHeight = unlockButton.getHeight();
		buttonWidth = unlockButton.getWidth();
		rightX = r - leftMargin;
		bottomY = b - leftMargin;
		int dotDimension = getContext().getResources().getDimensionPixelSize(
				2131427464);
		// Example: b 1200 and a 120 px button give topY 740 and centerY 800, which centres the row
		// on two thirds of the height. While the button height is still 0, topY is b * 2 / 3.
		topY = b * 2 / 3 - buttonHeight / 2;
		centerY = topY + buttonHeight / 2;

		if (dotViewOne != null) {
			// All three dots are centred vertically in the button row using dotViewThree's height.
			// dotViewOne sits at the left margin, dotViewTwo at the horizontal centre and
			// dotViewThree at the right margin, each dotDimension wide.
			dotViewOne.layout(leftMargin, topY
					+ (buttonHeight - dotViewThree.getHeight()) / 2,
					leftMargin + dotDimension, topY
							+ (buttonHeight + dotViewThree.getHeight()) / 2);

			dotViewOne.setOnTouchListener(new DotOneTouchListener(this));
		}

		if (dotViewTwo != null) {
			dotViewTwo.layout((r + l - dotDimension) / 2, topY
					+ (buttonHeight - dotViewThree.getHeight()) / 2,
					(r + l - dotDimension) / 2 + dotDimension, topY
							+ (buttonHeight + dotViewThree.getHeight()) / 2);
			dotViewTwo.setOnTouchListener(new DotTwoTouchListener(this));
		}

		if (dotViewThree != null) {
			dotViewThree.layout(r - leftMargin - dotDimension, topY
					+ (buttonHeight - dotViewThree.getHeight()) / 2, r
					- leftMargin, topY
					+ (buttonHeight + dotViewThree.getHeight()) / 2);
			dotViewThree.setOnTouchListener(new DotThreeTouchListener(this));
		}

		if (leftArrow != null) {
			// Each arrow is centred under its button column, just below the row.
			leftArrow
					.layout(
							leftMargin + (buttonWidth - leftArrow.getWidth())
									/ 2, topY + unlockButton.getHeight(),
							leftMargin + (buttonWidth - leftArrow.getWidth())
									/ 2 + leftArrow.getWidth(), topY
									+ unlockButton.getHeight()
									+ leftArrow.getHeight());
		}

		if (rightArrow != null) {
			rightArrow
					.layout(
							r - leftMargin - (buttonWidth - rightArrow.getWidth())
									/ 2 - rightArrow.getWidth(), topY
									+ unlockButton.getHeight(), r
									- leftMargin
									- (buttonWidth - rightArrow.getWidth()) / 2,
							topY + unlockButton.getHeight()
									+ rightArrow.getHeight());
		}

		if (unlockButton != null) {
			unlockButton.layout(leftMargin, topY, leftMargin + buttonWidth,
					topY + buttonHeight);
		}

		if (unlockClickButton != null) {
			unlockClickButton.layout(leftMargin, topY,
					leftMargin + buttonWidth, topY + buttonHeight);
		}

		if (moreButton != null) {
			moreButton.layout(rightX - buttonWidth, topY, rightX, topY
					+ moreButton.getHeight());
		}

		if (moreClickButton != null) {
			moreClickButton.layout(rightX - buttonWidth, topY, rightX, topY
					+ moreButton.getHeight());
		}

		if (mascotView != null) {
			// The mascot fills the gap between the two button columns and is centred on centerY.
			mascotView.layout(leftMargin + buttonWidth, centerY
					- mascotView.getHeight() / 2, r - leftMargin - buttonWidth,
					centerY + mascotView.getHeight() / 2);
		}

		if (batteryText != null) {
			// Battery text is centred horizontally and sits right above the button row.
			batteryText.layout((r - l - batteryText.getWidth()) / 2, topY
					- batteryText.getHeight(), (r - l + batteryText.getWidth())
					/ 2, topY);
		}
		// Drawables and touch listeners are reapplied on every layout pass, lock states only while
		// locked.
		unlockButton.setBackgroundDrawable(getThemeManager().getDrawable(
				"lock_info_unlock"));
		unlockClickButton.setBackgroundDrawable(getThemeManager().getDrawable(
				"lock_info_unlock_click"));
		moreButton.setBackgroundDrawable(getThemeManager().getDrawable(
				"lock_info_more"));
		moreClickButton.setBackgroundDrawable(getThemeManager().getDrawable(
				"lock_info_more_click"));
		leftArrow.setBackgroundDrawable(getThemeManager().getDrawable(
				"arrows_l"));
		rightArrow.setBackgroundDrawable(getThemeManager().getDrawable(
				"arrows_r"));
		mascotView.setBackgroundDrawable(getThemeManager().getDrawable(
				"douzi_1"));

		// Guarding on stateLocked keeps a relayout after the more drag from bringing the buttons
		// back and hiding the dots.
		if (lockState == stateLocked) {
			applyLockStates(true, false, false, false, true, 0);
		}
		bindTouchListeners(unlockButton, unlockClickButton);
		bindTouchListeners(moreButton, moreClickButton);
	}

	public void hideUnlockButtons() {
		// Hiding the twins and clearing all four animations leaves only the plain buttons, fully
		// opaque and still.
		unlockClickButton.setVisibility(INVISIBLE);
		moreClickButton.setVisibility(INVISIBLE);
		unlockButton.clearAnimation();
		unlockClickButton.clearAnimation();
		moreButton.clearAnimation();
		moreClickButton.clearAnimation();
	}

	public void showUnlockButtons() {
		// Shows the pressed twins and restarts the cross-fade between each button and its twin.
		unlockClickButton.setVisibility(VISIBLE);
		moreClickButton.setVisibility(VISIBLE);
		unlockButton.startAnimation(fadeInAnim);
		unlockClickButton.startAnimation(fadeOutAnim);
		moreButton.startAnimation(fadeInAnim);
		moreClickButton.startAnimation(fadeOutAnim);
	}

	public void showArrows() {
		leftArrow.startAnimation(fadeInAnim);
		rightArrow.startAnimation(fadeInAnim);
		leftArrow.setVisibility(VISIBLE);
		rightArrow.setVisibility(VISIBLE);
	}

	public void hideArrows() {
		leftArrow.clearAnimation();
		rightArrow.clearAnimation();
		leftArrow.setVisibility(INVISIBLE);
		rightArrow.setVisibility(INVISIBLE);
	}
}
