package cn.com.nd.screenlock;

import android.view.View;

/**
 * Any click on the attached view hides the flashlight.
 */
class ScreenLockClickListener implements View.OnClickListener {
	
	final ScreenLockActivity activity;

	
	ScreenLockClickListener( ScreenLockActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	    activity.hideFlashLight();
	}
	
}
