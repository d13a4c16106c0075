package com.nd.weather.widget.UI.weather;

import android.content.Context;

import com.calendar.model.WeatherQuery;
import com.nd.weather.widget.AppStateUtils;

/**
 * Worker thread. It selects the city loaded with key 0. If there is none, it saves a
 * placeholder auto-locate entry and loads again.
 */
class AutoLocateThread extends Thread {
	final UIWidgetCityMgrAty owner;

	AutoLocateThread(UIWidgetCityMgrAty owner) {

		this.owner = owner;
	}

	@Override
	public void run() {
		super.run();
		Context ctx = this.owner.getApplicationContext();
		WeatherQuery city = owner.repository.load(ctx, 0);
		// -1 means no city id was found, which posts the failure message.
		int currentCityId = -1;
		if (city == null) {
			city = new WeatherQuery();
			city.setCode("000000000");
			city.setName("自动定位");
			city.setType(2);
			boolean ret = owner.repository.save(city, true) != 0;
			if (ret) {
				WeatherQuery warp = owner.repository.load(ctx, 0);
				if (warp != null) {
					currentCityId = warp.getId();
				}
			}
		} else {
			currentCityId = city.getId();
		}

		if (currentCityId != -1) {
			AppStateUtils.getInstance(ctx).selectCityId(currentCityId);
			owner.finish();
		} else {
			owner.handler.sendEmptyMessage(0);
		}
	}
}
