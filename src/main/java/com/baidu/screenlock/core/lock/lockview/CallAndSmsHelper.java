package com.baidu.screenlock.core.lock.lockview;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

/**
 * Reads the missed calls and unread SMS the lock screen shows.
 */
public class CallAndSmsHelper {

	/**
	 * Set when the call log or the SMS store changed, so the lock reloads its counts.
	 */
	public static boolean loadCallAndSms = true;

	private static CallAndSmsHelper sInstance;

	private final Context mContext;
	private String lastMissCallDate = "";
	private String lastMissSmsDate = "";

	private CallAndSmsHelper(Context context) {
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized CallAndSmsHelper getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new CallAndSmsHelper(context);
		}
		return sInstance;
	}

	/**
	 * New missed calls; also keeps the date of the latest one. 0 when the log can't be read.
	 */
	public int checkMissCallNumber() {
		Cursor c = null;
		try {
			c = mContext.getContentResolver().query(CallLog.Calls.CONTENT_URI,
					new String[] { CallLog.Calls.DATE },
					CallLog.Calls.TYPE + "=? AND " + CallLog.Calls.NEW + "=?",
					new String[] { String.valueOf(CallLog.Calls.MISSED_TYPE), "1" },
					CallLog.Calls.DATE + " DESC");
			if (c == null) {
				return 0;
			}
			lastMissCallDate = c.moveToFirst() ? c.getString(0) : "";
			return c.getCount();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * Unread received SMS; also keeps the date of the latest one. 0 when they can't be read.
	 */
	public int getUnreadSMSCount() {
		Cursor c = null;
		try {
			c = mContext.getContentResolver().query(SMS.INBOX_URI,
					new String[] { SMS.DATE }, SMS.READ + "=?", new String[] { "0" },
					SMS.DATE + " DESC");
			if (c == null) {
				return 0;
			}
			lastMissSmsDate = c.moveToFirst() ? c.getString(0) : "";
			return c.getCount();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * Date (ms as text) of the latest missed call found by checkMissCallNumber, or "".
	 */
	public String getLastMissCallDate() {
		return lastMissCallDate;
	}

	/**
	 * Date (ms as text) of the latest unread SMS found by getUnreadSMSCount, or "".
	 */
	public String getLastMissSmsDate() {
		return lastMissSmsDate;
	}
}
