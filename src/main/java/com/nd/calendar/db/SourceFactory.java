/*
 * Builds a new AlmanacSource from a context and a result callback on each call.
 */
package com.nd.calendar.db;

import android.content.Context;

public class SourceFactory {

	public static AlmanacSource create(Context context, ResultCallback callback) {
		return new AlmanacSource(context, callback);
	}
}
