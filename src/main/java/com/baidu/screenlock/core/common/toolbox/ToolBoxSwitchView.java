/*
 * Presents a panel of toggles for Wi-Fi, mobile data, ringer, vibrate, airplane mode and automatic
 * brightness, plus a brightness step button and slider, each bound to a system setting.
 * Construction inflates the layout, finds the children, registers this view as their listener and
 * then copies current system state onto the controls through initSetData. User input arrives in
 * onCheckedChanged, onClick or the seek bar listener, which route to one enable or set method per
 * control; most of these first compare against the live system state and act only when it differs,
 * so programmatic setChecked calls do not re-apply a setting. Where a setting cannot be written
 * directly, the view opens a system page instead, optionally gated by ToolBoxSwitchCallBack, and
 * may turn the switch back off.
 */
package com.baidu.screenlock.core.common.toolbox;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.lock.lockcore.manager.ShortCutApplicationManager;
import com.baidu.screenlock.core.lock.lockcore.manager.ShortCutApplicationManager.ShortCutType;
import com.baidu.screenlock.core.lock.switchproxy.FuelManagerToggleUtil;
import com.baidu.screenlock.core.lock.widget.ToolBoxView;
import com.nd.hilauncherdev.common.util.ToastUtil;
import com.nd.hilauncherdev.common.util.DeviceUtil;
import com.nd.hilauncherdev.common.util.ThreadUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ToolBoxSwitchView extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
	ToggleButton mSwitchView_WIFI;
	ToggleButton mSwitchView_NetWork;
	ToggleButton mSwitchView_Ring;
	ToggleButton mSwitchView_Vibrate;
	ToggleButton mSwitchView_AirPlane;
	ToggleButton mSwitchView_Brightness_Auto;
	
	TextView mSwitchView_WIFI_Text;
	TextView mSwitchView_NetWork_Text;
	TextView mSwitchView_Ring_Text;
	TextView mSwitchView_Vibrate_Text;
	TextView mSwitchView_AirPlane_Text;
	
	/**
	 * Brightness controls and the optional callback consulted before a system settings page is
	 * opened for mobile data or airplane mode.
	 */
	ImageView mSwitchView_Brightness_Btn;
	SeekBar mBrightnessSeekBar;
	ToolBoxSwitchCallBack mToolBoxCallBack;
	
	public ToolBoxSwitchView(Context context)
	{
		this(context, null);
	}
	
	public ToolBoxSwitchView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}
	
	/**
	 * The order matters: initView must find the children before initSet attaches listeners to
	 * them, or those calls would hit null fields.
	 */
	private void init()
	{
		initData();
		initView();
		initSet();
	}
	
	private void initData()
	{
	}
	
	private void initView()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.layout_toolbox_switch, this, true);
		initSwitchView();
		initBrightnessView();
	}

	
	private void initSwitchView()
	{
		mSwitchView_WIFI = (ToggleButton) findViewById(R.id.switch_wifi);
		mSwitchView_NetWork = (ToggleButton) findViewById(R.id.switch_network);
		mSwitchView_Ring = (ToggleButton) findViewById(R.id.switch_ring);
		mSwitchView_Vibrate = (ToggleButton) findViewById(R.id.switch_vibrate);
		mSwitchView_AirPlane = (ToggleButton) findViewById(R.id.switch_airplane);
		
		mSwitchView_WIFI_Text = (TextView) findViewById(R.id.switch_wifi_text);
		mSwitchView_NetWork_Text = (TextView) findViewById(R.id.switch_network_text);
		mSwitchView_Ring_Text = (TextView) findViewById(R.id.switch_ring_text);
		mSwitchView_Vibrate_Text = (TextView) findViewById(R.id.switch_vibrate_text);
		mSwitchView_AirPlane_Text = (TextView) findViewById(R.id.switch_airplane_text);
	}
	
	private void initBrightnessView()
	{
		mSwitchView_Brightness_Btn = (ImageView) findViewById(R.id.switch_brightness_btn);
		mSwitchView_Brightness_Auto = (ToggleButton) findViewById(R.id.switch_brightness_auto);
		mBrightnessSeekBar = (SeekBar) findViewById(R.id.switch_brightness_seekbar);
		// The slider range matches the Settings.System brightness range of 0 to 255, so progress
		// values are written to the setting unchanged.
		mBrightnessSeekBar.setMax(255);
		// Falls back to 10, the same floor as MIN_BRIGHTNESS, when the setting is missing. No seek
		// bar listener is attached yet, so this setProgress only moves the thumb and writes
		// nothing back.
		int curBrightness = 10;
		try
		{
			
			ContentResolver cr = getContext().getApplicationContext().getContentResolver();
			curBrightness = Settings.System.getInt(cr, SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e)
		{
			e.printStackTrace();
		}
		mBrightnessSeekBar.setProgress(curBrightness);
	}
	
	private void initSet()
	{
		mSwitchView_WIFI.setOnCheckedChangeListener(this);
		mSwitchView_NetWork.setOnCheckedChangeListener(this);
		mSwitchView_Ring.setOnCheckedChangeListener(this);
		mSwitchView_Vibrate.setOnCheckedChangeListener(this);
		mSwitchView_AirPlane.setOnCheckedChangeListener(this);
		
		mSwitchView_Brightness_Btn.setOnClickListener(this);
		mSwitchView_Brightness_Auto.setOnCheckedChangeListener(this);
		mBrightnessSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
		
		// Consumes touches on the panel background so they do not pass to views behind it.
		setClickable(true);
		initSetData();
	}
	
	/**
	 * Runs after the listeners are attached, so each setChecked that changes a switch fires
	 * onCheckedChanged; the enable methods then see the switch already matching the system and do
	 * nothing.
	 */
	public void initSetData()
	{
		boolean isWIFIOpen = ((WifiManager) getContext().getSystemService(
				Context.WIFI_SERVICE)).isWifiEnabled();
		mSwitchView_WIFI.setChecked(isWIFIOpen);
		// Without a SIM the data switch always shows off, whatever the connectivity service
		// reports.
		boolean isMobileOpen = FuelManagerToggleUtil.isSimExisted(getContext())? statusMobileNetwork(getContext()): false;
		mSwitchView_NetWork.setChecked(isMobileOpen);
		AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		int ringerMode = audio.getRingerMode();

		boolean isRingOpen = ringerMode == AudioManager.RINGER_MODE_NORMAL;
		mSwitchView_Ring.setChecked(isRingOpen);
		boolean isVibrateOpen = false;

		int vibrate = audio.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
		// Vibrate counts as on when either the ringer is in vibrate mode or ringer vibration is
		// set on, the same test enableVibrate uses, so the switch and the toggle logic agree.
		if (ringerMode == AudioManager.RINGER_MODE_VIBRATE
				|| vibrate == AudioManager.VIBRATE_SETTING_ON)
		{
			isVibrateOpen = true;
		} else
		{
			isVibrateOpen = false;
		}
		
		mSwitchView_Vibrate.setChecked(isVibrateOpen);
		boolean isAirplaneOpen = false;
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		final Intent intent = new Intent();
		// Above API 16 the airplane switch always starts unchecked rather than reading the
		// setting.
		if (currentapiVersion <= 16)
		{
			ContentResolver cr = getContext().getContentResolver();
			isAirplaneOpen = statusAirplane(getContext());
		} else
		{
			isAirplaneOpen = false;
		}
		
		mSwitchView_AirPlane.setChecked(isAirplaneOpen);

		initBrightnessDisplay();
	}	
	
	private void enableWifi(Context context, boolean on)
	{
		WifiManager mWifimanager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		boolean eneabled = mWifimanager.isWifiEnabled();
		// Acts only on a real change, so a setChecked that mirrors the current Wi-Fi state shows
		// no toast and sends no event.
		if (eneabled != on)
		{
			if (on)
			{
				ToastUtil.showToast(context, R.string.open_wifi);
				HiAnalytics.instance(getContext()).submitEvent(getContext(), 5000207, "WIFI/Open");
			} else
			{
				ToastUtil.showToast(context, R.string.close_wifi);
				HiAnalytics.instance(getContext()).submitEvent(getContext(), 5000207, "WIFI/Close");
			}
			mWifimanager.setWifiEnabled(on);
		}
	}
	
	/**
	 * Returns false when the request was not carried out here, either because no SIM is present
	 * for an enable or because a system page was opened instead; onCheckedChanged uses that to
	 * uncheck the switch after a failed enable.
	 */
	private boolean enableNetWork(final Context context, final boolean on)
	{
		if(on && !FuelManagerToggleUtil.isSimExisted(context)) {
			ToastUtil.showToast(context, R.string.sim_no_exist);
			HiAnalytics.instance(getContext()).submitEvent(getContext(), 5000207, "SIM卡不存在");
			return false;
		}
		boolean enabled = statusMobileNetwork(context);
		if (enabled != on)
		{
			if (on && !FuelManagerToggleUtil.isSimExisted(context)) {
				ToastUtil.showToast(context, R.string.sim_no_exist);
				return false;
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
			{
				// From API 20 onward the method returns false before the toast, so no open or
				// close toast is shown when the system page is used.
				if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT_WATCH)
				{
					// Mobile data can no longer be switched directly, open the system page instead
					ShortCutType type = ShortCutType.NETWORK;
                    if(mToolBoxCallBack != null) {
                        // A true return from the callback means the view itself should launch the
                        // network page; a false return leaves the launch to the callback owner.
                        if (mToolBoxCallBack.onOpenShortApplication(false, false, type)) {
                            ShortCutApplicationManager.startShortCutApplication(getContext(), type, null);
                        }
                    } else {
                        ShortCutApplicationManager.startShortCutApplication(getContext(), type, null);
                    }
                    return false;
				} else
				{
					// Runs on a worker thread because the reflective call may block; the toast
					// below is shown without waiting for the result.
					ThreadUtil.execute(new Runnable()
					{
						@Override
						public void run()
						{
							setMobileNetworkState(context, on);
						}
					});
				}
			} else
			{
				// Below Gingerbread the switch goes through the telephony service on the calling
				// thread.
				setMobileNetworkStateInFroyo(context, on);
			}
			if (on)
			{
				ToastUtil.showToast(context, R.string.open_mobile_network);
				HiAnalytics.instance(getContext()).submitEvent(getContext(),
						5000207, "网络/Open");
			} else
			{
				ToastUtil.showToast(context, R.string.close_mobile_network);
				HiAnalytics.instance(getContext()).submitEvent(getContext(), 5000207, "网络/Close");
			}
		}
		return true;
	}
	
	private boolean enableRing(Context context, boolean on)
	{
		AudioManager audio = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// Only normal mode counts as ringing. Turning the switch off while the phone is in vibrate
		// mode finds speakerOn already false and leaves the ringer in vibrate mode.
		boolean speakerOn = audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
		if (speakerOn != on)
		{
			if (on)
			{
				ToastUtil.showToast(context, R.string.volime_diabolo);
				HiAnalytics.instance(getContext()).submitEvent(getContext(), 5000207, "响铃");
			} else
			{
				ToastUtil.showToast(context, R.string.volime_mute);
				HiAnalytics.instance(getContext()).submitEvent(getContext(), 5000207, "静音");
			}
			audio.setRingerMode(on ? AudioManager.RINGER_MODE_NORMAL : AudioManager.RINGER_MODE_SILENT);
			return true;
		}
		return false;
	}
	
	private boolean enableVibrate(Context context, boolean on)
	{
		AudioManager audio = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		int ringermode = audio.getRingerMode();
		int vibrate = audio
				.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
		boolean eneabled = false;
		if (ringermode == AudioManager.RINGER_MODE_VIBRATE
				|| vibrate == AudioManager.VIBRATE_SETTING_ON)
		{
			eneabled = true;
		} else
		{
			eneabled = false;
		}
		if (eneabled != on)
		{
			if (on)
			{
				ToastUtil.showToast(context, R.string.volime_shake);
				HiAnalytics.instance(getContext()).submitEvent(getContext(),
						5000207, "震动/Open");
			} else
			{
				ToastUtil.showToast(context, R.string.close_shake);
				HiAnalytics.instance(getContext()).submitEvent(getContext(),
						5000207, "震动/Close");
			}
			// The ringer mode is changed only when it is already vibrate or silent, so a normally
			// ringing phone keeps ringing and only its vibrate settings change.
			if (ringermode == AudioManager.RINGER_MODE_VIBRATE || ringermode == AudioManager.RINGER_MODE_SILENT)
			{
				audio.setRingerMode(on ? AudioManager.RINGER_MODE_VIBRATE: AudioManager.RINGER_MODE_SILENT);
			}
			// Both notification and ringer vibration are written so the next read of
			// VIBRATE_TYPE_RINGER in initSetData reflects the new state.
			audio.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,on ? AudioManager.VIBRATE_SETTING_ON: AudioManager.VIBRATE_SETTING_OFF);
			audio.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,on ? AudioManager.VIBRATE_SETTING_ON: AudioManager.VIBRATE_SETTING_OFF);
			return true;
		}
		return false;
	}
	
	private boolean enableAirPlane(Context context, boolean on)
	{
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		final Intent intent = new Intent();
		
		// When the setting already matches, the method returns true and nothing is written.
		if (statusAirplane(context) != on)
		{
			HiAnalytics.instance(getContext()).submitEvent(getContext(), 5000207, "飞行模式");
			// On devices that DeviceUtil flags, the general settings screen opens and false is
			// returned so an enable attempt unchecks the switch.
			if(DeviceUtil.needOpenSettings()) {
				intent.setAction(Settings.ACTION_SETTINGS);
				context.startActivity(intent);
				return false;
			} else if (currentapiVersion > 16)
			{
				// Airplane mode can no longer be written by apps, open the system page instead
				ShortCutType type = ShortCutType.AIRPLANE;
				if(mToolBoxCallBack != null) {
    				// Unlike the network case, this passes true for both flags to tell the
    				// callback the request comes from the airplane switch.
    				if (mToolBoxCallBack.onOpenShortApplication(true, true, type)) {
    					ShortCutApplicationManager.startShortCutApplication(getContext(), type, null);
    				}
				} else {
					ShortCutApplicationManager.startShortCutApplication(getContext(), type, null);
				}
				return false;
			} else
			{
				if(on) {
					ToastUtil.showToast(context, R.string.open_airplane_mode);
				} else {
					ToastUtil.showToast(context, R.string.close_airplane_mode);
				}
				// The broadcast after the write carries the new state in the "state" extra so
				// receivers learn about the change.
				Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, on ? 1 : 0);
				intent.setAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
				intent.putExtra("state", on);
				context.sendBroadcast(intent);
			}
			return true;
		}
		return true;
	}
	
	private final static String SCREEN_BRIGHTNESS_MODE = Settings.System.SCREEN_BRIGHTNESS_MODE;
	private final static String SCREEN_BRIGHTNESS = Settings.System.SCREEN_BRIGHTNESS;
	
	/**
	 * Cycles the brightness through fixed steps and switches automatic mode off first, since
	 * manual brightness has no effect while automatic mode is on.
	 */
	private void changeBrightness()
	{
		int curBrightness = MIN_BRIGHTNESS;
		ContentResolver cr = getContext().getApplicationContext().getContentResolver();
		int auto = Settings.System.getInt(cr, SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		if (Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC == auto)
		{
			// The mode is written before the toggle is unchecked, so the onCheckedChanged that
			// follows sees manual mode in enableAutoBrightness and does nothing more.
			Settings.System.putInt(cr, SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			mSwitchView_Brightness_Auto.setChecked(false);
		}

		curBrightness = Settings.System.getInt(cr, SCREEN_BRIGHTNESS,
				MIN_BRIGHTNESS);
		// Step up to the next of five brightness levels
		int i = curBrightness / 51 + 1;
		curBrightness = (int) (0.25 * i * 255);

		if (curBrightness == 0 || curBrightness > 255)
		{
			curBrightness = MIN_BRIGHTNESS;
		}
		// The new progress reaches the system through the seek bar listener, which calls
		// setBrightness; if progress already equals this value no change event fires.
		mBrightnessSeekBar.setProgress(curBrightness);
	}
	
	public boolean statusAirplane(Context context)
	{
		ContentResolver cr = context.getContentResolver();
		// A missing setting reads as 0 and so as off.
		int airplane = Settings.System.getInt(cr, Settings.System.AIRPLANE_MODE_ON, 0);
		return airplane != 0;
	}
	
	public boolean statusMobileNetwork(Context context)
	{
		boolean mobileNetWorkEnable = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		Class cmclass = cm.getClass();
		Class[] argClasses = null;
		try
		{
			// Before Gingerbread data state is inferred from a connected mobile network; later
			// versions ask getMobileDataEnabled by reflection, with a direct call as a second try.
			// If both fail the result stays false.
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD)
			{
				NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (null != networkInfo && networkInfo.getState() == NetworkInfo.State.CONNECTED)
				{
					mobileNetWorkEnable = true;
				}
			} else
			{
				Method method = cmclass.getMethod("getMobileDataEnabled", argClasses);
				mobileNetWorkEnable = (Boolean) method.invoke(cm);
			}
		} catch (Exception e1)
		{
			e1.printStackTrace();
			try
			{
				mobileNetWorkEnable = cm.getMobileDataEnabled();
			} catch (Exception e2)
			{
				e2.printStackTrace();
			}
		}
		return mobileNetWorkEnable;
	}

	// Switches mobile data through the hidden setMobileDataEnabled of the connectivity service
	public void setMobileNetworkState(Context context, boolean enabled)
	{
		ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		try
		{
			// Reads the private mService field to reach the connectivity service object and calls
			// its setMobileDataEnabled(boolean); any failure falls through to the
			// ConnectivityManager method below.
			Field iConnectivityManagerField = Class.forName(mgr.getClass().getName()).getDeclaredField(
					"mService");
			iConnectivityManagerField.setAccessible(true);
			Object iConnectivityManager = iConnectivityManagerField.get(mgr);
			Class iConnectivityManagerClass = Class
					.forName(iConnectivityManager.getClass().getName());
			Log.e(ToolBoxView.class.getSimpleName(), "setMobileNetworkState before");
			Method setMobileDataEnabledMethod = iConnectivityManagerClass
					.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
			setMobileDataEnabledMethod.setAccessible(true);
			setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
			Log.e(ToolBoxView.class.getSimpleName(), "setMobileNetworkState after");
		} catch (Exception e1)
		{
			e1.printStackTrace();
			setMobileNetworkStatereflect(context, enabled);
		}
	}
	
	/**
	 * Last attempt; any Throwable is printed and swallowed, so the caller gets no sign of failure
	 * and the switch keeps its new state.
	 */
	private static void setMobileNetworkStatereflect(Context context, boolean enabled) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			Log.e(ToolBoxView.class.getSimpleName(), "setMobileNetworkStatereflect before");
			ConnectivityManager.class.getMethod("setMobileDataEnabled", boolean.class).invoke(cm, enabled);
			Log.e(ToolBoxView.class.getSimpleName(), "setMobileNetworkStatereflect after");
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public void setMobileNetworkStateInFroyo(Context context, boolean enabled)
	{
		TelephonyManager telephonyService = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		try
		{
			// Obtains the telephony service object through the private getITelephony method, then
			// calls its enable or disable data method with no arguments; exceptions are only
			// printed.
			Method getITelephonyMethod = telephonyService.getClass()
					.getDeclaredMethod("getITelephony");
			getITelephonyMethod.setAccessible(true);
			Object ITelephonyStub = getITelephonyMethod
					.invoke(telephonyService);
			if (enabled)
			{
				Method dataConnSwitchmethod = ITelephonyStub.getClass()
						.getMethod("enableDataConnectivity");
				dataConnSwitchmethod.invoke(ITelephonyStub);
			} else
			{
				Method dataConnSwitchmethod = ITelephonyStub.getClass()
						.getMethod("disableDataConnectivity");
				dataConnSwitchmethod.invoke(ITelephonyStub);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (mSwitchView_WIFI == buttonView)
		{
			enableWifi(getContext(), isChecked);
		} else if (mSwitchView_NetWork == buttonView)
		{
			// Unchecking re-enters this method with false, and enableNetWork then acts only if the
			// reported data state is still on. A failed disable is not reverted, so on API 20 and
			// above the switch stays off while the system page opens.
			if(!enableNetWork(getContext(), isChecked) && isChecked) mSwitchView_NetWork.setChecked(false);
		} else if (mSwitchView_Ring == buttonView)
		{
			enableRing(getContext(), isChecked);
		} else if (mSwitchView_Vibrate == buttonView)
		{
			enableVibrate(getContext(), isChecked);
		} else if (mSwitchView_AirPlane == buttonView)
		{
			// Exceptions from enableAirPlane are printed and the switch keeps whatever state the
			// user set.
			try {
				if(!enableAirPlane(getContext(), isChecked) && isChecked) mSwitchView_AirPlane.setChecked(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if(mSwitchView_Brightness_Auto == buttonView) {
			enableAutoBrightness(getContext(), isChecked);
		}
	}

	private void initBrightnessDisplay()
	{
		ContentResolver cr = getContext().getApplicationContext().getContentResolver();
		int auto = Settings.System.getInt(cr, SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		int curBrightness = MIN_BRIGHTNESS;
		if(auto == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
			curBrightness = Settings.System.getInt(cr,
					SCREEN_BRIGHTNESS, MIN_BRIGHTNESS);
			// Each icon covers a band of 51 values: 127 falls in 102 to 153 and shows the middle
			// icon, while 204 and above show the largest.
			if (curBrightness >= 0 && curBrightness < 51)
			{
				mSwitchView_Brightness_Btn.setImageResource(R.drawable.switch_brightness_smallest);
			} else if (curBrightness >= 51 && curBrightness < 102)
			{
				mSwitchView_Brightness_Btn.setImageResource(R.drawable.switch_brightness_small);
			} else if (curBrightness >= 102 && curBrightness < 153)
			{
				mSwitchView_Brightness_Btn.setImageResource(R.drawable.switch_brightness_middle);
			} else if (curBrightness >= 153 && curBrightness < 204)
			{
				mSwitchView_Brightness_Btn.setImageResource(R.drawable.switch_brightness_large);
			} else
			{
				mSwitchView_Brightness_Btn.setImageResource(R.drawable.switch_brightness_largest);
			}
		} else if(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC == auto) {
			mSwitchView_Brightness_Auto.setChecked(true);
		}
	}
	
	private void enableAutoBrightness(Context context, boolean enable) {
		ContentResolver cr = context.getContentResolver();
		// The mode value is masked with the automatic constant, so any value with that bit set
		// counts as automatic, and a missing setting counts as automatic too.
		boolean enabled = (Settings.System.getInt(cr,
				SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) & Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) > 0;
		if(enabled != enable) {
			Settings.System.putInt(cr,
					SCREEN_BRIGHTNESS_MODE,
					enable?Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC:Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			// After a switch to manual mode the icon is refreshed to match the stored manual
			// brightness.
			if(!enable) {
				initBrightnessDisplay();
			}
			if(enable) HiAnalytics.instance(getContext()).submitEvent(getContext(),
					5000207, "打开亮度自动");
		}
	}
	
	/**
	 * Lowest brightness ever written, so the slider cannot blank the screen; values below it are
	 * raised to it.
	 */
	private final int MIN_BRIGHTNESS = 10;
	
	/**
	 * Forces manual mode as changeBrightness does, then writes the clamped value both to the
	 * system and to the "brightness" preference. A slider value of 3 is stored as 10 in both.
	 */
	final void setBrightness(int cur)
	{
		ContentResolver cr = getContext().getApplicationContext().getContentResolver();
		int auto = Settings.System.getInt(cr, SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		if (Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC == auto)
		{
			Settings.System.putInt(cr, SCREEN_BRIGHTNESS_MODE,Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			mSwitchView_Brightness_Auto.setChecked(false);
		}
		Settings.System.putInt(cr, SCREEN_BRIGHTNESS, cur < MIN_BRIGHTNESS ? MIN_BRIGHTNESS : cur);
		FuelManagerToggleUtil.getSharedPreferences(getContext()).edit().putInt("brightness", cur >= MIN_BRIGHTNESS ? cur : MIN_BRIGHTNESS).commit();
		initBrightnessDisplay();
	}

	private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener()
	{
		@Override
		public void onProgressChanged(SeekBar seekbar, int progress,boolean fromUser)
		{
			seekbar.setProgress(progress);
			setBrightness(seekbar.getProgress());
		}
		@Override
		public void onStartTrackingTouch(SeekBar seekbar) {}
		@Override
		public void onStopTrackingTouch(SeekBar seekbar)
		{
			// Writes the final position once more when the drag ends.
			setBrightness(seekbar.getProgress());
		}
	};

	@Override
	public void onClick(View v)
	{
		if (v == mSwitchView_Brightness_Btn)
		{
			changeBrightness();
		}
	}
	
	/**
	 * The callback may be null; enableNetWork and enableAirPlane then open the system page
	 * themselves.
	 */
	public void setToolBoxCallBack(ToolBoxSwitchCallBack mToolBoxCallBack) {
		this.mToolBoxCallBack = mToolBoxCallBack;
	}

	/**
	 * onOpenShortApplication returns true when the view should itself start the shortcut page for
	 * the given type.
	 */
	public interface ToolBoxSwitchCallBack {
		boolean onOpenShortApplication(boolean isAirPlane, boolean isClickEnabled, ShortCutType type);
	}
}
