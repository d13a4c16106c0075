/*
 * Pager that loads a screen's content only when needed. setInitTab loads the initial screen unless
 * autoLoadContent is off, and each onPageSelected loads the selected screen. Subclasses supply
 * loadContentData and refreshView.
 */
package com.baidu.screenlock.core.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.hilauncherdev.framework.view.MyPhoneViewPager;

/**
 * 延迟加载的分页容器：切换到某屏时才加载该屏的内容
 */
public abstract class MyPhoneLazyViewPager extends MyPhoneViewPager {

	/** setInitTab 时是否自动加载初始屏的内容；关掉时由调用者自己加载初始屏。切换到的屏总会加载 */
	private boolean autoLoadContent = true;

	public MyPhoneLazyViewPager(Context context) {
		super(context);
	}

	public MyPhoneLazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyPhoneLazyViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAutoLoadContent(boolean autoLoadContent) {
		this.autoLoadContent = autoLoadContent;
	}

	@Override
	public void setInitTab(int screen) {
		// The superclass call comes before loading, so its work is done by the time content is
		// loaded.
		super.setInitTab(screen);
		if (autoLoadContent) {
			loadContentData(screen);
		}
	}

	@Override
	public void onPageSelected(int screen) {
		super.onPageSelected(screen);
		// This runs on every selection, so returning to a screen loads it again; loadContentData
		// has to cope with repeated calls for the same index.
		loadContentData(screen);
	}

	/**
	 * 加载第 index 屏的内容
	 */
	protected abstract boolean loadContentData(int index);

	/**
	 * 刷新某屏
	 */
	public abstract void refreshView(int index, String message);
}
