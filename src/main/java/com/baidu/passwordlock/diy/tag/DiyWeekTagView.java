/*
 * Shows the name of the current weekday, taken from a seven-entry string array resource, as the
 * text of a text tag. While attached, it listens for the system's minute tick and recomputes the
 * label, setting new text only when the name differs.
 */
package com.baidu.passwordlock.diy.tag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.util.DateUtil;

public class DiyWeekTagView extends DiyTextTagView {

	private DataChangeReceiver mDateReceiver;
	private String[] weeks = new String[7];
	
	public DiyWeekTagView(Context context) {
		this(context, null);
	}

	public DiyWeekTagView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DiyWeekTagView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		TypedArray ta = getContext().getResources().obtainTypedArray(R.array.bd_l_week);
		for (int i = 0; i < weeks.length; i++) {
			weeks[i] = ta.getString(i);
		}	
		updateTime();
	}

	final void updateTime() {
		String week = getWeek();
		// Skipping identical text avoids setting the same label again on every minute tick.
		if (!week.equals(getText())) {
			setText(week);
		}
	}
	
	@Override
	protected boolean isRestoreText() {
		// The label always comes from the clock through updateTime, so this returns false.
		return false;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The null check prevents a second registration on repeated attaches. ACTION_TIME_TICK
		// arrives once a minute and only to receivers registered in code.
		if (mDateReceiver == null) {
			mDateReceiver = new DataChangeReceiver();
			getContext().registerReceiver(mDateReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
		}
		
		try {
			updateTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private String getWeek() {
		int dayOfWeek = DateUtil.getNowDateOfSystemFormat(getContext()).DAY_OF_WEEK;
		return weeks[dayOfWeek - 1];
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mDateReceiver != null) {
			getContext().unregisterReceiver(mDateReceiver);
			// Clearing the field lets the next attach register a fresh receiver.
			mDateReceiver= null;
		}
	}

	public class DataChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			updateTime();
		}
	}
}
