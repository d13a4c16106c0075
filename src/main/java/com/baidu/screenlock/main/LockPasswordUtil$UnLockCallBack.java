/*
 * Callback interface with a single method, unLock, which takes no arguments and returns nothing.
 */
package com.baidu.screenlock.main;

public interface LockPasswordUtil$UnLockCallBack
{
	public void unLock();
}
