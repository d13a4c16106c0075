/*
 * Hands GLSurfaceView one EGL context kept in the static mEGLContext, which the window surface
 * factory also reads when it makes new surfaces current.
 */
package org.cocos2dx.lib;

import android.opengl.GLSurfaceView.EGLContextFactory;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

class MyEGLContextFactory implements EGLContextFactory, Cloneable {
	public static EGLContext mEGLContext = null;
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private static boolean exitContent = false;

    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
        Log.e("MyEGLContextFactory","createContex.............t " + mEGLContext + "Cocos2dxHelper.saveContent:" + Cocos2dxHelper.saveContent);
    	    	
    	// The context is shared and only created once
    	if (mEGLContext == null) {
    		mEGLContext = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, null);
    		exitContent = false;
    		Log.e("MyEGLContextFactory","createContext null create");
    	}
    	
    	return mEGLContext;
    }

    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
    	Log.e("MyEGLContextFactory","destoryContext " + context);
    	 // The context is destroyed and the static cleared only if exitContent is set or
    	 // Cocos2dxHelper.saveContent is 0; otherwise it outlives the surface and createContext
    	 // returns the same context next time.
    	 if (exitContent || Cocos2dxHelper.saveContent == 0) {
    		egl.eglDestroyContext(display, context);
    		mEGLContext = null;
    	 }
    }
};
