/*
 * Lock-screen clock view that shows a large time on the left, with a date line and a weekday line
 * stacked on the right. The constructor builds three TextViews and fills them once. While the view
 * is attached to a window, a receiver registered for the per-minute time tick calls updateTime to
 * refresh all three texts. onResume and onPause do the registering and unregistering.
 * onAttachedToWindow and onDetachedFromWindow call them, and outside code may call them too.
 */
package com.baidu.passwordlock.moneylock.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.util.DateUtil;
import com.baidu.screenlock.core.common.util.DateUtil.DateType;

public class MoneyDateLayout extends ViewGroup {
	private TextView mTvTime;
	private TextView mTvDate;
	private TextView mTvWeek;
	/**
	 * Weekday names are read from the bd_l_week array resource, one per slot, and indexed by
	 * getWeekString.
	 */
	private String[] mWeeks = new String[7];
	private DataChangeReceiver mDateReceiver;

	public MoneyDateLayout(Context context) {
		this(context, null);
	}

	public MoneyDateLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MoneyDateLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// initView must run before initData, because initData calls updateTime, which writes into
		// the TextViews that initView creates.
		initView();
		initData();
	}

	private String getDateString(DateType mDate) {
		StringBuilder datebuilder = new StringBuilder();
		// MONTH is increased by one before display, so a MONTH value of 0 is shown as 1.
		datebuilder.append(mDate.MONTH + 1)
				.append(getContext().getString(R.string.zns_ios8_date_month))
				.append(mDate.DAY_OF_MONTH)
				.append(getContext().getString(R.string.zns_ios8_date_day));
		return datebuilder.toString();
	}

	private String getTimeString(DateType mDate) {
		StringBuilder timebuilder = new StringBuilder();
		// Single-digit fields get a leading zero, so 9 hours and 5 minutes become "09:05".
		String minut = (mDate.MINUTE < 10) ? "0" : "";
		String hour = (mDate.HOUR_OF_DAY < 10) ? "0" : "";
		timebuilder.append(hour).append(mDate.HOUR_OF_DAY).append(":")
				.append(minut).append(mDate.MINUTE);
		return timebuilder.toString();
	}

	private String getWeekString(DateType mDate) {
		// DAY_OF_WEEK runs from 1 to 7 and is shifted to array indexes 0 to 6. A value outside
		// that range would throw an index exception.
		int index = (mDate.DAY_OF_WEEK - 1);
		return mWeeks[index];
	}

	private void initData() {
		TypedArray tptypedarray = getContext().getResources().obtainTypedArray(
				R.array.bd_l_week);
		for (int i = 0; i < mWeeks.length; i++) {
			mWeeks[i] = tptypedarray.getString(i);
		}
		updateTime();
	}

	private void initView() {
		mTvTime = new TextView(getContext());
		mTvDate = new TextView(getContext());
		mTvWeek = new TextView(getContext());
		mTvTime.setTextColor(Color.WHITE);
		mTvDate.setTextColor(Color.WHITE);
		mTvWeek.setTextColor(Color.parseColor("#e5e5e5"));
		mTvTime.setTextSize(36f);
		mTvDate.setTextSize(14f);
		mTvWeek.setTextSize(14f);
		addView(mTvTime);
		addView(mTvDate);
		addView(mTvWeek);
		mTvTime.getPaint().setShadowLayer(2.0f, 0.0f, 0.0f, Color.parseColor("#50000000"));
		mTvDate.getPaint().setShadowLayer(2.0f, 0.0f, 0.0f, Color.parseColor("#50000000"));
		mTvWeek.getPaint().setShadowLayer(2.0f, 0.0f, 0.0f, Color.parseColor("#50000000"));
	}

	final void updateTime() {
		DateType tpDateType = DateUtil.getNowDateOfSystemFormat(getContext());
		mTvTime.setText(getTimeString(tpDateType));
		mTvDate.setText(getDateString(tpDateType));
		mTvWeek.setText(getWeekString(tpDateType));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Coupling the receiver to attach and detach keeps it registered only while the view is on
		// screen.
		onResume();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		onPause();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = getMeasuredHeight();
		int width = getMeasuredWidth();
		int tpheight = mTvTime.getMeasuredHeight();
		int L = getPaddingLeft();
		// The time view is pinned to the left padding and centered vertically.
		int T = height / 2 - tpheight / 2;
		int R = L + mTvTime.getMeasuredWidth();
		int B = T + tpheight;
		mTvTime.layout(L, T, R, B);

		int datewidth = mTvDate.getMeasuredWidth();
		int dateheight = mTvDate.getMeasuredHeight();
		int weekwidth = mTvWeek.getMeasuredWidth();
		int weekheight = mTvWeek.getMeasuredHeight();
		int tp = Math.max(datewidth, weekwidth);

		// The date and the weekday are centered on one column as wide as the wider of the two. For
		// example, width 300, right padding 10, date 60 and week 40 give RA 290 and RB 280, so the
		// date spans 230 to 290 and the week spans 240 to 280, both centered at 260.
		int RA = width - getPaddingRight() - tp / 2 + datewidth / 2;
		// The date sits on top and the weekday below it, and together the two are centered
		// vertically around the middle of the view.
		int TA = height / 2 - (dateheight + weekheight) / 2;
		mTvDate.layout(RA - datewidth, TA, RA, TA + dateheight);

		int RB = width - getPaddingRight() - tp / 2 + weekwidth / 2;
		int BB = height / 2 + (dateheight + weekheight) / 2;
		mTvWeek.layout(RB - weekwidth, BB - weekheight, RB, BB);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int paddingL = getPaddingLeft();
		int paddingR = getPaddingRight();
		int childWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingL
				- paddingR;
		// Children may use up to the width inside the padding but no more.
		childWidth = MeasureSpec.makeMeasureSpec(childWidth,
				MeasureSpec.AT_MOST);
		mTvTime.measure(childWidth, heightMeasureSpec);
		mTvDate.measure(childWidth, heightMeasureSpec);
		mTvWeek.measure(childWidth, heightMeasureSpec);
		int h1 = mTvTime.getMeasuredHeight();
		int h2 = mTvDate.getMeasuredHeight() + mTvWeek.getMeasuredHeight();
		// The height is the taller of the time view and the stacked date-plus-weekday pair, plus
		// the vertical padding. It keeps the mode of the parent's height spec.
		int heightSpec = MeasureSpec.makeMeasureSpec(Math.max(h1, h2)
				+ getPaddingTop() + getPaddingBottom(),
				MeasureSpec.getMode(heightMeasureSpec));
		setMeasuredDimension(widthMeasureSpec, heightSpec);
	}
	
	public void onPause() {
		// The null check and the reset make repeated calls harmless, so the receiver is never
		// unregistered twice.
		if (mDateReceiver != null) {
			getContext().unregisterReceiver(mDateReceiver);
			mDateReceiver = null;
		}
	}
	
	public void onResume() {
		// The receiver is created only when none exists, so repeated resumes register it once. The
		// texts are still refreshed immediately, because the next time tick could be up to a
		// minute away.
		if (mDateReceiver == null) {
			mDateReceiver = new DataChangeReceiver(this);
			getContext().registerReceiver(mDateReceiver,
					new IntentFilter(Intent.ACTION_TIME_TICK));
		}
		try {
			updateTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Holds the layout it refreshes and calls updateTime on each broadcast it receives.
	 */
	public class DataChangeReceiver extends BroadcastReceiver {
		final MoneyDateLayout moneyDateLayout;

		public DataChangeReceiver(MoneyDateLayout moneydatelayout) {
			moneyDateLayout = moneydatelayout;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			moneyDateLayout.updateTime();
		}
	}
}
