package cn.com.nd.screenlock;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * A change in the call log or the SMS store rereads the missed counts.
 */
class LockSettingsObserver extends ContentObserver {

	final ScreenLockActivity activity;

	LockSettingsObserver(ScreenLockActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		activity.loadInfoData();
	}

}
