/*
 * Helpers used by the adaptation classes: reading the version-name system property, checking
 * whether an intent resolves to an activity or a package is installed, starting activities with
 * exceptions swallowed, and starting the guide overlay after a short delay.
 */
package com.baidu.screenlock.adaptation.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 包或者Activity是否安装的工具类
 */
public class AdaptationPackageUtil {
    
    /**
     * Calls the hidden android.os.SystemProperties.get(key, default) through reflection. If
     * reflection fails the result is "unknow"; otherwise it is the property value or the passed
     * default, made a String by concatenation. Callers compare it against "V5", "V6" or "V7"
     * ignoring case.
     */
    public static String getSystemProperties() {
        String result = "unknow";//默认
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            result = get.invoke(null, "ro.miui.ui.version.name","unkonw")+"";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * True when at least one activity matches; an explicit component narrows the check to that one
     * class.
     */
    public static boolean isActivityEnable(Context context, Intent intent) {
        final PackageManager pManager = context.getPackageManager();
        List<ResolveInfo> appList = pManager.queryIntentActivities(intent,
                PackageManager.GET_INTENT_FILTERS);
        return appList.size() != 0;
    }
    
    /**
     * 判断Activity是否可以用
     * 
     * @param context
     * @param packageName
     * @param className
     * @param action
     * @return
     */
    public static boolean isActivityEnable(Context context, String packageName, String className, String action){
        boolean enable = false;
        try {
            // Null or empty names return false without querying the package manager.
            if (packageName != null && !packageName.equals("") && className != null && !className.equals("")) {
                Intent i = new Intent(action);
                ComponentName cn = new ComponentName(packageName, className);
                i.setComponent(cn);
                enable = isActivityEnable(context, i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enable;
    }
    
    /**
     * 判断该包是否被安装
     * 
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isApplicationEnable(Context context, String packageName) {
        boolean enable = false;
        try {
            if (packageName != null && !packageName.equals("")) {
                PackageManager pManager = context.getPackageManager();
                // Collects every installed package name and then searches the list linearly, so
                // the cost grows with the number of installed apps.
                List<PackageInfo> pak = pManager.getInstalledPackages(0);
                List<String> packageNames = new ArrayList<String>();
                if (pak != null) {
                    for (int i = 0; i < pak.size(); i++) {
                        PackageInfo pi = pak.get(i);
                        packageNames.add(pi.packageName);
                    }
                }
                enable = packageNames.contains(packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enable;
    }
    
    /**
     * 安全启动Activity
     * 
     * @param context
     * @param intent
     */
    public static void safetyStartActivity(Context context, Intent intent) {
        // Any failure, including a missing activity, is swallowed, so callers cannot tell whether
        // the screen opened.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
    
    public static void safetyStartActivity(Context context, Class clazz, String tag, String action) {
        Intent intent = new Intent();
        intent.setClass(context, clazz);
        intent.putExtra(tag, action);
        safetyStartActivity(context, intent);
    }
    
    /**
     * 延迟启动授权引导界面
     * 
     * @param context
     * @param intent
     */
    public static void startGuideActivity(final Context context, final Intent intent) {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. The 305 ms delay makes the overlay start after the settings screen that callers
        // launch just before it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // NEW_TASK is added because the context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                safetyStartActivity(context, intent);
            }
        }, 305);
    }
    
}
