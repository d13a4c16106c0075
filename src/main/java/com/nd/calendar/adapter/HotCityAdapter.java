/*
 * Feeds a grid one centred TextView per city, showing each city's name in list order. setItems
 * swaps in the list and redraws; the text size and colour setters only affect cells built or
 * rebound afterwards, since they do not trigger a redraw.
 */
package com.nd.calendar.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weather.model.CityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot city grid: one name a cell, in list order.
 */
public class HotCityAdapter extends BaseAdapter {
	private final Context context;
	private List<CityInfo> items = new ArrayList<CityInfo>();
	private float textSize = 16;
	private int textColor = 0xFF000000;

	public HotCityAdapter(Context context) {
		this.context = context;
	}

	public void setTextSize(float size) {
		textSize = size;
	}

	public void setTextColor(int color) {
		textColor = color;
	}

	public void setItems(List<CityInfo> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled cell only when it is a TextView, else builds one; gravity, size and
		// colour are set again each time because a reused cell may carry another cell's values.
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(textSize);
		tv.setTextColor(textColor);
		tv.setText(items.get(position).getName());
		return tv;
	}
}
