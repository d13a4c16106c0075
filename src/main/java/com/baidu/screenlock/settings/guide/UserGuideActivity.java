/*
 * Shows a two-page swipe guide that closes once swiped far enough and ignores the back key.
 * onCreate fills MyPhoneViewPager with two empty full-size ImageViews and shows the first. When a
 * finger lifts, dispatchTouchEvent checks the pager's scroll offset and may finish the activity.
 */
package com.baidu.screenlock.settings.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;

import com.baidu.screenlock.R;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPager;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;

public class UserGuideActivity extends Activity {
	
	private MyPhoneViewPager slidingview;
	private boolean isNewUser;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	// close the guide once it has been swiped past the first screen
    	if(ev.getAction() == MotionEvent.ACTION_UP) {
    		// Finishes only when the offset exceeds one screen width: with a 1080-pixel width, an
    		// offset of 1080 stays open and 1081 closes. The event is still passed on afterwards.
    		int index = slidingview.getScrollX();
			if (index > DisplayUtils.getScreenWidth(UserGuideActivity.this)) {
				finish();
			}
    	}
    	
    	return super.dispatchTouchEvent(ev);
    }
	/**
	 * The empty body swallows the back key, so the guide closes only through the swipe.
	 */
	@Override
	public void onBackPressed() {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before super.onCreate and setContentView, as window features must be set
		// before content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The newUser extra defaults to false when the intent does not carry it.
		isNewUser = intent.getBooleanExtra("newUser", false);
		setContentView(R.layout.activity_user_guide);
		slidingview = (MyPhoneViewPager) findViewById(R.id.slidingview);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ImageView img1 = new ImageView(this);

		ImageView img = new ImageView(this);
		slidingview.addView(img1, layoutParams);
		slidingview.addView(img, layoutParams);
		slidingview.setTab(new MyPhoneViewPagerTab(this));
		slidingview.setToScreen(0);

	}

}
