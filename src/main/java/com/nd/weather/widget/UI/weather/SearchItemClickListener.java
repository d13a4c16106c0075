/*
 * Handles taps on the search result list by passing the tapped result's city to selectCity, which
 * saves it and closes the screen.
 */
package com.nd.weather.widget.UI.weather;

import android.view.View;
import android.widget.AdapterView;

import com.weather.model.CityInfo;
import com.nd.weather.widget.model.SearchResultItem;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final UIWidgetCityMgrAty owner;

	SearchItemClickListener(UIWidgetCityMgrAty parent) {
		this.owner = parent;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes searchResults, which searchCity hands to the adapter it creates, so
		// list rows and entries stay aligned.
		SearchResultItem item = (SearchResultItem) this.owner.searchResults
				.get(position);
		this.owner.selectCity(item.getCityInfo());
	}
}
