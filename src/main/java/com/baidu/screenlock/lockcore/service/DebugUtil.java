/*
 * Debug logging helpers that write "tag==s" under the fixed tag "LockService", and only while the
 * static isDebug flag is true.
 */
package com.baidu.screenlock.lockcore.service;

import android.util.Log;

public class DebugUtil {
    
    public static boolean isDebug = true;
    
    public static void d(String tag, String s){
        if(isDebug){
            Log.d("LockService", (new StringBuilder()).append(tag).append("==").append(s).toString());
        }
    }
    
    public static void e(String tag, String s){
        if(isDebug){
            Log.e("LockService", (new StringBuilder()).append(tag).append("==").append(s).toString());
        }
    }

}
