package cn.com.nd.screenlock;

import android.view.View;

import cn.com.nd.locker.widget.PanelListener;

class ScreenLockPanelListener implements PanelListener {
	
	final ScreenLockActivity activity;

	
	ScreenLockPanelListener( ScreenLockActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * The locker is hidden while the panel is open.
	 */
	@Override
	public void onOpened() {
	    activity.lockerLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClosed() {
      	// The locker is refreshed before it becomes visible again.
      	activity.refreshLocker();
        activity.lockerLayout.setVisibility(View.VISIBLE);
	}
	
}
