/*
 * Decides whether the app in the foreground matches a list of target apps, such as alarm clocks or
 * call screens, and reports the outcome through ActivityMonitorCallback.onResult. Target lists are
 * ShortCutBaseInfo entries decoded from string-array resources, plus the apps that resolve
 * standard intents. The foreground app comes from UsageStatsManager on API 21 and up, with
 * ActivityManager as the fallback. Matching compares package patterns with "*" wildcards, then
 * activity patterns, and a foreground entry marked isExcept never matches. Two pollers share
 * static state: a one-shot CheckTask that loops for up to 5 s, and a Timer-driven
 * ActivityMonitorTask held in mTimer and mMonitorTask until stopAppMonitor clears them.
 */
package com.baidu.screenlock.core.lock.lockcore.manager;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Build.VERSION;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.util.Log;

import com.android.internal.widget.LockPatternUtils;
import com.baidu.screenlock.adaptation.util.AdaptationFloatUtil;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.manager.CommonDebugControl;
import com.baidu.screenlock.core.common.util.PermsCheckUtils;
import com.baidu.screenlock.core.lock.activity.ShortCutActivity;
import com.baidu.screenlock.core.lock.lockcore.manager.ShortCutApplicationManager.ShortCutBaseInfo;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class LockControl {
	
	static final String TAG = LockControl.class.getSimpleName();
	
	/**
	 * The single shared monitor task; startAppMonitor creates it and stopAppMonitor cancels it and
	 * sets it back to null.
	 */
	private static ActivityMonitorTask mMonitorTask = null;
	
	/**
	 * Non-null while monitoring runs, which makes startAppMonitor return without scheduling a
	 * second task.
	 */
	private static Timer mTimer = null; 
	
	/**
	 * ActivityMonitorTask delivers callbacks only while this is true, and setHideLockView(false)
	 * also stops the monitor.
	 */
	static boolean mHideLockView = false;

	public static final String sUsageStatsName = "usagestats";
	
	/**
	 * Milliseconds between two runs of ActivityMonitorTask.
	 */
	private static final int PERIOD = 100;
	
	/**
	 * The 15000 ms timeout that resetScreenOffTimeOut forces while the wake-up notification is
	 * posted.
	 */
	private static final int mScreenOffTime = 15 * 1000;
		
	/**
	 * The timeout value read back after forcing it; resumScreenOffTimeOut restores the saved value
	 * only while the system still holds this one, so a user change made in between is kept.
	 */
	private static int mScreenOffTimeCorrect = mScreenOffTime;
	
	/**
	 * When AdaptationFloatUtil.adaptMiui returns true, the result is PermsCheckUtils.checkOp with
	 * op 24 on API 19 and up, and true below that. On other devices it is true below API 21,
	 * checkOp from API 21 on, and false on API 19 and up when the manufacturer contains the listed
	 * substring. Example: such a device on API 20 gives true, and on API 22 gives whatever checkOp
	 * returns.
	 */
	public static boolean checkFloatIsOpen(Context context) {
		boolean result = false;
		boolean miuiStandard = AdaptationFloatUtil.adaptMiui(context, false);
		int sdkVersion = VERSION.SDK_INT;
		if (miuiStandard) {
			if (sdkVersion >= 19) {
				result = PermsCheckUtils.checkOp(context, 24);
			} else {
				result = true;
			}
		} else {
			if (sdkVersion >= 19) {
				String manufacturer = android.os.Build.MANUFACTURER;
				// String.valueOf turns a null manufacturer into "null", so toLowerCase cannot
				// throw here.
				if (!(new StringBuilder(String.valueOf(manufacturer)).toString().toLowerCase().contains("ouki"))) {
					if (sdkVersion >= 21) {
						result = PermsCheckUtils.checkOp(context, 24);
					} else {
						result = true;
					}
				}
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * The last CheckTask started; stopCheck cancels it.
	 */
	private static CheckTask checkTask = null;  
	/**
	 * Builds one target list from the flag bits and runs a CheckTask on it. Nothing starts while
	 * an earlier task is inside doInBackground, because mCheckTaskFlag is false then.
	 */
	public static void startCheckTask(Context context, int checkTaskFlag, ActivityMonitorCallback defaultMonitorCallback) {
		if (context == null) {
			return;
		}
		
		if (!CheckTask.mCheckTaskFlag) {
			return;
		}
			
		// Example: flag 3 (ALARM | CALL) collects both lists. Flag 0 leaves the list empty, so the
		// task never matches and reports false once 5 s have passed.
		ArrayList target = new ArrayList();
		if ((checkTaskFlag & CHECKFLAG_ALARM) > 0) {
			ArrayList alarmInfos = getAlarmInfo(context);
			if (alarmInfos != null) {
				target.addAll(alarmInfos);
			}
		}
		
		if ((checkTaskFlag & CHECKFLAG_CALL) > 0) {
			ArrayList adapterData = getAdapterData(context, AdapterType.CALL_SCREEN);
			if (adapterData != null) {
				target.addAll(adapterData);
			}
		}
		
		// The task keeps the application context, which outlives the calling component.
		checkTask = new CheckTask(context.getApplicationContext(), target, defaultMonitorCallback);
		checkTask.execute();
	}

	/**
	 * Reports false and stops the monitor only when a callback exists and mHideLockView is true;
	 * otherwise the timer keeps running.
	 */
	public static void forceCancel() {
		if (mMonitorTask != null) {
			mMonitorTask.forceCancel();
		}
	}

	/**
	 * cancel(true) interrupts the background sleep, and CheckTask.onCancelled then sets
	 * mCheckTaskFlag back to true.
	 */
	public static void stopCheck() {
		if (checkTask != null) {
			checkTask.cancel(true);
		}
	}
	
	/**
	 * Bit flags; combine them with | when passing them to startCheckTask or checkTopTask.
	 */
	public static final int CHECKFLAG_ALARM = 1;
	public static final int CHECKFLAG_CALL = 2;
	
	/**
	 * One synchronous check of the current foreground against the alarm and/or call targets. With
	 * isPackageOnly, only the package patterns are compared. Otherwise isTargetApp also requires a
	 * matching activity where the foreground entry carries activity names.
	 */
	public static boolean checkTopTask(Context context, int checkTaskFlag, boolean isPackageOnly) {
		boolean result = false;
		ArrayList curBaseInfos = getTopPackageInfo(context, 0);
		
		if ((checkTaskFlag & CHECKFLAG_ALARM) > 0) {
			ArrayList alarmInfos = getAlarmInfo(context);
			if (isPackageOnly) {
				for (ShortCutBaseInfo alarmInfo : (ArrayList<ShortCutBaseInfo>) alarmInfos) {
					for (ShortCutBaseInfo curBaseInfo : (ArrayList<ShortCutBaseInfo>) curBaseInfos) {
						if (isTargetPackage(alarmInfo, curBaseInfo)) {
							result = true;
							break;
						}
					}
				}
			} else {
				if (isTargetApp(alarmInfos, curBaseInfos)) {
					result = true;
				}
			}

		}
		
		if ((checkTaskFlag & CHECKFLAG_CALL) > 0) {
			ArrayList callTargets = getAdapterData(context, AdapterType.CALL_SCREEN);
			// dataTargets holds the same ShortCutBaseInfo objects as curBaseInfos, so the except
			// flags that resetExceptState sets here also stop those entries from matching in the
			// loops below.
			ArrayList dataTargets = new ArrayList();
			if (curBaseInfos != null) {
				dataTargets.addAll(curBaseInfos);
				resetExceptState(callTargets, dataTargets);
			}

			if (isPackageOnly) {
				for (ShortCutBaseInfo callTarget : (ArrayList<ShortCutBaseInfo>) callTargets) {
					for (ShortCutBaseInfo curBaseInfo : (ArrayList<ShortCutBaseInfo>) curBaseInfos) {
						if (isTargetPackage(callTarget, curBaseInfo)) {
							result = true;
							break;
						}
					}
				}
			} else {
				if (isTargetApp(callTargets, curBaseInfos)) {
					result = true;
				}
			}
		}
		
		return result;
	}

	/**
	 * Stores the argument as the hide flag; passing false also stops the app monitor.
	 */
	public static void setHideLockView(boolean visible) {
		mHideLockView = visible;
		if (!mHideLockView) {
			stopAppMonitor();
		}
	}

	public static boolean getHideLockView() {
		return mHideLockView;
	}

	/**
	 * Sets isExcept on every foreground entry that an excepted target matches, so later calls to
	 * isTargetPackage reject it. The entries are changed in place, and the flag is never cleared
	 * here. Null or empty lists change nothing.
	 */
	static void resetExceptState(ArrayList alltargets, ArrayList dataTargets) {
		if (alltargets != null && dataTargets != null && alltargets.size() != 0 && dataTargets.size() != 0) {
			for (ShortCutBaseInfo dataTarget : (ArrayList<ShortCutBaseInfo>) dataTargets) {
				for (ShortCutBaseInfo allTarget : (ArrayList<ShortCutBaseInfo>) alltargets) {
					if (allTarget.isExcept && isTargetApp(allTarget, dataTarget)) {
						dataTarget.isExcept = true;
					}
				}
			}
		}
	}

	/**
	 * True when any target matches any foreground entry. A null foreground list gives false; the
	 * target list must not be null.
	 */
	private static boolean isTargetApp(ArrayList alltargets, ArrayList dataTargets) {
		if (dataTargets != null) {
			for (ShortCutBaseInfo basedata : (ArrayList<ShortCutBaseInfo>) alltargets) {
				if (isTargetApp(basedata, dataTargets)) {
					return true;
				}
			}
		}
		
		return false;
	}

	/**
	 * True when this one target matches at least one entry of the list. A null target or list
	 * gives false.
	 */
	private static boolean isTargetApp(ShortCutBaseInfo tmpBaseInfos,
			ArrayList dataTargets) {
		if (tmpBaseInfos == null || dataTargets == null) {
			return false;
		}
		
		for (ShortCutBaseInfo dataTarget : (ArrayList<ShortCutBaseInfo>) dataTargets) {
			if (isTargetApp(tmpBaseInfos, dataTarget)) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * The package pattern must match first. On API 21 and up a foreground entry built from usage
	 * stats has no activity names, so a package match alone is enough there. An entry with
	 * activity names, or any entry on older versions, must also pass isTargetActivity. Example:
	 * target "*clock*" with no activity patterns and foreground "com.x.deskclock" gives true.
	 */
	private static boolean isTargetApp(ShortCutBaseInfo tmpBaseInfos,
			ShortCutBaseInfo currentBaseInfo) {
		boolean isTarget = false;
		if (tmpBaseInfos == null || currentBaseInfo == null) {
			return false;
		}
		
		try {
			if (isTargetPackage(tmpBaseInfos, currentBaseInfo)) {
				if (VERSION.SDK_INT > 20) {
					if (currentBaseInfo.getActivityInfoSize()>0) {
						isTarget = isTargetActivity(tmpBaseInfos, currentBaseInfo);	
					}else{
						isTarget = true;
					}
				}else {
					isTarget = isTargetActivity(tmpBaseInfos, currentBaseInfo);
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return isTarget;
	}
	
	// A leading and/or trailing "*" in the pattern matches any suffix/prefix, case-insensitively
	private static boolean isTargetPackage(ShortCutBaseInfo tmpBaseInfos,
			ShortCutBaseInfo currentBaseInfo) {
		try {
			if (tmpBaseInfos == null || currentBaseInfo == null) {
				return false;
			}
			
			boolean isTargetPackage = false;
			// An excepted foreground entry is rejected whatever the pattern is.
			if (currentBaseInfo.isExcept) {
				return false;
			}
			
			if (tmpBaseInfos.getPackageName() == null || currentBaseInfo.getPackageName() == null) {
				return false;
			}
			
			String packageName = tmpBaseInfos.getPackageName();
			// Patterns that both start and end with "*" skip this branch and use the substring
			// test below.
			if (!packageName.startsWith("*") || !packageName.endsWith("*")) {
				if (packageName.startsWith("*")) {
					// Adding ";" in front and removing ";*" strips only the leading star; "*clock"
					// becomes "clock", which is then tested as a suffix.
					packageName = (";" + packageName).replace(";*", "");
					if (currentBaseInfo.getPackageName() != null) {
						if (currentBaseInfo.getPackageName().toLowerCase().endsWith(packageName.toLowerCase())) {
							isTargetPackage = true;
						}
					}
				} else if (packageName.endsWith("*")) {
					// Appending ";" and removing "*;" strips only the trailing star;
					// "com.android.*" becomes "com.android.", which is then tested as a prefix.
					packageName = (new StringBuilder(String.valueOf(packageName))
							.append(";").toString()).replace("*;", "");
					if ( currentBaseInfo.getPackageName() != null) {
						if (currentBaseInfo.getPackageName().toLowerCase().startsWith(packageName.toLowerCase())) {
							isTargetPackage = true;
						}
					}
				} else {
					if (currentBaseInfo.getPackageName() != null) {
						if (currentBaseInfo.getPackageName().toLowerCase().equals(packageName.toLowerCase())) {
							isTargetPackage = true;
						}
					}
				}
			} else {
				// "*alarm*" becomes ";*alarm*;" and then "alarm", which must then occur anywhere
				// in the lowercased package name.
				packageName = (";" + packageName + ";").replace(";*", "").replace("*;", "");
				if ( currentBaseInfo.getPackageName() != null) {
					if (currentBaseInfo.getPackageName().toLowerCase().contains(packageName.toLowerCase())) {
						isTargetPackage = true;
					}
				}
			}
			return isTargetPackage;
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return false;
	}

	
	/**
	 * Uses the same wildcard forms as isTargetPackage, but compares only the first activity of the
	 * foreground entry. Any pattern that matches returns true at once. If every pattern is null or
	 * blank, or the target has no activity list, the result is true. A foreground entry without
	 * activities fails every non-blank pattern, and a NullPointerException gives false.
	 */
	private static boolean isTargetActivity(ShortCutBaseInfo tmpBaseInfos, ShortCutBaseInfo currentBaseInfo) {
		
		if (tmpBaseInfos == null) {
			return true;
		}
		boolean isTarget = true;
		
		try {
			if (tmpBaseInfos.getActivityInfos() == null || currentBaseInfo == null) {
				return true;
			}
			
			for (String activity : tmpBaseInfos.getActivityInfos()) {
				if (activity == null) {
					continue;
				}
				
				if (activity.trim().equals("")) {
					continue;
				}else if (activity.startsWith("*") && activity.endsWith("*")) {
					activity = (";" + activity + ";").replace(";*", "").replace("*;", "");
					if (currentBaseInfo.getActivityInfoSize()>0 && currentBaseInfo.getActivityInfo(0).toLowerCase().contains(activity.toLowerCase())) {
						return true;
					}else {
						isTarget = false;
					}
				}else if (activity.startsWith("*")) {
					activity = (";" + activity).replace(";*", "");
					if (currentBaseInfo.getActivityInfoSize()>0 && currentBaseInfo.getActivityInfo(0).toLowerCase().endsWith(activity.toLowerCase())) {
						return true;
					} else {
						isTarget = false;
					}
				}else if (activity.endsWith("*")) {
					activity = (new StringBuilder(String.valueOf(activity))
							.append(";").toString()).replace("*;", "");
					if (currentBaseInfo.getActivityInfoSize()>0 && currentBaseInfo.getActivityInfo(0).toLowerCase().startsWith(activity.toLowerCase())) {
						return true;
					}else {
						isTarget = false;
					}
				} else {
					if (currentBaseInfo.getActivityInfoSize()>0 && currentBaseInfo.getActivityInfo(0).toLowerCase().equals(activity.toLowerCase())) {
						return true;
					}else {
						isTarget = false;
					}
				}
			}
		} catch (NullPointerException e) {
			isTarget = false;
			e.printStackTrace();
		}

		return isTarget;
	}
	
	
	/**
	 * On API 21 and up, when usage access works, returns the package used most recently since
	 * beginTime, without an activity name. Otherwise it returns the package list of the first
	 * running process, adding the top activity only to this app's own package. Below API 21 it
	 * returns the top task's package and activity. The result is never null; an exception leaves
	 * it empty or partly filled.
	 */
	public static ArrayList getTopPackageInfo(Context context, long beginTime) {
		int sysVersion = VERSION.SDK_INT;
		
		ArrayList curBaseInfos = new ArrayList();
		try {
			ActivityManager activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);

			if (sysVersion > 20) { 
				if (isUsageStatsOpened(context)) {
					String pkgName = getTopTaskPkgNameForUsageStats(context, beginTime);
					if (pkgName != null && !"".equals(pkgName.trim())) {
						ShortCutBaseInfo tmpBaseInfo = new ShortCutBaseInfo();
						tmpBaseInfo.setPackageName(pkgName);
						curBaseInfos.add(tmpBaseInfo);
					}
				}
				
				if (curBaseInfos.size() == 0) {
					// get(0) throws on an empty process list; the catch below then returns
					// whatever was collected.
					RunningAppProcessInfo appProcess = activityManager.getRunningAppProcesses().get(0);
					if (appProcess.pkgList != null) { 
						for (String pkg : appProcess.pkgList) {
							ShortCutBaseInfo tmpBaseInfo = new ShortCutBaseInfo();
							tmpBaseInfo.setPackageName(pkg);
							
							if (pkg.equals(context.getPackageName())) {
								RunningTaskInfo runningTask = activityManager
										.getRunningTasks(1).get(0);
								ComponentName componentInfo = runningTask.topActivity;
								if (componentInfo != null) {
									tmpBaseInfo.addActivityInfo(componentInfo.getClassName());
								}
							}
							curBaseInfos.add(tmpBaseInfo);
						}
					}
				}
			
			} else {
				RunningTaskInfo runningTask = activityManager
						.getRunningTasks(1).get(0);
				ComponentName componentInfo = runningTask.topActivity;
				if (componentInfo != null) {
					ShortCutBaseInfo tmpBaseInfo = new ShortCutBaseInfo();
					tmpBaseInfo.setPackageName(componentInfo.getPackageName());
					tmpBaseInfo.addActivityInfo(componentInfo.getClassName());
					curBaseInfos.add(tmpBaseInfo);
				}
			}

		}catch (Exception e) {
			e.printStackTrace();
		}
		return curBaseInfos;

	}

	

	@SuppressWarnings("deprecation")
	public static boolean isUsageStatsOpened(Context context) {
		boolean isUsageStatsOpened = false;
		if (VERSION.SDK_INT < 21) {
			return isUsageStatsOpened;
		}

		try {
			long end = System.currentTimeMillis();
			long begin  = 0;
			UsageStatsManager usageStatsManager = (UsageStatsManager)context.getSystemService(sUsageStatsName);
			List<UsageStats> queryUsageStats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, begin, end);
			if (queryUsageStats != null && !queryUsageStats.isEmpty()) {
				isUsageStatsOpened = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return isUsageStatsOpened;
	}
	
	@SuppressLint("NewApi")
	public static String getTopTaskPkgNameForUsageStats(Context context, long beginTime) {
		try {
			if (VERSION.SDK_INT >= 21) {
				UsageStatsManager usageStatsManager = (UsageStatsManager)context.getSystemService(sUsageStatsName);
				long end = System.currentTimeMillis();
				long begin  = beginTime > 0 ? beginTime : (end - 6 * 60 * 60 * 1000); // default to the last 6 hours
				List<UsageStats> queryUsageStats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, begin, end);
				
				if (queryUsageStats != null && queryUsageStats.size() > 0) {
					SortedMap<Long, UsageStats> tmpTreeMap = new TreeMap<Long, UsageStats>();
					for (UsageStats usageStats : queryUsageStats) {
						tmpTreeMap.put(usageStats.getLastTimeUsed(), usageStats);
					}
					
					if (!tmpTreeMap.isEmpty()) {
						long topKey = tmpTreeMap.lastKey();
						UsageStats usageStats = tmpTreeMap.get(topKey);
						return usageStats.getPackageName();
					}
				}
			} else {
				ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				RunningAppProcessInfo appProcess = activityManager.getRunningAppProcesses().get(0);
				return appProcess.processName;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		return "";
	}


	/**
	 * judge whether it is low version system
	 */
	public static boolean isLowVersionSystem() {
		return (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH);
	}


	/**
	 * Cancels the timer, then the task, and sets both to null so the next startAppMonitor builds
	 * fresh ones; a cancelled Timer or TimerTask cannot be scheduled again. Also finishes the
	 * ShortCutActivity instance if there is one.
	 */
	public static void stopAppMonitor() {
		if (mTimer != null) {
			mTimer.cancel();
			 mTimer = null;
		}
		
		if (mMonitorTask != null) {
			 mMonitorTask.cancel();
			 mMonitorTask = null;
		}
		
		if (ShortCutActivity.getInstance() != null) {
			 ShortCutActivity.getInstance().finish();
		 }
	}
	
	/**
	 * Does nothing while a timer exists. Otherwise the first run comes after 200 ms and the rest
	 * every PERIOD ms.
	 */
	public static void startAppMonitor(Context context, ArrayList shortCutInfos, ActivityMonitorCallback callback) {
		if (mTimer != null) {
			return;
		}
		
		if (mTimer == null) {
			mTimer = new Timer();
		}
		
		if (mMonitorTask == null) {
			 mMonitorTask = new ActivityMonitorTask(context, shortCutInfos, callback);
		}
		
		mTimer.schedule(mMonitorTask, 200, PERIOD);
	}
	
	/**
	 * Submits an analytics event for each package name that is not this app's own and not yet in
	 * the stored ";"-joined string, then appends it. Because the test is a substring test, "a.b"
	 * counts as already sent once "a.b.c" is stored.
	 */
	private static void sendIntentToServer(Context context, ArrayList shortCutInfos) {
		if (shortCutInfos == null || shortCutInfos.size() == 0) {
			return;
		}
		
		try {
			String oldValue = SettingsConfig.getInstance(context).getString("SETTINGS_PUSH_INTENT_INFO", "");
			for (ShortCutBaseInfo item : (ArrayList<ShortCutBaseInfo>) shortCutInfos) {
				if (item == null) {
					continue;
				}
				
				String key = null;
				if (item.getPackageName() != null && !item.getPackageName().trim().equals("")) {
					if (!item.getPackageName().equals(context.getPackageName())) {
						key = item.getPackageName();
					}
				}

				if (key != null && !oldValue.contains(key)) {
					HiAnalytics.instance(context).submitEvent(context, 31060201, key);
					oldValue = oldValue + ";" + key;
				}
			}
			
			SettingsConfig.getInstance(context).setString("SETTINGS_PUSH_INTENT_INFO", oldValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * One entry per resolving activity, holding its package and activity class; the list is empty
	 * when nothing resolves.
	 */
	public static ArrayList getPackageInfoByIntent(Context context, Intent intent) {
		ArrayList PackageInfos = new ArrayList();
		List<ResolveInfo> mResolveInfoList = context.getPackageManager()
				.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);

		if (mResolveInfoList != null && mResolveInfoList.size() > 0) {
			for (ResolveInfo resolveInfo : mResolveInfoList) {
				if (resolveInfo.activityInfo != null) {
					ShortCutBaseInfo tmpBaseInfo = new ShortCutBaseInfo();
					tmpBaseInfo.setPackageName(resolveInfo.activityInfo.packageName);
					tmpBaseInfo.addActivityInfo(resolveInfo.activityInfo.name);
					PackageInfos.add(tmpBaseInfo);
				}
			}
					
		}
		
		return PackageInfos;
	}
	
	/**
	 * Only the first resolving activity counts: index 0 holds its package and index 1 its activity
	 * class. Both stay null when nothing resolves.
	 */
	public static String[] getPackageByIntent(Context context, Intent intent) {
		String[] PackageInfos = new String[2];
		List<ResolveInfo> mResolveInfoList = context.getPackageManager()
				.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);

		if (mResolveInfoList != null && mResolveInfoList.size() > 0) {
			for (ResolveInfo resolveInfo : mResolveInfoList) {
				if (resolveInfo.activityInfo != null) {
					ShortCutBaseInfo tmpBaseInfo = new ShortCutBaseInfo();
					PackageInfos[0] = resolveInfo.activityInfo.packageName;
					PackageInfos[1] = resolveInfo.activityInfo.name;
					break;
				}
			}
					
		}
		
		return PackageInfos;
	}

	/**
	 * Whether the system lock screen is secured by a password, PIN or pattern.
	 */
	public static boolean isAndroidSystemPwd (Context context) {
		boolean result = false;
		try {
	        // Catching NoSuchMethodError keeps a missing isSecure(int) signature from crashing the
	        // caller; the result then stays false.
	        LockPatternUtils mLockPatternUtils = new LockPatternUtils(context);  
			result = mLockPatternUtils.isSecure(android.os.UserHandle.myUserId());
		} catch (SecurityException e) {
			
			e.printStackTrace();
		} catch (Exception e) {
			
			e.printStackTrace();
		} catch (NoSuchMethodError  e) {
			
			e.printStackTrace();
		}
		return result;
		
	}
	
	/**
	 * Returns the raw resolve list with no filtering.
	 */
	public static List getResolveInfoByIntent(Context context, Intent intent) {
		return context.getPackageManager()
				.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
	}

	
	/**
	 * Collects the CLOCK resource entries, the apps resolving ACTION_SHOW_ALARMS (API 19 and up)
	 * or ACTION_SET_ALARM, and the catch-all patterns "*clock*" and "*alarm*". Activity lists are
	 * cleared, so isTargetActivity accepts any activity and matching depends on the package only.
	 * Example: "com.example.alarmapp" matches "*alarm*".
	 */
	public static ArrayList getAlarmInfo(Context context) {
		ArrayList alarmInfos = new ArrayList();
		
		ArrayList adapterInfo = getAdapterData(context, AdapterType.CLOCK);
		for (ShortCutBaseInfo adapterData : (ArrayList<ShortCutBaseInfo>) adapterInfo) {
			adapterData.clearActivityInfo();
			alarmInfos.add(adapterData);
		}
		
		Intent intent = null;
		if (VERSION.SDK_INT >= 19) {
			intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
		}else {
			intent = new Intent(AlarmClock.ACTION_SET_ALARM);
		}
		
		if (intent != null) {
			ArrayList PackageInfos = getPackageInfoByIntent(context, intent);
			if (PackageInfos != null && PackageInfos.size() > 0) {
				
				for (ShortCutBaseInfo item : (ArrayList<ShortCutBaseInfo>) PackageInfos) {
					item.clearActivityInfo();
					alarmInfos.add(item);
				}
			}	
		}
			
		ShortCutBaseInfo tmpInfo = new ShortCutBaseInfo();
		tmpInfo.setPackageName("*clock*");
		alarmInfos.add(tmpInfo);

		ShortCutBaseInfo tmpInfo2 = new ShortCutBaseInfo();
		tmpInfo2.setPackageName("*alarm*");
		alarmInfos.add(tmpInfo2);
		
		return alarmInfos;
	}
	
	/**
	 * Never returns null: NONE and unknown types give an empty list, and other types give their
	 * decoded resource array.
	 */
	public static ArrayList getAdapterData(Context context, AdapterType type) {
		ArrayList allInfo = new ArrayList();
		switch (type) {
		case CALL_SCREEN:
				ArrayList decodeInfo = decodeAdapterInfo(context, R.array.CallScreen);
				if (decodeInfo != null && decodeInfo.size() > 0) {
					allInfo.addAll(decodeInfo);
				}
				Intent intent = new Intent(Intent.ACTION_CALL_BUTTON);
				ArrayList packageInfoByIntent = getPackageInfoByIntent(context, intent);
				if (packageInfoByIntent != null && packageInfoByIntent.size() > 0) {
					for (ShortCutBaseInfo baseInfo : (ArrayList<ShortCutBaseInfo>) packageInfoByIntent) {
						// Every app that resolves ACTION_CALL_BUTTON is marked excepted. Through
						// resetExceptState, a foreground app matching one of them then cannot
						// count as a call-screen match.
						baseInfo.isExcept = true;
						allInfo.add(baseInfo);
					}
				}
			
			break;

		case CACULATOR:
				ArrayList caculatorDecode = decodeAdapterInfo(context, R.array.Caculator);
				if (caculatorDecode != null && caculatorDecode.size() > 0) {
					allInfo.addAll(caculatorDecode);
				}
			break;
		case CLOCK:
				ArrayList clockDecode = decodeAdapterInfo(context, R.array.Clock);
				if (clockDecode != null && clockDecode.size() > 0) {
					allInfo.addAll(clockDecode);
				}
			break;
			
		case CAMERA:
				ArrayList cameraDecode = decodeAdapterInfo(context, R.array.Camera);
				if (cameraDecode != null && cameraDecode.size() > 0) {
					allInfo.addAll(cameraDecode);
				}
			
			break;
		default:
			break;
		}
		
		return allInfo;
	}
	
	// Entries look like "[!]package[/activity[;activity...]]"; a leading "!" marks an excepted entry
	private static ArrayList decodeAdapterInfo(Context context, int resId) {
		ArrayList ListInfos = null;
		String[] decodeDatas = context.getResources().getStringArray(resId);
		
		if (decodeDatas != null) {
			ListInfos = new ArrayList();
			for (String decodeInfo : decodeDatas) {
				ShortCutBaseInfo baseInfo = new ShortCutBaseInfo();
				decodeInfo = decodeInfo.toString();
				
				if (decodeInfo.startsWith("!")) {
					// replace removes every "!" in the entry, not only the leading one.
					decodeInfo = decodeInfo.replace("!", "");
					baseInfo.isExcept = true;
				}
				
				if (decodeInfo.contains("/")) {
					// Only the parts before and after the first "/" are used. Example:
					// "com.a.b/.Main;.Call" gives package "com.a.b" with activities ".Main" and
					// ".Call".
					String[] temp = decodeInfo.split("/");
					baseInfo.setPackageName(temp[0].trim());
					if (temp[1].contains(";")) {
						String[] temp2 = temp[1].split(";");
						for (String string : temp2) {
							baseInfo.addActivityInfo(string.trim());
						}
						
	
					}else {
						baseInfo.addActivityInfo(temp[1].trim());
					}
				} else {
					baseInfo.setPackageName(decodeInfo.trim());
				}
				ListInfos.add(baseInfo);
			}		
		}
		
		
		return ListInfos;
	}
	

	
	/**
	 * True only when the setting is on and the local time, as HHMM, falls inside the start–end
	 * window. Example: start 2300 and end 700 at 01:30 gives 130 <= 700, so true. Equal start and
	 * end give false.
	 */
	public static boolean isWXRedPocketDisable(Context context) {
		boolean defaultValue = context.getResources().getBoolean(R.bool.settings_we_chat_red_pocket_disable_time);
		boolean value = SettingsConfig.getInstance(context).getBoolean("settings_we_chat_red_pocket_disable_time", defaultValue);
		if (value) {
			int defaultEndTime = context.getResources().getInteger(R.integer.settings_we_chat_red_pocket_disable_time_end);
			int endTime = SettingsConfig.getInstance(context).getInt("settings_we_chat_red_pocket_disable_time_end", defaultEndTime);
			
			int defaultStartTime = context.getResources().getInteger(R.integer.settings_we_chat_red_pocket_disable_time_start);
			int startTime = SettingsConfig.getInstance(context).getInt("settings_we_chat_red_pocket_disable_time_start", defaultStartTime);
			
			java.util.Date date=new java.util.Date();
			// Date.getHours and getMinutes use the default time zone.
			int hour = date.getHours();
			int min = date.getMinutes();
			
			// times are encoded as HHMM; the range may wrap past midnight
			if (endTime > startTime) {
				if (hour * 100 + min >= startTime && hour * 100 + min <= endTime) {
					return true;
				}
			} else if (endTime < startTime) {
				if (hour * 100 + min >= startTime || hour * 100 + min <= endTime) {
					return true;
				}
			}	
		}
		return false;
	}
	
	/**
	 * Returns 0 when the setting cannot be read.
	 */
	private static int getScreenOffTime(Context context) {   
        int screenOffTime = 0;    
        try {    
            screenOffTime = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);    
        } catch (Exception localException) {   
        }   
        return screenOffTime;   
    }  
	
	/**
	 * A failed write is only logged, so the timeout stays as it was.
	 */
	private static void setScreenOffTime(Context context, int paramInt) {   
        try {    
            Settings.System.putInt(context.getContentResolver(),    
            		Settings.System.SCREEN_OFF_TIMEOUT, paramInt);    
        } catch (Exception localException) {    
            localException.printStackTrace(); 
        }    
    }

	
	/**
	 * Acts only while the wake-up notification is posted. A timeout longer than 15000 ms is saved
	 * under SETTINGS_SCREEN_OFF_TIME and replaced by 15000 ms; a shorter or equal one is left
	 * alone. Example: 60000 is saved and 15000 is set.
	 */
	public static void resetScreenOffTimeOut(Context ctx) {
		if (ctx == null) {
			return;
		}
		
		if (SettingsConfig.getInstance(ctx).isWakeUpNotificationPosted()) {
			int current = getScreenOffTime(ctx);
			if (current != mScreenOffTime) {
				if (current <= mScreenOffTime) {
					return;
				}
				
				setScreenOffTime(ctx, mScreenOffTime);
				SettingsConfig.getInstance(ctx).setInt("SETTINGS_SCREEN_OFF_TIME", current);
				// Reads the value back so that resumScreenOffTimeOut compares against what the
				// system actually stored.
				mScreenOffTimeCorrect = getScreenOffTime(ctx);
			}
		}
	}
	
	/**
	 * Restores the saved timeout only when the system still holds the value written by
	 * resetScreenOffTimeOut. It then stores 0, which means nothing is saved, so a second call does
	 * nothing.
	 */
	public static void resumScreenOffTimeOut(Context ctx) {
		if (ctx == null) {
			return;
		}
		
		if (SettingsConfig.getInstance(ctx).isWakeUpNotificationPosted()) {
			int current = getScreenOffTime(ctx);
			if (current != mScreenOffTimeCorrect) {
				return;
			}
			
			int screenOffTimeList = SettingsConfig.getInstance(ctx).getInt("SETTINGS_SCREEN_OFF_TIME", 0);
			if (screenOffTimeList == 0) {
				return;
			}
			
			setScreenOffTime(ctx, screenOffTimeList);
			SettingsConfig.getInstance(ctx).setInt("SETTINGS_SCREEN_OFF_TIME", 0);
		}
	}
	
	/**
	 * Starts from the float-lock setting and forces false on API 21 and up when the system lock is
	 * secure. It then applies the same permission rules as checkFloatIsOpen, except that the
	 * listed manufacturer substring is logged and gives false. On other devices below API 21 the
	 * setting's value is kept.
	 */
	public static boolean isFloatLock(Context context) {
		boolean isFloatLock = SettingsConfig.getInstance(context).getSettingsOpenFloatLock();
		if (VERSION.SDK_INT >= 21 && isAndroidSystemPwd(context)) {
			isFloatLock = false;
		}
		
		if (!isFloatLock) {
			return isFloatLock;
		}
		
		boolean miuiStandard = AdaptationFloatUtil.adaptMiui(context, false);
		int sdkVersion = VERSION.SDK_INT;
		if (miuiStandard) {
			if (sdkVersion >= 19) {
				isFloatLock = (PermsCheckUtils.checkOp(context, 24));
			} else {
				isFloatLock = true;
			}
			return isFloatLock;
		}
		
		if (isFloatLock) {
			if (sdkVersion >= 19) {
				String manufacturer = android.os.Build.MANUFACTURER;
				if (!(new StringBuilder(String.valueOf(manufacturer)).toString().toLowerCase().contains("ouki"))) {
					if (sdkVersion >= 21) {
						isFloatLock = PermsCheckUtils.checkOp(context, 24);
					} 
				}else {
					Log.e(TAG, " lowManufacturer.contains ouki ");
					isFloatLock = false;
				}
			}
		}
		
		return isFloatLock;
	}

	/**
	 * result is true when the foreground matches a target. The list may be null when monitoring
	 * stops without data.
	 */
	public interface ActivityMonitorCallback {
		/**
		 * @param result
		 * @param shortCutInfos is the activity info
		 */
		public void onResult(boolean result, ArrayList shortCutInfos);
			
	}

	public enum AdapterType {NONE, CALL_SCREEN, CACULATOR, CLOCK, CAMERA};

	/**
	 * Polls the foreground on a Timer. Before the first match it waits up to 3 s, treating the
	 * system app chooser as a match when there are several targets, and then reports false and
	 * stops. After the first match it reports the result on every run while the lock view is
	 * hidden.
	 */
	static class ActivityMonitorTask extends TimerTask {
		ArrayList mShortCutInfos;
		/**
		 * Becomes true at the first match and stays true, so leaving the target later reports
		 * false on each run instead of ending the monitor.
		 */
		boolean startFlag = false;
		Context mContext;
		ActivityMonitorCallback mCallback;
		/**
		 * Stands for the system app chooser: package "android" with ResolverActivity.
		 */
		ShortCutBaseInfo mSelectorInfo = new ShortCutBaseInfo();
		String[] selectorActivity = new String[] { 
				"com.android.internal.app.ResolverActivity", 
				};
		
		/**
		 * Set on the first run without a match; the 3 s grace period is measured from it.
		 */
		long startTime = 0;
		public ActivityMonitorTask(Context ctx, ArrayList shortCutInfos, ActivityMonitorCallback callback) {
			mContext = ctx;
			mShortCutInfos = shortCutInfos;
			mCallback = callback;
			mSelectorInfo.setPackageName("android");
			mSelectorInfo.addActivityInfo("com.android.internal.app.ResolverActivity");
		}
		
		public void forceCancel() {
			if (mCallback != null && mHideLockView) {
				mCallback.onResult(false, null);
				stopAppMonitor();
			}
		}
		
		
		@Override
		public void run() {
			// A null target list reports false and stops at once.
			if (this.mShortCutInfos == null) {
				if (mCallback != null && mHideLockView) {
					mCallback.onResult(false, null);
				}
				stopAppMonitor();
				return;
			}
			
			int sdkVersion = VERSION.SDK_INT;
			if (this.mContext != null) {
				ArrayList curBaseInfos = getTopPackageInfo(mContext, 0);
				boolean isTarget = isTargetApp(this.mShortCutInfos, curBaseInfos);
				
				if (!isTarget && curBaseInfos.size() > 0) {
					ShortCutBaseInfo preInfo = (ShortCutBaseInfo) curBaseInfos.get(0);
					if (preInfo != null) {
						CommonDebugControl.getInstance().LOG_E(LockControl.TAG, "isTargetPackage",
								"curBaseInfos.PackageName = " + preInfo.getPackageName() +
								";curBaseInfos.activitys = " + preInfo.getAllActivityInfos());
					}
				}
				if (startFlag == false && isTarget == false) {
					// the system app chooser is showing
					if (mShortCutInfos.size() > 1 && isTargetApp(mSelectorInfo, curBaseInfos)) {
						if (mCallback != null && mHideLockView) {
							mCallback.onResult(true, curBaseInfos);
						} else {
							stopAppMonitor();
						}
					} else {
						if (startTime == 0) {
							startTime = System.currentTimeMillis();
						}
						// Example: with ticks every 100 ms, about 31 ticks after startTime pass
						// before false is reported and the monitor stops.
						if ((System.currentTimeMillis() - startTime > 3000)) {
							if (mCallback != null && mHideLockView) {
								mCallback.onResult(isTarget, curBaseInfos);
							}
							
							stopAppMonitor();
						}
					}
				} else {
					startFlag = true;
					if (mCallback != null && mHideLockView) {
						if (isTarget == false && curBaseInfos.size() > 0) {
							ShortCutBaseInfo preInfo = (ShortCutBaseInfo) curBaseInfos.get(0);
							if (preInfo != null) {
								CommonDebugControl.getInstance().LOG_E(LockControl.TAG, "isTargetPackage",
										"curBaseInfos.PackageName = " + preInfo.getPackageName() +
										";curBaseInfos.activitys = " + preInfo.getAllActivityInfos());
							}
						}
						mCallback.onResult(isTarget, curBaseInfos);
					} else {
						stopAppMonitor();
					}
				}
			}
		}
		
	}

	/**
	 * Background poller that checks the foreground every 100 ms for at most 5 s from construction.
	 * It marks excepted foreground entries as it goes and hands the outcome to the callback on the
	 * main thread in onPostExecute.
	 */
	static class CheckTask extends AsyncTask<String, Void, Boolean>{
		ArrayList mShortCutInfos;
		ActivityMonitorCallback mCallback;
		ArrayList curBaseInfos;
		Context mContext;
		/**
		 * Shared by every CheckTask. It is false while doInBackground runs, which makes
		 * startCheckTask refuse new work, and it becomes true again after completion, cancellation
		 * or an interrupt.
		 */
		public static boolean mCheckTaskFlag = true;
		/**
		 * Also passed as beginTime, so the usage-stats query starts at the moment the task was
		 * created.
		 */
		long startTime = 0;
		public CheckTask(Context ctx, ArrayList shortCutInfos, ActivityMonitorCallback callback) {
			this.mContext = ctx;
			this.mShortCutInfos = shortCutInfos;
			this.mCallback = callback;
			
			clearLockPackage(this.mShortCutInfos, mContext);
			
			if (startTime == 0) {
				startTime = System.currentTimeMillis();
			}
		}

		/**
		 * Removes non-excepted entries naming this app's own package, so this app in the
		 * foreground is not counted as a target. Excepted entries for its own package are kept.
		 */
		private void clearLockPackage(ArrayList list, Context ctx) {
			if (list == null) {
				return;
			}
			
			Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				ShortCutBaseInfo baseInfo = (ShortCutBaseInfo) iterator.next();
				CommonDebugControl.getInstance().LOG_E(LockControl.TAG, "clearLockPackage", "isExcept = " + baseInfo.isExcept + ";baseInfo.PackageName = " + baseInfo.getPackageName()
						+ ";Activity = " + baseInfo.getAllActivityInfos() + "---------------------------");
				if (!baseInfo.isExcept) {
					if (baseInfo.getPackageName() != null && baseInfo.getPackageName().equals(ctx.getPackageName())) {
						iterator.remove();
					}	
				}

			}
			
		}

		@Override
		protected Boolean doInBackground(String... params) {
			mCheckTaskFlag = false;
			// With no callback it returns false at once, and onPostExecute still sets the flag
			// back to true.
			if (mCallback == null) {
				return false;
			}
			boolean result = false;
			while (!this.isCancelled()) {
				try {
					curBaseInfos = getTopPackageInfo(this.mContext, startTime);
					resetExceptState(this.mShortCutInfos, curBaseInfos);
					
					result = isTargetApp(this.mShortCutInfos, curBaseInfos);
					if (result == true) {
						if (VERSION.SDK_INT >= 21) {
							// On API 21 and up the foreground entries carry no activity names, so
							// the callback gets the target list instead.
							curBaseInfos = mShortCutInfos;
						}

						break;
					}
					
					if ((System.currentTimeMillis() - startTime) > 5000) {
						return false;
					}
					Thread.sleep(100);
				} catch (InterruptedException e) {
					mCheckTaskFlag = true;
				}
				
			}
			
			return result;
		}
		
		@Override
		protected void onCancelled() {
			CommonDebugControl.getInstance().LOG_E(LockControl.TAG, "onCancelled", "checkTask  cancel");
			mCheckTaskFlag = true;
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// On a match, if any entry's activities contain either of the two listed full-screen
			// call activities, the callback gets the target list; otherwise it gets curBaseInfos.
			// On a miss it gets the last foreground list.
			if (curBaseInfos != null && curBaseInfos.size() > 0) {
				ShortCutBaseInfo preInfo = (ShortCutBaseInfo) curBaseInfos.get(0);
				if (preInfo != null) {
					CommonDebugControl.getInstance().LOG_E(LockControl.TAG, "onPostExecute", "result = " + result);
					CommonDebugControl.getInstance().LOG_E(LockControl.TAG, "onPostExecute",
							"curBaseInfos.PackageName = " + preInfo.getPackageName() +
							";curBaseInfos.activitys = " + preInfo.getAllActivityInfos());
				}
			}
			
			// Comparing only when result is non-null avoids unboxing a null Boolean.
			if (result != null && result == true) {
				if (mCallback != null) {
					boolean isFullScreen = false;
					for (Object object : curBaseInfos) {
						ShortCutBaseInfo baseInfo = (ShortCutBaseInfo) object;
						if (baseInfo != null && (baseInfo.getAllActivityInfos().contains("com.tencent.av.ui.VideoInviteFull")
								|| baseInfo.getAllActivityInfos().contains("com.tencent.av.ui.AVActivity"))) {
							isFullScreen = true;
						}
					}
					
					if (isFullScreen) {
						mCallback.onResult(true, mShortCutInfos);	
					} else {
						mCallback.onResult(true, curBaseInfos);
					}
					
				}
				
			} else {
				if (mCallback != null) {
					mCallback.onResult(false, curBaseInfos);
				}
			}
			
			mCheckTaskFlag = true;
			super.onPostExecute(result);
		}
		
		
	}

}
