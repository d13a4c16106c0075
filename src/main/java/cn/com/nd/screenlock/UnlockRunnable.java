package cn.com.nd.screenlock;

/**
 * Pending action of the password panel: the right password ends the lock screen.
 */
class UnlockRunnable implements Runnable {

	final ScreenLockActivity activity;

	UnlockRunnable(ScreenLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finishLock();
	}

}
