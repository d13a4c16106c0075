/*
 * Hosts a PoMainView as its entire content and turns the view's callbacks into an activity result.
 * A chosen paster URL goes back under the PasterPath extra with RESULT_OK, and the finish callback
 * closes the activity. The back key is passed to the view first, so it can close its popup or step
 * back through its pages.
 */
package com.baidu.screenlock.core.po;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public class PoMainActivity extends Activity{

	PoMainView mPoMainView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPoMainView = new PoMainView(this);
		mPoMainView.setCallback(new PoMainView.Callback() {
			
			@Override
			public void onResult(String pasterUrl) {
				Intent data = new Intent();
				data.putExtra("PasterPath", pasterUrl);
				setResult(RESULT_OK, data);
			}
			
			@Override
			public void onFinish() {
				finish();
			}
		});
		setContentView(mPoMainView);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mPoMainView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
