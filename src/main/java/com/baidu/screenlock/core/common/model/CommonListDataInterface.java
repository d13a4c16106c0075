/*
 * Abstract Parcelable base whose accessors let one list or detail page read title, image, id,
 * price and flags without knowing the concrete item; getCommonDataType tells which kind it is.
 */
package com.baidu.screenlock.core.common.model;

import android.os.Parcelable;

/**
 * 列表通用数据：主题、模块与旧版锁屏项在同一列表与详情页中传递
 */
public abstract class CommonListDataInterface implements Parcelable {

	/**
	 * LockItem reports OLD_LOCK.
	 */
	public enum DataType {
		THEME, MODULE, OLD_LOCK
	}

	public abstract DataType getCommonDataType();

	public abstract Parcelable getCommonData();

	public abstract String getCommonImageUrl();

	public abstract String getCommonTitle();

	public abstract String getCommonDesc();

	public abstract String getCommonId();

	public abstract String getCommonPrice();

	public abstract boolean isUsing();

	public abstract boolean isLiveWallpaper();
}
