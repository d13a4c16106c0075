package cn.com.nd.locker.widget;

import android.view.MotionEvent;
import android.view.View;

import cn.com.nd.locker.core.customview.BaseLockerLayout;

/**
 * Releasing a finger on shortcut dot 1 of a locker starts that shortcut's action.
 */
class DotOneTouchListener implements View.OnTouchListener {
	final BaseLockerLayout layout;

	DotOneTouchListener(BaseLockerLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			layout.startAnimationOne();
		}
		return false;
	}
}
