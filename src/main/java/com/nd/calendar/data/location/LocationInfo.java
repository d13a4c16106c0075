/*
 * Holds one latitude and longitude pair, in degrees, as public mutable fields.
 */
package com.nd.calendar.data.location;

/**
 * A location fix.
 */
public class LocationInfo {
	public double latitude;
	public double longitude;

	public LocationInfo(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
