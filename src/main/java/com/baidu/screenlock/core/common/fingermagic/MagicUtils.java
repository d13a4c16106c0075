/*
 * Wraps the WindowManager add, remove and layout-update calls for a view. Any exception is printed
 * and reported as false instead of thrown, and true means the call returned normally.
 */
package com.baidu.screenlock.core.common.fingermagic;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

public class MagicUtils {

	/**
	 * Callers must check the result, because on failure no exception reaches them and the view may
	 * not be attached.
	 */
	public static boolean addView(Context context, View view, WindowManager.LayoutParams layoutParams) {
		try {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			wm.addView(view, layoutParams);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public static boolean removeView(Context context, View view) {
		try {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			wm.removeView(view);
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	public static boolean updateViewLayout(Context context, View view, WindowManager.LayoutParams layoutParams) {
		try {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			wm.updateViewLayout(view, layoutParams);
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
