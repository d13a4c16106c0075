/*
 * Links the generic widget update code to a Panda view. createView loads data using the view's
 * context and widgetType, and pushBitmap posts the rendered background to the view's handler as
 * message 9 so that it is applied on that handler's thread.
 */
package com.nd.weather.widget.PandaHome;

import android.graphics.Bitmap;

import com.nd.weather.widget.WidgetCallback;
import com.nd.weather.widget.render.WeatherData;

class PandaWidgetCallback implements WidgetCallback {
    final PandaWidgetView widget;

    PandaWidgetCallback(PandaWidgetView widget) {
        this.widget = widget;
    }

    @Override
    public WeatherData createView(boolean refresh) {
        return widget.loadData(widget.context, widget.widgetType, refresh);
    }

    @Override
    public boolean pushBitmap(Bitmap obj) {
        widget.handler.sendMessage(widget.handler.obtainMessage(9, obj));
        // Returns false whether or not the message was queued.
        return false;
    }
}
