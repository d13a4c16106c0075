/*
 * Builds a title bar in code: a horizontal row 48 dp high in a fixed colour, holding a square back
 * label and a title that fills the rest of the width. The view itself is a vertical LinearLayout
 * that wraps this row, and getHeadLayout hands callers the inner row so they can pad or restyle
 * it.
 */
package com.baidu.screenlock.core.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 页面标题栏：左侧返回按钮与标题
 */
public class HeaderView extends LinearLayout {

	private LinearLayout mHeadLayout;
	private TextView mBackView;
	private TextView mTitleView;

	public HeaderView(Context context) {
		this(context, null);
	}

	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		float density = context.getResources().getDisplayMetrics().density;
		// Converts dp to pixels; at density 3 the bar is 144 px tall.
		int height = (int) (48 * density);
		mHeadLayout = new LinearLayout(context);
		mHeadLayout.setOrientation(HORIZONTAL);
		mHeadLayout.setGravity(Gravity.CENTER_VERTICAL);
		mHeadLayout.setBackgroundColor(0xff2d8cf0);

		mBackView = new TextView(context);
		mBackView.setText("<");
		mBackView.setTextColor(Color.WHITE);
		mBackView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		mBackView.setGravity(Gravity.CENTER);
		// The back label is a height-by-height square, so its tap area matches the full bar
		// height.
		mHeadLayout.addView(mBackView, new LinearLayout.LayoutParams(height, height));

		mTitleView = new TextView(context);
		mTitleView.setTextColor(Color.WHITE);
		mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		mTitleView.setSingleLine(true);
		// Width 0 with weight 1 makes the title take whatever space the back label leaves; a
		// single line keeps the bar height fixed.
		mHeadLayout.addView(mTitleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		addView(mHeadLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
	}

	public void setTitle(String title) {
		mTitleView.setText(title);
	}

	/**
	 * 点击返回按钮时的动作
	 */
	public void setGoBackListener(View.OnClickListener listener) {
		mBackView.setOnClickListener(listener);
	}

	/**
	 * 标题栏本身（沉浸状态栏时给它加上状态栏高度的留白）
	 */
	public LinearLayout getHeadLayout() {
		return mHeadLayout;
	}
}
