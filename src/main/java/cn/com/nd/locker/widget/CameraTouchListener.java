/*
 * Moves a CameraItem's button with the finger and reports the result. ACTION_DOWN records the grab
 * offset, raises the item and shows the loader and label. ACTION_MOVE relays out the button
 * clamped between topBound and bottomBound. ACTION_UP or ACTION_CANCEL restores the item and calls
 * its listener. Returning false leaves the event unconsumed, so the button still runs its own
 * touch handling.
 */
package cn.com.nd.locker.widget;

import android.view.MotionEvent;
import android.view.View;

class CameraTouchListener implements View.OnTouchListener {
	final CameraItem item;

	CameraTouchListener(CameraItem cameraItem) {
		item = cameraItem;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();
		item.touchRawX = (int) event.getRawX();
		item.rawY = (int) event.getRawY();
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			// Gap between the finger and the button top, kept so the button keeps its grab point
			// instead of jumping to the finger on the first move.
			item.touchOffset[1] = item.rawY - view.getTop();
			item.bringToFront();
			item.setBackgroundDrawable(item.getThemeResources().getDrawable("black"));
			item.loaderView.setVisibility(View.VISIBLE);
			item.textView.setVisibility(View.VISIBLE);
			item.animateLoader(3, true);
			break;
		}

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			// Unlocks only on release with the top exactly at topBound. A short release or a
			// cancel leaves the button where it was dropped.
			if (action == MotionEvent.ACTION_UP && view.getTop() == item.topBound) {
				item.unlocked = true;
			} else {
				item.unlocked = false;
			}

			item.setBackgroundResource(2130837806);
			item.listener.onSlideFinished(item.unlocked);
			item.loaderView.setVisibility(View.GONE);
			item.textView.setVisibility(View.GONE);
			item.animateLoader(3, false);
			view.postInvalidate();
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			if (item.rawY - item.touchOffset[1] < 0) {
				view.layout(item.leftBound, item.topBound, item.leftBound
						+ view.getWidth(), item.topBound
						+ view.getHeight());
			} else if (item.rawY - item.touchOffset[1] + view.getHeight() > item.bottomBound) {
				view.layout(item.leftBound, item.bottomBound
						- view.getHeight(), item.leftBound
						+ view.getWidth(), item.bottomBound);
			} else {
				// Example: grabbed at rawY 500 with top 300 gives offset 200, so at rawY 450 the
				// top becomes topBound + 250, unless that would pass bottomBound.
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
