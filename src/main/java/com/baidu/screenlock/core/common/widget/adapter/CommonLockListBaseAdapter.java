/*
 * Declares what both list adapters here provide: appending deduplicated items, clearing, counting
 * stored items, and setting the click callback, image URL prefix and scrolling flag.
 * CommonListViewCallback receives a Bundle and a position.
 */
package com.baidu.screenlock.core.common.widget.adapter;

import android.os.Bundle;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用LOCKListView
 */
public abstract class CommonLockListBaseAdapter extends BaseAdapter {

	public abstract void addRecItems(List list);

	public abstract void clear();

	/**
	 * 获取当前数据总数需要，重写次方法即可
	 * 
	 */
	public abstract int getCurrentDataCounts();

	public abstract void setCallback(CommonListViewCallback callback);

	public abstract void setPreViewHeader(String pre);
	
	public abstract void setScrolling(boolean iscrolling);

	public interface CommonListViewCallback {
	    public void startActivity(Bundle bundle, int position);
	}
}
