/*
 * Loader callback bound to one slot of the date view's time images; each non-null drawable
 * replaces that slot's image, while null results and arrays are ignored.
 */
package com.baidu.passwordlock.character;

import android.graphics.drawable.Drawable;

public class OnNumLoadCallBack implements PwdCharResResolver.OnLockDrawableLoaded {

	private int index;
	final PwdCharNormalDateView dateView;

	public OnNumLoadCallBack(PwdCharNormalDateView pwdCharClockDateView, int i) {
		dateView = pwdCharClockDateView;
		index = i;
	}

	@Override
	public void onArrayLoaded(final Drawable[] d) {

	}

	@Override
	public void onLoaded(final Drawable d) {
		if (d != null) {
			dateView.times[index].setImageDrawable(d);
		}
	}

}
