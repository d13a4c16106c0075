/*
 * Runnable that fills the hot city grid; onCreate posts it to the search box so it runs on the
 * main thread after onCreate returns.
 */
package com.nd.weather.widget.UI.weather;

class LoadHotCitiesTask implements Runnable {
	final UIWidgetCityMgrAty owner;

	LoadHotCitiesTask(UIWidgetCityMgrAty parent) {
		this.owner = parent;
	}

	@Override
	public void run() {
		this.owner.loadHotCities();
	}
}
