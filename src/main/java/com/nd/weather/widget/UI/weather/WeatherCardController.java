/*
 * Inflates and fills one city's weather card: current temperature and conditions, wind power with
 * a level icon, wind direction, humidity, air quality and three forecast columns. bind stores the
 * CityWeather, index and count under lock, replaces the IconLoadHandler and rebuilds the views
 * through refreshContent, which wraps most sections in their own try blocks so one failing section
 * does not stop the rest. Clicks on the temperature area ask for a network update through
 * refreshCity, and clicks on the detail and forecast areas open PrefsUtils screens. Most methods
 * dereference cityData, so bind must run before the public refresh methods.
 */
package com.nd.weather.widget.UI.weather;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.calendar.common.net.NetworkUtils;
import com.nd.calendar.config.ConfigStore;
import com.nd.calendar.service.WeatherUpdater;
import com.nd.calendar.util.DpiUtil;
import com.nd.calendar.weather.WeatherIconUtil;
import com.nd.weather.widget.PrefsUtils;
import com.nd.weather.widget.R;
import com.nd.weather.widget.UI.AccountPrompt;
import com.weather.model.AirQuality;
import com.weather.model.CityWeather;
import com.weather.model.DayWeather;
import com.weather.model.ForecastInfo;
import com.weather.model.NowWeather;
import com.weather.model.PmData;
import com.weather.model.WindInfo;

import java.util.ArrayList;

public class WeatherCardController implements View.OnClickListener {
	private ImageView[] forecastIcons;
	private TextView[] forecastDays, forecastTemps;
	private TextView windPowerView;
	private TextView currentTemp, tempIcon, weatherText, weatherTemp;
	private ImageView weatherIcon;
	private TextView windText, humidityText, airText; 
	private View rootView;
	Resources resources;
	private Context context;
	private Drawable windIcon;
	private int cityNameSize = 0;
	/**
	 * IconLoadHandler takes this lock before clearing busy, and bind holds it while rebinding.
	 */
	Object lock = new Object();
	/**
	 * This handler is replaced on each bind, and the old one is deactivated so its pending
	 * messages are ignored.
	 */
	private IconLoadHandler refreshHandler = null;
	private int updateCount = 0;
	private int currentIndex = 0, totalCount = 0;
	private int iconSize;
	private ConfigStore config;
	/**
	 * This is set to 4, the only what value IconLoadHandler handles.
	 */
	public final int forecastIconMessage;

	private CityWeather cityData = null;
	
    private void setCityData(CityWeather cityData) {
    	this.cityData = cityData;
    }
    
	
	public WeatherCardController(Context context) {
		forecastIconMessage = 4;
		this.context = context;
		resources = context.getResources();
		initViews();
	}
	
	private void initViews() {
		cityNameSize = (int) resources.getDimension(R.dimen.city_name_size);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The view is inflated without a parent, and callers attach it through getRootView.
		rootView = inflater.inflate(R.layout.weather_city_weather_view, null, false);
		currentTemp = (TextView) rootView.findViewById(R.id.tempTextId);
		tempIcon = (TextView) rootView.findViewById(R.id.tempIconId);
		weatherText = (TextView) rootView.findViewById(R.id.nowWeathTextId);
		weatherTemp = (TextView) rootView.findViewById(R.id.nowWeathTempTextId);
		weatherIcon = (ImageView) rootView.findViewById(R.id.nowWeathImageId);
		windText = (TextView) rootView.findViewById(R.id.weather_wind_scale);
		humidityText = (TextView) rootView.findViewById(R.id.weather_humidity);
		airText = (TextView) rootView.findViewById(R.id.weather_air_quality);
		windPowerView = (TextView) rootView.findViewById(R.id.nowWeatherWindPower);
		
		
		// The three slots show forecast list positions 2 to 4, filled in updateForecast.
		forecastIcons = new ImageView[3];
		forecastDays = new TextView[3];
		forecastTemps = new TextView[3];
		forecastIcons[0] = (ImageView) rootView.findViewById(R.id.imgOne);
		forecastDays[0] = (TextView) rootView.findViewById(R.id.weatherOneId);
		forecastTemps[0] = (TextView) rootView.findViewById(R.id.weatherOneTemp);
		forecastIcons[1] = (ImageView) rootView.findViewById(R.id.imgTwo);
		forecastDays[1] = (TextView) rootView.findViewById(R.id.weatherTwoId);
		forecastTemps[1] = (TextView) rootView.findViewById(R.id.weatherTwoTemp);
		forecastIcons[2] = (ImageView) rootView.findViewById(R.id.imgThree);
		forecastDays[2] = (TextView) rootView.findViewById(R.id.weatherThreeId);
		forecastTemps[2] = (TextView) rootView.findViewById(R.id.weatherThreeTemp);
		
		//温度刷新
		rootView.findViewById(R.id.rl_temp).setOnClickListener(this);
		windPowerView.setOnClickListener(this);
		weatherText.setOnClickListener(this);
		weatherTemp.setOnClickListener(this);
		currentTemp.setOnClickListener(this);
		humidityText.setOnClickListener(this);
		windText.setOnClickListener(this);
		airText.setOnClickListener(this);
		rootView.findViewById(R.id.weatherOne_layout).setOnClickListener(this);
		rootView.findViewById(R.id.weatherTwo_layout).setOnClickListener(this);
		rootView.findViewById(R.id.weatherThree_layout).setOnClickListener(this);
		
		// The 18dp field size is used for the wind-power icon in refreshWind, while the local
		// iconSize declared below (20dp) shadows it for the three detail icons.
		iconSize = DpiUtil.dip2px(context, 18f);
		int tmpi = DpiUtil.dip2px(context, 3f);
		int iconSize = DpiUtil.dip2px(context, 20f);
		int pad = DpiUtil.dip2px(context, 10f);
		
		
		Drawable d = resources.getDrawable(R.drawable.weather_wind_direction);
		d.setBounds(0, 0, iconSize, iconSize);
		windText.setCompoundDrawables(d, null, null, null);
		windText.setCompoundDrawablePadding(pad);
		
		d = resources.getDrawable(R.drawable.weather_humidity);
		d.setBounds(0, 0, iconSize, iconSize);
		humidityText.setCompoundDrawables(d, null, null, null);
		humidityText.setCompoundDrawablePadding(pad);
		
		d = resources.getDrawable(R.drawable.weather_air);
		d.setBounds(0, 0, iconSize, iconSize);
		airText.setCompoundDrawables(d, null, null, null);
		airText.setCompoundDrawablePadding(pad);
		
		windPowerView.setCompoundDrawablePadding(tmpi);

        config = ConfigStore.getInstance(context);
	}
	
	
	
	private void updateForecast() {

		ForecastInfo fd = cityData.getForecast();
        ArrayList<DayWeather> tmpResult = fd.getDays();
        int index = -1;
        // The method returns without touching the views when the forecast has no days.
        if (tmpResult.isEmpty() || tmpResult == null) {
        	return;
        }

    	int size = forecastDays.length;

    	
        for (int i = 0; i < size;i++) {
        	try {
        		// Column i shows list position i + 2, while position 1 is treated as today for the
        		// main icon, which is re-evaluated on every iteration.
        		DayWeather today = tmpResult.get(i + 2);
        		forecastIcons[i].setImageResource(WeatherIconUtil.getIconRes(today.weather));

				index = WeatherIconUtil.getIconRes(tmpResult.get(1).weather);

        		weatherIcon.setVisibility(View.VISIBLE);
        		// When today's weather maps to wip_na_64, the main icon is hidden instead of
        		// shown.
        		if(index == R.drawable.wip_na_64){
        			weatherIcon.setVisibility(View.GONE);
        		}else{
        			weatherIcon.setImageDrawable(resources.getDrawable(WeatherIconUtil
        					.getIconRes(tmpResult.get(1).weather)));
        		}
        		forecastDays[i].setText( i == 0 ? resources.getString(R.string.tomorrow)
        				: today.dayName);

        		// An empty tempText is shown as "-- / --".
        		forecastTemps[i].setText(TextUtils.isEmpty(today.tempText) ?
        				"-- / --" : today.tempText);

        	} catch (Exception ex) {
        		forecastIcons[i].setImageDrawable(null);
        		forecastDays[i].setText("");
        	} finally {
        		forecastIcons[i].setVisibility(View.VISIBLE);
        	}
        }
	}
	
	private StringBuilder pageLabel = new StringBuilder();
	
	private void refreshContent() {
		try {
			pageLabel.delete(0, pageLabel.length());
			// Example: index 0 of 3 cities gives "1/3"; onPageChanged is empty in this class.
			pageLabel.append(currentIndex + 1).append("/").append(totalCount);
			onPageChanged();
		} catch (Exception ex) {
			
		}
		
		try {
			refreshWind();
			
			try {
                tempIcon.setVisibility(View.VISIBLE);
				String temp = cityData.getTemperature();
                // A null or "N/A" temperature hides the degree icon, and the text is still set.
                if(temp == null || temp.equals("N/A")){
                    tempIcon.setVisibility(View.GONE);
                }
				currentTemp.setText(temp);
				// Position 1 of the day list is used as today here and in updateForecast.
				DayWeather todayinfo = cityData.getForecast().getDays().get(1);
                if(todayinfo!=null){
                    weatherText.setText(todayinfo.weather + " ");
                    weatherTemp.setText(todayinfo.tempText);
                }
			} catch (Exception ex) {

			}
			
			try {
				reloadData();
			} catch (Exception ex) {
			}
			
            try {
                updateAirInfo();
            } catch (Exception e) {
            }

			updateForecast();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		cityData.setShown(true);
    }
	
	
	
	private void refreshWind() {
		// The view starts hidden and is shown only for nonblank power text, so a null WindInfo
		// leaves it hidden.
		windPowerView.setVisibility(View.INVISIBLE);
		WindInfo winfo = cityData.getWindInfo();
		if (winfo != null) {
			if (!TextUtils.isEmpty(winfo.getPower().trim())) {
				windPowerView.setText(winfo.getPower());
				// This looks up a drawable named ws_<level> by name, for example ws_3 for level 3;
				// a result of 0 means there is no such resource and no icon is shown.
				int res = resources.getIdentifier(context.getPackageName() + ":drawable/ws_" + winfo.getLevel(), null, null);
				windIcon = res == 0 ? null : resources.getDrawable(res);
				if (windIcon != null) {
					windIcon.setBounds(0, 0, iconSize, iconSize);
				}
	            windPowerView.setCompoundDrawables(windIcon, null, null, null);
	            windPowerView.setVisibility(View.VISIBLE);
			} else {
				windPowerView.setVisibility(View.INVISIBLE);
			}
			
		}
	}

    private void updateAirInfo(){
        // Nothing is updated when cityData carries an error message.
        if(cityData == null || !TextUtils.isEmpty(cityData.getErrorMessage())){
            return;
        }

        NowWeather hinfo = cityData.getNowWeather();

        AirQuality ainfo = cityData.getAirQuality();

        if (ainfo != null) {
            PmData pm25data = null;
            // Source 0 shows nothing. Source 3 follows the "weatherPMSource" setting, where empty
            // or "us" picks US data and anything else picks local data. Source 2 picks local data,
            // and any other source picks US data.
            if (ainfo.getSource() != 0) {
                if (ainfo.getSource() == 3) {
                    String pmdata = config.getString("weatherPMSource");
                    if (TextUtils.isEmpty(pmdata) || "us".equalsIgnoreCase(pmdata)) {
                        pm25data = ainfo.getUsData();
                    } else {
                        pm25data = ainfo.getLocalData();
                    }
                } else if (ainfo.getSource() == 2) {
                    pm25data = ainfo.getLocalData();
                } else {
                    pm25data = ainfo.getUsData();
                }
                if (pm25data != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // The text reads "value level", separated by a space.
                    stringBuilder.append(pm25data.getValue() + " " + pm25data.getLevel());
                    airText.setText(stringBuilder);
                }
            }
        }

        TextUtils.isEmpty(hinfo.getWeather());
        if (!TextUtils.isEmpty(hinfo.getWindDirection())) {
            String tmpstr = hinfo.getWindDirection();
            if(!TextUtils.isEmpty(tmpstr)){
                // The prefix 风向 ("wind direction") is added only when the text lacks 风 ("wind").
                if(tmpstr.indexOf("风") == -1){
                    windText.setText("风向" + tmpstr);
                }else{
                    windText.setText(tmpstr);
                }
            }
        }

        if (!TextUtils.isEmpty(hinfo.getHumidity())) {
            String tmpstr = hinfo.getHumidity();
            if(!TextUtils.isEmpty(tmpstr)){
                // "%" is appended only when missing, so "65" becomes "65%".
                if(tmpstr.contains("%")) {
                    humidityText.setText(tmpstr);
                }else {
                	humidityText.setText(tmpstr + "%");
                }
            }


        }
    }

	private void reloadData() {		
		// Clears the current-weather data, then refreshes the network state.
		cityData.getNowWeather().reset();

        NetworkUtils.refreshState(context);
	}

	/**
	 * When there is no user info this shows AccountPrompt and returns false.
	 */
	private boolean checkAccount() {
		boolean result = false;
		if (NetworkUtils.getUserInfo(context) == null) {
			AccountPrompt.show(context);
		} else {
			result = true;
		}
		return result;
	}
	
	public View getRootView() {
		return rootView;
    }

	/**
	 * 重新布局显示
	 * @param dl
	 * @param index
	 */
	public void bind(CityWeather dl, int index, int totalCount){
		// The whole rebind runs under lock, so it cannot interleave with IconLoadHandler's update
		// of busy.
		synchronized (lock) {
			
			currentIndex = index;
            setCityData(dl);
			this.totalCount = totalCount;
			busy = false;
			if (refreshHandler != null) {
				refreshHandler.active = false;
				refreshHandler = null;
			}
			refreshHandler = new IconLoadHandler(this);
			refreshContent();
			
		}
	}
	
	public void onPageChanged(){
		
	}
	
	boolean busy = false;

	public void refreshCity() {
		// cancancel is true when the refresh must be skipped: no data, no city code, no account,
		// or an update already running. Short-circuiting means the account prompt appears only for
		// a city that has a code.
		boolean cancancel = cityData == null || TextUtils.isEmpty(cityData.getCityCode()) ||
				!checkAccount() || cityData.isUpdating();
		if (!cancancel) {
			Toast.makeText(context, "正在更新中...", Toast.LENGTH_SHORT).show();
			// Both flags are set before the hand-off, so isUpdating blocks repeated clicks until
			// the updater clears it.
			cityData.setManualRefresh(true);
			cityData.setUpdating(true);
			WeatherUpdater.getInstance(context).update(cityData);
		}
	}
	
	public void refreshWindPower() {
		refreshWind();
    }
	
	public void refreshAirInfo() {
		// This clears the stored air update time, then redisplays air, wind direction and humidity
		// from the current data.
		cityData.setAirUpdateTime(null);
		updateAirInfo();
    }
	
	public void refreshIfNeeded() {
		if (cityData.needsRefresh()) {
			reloadData();
		}
	}
	
	
	public CityWeather getCityData() {
		return cityData;
	}
	

	public void onRecycle() {

	}


	@Override
	public void onClick(View v) {
		final int id = v.getId();
		// The temperature views trigger a refresh; the air, humidity and wind-scale views launch
		// with "2"; the forecast columns and wind power launch with "5".
		if (id == R.id.tempTextId
				|| id == R.id.nowWeathTempTextId
				|| id == R.id.nowWeathTextId
				|| id == R.id.rl_temp) {
			refreshCity();
		} else if (id == R.id.weather_air_quality
				|| id == R.id.weather_humidity
				|| id == R.id.weather_wind_scale) {
			PrefsUtils.launch(context, 3,
					null, "2");
		} else if (id == R.id.weatherOne_layout
				|| id == R.id.weatherTwo_layout
				||id == R.id.weatherThree_layout
				|| id ==R.id.nowWeatherWindPower) {
			PrefsUtils.launch(context, 3,
					null, "5");
        }
	}
	
}
