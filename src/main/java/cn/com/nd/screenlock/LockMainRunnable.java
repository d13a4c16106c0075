package cn.com.nd.screenlock;

/**
 * Leaves the splash unconditionally.
 */
class LockMainRunnable implements Runnable {
	
	final ThemeListActivity activity;

	
	LockMainRunnable( ThemeListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.openLockMain();
	}
	
}
