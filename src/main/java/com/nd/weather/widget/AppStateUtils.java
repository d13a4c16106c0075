package com.nd.weather.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;

import com.nd.weather.widget.UI.weather.UIWeatherFragmentAty;

import java.io.InputStream;

/**
 * The widget city state ("calendarWidgetSet"), the calendar app's resources when it is
 * installed, and the detail page.
 */
public class AppStateUtils {
	static final String CALENDAR_PACKAGE = "com.calendar.UI";
	private static AppStateUtils instance;
	private final Context context;
	private final SharedPreferences prefs;

	private AppStateUtils(Context context) {
		this.context = context;
		this.prefs = PrefsUtils.getPreferences(context, "calendarWidgetSet");
	}

	public static synchronized AppStateUtils getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (app == null) {
			app = context;
		}
		// One instance per application.
		if (instance == null || instance.context != app) {
			instance = new AppStateUtils(app);
		}
		return instance;
	}

	/**
	 * True on an emulator image.
	 */
	public static boolean isVirtualMachine(Context context) {
		String fp = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
		return fp.startsWith("generic") || fp.contains("emulator") || "google_sdk".equals(Build.PRODUCT)
				|| "sdk".equals(Build.PRODUCT);
	}

	public int getCurrentCityId() {
		return prefs.getInt("Widget_CityID", -1);
	}

	public void setCurrentCityId(int id) {
		prefs.edit().putInt("Widget_CityID", id).commit();
	}

	/**
	 * Makes the city the widget city. Returns true when it already was; otherwise the widgets
	 * are told and false is returned.
	 */
	public boolean selectCityId(int id) {
		if (getCurrentCityId() == id) {
			return true;
		}
		setCurrentCityId(id);
		WidgetUpdater.update(context, 3);
		return false;
	}

	public boolean isLocated() {
		return prefs.getBoolean("located", false);
	}

	public void setLocated(boolean located) {
		prefs.edit().putBoolean("located", located).commit();
	}

	/**
	 * With no city saved, the time service locates one (or takes the default city).
	 */
	public void fetchDefaultCity() {
		TimeService.locate(context);
	}

	/**
	 * True when the calendar app is installed, whose images the widget may use.
	 */
	public boolean isAvailable() {
		return ApkUtil.isAppInstalled(context, CALENDAR_PACKAGE);
	}

	/**
	 * Opens a drawable of the calendar app by name; null when the app or the drawable is missing.
	 */
	public InputStream openResource(String name) {
		try {
			Context other = context.createPackageContext(CALENDAR_PACKAGE, Context.CONTEXT_IGNORE_SECURITY);
			Resources res = other.getResources();
			int id = res.getIdentifier(name, "drawable", CALENDAR_PACKAGE);
			return id == 0 ? null : res.openRawResource(id);
		} catch (Exception e) {
			return null;
		}
	}

	public void openWeatherDetail() {
		Intent intent = new Intent(context, UIWeatherFragmentAty.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
