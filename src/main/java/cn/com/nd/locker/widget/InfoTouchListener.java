package cn.com.nd.locker.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener for the InfoLayout's handle. Receives touch events
 * and attempts to move the handle based off of it.
 */
class InfoTouchListener implements View.OnTouchListener {

  final InfoLayout owner;

  InfoTouchListener(InfoLayout owner) {
    this.owner = owner;
  }

  @Override
  public boolean onTouch(View v, MotionEvent me) {
    int action = me.getAction(); // the action
    owner.touchRawX = (int) me.getRawX(); // the coords
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        owner.touchOffsets[0] = (int) me.getX();
        owner.bringToFront();
        owner.setBackgroundDrawable(owner.getThemeResources().getDrawable("black"));
        owner.loaderView.setVisibility(View.VISIBLE);
        owner.textView.setVisibility(View.VISIBLE);
        // Mode 2 turns the loader frames 180 degrees, facing the opposite way from UnlockLayout's
        // mode 0.
        owner.animateLoader(2, true);
        break;

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // Activated when the handle's left edge reaches leftBound, meaning it was dragged fully
        // left; a cancel never activates. The handle is not moved on release here.
        if (action == MotionEvent.ACTION_UP && v.getLeft() == owner.leftBound) {
          owner.unlocked = true;
         
        } else {
          owner.unlocked = false;

        }
        owner.setBackgroundResource(2130837806);
        // A listener must have been set through setListener before the first release.
        owner.listener.onSlideFinished(owner.unlocked);
        owner.loaderView.setVisibility(View.GONE);
        owner.textView.setVisibility(View.GONE);
        owner.animateLoader(2, false);
        v.postInvalidate();
        break;
      case MotionEvent.ACTION_MOVE:
        // These three cases clamp the handle's left edge into the range leftBound to rightBound
        // minus the handle width.
        int left = v.getLeft() + (int) me.getX() - owner.touchOffsets[0];
        if (left < owner.leftBound) {
          v.layout(owner.leftBound, owner.topBound, owner.leftBound + v.getWidth(), owner.topBound
              + v.getHeight());
        } else if (left + v.getWidth() > owner.rightBound) {
          v.layout(owner.rightBound - v.getWidth(), owner.topBound, owner.rightBound, owner.topBound
              + v.getHeight());
        } else {
          v.layout(left, owner.topBound, left + v.getWidth(), owner.topBound + v.getHeight());
        }
        v.postInvalidate();
        break;
    }
    // Returning false lets the button's own touch handling run as well.
    return false;
  }
}
