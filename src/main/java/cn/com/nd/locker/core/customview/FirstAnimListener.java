/*
 * Listener for the first pulse view's animation; only the end callback acts, and it reaches the
 * view through the handler's layout field.
 */
package cn.com.nd.locker.core.customview;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the first pulse view once its animation has played.
 */
class FirstAnimListener implements Animation.AnimationListener {
	final LockerHandler handler;

	FirstAnimListener(LockerHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// GONE rather than INVISIBLE, so the hidden view also gives up its space in the layout.
		handler.layout.animViewOne.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
