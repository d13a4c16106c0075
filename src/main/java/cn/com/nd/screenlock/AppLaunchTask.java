package cn.com.nd.screenlock;

import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

/**
 * Opens a shortcut app: its activity when one is named, else its launch intent. A failure is
 * logged, and the lock still finishes.
 */
class AppLaunchTask implements Runnable {

	final ScreenLockActivity activity;
	private final String packageName;
	private final String className;

	AppLaunchTask(ScreenLockActivity activity, String packageName, String className) {
		this.activity = activity;
		this.packageName = packageName;
		this.className = className;
	}

	@Override
	public void run() {
		try {
			Intent intent;
			if (className != null && className.length() > 0) {
				intent = new Intent(Intent.ACTION_MAIN);
				intent.setComponent(new ComponentName(packageName, className));
			} else {
				intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} catch (Exception e) {
			Log.e(ScreenLockActivity.TAG, e.toString());
		}
		activity.finishLock();
	}

}
