/*
 * Horizontally scrolling black strip offering one battery widget to add. Tapping its image button
 * builds a new DiyBatteryTag1View, hands it to the DiyWidgetCallback from setCallback, then logs
 * an analytics event. The button's click listener is set in initView, right after the layout
 * resource is inflated.
 */
package com.baidu.passwordlock.diy.widget.plugin;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.baidu.passwordlock.diy.tag.battery.DiyBatteryTag1View;
import com.baidu.passwordlock.diy.util.DiyWidgetCallback;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.R;

public class DiyWidgetBatteryLayout extends HorizontalScrollView implements View.OnClickListener {
	private ImageView mIvBattery1;
	private DiyWidgetCallback mCallback;
	
	public DiyWidgetBatteryLayout(Context context) {
		this(context, null);
	}


	public DiyWidgetBatteryLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}


	public DiyWidgetBatteryLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setHorizontalScrollBarEnabled(false);
		this.setBackgroundColor(Color.BLACK);
		LayoutInflater.from(context).inflate(R.layout.zns_diy_widget_battery_layout, this, true);
		initView();
	}
	
	
	private void initView() {
		mIvBattery1 = (ImageView) findViewById(R.id.zns_diy_widget_battery_1);
		mIvBattery1.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		if (v == mIvBattery1) {
			if (mCallback != null) {
				// A fresh view is built on each tap, so two taps give two separate widgets.
				mCallback.onCreate(new DiyBatteryTag1View(getContext()));
				// The event is sent only after a callback has taken the view; with no callback a
				// tap does nothing at all.
				HiAnalytics.instance(getContext()).submitEvent(getContext(), 5100205, "1");
			}
		}
	}
	
	
	public void setCallback(DiyWidgetCallback callback) {
		mCallback = callback;
	}
}
