/*
 * AppInfo that also carries an icon drawable bundled with the app.
 */
package com.baidu.screenlock.instruction;

import android.graphics.drawable.Drawable;

import com.nd.android.pandahome2.upgrade.AppInfo;

public class ZnsRecommendAppBean extends AppInfo {
	public Drawable iconDrawable;
}
