/*
 * Moves the RadioGroupLayout highlight to each animated x value. Setting isCancel silences it, so
 * an ended or replaced slide can no longer move the highlight.
 */
package com.baidu.passwordlock.view;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.view.ViewHelper;

class UpdateListener implements AnimatorUpdateListener {
	boolean isCancel;
	final RadioGroupLayout layout;

	UpdateListener(RadioGroupLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		if (!isCancel) {
			ViewHelper.setX(layout.mItemBgView, (Float) animation.getAnimatedValue());
		}
	}

}
