/*
 * Draws a time line above a date line as one text tag. onDateChange builds an hour:minute string
 * and a month-day string with the weekday, and pushes them to the base class only when one of them
 * differs from what is shown. initTagRect sizes a rectangle around both lines, centred on the
 * origin. onDrawTag centres each line vertically in its own band.
 */
package com.baidu.passwordlock.diy.tag.date;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.baidu.passwordlock.diy.tag.DiyDateTextView;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.util.DateUtil.DateType;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DiyDateTag1View extends DiyDateTextView
{

	private SimpleDateFormat mDateFormatter;
	private String[] weeks = new String[7];
	/**
	 * Field initialisers run after the superclass constructor, so getResources() works here and
	 * the values are ready when the constructor body builds the pattern.
	 */
	private String month = getResources().getString(R.string.zns_ios8_date_month);
	private String day = getResources().getString(R.string.zns_ios8_date_day);

	public DiyDateTag1View(Context context)
	{
		this(context, null);
	}

	public DiyDateTag1View(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public DiyDateTag1View(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// Fills the seven weekday names from the array resource; getWeekString reads them by
		// index.
		TypedArray typedArray = getContext().getResources().obtainTypedArray(R.array.bd_l_week);
		for (int i = 0; i < weeks.length; i++)
		{
			weeks[i] = typedArray.getString(i);
		}
		mDateFormatter = new SimpleDateFormat("MM" + month + "dd" + day);
		setIsTimeBold(true);
		setTagScale(2.0F);
	}

	private String getDateString()
	{
		// Formats the current clock time, not the fields of the DateType given to
		// getDateString(DateType).
		Date date = new Date();
		return mDateFormatter.format(date);
	}

	private String getDateString(DateType date)
	{
		return getDateString() + "  " + getWeekString(date);
	}

	private String getTimeString(DateType date)
	{
		// Zero-pads both fields: hour 9 and minute 5 give "09:05".
		return (date.HOUR_OF_DAY < 10 ? "0" : "") + date.HOUR_OF_DAY + ":" + (date.MINUTE < 10 ? "0" : "") + date.MINUTE;
	}

	private String getWeekString(DateType date)
	{
		// DAY_OF_WEEK values 1 to 7 map to array entries 0 to 6.
		return weeks[date.DAY_OF_WEEK - 1];
	}

	@Override
	protected void initTagRect(RectF rect)
	{
		float width = Math.max(mTimeWidth, mDateWidth);
		float height = mTimeHeight + mDateHeight;
		rect.left = -width / 2;
		rect.top = -height / 2;
		rect.right = rect.left + width;
		rect.bottom = rect.top + height;
	}

	@Override
	protected void onDateChange(DateType date)
	{
		String timeString = getTimeString(date);
		String dateString = getDateString(date);
		if (!timeString.equals(mTimeText) || !dateString.equals(mDateText))
		{
			setTimeText(timeString);
			setDateText(dateString);
		}
	}

	@Override
	protected void onDrawTag(Canvas canvas, RectF rect)
	{
		if (mTimeText != null)
		{
			// The baseline is the centre of the time band, rect.top + mTimeHeight / 2, moved down
			// by half the line height minus the descent. The date line below uses the same rule
			// for the band that starts at rect.top + mTimeHeight.
			canvas.drawText(mTimeText, rect.centerY(), mTimeHeight / 2.0F - mTimeFontMetrics.bottom
					+ (rect.top + mTimeHeight / 2.0F), mTimePaint);
		}
		if (mDateText != null)
		{
			canvas.drawText(mDateText, rect.centerY(), mDateHeight / 2.0F - mDateFontMetrics.bottom
					+ (rect.top + mTimeHeight + mDateHeight / 2.0F), mDatePaint);
		}
	}

}
