/*
 * Singleton subclass of BaseDebugControl whose global-control lookup returns false for every key,
 * so every switch read through it stays off.
 */
package com.baidu.screenlock.core.common.manager;

import com.nd.hilauncherdev.common.debug.BaseDebugControl;

public class CommonDebugControl extends BaseDebugControl{
	private static CommonDebugControl sDebugControl = null;
	
	
	/**
	 * Creates the single instance lazily on the first call.
	 */
	public static CommonDebugControl getInstance(){
		if(sDebugControl == null){
			sDebugControl = new CommonDebugControl();
		}
		
		return sDebugControl;
	}
	
	@Override
	public boolean getGlobalControl(String keyName) {
		// screenlock default by disabled.
		return false;
	}
}
