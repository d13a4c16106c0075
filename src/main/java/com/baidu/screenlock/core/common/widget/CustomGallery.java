/*
 * A Gallery that moves one item per fling and takes mostly horizontal drags away from its
 * children. onFling turns the swipe direction into a single left or right key press.
 * onInterceptTouchEvent records the down point so each later move can be compared with it.
 */
package com.baidu.screenlock.core.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class CustomGallery extends Gallery {

	public CustomGallery(Context context) {
		super(context);
	}

	public CustomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Touch-down position, saved on ACTION_DOWN and read on each ACTION_MOVE.
	 */
	private float gTouchStartX;
	private float gTouchStartY;

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A finger moving right shows the previous item, as DPAD_LEFT would. super.onFling is
		// never called, so there is no velocity-based scroll.
		if (e2.getX() > e1.getX()) {
			onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		} else {
			onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		boolean tag = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.gTouchStartX = x;
			this.gTouchStartY = y;
			// Passing the down event to onTouchEvent lets the Gallery start tracking the gesture
			// even if a child ends up handling it.
			super.onTouchEvent(event);
			break;
		case MotionEvent.ACTION_MOVE:
			// Intercept only mostly horizontal moves
			if (Math.abs(y - this.gTouchStartY) * 2.0F >= Math.abs(x
					- this.gTouchStartX))
				break;
			// Example: with dx=30 and dy=10, 20 < 30, so the move is intercepted; with dy=15, 30
			// >= 30, so it stays with the child.
			tag = true;
			break;
		}
		return tag;
	}

}
