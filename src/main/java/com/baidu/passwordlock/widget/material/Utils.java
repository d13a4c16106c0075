/*
 * Static helpers that convert dp to pixels through the display metrics, sum a view's offsets up
 * its parents to the content frame, and hold one shared screen-bright wake lock.
 */
package com.baidu.passwordlock.widget.material;

import android.content.Context;
import android.content.res.Resources;
import android.os.PowerManager;
import android.util.TypedValue;
import android.view.View;

public class Utils {

	
    public static int dpToPx(float dp, Resources r) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }
	
    /**
     * Adds each view's left going up the chain, including the content frame's own left. A view at
     * left 10 inside a parent at left 20, inside content at 0, gives 30.
     */
    public static int getRelativeLeft(View myView) {
        if (myView.getId() == android.R.id.content) return myView.getLeft();
        else return myView.getLeft() + getRelativeLeft((View) myView.getParent());
    }

    public static int getRelativeTop(View myView) {
        if (myView.getId() == android.R.id.content) return myView.getTop();
        else return myView.getTop() + getRelativeTop((View) myView.getParent());
    }
    
    
    public static void WakeLockOn(Context mContext) {
  	  getWakeLock(mContext).acquire();
    }
    
    /**
     * Releases the lock only if it was already created and is held; any exception is swallowed.
     */
    public static void WakeLockOff(Context mContext) {
    	try{
    		if (mWakeLock == null){
    			
    		}else if (getWakeLock(mContext).isHeld()) {
    			getWakeLock(mContext).release();
    		}
    	}catch(Exception e){}
    }

    private static PowerManager.WakeLock mWakeLock;
    @SuppressWarnings("deprecation")
    private  static PowerManager.WakeLock getWakeLock(Context mContext) {
        // Created once from the first Context passed in; later calls reuse it whatever Context
        // they get.
        if (mWakeLock == null) {
            PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
            mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "91zns_wakelock");
        }
        return mWakeLock;
    }
}
