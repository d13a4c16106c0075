/*
 * Reacts to content changes by posting message 1 with refresh action 3 to the widget's handler,
 * which then calls refreshWidget; onChange runs on the handler given to the constructor.
 */
package com.nd.weather.widget.PandaHome;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

class WeatherContentObserver extends ContentObserver {
    final PandaWidgetView widget;

    public WeatherContentObserver(PandaWidgetView widget, Handler handler) {
        super(handler);
        this.widget = widget;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Log.d(PandaWidgetView.TAG, "onChange");
        widget.handler.sendMessage(widget.handler.obtainMessage(1, 3, 0));
    }
}
