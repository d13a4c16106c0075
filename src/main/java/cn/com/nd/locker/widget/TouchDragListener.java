/*
 * Drives the drag gesture on the dots by writing into the layout's fields on each event: raw touch
 * y, the layout's bottom and its measured size. Touch down shows the pulse and gives a short
 * vibration. Move repositions all dots within the band from minTop to the layout's bottom. Release
 * either runs the dragged dot's action when it reached the bottom or snaps everything back.
 * Returns false, so the event is left to the view's own handling.
 */
package cn.com.nd.locker.widget;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.screenlock.core.lock.lockcore.manager.ConfigHelper;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;

import cn.com.nd.locker.feedback.DeviceUtils;
import cn.com.nd.s.music.MusicPlayerHelper;

class TouchDragListener implements View.OnTouchListener {
	final ElectricLockerLayout layout;

	TouchDragListener(ElectricLockerLayout electricLockerLayout) {
		this.layout = electricLockerLayout;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		layout.touchY = (int) event.getRawY();

		layout.originBottom = layout.getBottom();

		layout.viewWidth = layout.getMeasuredWidth();
		layout.viewHeight = layout.getMeasuredHeight();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			layout.touchOffset[0] = (int) event.getX();
			// Distance from the view's top to the finger, so later moves keep the same grip point.
			layout.touchOffset[1] = layout.touchY - v.getTop();
			layout.flashButton.setVisibility(View.VISIBLE);
			layout.flashButton.startAnimation(layout.flashAnimation);
			layout.vibrator.vibrate(30);
			break;
		case MotionEvent.ACTION_MOVE:
			// Clamp the dragged icons between the resting position and the layout's bottom
			if (layout.touchY - layout.touchOffset[1] + v.getHeight() > layout.originBottom) {
				// Example: originBottom 1280, height 200, finger-derived top 1100 gives 1300 >
				// 1280, so the dots pin at 1080..1280. It buzzes once per arrival, re-armed only
				// when the dot returns to the free range.
				layout.layoutViews(layout.originBottom - v.getHeight(), layout.originBottom);
				SettingsConfig config = SettingsConfig.getInstance(layout.lockerContext);
				if (config.getBoolean("settings_switch_vibration",
						true) && layout.vibrateEnabled) {
					layout.vibrateEnabled = false;
					DeviceUtils.vibrate2(layout.lockerContext);
				}
			} else {
				// Dragged above the resting top: hold at the resting band.
				if (layout.touchY - layout.touchOffset[1] < layout.minTop) {
					layout.layoutViews(layout.minTop, layout.maxBottom);
				} else {
					layout.vibrateEnabled = true;
					layout.layoutViews(layout.touchY - layout.touchOffset[1], layout.touchY
							- layout.touchOffset[1] + v.getHeight());
				}
			}
			layout.dotViewOne.postInvalidate();
			layout.dotViewThree.postInvalidate();
			layout.dotViewFour.postInvalidate();
			break;
		case MotionEvent.ACTION_UP:
			// Released at the bottom: run the action of the dragged icon
			if (v.getBottom() == layout.originBottom) {
				// The view is matched by identity to pick its action.
				if (v == layout.dotViewOne) {
					layout.startAnimationOne();
				}

				if (v == layout.dotViewThree) {
					layout.startAnimationThree();
				}

				if (v == layout.dotViewFour) {
					layout.startRotate();
				}

				SettingsConfig config =  SettingsConfig.getInstance(layout.lockerContext);
				boolean enableSound = config.getBoolean(ConfigHelper.KEY_ENABLE_TONE, true);
				// Tone only when enabled in settings (default on) and no music is playing.
				if(enableSound && !MusicPlayerHelper.isPlaying()){
					DeviceUtils.playTone(layout.lockerContext);
				}
			} else {
				// Not at the bottom: snap back and reapply the lock state, which restarts or stops
				// the pulse begun on touch down.
				layout.layoutViews(layout.minTop, layout.maxBottom);
				layout.onLockChanged(layout.isLocked);
			}
			layout.dotViewOne.postInvalidate();
			layout.dotViewThree.postInvalidate();
			layout.dotViewFour.postInvalidate();
			break;
		default:
			break;
		}
		return false;
	}
}
