package com.nd.hilauncherdev.framework.view.commonview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * 可放进分页容器的页面视图：随宿主 Activity 收到生命周期回调，按需延迟初始化
 */
public class CommonAppView extends FrameLayout {

	/**
	 * true until the page has loaded its content; lazy pagers initialize a page while this is
	 * true
	 */
	protected boolean bInitFlag = true;

	public CommonAppView(Context context) {
		super(context);
	}

	public CommonAppView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommonAppView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * inflates a layout into this view
	 */
	public void addView(int layoutId) {
		LayoutInflater.from(getContext()).inflate(layoutId, this);
	}

	public boolean getInitFlag() {
		return bInitFlag;
	}

	/**
	 * refreshes the shown content; returns whether the page handled it (the base page has
	 * nothing to refresh)
	 */
	public boolean flushView() {
		return false;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onNewIntent(Intent intent) {
	}
}
