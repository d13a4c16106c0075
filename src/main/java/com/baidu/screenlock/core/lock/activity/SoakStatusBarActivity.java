/*
 * Base activity whose window draws under a translucent status bar. It gives subclasses
 * soakStatusBar, which moves a view's content below that bar by adding the status bar height to
 * the view's top padding. Both overloads act only on KitKat and later; any error is printed and
 * ignored.
 */
package com.baidu.screenlock.core.lock.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.nd.hilauncherdev.common.util.DisplayUtils;

public class SoakStatusBarActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		// Set in onCreate on every version, before subclasses set their content.
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}

	/**
	 * Each call adds the height again, so two calls on one view pad it twice; an id with no view
	 * does nothing.
	 */
	protected void soakStatusBar(int resourceId) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				View view = findViewById(resourceId);
				if (view != null) {
					view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + DisplayUtils.getStatusBarHeight(this), view.getPaddingRight(), view.getPaddingBottom());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected void soakStatusBar(View view) {
		if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + DisplayUtils.getStatusBarHeight(this), view.getPaddingRight(), view.getPaddingBottom());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
