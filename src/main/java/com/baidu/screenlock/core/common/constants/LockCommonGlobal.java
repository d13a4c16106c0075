/*
 * Keeps a process-wide application Context and constants shared across modules.
 * setApplicationContext must run before isZh can ask DeviceUtils about the device language. Until
 * then isZh returns its default of true. Once a context exists, the first answer is cached and
 * reused.
 */
package com.baidu.screenlock.core.common.constants;

import android.content.Context;

import com.nd.hilauncherdev.common.util.DeviceUtils;

/**
 * 平台间通用的常量等信息
 * 
 */
public class LockCommonGlobal {
	/**
	 * Stays null until setApplicationContext is called; getApplicationContext returns it
	 * unchanged.
	 */
	private static Context applicationContext;
	/**
	 * 标示程序名称的tag
	 */
	public static final String TAG = "com.nd.hilauncherdev";
	/**
	 * 无数据统一标记值
	 */
	public static final int NO_DATA = -1;
	public static final float NO_DATA_FLOAT = (float) -1.0;

	public static final long ANI_255 = (long) 255;
	public static final int ALPHA_155 = 155;

	public static final String COM_ND_ANDROID_PANDALOCK_OPEN_LOCK_ACTIVITY = "com.nd.android.pandahome.open_lock_activity";
	public static final String COM_ND_ANDROID_PANDALOCK_CLOSE_LOCK_ACTIVITY = "com.nd.android.pandahome.close_lock_activity";
	
	public static final String SUPER_SHELL_PERMISSION = "com.nd.android.launcher.permission.SUPER_SHELL";

	// 在assets中的超级壳资源使用的文件名称，如果再超级壳方面修改了资源名称，这里也需要修改
	public static final String SUPER_SHELL_FILE_NAME = "panda_super_shell";
	
	public static int defaultFontMeasureSize = 33;
	
	/**
	 * -1 means the language has not been looked up yet; 0 means it has, so isZh holds the result.
	 */
	private static int isZhInit = -1;
	private static boolean isZh = true;

	public static Context getApplicationContext(){
		return applicationContext;
	}
	
	public static boolean isZh(){
		if(isZhInit != -1){
			return isZh;
		}
		// Returns the default without marking the lookup done, so a later call made after the
		// context is set still asks DeviceUtils.
		if(applicationContext == null){
			return isZh;
		}
		isZhInit = 0;
		isZh = DeviceUtils.isZh(applicationContext);
		return isZh;
	}
	
	public static void setApplicationContext(Context context){
		applicationContext = context;
	}
}
