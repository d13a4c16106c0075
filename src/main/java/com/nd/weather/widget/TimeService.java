package com.nd.weather.widget;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.nd.calendar.data.GpsCityResolver;
import com.nd.calendar.data.location.LocationInfo;
import com.nd.calendar.data.location.LocationRequest;
import com.nd.calendar.logic.WeatherDataManager;
import com.weather.model.CityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the stored weather up to date: refreshes all cities, one city, or locates a first city,
 * one request at a time (at most one more waits), and tells the widgets
 * ("com.calendar.action.UPDATE_WEATHER" with the city id and state 3 updating, 2 updated, 4 failed).
 */
public class TimeService extends WidgetBaseService {
	public static final String ACTION_REFRESH = "com.nd.weather.widget.action.REFRESH";
	public static final String ACTION_UPDATE = "com.nd.weather.widget.action.UPDATE";
	public static final String ACTION_LOCATE = "com.nd.weather.widget.action.LOCATE";
	public static final String ACTION_WEATHER_STATE = "com.calendar.action.UPDATE_WEATHER";
	/** Refresh type: only stale weather. */
	static final int TYPE_STALE = 0;
	/** Refresh type: every city asked for. */
	static final int TYPE_FORCE = 1;

	final RefreshRequest[] requestQueue = new RefreshRequest[2];
	volatile Thread requestThread = null;
	GpsCityResolver cityLocator;
	volatile boolean locating = false;

	public static void startRefresh(Context context, boolean force) {
		Intent intent = new Intent(context, TimeService.class);
		intent.setAction(ACTION_REFRESH);
		intent.putExtra("force", force);
		context.startService(intent);
	}

	/**
	 * Refreshes one city (by code, or by id when the code is empty); manual refreshes run at once
	 * on their own thread.
	 */
	public static void update(Context context, int id, String code, boolean manual) {
		Intent intent = new Intent(context, TimeService.class);
		intent.setAction(ACTION_UPDATE);
		intent.putExtra("id", id);
		intent.putExtra("city", code);
		intent.putExtra("manual", manual);
		context.startService(intent);
	}

	public static void locate(Context context) {
		Intent intent = new Intent(context, TimeService.class);
		intent.setAction(ACTION_LOCATE);
		context.startService(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		cityLocator = new GpsCityResolver(this);
		startAsForeground();
	}

	@Override
	public void onDestroy() {
		stopForegroundCompat(1);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent == null ? ACTION_REFRESH : intent.getAction();
		if (ACTION_UPDATE.equals(action)) {
			String code = intent.getStringExtra("city");
			if (TextUtils.isEmpty(code)) {
				CityInfo ci = new CityInfo();
				if (WeatherDataManager.getInstance(this).getCityWeatherDao().getCityById(intent.getIntExtra("id", -1),
						com.nd.calendar.provider.CityProvider.CITY_URI, ci)) {
					code = ci.getCode();
				}
			}
			if (!TextUtils.isEmpty(code)) {
				if (intent.getBooleanExtra("manual", false)) {
					new CityRefreshThread(this, code, TYPE_FORCE).start();
				} else {
					queueRequest(code, TYPE_FORCE);
				}
			}
		} else if (ACTION_LOCATE.equals(action)) {
			locate();
		} else {
			if (WeatherDataManager.getInstance(this).getCityWeatherDao().getCityCount() == 0) {
				locate();
			} else {
				queueRequest("", intent != null && intent.getBooleanExtra("force", false) ? TYPE_FORCE : TYPE_STALE);
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Serves the request next, or after the one being served (replacing one already waiting).
	 */
	void queueRequest(String city, int type) {
		synchronized (requestQueue) {
			RefreshRequest r = new RefreshRequest(this, city, type);
			if (requestQueue[0] == null) {
				requestQueue[0] = r;
			} else {
				requestQueue[1] = r;
			}
			if (requestThread == null) {
				requestThread = new RequestQueueThread(this);
				requestThread.start();
			}
		}
	}

	/**
	 * Fetches the weather of the city with that code, or of every saved city for an empty code.
	 * Unless direct or forced, a city whose weather is still fresh is left as it is.
	 */
	void refreshWeather(String city, int type, boolean direct) {
		WeatherDataManager manager = WeatherDataManager.getInstance(this);
		List<CityInfo> cities = new ArrayList<CityInfo>();
		manager.getCityWeatherDao().getCityList(cities, com.nd.calendar.provider.CityProvider.CITY_URI);
		boolean changed = false;
		for (CityInfo ci : cities) {
			if (!TextUtils.isEmpty(city) && !city.equals(ci.getCode())) {
				continue;
			}
			if (!direct && type != TYPE_FORCE && ci.hasWeather() && !ci.getWeather().needsRefresh()) {
				continue;
			}
			sendState(ci.getId(), 3);
			boolean ok = manager.updateWeather(ci.getCode());
			sendState(ci.getId(), ok ? 2 : 4);
			changed |= ok;
		}
		if (changed) {
			WidgetUpdater.update(this, 3);
		}
	}

	void updateWeather(String name, String code, boolean direct) {
		refreshWeather(code, TYPE_FORCE, direct);
	}

	private void sendState(int id, int state) {
		Intent intent = new Intent(ACTION_WEATHER_STATE);
		intent.setPackage(getPackageName());
		intent.putExtra("id", id);
		intent.putExtra("state", state);
		sendBroadcast(intent);
	}

	/**
	 * Asks for one location fix; WeatherUpdateThread then saves the city found there.
	 */
	void locate() {
		if (locating) {
			return;
		}
		locating = true;
		new LocationRequest().requestLocation(this, new TimeServiceListener(this));
	}

	void onLocated(LocationInfo location) {
		new WeatherUpdateThread(this, location).start();
	}
}
