/*
 * Test screen with two buttons that show and hide the floating bottom toolbox overlay managed by
 * TestFloate. It first starts the lock through FloatViewMgr when created, and it also swallows the
 * Home key and logs pause and resume.
 */
package com.baidu.screenlock.lockcore.test;

import com.baidu.screenlock.core.R;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.baidu.screenlock.lockcore.lockview.FloatViewMgr;

public class TestActivity extends Activity {
	RelativeLayout mContent;

	/**
	 * Wires the two buttons from R.layout.test, so it must run after setContentView in onCreate or
	 * findViewById returns null.
	 */
	private void inint() {

		final Button bt1 = (Button) this.findViewById(R.id.test1);
		final Button bt2 = (Button) this.findViewById(R.id.test2);

		bt1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The application context is passed so the overlay is not tied to this activity,
				// which finishes right after showing it.
				TestFloate.display(getApplicationContext());
				finish();
			}
		});

		bt2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				TestFloate.remove(getApplicationContext());

			}
		});

	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	public static final int FLAG_HOMEKEY_DISPATCHED = 0x80000000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);

		FloatViewMgr.getInstance().startLock(getApplicationContext(), false);
		inint();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Home here, so the superclass never handles it.
		if (keyCode == KeyEvent.KEYCODE_HOME) {

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.e("TestActivity", "onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("TestActivity", "onResume");
	}

}
