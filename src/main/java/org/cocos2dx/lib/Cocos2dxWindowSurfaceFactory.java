/*
 * Creates GLSurfaceView window surfaces and binds each new surface to the shared context kept in
 * MyEGLContextFactory.mEGLContext. isDestorySurface is reset to 0 on every attempt and set to 1
 * when creation throws, and both failure paths report to the engine through
 * Cocos2dxGLSurfaceView.ccEngineNotify with code "1000". destroySurface releases only the surface
 * and leaves the context to the context factory.
 */
package org.cocos2dx.lib;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

class Cocos2dxWindowSurfaceFactory implements GLSurfaceView.EGLWindowSurfaceFactory {
	public static int isDestorySurface = 0;
	
    public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display,
            EGLConfig config, Object pNativeWindow) {
    	Log.i("Cocos2dxWindowSurfaceFactory", "createWindowSurface begin a......");
        EGLSurface result = null;
        isDestorySurface = 0;
        try {
            result = egl.eglCreateWindowSurface(display, config, pNativeWindow, null);
            Log.i("Cocos2dxWindowSurfaceFactory", "createWindowSurface success......XXXXXXXXXXXXXXXXXXCC");
            // Binding here relies on the context factory having built mEGLContext; when binding
            // fails the static is cleared, so the next createContext call builds a fresh context.
            if (!egl.eglMakeCurrent(display,result, result, MyEGLContextFactory.mEGLContext)) {
            	Log.i("Cocos2dxWindowSurfaceFactory", "createWindowSurface eglMakeCurrent fail......XXXXXXXXXXXXXXXXXX");
            	MyEGLContextFactory.mEGLContext = null;
        		Cocos2dxGLSurfaceView.ccEngineNotify("1000","7");
        		Log.i("Cocos2dxWindowSurfaceFactory", "createWindowSurface eglMakeCurrent fail......end XXXXXXXXXXXXXXXXXX");
            }
        } catch (Exception e) {
            e.printStackTrace();
            isDestorySurface = 1;
            Log.e("WindowSurfaceFactory", "createWindowSurface catch exception......@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
            Cocos2dxGLSurfaceView.ccEngineNotify("1000","100");
        }
        return result;
    }

    public void destroySurface(EGL10 egl, EGLDisplay display,
            EGLSurface surface) {
    	Log.i("Cocos2dxWindowSurfaceFactory", "destroySurface......");
        egl.eglDestroySurface(display, surface);
    }
}
