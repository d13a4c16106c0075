/*
 * Gets one location fix and passes it to a listener. It first tries a cached fix under ten minutes
 * old, from the network provider and then GPS. Failing that, it asks the first enabled provider
 * for a single update delivered on the main thread. The listener gets null when there is no
 * location service, no enabled provider or no permission.
 */
package com.nd.calendar.data.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Asks the system for one location fix (network first, then GPS) and tells the listener. A recent
 * last known fix answers at once.
 */
public class LocationRequest {
	/**
	 * Ten minutes in milliseconds: 10 × 60 × 1000 = 600000.
	 */
	static final long MAX_AGE = 10 * 60 * 1000L;

	public void requestLocation(Context context, final ResultListener listener) {
		final LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null) {
			listener.onLocationResult(null);
			return;
		}
		String[] providers = {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
		try {
			for (String p : providers) {
				Location last = lm.getLastKnownLocation(p);
				if (last != null && System.currentTimeMillis() - last.getTime() < MAX_AGE) {
					listener.onLocationResult(new LocationInfo(last.getLatitude(), last.getLongitude()));
					return;
				}
			}
			for (String p : providers) {
				if (lm.isProviderEnabled(p)) {
					lm.requestSingleUpdate(p, new LocationListener() {
						@Override
						public void onLocationChanged(Location location) {
							listener.onLocationResult(new LocationInfo(location.getLatitude(), location.getLongitude()));
						}

						@Override
						public void onStatusChanged(String provider, int status, Bundle extras) {
						}

						@Override
						public void onProviderEnabled(String provider) {
						}

						@Override
						public void onProviderDisabled(String provider) {
						}
					}, Looper.getMainLooper());
					// Returns without a result here; the listener hears only when the update
					// arrives, and never if it does not.
					return;
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		listener.onLocationResult(null);
	}
}
