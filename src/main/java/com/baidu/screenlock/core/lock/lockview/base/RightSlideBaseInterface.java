/*
 * Declares what a main page hosted by a sliding lock screen must answer to: screen off and on, a
 * new pair of background bitmaps from its parent, lifecycle and reset, status bar space, lock and
 * unlock, the back key, and page sliding progress. DiyLockView and DiyUpSlideLockView hand out
 * their DiyMainView through this type.
 */
package com.baidu.screenlock.core.lock.lockview.base;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 所有加入到锁屏界面中的view都需要实现该接口, 具体的view有 密码解锁view和主界面view 当然，任何新加的view
 * 只要需要向 LockBaseView中 Is主界面添加的话，也需要实现该接口
 */
public interface RightSlideBaseInterface {

	/**
	 * 主界面如果需要根据屏幕的唤醒或休眠来调整自己的逻辑的话,
	 * 则需要实现以下的方法
	 */
	public void onScreenOff(); // cpu进入休眠或者手动休眠

	public void onScreenOn(); // cpu唤醒或者手动唤醒

	/**
	 * 重新设置背景的时候，所有页面都需要该更新的背景
	 */
	public void onParentBackgroundChange(Bitmap bgTmp, Bitmap bgExtra);

	public void onResume();

	public void onPause();

	public void onDestroy();

	public void reset();

	public View getView();

	public void setStatusBarHeight(int height, boolean isLand);

	public void onLock(boolean isAniFinish);

	public void onUnLock();

	public boolean onKeyBack();

	public void onPageSliding(int scroll, int delta);

	public void onPageEndMoving(View currView, int delta);

}
