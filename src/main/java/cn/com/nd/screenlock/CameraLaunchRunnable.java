package cn.com.nd.screenlock;

import android.content.Intent;
import android.util.Log;

import com.baidu.screenlock.analytics.HiAnalytics;

/**
 * Starts a still-image camera. If none resolves, startActivity throws, the error is logged, and
 * the lock still finishes.
 */
class CameraLaunchRunnable implements Runnable {
	
	final ScreenLockActivity activity;

	
	CameraLaunchRunnable( ScreenLockActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run() {
        try {
            HiAnalytics.instance(activity.context).submitEvent(activity.context,
                    14020202, "camera");
            Intent it = new Intent("android.media.action.STILL_IMAGE_CAMERA");
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(it);
        } catch (Exception e) {
            Log.e(ScreenLockActivity.TAG, e.toString());
        }
        activity.finishLock();
	}
	
}
