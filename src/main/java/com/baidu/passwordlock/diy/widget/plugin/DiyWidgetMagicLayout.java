/*
 * Horizontally scrolling black strip of nine image buttons whose taps are reported as an index.
 * The constructor inflates a layout resource, then initView looks up the nine buttons and
 * registers this view as the click listener for each. onClick compares the tapped view against
 * each button in turn and passes the matching index to the MagicCallback set through setCallback.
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

public class DiyWidgetMagicLayout extends HorizontalScrollView implements View.OnClickListener {
	/**
	 * Button mIvMagicN corresponds to index N in onClick, from 0 to 8.
	 */
	private ImageView mIvMagic0, mIvMagic1, mIvMagic2, mIvMagic3, mIvMagic4, mIvMagic5, mIvMagic6, mIvMagic7, mIvMagic8;
	private DiyWidgetMagicLayout.MagicCallback mCallback;
	
	public DiyWidgetMagicLayout(Context context) {
		this(context, null);
	}


	public DiyWidgetMagicLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}


	public DiyWidgetMagicLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setBackgroundColor(Color.BLACK);
		this.setHorizontalScrollBarEnabled(false);
		
		LayoutInflater.from(context).inflate(R.layout.zns_diy_widget_magic_layout, this, true);
		// Runs after inflate, because the lookups need the inflated children.
		initView();
	}
	
	
	private void initView() {
		mIvMagic0 = (ImageView) findViewById(R.id.zns_diy_widget_magic_0);
		mIvMagic1 = (ImageView) findViewById(R.id.zns_diy_widget_magic_1);
		mIvMagic2 = (ImageView) findViewById(R.id.zns_diy_widget_magic_2);
		mIvMagic3 = (ImageView) findViewById(R.id.zns_diy_widget_magic_3);
		mIvMagic4 = (ImageView) findViewById(R.id.zns_diy_widget_magic_4);
		mIvMagic5 = (ImageView) findViewById(R.id.zns_diy_widget_magic_5);
		mIvMagic6 = (ImageView) findViewById(R.id.zns_diy_widget_magic_6);
		mIvMagic7 = (ImageView) findViewById(R.id.zns_diy_widget_magic_7);
		mIvMagic8 = (ImageView) findViewById(R.id.zns_diy_widget_magic_8);
		
		mIvMagic0.setOnClickListener(this);
		mIvMagic1.setOnClickListener(this);
		mIvMagic2.setOnClickListener(this);
		mIvMagic3.setOnClickListener(this);
		mIvMagic4.setOnClickListener(this);
		mIvMagic5.setOnClickListener(this);
		mIvMagic6.setOnClickListener(this);
		mIvMagic7.setOnClickListener(this);
		mIvMagic8.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		// With no callback set, taps are ignored.
		if (mCallback != null) {
			// Views are matched by identity: tapping mIvMagic3, for example, calls onSelect(3). A
			// view that is none of the nine sends nothing.
			if (mIvMagic0 == v) {
				mCallback.onSelect(0);
			} else if (mIvMagic1 == v) {
				mCallback.onSelect(1);
			} else if (mIvMagic2 == v) {
				mCallback.onSelect(2);
			} else if (mIvMagic3 == v) {
				mCallback.onSelect(3);
			} else if (mIvMagic4 == v) {
				mCallback.onSelect(4);
			} else if (mIvMagic5 == v) {
				mCallback.onSelect(5);
			} else if (mIvMagic6 == v) {
				mCallback.onSelect(6);
			} else if (mIvMagic7 == v) {
				mCallback.onSelect(7);
			} else if (mIvMagic8 == v) {
				mCallback.onSelect(8);
			}
		}
	}
	
	
	public void setCallback(DiyWidgetMagicLayout.MagicCallback callback) {
		// Passing null stops further reports.
		mCallback = callback;
	}

	public interface MagicCallback {
		void onSelect(int index);
	}
}
