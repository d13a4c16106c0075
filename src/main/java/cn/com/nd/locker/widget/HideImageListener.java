/*
 * Sets LockerLayout3's background image to GONE when the watched animation ends, so a shrink-out
 * leaves it hidden instead of drawn again; start and repeat events do nothing.
 */
package cn.com.nd.locker.widget;

import android.view.View;
import android.view.animation.Animation;

class HideImageListener implements Animation.AnimationListener {

	final LockerLayout3 lockerLayout;

	HideImageListener(LockerLayout3 lockerlayout) {
		lockerLayout = lockerlayout;
	}

	public void onAnimationEnd(Animation animation) {
		lockerLayout.backgroundImage.setVisibility(View.GONE);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
