package cn.com.nd.locker.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Uses raw codes: actions 0 down, 1 up, 2 move, 3 cancel; visibilities 0 visible, 8 gone.
 */
class PhoneTouchListener implements View.OnTouchListener {
	final PhoneItem item;

	PhoneTouchListener(PhoneItem phoneItem) {
		item = phoneItem;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();
		item.touchRawX = (int) event.getRawX();
		item.rawY = (int) event.getRawY();
		switch (action) {
		case 0: {
			// Grab offset, so that MOVE keeps the touched point under the finger.
			item.touchOffset[1] = item.rawY - view.getTop();
			item.bringToFront();
			item.setBackgroundDrawable(item.getThemeResources().getDrawable("black"));
			item.loaderView.setVisibility(0);
			item.textView.setVisibility(0);
			item.animateLoader(1, true);
			break;
		}

		case 1:
		case 3: {
			// Unlocks only on release with the bottom exactly at bottomBound; otherwise, and on a
			// cancel, the button snaps back to topBound. The listener is told the result either
			// way.
			if (action == 1 && view.getBottom() == item.bottomBound) {
				item.unlocked = true;
			} else {
				view.layout(item.leftBound, item.topBound, item.leftBound
						+ view.getWidth(), item.topBound
						+ view.getHeight());
				item.unlocked = false;
			}
			item.setBackgroundResource(2130837806);
			item.listener.onSlideFinished(item.unlocked);

			item.loaderView.setVisibility(8);
			item.textView.setVisibility(8);
			item.animateLoader(1, false);
			view.postInvalidate();
			break;
		}

		case 2: {
			// Clamps the button top between topBound and bottomBound minus the height.
			if (item.rawY - item.touchOffset[1] < 0) {
				view.layout(item.leftBound, item.topBound, item.leftBound
						+ view.getWidth(), item.topBound
						+ view.getHeight());
			} else if (item.rawY - item.touchOffset[1] + view.getHeight() > item.bottomBound) {
				view.layout(item.leftBound, item.bottomBound
						- view.getHeight(), item.leftBound
						+ view.getWidth(), item.bottomBound);
			} else {
				view.layout(item.leftBound, item.topBound + item.rawY
						- item.touchOffset[1], item.leftBound
						+ view.getWidth(), item.topBound + item.rawY
						- item.touchOffset[1] + view.getHeight());
			}
			view.postInvalidate();
			break;
		}
		}
		return false;
	}
}
