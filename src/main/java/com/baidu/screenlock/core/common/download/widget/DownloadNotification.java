/*
 * Declares static entry points for download notifications (failed, running, completed, cancelled,
 * progress and began), together with the integer codes that name each notification kind. The codes
 * run from 0 to 7.
 */
package com.baidu.screenlock.core.common.download.widget;

import android.app.PendingIntent;
import android.content.Context;

public class DownloadNotification {

	/**
	 * Each code is distinct, and callers pass one as the type argument of the running, completed
	 * and cancelled methods.
	 */
	public static final int TYPE_START = 0;

	public static final int TYPE_STOP = 1;

	public static final int TYPE_PAUSE = 2;

	public static final int TYPE_FINISH = 3;

	public static final int TYPE_INSTALL = 4;

	public static final int TYPE_ADD_QUEUE = 5;

	public static final int TYPE_DELETE = 6;

	public static final int TYPE_FAILED = 7;

	/**
	 * The failed, progress and began methods take a notification id, while the others take a type
	 * code.
	 */
	public static void downloadFailedNotification(Context context, int notificationId, String title, PendingIntent pendingIntent) {
	}

	public static void downloadRunningNotification(Context context, int type, String title, String summary, PendingIntent contentIntent) {
	}

	public static void downloadCompletedNotification(Context context, int type, String title, String summary, PendingIntent contentIntent) {
	}

	public static void downloadCancelledNotification(Context context, int type) {
	}

	public static void downloadRunningNotificationWithProgress(Context context, int notificationId, String title,
															   String Status, PendingIntent contentIntent, int progress) {
	}

	public static void downloadBeganNotification(Context context, int notificationId, String title, String Status,
												 PendingIntent contentIntent, int percent) {
	}
}
