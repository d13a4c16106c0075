/*
 * Holds a gallery item's image view, looked up once, so recycled item views skip the findViewById
 * search.
 */
package com.baidu.screenlock.core.common.activity;

import android.view.View;
import android.widget.ImageView;

import com.baidu.screenlock.core.R;

class ItemCache {
	public ImageView largePreImg; // 大图
	final ScrollPreviewImgActivity activity;

	public ItemCache(ScrollPreviewImgActivity activity, View rView) {
		this.activity = activity;
		largePreImg = (ImageView) rView.findViewById(R.id.largePreImg);
	}

}
