/*
 * Turns a device location into a city on a worker thread. It resolves the coordinates with
 * GpsCityResolver, then either saves that city with type 1 and closes the city manager, or sends
 * message 0 so the handler shows a location failure. The location field must be set before start.
 */
package com.nd.weather.widget.UI.weather;

import android.text.TextUtils;

import com.weather.model.CityInfo;
import com.nd.calendar.data.GpsCityResolver;
import com.nd.calendar.data.location.LocationInfo;

class GpsResolveThread extends Thread {
	final UIWidgetCityMgrAty owner;
	public LocationInfo location = null;

	GpsResolveThread(UIWidgetCityMgrAty parent) {
		this.owner = parent;
	}

	@Override
	public void run() {
		try {
			if (this.location == null) {
				this.owner.handler.sendEmptyMessage(0);
				return;
			}

			boolean bGpsSucc = false;
			CityInfo city = new CityInfo();
			GpsCityResolver resolver = new GpsCityResolver(this.owner
					.getBaseContext());
			bGpsSucc = resolver.resolveCity(this.location.latitude,
					this.location.longitude, city);

			// If the screen began finishing while the lookup ran, neither the save nor the failure
			// message happens.
			if (!owner.isFinishing()) {// 这里还是线程里面
				// A lookup counts as failed unless it succeeded and filled both a name and a code.
				if (!bGpsSucc || TextUtils.isEmpty(city.getName())
						|| TextUtils.isEmpty(city.getCode())) {
					this.owner.handler.sendEmptyMessage(0);
				} else {
					this.owner.saveCity(city, 1);
					this.owner.finish();
				}
			}

		} catch (Exception e) {
			// Exceptions are only printed, so no failure toast appears for them.
			e.printStackTrace();
		}
	}
}
