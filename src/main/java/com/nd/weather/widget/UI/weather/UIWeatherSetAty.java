/*
 * Each resume empties cityList, refills it from the repository's countItems and tells the adapter,
 * so the page shows the stored list again after the city choice closes. The adapter builds plain
 * TextViews from cityList, and item ids are the city ids. Taps go to AppStateUtils, long presses
 * go to the order listener, and the add button starts the manager activity.
 */
package com.nd.weather.widget.UI.weather;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calendar.model.WeatherQuery;
import com.nd.calendar.adapter.OrderChangeListener;
import com.nd.weather.widget.AppStateUtils;
import com.nd.weather.widget.R;
import com.nd.weather.widget.UI.UIBaseAty;

import java.util.ArrayList;
import java.util.List;

/**
 * The weather city page: the saved cities in list order. A tap makes a city the widget city, a
 * long press moves it to the top, and the add button opens the city choice.
 */
public class UIWeatherSetAty extends UIBaseAty implements View.OnClickListener {
	List<WeatherQuery> cityList = new ArrayList<WeatherQuery>();
	BaseAdapter adapter;
	boolean changed = false;
	private OrderChangeListener orderListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_city_set);
		orderListener = new CityOrderListener(this);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return cityList.size();
			}

			@Override
			public Object getItem(int position) {
				return cityList.get(position);
			}

			@Override
			public long getItemId(int position) {
				return cityList.get(position).getId();
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(UIWeatherSetAty.this);
				WeatherQuery q = cityList.get(position);
				// Shows the name, with the province in parentheses unless it is null; for example,
				// name X with province Y reads "X (Y)".
				tv.setText(q.getName() + (q.getProvince() == null ? "" : " (" + q.getProvince() + ")"));
				tv.setPadding(20, 20, 20, 20);
				return tv;
			}
		};
		ListView list = (ListView) findViewById(R.id.weather_set_city_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// selectCityId updates the widgets only when the city actually changes; the page
				// closes either way.
				AppStateUtils.getInstance(getApplicationContext()).selectCityId(cityList.get(position).getId());
				finish();
			}
		});
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Moves the pressed row to position 0; returning true consumes the long press so
				// no tap follows.
				orderListener.onItemMoved(position, 0);
				return true;
			}
		});
		findViewById(R.id.weather_set_add).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared first so the refill starts from an empty list on every resume.
		cityList.clear();
		dataProvider.getRepository().countItems(cityList);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.weather_set_add) {
			// Opens the manager page; when it closes, onResume reloads the list, showing any city
			// added.
			startActivity(new Intent(this, UIWidgetCityMgrAty.class));
		}
	}
}
