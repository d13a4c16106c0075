/*
 * GLSurfaceView tied to a MagicControl; if attaching to the window throws, it asks that control to
 * clear its effects instead of letting the error escape.
 */
package com.baidu.screenlock.core.common.fingermagic;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class FingerGLSurfaceView extends GLSurfaceView {
	MagicControl centControl;

	public FingerGLSurfaceView(MagicControl mCentControl, Context context) {
		super(context);
		centControl = mCentControl;
	}

	@Override
	protected void onAttachedToWindow() {
		try {
			super.onAttachedToWindow();
		} catch (Exception e) {
			centControl.clearMagic();
		}
	}

}
