/*
 * Exchanges lock-screen state with a home plugin through broadcasts, using the action strings
 * declared here. When a LOCKASK broadcast arrives, onReceive replies with LOCKANSWER. The reply
 * carries the default launcher component from SettingsConfig and the current
 * SystemKeyReceiver.isActive value. The two sendLockStateBroadcast overloads push either a
 * launcher component or a lock-state boolean without being asked. Each sender catches every
 * exception and prints it, so a failed broadcast never reaches the caller.
 */
package com.baidu.screenlock.core.lock.lockcore.manager;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.baidu.screenlock.core.lock.settings.SettingsConfig;

public class HomeKeyHelperUtil extends BroadcastReceiver {
    public static final String ACTION_LOCKSCREEN_ANSWER = "com.baidu.screenlock.homeplugin.LOCKANSWER";
    public static final String ACTION_LOCKSCREEN_ASK = "com.baidu.screenlock.homeplugin.LOCKASK";
    public static final String ACTION_LOCKSCREEN_HOME_PACKAGE = "com.baidu.screenlock.homeplugin.UPDATE_HOME_PACKAGE";
    public static final String ACTION_LOCKSCREEN_LOCKSTATE = "com.baidu.screenlock.homeplugin.LOCKSTATE";
    public static final String ACTION_LOCKSCREEN_SWITCH = "com.baidu.screenlock.homeplugin.LOCKSWITCH";
    public static final String ACTION_SHUTDOWN = "android.intent.action.ACTION_SHUTDOWN";
    public static final String HOME_PLUGIN_PKGNAME = "com.baidu.screenlock.homeplugin";
    public static final String HOME_PLUGIN_PKGNAME_91Launcher = "com.nd.android.pandahome2";
    public static final String PARM_className = "className";
    public static final String PARM_lockstate = "lockstate";
    public static final String PARM_lockswitch = "lockswitch";
    public static final String PARM_pkgName = "pkgName";

    /**
     * The launcher extras are added only when SettingsConfig has a default launcher. The lock
     * state is always included.
     */
    public static void answerLockStateBroadcast(Context context) {
        try {
            Intent intent = new Intent(ACTION_LOCKSCREEN_ANSWER);
            ComponentName defaultLauncher = SettingsConfig.getInstance(context).getDefaultLauncher();
            if (defaultLauncher != null) {
                // Uses literal extra keys that equal PARM_pkgName and PARM_className.
                intent.putExtra("pkgName", defaultLauncher.getPackageName());
                intent.putExtra("className", defaultLauncher.getClassName());
            }
            intent.putExtra(PARM_lockstate, SystemKeyReceiver.isActive);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the activity that handles the HOME intent. It returns null when there is no
     * activityInfo or when the resolved package is "android", which is what the system gives when
     * it would show its chooser rather than a single default home.
     */
    public static String getLauncherPkgName(Context context) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addCategory("android.intent.category.HOME");
        ResolveInfo resolveActivity = context.getPackageManager().resolveActivity(intent, 0);
        return (resolveActivity.activityInfo == null || resolveActivity.activityInfo.packageName.equals("android")) ? null : resolveActivity.activityInfo.packageName;
    }

    public static void sendLockStateBroadcast(Context context, ComponentName componentName) {
        try {
            Intent intent = new Intent(ACTION_LOCKSCREEN_HOME_PACKAGE);
            intent.putExtra("pkgName", componentName.getPackageName());
            intent.putExtra("className", componentName.getClassName());
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only the lock-state flag. The log line records every value sent.
     */
    public static void sendLockStateBroadcast(Context context, boolean z) {
        try {
            Log.e("HomeKeyHelperUtil", "isActive=" + z);
            Intent intent = new Intent(ACTION_LOCKSCREEN_LOCKSTATE);
            intent.putExtra(PARM_lockstate, z);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.e("HomeKeyHelperUtil", "action==" + action);
        // Every action except LOCKASK is logged and otherwise ignored.
        if (ACTION_LOCKSCREEN_ASK.equals(action)) {
            answerLockStateBroadcast(context);
        }
    }
}
