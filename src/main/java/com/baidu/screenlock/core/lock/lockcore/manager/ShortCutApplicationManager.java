/*
 * Opens the lock screen's shortcut targets and reports which package and activities each launch
 * reached. These include the flashlight, this app's own settings and guide screens, system
 * settings, alarm, camera, calculator, call log, messages, notifications, weather and wallpaper
 * actions. safeToStartShortCutApplication carries the type name to ShortCutActivity inside an
 * intent. startShortCutApplicationFromActivity reads that name back from a bundle, dispatches
 * through startShortCutApplication to a per-type starter, and broadcasts the returned
 * ShortCutBaseInfo list. Starters describe their target through LockControl.getAdapterData or
 * LockControl.getPackageInfoByIntent. The start*Set and startApplicationDetails helpers instead
 * return a two-element package/activity name array. All members are static.
 */
package com.baidu.screenlock.core.lock.lockcore.manager;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.Toast;

import com.baidu.passwordlock.notification.NotificationMgr;
import com.baidu.passwordlock.theme.WallPaperLoader;
import com.baidu.passwordlock.util.CharLockShareUtils;
import com.baidu.passwordlock.util.CharLockShareUtils.LockShareType;
import com.baidu.screenlock.adaptation.util.AdaptationPackageUtil;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.lock.activity.FlashLightActivity;
import com.baidu.screenlock.core.lock.activity.ShortCutActivity;
import com.baidu.screenlock.core.lock.lockcore.manager.LockControl.AdapterType;
import com.baidu.screenlock.core.lock.switchproxy.SwitchProxy;
import com.baidu.screenlock.core.lock.utils.WeatherUtil;
import com.nd.hilauncherdev.common.util.FileUtil;
import com.nd.hilauncherdev.common.util.IntentUtil;
import com.nd.hilauncherdev.common.util.ThreadUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 所有应用的快捷方式统一定义与启动入口在此 <li>ShortCutType.FLASHLIGHT 手电筒 <li>
 * ShortCutType.HOMESETTINGS 打开主设置页 <li>
 * ShortCutType.GUIDDIALOG 弹出引导页 <li>
 * ShortCutType.WALLPAPER_SETTING 打开锁屏的壁纸设置 <li>
 * ShortCutType.SHARE_WALLPAPER 分享壁纸 <li>
 * ShortCutType.SET_DES_WALLPAPER 设置手机桌面为这个壁纸 <li>
 * ShortCutType.NETWORK 设置系统网络设置 <li>
 * ShortCutType.AIRPLANE 设置系统飞行模式 <li>
 * ShortCutType.CACULATOR 系统计算器 <li>
 * ShortCutType.ALARM 系统闹钟 <li>
 * ShortCutType.CAMERA 系统相机 <li>
 * ShortCutType.MISS_SMS 系统短信查看 <li>
 * ShortCutType.MISS_CALL 系统电话记录查看 <li>
 * ShortCutType.NOTIFICATION 打开通知 <li>
 * ShortCutType.WEATHER 天气与城市列表 <li> ShortCutType.EXPANDEDVIEW_ZERO
 * 展示区域零屏
 */
public class ShortCutApplicationManager {
	/**
	 * Broadcast action sent by startShortCutApplicationFromActivity after a starter returns a
	 * non-empty list, with that list under EXTRAS_SHORTCUT_INFOS.
	 */
	public static final String ACTION_START_SHORTCUT = "Action_StartShortCutApplication";
	public static final String EXTRAS_SHORTCUT_INFOS = "EXTRA_PACKAGE_SHORTCUT";
	/**
	 * Bundle key holding the ShortCutType constant name, written with toString and read back with
	 * Enum.valueOf, so the two must match exactly.
	 */
	public static final String EXTRAS_SHORTCU_TTYPE = "shortcuttype";
	/**
	 * Long handle passed to NotificationMgr.openNotification; the value -1 skips opening.
	 */
	public static final String EXTRAS_SHORTCU_NOTIFICATION_PENDINGINTENT = "pendingintent";
	public static final String EXTRAS_SHORTCU_NOTIFICATION_PKGNAME = "pkgname";
	/**
	 * Serializable list of ShortCutBaseInfo that startNotification returns unchanged as its
	 * report.
	 */
	public static final String EXTRAS_SHORTCU_NOTIFICATION_BASEINFOS = "notification_baseinfos";
	/**
	 * Selects the weather screen; startWeather acts only on the values
	 * EXTRAS_SHORTCU_WEATHER_DETAIL and EXTRAS_SHORTCU_WEATHER_LOCATION.
	 */
	public static final String EXTRAS_SHORTCU_WEATHER = "weathertype";
	public static final String EXTRAS_SHORTCU_WEATHER_DETAIL = "detail";
	public static final String EXTRAS_SHORTCU_WEATHER_LOCATION = "location";
	/**
	 * Component and extra keys used only below API 9 by startApplicationDetails; APP_PKG_NAME_22
	 * is chosen on API 8 and APP_PKG_NAME_21 otherwise.
	 */
	private static final String APP_DETAILS_CLASS_NAME = "com.android.settings.InstalledAppDetails";
	private static final String APP_DETAILS_PACKAGE_NAME = "com.android.settings";
	private static final String APP_PKG_NAME_22 = "pkg";
	private static final String APP_PKG_NAME_21 = "com.android.settings.ApplicationPkgName";
	/**
	 * URI scheme for the package URI that adaptMI builds around this app's own package name.
	 */
	private static final String SCHEME = "package";
	/**
	 * Constant names travel inside intents as strings, so renaming one breaks
	 * startShortCutApplicationFromActivity for intents already built. NONE has no case in the
	 * dispatcher and yields a null report.
	 */
	public static enum ShortCutType {
		NONE, FLASHLIGHT, HOMESETTINGS, GUIDDIALOG, WALLPAPER_SETTING, SHARE_WALLPAPER, SET_DES_WALLPAPER, NETWORK, AIRPLANE, CACULATOR, ALARM, CAMERA, MISS_SMS, MISS_CALL, NOTIFICATION, WEATHER, EXPANDEDVIEW_ZERO

	}

	/**
	 * Describes one launch target: a package name plus an optional list of activity entries. The
	 * home settings and guide starters store wildcard patterns rather than single class names. It
	 * is Serializable so lists of it can ride in broadcast extras and bundles.
	 */
	public static class ShortCutBaseInfo implements Serializable {
		private static final long serialVersionUID = 3024580307061723534L;
		private String mPackageName;
		/**
		 * Created lazily on the first add; until then every accessor treats the missing list as
		 * empty.
		 */
		private List<String> mActivityInfos;
		public boolean isExcept = false;

		public void addActivityInfo(String info) {
			if (mActivityInfos == null) {
				mActivityInfos = new ArrayList<String>();
			}
			mActivityInfos.add(info);
		}

		public void clearActivityInfo() {
			if (mActivityInfos != null) {
				mActivityInfos.clear();
			}
		}

		/**
		 * Returns an empty string when the list is absent or the index is past its end; a negative
		 * index is not guarded and would throw.
		 */
		public String getActivityInfo(int index) {
			if (mActivityInfos != null && index < mActivityInfos.size()) {
				return mActivityInfos.get(index);
			}
			return "";
		}

		public int getActivityInfoSize() {
			if (mActivityInfos != null) {
				return mActivityInfos.size();
			}
			return 0;
		}

		/**
		 * Returns the live list, or null before any add, so callers may mutate this object's state
		 * through it.
		 */
		public List<String> getActivityInfos() {
			return mActivityInfos;
		}

		/**
		 * Joins entries with '|' and strips the trailing separator by appending ';' and removing
		 * "|;". For ["a","b"] the builder holds "a|b|;", which becomes "a|b". For an empty or
		 * absent list it holds ";" and returns ";" unchanged.
		 */
		public String getAllActivityInfos() {
			StringBuilder builder = new StringBuilder();
			builder.append("");
			if (mActivityInfos != null) {
				Iterator<String> iterator = mActivityInfos.iterator();
				while (iterator.hasNext()) {
					String info = iterator.next();
					builder.append(info).append("|");
				}
			}
			builder.append(";");
			String res = builder.toString();
			if (res != null) {
				return res.replace("|;", "");
			}
			return res;
		}

		public String getPackageName() {
			return mPackageName;
		}

		public void removeActivityInfo(String info) {
			if (mActivityInfos != null) {
				mActivityInfos.remove(info);
			}
		}

		public void setPackageName(String packageName) {
			mPackageName = packageName;
		}
	}

	public static void closeFlashLight(Context context) {
		FlashLightActivity.closeFlashLight(context);
	}

	/*
	 * 悬浮窗口通用适配
	 */
	private static Intent floatAdapt(Context context) {
		// Walks the FloatSet string array, where each item is "package/class". It returns the
		// first entry whose activity AdaptationPackageUtil reports as enabled, with NEW_TASK set,
		// or null if none qualifies. Items that do not split into exactly two parts are skipped,
		// and an exception on one item moves on to the next.
		Intent floatIntent = null;
		try {
			String[] floatComponent = context.getResources().getStringArray(R.array.FloatSet);
			if (floatComponent != null) {
				for (int i = 0; i < floatComponent.length; i++) {
					String[] tempComponent = floatComponent[i].split("/");
					if (tempComponent != null && tempComponent.length == 2) {
						Intent tempFloatIntent = new Intent();
						tempFloatIntent.setComponent(new ComponentName(tempComponent[0], tempComponent[1]));
						tempFloatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try {
							if (AdaptationPackageUtil.isActivityEnable(context, tempFloatIntent)) {
								floatIntent = tempFloatIntent;
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		return floatIntent;
	}

	/**
	 * Resolves the alarm app in three stages. First, an adapter entry whose explicit component
	 * exists; second, any adapter package with a launch intent; last, the generic alarm action. It
	 * reports the resolved packages with their activity lists cleared and starts the intent only
	 * when needOpen is true.
	 */
	public static ArrayList getAlarmInfo(Context context,boolean needOpen) {
		ArrayList info = new ArrayList();
		ArrayList<ShortCutBaseInfo> result = LockControl.getAdapterData(context, AdapterType.CLOCK);
		PackageManager packageManager = context.getPackageManager();
		Intent launchIntent = new Intent();
		boolean hasActivity = false;
		for (ShortCutBaseInfo base : result) {
			try {
				ComponentName cn = new ComponentName(base.getPackageName(), base.getActivityInfo(0));
				// Called only to confirm the component exists. NameNotFoundException moves to the
				// next candidate, and a null package or class makes ComponentName throw
				// NullPointerException, which is also skipped.
				packageManager.getActivityInfo(cn, 0);
				Intent tempLaunchIntent = new Intent();
				tempLaunchIntent.setClassName(base.getPackageName(), base.getActivityInfo(0));
				if (tempLaunchIntent != null) {
					hasActivity = true;
					launchIntent = tempLaunchIntent;
					break;
				}
			} catch (PackageManager.NameNotFoundException e) {
				continue;
			} catch (NullPointerException e) {
				continue;
			}
		}
		if (!hasActivity) {
			for (ShortCutBaseInfo base : result) {
				try {
					Intent tempLaunchIntent = packageManager.getLaunchIntentForPackage(base.getPackageName());
					if (tempLaunchIntent != null) {
						hasActivity = true;
						launchIntent = tempLaunchIntent;
						break;
					}
				} catch (Exception e) {
					continue;
				}
			}
		}

		if (!hasActivity) {
			// ACTION_SHOW_ALARMS exists from API 19, so older releases fall back to
			// ACTION_SET_ALARM.
			if (Build.VERSION.SDK_INT >= 19) {
				launchIntent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
			} else {
				launchIntent = new Intent(AlarmClock.ACTION_SET_ALARM);
			}
		}
		if (launchIntent != null) {
			ArrayList launchIntentPackageInfo = LockControl.getPackageInfoByIntent(context, launchIntent);
			if (launchIntentPackageInfo != null && launchIntentPackageInfo.size() > 0) {
				for (Object o : launchIntentPackageInfo) {
					((ShortCutBaseInfo) o).clearActivityInfo();
					info.add(o);
				}
			}
		}
		if (needOpen) {
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			IntentUtil.startActivitySafely(context, launchIntent);
		}
		return info;
	}

	/**
	 * 安全方式启动应用的快捷入口
	 *
	 * @param type
	 *            : 想要打开的快捷应用由type 描述应用的具体意义，由上面常量类型标示
	 * @param context
	 *            : 上下文环境（解锁）
	 * @param bundle
	 *            : type 子要传入的其他参数
	 */
	public static void safeToStartShortCutApplication(Context context, ShortCutType type, Bundle bundle) {
		// Starts ShortCutActivity instead of the target, carrying the type as its enum name.
		// Bundle extras are merged afterwards, so a "shortcuttype" key inside bundle would replace
		// the type written here.
		Intent intent = new Intent();
		intent.setClass(context, ShortCutActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(EXTRAS_SHORTCU_TTYPE, type.toString());
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}

	/**
	 * Starts the airplane mode settings first, then reports whatever LockControl resolves for the
	 * same intent; the report is empty when nothing resolves.
	 */
	private static ArrayList startAirPlaneSetting(Context context) {
		ArrayList info = new ArrayList();
		Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
		IntentUtil.startActivitySafely(context, intent);
		ArrayList launchIntentPackageInfo = LockControl.getPackageInfoByIntent(context, intent);
		if (launchIntentPackageInfo != null && launchIntentPackageInfo.size() > 0) {
			info.addAll(launchIntentPackageInfo);
		}
		return info;
	}

	private static ArrayList startAlarm(Context context) {
		return getAlarmInfo(context, true);
	}

	/**
	 * Opens the system details page for pkgName. It uses the public action with a package: URI on
	 * API 9 and above, and the explicit settings component with an extra otherwise. It returns the
	 * package and first activity of the first non-null resolved entry. names[1] stays null when
	 * that entry has no activities. Any exception, including a failed startActivity, yields null.
	 */
	public static String[] startApplicationDetails(Context context, String pkgName) {
		try {
			Intent intent = new Intent();
			final int apiLevel = Build.VERSION.SDK_INT;
			if (apiLevel >= 9) {// 2.3（ApiLevel 9）以上，使用SDK提供的接口
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.parse("package:" + pkgName);
				intent.setData(uri);
			} else {// 2.3以下，使用非公开的接口（查看InstalledAppDetails源码）
				// 2.2和2.1中，InstalledAppDetails使用的APP_PKG_NAME不同。
				String actionName = Build.VERSION.SDK_INT == 8 ? APP_PKG_NAME_22 : APP_PKG_NAME_21;
				intent.setAction(Intent.ACTION_VIEW);
				intent.setClassName(APP_DETAILS_PACKAGE_NAME, APP_DETAILS_CLASS_NAME);
				intent.putExtra(actionName, pkgName);
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);

			String[] names = new String[2];

			ArrayList launchIntentPackageInfo = LockControl.getPackageInfoByIntent(context, intent);
			if (launchIntentPackageInfo != null && launchIntentPackageInfo.size() > 0) {
				for (Object o : launchIntentPackageInfo) {
					if (o == null){
							continue;
					}
					names[0] = ((ShortCutBaseInfo) o).getPackageName();
					if (((ShortCutBaseInfo) o).getActivityInfoSize() > 0) {
						names[1] = ((ShortCutBaseInfo) o).getActivityInfo(0);
					}
					return names;
				}
			}

		} catch (Exception e) {
			// 抛出异常，说明系统中不存在对应的Activity
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Picks the calculator from the adapter list. The loop does not break, so the last enabled
	 * entry wins: if entries A and B are both enabled, B's component is used. The report holds
	 * only the package name; when nothing matches, or on any exception, a centered short toast is
	 * shown instead.
	 */
	private static ArrayList startCaculator(Context context) {
		ArrayList info = new ArrayList();
		ArrayList<ShortCutBaseInfo> result = LockControl.getAdapterData(context, AdapterType.CACULATOR);
		Intent caculaIntent = new Intent();
		try {
			for (ShortCutBaseInfo base : result) {
				if (AdaptationPackageUtil.isApplicationEnable(context, base.getPackageName())) {
					caculaIntent.setClassName(base.getPackageName(), base.getActivityInfo(0));
				}
			}
			if (caculaIntent.getComponent() != null) {
				ShortCutBaseInfo bInfo = new ShortCutBaseInfo();
				bInfo.setPackageName(caculaIntent.getComponent().getPackageName());
				info.add(bInfo);
			}
			if (info != null && info.size() > 0) {
				// A non-Activity context cannot start an activity without NEW_TASK, so the flag is
				// added only in that case.
				if (!(context instanceof Activity)) {
					caculaIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				IntentUtil.startActivitySafely(context, caculaIntent);
			} else {
				Toast toast = Toast.makeText(context, "没有找到计算器！", Toast.LENGTH_SHORT);
				if (toast != null) {
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}

		} catch (Exception e) {
			Toast toast = Toast.makeText(context, "没有找到计算器！", Toast.LENGTH_SHORT);
			if (toast != null) {
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}

			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Uses the same explicit-component search as getAlarmInfo and falls back to the still-image
	 * camera action. It always starts the chosen intent with NEW_TASK and RESET_TASK_IF_NEEDED,
	 * then submits a "Camera" analytics event in addition to the dispatcher's own event.
	 */
	public static ArrayList startCamera(Context context) {
		ArrayList info = new ArrayList();
		ArrayList<ShortCutBaseInfo> result = LockControl.getAdapterData(context, AdapterType.CAMERA);
		PackageManager packageManager = context.getPackageManager();
		Intent launchIntent = new Intent();
		boolean hasActivity = false;
		for (ShortCutBaseInfo base : result) {
			try {
				ComponentName cn = new ComponentName(base.getPackageName(), base.getActivityInfo(0));
				packageManager.getActivityInfo(cn, 0);
				Intent tempLaunchIntent = new Intent();
				tempLaunchIntent.setClassName(base.getPackageName(), base.getActivityInfo(0));
				if (tempLaunchIntent != null) {
					hasActivity = true;
					launchIntent = tempLaunchIntent;
					break;
				}
			} catch (PackageManager.NameNotFoundException e) {
				continue;
			} catch (NullPointerException e) {
				continue;
			}
		}
		if (!hasActivity) {
			launchIntent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);

		}
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		IntentUtil.startActivitySafely(context, launchIntent);
		if (hasActivity) {
			// When an explicit component was found, the report is the whole adapter list with its
			// activity entries, not only the launched candidate.
			info.addAll(result);
		} else if (launchIntent != null) {
			ArrayList launchIntentPackageInfo = LockControl.getPackageInfoByIntent(context, launchIntent);
			if (launchIntentPackageInfo != null && launchIntentPackageInfo.size() > 0) {
				for (Object o : launchIntentPackageInfo) {
					((ShortCutBaseInfo) o).clearActivityInfo();
					info.add(o);
				}
			}
		}
		HiAnalytics.instance(context).submitEvent(context, 39900216, "Camera");
		return info;
	}

	/**
	 * Starts the Intent stored under "intent" in bundle. setFlags replaces any flags it carried
	 * with NEW_TASK alone. The method always returns null, so startShortCutApplicationFromActivity
	 * sends no broadcast and returns false.
	 */
	public static ArrayList startExpandedView_Zero(Context context, Bundle bundle) {
		if (bundle != null && context != null) {
			Intent intent = bundle.getParcelable("intent");
			if (intent != null) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
		return null;
	}

	/**
	 * Toggles the flashlight. When FlashLightActivity.isFlashLight is set, it turns the light off
	 * and returns null, so no broadcast follows. Otherwise it switches the light on through
	 * SwitchProxy and reports this app's package with the FlashLightActivity class name.
	 */
	private static ArrayList startFlashLight(Context context) {
		ArrayList info = new ArrayList();
		if (FlashLightActivity.isFlashLight) {
			closeFlashLight(context);
			info = null;
		} else {
			SwitchProxy.getInstance().functionalSwitch(context, 4);
			String mPackage = context.getPackageName();
			String flashLightActivity = FlashLightActivity.class.getName();
			ShortCutBaseInfo bInfo = new ShortCutBaseInfo();
			bInfo.setPackageName(mPackage);
			bInfo.addActivityInfo(flashLightActivity);
			info.add(bInfo);

		}
		return info;
	}

	/**
	 * Tries adaptMI first, then the FloatSet list, and returns null when neither yields an intent.
	 * With needStart false it only computes the package/activity pair, taken the same way as in
	 * startApplicationDetails.
	 */
	public static String[] startFloatSet(Context context, boolean needStart) {
		try {
			Intent floatIntent = adaptMI(context);
			if (floatIntent == null) {
				floatIntent = floatAdapt(context);
			}
			if (floatIntent == null) {
				return null;
			}

			floatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (needStart) {
				context.startActivity(floatIntent);
			}

			String[] names = new String[2];

			ArrayList launchIntentPackageInfo = LockControl.getPackageInfoByIntent(context, floatIntent);
			if (launchIntentPackageInfo != null && launchIntentPackageInfo.size() > 0) {
				for (Object o : launchIntentPackageInfo) {
					if (o == null) {
						continue;
					}
					names[0] = ((ShortCutBaseInfo) o).getPackageName();
					if (((ShortCutBaseInfo) o).getActivityInfoSize() > 0) {
						names[1] = ((ShortCutBaseInfo) o).getActivityInfo(0);
					}
					return names;
				}
			}
		} catch (Exception e) {
			// 抛出异常，说明系统中不存在对应的Activity
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Opens the guide dialog activity in this app's package. The report holds the pattern
	 * "GuidDialogActivity*" rather than a full class name. The component is set from context, so
	 * getComponent is non-null here.
	 */
	private static ArrayList startGuidDialog(Context context) {
		ArrayList info = new ArrayList();
		Intent guidIntent = new Intent();
		guidIntent.setClassName(context, "com.baidu.screenlock.lockcore.manager.GuidDialogActivity");
		ShortCutBaseInfo bInfo = new ShortCutBaseInfo();
		bInfo.setPackageName(guidIntent.getComponent().getPackageName());
		bInfo.addActivityInfo("GuidDialogActivity*");
		info.add(bInfo);	
		if (!(context instanceof Activity)) {
			guidIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		IntentUtil.startActivitySafely(context, guidIntent);

		return info;
	}

	/**
	 * Opens this app's home settings screen and reports a wildcard entry covering the whole
	 * settings package rather than the single activity.
	 */
	private static ArrayList startHomeSettings(Context context) {
		ArrayList info = new ArrayList();
		Intent homeSettingsIntent = new Intent();
		homeSettingsIntent.setClassName(context, "com.baidu.screenlock.settings.HomeSettingActivity");
		ShortCutBaseInfo bInfo = new ShortCutBaseInfo();
		bInfo.setPackageName(homeSettingsIntent.getComponent().getPackageName());
		bInfo.addActivityInfo("com.baidu.screenlock.settings.*");
		info.add(bInfo);	
		if (!(context instanceof Activity)) {
			homeSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		IntentUtil.startActivitySafely(context, homeSettingsIntent);
		return info;
	}

	/**
	 * Opens the call log by MIME type with ACTION_VIEW, reports what that intent resolves to, and
	 * submits a "missCall" analytics event.
	 */
	private static ArrayList startMissCall(Context context) {
		ArrayList info = new ArrayList();
		Intent callIntent = new Intent(Intent.ACTION_VIEW);
		callIntent.setType("vnd.android.cursor.dir/calls");
		callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		IntentUtil.startActivitySafely(context, callIntent);
		ArrayList launchIntentPackageInfo = LockControl.getPackageInfoByIntent(context, callIntent);
		if (launchIntentPackageInfo != null && launchIntentPackageInfo.size() > 0) {
			info.addAll(launchIntentPackageInfo);
		}
		HiAnalytics.instance(context).submitEvent(context, 39900216, "missCall");
		return info;
	}

	/**
	 * Opens the messaging list. Intent.setType clears the data URI set just before it, so
	 * resolution uses the action and MIME type alone.
	 */
	private static ArrayList startMissSms(Context context) {
		ArrayList info = new ArrayList();
		Intent smsIntent = new Intent(Intent.ACTION_MAIN);
		smsIntent.setData(Uri.parse("content://mms-sms/"));
		smsIntent.setType("vnd.android-dir/mms-sms");
		smsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		IntentUtil.startActivitySafely(context, smsIntent);
		ArrayList launchIntentPackageInfo = LockControl.getPackageInfoByIntent(context, smsIntent);
		if (launchIntentPackageInfo != null && launchIntentPackageInfo.size() > 0) {
			info.addAll(launchIntentPackageInfo);
		}
		HiAnalytics.instance(context).submitEvent(context, 39900216, "missSms");
		return info;
	}

	/**
	 * Opens the data roaming settings by default. On devices whose manufacturer string matches the
	 * one tested below, it swaps in an explicit data usage screen.
	 */
	private static ArrayList startNetWorkSetting(Context context) {
		ArrayList info = new ArrayList();

		Intent netWorkIntent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);

		// 华为机型优先使用数据使用设置页
		if ("HUAWEI".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
			ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity");
			Intent intent = new Intent();
			intent.setComponent(cn);
			// The explicit component replaces the default only when LockControl resolves it to at
			// least one entry, so devices lacking it keep the roaming settings action.
			ArrayList launchIntentPackageInfo = LockControl.getPackageInfoByIntent(context, intent);
			if (launchIntentPackageInfo != null && launchIntentPackageInfo.size() != 0) {
				netWorkIntent = intent;
			}
		}

		IntentUtil.startActivitySafely(context, netWorkIntent);
		ArrayList launchIntentPackageInfo = LockControl.getPackageInfoByIntent(context, netWorkIntent);
		if (launchIntentPackageInfo != null && launchIntentPackageInfo.size() > 0) {
			info.addAll(launchIntentPackageInfo);
		}
		return info;
	}

	/**
	 * bundle must be non-null. A missing pendingintent key reads as 0, not -1, so opening is still
	 * attempted. After an open, a null list becomes an empty one, which
	 * startShortCutApplicationFromActivity still treats as failure because it needs size > 0.
	 */
	public static ArrayList startNotification(Context context, Bundle bundle) {
		long pendingintent = bundle.getLong(EXTRAS_SHORTCU_NOTIFICATION_PENDINGINTENT);
		ArrayList base_info = (ArrayList) bundle.getSerializable(EXTRAS_SHORTCU_NOTIFICATION_BASEINFOS);
		if (pendingintent != -1) {
			NotificationMgr.getInstance(context).openNotification(pendingintent);
			if (base_info == null) {
				base_info = new ArrayList();
			}
		}
		return base_info;
	}

	/**
	 * Builds the notification listener settings intent by its action string and returns the
	 * package/activity pair it resolves to, or null if nothing resolves or an exception is thrown.
	 */
	public static String[] startNotificationSet(Context context, boolean needStart) {
		try {
			Intent notificationIntent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (needStart) {
				context.startActivity(notificationIntent);
			}

			String[] names = new String[2];

			ArrayList launchIntentPackageInfo = LockControl.getPackageInfoByIntent(context, notificationIntent);
			if (launchIntentPackageInfo != null && launchIntentPackageInfo.size() > 0) {
				for (Object o : launchIntentPackageInfo) {
					if (o == null) {
						continue;
					}
					names[0] = ((ShortCutBaseInfo) o).getPackageName();
					if (((ShortCutBaseInfo) o).getActivityInfoSize() > 0) {
						names[1] = ((ShortCutBaseInfo) o).getActivityInfo(0);
					}
					return names;
				}
			}
		} catch (Exception e) {
			// 抛出异常，说明系统中不存在对应的Activity
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sets the current lock image as the home wallpaper on a worker thread and returns an empty
	 * list at once. The dispatcher therefore never broadcasts for this type, even when the
	 * wallpaper is later set.
	 */
	private static ArrayList startSetDesWallPaper(final Context context) {
		ArrayList info = new ArrayList();
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				String localPath = LockBackgroundManager.getCurrentImgLocalPath(context);
				if (FileUtil.exists(localPath)) {
					WallpaperManager mWallManager = WallpaperManager.getInstance(context);
					Bitmap bitmap = BitmapFactory.decodeFile(localPath);
					try {
						mWallManager.setBitmap(bitmap);
						// The success toast is posted to the main looper because this code runs on
						// the ThreadUtil worker.
						Handler mMainHandler = new Handler(Looper.getMainLooper());
						mMainHandler.post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(context, R.string.zns_pic_set_des_wallpaper_success, Toast.LENGTH_SHORT).show();
							}
						});
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});
		return info;
	}

	/**
	 * Checks for the current image on the calling thread. It then copies the image to share.jpg in
	 * the wallpaper cache directory on a worker thread and shares that copy. The returned list is
	 * always empty.
	 */
	private static ArrayList startShareWallPaper(final Context context) {
		ArrayList info = new ArrayList();
		final String localPath = LockBackgroundManager.getCurrentImgLocalPath(context);
		if (FileUtil.exists(localPath)) {
			ThreadUtil.execute(new Runnable() {
				@Override
				public void run() {
					String targetPath = FileUtil.joinPath(new String[] { WallPaperLoader.BASE_CACHES_PATH, "share.jpg" });
					File virtualImageFile = FileUtil.toFile(localPath);
					File file = FileUtil.toFile(targetPath);
					FileUtil.copyFile(virtualImageFile, file, true);
					CharLockShareUtils.shareLock(context, targetPath, context.getString(R.string.app_name), context.getString(R.string.zns_share_title), LockShareType.PREVIEW);
				}
			});
		}
		return info;
	}

	/**
	 * Submits an analytics event named after the type, then runs the matching starter. A type
	 * without a case, such as NONE, leaves info null, and a null type throws from the switch.
	 */
	public static ArrayList startShortCutApplication(Context context, ShortCutType type, Bundle bundle) {
		ArrayList info = null;
		HiAnalytics.instance(context).submitEvent(context, 39900216, type + "");
		switch (type) {
		case FLASHLIGHT:
			info = startFlashLight(context);
			break;
		case HOMESETTINGS:
			info = startHomeSettings(context);
			break;
		case GUIDDIALOG:
			info = startGuidDialog(context);
			break;
		case WALLPAPER_SETTING:
			info = startWallPaperSetting(context);
			break;
		case SHARE_WALLPAPER:
			info = startShareWallPaper(context);
			break;
		case SET_DES_WALLPAPER:
			info = startSetDesWallPaper(context);
			break;
		case NETWORK:
			info = startNetWorkSetting(context);
			break;
		case AIRPLANE:
			info = startAirPlaneSetting(context);
			break;
		case CACULATOR:
			info = startCaculator(context);
			break;
		case ALARM:
			info = startAlarm(context);
			break;
		case CAMERA:
			info = startCamera(context);
			break;
		case MISS_SMS:
			info = startMissSms(context);
			break;
		case MISS_CALL:
			info = startMissCall(context);
			break;
		case NOTIFICATION:
			info = startNotification(context, bundle);
			break;
		case WEATHER:
			info = startWeather(context, bundle);
			break;
		case EXPANDEDVIEW_ZERO:
			info = startExpandedView_Zero(context, bundle);
			break;
		}
		return info;
	}

	/**
	 * Returns true only when bundle is non-null, holds a non-empty type name, and the starter
	 * returns a non-empty list. Enum.valueOf throws IllegalArgumentException for an unknown name,
	 * which is not caught here.
	 */
	public static boolean startShortCutApplicationFromActivity(Context context, Bundle bundle) {
		boolean startRes = true;
		if (bundle == null) {
			startRes = false;
		}
		if (startRes) {
			String type = bundle.getString(EXTRAS_SHORTCU_TTYPE);
			if (type != null && !type.equals("")) {
				ShortCutType thype = Enum.valueOf(ShortCutType.class, type);
				if (thype != null) {
					ArrayList info = startShortCutApplication(context, thype, bundle);
					if (info != null && info.size() > 0) {
						Intent intent = new Intent(ACTION_START_SHORTCUT);
						// ArrayList is Serializable, so the whole report travels as one extra for
						// receivers of ACTION_START_SHORTCUT.
						intent.putExtra(EXTRAS_SHORTCUT_INFOS, info);
						context.sendBroadcast(intent);
						startRes = true;
					} else {
						startRes = false;
					}
				} else {
					startRes = false;
				}
			} else {
				startRes = false;
			}
		}
		return startRes;
	}

	/**
	 * Opens this app's wallpaper settings screen and reports the settings package wildcard,
	 * matching startHomeSettings.
	 */
	private static ArrayList startWallPaperSetting(Context context) {
		ArrayList info = new ArrayList();
		Intent wallPaperSettingsIntent = new Intent();
		wallPaperSettingsIntent.setClassName(context, "com.baidu.screenlock.settings.WallpaperSettingActivity");
		ShortCutBaseInfo bInfo = new ShortCutBaseInfo();
		bInfo.setPackageName(wallPaperSettingsIntent.getComponent().getPackageName());
		bInfo.addActivityInfo("com.baidu.screenlock.settings.*");
		info.add(bInfo);
		if (!(context instanceof Activity)) {
			wallPaperSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		IntentUtil.startActivitySafely(context, wallPaperSettingsIntent);
		return info;
	}

	/**
	 * bundle must be non-null. "detail" opens the weather details and "location" opens city
	 * selection; any other or missing value does nothing. The method always returns null, so no
	 * broadcast follows.
	 */
	public static ArrayList startWeather(Context context, Bundle bundle) {
		String type = bundle.getString(EXTRAS_SHORTCU_WEATHER);
		try {

			if (EXTRAS_SHORTCU_WEATHER_DETAIL.equals(type)) {
				WeatherUtil.openWeatherInfo(context);
			} else if (EXTRAS_SHORTCU_WEATHER_LOCATION.equals(type)) {
				WeatherUtil.openWeatherCitySelect(context);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Chooses a per-app permission screen by comparing the value from
	 * AdaptationPackageUtil.getSystemProperties with "V5", "V6" and "V7". For V6 or V7, when the
	 * permission editor activity is enabled, that editor is used with this package as
	 * "extra_pkgname". For V5, when the app details component is enabled, the details component is
	 * used. Otherwise, or on exception, the result is null.
	 */
	private static Intent adaptMI(Context context) {
		Uri packageURI = Uri.fromParts(SCHEME, context.getPackageName(), null);
		Intent settingIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
		settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		settingIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetails"));

		Intent miuiIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
		miuiIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		miuiIntent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity"));
		Intent tempLaunchIntent = null;
		try {
			boolean miui6 = AdaptationPackageUtil.isActivityEnable(context, miuiIntent) && "V6".equalsIgnoreCase(AdaptationPackageUtil.getSystemProperties());
			boolean miui7 = AdaptationPackageUtil.isActivityEnable(context, miuiIntent) && "V7".equalsIgnoreCase(AdaptationPackageUtil.getSystemProperties());
			boolean miui5 = AdaptationPackageUtil.isActivityEnable(context, settingIntent) && "V5".equalsIgnoreCase(AdaptationPackageUtil.getSystemProperties());

			if (miui6 || miui7 || miui5) {
				if (miui6 || miui7) {
					miuiIntent.putExtra("extra_pkgname", context.getPackageName());
					tempLaunchIntent = miuiIntent;
				} else if (miui5) {
					tempLaunchIntent = settingIntent;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return tempLaunchIntent;
	}
}
