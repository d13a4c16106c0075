package com.baidu.screenlock.lockcore.manager;

// 主界面各Tab页切换监听器

public interface LockViewPager$OnPageSelectedListenner {
	
	/**
	 * 
	 * @param selectedIndex 需要切换到的Tab标签对应的下标（从0开始计算）
	 */
	public void onUpdate(int selectedIndex);
}
