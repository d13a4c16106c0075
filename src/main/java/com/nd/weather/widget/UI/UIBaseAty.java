package com.nd.weather.widget.UI;

import android.app.Activity;
import android.os.Bundle;

import com.nd.calendar.logic.WeatherDataManager;

/**
 * Base of the weather screens: gives them the weather data.
 */
public class UIBaseAty extends Activity {
	public WeatherDataManager dataProvider;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataProvider = WeatherDataManager.getInstance(this);
	}
}
