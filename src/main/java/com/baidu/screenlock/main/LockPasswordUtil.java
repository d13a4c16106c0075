package com.baidu.screenlock.main;

/**
 * Declares no fields or methods; it holds the two callback interfaces.
 */
public class LockPasswordUtil {

	public interface NumSucCallBack {
		/**
		 * Passed by LockPasswordView.init to whichever password view it creates.
		 */
		public void sucCallBack();
		public void failCallBack();
	}

	public interface UnLockCallBack
	{
		/**
		 * Takes no arguments and returns nothing, so the implementer decides how the unlock happens.
		 */
		public void unLock();
	}
}
