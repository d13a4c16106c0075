package cn.com.nd.screenlock;

import android.content.Intent;
import android.util.Log;

import com.baidu.screenlock.analytics.HiAnalytics;

/**
 * Opens the messaging app by its MIME type. A failure is logged, and the lock still finishes.
 */
class SmsLaunchRunnable implements Runnable {
	
	final ScreenLockActivity activity;

	
	SmsLaunchRunnable( ScreenLockActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run() {
        try {
            HiAnalytics.instance(activity.context).submitEvent(activity.context,
                    14020202, "sms");
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setType("vnd.android-dir/mms-sms");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e(ScreenLockActivity.TAG, e.toString());
        }
        activity.finishLock();
	}
	
}
