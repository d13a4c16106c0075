/*
 * Applies a drag in the settings screen's city list: it moves the item, renumbers and saves every
 * city's position, then refreshes the list and flags the change.
 */
package com.nd.weather.widget.UI.weather;

import com.calendar.model.WeatherQuery;
import com.nd.calendar.adapter.OrderChangeListener;

import java.util.List;

class CityOrderListener implements OrderChangeListener {
	final UIWeatherSetAty owner;

	CityOrderListener(UIWeatherSetAty parent) {
		this.owner = parent;
	}

	@Override
	public void onItemMoved(int from, int to) {
		List<WeatherQuery> tmp = this.owner.cityList;
		// Example: moving from 0 to 2 in [A,B,C] removes A, then inserts it at index 2, giving
		// [B,C,A] with positions 0,1,2.
		WeatherQuery city = tmp.get(from);
		this.owner.cityList.remove(from);
		this.owner.cityList.add(to, city);

		// Every city is saved, not just the moved one, because all items between from and to
		// shift.
		for (int i = 0; i < owner.cityList.size(); i++) {
			WeatherQuery tmpCity = owner.cityList.get(i);
			tmpCity.setPosition(i);
			this.owner.dataProvider.getRepository().save(tmpCity,true);
		}
		this.owner.adapter.notifyDataSetChanged();
		owner.changed = true;
		UIWeatherFragmentAty.notifyChanged(true);
	}
}
