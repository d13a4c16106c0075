/*
 * Background worker that reads the current city's weather through the DAO, loads it into a
 * WidgetRenderer and passes each rendered bitmap to the WidgetCallback. init must run before
 * start, because run exits at once without a callback. queueUpdate and requestRefresh raise a
 * pending count that makes the loop draw again, and requestRefresh also asks the callback for a
 * fresh skin.
 */
package com.nd.weather.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.nd.calendar.common.net.NetworkUtils;
import com.nd.calendar.data.CityWeatherDao;
import com.nd.calendar.logic.DataContext;
import com.nd.calendar.logic.WeatherDataManager;
import com.nd.weather.widget.render.WidgetRenderer;
import com.weather.model.CityInfo;
import com.weather.model.CityWeather;

public class WidgetUpdateThread extends Thread {

	private Context appContext;
	private WidgetCallback callback;
	private WidgetRenderer widgetView;

	private CityInfo cityInfo = null;
	private boolean compactMode = false;
	private boolean hasData = false;

	CityWeatherDao weatherSource;
	private DataContext dataManager;

	/**
	 * Extra passes still owed after the current one.
	 */
	private Integer pendingRequests = 0;
	private boolean refreshRequested = false;

	private void pushUpdate() {
		Bitmap bitmap = widgetView.render();
		callback.pushBitmap(bitmap);
		
		Log.d("Widget", "[" + (widgetView.getLayoutType() == 0 ? "4x1" : "4x2") + "] --- updated ---");
	}

	public void init(Context context, int widgetId, WidgetCallback callback) {
		appContext = context.getApplicationContext();
		if (appContext == null) {
			appContext = context;
		}
		
		this.callback = callback;

		widgetView = new WidgetRenderer(context, widgetId);
		dataManager = WeatherDataManager.getInstance(appContext);
	}

	public void setCompactMode(boolean value) {
		compactMode = value;
	}

	public boolean getHasData() {
		return hasData;
	}

	public void requestRefresh() {
		pendingRequests++;
		refreshRequested = true;
	}

	public void queueUpdate() {
		pendingRequests++;
	}

	@Override
	public void run() {
		if (callback == null) {
			return;
		}

		weatherSource = dataManager.getCityWeatherDao();
		AppStateUtils as = AppStateUtils.getInstance(appContext);
		
		boolean empty = false;
		if (weatherSource.getCityCount() == 0) {
			if (NetworkUtils.isConnected(appContext)) {
				as.fetchDefaultCity();
			}
			empty = true;
		}
		
		cityInfo = new CityInfo(1);
		boolean firstCell = true;

		// Keep redrawing while update requests are queued
		do {
			try {
				int id = as.getCurrentCityId();
				if (weatherSource.getCityWeather(id,cityInfo)) {
					int newId = cityInfo.getId();
					// The DAO can fill in a different city than requested; the stored current id
					// is moved to match it.
					if (newId != id) {
						as.setCurrentCityId(newId);
					}
				} else {
					cityInfo.setWeather(new CityWeather());
					empty = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			widgetView.setLoading(compactMode);
			widgetView.setWeatherData(cityInfo.getWeather());
			hasData = cityInfo.hasWeather();
			
			// Once set, empty stays true for the rest of the run.
			if (!empty) {
				empty = (weatherSource.getCityCount() == 0);
			}
			
			// The skin is rebuilt on the first pass, after a refresh request, or while no weather
			// is available.
			if (firstCell | refreshRequested | empty) {
				widgetView.setSkin(callback.createView(empty));
				firstCell = false;
			}

			pushUpdate();
			
			if (refreshRequested) {
				refreshRequested = false;
			}

		} while (pendingRequests-- > 0);
	}

}
