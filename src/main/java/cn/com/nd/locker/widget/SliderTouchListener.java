/*
 * Drives the car layout's vertical slider: every event recomputes the drag limits into the
 * layout's shared fields, ACTION_DOWN records the grab offset and swaps in pressed drawables,
 * ACTION_MOVE moves the slider and light button at a fixed X between topLimit and the layout
 * bottom, and ACTION_UP decides the outcome. A release exactly at topLimit sets unlockState 1 and
 * shows three dots, one exactly at slideRange reports action 4 with unlockState 2, and anything
 * else snaps the slider back to rest with unlockState 0. onTouch returns false at its end.
 */
package cn.com.nd.locker.widget;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.screenlock.core.lock.lockcore.manager.ConfigHelper;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;

import cn.com.nd.locker.feedback.DeviceUtils;
import cn.com.nd.s.music.MusicPlayerHelper;

class SliderTouchListener implements View.OnTouchListener {
    final CarLockerLayout carLockerLayout;

    SliderTouchListener(CarLockerLayout carlockerlayout) {
        super();
        carLockerLayout = carlockerlayout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        int action = motionevent.getAction();
        carLockerLayout.rawTouchY = (int) motionevent.getRawY();
        carLockerLayout.viewHeight = carLockerLayout.getHeight();
        // slideRange is the slider's top when its bottom meets the layout bottom and topLimit a
        // fifth of it: height 1000 and slider 120 give 880 and 176.
        carLockerLayout.slideRange = carLockerLayout.getHeight() - carLockerLayout.sliderButton.getHeight();
        // Horizontal centre used for every relayout, the same as onLayout's.
        int sliderX = (carLockerLayout.getLeft() + carLockerLayout.getRight() - carLockerLayout.sliderButton.getWidth()) / 2;
        carLockerLayout.topLimit = carLockerLayout.slideRange / 5;
        switch (action) {
            default:
                break;

            case MotionEvent.ACTION_DOWN:
                carLockerLayout.touchOffset[0] = (int) motionevent.getX();
                // rawTouchY is in screen coordinates and getTop in parent coordinates, so
                // rawTouchY minus this offset gives the new top in parent coordinates: top 528
                // grabbed at rawY 700 gives offset 172, and moving to rawY 600 puts the top at
                // 428.
                carLockerLayout.touchOffset[1] = carLockerLayout.rawTouchY - carLockerLayout.sliderButton.getTop();
                carLockerLayout.clickDrawable = carLockerLayout.getThemeManager().getDrawable("locker_click");
                carLockerLayout.lightClickDrawable = carLockerLayout.getThemeManager().getDrawable("car_light_click");
                if (carLockerLayout.clickDrawable != null) {
                    carLockerLayout.sliderButton.setBackgroundDrawable(carLockerLayout.clickDrawable);
                }
                if (carLockerLayout.lightClickDrawable != null) {
                    carLockerLayout.lightButton.setBackgroundDrawable(carLockerLayout.lightClickDrawable);
                }
                // While held, the light blinks over the slider and the arrow is hidden.
                carLockerLayout.lightButton.setVisibility(View.VISIBLE);
                carLockerLayout.lightButton.startAnimation(carLockerLayout.blinkAnimation);
                if (carLockerLayout.arrowButton != null) {
                    carLockerLayout.arrowButton.clearAnimation();
                    carLockerLayout.arrowButton.setVisibility(View.GONE);
                }

                // Battery text is hidden during the drag only on a locked screen.
                if (carLockerLayout.isLocked) {
                    carLockerLayout.showBattery("", false);
                }
                break;

            case MotionEvent.ACTION_UP:
                carLockerLayout.sliderButton.setBackgroundDrawable(carLockerLayout.getThemeManager().getDrawable("locker"));
                carLockerLayout.lightButton.setBackgroundDrawable(carLockerLayout.getThemeManager().getDrawable("car_light"));
                if (carLockerLayout.lightButton != null) {
                    carLockerLayout.lightButton.clearAnimation();
                    carLockerLayout.lightButton.setVisibility(View.GONE);
                }
                // Exact equality works because ACTION_MOVE pins the top to topLimit once the
                // finger passes it; releasing just short of it falls through to the snap-back.
                if (carLockerLayout.sliderButton.getTop() == carLockerLayout.topLimit) {
                    carLockerLayout.unlockState = 1;
                    carLockerLayout.sliderButton.setVisibility(View.GONE);
                    carLockerLayout.setDotsVisible(true, true, true, false);
                    if (carLockerLayout.arrowButton != null) {
                        carLockerLayout.arrowButton.clearAnimation();
                        carLockerLayout.arrowButton.setVisibility(View.GONE);
                    }
                    // Tone plays only when the tone setting is on (default true) and no music is
                    // playing.
                    if (SettingsConfig.getInstance(carLockerLayout.context3)
                            .getBoolean(ConfigHelper.KEY_ENABLE_TONE, true) && !MusicPlayerHelper.isPlaying()) {
                        DeviceUtils.playTone(carLockerLayout.context3);
                    }
                } else if (carLockerLayout.sliderButton.getTop() == carLockerLayout.slideRange) {
                    carLockerLayout.pendingAction = 4;
                    carLockerLayout.animListener.onVibrate(4);
                    carLockerLayout.animListener.onSelected(carLockerLayout.pendingAction);
                    carLockerLayout.unlockState = 2;
                    carLockerLayout.sliderButton.setVisibility(View.GONE);
                } else {
                    // Snap-back top is slideRange * 3 / 5, the same rest position onLayout
                    // computes, e.g. 880 * 3 / 5 = 528; only the slider is moved since the light
                    // button was hidden above.
                    if (carLockerLayout.isLocked) {
                        carLockerLayout.onLockChanged(true);
                    }
                    carLockerLayout.sliderButton.layout(sliderX,
                            (carLockerLayout.slideRange * 3) / 5,
                            sliderX + carLockerLayout.sliderButton.getWidth(),
                            (carLockerLayout.slideRange * 3) / 5 + carLockerLayout.sliderButton.getHeight());
                    if (carLockerLayout.arrowButton != null) {
                        carLockerLayout.arrowButton.startAnimation(carLockerLayout.blinkAnimation);
                        carLockerLayout.arrowButton.setVisibility(View.VISIBLE);
                    }
                    carLockerLayout.unlockState = 0;
                }
                carLockerLayout.sliderButton.postInvalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                // Finger above the top limit: pin both buttons at topLimit and vibrate once if the
                // vibration setting allows.
                if (carLockerLayout.rawTouchY - carLockerLayout.touchOffset[1] < carLockerLayout.topLimit) {
                    carLockerLayout.sliderButton.layout(sliderX,
                            carLockerLayout.topLimit
                            , sliderX + carLockerLayout.sliderButton.getWidth()
                            , carLockerLayout.topLimit + carLockerLayout.sliderButton.getHeight());
                    carLockerLayout.lightButton.layout(sliderX
                            , carLockerLayout.topLimit
                            , sliderX + carLockerLayout.sliderButton.getWidth()
                            , carLockerLayout.topLimit + carLockerLayout.sliderButton.getHeight());
                    if (SettingsConfig.getInstance(carLockerLayout.context3).getBoolean("settings_switch_vibration", true)
                            && carLockerLayout.canVibrate) {
                        carLockerLayout.canVibrate = false;
                        DeviceUtils.vibrate2(carLockerLayout.context3);
                    }
                } else if ((carLockerLayout.rawTouchY - carLockerLayout.touchOffset[1]) + carLockerLayout.sliderButton.getHeight() > carLockerLayout.viewHeight) {
                    carLockerLayout.sliderButton.layout(sliderX
                            , carLockerLayout.viewHeight - carLockerLayout.sliderButton.getHeight()
                            , sliderX + carLockerLayout.sliderButton.getWidth()
                            , carLockerLayout.viewHeight);
                    carLockerLayout.lightButton.layout(sliderX
                            , carLockerLayout.viewHeight - carLockerLayout.sliderButton.getHeight()
                            , sliderX + carLockerLayout.sliderButton.getWidth(), carLockerLayout.viewHeight);
                    if (SettingsConfig.getInstance(carLockerLayout.context3).getBoolean("settings_switch_vibration", true)
                            && carLockerLayout.canVibrate) {
                        carLockerLayout.canVibrate = false;
                        DeviceUtils.vibrate2(carLockerLayout.context3);
                    }
                } else {
                    // Between the limits: re-arm vibration and follow the finger directly.
                    carLockerLayout.canVibrate = true;
                    carLockerLayout.sliderButton.layout(sliderX
                            , carLockerLayout.rawTouchY - carLockerLayout.touchOffset[1]
                            , sliderX + carLockerLayout.sliderButton.getWidth()
                            , (carLockerLayout.rawTouchY - carLockerLayout.touchOffset[1]) + carLockerLayout.sliderButton.getHeight());
                    carLockerLayout.lightButton.layout(sliderX
                            , carLockerLayout.rawTouchY - carLockerLayout.touchOffset[1]
                            , sliderX + carLockerLayout.sliderButton.getWidth()
                            , (carLockerLayout.rawTouchY - carLockerLayout.touchOffset[1]) + carLockerLayout.sliderButton.getHeight());
                }
                carLockerLayout.sliderButton.postInvalidate();
                carLockerLayout.lightButton.postInvalidate();
                break;
        }
        return false;
    }
}
