/*
 * Runs one weather refresh for a city and type on its own thread, calling the service's
 * refreshWeather with true as the last argument.
 */
package com.nd.weather.widget;

/**
* 在新线程中更新指定城市的天气
*
*/
class CityRefreshThread extends Thread {
          final TimeService service;
          private final int type;
          private final String city;
          
          CityRefreshThread(TimeService service, String city,  int type) {
          this.service = service;
          this.city = city;
          this.type = type;
     }

          @Override
          public void run() {
                      service.refreshWeather(city, type, true);
     }
}
