/*
 * Filters weather broadcasts before they reach the widget. An update-weather broadcast counts only
 * when its id extra is positive. Its state extra then maps 2, 4 and 5 to refresh action 3 and
 * state 3 to 10, and any other state is dropped. Any other broadcast is forwarded only when its
 * ref_action extra is 5; a ref_action of 2, for example, is ignored.
 */
package com.nd.weather.widget.PandaHome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WeatherUpdateReceiver extends BroadcastReceiver {

    final PandaWidgetView widget;

    WeatherUpdateReceiver(PandaWidgetView widget) {
        this.widget = widget;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.calendar.action.UPDATE_WEATHER".equals(intent.getAction())) {
            int id = intent.getIntExtra("id", 0);
            // A missing id reads as 0 and fails this check, so no refresh is dispatched.
            if (id > 0) {
                int state = intent.getIntExtra("state", 0);
                switch (state) {
                    case 2:
                    case 4:
                    case 5:
                        widget.dispatchIntent(context, intent, 3);
                        break;
                    case 3:
                        widget.dispatchIntent(context, intent, 10);
                        break;
                }
            }
        } else {
            int refreshAction = intent.getIntExtra("ref_action", 0);
            if (refreshAction == 5)
                widget.dispatchIntent(context, intent, refreshAction);
        }
    }
}
