package cn.com.nd.screenlock;

import android.view.View;

/**
 * Hides the missed-call notice that was slid away.
 */
class IgnoreMissCallRunnable implements Runnable {

	final SlideDismissTouchListener listener;

	IgnoreMissCallRunnable(SlideDismissTouchListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.missCallView.setVisibility(View.GONE);
	}

}
