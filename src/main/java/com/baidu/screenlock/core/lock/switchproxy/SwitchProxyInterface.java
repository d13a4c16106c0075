package com.baidu.screenlock.core.lock.switchproxy;

import android.content.Context;

public interface SwitchProxyInterface {
	
	
	/**开关飞行模式*/
	public static final int SWITCH_AIRPLANE = 1;
	/**开关wifi*/
	public static final int SWITCH_WIFI = 2;
	/**开关3G网络*/
	public static final int SWITCH_MOBILE_NETWORK = 3;
	/**开关闪光灯*/
	public static final int SWITCH_FLASH_LIGHT = 4;
	/**开关亮度*/
	public static final int SWITCH_LUMINANCE = 5;
	/**开关静音*/
	public static final int SWITCH_VOLUME = 6;
	/**开关蓝牙*/
	public static final int SWITCH_BLUETOOTH = 7;
	
	/**
	 * 启动或者关闭某个设置项
	 * @param context 上下文环境
	 * @param whichSwitch 开启或关闭 哪个设置项
	 */
	public void functionalSwitch(Context context, int whichSwitch);
	
	/**
	 * 获取特定开关的状态
	 * @param context 上下文环境
	 * @param whichSwitch 哪个设置项
	 * @return 开关状态
	 */
	public int switchStatus(Context context, int whichSwitch);

}
