/*
 * Shows short toasts for the city manager screen on the thread that created it: message 0 reports
 * a failed location and message 1 reports a city switch in progress.
 */
package com.nd.weather.widget.UI.weather;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CityMgrHandler extends Handler {
	final UIWidgetCityMgrAty owner;

	CityMgrHandler(UIWidgetCityMgrAty parent) {
		this.owner = parent;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			Toast.makeText(this.owner, "定位失败", Toast.LENGTH_SHORT).show();
		}
			break;
		case 1: {
			Toast.makeText(this.owner, "切换城市中...", Toast.LENGTH_SHORT).show();
		}
			break;
		}
		// Any other message code only reaches the base handler.
		super.handleMessage(msg);
	}
}
