/*
 * A panel of six icons (airplane, Wi-Fi, mobile network, flash light, brightness, ringer) whose
 * images follow device state read through the SwitchProxy singleton. The constructor inflates the
 * layout, wires one SwitchOnClickListener per icon and paints the initial state with
 * refreshStatus. A click calls clickRefreshStatus to paint the expected post-toggle icon and toast
 * before the proxy toggles the setting. A DoneReceiver is registered while the view is attached to
 * a window, so airplane and connectivity broadcasts repaint those three icons; the context, the
 * proxy and those views are package-private because the listener and receiver use them directly.
 */
package com.baidu.screenlock.core.lock.switchproxy;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.screenlock.core.R;
import com.nd.hilauncherdev.common.util.DeviceUtil;
import com.nd.hilauncherdev.common.util.ToastUtil;

public class SwitchLinearLayout extends LinearLayout{
	
	/**
	 * Used for every status read and toggle in this panel and by its listeners.
	 */
	SwitchProxyInterface switchProxyInterface;
	
	/**
	 * Package-private so DoneReceiver can repaint it on broadcasts.
	 */
	ImageView airplaneMode;
	ImageView wifi;
	ImageView mobileNetwork;
	private ImageView flashLight;
	private ImageView luminance;
	private ImageView volume;
	private View mRoot;
	
	private IntentFilter intentFilter;
	/**
	 * Created in the constructor but only registered between attach and detach.
	 */
	private DoneReceiver doneReceiver;
	
	Context context;
	public SwitchLinearLayout(Context context) {
		super(context);
		this.context = context;
		// Must be set before initView, because initView calls refreshStatus, which reads the
		// proxy; swapping the two lines would throw a NullPointerException.
		switchProxyInterface = SwitchProxy.getInstance();
		initView();
		doneReceiver = new DoneReceiver(this);
		// Only airplane and connectivity broadcasts are listened for; the flash, brightness and
		// ringer icons change only on construction and on clicks.
		intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
	}
	
	/**
	 * Runs before the toggle, so status is the state before the change and each branch shows the
	 * toast and icon of the state that follows. For example Wi-Fi reading SWITCH_OPEN shows the
	 * close_wifi toast and icon_wifi_0.
	 */
	final void clickRefreshStatus(int which){
		int status = switchProxyInterface.switchStatus(context, which);
		switch (which) {
		case SwitchProxy.SWITCH_AIRPLANE:
			if (status == SwitchInterface.SWITCH_OPEN) {
				// The airplane icon and toast are predicted only on devices that are not
				// settings-only and on SDK 16 or lower, the same cases in which switchAirplane
				// writes the setting itself; otherwise the icon is left for DoneReceiver.
				if(!DeviceUtil.isAirplaneSettingsOnly()){
					if (android.os.Build.VERSION.SDK_INT <= 16) {
					ToastUtil.showToast(context, R.string.close_airplane_mode);
					airplaneMode.setImageResource(R.drawable.icon_airplane_0);
				}
				}
			} else {
				if(!DeviceUtil.isAirplaneSettingsOnly()){
					if (android.os.Build.VERSION.SDK_INT <= 16) {
					ToastUtil.showToast(context, R.string.open_airplane_mode);
					airplaneMode.setImageResource(R.drawable.icon_airplane_1);
				}
				}
			}
			break;
		case SwitchProxy.SWITCH_WIFI:
			if (status == SwitchInterface.SWITCH_OPEN) {
				ToastUtil.showToast(context, R.string.close_wifi);
				wifi.setImageResource(R.drawable.icon_wifi_0);
			} else {
				ToastUtil.showToast(context, R.string.open_wifi);
				wifi.setImageResource(R.drawable.icon_wifi_1);
			}
			break;
		case SwitchProxy.SWITCH_MOBILE_NETWORK:
			if (status == SwitchInterface.SWITCH_OPEN) {
				ToastUtil.showToast(context, R.string.close_mobile_network);
				mobileNetwork.setImageResource(R.drawable.icon_3g_0);
			} else {
				// Turning data on shows the on icon only when a SIM exists; otherwise only the
				// sim_no_exist toast appears and the icon stays off.
				if(FuelManagerToggleUtil.isSimExisted(context)){
					ToastUtil.showToast(context, R.string.open_mobile_network);
					mobileNetwork.setImageResource(R.drawable.icon_3g_1);
			}else{
					ToastUtil.showToast(context, R.string.sim_no_exist);
				}
			}
			break;
		case SwitchProxy.SWITCH_FLASH_LIGHT:
			    // The flash light toast and icon do not depend on status.
			    ToastUtil.showToast(context, R.string.open_flash_light);
			    flashLight.setImageResource(R.drawable.icon_handlight_0);
			break;
		case SwitchProxy.SWITCH_LUMINANCE:
			ToastUtil.showToast(context, R.string.set_sceen_light);
			// Shows the icon that refreshStatus uses for the next level, cycling AUTOMATIC to ZERO
			// to MIN to MIDDLE to MAX to AUTOMATIC. For example MIDDLE (2) paints
			// icon_brightness_3, which refreshStatus uses for MAX.
			switch (status) {
			case SwitchInterface.BRIGHTNESS_LEVEL_AUTOMATIC:
				luminance.setImageResource(R.drawable.icon_brightness_0);
				break;
			case SwitchInterface.BRIGHTNESS_LEVEL_ZERO:
				luminance.setImageResource(R.drawable.icon_brightness_1);
				break;
			case SwitchInterface.BRIGHTNESS_LEVEL_MIDDLE:
				luminance.setImageResource(R.drawable.icon_brightness_3);
				break;
			case SwitchInterface.BRIGHTNESS_LEVEL_MAX:
				luminance.setImageResource(R.drawable.icon_brightness_4);
				break;
			case SwitchInterface.BRIGHTNESS_LEVEL_MIN:
				luminance.setImageResource(R.drawable.icon_brightness_2);
				break;
			default :
			    break;
			}
			
			break;
		case SwitchProxy.SWITCH_VOLUME:
			// Shows the icon refreshStatus uses for the next mode in the cycle normal to vibrate
			// to silent to normal; for example VIBRATE paints icon_ring_silent.
			switch (status) {
			case AudioManager.RINGER_MODE_SILENT:
				ToastUtil.showToast(context, R.string.volime_diabolo);	
				volume.setImageResource(R.drawable.icon_ring_ring);
				break;
			case AudioManager.RINGER_MODE_VIBRATE:
				ToastUtil.showToast(context, R.string.volime_mute);
				volume.setImageResource(R.drawable.icon_ring_silent);
				break;
			case AudioManager.RINGER_MODE_NORMAL:
				ToastUtil.showToast(context, R.string.volime_shake);	
				volume.setImageResource(R.drawable.icon_ring_virb_1);
				break;
			default :
			    break;
			}
			
			break;
		default:
			break;
		}
	}
	
	private void initView(){

		// Inflated without a parent and added to this layout at the end of initView with
		// MATCH_PARENT in both directions.
		mRoot = inflate(context, R.layout.switch_layout, null);
		airplaneMode = (ImageView) mRoot
				.findViewById(R.id.imv_sys_airplane_mode);
		wifi = (ImageView) mRoot
				.findViewById(R.id.imv_sys_wifi); 
		mobileNetwork = (ImageView) mRoot
				.findViewById(R.id.imv_sys_mobile_network); 
		flashLight = (ImageView) mRoot
				.findViewById(R.id.imv_sys_flash_light); 
		luminance = (ImageView) mRoot
				.findViewById(R.id.imv_sys_luminance); 
		volume = (ImageView) mRoot
				.findViewById(R.id.imv_sys_volume); 
		
		airplaneMode.setOnClickListener(new SwitchOnClickListener(
				this, SwitchProxy.SWITCH_AIRPLANE));
		wifi.setOnClickListener(new SwitchOnClickListener(
				this, SwitchProxy.SWITCH_WIFI));
		mobileNetwork.setOnClickListener(new SwitchOnClickListener(
				this, SwitchProxy.SWITCH_MOBILE_NETWORK));
		flashLight.setOnClickListener(new SwitchOnClickListener(
				this, SwitchProxy.SWITCH_FLASH_LIGHT));
		luminance.setOnClickListener(new SwitchOnClickListener(
				this, SwitchProxy.SWITCH_LUMINANCE));
		volume.setOnClickListener(new SwitchOnClickListener(
				this, SwitchProxy.SWITCH_VOLUME));

		// Paints the starting state of every icon; this needs the views found above and the proxy
		// set in the constructor.
		refreshStatus(SwitchProxy.SWITCH_AIRPLANE);
		refreshStatus(SwitchProxy.SWITCH_WIFI);
		refreshStatus(SwitchProxy.SWITCH_MOBILE_NETWORK);
		refreshStatus(SwitchProxy.SWITCH_FLASH_LIGHT);
		refreshStatus(SwitchProxy.SWITCH_LUMINANCE);
		refreshStatus(SwitchProxy.SWITCH_VOLUME);
		
		LinearLayout.LayoutParams lm = new
		LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		addView(mRoot, lm);
	}
	
	/**
	 * Paints the current, not the predicted, state for one switch code; an unknown code does
	 * nothing.
	 */
	private void refreshStatus(int which) {
		int status = switchProxyInterface.switchStatus(context, which);
		switch (which) {
		case SwitchProxy.SWITCH_AIRPLANE:
			// Any value other than SWITCH_CLOSE, including the proxy's RETURN_ERROR, paints the on
			// icon.
			if (status != SwitchInterface.SWITCH_CLOSE) {
				airplaneMode.setImageResource(R.drawable.icon_airplane_1);
			} else {
				airplaneMode.setImageResource(R.drawable.icon_airplane_0);
			}

			break;
		case SwitchProxy.SWITCH_WIFI:
			if (status != SwitchInterface.SWITCH_CLOSE) {
				wifi.setImageResource(R.drawable.icon_wifi_1);
			} else {
				wifi.setImageResource(R.drawable.icon_wifi_0);
			}
			break;
		case SwitchProxy.SWITCH_MOBILE_NETWORK:
			if (status != SwitchInterface.SWITCH_CLOSE) {
				mobileNetwork.setImageResource(R.drawable.icon_3g_1);
			} else {
				mobileNetwork.setImageResource(R.drawable.icon_3g_0);
			}
			break;
		case SwitchProxy.SWITCH_FLASH_LIGHT:
			// The flash light always shows icon_handlight_0 whatever its status.
			flashLight.setImageResource(R.drawable.icon_handlight_0);
			break;
		case SwitchProxy.SWITCH_LUMINANCE:
			// The icon index equals the level value, for example MAX (3) paints icon_brightness_3
			// and AUTOMATIC (4) paints icon_brightness_4; an unknown value leaves the icon
			// unchanged.
			switch (status) {
			case SwitchInterface.BRIGHTNESS_LEVEL_AUTOMATIC:
				luminance.setImageResource(R.drawable.icon_brightness_4);
				break;
			case SwitchInterface.BRIGHTNESS_LEVEL_ZERO:
				luminance.setImageResource(R.drawable.icon_brightness_0);
				break;
			case SwitchInterface.BRIGHTNESS_LEVEL_MIDDLE:
				luminance.setImageResource(R.drawable.icon_brightness_2);
				break;
			case SwitchInterface.BRIGHTNESS_LEVEL_MAX:
				luminance.setImageResource(R.drawable.icon_brightness_3);
				break;
			case SwitchInterface.BRIGHTNESS_LEVEL_MIN:
				luminance.setImageResource(R.drawable.icon_brightness_1);
				break;
			default:
			    break;
			}
			
			break;
		case SwitchProxy.SWITCH_VOLUME:
			// A ringer mode outside the three AudioManager modes leaves the icon unchanged.
			switch (status) {
			case AudioManager.RINGER_MODE_SILENT:
				volume.setImageResource(R.drawable.icon_ring_silent);
				break;
			case AudioManager.RINGER_MODE_VIBRATE:
				volume.setImageResource(R.drawable.icon_ring_virb_1);
				break;
			case AudioManager.RINGER_MODE_NORMAL:
				volume.setImageResource(R.drawable.icon_ring_ring);
				break;
			default:
			    break;
			}
			
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		try {
			// Registration failure is printed rather than thrown, so attaching never fails; the
			// panel then only misses broadcast repaints.
			context.registerReceiver(doneReceiver, intentFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try {
			// Unregistering a receiver that was never registered throws, so the catch keeps detach
			// from failing when registration did not succeed.
			context.unregisterReceiver(doneReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
