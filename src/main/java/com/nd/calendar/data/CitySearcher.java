package com.nd.calendar.data;

import android.content.Context;

import com.weather.model.CityInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Searches the shipped city list (assets/weather_city_list.txt, one city a line:
 * code|name|initials|pinyin|province|latitude|longitude).
 */
public class CitySearcher {
	static final String CITY_LIST = "weather_city_list.txt";
	private static List<String[]> cities;
	private final Context context;

	public CitySearcher(Context context) {
		this.context = context;
	}

	/**
	 * The lines of the city list split into their fields; read once.
	 */
	static synchronized List<String[]> loadCities(Context context) {
		if (cities == null) {
			List<String[]> list = new ArrayList<String[]>();
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new InputStreamReader(context.getAssets().open(CITY_LIST), "UTF-8"));
				String line;
				while ((line = reader.readLine()) != null) {
					line = line.trim();
					if (line.length() > 0 && !line.startsWith("#")) {
						String[] f = line.split("\\|");
						if (f.length >= 7) {
							list.add(f);
						}
					}
				}
				cities = list;
			} catch (Exception e) {
				e.printStackTrace();
				return list;
			} finally {
				try {
					if (reader != null) {
						reader.close();
					}
				} catch (Exception e) {
				}
			}
		}
		return cities;
	}

	static CityInfo toCity(String[] f) {
		return new CityInfo(f[1], f[0], f[4]);
	}

	/**
	 * Cities whose name contains the text.
	 */
	public int search(String name, List<CityInfo> list) {
		String key = name == null ? "" : name.trim();
		if (key.length() == 0) {
			return 0;
		}
		int n = 0;
		for (String[] f : loadCities(context)) {
			if (f[1].contains(key)) {
				list.add(toCity(f));
				n++;
			}
		}
		return n;
	}

	/**
	 * Cities whose initials ("bj") or full spelling ("beijing") start with the letters, in any
	 * case. Text with anything but letters finds nothing.
	 */
	public int searchByInitials(String letters, List<CityInfo> list) {
		String key = letters == null ? "" : letters.trim().toLowerCase(Locale.US);
		if (!key.matches("[a-z]+")) {
			return 0;
		}
		int n = 0;
		for (String[] f : loadCities(context)) {
			if (f[2].startsWith(key) || f[3].startsWith(key)) {
				list.add(toCity(f));
				n++;
			}
		}
		return n;
	}

	/**
	 * Cities whose weather code starts with the digits. Text with anything but digits finds
	 * nothing.
	 */
	public int searchByCode(String code, List<CityInfo> list) {
		String key = code == null ? "" : code.trim();
		if (!key.matches("[0-9]+")) {
			return 0;
		}
		int n = 0;
		for (String[] f : loadCities(context)) {
			if (f[0].startsWith(key)) {
				list.add(toCity(f));
				n++;
			}
		}
		return n;
	}

	/**
	 * The listed city nearest to the point, or null when none is within maxKm.
	 */
	public CityInfo findNearest(double latitude, double longitude, double maxKm) {
		String[] best = null;
		double bestKm = maxKm;
		for (String[] f : loadCities(context)) {
			double km = distanceKm(latitude, longitude, Double.parseDouble(f[5]), Double.parseDouble(f[6]));
			if (km <= bestKm) {
				bestKm = km;
				best = f;
			}
		}
		return best == null ? null : toCity(best);
	}

	static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
