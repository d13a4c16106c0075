/*
 * A LinearLayout that opens FeedbackActivity when clicked. After inflation it registers itself as
 * the click and long-click listener of ll_main.
 */
package com.baidu.screenlock.settings.v5feedback;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class FeedbackView  extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

	private Context mCtx;  
	private LinearLayout ll_main; 
	
	public FeedbackView(Context context, AttributeSet attrs) {
		super(context, attrs); 
		
		mCtx = context;
	}

	@Override
	public void onClick(View v) {  
		// An explicit intent started from the context the view was created with.
		Intent intent = new Intent(mCtx, FeedbackActivity.class);
		mCtx.startActivity(intent); 
	}
 

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		ll_main.setOnClickListener(this);
		ll_main.setOnLongClickListener(this);
	}

	@Override
	public boolean onLongClick(View v) {
		// A long press on ll_main is forwarded as this view's own long click, so listeners set on
		// FeedbackView receive it.
		return performLongClick();
	}

}
