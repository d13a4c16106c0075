/*
 * Handles touches for the three sliding buttons of a SlideButtonsLayout. Move events stretch the
 * touched button's right edge to follow the finger, between its resting width and the layout width
 * minus the margin. On release, a button held at that limit triggers its layout action; any other
 * release snaps it back to resting width.
 */
package cn.com.nd.locker.widget;

import android.view.MotionEvent;
import android.view.View;

class SlideButtonTouchListener implements View.OnTouchListener {
	final SlideButtonsLayout owner;

	SlideButtonTouchListener(SlideButtonsLayout btnLayout) {
		this.owner = btnLayout;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();
		owner.touchX = (int) event.getRawX();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// Records where inside the button the finger landed, so the edge follows the
				// finger without jumping.
				owner.touchOffset[0] = (int) event.getX();
				break;

			case MotionEvent.ACTION_UP:
				//hard code for judge whether swip to end
				if (view.getRight() == owner.getWidth() - owner.margin) {
					if (view == owner.dotViewOne) {
						owner.startAnimationOne();
					}
					if (view == owner.dotViewThree) {
						owner.startAnimationThree();
					}
					if (view == owner.dotViewFour) {
						owner.startRotate();
					}

				} else {
					owner.moveView(view, owner.viewWidth);
				}
				view.postInvalidate();
				break;

			case MotionEvent.ACTION_MOVE:

				// The right edge is the raw x minus the grab offset plus the resting width, then
				// clamped. With width 100, offset 20 and raw x 300, the edge goes to 380.
				if (owner.touchX - owner.touchOffset[0] < 0) {
					owner.moveView(view, owner.viewWidth);

				} else if (owner.touchX - owner.touchOffset[0] + owner.viewWidth > owner.getWidth() - owner.margin) {
					owner.moveView(view, owner.getWidth() - owner.margin);
				} else {
					owner.moveView(
							view,
							owner.touchX - owner.touchOffset[0] + owner.viewWidth);

				}

				view.postInvalidate();
				break;
			default:
				break;
		}
		// Returns false, so the event is not consumed here.
		return false;
	}
}
