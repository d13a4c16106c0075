/*
 * Serializable advert record with public fields; actionArea is transient, so it is null after
 * deserialization.
 */
package com.baidu.screenlock.core.common.model;

import android.graphics.Rect;

import java.io.Serializable;

/**
 * 广告项（启动页广告等）
 */
public class AdvertItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public int adItemId;
	public int adPostion;
	public String adName;
	public int adHeight;
	public int adWidth;
	public String adPicUrl;
	public String actionUrl;
	public String actionIntent;
	/** 显示时长，毫秒 */
	public int splashTime;
	public String endTime;
	/** 可点击区域，为空时整张图可点 */
	public transient Rect actionArea;
}
