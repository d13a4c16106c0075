package cn.com.nd.screenlock;

/**
 * Skipped once the ad opened a page, since onResume takes over then.
 */
class LockMainIfNotJumpedRunnable implements Runnable {
	
	final ThemeListActivity activity;

	
	LockMainIfNotJumpedRunnable( ThemeListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.webOpened) {
			activity.openLockMain();
		}
	}
	
}
