// Stand-in for the GLWallpaperService library's engine (org.net.rbgrn.opengl.GLEngine). No GL thread
// and no EGL run here: the renderer and settings are kept, queued events run at once, and
// visibility changes become onResume/onPause.
package org.net.rbgrn.opengl;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;

public class GLEngine extends WallpaperService.Engine {
	private static long lastCreateTime;

	/** Unique per engine: the key the engine's users register it under. */
	public final long createTime;
	private GLSurfaceView.Renderer renderer;
	private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
	private int[] eglConfig;

	public GLEngine(GLWallpaperService service) {
		service.super();
		synchronized (GLEngine.class) {
			lastCreateTime = Math.max(System.currentTimeMillis(), lastCreateTime + 1);
			createTime = lastCreateTime;
		}
	}

	public void setEGLConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize,
			int depthSize, int stencilSize) {
		eglConfig = new int[] { redSize, greenSize, blueSize, alphaSize, depthSize, stencilSize };
	}

	public void setRenderer(GLSurfaceView.Renderer renderer) {
		this.renderer = renderer;
	}

	public void setRenderMode(int renderMode) {
		this.renderMode = renderMode;
	}

	public void requestRender() {
	}

	public void queueEvent(Runnable r) {
		r.run();
	}

	public void onResume() {
	}

	public void onPause() {
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);
		if (visible) {
			onResume();
		} else {
			onPause();
		}
	}
}
