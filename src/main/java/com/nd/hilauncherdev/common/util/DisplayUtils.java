package com.nd.hilauncherdev.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸、密度与 dp/px 换算
 */
public class DisplayUtils {

	/**
	 * dp 转 px，四舍五入，例如密度 2.0 时 4dp 为 8px
	 */
	public static int dipToPx(Context context, float dipValue) {
		float scale = getMetrics(context).density;
		return (int) (dipValue * scale + 0.5f);
	}

	public static int dip2px(Context context, float dipValue) {
		return dipToPx(context, dipValue);
	}

	public static int getScreenWidth(Context context) {
		return getMetrics(context).widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return getMetrics(context).heightPixels;
	}

	public static int getDensityDpi(Context context) {
		return getMetrics(context).densityDpi;
	}

	/**
	 * 状态栏高度：取系统的 status_bar_height，取不到时按 25dp 计
	 */
	public static int getStatusBarHeight(Context context) {
		Resources res = context.getResources();
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		if (id > 0) {
			int height = res.getDimensionPixelSize(id);
			if (height > 0) {
				return height;
			}
		}
		return dipToPx(context, 25);
	}

	private static DisplayMetrics getMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}
}
