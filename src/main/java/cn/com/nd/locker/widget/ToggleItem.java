/*
 * Wraps one quick-settings switch selected by type. refreshState reads the current system state
 * through FuelManagerToggleUtil and picks the matching icon name. performToggle flips the state
 * and submits an analytics event. Both methods take the context, activity and surface holder from
 * the owning AdvancedSetupLayout.
 */
package cn.com.nd.locker.widget;

import android.content.Intent;
import android.util.Log;

import cn.com.nd.locker.feedback.SensorControl;
import cn.com.nd.screenlock.FlashLightAvtivity;
import cn.com.nd.screenlock.ScreenLockActivity;

import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.lock.switchproxy.FuelManagerToggleUtil;

public class ToggleItem {
	public String iconName; // 对应通知设置图标的命名
	public boolean toggled;// 表示开关是否被开启
	public int type; // 表示开关的类型。0:飞行模式,1:Wifi,2:移动流量;
						// 3:手电筒;4:亮度;5:铃声

	final AdvancedSetupLayout layout;

	public ToggleItem(AdvancedSetupLayout owner, int toggleType) {
		layout = owner;
		toggled = false; // 默认为关闭
		type = toggleType;
	}

	/**
	 * Returns 1 or 0 for on/off switches (types 0 to 3) and the raw mode for brightness (0 to 3)
	 * and ring (0 to 2). For an unknown type, or a mode outside those cases, iconName keeps its
	 * previous value; an unknown type returns 0.
	 */
	public int refreshState() {
		int switchOn = 0;
		int brightnessType;
		switch (type) {
		case 0: // 飞行模式
			switchOn = FuelManagerToggleUtil.isAirplaneModeOn(
					layout.getContext()) ? 1 : 0;
			iconName = (switchOn == 0) ? "icon_airplane_0" : "icon_airplane_1";
			break;
		case 1:
			switchOn = FuelManagerToggleUtil.isWifiOn(layout.getContext()) ? 1
					: 0;
			iconName = (switchOn == 0) ? "icon_wifi_0" : "icon_wifi_1";
			break;
		case 2:
			switchOn = FuelManagerToggleUtil.isDataConnectable(layout
					.getContext()) ? 1 : 0;
			Log.i("AdvancedSetupLayout", "isDataConnectable："
					+ switchOn);
			iconName = (switchOn == 0) ? "icon_3g_0" : "icon_3g_1";
			break;
		case 3:
			switchOn = FuelManagerToggleUtil.IsFlishLightOn() ? 1 : 0;
			iconName = (switchOn == 0) ? "icon_handlight_0" : "icon_handlight_1";
			break;
		case 4:
			// Brightness is read from layout.activity, while the other types use the context.
			brightnessType = FuelManagerToggleUtil
					.getBrightnessType(layout.activity);
			switchOn = brightnessType;
			switch (brightnessType) {
			case 0:
				iconName = "icon_brightness_0";
				break;
			case 1:
				iconName = "icon_brightness_1";
				break;
			case 2:
				iconName = "icon_brightness_2";
				break;
			case 3:
				iconName = "icon_brightness_3";
				break;
			}
			break;
		case 5:
			brightnessType = FuelManagerToggleUtil.getRingMode(layout
					.getContext());
			switchOn = brightnessType;
			switch (brightnessType) {
			case 0:
				iconName = "icon_ring_silent";
				break;
			case 1:
				iconName = "icon_ring_virb";
				break;
			case 2:
				iconName = "icon_ring_ring";
				break;
			}
			break;
		}
		return switchOn;
	}

	public void performToggle() {
		switch (type) {
		case 0:
			FuelManagerToggleUtil.toggleAirplane(layout.getContext());
			// Every toggle reports the same event id, with a string from "1" to "6" equal to type
			// + 1.
			HiAnalytics.instance(layout.getContext())
					.submitEvent(layout.getContext(), 14020203, "1");
			break;
		case 1:
			// Only the Wi-Fi branch stores a result in toggled; the other types leave it as is.
			toggled = FuelManagerToggleUtil.toggleWifi(layout.getContext());
			HiAnalytics.instance(layout.getContext())
					.submitEvent(layout.getContext(), 14020203, "2");
			break;
		case 2:
			FuelManagerToggleUtil.toggleMobileNetworkState(layout.getContext());
			HiAnalytics.instance(layout.getContext())
					.submitEvent(layout.getContext(), 14020203, "3");
			break;
		case 3: {
			// The flashlight helper gets the owner's surface holder and an Intent for
			// FlashLightAvtivity.
			Intent intent = new Intent(layout.getContext(),
					FlashLightAvtivity.class);
			FuelManagerToggleUtil.toggleFlishLight(layout.getContext(),
					layout.surfaceHolder, intent);
			HiAnalytics.instance(layout.getContext())
					.submitEvent(layout.getContext(), 14020203, "4");
			break;
		}
		case 4:
			if (layout.activity instanceof ScreenLockActivity) {
				// The ScreenLockActivity's SensorControl is stopped before the brightness change
				// and started again after it. Any exception is printed, and the analytics event is
				// still sent.
				try {
					ScreenLockActivity activity = (ScreenLockActivity) layout.activity;
					SensorControl.getInstance(activity).stop();
					FuelManagerToggleUtil.toggleBrightness(layout.activity);
					SensorControl.getInstance(activity).start();
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				FuelManagerToggleUtil.toggleBrightness(layout.activity);
			}
			HiAnalytics.instance(layout.getContext())
					.submitEvent(layout.getContext(), 14020203, "5");
			break;
		case 5:
			FuelManagerToggleUtil.toggleRing(layout.getContext());
			HiAnalytics.instance(layout.getContext())
					.submitEvent(layout.getContext(), 14020203, "6");
			break;
		default:
			break;
		}
	}
}
