/*
 * Runs one upgrade check per start and keeps the checks recurring. Each onStart re-arms a wake-up
 * alarm that restarts this service 18 hours later, records the detection time in
 * ConfigSettingPrefs, queues the check on a background thread and stops itself. The check calls
 * SoftUpdateRunnable only when more than three days have passed since the stored first-use time.
 */
package com.baidu.screenlock.core.upgrade.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.Time;
import android.util.Log;

import com.baidu.screenlock.core.common.manager.ThreadTool;
import com.baidu.screenlock.core.upgrade.utils.ConfigSettingPrefs;

public class SoftUpdateService extends Service {

	private static final String TAG = "SoftUpdateService";
	
    static final int ONE_MIN_MILLISECOND = 1000 * 60;

	Context context = null;
	
	private static final int ONE_HOUR_MILLISECOND = 1000 * 60 * 60;

	/**
	 * 判断是否超过三天
	 */
	final boolean hasLaunchThreeDays() {
		ConfigSettingPrefs simpleDB = ConfigSettingPrefs.getInstance(context);
		long fist_used_time = simpleDB.getLong(
				ConfigSettingPrefs.FIRST_USED_TIME, 0);
		long now = System.currentTimeMillis();
		// 24L makes the product long: 3,600,000 × 24 × 3 = 259,200,000 ms. If FIRST_USED_TIME was
		// never stored, the default 0 makes delta the full epoch time, so the check passes.
		long day3 = ONE_HOUR_MILLISECOND * 24L * 3;
		long delta = now - fist_used_time;
		return day3 < delta;
	}
	
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
    @Override
    public void onCreate() {
        super.onCreate();
        // Set here because onCreate runs before onStart, and both the three-day check and the
        // background runnable read this field.
        this.context = this;
    }
    
    @Override
    public void onDestroy() {
        Log.i(TAG, "stopSelf");
        super.onDestroy();
    }
    
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        //开启下次alarm
        Intent nextIntent = new Intent();
        nextIntent.setClass(this, SoftUpdateService.class);
        // The request code and explicit intent are the same each time, so set() replaces any alarm
        // still pending instead of adding another.
        PendingIntent pending = PendingIntent.getService(this, 0, nextIntent, 0);
        Time ct = new Time();
        ct.set(System.currentTimeMillis() + (ONE_HOUR_MILLISECOND * 18));
        long sosTime = ct.toMillis(true);
        
        AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, sosTime, pending);  
        
        ConfigSettingPrefs simpleDB = ConfigSettingPrefs.getInstance(context);
		simpleDB.putLong(
				ConfigSettingPrefs.LAST_DETECT_UPGRADE_TIME,
				System.currentTimeMillis());
		
        ThreadTool.executeMore(new Runnable(){
			@Override
			public void run() {
				if(hasLaunchThreeDays()){
				    SoftUpdateRunnable.run(context , null, false);
				}
			}
        });
        this.stopSelf();
    }
}
