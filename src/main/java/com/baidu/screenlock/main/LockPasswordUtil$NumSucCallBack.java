/*
 * Callback pair for password pads, with one method for success and one for failure.
 */
package com.baidu.screenlock.main;

public interface LockPasswordUtil$NumSucCallBack {
	public void sucCallBack();
	public void failCallBack();
}
