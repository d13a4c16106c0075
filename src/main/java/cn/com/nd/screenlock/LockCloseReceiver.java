package cn.com.nd.screenlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A close-lock broadcast (also sent when a call comes in) ends the lock screen.
 */
class LockCloseReceiver extends BroadcastReceiver {

	final ScreenLockActivity activity;

	LockCloseReceiver(ScreenLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}

}
