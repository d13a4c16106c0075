package com.nd.calendar.db;

/**
 * Told the result code of each change a source makes.
 */
public interface ResultCallback {
	void onResult(int code);
}
