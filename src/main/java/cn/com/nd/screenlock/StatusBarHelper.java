package cn.com.nd.screenlock;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.nd.hilauncherdev.common.util.DisplayUtils;

/**
 * With a translucent status bar (API 19 and up) the lock screen's top bar is pushed below it.
 */
class StatusBarHelper {
	static void adjust(Activity activity, View statusBarView) {
		if (Build.VERSION.SDK_INT >= 19 && statusBarView != null) {
			statusBarView.setPadding(statusBarView.getPaddingLeft(),
					statusBarView.getPaddingTop() + DisplayUtils.getStatusBarHeight(activity),
					statusBarView.getPaddingRight(), statusBarView.getPaddingBottom());
		}
	}
}
