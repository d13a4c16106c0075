package com.baidu.screenlock.core.lock.lockcore.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.view.View;

import com.nd.hilauncherdev.framework.view.dialog.CommonDialog;
import com.nd.hilauncherdev.framework.view.dialog.DialogBuilder;

/**
 * The app's dialogs.
 */
public class LockViewFactory {

	/**
	 * A system dialog with an OK and a Cancel button.
	 */
	public static AlertDialog getAlertDialog(Context context, CharSequence title, CharSequence message,
			OnClickListener okListener, OnClickListener cancelListener) {
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, okListener)
				.setNegativeButton(android.R.string.cancel, cancelListener).create();
	}

	/**
	 * A system dialog with an OK and a Cancel button; Cancel only closes it.
	 */
	public static AlertDialog getAlertDialog(Context context, CharSequence title, CharSequence message,
			OnClickListener okListener) {
		return getAlertDialog(context, title, message, okListener, (OnClickListener) null);
	}

	/**
	 * A system dialog with an OK button only.
	 */
	public static AlertDialog getAlertDialog(Context context, CharSequence title, CharSequence message,
			OnClickListener okListener, boolean cancelable) {
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, okListener).create();
		dialog.setCancelable(cancelable);
		return dialog;
	}

	/**
	 * The app's own dialog: icon (-1 for none), title, message and/or a view, and two buttons.
	 */
	public static CommonDialog getAlertDialog(Context context, int iconId, CharSequence title,
			CharSequence message, View view, CharSequence leftText, CharSequence rightText,
			OnClickListener leftListener, OnClickListener rightListener) {
		DialogBuilder builder = new DialogBuilder(context);
		if (iconId != -1) {
			builder.setIcon(iconId);
		}
		return builder.setTitle(title).setMessage(message).setCustomView(view)
				.setLeftButton(leftText, leftListener).setRightButton(rightText, rightListener).create();
	}

	/**
	 * The app's own dialog without a view.
	 */
	public static CommonDialog getAlertDialog(Context context, int iconId, CharSequence title,
			CharSequence message, CharSequence leftText, CharSequence rightText,
			OnClickListener leftListener, OnClickListener rightListener) {
		return getAlertDialog(context, iconId, title, message, null, leftText, rightText, leftListener,
				rightListener);
	}
}
