package com.nd.calendar.data.location;

/**
 * Told the result of a location request; null when no fix could be had.
 */
public abstract class ResultListener {
	public abstract void onLocationResult(LocationInfo info);
}
