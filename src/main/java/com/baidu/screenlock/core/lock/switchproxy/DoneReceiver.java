/*
 * Keeps the airplane, Wi-Fi and mobile-network icons of a SwitchLinearLayout in step with system
 * broadcasts. On an airplane-mode change it asks the layout's proxy for the airplane status and
 * picks the off or on icon. On a connectivity change it repaints Wi-Fi from DeviceUtil and mobile
 * data from ConnectivityManager. Any exception is printed and swallowed, so a failing lookup stops
 * the repaint at that point without crashing the receiver.
 */
package com.baidu.screenlock.core.lock.switchproxy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.screenlock.core.R;
import com.nd.hilauncherdev.common.util.DeviceUtil;

class DoneReceiver extends BroadcastReceiver {

	/**
	 * Layout whose package-private image views are repainted here; it is registered only once the
	 * layout is attached, so its views already exist.
	 */
	final SwitchLinearLayout linearLayout;

	DoneReceiver(SwitchLinearLayout linearLayout){
		this.linearLayout = linearLayout;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (Intent.ACTION_AIRPLANE_MODE_CHANGED.equals(intent
					.getAction())) {
				// Only SWITCH_CLOSE gives the off icon; every other returned value shows the on
				// icon.
				if (linearLayout.switchProxyInterface.switchStatus(
						context, SwitchProxy.SWITCH_AIRPLANE) == SwitchInterface.SWITCH_CLOSE) {
					linearLayout.airplaneMode
							.setImageResource(R.drawable.icon_airplane_0);
				} else {
					linearLayout.airplaneMode
							.setImageResource(R.drawable.icon_airplane_1);
				}
			}
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent
					.getAction())) {
				ConnectivityManager connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo mobNetInfo = connectivityManager
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				// Wi-Fi is painted from whether a Wi-Fi connection exists, not from whether the
				// radio is enabled as in SwitchLinearLayout.refreshStatus, so an enabled but
				// unconnected radio shows the off icon here.
				boolean isWifiConnected = DeviceUtil.isWifiConnected(context);
				if (isWifiConnected) {
					linearLayout.wifi
							.setImageResource(R.drawable.icon_wifi_1);
				} else {
					linearLayout.wifi
							.setImageResource(R.drawable.icon_wifi_0);
				}
				// Mobile data is painted from whether the TYPE_MOBILE network is connected at the
				// moment of the broadcast.
				if (mobNetInfo.isConnected()) {
					linearLayout.mobileNetwork
							.setImageResource(R.drawable.icon_3g_1);
				} else {
					linearLayout.mobileNetwork
							.setImageResource(R.drawable.icon_3g_0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
};
