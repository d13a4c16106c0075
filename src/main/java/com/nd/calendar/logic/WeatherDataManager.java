package com.nd.calendar.logic;

import android.content.Context;

import com.calendar.model.WeatherQuery;
import com.nd.calendar.config.ConfigStore;
import com.nd.calendar.data.AlmanacRepository;
import com.nd.calendar.data.CalendarManager;
import com.nd.calendar.data.CitySearcher;
import com.nd.calendar.data.CityWeatherDao;
import com.nd.calendar.data.LocalAlmanacRepository;
import com.nd.calendar.manager.CalendarDataManager;
import com.nd.calendar.util.JsonUtils;
import com.weather.model.CityWeather;
import com.weather.model.CityWeatherInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The weather and calendar data of the app: the saved cities and their stored weather, the city
 * search, the almanac, and the weather source the stored weather is updated from.
 */
public class WeatherDataManager implements DataContext, CalendarManager {
	/** The weather source; the city code is appended. The setting "weather_source" replaces it. */
	public static final String WEATHER_URL = "http://weather.example/data/weather?citycode=";

	private static WeatherDataManager instance;
	private final Context context;
	private final CityWeatherDao dao;
	private AlmanacRepository repository;
	private CitySearcher searcher;
	private final Map<String, CityWeatherInfo> weatherCache = new HashMap<String, CityWeatherInfo>();

	private WeatherDataManager(Context context) {
		this.context = context;
		this.dao = new CityWeatherDao(context);
	}

	public static synchronized WeatherDataManager getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (app == null) {
			app = context;
		}
		// One instance per application.
		if (instance == null || instance.context != app) {
			instance = new WeatherDataManager(app);
		}
		return instance;
	}

	@Override
	public CityWeatherDao getCityWeatherDao() {
		return dao;
	}

	@Override
	public CalendarDataManager getHuangliHelper() {
		return CalendarDataManager.getInstance(context);
	}

	public CalendarDataManager getAlmanacSource() {
		return CalendarDataManager.getInstance(context);
	}

	public synchronized AlmanacRepository getRepository() {
		if (repository == null) {
			repository = new LocalAlmanacRepository(context, null);
		}
		return repository;
	}

	public synchronized CitySearcher getCitySearcher() {
		if (searcher == null) {
			searcher = new CitySearcher(context);
		}
		return searcher;
	}

	public WeatherDataManager getCityManager() {
		return this;
	}

	public WeatherDataManager getWeatherCache() {
		return this;
	}

	/**
	 * Saves the city (see AlmanacSource.save); true when it is in the list afterwards.
	 */
	public boolean addCity(WeatherQuery city, boolean autoSwitch) {
		int ret = getRepository().save(city, autoSwitch);
		return ret == 1 || ret == -2 || ret == 2;
	}

	/**
	 * Keeps the weather last shown for a city code.
	 */
	public synchronized void saveCityWeather(String code, CityWeatherInfo info) {
		if (code != null) {
			weatherCache.put(code, info);
		}
	}

	/**
	 * Forgets what was kept and looked up, so everything is read again.
	 */
	public synchronized void refresh() {
		weatherCache.clear();
		CalendarDataManager.getInstance(context).reload();
	}

	/**
	 * Fetches the weather of the city code from the weather source and stores it; false when the
	 * source cannot be reached, its answer is no weather, or the city is not saved.
	 */
	public boolean updateWeather(String code) {
		if (code == null || code.length() == 0) {
			return false;
		}
		String json = fetch(code);
		if (json == null || !JsonUtils.parseWeather(json, new CityWeather())) {
			return false;
		}
		return dao.saveWeather(code, json);
	}

	private String fetch(String code) {
		HttpURLConnection conn = null;
		try {
			String base = ConfigStore.getInstance(context).getString("weather_source");
			if (base == null || base.length() == 0) {
				base = WEATHER_URL;
			}
			conn = (HttpURLConnection) new URL(base + URLEncoder.encode(code, "UTF-8")).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != 200) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
