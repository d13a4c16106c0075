/*
 * Finds today's crash file, asks the user whether to send it, and launches a mail app with the
 * report text. sendCrash runs only with a network and at most once per calendar day, tracked by a
 * date string stored in SettingsConfig. It reads the first file whose name carries the app version
 * and today's date, shows the dialog through alertErrorDialog, and records the date. sendMail
 * counts each attempt and opens a SENDTO mail intent. clearTodayCrash deletes files matching the
 * same name pattern.
 */
package com.baidu.screenlock.settings.feedback;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.Toast;

import com.baidu.screenlock.R;
import com.baidu.screenlock.core.lock.lockcore.manager.LockViewFactory;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.nd.hilauncherdev.common.util.FileUtils;
import com.nd.hilauncherdev.common.util.DeviceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SendError {

	/**
	 * Same folder as LockHomeCheckActivity.CRASH_PATH, built separately.
	 */
	private static String crashPath = Environment
			.getExternalStorageDirectory().getPath() + "/91zns/crash";

	/**
	 * The positive button dismisses the dialog and mails content through sendMail; the negative
	 * button only dismisses it. sendCrash records the date right after showing this dialog
	 * whichever button is chosen, so declining skips the report until the next day.
	 */
	private static void alertErrorDialog(final Context context,
			final String content) {
		String title = context.getString(R.string.dialog_title);
		String message = context.getString(R.string.dialog_msg);
		String posTxt = context.getString(R.string.dialog_send_immediate);
		String negTxt = context.getString(R.string.dialog_send_not_immediate);
		LockViewFactory.getAlertDialog(context, -1, title,
				message, posTxt, negTxt,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						sendMail(context, content);
					}
				}, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * Deletes each file whose name contains "91locker", the current version name, a hyphen and
	 * today's date as yyyy-MM-dd. Any exception is printed and swallowed, so callers see no
	 * failure.
	 */
	public static void clearTodayCrash(Context context) {
		try {
			File crash = new File(crashPath);
			if (crash.exists()) {
				if (crash.listFiles().length == 0)
					return;
				String dateFlag = new SimpleDateFormat("yyyy-MM-dd")
						.format(new Date());
				final String append = "91locker" + DeviceUtils.getVersionName(context) + "-" + dateFlag;
				for (File f : crash.listFiles()) {
					String fname = f.getName();
					if (fname.contains(append)) {
						FileUtils.deleteFile(f.getAbsolutePath());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns early when there is no network, when the folder is absent or empty, or when the
	 * stored send date already equals today. Only the first matching file in listFiles order is
	 * read; that order is unsorted, so with several matches the file sent depends on the file
	 * system.
	 */
	public static void sendCrash(Context context) {
		if(!DeviceUtils.isNetworkAvailable(context)){
			return;
		}
		File crash = new File(crashPath);
		if (crash.exists()) {
			if (crash.listFiles().length == 0)
				return;
			String dateFlag = new SimpleDateFormat("yyyy-MM-dd")
					.format(new Date());
			String sendErrorMailTime = SettingsConfig.getInstance(context)
					.getSendErrorMailTime();
			if (!dateFlag.equals(sendErrorMailTime)) {
				final String append = "91locker" + DeviceUtils.getVersionName(context) + "-" + dateFlag;
				StringBuffer content = null;
				File todayCrashFile = null;
				for (File f : crash.listFiles()) {
					String fname = f.getName();
					if (fname.contains(append)) {
						todayCrashFile = f;
						// content is created only on a match, so it stays null when nothing
						// matches and the dialog is skipped.
						content = new StringBuffer();
						break;
					}
				}
				if (todayCrashFile != null)
					try {
						FileInputStream fInput = new FileInputStream(
								todayCrashFile);
						byte[] buf = new byte[1024];
						int len = 0;
						while ((len = fInput.read(buf)) != -1) {
							content.append(new String(buf, 0, len));
						}
					} catch (Exception e) {
						e.printStackTrace();
						content = null;
					}
				// The date is saved only when a report was read, so a day with no matching file
				// can still send one later that day.
				if (content != null) {
					alertErrorDialog(context, content.toString());
					SettingsConfig.getInstance(context).setSendErrorMailTime(
							dateFlag);
				}
			}
		}
	}

	public static void sendMail(Context context, String content) {
		// The counter is raised before launching, so it also counts attempts where no mail app
		// exists.
		int count = SettingsConfig.getInstance(context).getSendErrorMailTimeCount();
		count++;
		SettingsConfig.getInstance(context).setSendErrorMailTimeCount(count);
		String app_name = DeviceUtils.getAppName(context, context.getPackageName());
		// ACTION_SENDTO with a mailto URI targets only apps that handle mailto links.
		Uri uri = Uri.parse("mailto:crash-report@mail.example");
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		// NEW_TASK lets a non-activity context start the mail activity.
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			// If the subject string cannot be formatted, the plain app name is kept as the
			// subject.
			app_name = context.getResources().getString(
					R.string.feedback_list_view_subject, app_name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		it.putExtra(Intent.EXTRA_SUBJECT, app_name);
		it.putExtra(Intent.EXTRA_TEXT, content);
		try {
			context.startActivity(it);
		} catch (Exception e) {
			e.printStackTrace();
			final Context c = context;
			// no mail app: show the hint on a thread with its own looper
			new Thread() {
				@Override
				public void run() {
					Looper.prepare();
					Toast.makeText(c, R.string.feedback_no_email, Toast.LENGTH_LONG).show();
					Looper.loop();
				}
			}.start();
		}
	}
}
