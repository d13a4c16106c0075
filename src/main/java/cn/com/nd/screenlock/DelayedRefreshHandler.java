package cn.com.nd.screenlock;

import android.os.Handler;
import android.os.Message;

import cn.com.nd.locker.widget.AdvancedSetupLayout;
import cn.com.nd.locker.widget.ToggleItem;

/**
 * Created on the UI thread, so it handles messages there. Any message re-reads the item and
 * redraws the panel.
 */
class DelayedRefreshHandler extends Handler {
	
	final WifiToggleRunnable parent;

	private final ToggleItem item;

	private final AdvancedSetupLayout setupLayout;
	
	DelayedRefreshHandler(WifiToggleRunnable parent2, ToggleItem item2, AdvancedSetupLayout setupLayout2)
	{
		super();
		parent = parent2;
		this.item = item2;
		this.setupLayout = setupLayout2;
	}


	@Override
	public void handleMessage(Message msg) {
	    item.refreshState();
	    setupLayout.refreshAll();
	}
	
}
