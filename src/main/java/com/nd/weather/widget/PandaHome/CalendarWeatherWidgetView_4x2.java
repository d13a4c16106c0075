/*
 * Configures the second Panda widget variant, which differs from the other only in its values. The
 * constructor sets widgetType to 1 for data loading. The class keeps a lazily created WeatherData
 * and a stored update thread per view, and passes its own key, content layout and loading
 * background to the shared update code.
 */
package com.nd.weather.widget.PandaHome;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.weather.widget.R;
import com.nd.weather.widget.WidgetUpdateThread;
import com.nd.weather.widget.render.WeatherData;

public class CalendarWeatherWidgetView_4x2 extends PandaWidgetView {
    private WidgetUpdateThread contentData = null;
    private WeatherData dataSource = null;

    public CalendarWeatherWidgetView_4x2(Context context, AttributeSet attrs) {
        super(context, attrs);
        widgetType = 1;
    }

    @Override
    protected WeatherData getDataSource() {
        // Created the first time it is asked for and reused after that.
        if (dataSource == null)
            dataSource = new WeatherData();
        return dataSource;
    }

    @Override
    public void updateWidget(int refreshAction) {
        super.updateWidget(refreshAction, "widget_panda_4x2", R.layout.weather_widget_panda_4x2_content);
    }

    @Override
    protected void setContentData(WidgetUpdateThread contentData) {
        this.contentData = contentData;
    }

    @Override
    protected WidgetUpdateThread getContentData() {
        return contentData;
    }

    @Override
    protected int getLoadingBackground() {
        return R.drawable.loading_bg4x2;
    }
}
