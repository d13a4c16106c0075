/*
 * Drags a HandleLayout's button vertically under the finger, keeps it between the top and the
 * owner's bottomLimit, and stretches the owner's LineView to follow it. Each call stores the raw Y
 * in the owner, and DOWN records the grip offset that MOVE and UP rely on. On release the button
 * snaps back to the top, restarts its swing and tells the owner's listener whether it was let go
 * in the bottom zone.
 */
package cn.com.nd.locker.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;

import com.baidu.screenlock.core.lock.settings.SettingsConfig;

import cn.com.nd.locker.feedback.DeviceUtils;

/**
 * A touch listener for the HandleLayout's handle. Receives touch events
 * and attempts to move the handle based off of it.
 */
class HandleTouchListener implements View.OnTouchListener {

  final HandleLayout owner;

  HandleTouchListener(HandleLayout owner) {
    this.owner = owner;
  }

  @Override
  public boolean onTouch(View v, MotionEvent me) {
    int action = me.getAction(); // the action
    owner.bar.offsetX = owner.originX;
    owner.dragStartY = (int) me.getRawY(); // the coords
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        // remember the touch offsets inside the handle
        owner.touchOffsets[0] = (int) me.getX();
        // Gap between the raw finger Y and the button's top, kept constant while dragging: finger
        // at 500 with top 0 gives 500, so a MOVE to 620 puts the top at 120.
        owner.touchOffsets[1] = owner.dragStartY - v.getTop();
        // Works out to the button's current top, so the line reaches down to the handle.
        owner.bar.totalHeight = owner.dragStartY- owner.touchOffsets[1];
        // Stops the swing so the button does not rotate while dragged.
        owner.button.clearAnimation();
        break;
      case MotionEvent.ACTION_UP:
        // move handle back to the top
     
        v.layout(owner.originX, 0, owner.originX + v.getWidth(), v.getHeight());
        owner.atBottom = false;
        // Judged from where the finger was released, since the button has just been reset to the
        // top.
        if (owner.dragStartY - owner.touchOffsets[1] + v.getHeight() > owner.bottomLimit) {
          owner.atBottom = true;
         
        } 
        // This restarts the idle swing: ±20 degrees about the top centre (pivots 0.5 and 0,
        // relative to self). The second rotation starts 2000 ms later, and
        // both repeat forever in reverse.
        AnimationSet aniset=new AnimationSet(true);
        RotateAnimation rta=new RotateAnimation(0, 20,Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0);
        rta.setDuration(2000);
        rta.setFillBefore(true);
        rta.setRepeatCount(Animation.INFINITE);
        rta.setRepeatMode(Animation.REVERSE);
        rta.setInterpolator(new DecelerateInterpolator());
        RotateAnimation rtb=new RotateAnimation(0, -20,Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0);
        rtb.setStartOffset(2000);
        rtb.setDuration(2000);
        rtb.setFillBefore(true);
        rtb.setRepeatCount(Animation.INFINITE);
        rtb.setRepeatMode(Animation.REVERSE);
        rtb.setInterpolator(new DecelerateInterpolator());
        aniset.addAnimation(rta);
        aniset.addAnimation(rtb);
       
        owner.button.startAnimation(aniset);
        // setListener must have been called before any release.
        owner.listener.onSwipeFinished(owner.atBottom);
        // reset bar
        owner.bar.totalHeight=0;
        owner.bar.postInvalidate();
        break;
      case MotionEvent.ACTION_MOVE:
       
       
        if (owner.dragStartY - owner.touchOffsets[1] < 0) {
            v.layout(owner.originX, 0, owner.originX + v.getWidth(), v.getHeight());
            owner.bar.totalHeight=0;
          } else if (owner.dragStartY - owner.touchOffsets[1] + v.getHeight() > owner.bottomLimit) {
            // Pins the bottom edge at bottomLimit: top 120, height 80 and limit 180 give a top of
            // 100.
            v.layout(owner.originX, owner.bottomLimit - v.getHeight(), owner.originX + v.getWidth(), owner.bottomLimit);
            // check vibrate setting
			if (SettingsConfig.getInstance(owner.context)
					.getBoolean("settings_switch_vibration", true)) {
				// play vibrator
				if (owner.vibrateArmed) {
					// Disarming makes the vibration fire once per entry into the bottom zone; the
					// middle branch re-arms it.
					owner.vibrateArmed = false;
					DeviceUtils.vibrate2(owner.context);
				}
			}
            owner.bar.totalHeight = owner.bottomLimit-v.getWidth();
               } else {
            owner.vibrateArmed = true;
            v.layout(owner.originX, owner.dragStartY - owner.touchOffsets[1], owner.originX + v.getWidth(), (owner.dragStartY - owner.touchOffsets[1])
                + v.getHeight());
               owner.bar.totalHeight =  owner.dragStartY - owner.touchOffsets[1];
          }
          owner.bar.postInvalidate();
       
        break;
    }
    // Returning false leaves the event unconsumed, so the button's own touch handling also runs.
    return false;
  }
}
