/*
 * Holds one queued refresh request: the owning service, a city (empty until the constructor sets
 * it) and a type.
 */
package com.nd.weather.widget;

class RefreshRequest {
          final TimeService service;
          String city = "";
          int type;

          public RefreshRequest(TimeService service, String c, int t) {
                      this.service = service;
                      city = c;
                      type = t;
          }
}
