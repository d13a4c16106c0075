package cn.com.nd.screenlock;

import cn.com.nd.locker.widget.AdvancedSetupLayout;
import cn.com.nd.locker.widget.ItemClickListener;
import cn.com.nd.locker.widget.ToggleItem;

import com.baidu.screenlock.core.lock.switchproxy.FuelManagerToggleUtil;

/**
 * Flashlight items on devices without a flash are toggled directly. All other items are toggled on
 * the UI thread.
 */
class SetupItemClickListener implements ItemClickListener {
	
	final ScreenLockActivity activity;

	
	SetupItemClickListener( ScreenLockActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdvancedSetupLayout setupLayout,
			final ToggleItem item) {
		// flashlight item on a device without a usable camera flash
		if (3 == item.type &&
				!FuelManagerToggleUtil.isFlashAvailable(activity.context)){
			activity.toggleFlashLight();
		}else{
			// Toggling updates views, so it must run on the UI thread.
			activity.runOnUiThread(new WifiToggleRunnable(this,item,setupLayout));
		}
	}
	
}
