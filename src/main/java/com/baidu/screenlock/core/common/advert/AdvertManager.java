package com.baidu.screenlock.core.common.advert;

import android.content.Context;
import android.os.Handler;

import com.baidu.screenlock.core.common.model.HuiAdvertItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the advert manager of the ad service (the Hui task adverts come from an outside ad
 * SDK that cannot be had here): it keeps the adverts handed to it, finds them by id and drops the
 * show/click/download reports. With no ad service the list stays empty.
 */
public class AdvertManager {

	private static final List<HuiAdvertItem> sAdverts = new ArrayList<HuiAdvertItem>();

	/**
	 * 初始化广告数据：没有广告服务时不加载任何广告
	 */
	public static void initAdvertsData(Context context) {
	}

	public static List<HuiAdvertItem> getHuiAdverts(Context context) {
		synchronized (sAdverts) {
			return new ArrayList<HuiAdvertItem>(sAdverts);
		}
	}

	/**
	 * 按广告 id 查找，找不到返回 null
	 */
	public static HuiAdvertItem getAdvertItemById(Context context, String id) {
		if (id == null) {
			return null;
		}
		synchronized (sAdverts) {
			for (HuiAdvertItem item : sAdverts) {
				if (id.equals(String.valueOf(item.AdId))) {
					return item;
				}
			}
		}
		return null;
	}

	public static void submitShowEvent(Context context, Handler handler, HuiAdvertItem item) {
	}

	public static void submitClickEvent(Context context, Handler handler, HuiAdvertItem item) {
	}

	public static void submitStartDownloadEvent(Context context, HuiAdvertItem item) {
	}

	public static void submitFinishDownloadEvent(Context context, String adId) {
	}
}
