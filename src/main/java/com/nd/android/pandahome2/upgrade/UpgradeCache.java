package com.nd.android.pandahome2.upgrade;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class UpgradeCache {
    /**
     * all upgrade cache files are put in cachePath
     */
    public static String cachePath;

    /**
     * prepare the cache directory on external storage and fetch the upgrade apps
     */
    public static List loadCachedApps(Context context) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        path += "/upgradecache";
        path = PackagePathHelper.appendPathSuffix(context.getPackageName(), path);
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        cachePath = path;
        return loadAppsFromPath(context, path);
    }

    /**
     * fetch the upgrade apps using a custom cache path
     *
     * @param path the cache path to use; if the path is empty, return an empty list
     */
    public static List loadAppsFromPath(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return new LinkedList();//return an empty list
        }
        cachePath = path;
        return UpgradeAppLoader.fetchUpgradeApps(context, false);
    }
}
