package cn.com.nd.screenlock;

import com.baidu.screenlock.util.TimeHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Shows the current time, date and weekday at once, without the digit animation of message 7.
 */
class ClockUpdateTask implements Runnable {

	final ScreenLockActivity activity;

	ClockUpdateTask(ScreenLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String time = TimeHelper.getCurrTime(activity.getApplicationContext());
		activity.dateLayout.setTime(time);
		activity.lockTimeText = time;
		Date now = new Date();
		activity.dateLayout.setDate(new SimpleDateFormat("yyyy.MM.dd").format(now));
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(now);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7; setWeek takes 0 for Sunday.
		activity.dateLayout.setWeek(calendar.get(Calendar.DAY_OF_WEEK) - 1);
	}

}
