/*
 * Singleton implementation of SwitchInterface that reads and changes device settings through
 * Android system services, Settings.System and, for mobile data, reflection into hidden framework
 * methods. On/off status methods map booleans to SWITCH_OPEN or SWITCH_CLOSE with
 * booleanFlagToInt, while brightness returns a BRIGHTNESS_LEVEL bucket and volume the raw ringer
 * mode. Toggles read the current status and set the opposite; airplane, flash light and brightness
 * may instead start an activity or show a toast. Flash state is not read from hardware but kept in
 * the static FlashState.
 */
package com.baidu.screenlock.core.lock.switchproxy;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.widget.Toast;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.lock.activity.BrightnessActivity;
import com.baidu.screenlock.core.lock.activity.FlashLightActivity;
import com.nd.hilauncherdev.common.util.DeviceUtil;
import com.nd.hilauncherdev.common.util.ToastUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SwitchManager implements SwitchInterface {

	/**
	 * Starts equal to SWITCH_CLOSE; switchFlashLight sets it to SWITCH_OPEN and statusFlashLight
	 * returns it unchanged.
	 */
	public static int FlashState = -1;
	private static SwitchManager switchManager;

	private SwitchManager() {
	}
	/**
	 * Returns the ringer's vibrate setting, which switchVolime compares with VIBRATE_SETTING_ON.
	 */
	public static int StatusVibrate(Context context)  {  
		AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);  
		return am.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);  
	}  

	/**
	 * true maps to SWITCH_OPEN (1), false to SWITCH_CLOSE (-1).
	 */
	private int booleanFlagToInt(boolean flag) {
		return flag ? SwitchInterface.SWITCH_OPEN : SwitchInterface.SWITCH_CLOSE;
	}

	/**
	 * Lazily creates the single instance on the first call and returns that same instance
	 * afterwards.
	 */
	public static SwitchManager getInstance() {
		if (switchManager == null) {
			switchManager = new SwitchManager();
		}
		return switchManager;
	}
	
	private static final String SWITCH_FUELMANAGE = "switch_fuelmanage";

	public static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences(SWITCH_FUELMANAGE,
				Context.MODE_PRIVATE);
	}

	private boolean intFlagToBoolean(int flag) {
		// Only SWITCH_OPEN maps to true; SWITCH_CLOSE and any other value, such as 999, map to
		// false.
		return flag == SwitchInterface.SWITCH_OPEN ? true : false;
	}

	/**
	 * Used from Gingerbread on: reads ConnectivityManager's private mService field and calls its
	 * setMobileDataEnabled(boolean). Any failure, such as a missing field or method, is printed
	 * and the toggle does nothing.
	 */
	public void  setMobileNetworkState(Context context, boolean state) {
		try {
			
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			Field cmField = Class.forName(cm.getClass().getName()).getDeclaredField("mService");
			cmField.setAccessible(true);
			Object mService = cmField.get(cm);
			Class<?> mServiceClass = Class.forName(mService.getClass().getName());
			Method method = mServiceClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
			method.setAccessible(true);
			method.invoke(mService, state);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Used before Gingerbread: obtains the telephony object through TelephonyManager's hidden
	 * getITelephony and calls enableDataConnectivity or disableDataConnectivity; failures are
	 * printed and ignored.
	 */
	public void setMobileNetworkStateInFroyo(Context context, boolean state) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {

			@SuppressWarnings("rawtypes")
			Class cTelephonyManager = telephonyManager.getClass();

			Method getITelephony = cTelephonyManager
					.getDeclaredMethod("getITelephony");
			getITelephony.setAccessible(true);
			Object telephony = getITelephony.invoke(telephonyManager);

			@SuppressWarnings({ "rawtypes", "unchecked" })
			Class iTelephony = telephony.getClass();
			if (state) {
				Method enableDataConnectivity = iTelephony
						.getMethod("enableDataConnectivity");
				enableDataConnectivity.invoke(telephony);
			} else {
				Method disableDataConnectivity = iTelephony
						.getMethod("disableDataConnectivity");
				disableDataConnectivity.invoke(telephony);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int statusAirplane(Context context) {
		ContentResolver cr = context.getContentResolver();
		
		// A missing setting reads as 0 and so counts as off; any non-zero value counts as on.
		int airPlaneMode = Settings.System.getInt(cr,
				Settings.System.AIRPLANE_MODE_ON, 0);
		return booleanFlagToInt(airPlaneMode != 0);
	}

	@Override
	public int statusBluetooth(Context context) {
		// A device without a Bluetooth adapter reports closed.
		BluetoothAdapter b = BluetoothAdapter.getDefaultAdapter();
		if (b == null) {
			return SwitchInterface.SWITCH_CLOSE;
		} else {
			return booleanFlagToInt(b.isEnabled());
		}
		
	}

	@Override
	public int statusFlashLight(Context context) {
		return FlashState;
	}

	@Override
	public int statusLuminance(Context context) {
		ContentResolver resolver = context.getContentResolver();
		// Mode 1 is automatic brightness, and the default of 1 makes a missing setting count as
		// automatic too.
		int mode = Settings.System.getInt(resolver,
				Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
		int index = 0;
		try {
			// If the setting is missing, index stays 0, which the buckets below turn into
			// BRIGHTNESS_LEVEL_MAX.
			index = Settings.System.getInt(context
					.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		if (mode == 1) {
			index = SwitchInterface.BRIGHTNESS_LEVEL_AUTOMATIC;

		} else {
			// Manual brightness buckets: 1 to 10 gives ZERO, 11 to 79 MIN, 80 to 159 MIDDLE, and
			// anything else, including 0 and 160 or more, gives MAX. For example 120 gives MIDDLE
			// and 200 gives MAX.
			if (index < 1 || index > 10) {
				if (index > 10 && index < 80) {
					index = SwitchInterface.BRIGHTNESS_LEVEL_MIN;
				} else if (index >= 80 && index < 160) {
					index = SwitchInterface.BRIGHTNESS_LEVEL_MIDDLE;
				} else {
					index = SwitchInterface.BRIGHTNESS_LEVEL_MAX;
				}
			} else {
				index = SwitchInterface.BRIGHTNESS_LEVEL_ZERO;
			}

		}
		return index;
	}

	@Override
	public int statusMobileNetwork(Context context) {

		ConnectivityManager cm = (ConnectivityManager)context
		.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		boolean isOpen = false;
		@SuppressWarnings("rawtypes")
		Class cmClass = cm.getClass();
		@SuppressWarnings("rawtypes")
		Class[] args = null;
		try {
			// Before Gingerbread the status is whether the mobile network is connected; later it
			// is the enabled flag from the reflected getMobileDataEnabled. A failure leaves isOpen
			// false, so the result is SWITCH_CLOSE.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
				NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				 if(networkInfo != null && (networkInfo.getState() == NetworkInfo.State.CONNECTED)){
					 isOpen = true;
				 }else{
					 isOpen = false;
				 }
			}else{
				// A null parameter array looks up the method with no parameters.
				Method method = cmClass.getMethod("getMobileDataEnabled", args);
				Object retObject = method.invoke(cm);
				isOpen = ((Boolean)retObject).booleanValue();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return booleanFlagToInt(isOpen);
	}

	@Override
	public int statusVolime(Context context) {
		AudioManager audioManager = (AudioManager) context.getSystemService(
				Context.AUDIO_SERVICE);
        // The ringer mode is returned as is, not mapped to SWITCH_OPEN or SWITCH_CLOSE.
        return audioManager.getRingerMode();
	}

	@Override
	public int statusWifi(Context context) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		return booleanFlagToInt(wifiManager.isWifiEnabled());
	}

	@Override
	public void switchAirplane(Context context) {
		// Three paths: settings-only devices open the system settings screen, SDK levels above 16
		// only show a centered toast asking the user to switch manually, and older levels write
		// AIRPLANE_MODE_ON directly.
		int Build_VERSION = android.os.Build.VERSION.SDK_INT;
		Intent intent = new Intent();
		if(DeviceUtil.isAirplaneSettingsOnly()){
			intent.setAction(Settings.ACTION_SETTINGS);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}else if(Build_VERSION > 16){
			Toast toast=Toast.makeText(context, "由于系统限制无法直接打开，请手动打开", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		else{
		ContentResolver cr = context.getContentResolver();
		// The new value is the opposite of the current one: on writes 0, off writes 1.
		boolean isOpen = intFlagToBoolean(statusAirplane(context));
		if (isOpen) {
			android.provider.Settings.System.putInt(cr,
					android.provider.Settings.System.AIRPLANE_MODE_ON, 0);
		} else {
			android.provider.Settings.System.putInt(cr,
					android.provider.Settings.System.AIRPLANE_MODE_ON, 1);
		}
		// The broadcast carries the new state in the state extra, and its action is one
		// DoneReceiver listens for, so the panel repaints.
		intent.setAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		intent.putExtra("state", !isOpen);
		context.sendBroadcast(intent);
		}
	}

	@Override
	public void switchBluetooth(Context context) {
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter(); 
		if (bluetoothAdapter == null) { 
			ToastUtil.showToast(context,R.string.bluetooth_not_available); 
			return;
		} 
		if (bluetoothAdapter.isEnabled()) { 
			bluetoothAdapter.disable(); 
			
		} else { 
			bluetoothAdapter.enable(); 
			
		}   
	}

	@Override
	public void switchFlashLight(Context context) {
		
		boolean isOpen = intFlagToBoolean(statusFlashLight(context));
		Intent intent = new Intent();
        intent.setClass(context, FlashLightActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Set to open on every call, whatever the previous state, so statusFlashLight reports open
        // from then on.
        FlashState = SWITCH_OPEN;

	}

	@Override
	public void switchLuminance(Context context) {
		// Brightness is not changed here; the activity handles it, and FLAG_ACTIVITY_NEW_TASK is
		// needed because the context may not be an activity.
		Intent intent = new Intent(context, BrightnessActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		
	}
	
	@Override
	public void switchMobileNetwork(Context context) {
		// Data that is on is turned off. Data that is off is turned on only when airplane mode is
		// off; with airplane mode on nothing happens.
		if (intFlagToBoolean(statusMobileNetwork(context))) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				setMobileNetworkState(context, false);
			}else{
				setMobileNetworkStateInFroyo(context, false);
			}
			
		}else if(!intFlagToBoolean(statusAirplane(context))){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				setMobileNetworkState(context, true);
			}else{
				setMobileNetworkStateInFroyo(context, true);
			}
		}
	}

	@Override
	public void switchVolime(Context context) {

		AudioManager audioManager = (AudioManager)context.getSystemService(
                Context.AUDIO_SERVICE);
		int currentRingerMode = statusVolime(context);// 获得现在的铃
		int vibrate = StatusVibrate(context);
		// Cycle: normal with ringer vibrate on goes to vibrate; vibrate with ringer vibrate on
		// goes to silent with vibrate off; every other case goes to normal with vibrate on. For
		// example normal with vibrate off goes to normal with vibrate on, and the next call goes
		// to vibrate.
		if(currentRingerMode == AudioManager.RINGER_MODE_NORMAL && vibrate == AudioManager.VIBRATE_SETTING_ON){
		audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE); //震动
		//两个盘都打开
		audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
		audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
		
			}else if(currentRingerMode == AudioManager.RINGER_MODE_VIBRATE && vibrate == AudioManager.VIBRATE_SETTING_ON){
			//两个盘都关闭
				audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT); // 无声
				audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
				audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
		     }else{
			audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL); //铃声
			//两个盘都打开
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
		}
		
		//手动发送铃声模式变化广播
		if (!DeviceUtil.hasRingerModeBroadcast() && !DeviceUtil.hasSystemRingerBroadcast() && !DeviceUtil.hasNativeRingerBroadcast()) {
			try {
				// Sent only when all three DeviceUtil checks are false. The extra holds the mode
				// read after the change.
				Intent ringModeIntent = new Intent("android.media.RINGER_MODE_CHANGED");
				ringModeIntent.putExtra(AudioManager.EXTRA_RINGER_MODE, audioManager.getRingerMode());
				context.sendBroadcast(ringModeIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
      
	}
	@Override
	public void switchWifi(Context context) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		// Flips the Wi-Fi radio to the opposite of its current enabled state.
		if (wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(false);
		} else {
			wifiManager.setWifiEnabled(true);
		}
	}

}
