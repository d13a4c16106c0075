/*
 * Horizontally scrolling black strip offering one date widget to add. The constructor inflates a
 * layout resource, and initView then wires its image button to onClick. onClick builds a new
 * DiyDateTag1View for the DiyWidgetCallback set through setCallback and records an analytics
 * event.
 */
package com.baidu.passwordlock.diy.widget.plugin;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.baidu.passwordlock.diy.tag.date.DiyDateTag1View;
import com.baidu.passwordlock.diy.util.DiyWidgetCallback;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.R;

public class DiyWidgetDateLayout extends HorizontalScrollView implements View.OnClickListener {
	private ImageView mIvDate1;
	private DiyWidgetCallback mCallback;
	
	public DiyWidgetDateLayout(Context context) {
		this(context, null);
	}


	public DiyWidgetDateLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}


	public DiyWidgetDateLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setHorizontalScrollBarEnabled(false);
		this.setBackgroundColor(Color.BLACK);
		LayoutInflater.from(context).inflate(R.layout.zns_diy_widget_date_layout, this, true);
		initView();
	}
	
	
	private void initView() {
		mIvDate1 = (ImageView) findViewById(R.id.zns_diy_widget_date_1);
		mIvDate1.setOnClickListener(this);
	}
	
	
	
	@Override
	public void onClick(View v) {
		// Without a callback, taps neither create a view nor send the event.
		if (mCallback != null) {
			if (v == mIvDate1) {
				// Each tap creates a separate view instance; none is reused.
				mCallback.onCreate(new DiyDateTag1View(getContext()));
				HiAnalytics.instance(getContext()).submitEvent(getContext(), 5100204, "1");
			}
		}
	}
	
	
	public void setCallback(DiyWidgetCallback callback) {
		mCallback = callback;
	}
}
