/*
 * Loader callback that puts the separator drawable into slot 2 of the date view's time images, or
 * the bundled default-theme dot asset when the loader delivers null.
 */
package com.baidu.passwordlock.character;

import android.graphics.drawable.Drawable;

import com.baidu.passwordlock.util.AssetsUtil;

class DotLoadCallBack implements PwdCharResResolver.OnLockDrawableLoaded {

	final PwdCharNormalDateView dateView;

	DotLoadCallBack(PwdCharNormalDateView pwdCharClockDateView) {
		dateView = pwdCharClockDateView;
	}

	/**
	 * Array results are ignored; only single drawables are used.
	 */
	@Override
	public void onArrayLoaded(Drawable[] paramArrayOfDrawable) {
	}

	@Override
	public void onLoaded(Drawable d) {
		if (d != null) {
			dateView.times[2].setImageDrawable(d);
		} else {
			dateView.times[2].setImageDrawable(AssetsUtil.getDrawableFromAssetsFile(dateView.getContext(),
					"char/defaultTheme/time_dot.png"));
		}
	}
}
