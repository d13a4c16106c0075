/*
 * Declares only onUpdate, whose int argument is the screen index.
 */
package com.nd.hilauncherdev.framework.view;

/**
 * 分页视图切换到某一屏后的回调
 */
public interface OnPageUpdateListener {

	void onUpdate(int screen);
}
