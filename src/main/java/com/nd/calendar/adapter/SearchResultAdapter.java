/*
 * Shows each city search result as one padded TextView that reads its title and subtitle joined by
 * a space. The rows follow the order of the list given at construction, which the adapter keeps
 * rather than copies.
 */
package com.nd.calendar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.weather.widget.model.SearchResultItem;

import java.util.List;

/**
 * The city search results: "title subtitle" a row, in list order.
 */
public class SearchResultAdapter extends BaseAdapter {
	private final Context context;
	private final List<SearchResultItem> items;

	public SearchResultAdapter(Context context, List<SearchResultItem> items) {
		this.context = context;
		this.items = items;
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
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		SearchResultItem item = items.get(position);
		tv.setText(item.getTitle() + " " + item.getSubtitle());
		// Padding is in pixels, 20 on every side, whatever the screen density.
		tv.setPadding(20, 20, 20, 20);
		return tv;
	}
}
