/*
 * Receives a location result for the city manager: a null result reports failure through the
 * handler, and any other result starts a GpsResolveThread to turn the coordinates into a city.
 */
package com.nd.weather.widget.UI.weather;

import com.nd.calendar.data.location.LocationInfo;
import com.nd.calendar.data.location.ResultListener;

class LocateResultListener extends ResultListener {
	final UIWidgetCityMgrAty owner;

	LocateResultListener(UIWidgetCityMgrAty parent) {
		this.owner = parent;
	}

	@Override
	public void onLocationResult(LocationInfo info) {
		try {
			// Results that arrive after the screen began closing are dropped.
			if (this.owner.isFinishing())
				return;
			if (info == null) {
				this.owner.handler.sendEmptyMessage(0);
			} else {
				GpsResolveThread t = new GpsResolveThread(this.owner);
				// Set before start so run sees the location.
				t.location = info;
				t.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
