package com.baidu.screenlock.core.lock.lockview;

import android.net.Uri;

/**
 * The system SMS provider.
 */
public final class SMS {
	public static final Uri CONTENT_URI = Uri.parse("content://sms");
	public static final Uri INBOX_URI = Uri.parse("content://sms/inbox");
	public static final String READ = "read";
	public static final String DATE = "date";

	private SMS() {
	}
}
