package com.nd.calendar.weather;

import com.nd.weather.widget.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The icon that the weather page, the lock and the widget draw for a weather source's description. */
public class WeatherIconUtilTest {

	@Test
	public void iconRules() {
		Object[][] cases = {
				// a turning weather takes its first weather's icon
				{"晴转小雨", R.drawable.wip_sunny_64},
				// a range takes the heavier
				{"小到中雨", R.drawable.wip_rain_64},
				{"中到大雨", R.drawable.wip_heavy_rain_64},
				{"大到暴雨", R.drawable.wip_storm_64},
				{"中到大雪", R.drawable.wip_heavy_snow_64},
				// thunder is not plain showers, hail not plain thunder
				{"雷阵雨", R.drawable.wip_thunderstorm_64},
				{"雷阵雨伴有冰雹", R.drawable.wip_icy_64},
				// rain and snow together is neither plain rain nor plain snow
				{"雨夹雪", R.drawable.wip_snow_rain_64},
				// unknown or no weather: "not available"
				{"大风", R.drawable.wip_na_64},
				{null, R.drawable.wip_na_64}};
		for (Object[] c : cases) {
			assertEquals(String.valueOf(c[0]), c[1], WeatherIconUtil.getIconRes((String) c[0]));
		}
	}
}
