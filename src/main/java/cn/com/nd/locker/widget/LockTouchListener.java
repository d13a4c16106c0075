/*
 * Drives the drag of one button pair in a LockerLayout and writes touch coordinates and state into
 * the layout's shared fields. On ACTION_DOWN the pressed twin starts cross-fading and the arrows
 * and mascot hide. ACTION_MOVE slides both buttons together between topY and bottomY. ACTION_UP
 * completes the gesture when the first button's bottom reached bottomY, and otherwise snaps both
 * buttons back to topY.
 */
package cn.com.nd.locker.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.baidu.screenlock.core.lock.lockcore.manager.ConfigHelper;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;

import cn.com.nd.locker.feedback.DeviceUtils;

class LockTouchListener implements View.OnTouchListener {
	private final ImageButton second;
	private final ImageButton first;
	final LockerLayout layout;

	LockTouchListener(LockerLayout owner, ImageButton firstButton,
			ImageButton secondButton) {
		layout = owner;
		first = firstButton;
		second = secondButton;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();
		layout.rawX = (int) event.getRawX();
		layout.rawY = (int) event.getRawY();
		layout.layoutWidth = layout.getWidth();
		layout.layoutHeight = layout.getHeight();

		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			layout.mascotView.setVisibility(View.INVISIBLE);
			layout.mascotView.clearAnimation();
			layout.touchOffset[0] = (int) event.getX();
			// Vertical grab offset; subtracting it from later rawY values gives the new button
			// top.
			layout.touchOffset[1] = layout.rawY - first.getTop();
			layout.showUnlockButtons();
			layout.hideArrows();
			break;
		}
		case MotionEvent.ACTION_UP: {
			// Only an exact match counts, which the move clamp produces once the finger goes past
			// bottomY - height.
			if (first.getBottom() == layout.bottomY) {
				// For the unlock button this only starts the rotation; its position and lockState
				// are left as they are.
				if (first == layout.unlockButton) {
					layout.startRotate();
				}

				if (first == layout.moreButton || first == layout.moreClickButton) {
					layout.moveButtons(first, second, layout.topY);
					// Hides the unlock and more buttons and fades in all three dots over 200 ms.
					layout.applyLockStates(false, true, true, true, false, 200);
					layout.hideUnlockButtons();
					layout.hideArrows();

					if (SettingsConfig.getInstance(layout.layoutContext).getBoolean(
							ConfigHelper.KEY_ENABLE_TONE, true)) {
						DeviceUtils
								.playTone(layout.layoutContext);
					}
					if (SettingsConfig.getInstance(layout.layoutContext).getBoolean(
							"settings_switch_vibration", true)) {
						DeviceUtils
								.vibrate2(layout.layoutContext);
					}

					layout.lockState = layout.stateUnlocked;
				}
			} else {
				if (layout.isLocked) {
					layout.mascotView.setVisibility(View.VISIBLE);
					layout.mascotView.startAnimation(layout.fadeInAnim);
				}
				layout.moveButtons(first, second, layout.topY);
				layout.lockState = layout.stateLocked;
				layout.hideUnlockButtons();
				layout.showArrows();

			}
			first.postInvalidate();
			second.postInvalidate();

			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// Clamps the top to the range topY to bottomY - height. Example: topY 740, bottomY
			// 1180 and height 120 keep the top within 740..1060.
			if (layout.rawY - layout.touchOffset[1] < layout.topY) {
				layout.moveButtons(first, second, layout.topY);
			} else if (layout.rawY - layout.touchOffset[1] > layout.bottomY
					- first.getHeight()) {
				layout.moveButtons(first, second, layout.bottomY - first.getHeight());
			} else {
				layout.moveButtons(first, second, layout.rawY - layout.touchOffset[1]);
			}
			first.postInvalidate();
			second.postInvalidate();

			break;
		}
		default: {
			break;
		}
		}
		return false;
	}
}
