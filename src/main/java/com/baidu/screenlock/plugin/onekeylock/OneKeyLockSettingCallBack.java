package com.baidu.screenlock.plugin.onekeylock;

/**
 * 锁屏设置回调接口
 * 
 */
public interface OneKeyLockSettingCallBack {
	/** 回调OnResume */
	public void onOneKeyLockResume();

	/** 回调激活结果 */
	public void onOneKeyLockResult(boolean bResult);
}
