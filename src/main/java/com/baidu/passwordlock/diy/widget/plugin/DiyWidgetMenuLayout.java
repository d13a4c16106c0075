/*
 * Horizontally scrolling black strip of four image buttons, one per widget type, that reports
 * which type was tapped. The two-argument constructor inflates a layout resource and wires the
 * four buttons to onClick. onClick maps the tapped button to a DiyWidgetType and passes it to the
 * callback from setCallback.
 */
package com.baidu.passwordlock.diy.widget.plugin;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.baidu.screenlock.core.R;

public class DiyWidgetMenuLayout extends HorizontalScrollView implements View.OnClickListener {
	private ImageView mIvMagic, mIvDate, mIvBattery, mIvTimer;
	private DiyWidgetMenuLayout.Callback mCallback;
	
	public DiyWidgetMenuLayout(Context context) {
		this(context, null);
	}
	
	
	public DiyWidgetMenuLayout(Context context, AttributeSet attrs) {
		// Unlike the other menu strips, this calls the two-argument super directly, and there is
		// no constructor taking a default style.
		super(context, attrs);
		this.setHorizontalScrollBarEnabled(false);
		this.setBackgroundColor(Color.BLACK);
		LayoutInflater.from(context).inflate(R.layout.zns_diy_widget_menu_layout, this, true);
		// Must follow inflate so the lookups find the buttons.
		initView();
	}
	
	
	private void initView() {
		mIvMagic = (ImageView) findViewById(R.id.zns_diy_widget_magic);
		mIvDate = (ImageView) findViewById(R.id.zns_diy_widget_date);
		mIvTimer = (ImageView) findViewById(R.id.zns_diy_widget_timer);
		mIvBattery = (ImageView) findViewById(R.id.zns_diy_widget_battery);
		
		mIvMagic.setOnClickListener(this);
		mIvDate.setOnClickListener(this);
		mIvTimer.setOnClickListener(this);
		mIvBattery.setOnClickListener(this);
	}
	
	
	
	
	

	@Override
	public void onClick(View v) {
		// Taps with no callback set are ignored; each button maps to the type sharing its name,
		// such as mIvDate to DATE.
		if (mCallback != null) {
			//magic、date、battery、timer;
			if (v == mIvMagic) {
				mCallback.onItemClick(DiyWidgetType.MAGIC);
			} else if (v == mIvDate) {
				mCallback.onItemClick(DiyWidgetType.DATE);
			} else if (v == mIvBattery) {
				mCallback.onItemClick(DiyWidgetType.BATTERY);
			} else if (v == mIvTimer) {
				mCallback.onItemClick(DiyWidgetType.TIMER);
			}
		}
	}




	public void setCallback(DiyWidgetMenuLayout.Callback callback) {
		mCallback = callback;
	}

	public interface Callback {
		void onItemClick(DiyWidgetType type);
	}
}
