/*
 * Singleton facade that turns integer switch codes into calls on the SwitchManager singleton.
 * functionalSwitch toggles the selected switch and switchStatus returns its status, with
 * RETURN_ERROR for a code it does not handle. The SwitchInterface is held in a static field filled
 * by the private constructor, so it is set once getInstance has run.
 */
package com.baidu.screenlock.core.lock.switchproxy;

import android.content.Context;

public class SwitchProxy implements SwitchProxyInterface {

	public static final int SWITCH_AIRPLANE = 0x1;						
	public static final int SWITCH_WIFI = 0x2;
	public static final int SWITCH_MOBILE_NETWORK = 0x3;
	public static final int SWITCH_FLASH_LIGHT = 0x4;
	public static final int SWITCH_LUMINANCE = 0x5;
	public static final int SWITCH_VOLUME = 0x6;
	public static final int OPEN_BLUETOOTH = 0x7;
	
	/**
	 * Same value as SWITCH_FLASH_LIGHT, so it selects the flash light case in both methods; the
	 * two cannot appear as separate cases in one switch.
	 */
	public final static int SWITFH_FLSH_LIGHT = 0x4;

	/**
	 * Returned for unknown codes; 999 lies outside SWITCH_OPEN, SWITCH_CLOSE and the brightness
	 * levels.
	 */
	public static int RETURN_ERROR = 999;

	private static SwitchProxy switchProxy;

	private static SwitchInterface switchInterface;

	private SwitchProxy() {
		switchInterface = SwitchManager.getInstance();
	}

	/**
	 * Lazily creates the single instance, which also fetches the SwitchManager instance, and
	 * returns the same one afterwards.
	 */
	public static SwitchProxy getInstance() {
		if (switchProxy == null) {
			switchProxy = new SwitchProxy();
		}
		return switchProxy;

	}

	@Override
	public void functionalSwitch(Context context, int which) {
		// An unknown code is ignored without any toggle.
		switch (which) {
		case SWITCH_AIRPLANE:
			switchInterface.switchAirplane(context);
			break;
		case SWITCH_WIFI:
			switchInterface.switchWifi(context);

			break;
		case SWITCH_MOBILE_NETWORK:
			switchInterface.switchMobileNetwork(context);
			break;
		case SWITCH_FLASH_LIGHT:
			switchInterface.switchFlashLight(context);
			break;
		case SWITCH_LUMINANCE:
			switchInterface.switchLuminance(context);
			break;
		case SWITCH_VOLUME:
			switchInterface.switchVolime(context);
			break;
		case OPEN_BLUETOOTH:
			switchInterface.switchBluetooth(context);
			break;
		default:
			break;
		}
	}

	@Override
	public int switchStatus(Context context, int which) {
		// Stays 999 for an unmatched code; SwitchLinearLayout.refreshStatus treats that as on for
		// on/off switches.
		int status = RETURN_ERROR;
		switch (which) {
		case SWITCH_AIRPLANE:
			status = switchInterface.statusAirplane(context);
			break;
		case SWITCH_WIFI:
			status = switchInterface.statusWifi(context);
			break;
		case SWITCH_MOBILE_NETWORK:
			status = switchInterface.statusMobileNetwork(context);
			break;
		case SWITCH_FLASH_LIGHT:
			status = switchInterface.statusFlashLight(context);
			break;
		case SWITCH_LUMINANCE:
			status = switchInterface.statusLuminance(context);
			break;
		case SWITCH_VOLUME:
			status = switchInterface.statusVolime(context);
			break;
		case OPEN_BLUETOOTH:
			status = switchInterface.statusBluetooth(context);
			break;
		default:
			break;
		}
		return status;
	}
}
