/*
 * Horizontally scrolling black strip of two image buttons that tells a listener which one was
 * tapped. The constructor inflates a layout resource into this view, then wires both buttons to
 * this view's own click handler. onClick turns the tapped button into an int code and passes it to
 * the callback set through setCallback.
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

public class DiyTimerMenuLayout extends HorizontalScrollView implements View.OnClickListener {
	private ImageView mIvTiming, mIvCountdown;
	private DiyTimerMenuLayout.Callback mCallback;
	
	public DiyTimerMenuLayout(Context context) {
		this(context, null);
	}


	public DiyTimerMenuLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}


	public DiyTimerMenuLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setHorizontalScrollBarEnabled(false);
		this.setBackgroundColor(Color.BLACK);
		LayoutInflater.from(context).inflate(R.layout.zns_diy_timer_menu_layout, this, true);
		// Must follow the inflate call, since findViewById only finds the buttons once the layout
		// is attached to this view.
		initView();
	}


	/**
	 * The fourth argument is ignored.
	 */
	public DiyTimerMenuLayout(Context context, AttributeSet attrs,
			int defStyle, int defStyleRes) {
		this(context, attrs, defStyle);
	}
	
	private void initView() {
		mIvTiming = (ImageView) findViewById(R.id.zns_diy_widget_timer_1);
		mIvCountdown = (ImageView) findViewById(R.id.zns_diy_widget_timer_2);
		
		mIvTiming.setOnClickListener(this);
		mIvCountdown.setOnClickListener(this);
	}
	
	
	
	
	
	
	@Override
	public void onClick(View v) {
		// Taps made while no callback is set are dropped, not queued.
		if (mCallback != null) {
			if (v == mIvCountdown) {
				// mIvCountdown sends 2 and mIvTiming sends 1.
				mCallback.onSelect(2);
			} else if (v == mIvTiming) {
				mCallback.onSelect(1);
			}
		}
	}




	public void setCallback(DiyTimerMenuLayout.Callback callback) {
		mCallback = callback;
	}

	public interface Callback {
		public void onSelect(int type);
	}
}
