/*
 * Shows a battery tag as a single bitmap chosen from drawable resources: the charging, discharging
 * and full hooks each decode one resource into mTagBitmap, replacing the previous one. initTagRect
 * sizes the tag's rectangle to that bitmap, centred on the origin, and onDrawTag paints it from
 * the rectangle's top-left corner. setColor tints whichever bitmap is current through the shared
 * bitmap paint.
 */
package com.baidu.passwordlock.diy.tag.battery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.baidu.passwordlock.diy.tag.DiyBatteryTagView;
import com.baidu.screenlock.core.R;

public class DiyBatteryTag1View extends DiyBatteryTagView
{
	private static final int ID_CHARGING = R.drawable.zns_diy_plugin_battery_ing;
	
	/**
	 * Indexed by the charge level divided by ten, so levels 0 to 100 reach indexes 0 to 10.
	 */
	private int[] batteries = new int[] { R.drawable.zns_diy_plugin_battery_no,
			R.drawable.zns_diy_plugin_battery1, R.drawable.zns_diy_plugin_battery2,
			R.drawable.zns_diy_plugin_battery3, R.drawable.zns_diy_plugin_battery4,
			R.drawable.zns_diy_plugin_battery5, R.drawable.zns_diy_plugin_battery6,
			R.drawable.zns_diy_plugin_battery7, R.drawable.zns_diy_plugin_battery8,
			R.drawable.zns_diy_plugin_battery9, R.drawable.zns_diy_plugin_battery10 };

	private Bitmap mTagBitmap;

	public DiyBatteryTag1View(Context context)
	{
		this(context, null);
	}

	public DiyBatteryTag1View(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public DiyBatteryTag1View(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	private void decodeBitmap(int id)
	{
		mTagBitmap = BitmapFactory.decodeResource(getResources(), id);
	}

	@Override
	protected void beforeDraw()
	{

	}

	@Override
	protected void beforeInitRect()
	{

	}

	@Override
	protected void beforeOperation()
	{

	}

	@Override
	protected void initTagRect(RectF rect)
	{
		// With no bitmap decoded yet, the rectangle is left exactly as the caller passed it.
		if (mTagBitmap == null)
			return;
		float width = mTagBitmap.getWidth();
		float height = mTagBitmap.getHeight();
		// Centring on the origin: a 30 by 50 bitmap gives left -15, top -25, right 15, bottom 25.
		rect.left = -width / 2;
		rect.top = -height / 2;
		rect.right = rect.left + width;
		rect.bottom = rect.top + height;
	}

	@Override
	protected void onCharging()
	{
		decodeBitmap(ID_CHARGING);
	}

	/**
	 * Integer division picks the entry: a level of 57 gives 57 / 10 = 5, so battery5 is decoded,
	 * and a level of 100 gives index 10.
	 */
	@Override
	protected void onDisCharging(int battery)
	{
		// one image per ten percent of charge
		decodeBitmap(batteries[battery / 10]);
	}

	@Override
	protected void onDrawTag(Canvas canvas, RectF rect)
	{
		if (mTagBitmap == null)
			return;
		canvas.drawBitmap(mTagBitmap, rect.left, rect.top, mBitmapPaint);
	}

	@Override
	protected void onFull()
	{
		// This is the same image that a level of 100 selects in onDisCharging.
		decodeBitmap(batteries[10]);
	}
	
	@Override
	public void setColor(int color)
	{
		// SRC_ATOP keeps the bitmap's alpha and paints the given colour over it, so the shape
		// stays and only its colour changes.
		mBitmapPaint.setColorFilter(new PorterDuffColorFilter(color, android.graphics.PorterDuff.Mode.SRC_ATOP));
		super.setColor(color);
	}
}
