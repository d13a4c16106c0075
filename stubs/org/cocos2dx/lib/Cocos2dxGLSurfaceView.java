// Stand-in for the cocos2d-x engine's Cocos2dxGLSurfaceView (org.cocos2dx.lib): the view the
// engine draws the lock screen in. No engine and no renderer run here, so it has no GL thread
// and shows nothing; engine notifications still reach the host through lockInfo.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	/** The host (lock view or activity) that receives the engine's callbacks. */
	public static Cocos2dxInfo lockInfo;

	public Context scontext;
	public Cocos2dxEntrance entranceFrame;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		scontext = context;
	}

	/**
	 * Engine notification: param is the code handed to the host's engineInfo on the main thread
	 * (100 unlocks, for example after a surface failure).
	 */
	public static void ccEngineNotify(String msgID, final String param) {
		final Cocos2dxInfo info = lockInfo;
		if (info == null) {
			return;
		}
		final int code;
		try {
			code = Integer.parseInt(param);
		} catch (NumberFormatException e) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				info.engineInfo(code);
			}
		});
	}

	// No renderer is set, so there is no GL thread to pause, resume or hand the surface to.
	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
