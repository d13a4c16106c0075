package com.baidu.screenlock.deamon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.baidu.screenlock.lockcore.service.LockService;

/**
 * Keeps the lock service running: an alarm starts it again every few minutes, which does
 * nothing while it runs and restarts it after the system killed it.
 */
public class StartDeamon {

	static final long INTERVAL = 5 * 60 * 1000L;

	public static void startDeamon(Context context) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (am == null) {
			return;
		}
		Intent intent = new Intent(context, LockService.class);
		PendingIntent pi = PendingIntent.getService(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		am.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + INTERVAL, INTERVAL, pi);
	}
}
