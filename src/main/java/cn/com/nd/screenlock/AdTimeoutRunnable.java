package cn.com.nd.screenlock;

/**
 * Leaves the splash only if no ad was marked shown in time.
 */
class AdTimeoutRunnable implements Runnable {
	
	final ThemeListActivity activity;

	
	AdTimeoutRunnable( ThemeListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.adShown) {
			activity.openLockMain();
		}
	}
	
}
