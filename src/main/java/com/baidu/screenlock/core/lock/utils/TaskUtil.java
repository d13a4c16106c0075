/*
 * Inspects the foreground task to tell whether an alarm or clock app is on top, and opens the
 * usage access settings that newer systems need for that check. isTaskTopAlarm picks a path by API
 * level: from API 21 it asks LockControl for the top package through usage stats; earlier it reads
 * the top activity from the ActivityManager running tasks. Both paths match names through
 * isAlarmString and submit the same analytics event on a hit.
 */
package com.baidu.screenlock.core.lock.utils;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.baidu.screenlock.adaptation.activity.GuideFloatActivity;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.lock.lockcore.manager.LockControl;

import java.util.List;

public class TaskUtil {
	
	/**
	 * usagestats的名称
	 */
	public static final String sUsageStatsName = "usagestats";
	
	/**
	 * 获取当前任务堆栈顶部的包名和类名
	 * @param context
	 * @return
	 */
	public static ComponentName getTaskTopActivity(Context context) {
		// Index 0 is the topmost entry of the running task list.
		return getTaskTopActivity(context, 0);
	}
	
	/**
	 * 跳转到usagestats设置界面
	 * @param context
	 */
	public static void adaptUsageStats(Context context, boolean showGuide) {
		// Below API 21 this does nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 5.0以上系统
			try {
				Intent i = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
				// The guide activity is started second, after the settings screen. Any failure,
				// such as no activity handling the settings action, is printed and ignored.
				if (showGuide) {
					Intent guideIntent = new Intent(context, GuideFloatActivity.class);
					guideIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					guideIntent.putExtra("guide", "guide_set_usage_stats");
					context.startActivity(guideIntent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取当前任务堆栈顶部的包名和类名
	 * @param context
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static ComponentName getTaskTopActivity(Context context, int index) {
		ComponentName cpntName = null;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Requests at most one running task and reads the entry at index. When the list has no
		// such entry, get throws IndexOutOfBoundsException, which isTaskTopAlarmBefore21 catches.
		RunningTaskInfo rti = am.getRunningTasks(1).get(index);
		cpntName = rti.topActivity;
		return cpntName;
	}
	
	/**
	 * Android 5.0 获取系统中任务栈最上面的应用包名
	 * @param context
	 * @return
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static String getTopTaskPkgNameForUsageStats(Context context) {
		return LockControl.getTopTaskPkgNameForUsageStats(context, 0L);
	}
	
	/**
	 * 判断是不是闹钟相关项
	 * @param strings
	 * @return
	 */
	public static boolean isAlarmString(String... strings) {
		if (strings != null) {
			for (int i = 0, len = strings.length; i < len; i++) {
				// Null and empty arguments are skipped rather than failing the check.
				if (strings[i] == null || strings[i].equals("")) {
					continue;
				}
				// Case-insensitive substring test on each argument; for example,
				// "com.android.deskclock" lower-cases to itself, contains "clock", and returns
				// true at once.
				if (strings[i].toLowerCase().contains("clock") || strings[i].toLowerCase().contains("alarm")) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 是否开启usageStats
	 * @param context
	 * @return
	 */
	public static boolean isUsageStatsOpened(Context context) {
		return LockControl.isUsageStatsOpened(context);
	}
	
	
	/**
	 * 是否支持usageStats
	 * @param context
	 * @return
	 */
	public static boolean isSupportUsageStats(Context context) {
		boolean b = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 5.0以上系统
			try {
				// Support means at least one activity resolves the usage access settings action;
				// below API 21 or on an exception the result is false.
				List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(
						new Intent( android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS),
						PackageManager.MATCH_DEFAULT_ONLY);
				if (list.size() > 0) {
					b = true;
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else return b;
		return b;
	}
	
	/**
	 * 判断任务栈顶部是否为闹钟
	 * @param context
	 * @return
	 */
	public static boolean isTaskTopAlarm(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 5.0以后系统
			return isTaskTopAlarmAfter21(context);
		} else {
			return isTaskTopAlarmBefore21(context);
		}
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private static boolean isTaskTopAlarmAfter21(Context context) {
		boolean b = false;
		try {
			// Any exception from the lookup leaves b false, so no event is sent.
			String packageName = getTopTaskPkgNameForUsageStats(context);
			b = isAlarmString(packageName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (b) 
			HiAnalytics.instance(context).submitEvent(context, 39500202, "1");
		return b;
	}
	
	@SuppressWarnings("deprecation")
	private static boolean isTaskTopAlarmBefore21(Context context) {
		boolean b = false;
		try {
			//魅族设备检查任务栈顶部的两层
			if (GuideUtil.isMeiZu()) {
				// For devices that GuideUtil.isMeiZu matches, tries the top two entries and stops
				// at the first alarm match; entry 1 goes through getTaskTopActivity's index path.
				for (int i = 0; i < 2; i++) {
					ComponentName cpntName = getTaskTopActivity(context, i);
					if (cpntName != null) {
						b = isAlarmString(cpntName.getPackageName(), cpntName.getClassName());
						if (b) break;
					}
				}
			} else {
				ComponentName cpntName = getTaskTopActivity(context);
				if (cpntName != null) {
					b = isAlarmString(cpntName.getPackageName(), cpntName.getClassName());
				} else {
					// With no top activity, the method returns early and sends no event.
					return b;
				}
			}
			if (b) 
				HiAnalytics.instance(context).submitEvent(context, 39500202, "1");
		} catch (Exception e) {
			// Index errors are swallowed silently and other exceptions are printed; either way, b
			// keeps the value it had reached before the throw.
			if (!(e instanceof IndexOutOfBoundsException)) {
				e.printStackTrace();
			}
		}
		return b;
	}
}
