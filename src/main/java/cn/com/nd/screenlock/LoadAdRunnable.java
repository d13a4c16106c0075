package cn.com.nd.screenlock;

import android.view.View;

/**
 * Moves loadAdvert off the UI thread, since it does network and file work.
 */
class LoadAdRunnable implements Runnable {
	
	final ThemeListActivity activity;

	private final View view;
	
	LoadAdRunnable(ThemeListActivity activity, View view)
	{
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void run() {
		activity.loadAdvert(view);
	}
	
}
