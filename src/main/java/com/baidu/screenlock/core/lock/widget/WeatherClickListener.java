/*
 * Routes taps on the date view's weather strip to its OnWeatherClickListener: the temperature,
 * icon and lunar text call onWeaterClick, the city text calls onLocationClick, and with no
 * listener set a tap does nothing.
 */
package com.baidu.screenlock.core.lock.widget;

import android.view.View;

import com.baidu.screenlock.core.R;

class WeatherClickListener implements View.OnClickListener {

    final Ios8DateView dateView;

    WeatherClickListener(Ios8DateView view) {
        this.dateView = view;
    }

    public void onClick(View v) {
        // Dispatch is by view id, so one instance serves all four views wired in initView; any
        // other id is ignored.
        int id = v.getId();
        if (id == R.id.zns_sd_weather_temp
                || id == R.id.zns_sd_lunar
                || id == R.id.zns_sd_weather_icon) {
            if (dateView.mOnWeatherClickListener != null) {
                dateView.mOnWeatherClickListener.onWeaterClick();
            }
        } else if (id == R.id.zns_sd_weather_location) {
            if (dateView.mOnWeatherClickListener != null) {
                dateView.mOnWeatherClickListener.onLocationClick();
            }
        }
    }
}
