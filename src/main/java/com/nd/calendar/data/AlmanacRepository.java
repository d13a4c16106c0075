/*
 * Stores, counts, checks, loads and removes saved city weather queries; save takes an autoSwitch
 * flag and load reads by index.
 */
package com.nd.calendar.data;

import android.content.Context;

import com.calendar.model.WeatherQuery;

import java.util.List;

public interface AlmanacRepository {
	int save(WeatherQuery city, boolean autoSwitch);
	int countItems(List list);
	
	boolean removeAll(List list);
	boolean exists(WeatherQuery city);
	boolean delete(Context context, WeatherQuery query);
	WeatherQuery load(Context context, int index);
}
