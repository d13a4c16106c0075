package com.baidu.screenlock.core.lock.lockview.base;

import android.view.View;

/**
 * 所有加入到锁屏界面中的view都需要实现该接口, 具体的view有 密码解锁view和主界面view 当然，任何新加的view 只要需要向 LockBaseView中
 * Is主界面添加的话，也需要实现该接口
 * 
 * 
 */
public interface LockChildViewInterface {

	/**
	 * reset() restores the view's state, while onDestroy() releases it for good.
	 */
	public void onResume();

	public void onPause();

	public void onDestroy();

	public void reset(); // 当只是需要重置view 而不是完全销毁它是 调用

	/**
	 * Returns the view that is added to the lock screen.
	 */
	public View getView(); // 获取改view

	public void onScreenOff(); // cpu进入休眠或者手动休眠

	public void onScreenOn(); // cpu唤醒或者手动唤醒

	public void setStatusBarHeight(int height, boolean isLand); // 在锁屏上 留出statusbar
																// 的高度

	public void onLock(boolean isAniFinish); // 按下电源锁屏时 锁屏界面将要显示

	/**
	 * Unlike RightSlideBaseInterface.onUnLock, this version receives the isAniFinish flag.
	 */
	public void onUnLock(boolean isAniFinish); // 解锁

	public boolean onKeyBack();

	public void onPageSliding(int scroll, int delta); //锁屏界面的可视view 开始滑动
	public void onPageEndMoving(View currView, int delta); //锁屏界面的可视view 完全滑动到的位置
}
