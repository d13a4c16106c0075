package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 分页容器的标签栏：每个标题一个等宽标签，点击切到对应屏；底部指示条随分页容器滚动
 */
public class MyPhoneViewPagerTab extends LinearLayout {

	private static final int COLOR_NORMAL = Color.rgb(0x66, 0x66, 0x66);
	private static final int COLOR_SELECTED = Color.rgb(0x1E, 0x88, 0xE5);

	private MyPhoneViewPager pager;
	private int current;
	/** scrollX of the pager, as last reported */
	private int scrollX;
	private final Paint indicatorPaint = new Paint();
	private int indicatorHeight;

	public MyPhoneViewPagerTab(Context context) {
		super(context);
		init();
	}

	public MyPhoneViewPagerTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
		indicatorPaint.setColor(COLOR_SELECTED);
		indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
				getResources().getDisplayMetrics());
	}

	/**
	 * 每个标题建一个标签，点击时分页容器滑到该屏
	 */
	public void setTitles(String[] titles) {
		removeAllViews();
		if (titles == null) {
			return;
		}
		for (int i = 0; i < titles.length; i++) {
			TextView tv = new TextView(getContext());
			tv.setText(titles[i]);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			final int index = i;
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (pager != null) {
						pager.snapToScreen(index);
					} else {
						current = index;
						scrollX = index * getPageWidth();
						refreshTabs();
					}
				}
			});
			addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		refreshTabs();
	}

	public void setViewPager(MyPhoneViewPager pager) {
		this.pager = pager;
	}

	public void setPager(MyPhoneViewPager pager) {
		setViewPager(pager);
	}

	/**
	 * 初始选中的标签
	 */
	public void setInitTab(int index) {
		current = index;
		refreshTabs();
	}

	public int getCurrentTab() {
		return current;
	}

	/**
	 * 指示条跟随分页容器的滚动位置：滚过一屏宽度，指示条移过一个标签宽度
	 */
	public void updateIndicator(int pagerScrollX) {
		scrollX = pagerScrollX;
		invalidate();
	}

	/**
	 * 按分页容器的当前屏（没有绑定容器时按最近一次的滚动位置）刷新选中标签
	 */
	public void refreshTabs() {
		if (pager != null) {
			current = pager.getCurrentScreen();
		} else {
			int pageWidth = getPageWidth();
			if (pageWidth > 0 && getChildCount() > 0) {
				current = Math.max(0, Math.min((scrollX + pageWidth / 2) / pageWidth, getChildCount() - 1));
			}
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.setSelected(i == current);
			if (child instanceof TextView) {
				((TextView) child).setTextColor(i == current ? COLOR_SELECTED : COLOR_NORMAL);
			}
		}
		invalidate();
	}

	private int getPageWidth() {
		if (pager != null && pager.getWidth() > 0) {
			return pager.getWidth();
		}
		return getWidth();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int count = getChildCount();
		int pageWidth = getPageWidth();
		if (count == 0 || pageWidth == 0) {
			return;
		}
		float tabWidth = getWidth() / (float) count;
		float left = scrollX * tabWidth / pageWidth;
		canvas.drawRect(left, getHeight() - indicatorHeight, left + tabWidth, getHeight(), indicatorPaint);
	}
}
