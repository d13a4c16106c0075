/*
 * Configures one variant of the Panda widget view with its own string key, content layout and
 * loading background. The constructor sets widgetType to 0, which the callback passes along when
 * loading data. The view keeps its own WeatherData and update thread in two fields, and
 * updateWidget forwards the refresh action together with this variant's key and layout to the
 * shared implementation.
 */
package com.nd.weather.widget.PandaHome;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.weather.widget.R;
import com.nd.weather.widget.WidgetUpdateThread;
import com.nd.weather.widget.render.WeatherData;

public class CalendarWeatherWidgetView_4x1 extends PandaWidgetView {
    private static final String TAG = CalendarWeatherWidgetView_4x1.class.getSimpleName();
    private WidgetUpdateThread contentData = null;
    private WeatherData dataSource = null;

    public CalendarWeatherWidgetView_4x1(Context context, AttributeSet attrs) {
        super(context, attrs);
        widgetType = 0;
    }

    @Override
    protected WeatherData getDataSource() {
        // Built on first request and reused afterwards, so every caller of this view gets the same
        // WeatherData instance.
        if (dataSource == null)
            dataSource = new WeatherData();
        return dataSource;
    }

    @Override
    public void updateWidget(int refreshAction) {
        super.updateWidget(refreshAction, "widget_panda_4x1", R.layout.weather_widget_panda_4x1_content);
    }

    @Override
    protected void setContentData(WidgetUpdateThread contentData) {
        // Stored only; the getter below returns this same reference, null until it is set.
        this.contentData = contentData;
    }

    @Override
    protected WidgetUpdateThread getContentData() {
        return contentData;
    }

    @Override
    protected int getLoadingBackground() {
        return R.drawable.loading_bg4x1;
    }
}
