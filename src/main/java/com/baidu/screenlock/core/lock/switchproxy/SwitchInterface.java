/*
 * Contract for reading and toggling device switches. Status methods report the current state, as
 * SWITCH_OPEN or SWITCH_CLOSE for on/off switches, and switch methods change it based on that
 * state.
 */
package com.baidu.screenlock.core.lock.switchproxy;

import android.content.Context;

public interface SwitchInterface {
	
	public static final int SWITCH_CLOSE = -1;
	public static final int SWITCH_OPEN = 1;
	
	//亮度模式 返回值
	public static final int BRIGHTNESS_LEVEL_ZERO = 0;
	public static final int BRIGHTNESS_LEVEL_MIN = 1;
	public static final int BRIGHTNESS_LEVEL_MIDDLE = 2;
	public static final int BRIGHTNESS_LEVEL_MAX = 3;
	public static final int BRIGHTNESS_LEVEL_AUTOMATIC = 4;
	
	/**
	 * Returns SWITCH_OPEN or SWITCH_CLOSE in the shown implementation.
	 */
	public int statusAirplane(Context context);
	
	public int statusBluetooth(Context context);
	
	public int statusFlashLight(Context context);
	
	public int statusMobileNetwork(Context context);
	
	/**
	 * Returns one of the BRIGHTNESS_LEVEL values rather than SWITCH_OPEN or SWITCH_CLOSE.
	 */
	public int statusLuminance(Context context);

	/**
	 * In the shown implementation this returns the raw AudioManager ringer mode, which callers
	 * compare against RINGER_MODE_* constants.
	 */
	public int statusVolime(Context context);
	
	public int statusWifi(Context context);

	public void switchAirplane(Context context);
	
	public void switchBluetooth(Context context);
	
	public void switchFlashLight(Context context);
	
	public void switchMobileNetwork(Context context);
	
	public void switchLuminance(Context context);
	
	public void switchVolime(Context context);

	public void switchWifi(Context context);

}
