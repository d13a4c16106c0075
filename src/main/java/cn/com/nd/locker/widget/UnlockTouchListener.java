package cn.com.nd.locker.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener for the UnlockLayout's handle. Receives touch events
 * and attempts to move the handle based off of it.
 */
class UnlockTouchListener implements View.OnTouchListener {

  final UnlockLayout owner;

  UnlockTouchListener(UnlockLayout owner) {
    this.owner = owner;
  }

  @Override
  public boolean onTouch(View v, MotionEvent me) {
    int action = me.getAction(); // the action
    // Raw screen X is stored before the switch so every action sees the current finger position.
    owner.touchRawX = (int) me.getRawX(); // the coords
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        // Remembers where inside the handle the finger landed, so MOVE keeps that point of the
        // handle under the finger.
        owner.touchOffsets[0] = (int) me.getX();
        owner.bringToFront();
        owner.setBackgroundDrawable(owner.getThemeResources().getDrawable("black"));
        owner.loaderView.setVisibility(View.VISIBLE);
        owner.textView.setVisibility(View.VISIBLE);
        owner.animateLoader(0, true);
        break;

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // The unlock counts when the right edge sits exactly on rightBound, which MOVE's clamp
        // produces when the handle is dragged past the end. Any other release, and any cancel,
        // snaps the handle back to leftBound.
        if (action == MotionEvent.ACTION_UP && v.getRight() == owner.rightBound) {
          owner.unlocked = true;
        } else {
          v.layout(owner.leftBound, owner.topBound, owner.leftBound + v.getWidth(),
              owner.topBound + v.getHeight());
          owner.unlocked = false;
        }
        owner.setBackgroundResource(2130837806);
        // A listener must have been set through setListener before the first release.
        owner.listener.onSlideFinished(owner.unlocked);
        owner.loaderView.setVisibility(View.GONE);
        owner.textView.setVisibility(View.GONE);
        owner.animateLoader(0, false);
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
