/*
 * Gives support-library FragmentActivity subclasses the same status bar handling. onCreate asks
 * for a translucent status bar. On KitKat and later, soakStatusBar adds the status bar height to a
 * view's top padding so its content starts below the bar.
 */
package com.baidu.screenlock.core.lock.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.nd.hilauncherdev.common.util.DisplayUtils;

public class SoakStatusBarFragmentActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		// The flag lets the window draw under the status bar, which is why views need the extra
		// padding below.
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}

	/**
	 * Looks the view up by id; a missing view is skipped.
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

	/**
	 * The height is added to the existing padding, so repeat calls on the same view stack up.
	 */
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
