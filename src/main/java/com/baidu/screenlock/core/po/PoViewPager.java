/*
 * A pager used by PoTabView that leaves refreshView empty and loads pages lazily. Loading a page
 * starts its list only when the list's init flag is set, and the method reports success in every
 * case.
 */
package com.baidu.screenlock.core.po;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.screenlock.core.common.widget.CommonLockListViewBase;
import com.baidu.screenlock.core.common.widget.MyPhoneLazyViewPager;

public class PoViewPager extends MyPhoneLazyViewPager{

	public PoViewPager(Context context) {
		this(context, null);
	}

	public PoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void refreshView(int index, String path) {
	}
	
	@Override
	protected boolean loadContentData(int index) {
		// getChildAt returns null for an out-of-range index, which fails the instanceof test, so
		// nothing loads.
		final View v = getChildAt(index);
		if (v instanceof CommonLockListViewBase) {
			CommonLockListViewBase scListView = (CommonLockListViewBase)v;
			if (scListView.getInitFlag()) {
				scListView.initView(null, true);
			}
		}
		return true;
	}
}
