package cn.com.nd.screenlock;

import cn.com.nd.locker.widget.AdvancedSetupLayout;
import cn.com.nd.locker.widget.ToggleItem;

class WifiToggleRunnable implements Runnable {
	
	final SetupItemClickListener listener;

	private final ToggleItem item;

	private final AdvancedSetupLayout setupLayout;
	
	WifiToggleRunnable(SetupItemClickListener listener2, ToggleItem item2, AdvancedSetupLayout setupLayout2)
	{
		this.listener = listener2;
		this.item = item2;
		this.setupLayout = setupLayout2;
	}

	@Override
	public void run() {
		item.performToggle();
		if (1 == item.type) {
			boolean state = item.toggled;
			// The round trip through an int leaves the value unchanged, so the icon follows the
			// state after performToggle.
			int resState = state ? 1 : 0;
			boolean toggled = resState != 0;
			item.iconName = toggled ? "icon_wifi_1" : "icon_wifi_0";
		} else if (2 == item.type) {
			// refresh later so the new state has time to apply
			new DelayedRefreshHandler(this,item,setupLayout).sendEmptyMessageDelayed(0, 750);
			// Skips the immediate refreshAll; DelayedRefreshHandler runs it after 750 ms.
			return;
		} else {
			// Other types read back their state right away.
			item.refreshState();
		}

		setupLayout.refreshAll();
	}
	
}
