/*
 * Routes battery and time broadcasts to the lock screen activity, acting only through its fields,
 * handler and methods.
 */
package cn.com.nd.screenlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Time changes tick the clock (message 7). A battery change shows the level and, when charging
 * starts or stops, switches the locker's charging display.
 */
class BatteryStatusReceiver extends BroadcastReceiver {

	final ScreenLockActivity activity;

	BatteryStatusReceiver(ScreenLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			// Scales the raw level to a percentage; e.g. level 45 of scale 50 gives 90. A scale of
			// zero or less passes the raw level through, so there is no division by zero.
			activity.setBatteryLevel(scale > 0 ? level * 100 / scale : level);
			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
			// A full battery counts as charging too.
			boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
			// unlockFlag holds the last charging state seen, so the display and the locker switch
			// only when it flips, not on every battery broadcast.
			if (charging != activity.unlockFlag) {
				activity.unlockFlag = charging;
				activity.updateChargingState(charging);
				activity.lockerLayout.onLockChanged(Boolean.valueOf(charging));
			}
		} else if (Intent.ACTION_TIME_TICK.equals(action) || Intent.ACTION_TIME_CHANGED.equals(action)
				|| Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
			activity.handler.sendEmptyMessage(7);
		}
	}

}
