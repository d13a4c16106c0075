/*
 * Drains the service's two-slot request queue on a background thread: it refreshes slot 0 with
 * false as the last argument, then shifts slot 1 down. It stops when slot 0 is empty or the thread
 * is interrupted, then clears both slots and the service's requestThread.
 */
package com.nd.weather.widget;

/**
* 更新天气城市队列中城市的天气
*
*/
class RequestQueueThread extends Thread {

	final TimeService service;

	RequestQueueThread(TimeService service) {
		this.service = service;
	}

	@Override
	public void run() {

		while (!Thread.interrupted()) {
			RefreshRequest data;
			synchronized (service.requestQueue) {
				if ((data = service.requestQueue[0]) == null) {
					break;
				}
			}

			service.refreshWeather(data.city, data.type, false);

			synchronized (service.requestQueue) {
				service.requestQueue[0] = service.requestQueue[1];
				service.requestQueue[1] = null;
			}
		}
		service.requestQueue[0] = null;
		service.requestQueue[1] = null;
		service.requestThread = null;
	}
}
