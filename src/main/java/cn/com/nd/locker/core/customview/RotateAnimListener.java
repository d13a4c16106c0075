/*
 * Listener for the rotate view's animation; only the end callback acts, and it reaches the view
 * through the handler's layout field.
 */
package cn.com.nd.locker.core.customview;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the rotate view once its animation has played.
 */
class RotateAnimListener implements Animation.AnimationListener {
	final LockerHandler handler;

	RotateAnimListener(LockerHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// INVISIBLE keeps the view's space in the layout, unlike the GONE that the two pulse
		// listeners use.
		handler.layout.rotateView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
