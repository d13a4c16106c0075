/*
 * Holds the state shared by the lock screen activity and its unlock helpers: the first-create and
 * unlock flags, the reusable GL view, and constants for the preview extra, vibration length, base
 * directory and broadcasts.
 */
package com.baidu.screenlock.lockcore.activity.mini;

import android.content.Context;
import android.os.Environment;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class LockMiniUtil {	
	public static final String LOCK_START_INTENT_PARM_ISPREVIEW = "isPreview";
	public static final int VIBRATE_DURATION = 35;

	public static boolean isfirstCreate = true;
	public static boolean isUnLocking = false;
	public static boolean isUnLockSucc = false;
	public static Cocos2dxGLSurfaceView mGLView;
	
    public static final String LOCK_BASE_DIR = Environment.getExternalStorageDirectory().getPath()+ "/91zns/";
    /**
     * Every view made here gets the same id, which removeGLSerfaceView looks up before detaching
     * the view.
     */
    public static Cocos2dxGLSurfaceView createGLView(Context ctx){
    	final Cocos2dxGLSurfaceView view = new Cocos2dxGLSurfaceView(ctx);
    	view.setId(2131558403);    	
        return view;
    }
    
    public static String CLOSE_LOCK_BROADCAST = "broadcast.floatlock.close";
	public static String CLOSE_LOCK_CALLING_BROADCAST = "broadcast.calling.close";
}
