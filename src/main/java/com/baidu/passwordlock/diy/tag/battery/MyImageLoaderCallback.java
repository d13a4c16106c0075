/*
 * Receives a finished image from the loader and passes its bitmap to a DiyBatteryTagSoView,
 * holding that view only weakly so a pending load does not keep it alive.
 */
package com.baidu.passwordlock.diy.tag.battery;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.baidu.screenlock.core.common.manager.AsyncImageLoader.ImageCallback;

import java.lang.ref.WeakReference;

class MyImageLoaderCallback implements ImageCallback
{

	final DiyBatteryTagSoView owner;

	private final WeakReference tagViewReference;

	public MyImageLoaderCallback(DiyBatteryTagSoView owner, DiyBatteryTagSoView batteryTagSoView)
	{
		this.owner = owner;
		tagViewReference = new WeakReference(batteryTagSoView);
	}

	@Override
	public void imageLoaded(Drawable drawable, String key)
	{
		DiyBatteryTagSoView batteryTagSoView = (DiyBatteryTagSoView) tagViewReference.get();
		// Nothing is passed on if the view has been collected, if the drawable is null or not a
		// BitmapDrawable, or if it has no bitmap.
		if (drawable != null && batteryTagSoView != null && BitmapDrawable.class.isInstance(drawable))
		{
			if (BitmapDrawable.class.cast(drawable).getBitmap() != null)
				batteryTagSoView.onImageLoad(BitmapDrawable.class.cast(drawable).getBitmap());
		}
	}

}
