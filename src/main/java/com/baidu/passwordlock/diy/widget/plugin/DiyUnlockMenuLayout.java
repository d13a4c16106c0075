/*
 * Horizontally scrolling black strip of two image buttons for picking an unlock style. The
 * constructor inflates a layout resource into this view. initView then looks up both buttons and
 * routes their clicks to onClick, which maps the tapped button to a DiyUnlockType value and passes
 * it to the callback from setCallback.
 */
package com.baidu.passwordlock.diy.widget.plugin;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.baidu.passwordlock.diy.util.DiyUnlockType;
import com.baidu.screenlock.core.R;

public class DiyUnlockMenuLayout extends HorizontalScrollView implements View.OnClickListener {
	private ImageView mIvRight, mIvUpSlide;
	private DiyUnlockMenuLayout.Callback mCallback;
	
	public DiyUnlockMenuLayout(Context context) {
		this(context, null);
	}
	
	
	public DiyUnlockMenuLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	
	public DiyUnlockMenuLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setBackgroundColor(Color.BLACK);
		this.setHorizontalScrollBarEnabled(false);
		
		LayoutInflater.from(context).inflate(R.layout.zns_diy_lock_menu_layout, this, true);
		// Runs after inflate so the button lookups find the inflated children.
		initView();
	}
	
	
	private void initView() {
		mIvRight = (ImageView) findViewById(R.id.zns_diy_lock_1);
		mIvUpSlide = (ImageView) findViewById(R.id.zns_diy_lock_2);
		
		
		mIvRight.setOnClickListener(this);
		mIvUpSlide.setOnClickListener(this);
	}
	
	
	
	
	
	@Override
	public void onClick(View v) {
		// With no callback set, taps do nothing; mIvRight maps to RIGHT_SLIDE and mIvUpSlide to
		// UP_SLIDE.
		if (mCallback != null) {
			if (v == mIvRight) {
				mCallback.onSelect(DiyUnlockType.RIGHT_SLIDE);
			} else if (v == mIvUpSlide) {
				mCallback.onSelect(DiyUnlockType.UP_SLIDE);
			}
		}
	}
	
	
	public void setCallback(DiyUnlockMenuLayout.Callback callback) {
		mCallback = callback;
	}

	public interface Callback {
		public void onSelect(DiyUnlockType type);
	}
}
