/*
 * Runs a city search with the search box's current text when Enter is pressed.
 */
package com.nd.weather.widget.UI.weather;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {
	final UIWidgetCityMgrAty owner;

	SearchKeyListener(UIWidgetCityMgrAty parent) {
		this.owner = parent;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		// Only the down event triggers, so one press searches once; true consumes Enter, while
		// other keys pass on.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_ENTER) {
			this.owner.searchCity(this.owner.searchEdit.getText().toString());
			return true;
		}
		return false;
	}
}
