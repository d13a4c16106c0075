/*
 * Moves a PhoneItem's button with the finger. ACTION_DOWN records the grab offset, raises the item
 * and shows the loader and label. ACTION_MOVE relays out the button within topBound and
 * bottomBound. ACTION_UP or ACTION_CANCEL settles the result, restores the background and hides
 * the loader and label. Returning false leaves the event unconsumed.
 */
package cn.com.nd.locker.widget;

import android.view.MotionEvent;
import android.view.View;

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
		case MotionEvent.ACTION_DOWN: {
			// Kept so later moves place the button's top relative to where it was grabbed rather
			// than at the finger.
			item.touchOffset[1] = item.rawY - view.getTop();
			item.bringToFront();
			item.setBackgroundDrawable(item.getThemeResources().getDrawable("black"));
			item.loaderView.setVisibility(View.VISIBLE);
			item.textView.setVisibility(View.VISIBLE);
			item.animateLoader(1, true);
			break;
		}

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			// Unlocks only on release with the bottom exactly at bottomBound; otherwise, and on a
			// cancel, the button snaps back to topBound. The listener is told the result either
			// way.
			if (action == MotionEvent.ACTION_UP && view.getBottom() == item.bottomBound) {
				item.unlocked = true;
			} else {
				view.layout(item.leftBound, item.topBound, item.leftBound
						+ view.getWidth(), item.topBound
						+ view.getHeight());
				item.unlocked = false;
			}
			item.setBackgroundResource(2130837806);
			item.listener.onSlideFinished(item.unlocked);

			item.loaderView.setVisibility(View.GONE);
			item.textView.setVisibility(View.GONE);
			item.animateLoader(1, false);
			view.postInvalidate();
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			if (item.rawY - item.touchOffset[1] < 0) {
				view.layout(item.leftBound, item.topBound, item.leftBound
						+ view.getWidth(), item.topBound
						+ view.getHeight());
			} else if (item.rawY - item.touchOffset[1] + view.getHeight() > item.bottomBound) {
				// Pinning to bottomBound here is what lets ACTION_UP see getBottom() ==
				// bottomBound and unlock.
				view.layout(item.leftBound, item.bottomBound
						- view.getHeight(), item.leftBound
						+ view.getWidth(), item.bottomBound);
			} else {
				// Example: offset 40 and rawY 240 put the top at topBound + 200, provided the
				// button still ends above bottomBound.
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
