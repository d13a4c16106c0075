package cn.com.nd.s.feedback;

import android.util.Log;

/**
 * Records feedback events of the lock screen in the log.
 */
public class FeedbackLog {
	public static void log(String tag, String msg) {
		Log.i(tag, msg);
	}
}
