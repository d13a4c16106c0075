package com.baidu.screenlock.lockcore.manager;

/**
 * Called by snapToScreen when asked for a page index at or past the child count.
 */
public interface LockViewPager$OnTouchedLastPageListenner {
	public void onUpdate();
}
