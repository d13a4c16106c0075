/*
 * Scheduled preview step that animates one dot; for the last dot it adds a listener that, when the
 * animation ends, clears the view, reopens touch, zeroes the error count and reports
 * onPreviewFinish.
 */
package com.baidu.passwordlock.gesture;

import android.view.animation.Animation;

import com.baidu.passwordlock.base.BaseAnimationAdapter;

class MPreviewRunnable implements Runnable {
	
	final LockPatternView owner;
	public final static int TIME_INTERVAL = 250;
	MPointView point;
	private boolean isLastPoint;

	public MPreviewRunnable(LockPatternView owner, MPointView point) {
		this.owner = owner;
		this.isLastPoint = false;
		this.point = point;
	}
	
	@Override
	public void run() {
		if (isLastPoint) {
			point.setAnimationListener(getLastPointListener());
		}
		point.startAnimation();
	}

	// 当为最后一个点时被调用 
	private Animation.AnimationListener getLastPointListener() {
		return new BaseAnimationAdapter() {

			@Override
			public void onAnimationEnd(Animation animation) {
				owner.isTouchable = true;
				owner.reset();
				owner.onPreviewFinish();
				// Detached so that later touches animating this dot do not end the preview again.
				point.setAnimationListener(null);
				owner.errorSum = 0;
			}
		};
	}

	public void setLastPoint(boolean isLastPoint) {
		this.isLastPoint = isLastPoint;
	}
	
}
