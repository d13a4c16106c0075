/*
 * Forwards each location result from the location ResultListener to the service's onLocated
 * method.
 */
package com.nd.weather.widget;

import com.nd.calendar.data.location.LocationInfo;
import com.nd.calendar.data.location.ResultListener;

class TimeServiceListener extends ResultListener {
	final TimeService service;

	TimeServiceListener(TimeService service) {
		this.service = service;
	}

	@Override
	public void onLocationResult(LocationInfo location) {
		// 处理定位后的数据
		service.onLocated(location);
	}
}
