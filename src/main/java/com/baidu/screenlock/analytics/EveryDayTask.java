/*
 * Runnable started on a new thread by HiAnalytics.everydayEvent: it runs the all-user daily
 * statistics, then the new-user pass, and prints any exception so the thread ends quietly.
 */
package com.baidu.screenlock.analytics;

import android.content.Context;

class EveryDayTask implements Runnable {

	private final HiAnalytics analytics;

	private final Context context;
	
	/**
	 * @param analytics
	 * @param context
	 */
	EveryDayTask(HiAnalytics analytics, Context context) {
		this.analytics = analytics;
		this.context = context;
	}

	@Override
	public void run() {
		try {
			// all User
			analytics.everyDayBuildUpData(context);

			// New user
			analytics.everyDayBuildUpDataForNewUser(context);
			
		
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
