/*
 * Small helpers shared by theme screens: a prompt asking the user to enable the lock screen,
 * mapping a theme type to its storage directory, throttled and reused toasts, and boolean flags
 * kept in the "zns_lock_theme" preferences file. The static methods need no instance; only
 * getBoolean and putBoolean use the preferences opened in the constructor.
 */
package com.baidu.screenlock.theme;

import com.baidu.screenlock.core.R;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.baidu.screenlock.core.common.model.LockItem;
import com.baidu.screenlock.core.lock.lockcore.manager.LockViewFactory;
import com.baidu.screenlock.core.lock.lockcore.manager.ModuleManager;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.util.LockUtil;

@SuppressWarnings("deprecation")
public class ThemeUtil {

	/**
	 * Time of the last toast shown by toastShowSpacTime; 0 means none yet.
	 */
	private static long timeOld = 0;

	public static final String HIDDEN_FEEDBACK_VIEW = "hidden_feedback_view";

	private String SP_NAME = "zns_lock_theme";
	private Context ctx;
	private SharedPreferences sp;

	public ThemeUtil(Context ctx) {
		this.ctx = ctx;
		sp = this.ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * The dialog appears only while the lock is off and the user has not declined before. Enabling
	 * turns the lock on; the other button stops future prompts.
	 */
	public static void createNotificeOpenLock(final Context context,
			CharSequence title, View view) {
		if (!SettingsConfig.getInstance(context).getOpenLock()
				&& SettingsConfig.getInstance(context).getNotifyUserToOpenLock()) {
			Dialog dialog = LockViewFactory.getAlertDialog(
					context,
					-1,
					context.getString(R.string.dialog_default_title),
					title,
					view,
					context.getString(R.string.enable_locker),
					context.getString(R.string.leater),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int which) {
							SettingsConfig.getInstance(context).setOpenLock(
									true);
							dialogInterface.dismiss();
						}
					}, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int which) {
							SettingsConfig.getInstance(context)
									.setNotifyUserToOpenLock(false);
							dialogInterface.dismiss();
						}
					});
			dialog.show();
		}
	}

	/**
	 * Type 1 maps to the V3 theme directory, 4099 or -1 to the V4 directory, and any other value
	 * to the base directory; each result ends with "/".
	 */
	public static String getLockThemeDir(int themeType) {
		if (themeType == 1) {
			return LockUtil.BASE_THEMEV3 + "/";
		}
		if (themeType == 4099 || themeType == -1) {
			return LockUtil.BASE_THEMEV4 + "/";
		}
		return LockUtil.BASE_DIR + "/";
	}

	public static String getLockThemePath(LockItem item, String path) {
		return ModuleManager.getLockThemePath(item, path);
	}

	public static String getLockThemePath(LockItem item, boolean isMkdir) {
		return ModuleManager.getLockThemePath(item, isMkdir);
	}

	/**
	 * One toast is reused, so a new message replaces the visible text instead of queuing another
	 * toast.
	 */
	private static Toast toast;

	public static void showToast(Context ctx, String text) {
		if (toast == null) {
			toast = Toast.makeText(ctx, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();
	}

	/**
	 * The first call always shows the message. After that, calls within 3000 ms of the last shown
	 * toast are dropped: one shown at time 0, another asked at 2500 ms is skipped, and one at 3200
	 * ms is shown.
	 */
	public static void toastShowSpacTime(Context ctx, int id) {
		if (timeOld == 0) {
			timeOld = System.currentTimeMillis();
		} else {
			long timeSpac = System.currentTimeMillis() - timeOld;
			if (timeSpac < 3000) {
				return;
			}
		}
		Toast.makeText(ctx, ctx.getString(id), Toast.LENGTH_SHORT).show();
		timeOld = System.currentTimeMillis();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		// commit writes synchronously, so the value is stored before this returns.
		sp.edit().putBoolean(key, value).commit();
	}

}
