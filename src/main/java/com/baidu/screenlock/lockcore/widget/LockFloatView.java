/*
 * Full-size holder that shows an image file, stretched to fill, as the background of its single
 * child image view.
 */
package com.baidu.screenlock.lockcore.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

public class LockFloatView extends LinearLayout {
	ImageView button;

	public LockFloatView(Context context) {
		super(context);
		init();
	}

	public void init() {
		button = new ImageView(getContext());
		LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		button.setLayoutParams(params);
		button.setScaleType(ImageView.ScaleType.FIT_XY);
		// Not clickable, so the image view does not claim clicks for itself.
		button.setClickable(false);
		addView(button);
		setGravity(Gravity.CENTER);
	}
	
	public void setImageBackground(String path) {
		File fileBlurTmp = new File(path);
		// A missing file leaves the current background unchanged.
		if (fileBlurTmp != null && fileBlurTmp.exists()) {
			Drawable d = Drawable.createFromPath(path);
			button.setBackgroundDrawable(d);
		}
	}
}
