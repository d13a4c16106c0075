/*
 * Lazily created singleton that holds a weak-reference slot for a default app icon bitmap. The
 * getter swaps in a fresh reference whenever the current one no longer holds a bitmap, and only
 * then reads it.
 */
package com.baidu.screenlock.core.common.manager;

import android.content.res.Resources;
import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

public class CommonApplicationWeakReferences {
	/**
	 * Created on the first getInstance call, without any locking.
	 */
	private static CommonApplicationWeakReferences instance;
	private WeakReference<Bitmap> defAppIcon;

	private CommonApplicationWeakReferences() {
	}

	public static CommonApplicationWeakReferences getInstance() {
		if (null == instance) {
			instance = new CommonApplicationWeakReferences();
		}
		return instance;
	}

	public Bitmap getDefAppIcon(Resources resources) {
		if (null == defAppIcon){
			defAppIcon = new WeakReference<Bitmap>(null);
		}
		// Once the referent is gone, the old reference is cleared and a new, empty reference takes
		// its place before the read.
		if (null == defAppIcon.get()) {
			defAppIcon.clear();
			defAppIcon = null;
			defAppIcon = new WeakReference<Bitmap>(null);
		}
		return defAppIcon.get();
	}

}
