/*
 * Lists the notification themes, each tied to a string resource that holds its display
 * description. obtain maps a description back to a theme by comparing it with each localized
 * description.
 */
package com.baidu.passwordlock.notification;

import android.content.Context;

import com.baidu.screenlock.core.R;

public enum  NotificationTheme {
	MATERIAL(R.string.zns_notification_theme_material), FLAT(R.string.zns_notification_theme_flat), COOL_BLACK(
			R.string.zns_notification_theme_cool_black), TIDY(R.string.zns_notification_theme_tidy);
	private final int mDiscriptionResId;

	private NotificationTheme(int discriptionResId) {
		mDiscriptionResId = discriptionResId;
	}

	/**
	 * MATERIAL and FLAT match case-sensitively, COOL_BLACK and TIDY ignore case, and a null or
	 * unmatched description falls back to MATERIAL.
	 */
	public static NotificationTheme obtain(Context context, String discription) {
		if (MATERIAL.getDescription(context).equals(discription)) {
			return MATERIAL;
		} else if (FLAT.getDescription(context).equals(discription)) {
			return FLAT;
		} else if (COOL_BLACK.getDescription(context).equalsIgnoreCase(discription)) {
			return COOL_BLACK;
		} else if (TIDY.getDescription(context).equalsIgnoreCase(discription)) {
			return TIDY;
		} else {
			return MATERIAL;
		}
	}

	public String getDescription(Context context) {
		return context.getResources().getString(mDiscriptionResId);
	}
}
