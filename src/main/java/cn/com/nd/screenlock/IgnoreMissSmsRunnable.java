package cn.com.nd.screenlock;

import android.view.View;

/**
 * Hides the missed-SMS notice that was slid away.
 */
class IgnoreMissSmsRunnable implements Runnable {

	final SlideDismissTouchListener listener;

	IgnoreMissSmsRunnable(SlideDismissTouchListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.missSmsView.setVisibility(View.GONE);
	}

}
