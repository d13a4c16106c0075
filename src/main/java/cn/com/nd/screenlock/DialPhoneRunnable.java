package cn.com.nd.screenlock;

import android.content.Intent;
import android.util.Log;

import com.baidu.screenlock.analytics.HiAnalytics;

/**
 * With volume-up held, opens the call log instead of the dialer. Both paths report the same event.
 * finishLock runs even if the start fails.
 */
class DialPhoneRunnable implements Runnable {
	
	final ScreenLockActivity activity;

	
	DialPhoneRunnable( ScreenLockActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run() {
        try {
            if (!activity.volumeUpPressed) {
                HiAnalytics.instance(activity.context).submitEvent(activity.context,
                        14020202, "phone");
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity( dialIntent);
            } else {
                HiAnalytics.instance(activity.context).submitEvent(activity.context,
                        14020202, "phone");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setType("vnd.android.cursor.dir/calls");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity( intent);
            }
        } catch (Exception e) {
            Log.e(ScreenLockActivity.TAG, e.toString());
        }
        // Runs whether or not the start succeeded.
        activity.finishLock();
	}
	
}
