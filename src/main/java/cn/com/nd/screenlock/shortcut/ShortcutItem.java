package cn.com.nd.screenlock.shortcut;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import cn.com.nd.locker.feedback.ResourceSelector;

/**
 * One lock screen shortcut: an app's component, or one of the placeholders "dial", "sms" and
 * "camera" that the lock screen opens itself.
 */
public class ShortcutItem {
	public String packageName;
	public String activityName;

	public ShortcutItem(String packageName, String activityName) {
		this.packageName = packageName;
		this.activityName = activityName;
	}

	/**
	 * Placeholders show the skin's icon; an app shows its own icon, or the skin's unlock icon when
	 * it is not installed.
	 */
	public Drawable loadIcon(Context context) {
		ResourceSelector skin = ResourceSelector.getInstance(context);
		if ("dial".equals(packageName)) {
			return skin.getDrawable("mycall");
		} else if ("sms".equals(packageName)) {
			return skin.getDrawable("mysms");
		} else if ("camera".equals(packageName)) {
			return skin.getDrawable("mycamera");
		}
		try {
			return context.getPackageManager().getActivityIcon(new ComponentName(packageName, activityName));
		} catch (PackageManager.NameNotFoundException e) {
			return skin.getDrawable("lock_info_unlock");
		}
	}

	/**
	 * The app's label; a placeholder or a missing app is named by its package name.
	 */
	public String getTitle(Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			return pm.getActivityInfo(new ComponentName(packageName, activityName), 0).loadLabel(pm).toString();
		} catch (PackageManager.NameNotFoundException e) {
			return packageName;
		}
	}
}
