package com.nd.hilauncherdev.framework.view;

/**
 * 包含可横向滑动子 View 的父容器：子 View 在按下时报告自己的滑动状态，父容器据此决定是否拦截拖动
 */
public interface SlidingViewParent {

	/**
	 * @param isHorizontalSlidingInChild 子 View 是否横向滑动
	 * @param isChildEndlessScrolling 子 View 是否无限循环滚动
	 * @param childViewTotalScreen 子 View 的总屏数
	 * @param childViewCurrentScreen 子 View 的当前屏
	 */
	void setChildSlidingViewState(boolean isHorizontalSlidingInChild, boolean isChildEndlessScrolling,
			int childViewTotalScreen, int childViewCurrentScreen);
}
