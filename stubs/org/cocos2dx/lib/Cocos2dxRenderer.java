// Stand-in for the cocos2d-x engine's Cocos2dxRenderer (org.cocos2dx.lib): the renderer of the
// live wallpaper engine. No engine runs here, so it draws nothing; it keeps the state the
// wallpaper service sets and reads.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Cocos2dxRenderer implements GLSurfaceView.Renderer {
	/** Wait returned while nothing animates: the drive thread is not woken for it. */
	private static final float NO_WAIT = 999999f;

	public long createTime;
	public int renderViewType;
	public int m_firstFresh;
	public int renderIndex;
	/** Interval mode: the drive thread renders at the wait the renderer asks for. */
	public boolean isInterver = false;
	public boolean requestRender = false;
	public Context text;
	public Cocos2dxGLWallpaperService m_wallpaperService;

	public static void zeroNextDelate() {
	}

	public float getWaitTime() {
		return NO_WAIT;
	}

	public void onOffsetChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
			int xPixelOffset, int yPixelOffset) {
	}

	public void handleActionDown(int id, float x, float y) {
	}

	public void handleActionUp(int id, float x, float y) {
	}

	public void handleActionMove(int[] ids, float[] xs, float[] ys) {
	}

	public void handleActionCancel(int[] ids, float[] xs, float[] ys) {
	}

	public void onRenderDestoryed() {
		requestRender = false;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		requestRender = false;
		renderIndex++;
	}
}
