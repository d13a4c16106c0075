/*
 * Keeps the toggle icons of an AdvancedSetupLayout in step with the device. On an airplane mode
 * broadcast it sets itemViews[0] to the flight on or off icon. On a connectivity broadcast it sets
 * itemViews[1] from the Wi-Fi state and itemViews[2] from the mobile data state. Any exception is
 * printed, and the remaining updates for that broadcast are skipped. For example, getNetworkInfo
 * returns null on a device without that network type.
 */
package cn.com.nd.locker.widget;

import com.baidu.screenlock.core.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.screenlock.core.lock.switchproxy.FuelManagerToggleUtil;

class NetworkStateReceiver extends BroadcastReceiver {
	final AdvancedSetupLayout layout;

	NetworkStateReceiver(AdvancedSetupLayout setupLayout) {
		super();
		this.layout = setupLayout;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if ("android.intent.action.AIRPLANE_MODE"
					.equals(intent.getAction())) {
				// Reads the current setting rather than an extra from the intent.
				boolean airplaneModeOn = FuelManagerToggleUtil.isAirplaneModeOn(layout
						.getContext());
				if (!airplaneModeOn)
					this.layout.itemViews[0]
							.setImageResource(R.drawable.advanced_flight_off);
				else
					this.layout.itemViews[0]
							.setImageResource(R.drawable.advanced_flight_on);
			}
			if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent
					.getAction())) {
				// "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
				ConnectivityManager connectManager = (ConnectivityManager) context
						.getSystemService("connectivity");
				NetworkInfo networkInfo = connectManager
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				NetworkInfo wifiNetworkInfo = connectManager
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (wifiNetworkInfo.isConnected()) {
					this.layout.itemViews[1]
							.setImageResource(R.drawable.advanced_wifi_on);
				} else{
					this.layout.itemViews[1].setImageResource(R.drawable.advanced_wifi_off);
				}
				if (networkInfo.isConnected())
					this.layout.itemViews[2]
							.setImageResource(R.drawable.advanced_data_on);
				else
					this.layout.itemViews[2]
							.setImageResource(R.drawable.advanced_data_off);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
