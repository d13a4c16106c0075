/*
 * Loads the current city's weather off the main thread and turns it into a flat WeatherInfo for
 * the lock screen. It also opens the city picker or weather details, in an external calendar
 * package when its version check passes and otherwise through the app's own weather screens.
 * getWeatherInfoAsync reads the city through WidgetCityLoader on a ThreadUtil worker and fills a
 * WeatherInfo whose constructor supplies resource placeholders. It then posts the result to the
 * caller's Handler as a success or failure message; the theme-name lookup it calls also writes the
 * city into the weather cache.
 */
package com.baidu.screenlock.core.lock.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.lock.widget.Ios8DateView;
import com.nd.calendar.logic.WeatherDataManager;
import com.nd.calendar.util.AppVersionUtils;
import com.nd.calendar.util.WeatherResUtil;
import com.nd.hilauncherdev.common.util.ThreadUtil;
import com.nd.weather.widget.UI.weather.UIWeatherSetAty;
import com.nd.weather.widget.AppStateUtils;
import com.nd.weather.widget.WidgetCityLoader;
import com.weather.model.AirQuality;
import com.weather.model.CityWeatherInfo;
import com.weather.model.DayForecast;
import com.weather.model.NowWeather;
import com.weather.model.WeatherForecast;

import java.util.ArrayList;
import java.util.UUID;

public class WeatherUtil {
	
	/**
	 * Message what codes for getWeatherInfoAsync. Both carry a WeatherInfo in obj; on failure it
	 * holds only placeholders.
	 */
	public static final int WHAT_WEATHER_SUCCESS = 1;
	public static final int WHAT_WEATHER_FAIL  = 2;
	
	/**
	 * 获取天气主题名字
	 */
	static String GetFinalWeatherThemeName(Context context, CityWeatherInfo cityWeatherInfo) {
		try {

			WeatherDataManager manager = WeatherDataManager.getInstance(context);
			// Side effect: saves the whole city record into the weather cache under its city code
			// before the theme is chosen.
			manager.getWeatherCache().saveCityWeather(cityWeatherInfo.getCityCode(), cityWeatherInfo);

			NowWeather now = cityWeatherInfo.getNowWeather();
			if (now != null) {
				String    fType   = now.getWeatherType();
				long      curTime = cityWeatherInfo.getUpdateTime();
				// The theme name depends on the current weather type and the record's update time;
				// with no current weather, or on any exception, the result is the empty string.
				return WeatherResUtil.getThemeName(fType, curTime);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	
	/**
	 * Display values for the lock screen. temperatureValue starts as "N", themIconName stays null
	 * unless a day forecast is found, and the constructor fills the text fields with localized
	 * placeholders.
	 */
	public static class WeatherInfo {
		/**城市名称**/
		public String city = "";
		/**气温区间**/
		public String temperatureInterval = "";
		/**气温的icon**/
		public int temperatureIcon = 0;
		/**当前气温**/
		public String temperatureValue = "N";
		/**气温描述**/
		public String temperatureDesc = "";
		/**风向描述**/
		public String windDesc = "";
		/**风向**/
		public int windIcon = R.drawable.weather_wind_direction;
		/**湿度描述**/
		public String humidityDesc = "";
		/**湿度信息icon**/
		public int humidityIcon = R.drawable.weather_humidity;
		/**空气质量描述**/
		public String airDesc;
		/**空气质量icon**/
		public int airIcon = R.drawable.weather_air;
		
		/**主题显示的名字*/
		public String themIconName;
		
		public WeatherInfo(Context context) {
			city = context.getResources().getString(R.string.cityseletitle);
			temperatureDesc = context.getString(R.string.weather_temperature_empty)
			                +context.getString(R.string.weather_temperature_unit_du);
			windDesc        = context.getString(R.string.weather_wind);
			humidityDesc    = context.getString(R.string.weather_humidity);
			airDesc         = context.getString(R.string.weather_air);
		}
	}
	
	public static void getWeatherInfoAsync(final Context context, final Handler handler) {
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				// Runs on a ThreadUtil worker, so the Context is used from this thread both for
				// loading and for the WeatherInfo string lookups.
				CityWeatherInfo cityWeatherInfo = WidgetCityLoader.loadCurrentCity(context);
				Log.e(Ios8DateView.class.getSimpleName(), "cityWeatherInfo = "+cityWeatherInfo);
				if (cityWeatherInfo != null) {
					/**天气信息**/
					String city     = "";
					WeatherForecast weather    = null;
					DayForecast dayForecast = null;
					
					city = cityWeatherInfo.getCityName();
					
					weather = cityWeatherInfo.getForecast();
					ArrayList<DayForecast> weatherList = null;
					if(weather != null) {
						weatherList = weather.getDayForecasts();
					}
					
					// Needs at least two day forecasts and uses the second entry. With fewer, the
					// range, description, icon and theme keep their defaults, and the cache write
					// in GetFinalWeatherThemeName is skipped.
					if (weatherList != null && weatherList.size() > 1) {
						dayForecast = weatherList.get(1);
					}
					
					WeatherInfo weatherInfo = new WeatherInfo(context);
					
					if (dayForecast != null) {
						weatherInfo.temperatureInterval = dayForecast.tempRange;
						weatherInfo.temperatureDesc     = dayForecast.desc;
						weatherInfo.temperatureIcon     = WeatherResUtil.getIconId(weatherInfo.temperatureDesc);
						weatherInfo.themIconName        = WeatherUtil.GetFinalWeatherThemeName(context, cityWeatherInfo);
					}
					
					// A null city name from the record keeps the placeholder city name.
					if (city != null) {
						weatherInfo.city = city;
					}
					
					NowWeather now = cityWeatherInfo.getNowWeather();
					if (now != null) {
						weatherInfo.windDesc        = now.getWind();
						weatherInfo.humidityDesc    = now.getHumidity();
						weatherInfo.temperatureValue = now.getTemperature();
					}
					
					AirQuality aqi = cityWeatherInfo.getAirQuality();
					// Air quality replaces the placeholder only when both the record and its AQI
					// info exist.
					if (aqi != null && aqi.getAqiInfo() != null)
						weatherInfo.airDesc         = aqi.getAqiInfo().getLevelDesc();
					
					// Example: a record with one day forecast and current weather yields a success
					// message whose wind, humidity and current temperature come from the current
					// weather, while the range and theme stay at their defaults.
					handler.obtainMessage(WHAT_WEATHER_SUCCESS, weatherInfo).sendToTarget();
				} else {
					// A city that fails to load still produces a message, so the handler hears
					// back once unless the work itself throws.
					handler.obtainMessage(WHAT_WEATHER_FAIL, new WeatherInfo(context)).sendToTarget();
				}
			}
		});
	}
	
	/**
	 * 打开天气城市选择界面
	 */
	public static void openWeatherCitySelect(Context context) {
		Intent mIntent = null;
		// The external calendar package is targeted by explicit class name only when
		// AppVersionUtils.checkPackageVersion passes for it with 23.
		if (AppVersionUtils.checkPackageVersion(context, "com.calendar.UI", 23)) {
					mIntent = new Intent();
					mIntent.setClassName("com.calendar.UI","com.calendar.UI.UIWidgetCityMgr");
					mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		
		if (mIntent == null) {
			mIntent = new Intent(context, UIWeatherSetAty.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// A fresh random action makes each launch intent differ from earlier ones as judged by
			// Intent.filterEquals.
			mIntent.setAction(UUID.randomUUID().toString()); //使用随机action
		}
		try {
			context.startActivity(mIntent);
		} catch (Exception e) {
			e.printStackTrace();
			// Fallback when the first start throws: the bundled setup screen, without a random
			// action. This second start is not wrapped, so its failure reaches the caller.
			mIntent = new Intent(context, UIWeatherSetAty.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(mIntent);
		}
	}
	
	/**
	 * 打开天气详情页
	 * @param context
	 */
	public static void openWeatherInfo(Context context) {
		if (AppVersionUtils.checkPackageVersion(context, "com.calendar.UI", 23)) {
			// Launches the external app's launcher intent when one exists. The analytics value is
			// "1" on that path and "0" whenever openWeatherDetail is used instead.
			Intent newApp = context.getPackageManager().getLaunchIntentForPackage("com.calendar.UI"); 
			if (newApp == null) {
				HiAnalytics.instance(context).submitEvent(context, 31020201, "0");
				AppStateUtils.getInstance(context).openWeatherDetail();
			} else {
				HiAnalytics.instance(context).submitEvent(context, 31020201, "1");
				newApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The action becomes a fixed prefix plus a random UUID, so each launch carries a
				// distinct action.
				newApp.setAction("show_weather" + UUID.randomUUID().toString());
				context.startActivity(newApp);
			}
		} else {
			HiAnalytics.instance(context).submitEvent(context, 31020201, "0");
			AppStateUtils.getInstance(context).openWeatherDetail();
		}
	}
}
