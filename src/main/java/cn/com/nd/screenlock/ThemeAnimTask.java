package cn.com.nd.screenlock;

import android.os.Message;

import java.util.TimerTask;

/**
 * Each timer tick plays the skin's locker animation: the animation type is the message the
 * locker's handler plays (2 pulse, 3 rotate).
 */
class ThemeAnimTask extends TimerTask {

	final ScreenLockActivity activity;

	ThemeAnimTask(ScreenLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.lockerLayout.handler != null) {
			Message.obtain(activity.lockerLayout.handler, activity.lockerLayout.animationType, 0, 0).sendToTarget();
		}
	}

}
