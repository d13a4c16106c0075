package com.baidu.screenlock.instruction;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the app-distribution statistics report: the report server cannot be had, so each
 * event (download start, download success, install success of a recommended app) is written to
 * the log with its package and sp type.
 */
public class AppDistributeUtil {
    private static final String TAG = "AppDistributeUtil";

    public static void logAppDisDownloadStart(Context context, String pkgName, int sp) {
        log("download_start", pkgName, sp);
    }

    public static void logAppDisDownloadSucc(Context context, String pkgName, int sp) {
        log("download_succ", pkgName, sp);
    }

    public static void logAppDisInstallSucc(Context context, String pkgName, int sp) {
        log("install_succ", pkgName, sp);
    }

    private static void log(String event, String pkgName, int sp) {
        Log.i(TAG, event + " pkg=" + pkgName + " sp=" + sp);
    }
}
