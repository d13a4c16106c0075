package cn.com.nd.screenlock;

/**
 * Posted task that ends the lock screen.
 */
class ScreenLockRunnable implements Runnable {
	
	final ScreenLockActivity activity;

	
	ScreenLockRunnable( ScreenLockActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run() {
	    activity.finishLock();
	}
	
}
