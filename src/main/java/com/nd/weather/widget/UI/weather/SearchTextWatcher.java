/*
 * Links the city manager page's search field to its searchCity method; only afterTextChanged acts,
 * and the other two hooks are empty.
 */
package com.nd.weather.widget.UI.weather;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches again on every change of the search text.
 */
class SearchTextWatcher implements TextWatcher {
	final UIWidgetCityMgrAty owner;

	SearchTextWatcher(UIWidgetCityMgrAty parent) {
		this.owner = parent;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Passes the full current text, not just the edited span.
		owner.searchCity(s.toString());
	}
}
