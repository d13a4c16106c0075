/*
 * Click handler bound to one panel icon by its switch code. Each click first records an analytics
 * event carrying the code, then for known codes paints the predicted icon through
 * clickRefreshStatus and only then asks the proxy to toggle. That order matters because
 * clickRefreshStatus reads the state before the change. Mobile network is the exception: without a
 * SIM it only shows a toast and nothing is toggled.
 */
package com.baidu.screenlock.core.lock.switchproxy;

import android.view.View;

import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.R;
import com.nd.hilauncherdev.common.util.ToastUtil;

class SwitchOnClickListener implements View.OnClickListener {
	
	final SwitchLinearLayout linearLayout;

	/**
	 * One of the SwitchProxy switch codes; an unknown code only records the analytics event.
	 */
	private final int command;  
	
	public SwitchOnClickListener(SwitchLinearLayout linearLayout, int command){
		this.linearLayout = linearLayout;
		this.command = command; 
	}

	@Override
	public void onClick(View view) {
		
		// Recorded before the switch below, so it is sent even for codes that then do nothing.
		HiAnalytics.instance(linearLayout.getContext()).submitEvent(linearLayout.getContext(), 39900216, String.valueOf(command));
		
		switch (command) { 
		case SwitchProxy.SWITCH_AIRPLANE:
			
			linearLayout.clickRefreshStatus(SwitchProxy.SWITCH_AIRPLANE);
			linearLayout.switchProxyInterface.functionalSwitch(
					linearLayout.context, SwitchProxy.SWITCH_AIRPLANE);
			break;
		case SwitchProxy.SWITCH_WIFI:
			
			linearLayout.clickRefreshStatus(SwitchProxy.SWITCH_WIFI);
			linearLayout.switchProxyInterface.functionalSwitch(
					linearLayout.context, SwitchProxy.SWITCH_WIFI);
			break;
		case SwitchProxy.SWITCH_MOBILE_NETWORK:
			// Without a SIM neither the icon nor the setting changes.
			if(FuelManagerToggleUtil.isSimExisted(linearLayout.context)){
				linearLayout.clickRefreshStatus(SwitchProxy.SWITCH_MOBILE_NETWORK);
				linearLayout.switchProxyInterface.functionalSwitch(
						linearLayout.context, SwitchProxy.SWITCH_MOBILE_NETWORK);
			}else{
				ToastUtil.showToast(linearLayout.context, R.string.sim_no_exist);
			}
			
			break;
		case SwitchProxy.SWITCH_FLASH_LIGHT:
			
			linearLayout.clickRefreshStatus(SwitchProxy.SWITCH_FLASH_LIGHT);
			 
			// SWITFH_FLSH_LIGHT has the same value, 0x4, as SWITCH_FLASH_LIGHT, so the proxy
			// routes it to switchFlashLight.
			linearLayout.switchProxyInterface.functionalSwitch(
					linearLayout.context, SwitchProxy.SWITFH_FLSH_LIGHT);
			
			
			break;
		case SwitchProxy.SWITCH_LUMINANCE:
			linearLayout.clickRefreshStatus(SwitchProxy.SWITCH_LUMINANCE);
			linearLayout.switchProxyInterface.functionalSwitch(
					linearLayout.context, SwitchProxy.SWITCH_LUMINANCE);
			
			
			break;
		case SwitchProxy.SWITCH_VOLUME:
			
			linearLayout.clickRefreshStatus(SwitchProxy.SWITCH_VOLUME);
			
			linearLayout.switchProxyInterface.functionalSwitch(
					linearLayout.context, SwitchProxy.SWITCH_VOLUME);
			
			
			break;

		default:
			break;
		}
	}
};
