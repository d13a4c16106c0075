package cn.com.nd.screenlock;

/**
 * Posted to the locker view: lays it out again once it is attached.
 */
class LockStateRefresher implements Runnable {

	final ScreenLockActivity activity;

	LockStateRefresher(ScreenLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.lockerLayout.requestLayout();
	}

}
