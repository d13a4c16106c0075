package cn.com.nd.screenlock;

import android.os.Handler;

import com.baidu.screenlock.core.lock.lockview.CallAndSmsHelper;

/**
 * Reads both counts here, then posts the view update to the activity's handler so it runs on that
 * handler's thread.
 */
class MissedCountRunnable implements Runnable {
	
	final ScreenLockActivity activity;

	
	MissedCountRunnable( ScreenLockActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run() {
        int misscalls = 0;
        int unreadSmsCount = 0;
        misscalls = CallAndSmsHelper.getInstance(activity.getApplicationContext())
                .checkMissCallNumber();
        unreadSmsCount = CallAndSmsHelper.getInstance(activity.getApplicationContext())
                .getUnreadSMSCount();
        Handler handler = activity.handler;
		handler.post(new UpdateMissedCountRunnable(this,misscalls, unreadSmsCount));
	}
	
}
