/*
 * Row of dot indicators for a paged view: setCount stores how many pages exist,
 * generatePageControl rebuilds one ImageView per page with the given page highlighted, and
 * callback moves the highlight when the page changes. setCount must come before
 * generatePageControl, since setting the count does not rebuild the row.
 */
package com.baidu.screenlock.core.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.screenlock.core.R;
import com.nd.hilauncherdev.common.util.DisplayUtils;

public class PageControlView extends LinearLayout {
	private Context context;
	private int count;
	private int currentIndex;

	public PageControlView(Context context) {
		super(context);
		init(context);
	}

	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
	}

	/**
	 * Only the old and new dots are repainted, and indexes outside 0 to count-1 are skipped.
	 * Example: with count 3, moving from 0 to 2 resets child 0 and highlights child 2.
	 */
	public void callback(int position) {
		if (position != currentIndex) {
			int oldCurrentIndex = currentIndex;
			currentIndex = position;
			if (oldCurrentIndex >= 0 && oldCurrentIndex < count) {
				View view = getChildAt(oldCurrentIndex);
				if (view instanceof ImageView) {
					((ImageView) view)
							.setImageResource(R.drawable.lcc_tme_lightbar_normal);
				}
			}

			if (position >= 0 && position < count) {
				View view = getChildAt(position);
				if (view instanceof ImageView) {
					((ImageView) view)
							.setImageResource(R.drawable.lcc_tme_lightbar_selected);
				}
			}
		}
	}

	public void generatePageControl(int position) {// 生成一个对应的PageControl
		currentIndex = position;
		this.removeAllViews();// 清除所有的page表示

		ImageView page = null;
		for (int i = 0; i < count; i++) {
			page = new ImageView(context);
			if (currentIndex == i) {// 如果等于当前页，使用点亮的效果
				page.setImageResource(R.drawable.lcc_tme_lightbar_selected);
			} else {
				page.setImageResource(R.drawable.lcc_tme_lightbar_normal);
			}
			// Padding of 6 dp on every side spaces the dots apart.
			page.setPadding(DisplayUtils.dipToPx(context, 6.0F),
					DisplayUtils.dipToPx(context, 6.0F),
					DisplayUtils.dipToPx(context, 6.0F),
					DisplayUtils.dipToPx(context, 6.0F));// 设置内边距
			this.addView(page);
		}
	}

	public void setCount(int count) {
		this.count = count;
	}
}
