/*
 * Context wrapper that serves resources and assets from a separate APK path. The constructor
 * builds an AssetManager for that path through reflection. It then wraps it in Resources using the
 * base context's display metrics and configuration, and creates a Theme from those Resources. The
 * overridden getters return these objects and the given package name instead of the base
 * context's. Shared preference names are prefixed per package name. Construction order matters:
 * the Resources need the AssetManager, and the Theme needs the Resources.
 */
package com.baidu.screenlock.core.common.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.Log;
import android.view.ContextThemeWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PluginContext extends ContextThemeWrapper {

    private AssetManager mAssetManager = null;
    private Resources mResources = null;
    private Resources.Theme mTheme = null;

    private String mPluginPackageName = "";

    /**
     * Set by initPluginTheme. It stays -1 if the reflective lookup fails.
     */
    private int mPluginThemeResId = -1;

    public PluginContext(Context base, int themeRes, String apkPath,
            String packageName) {
        super(base, themeRes);

        mAssetManager = initPluginAssetManager(apkPath);
        mResources = initPluginResources(base, mAssetManager);
        mTheme = initPluginTheme(mResources);
        mPluginPackageName = packageName;
    }

    /**
     * Resolves a dotted name to an int field by reflection. For
     * "com.android.internal.R.style.Theme", the text up to ".R" gives "com.android.internal.R".
     * The segment before the last, "style", names the nested class, and the last segment, "Theme",
     * is the field, read from "com.android.internal.R$style". Any failure returns -1.
     */
    private int getResId(String packageNameRClass) {
        String rPackageClass = packageNameRClass.substring(0,
                packageNameRClass.indexOf(".R.") + 2);
        int packageNameLastIndex = packageNameRClass.lastIndexOf(".");
        String rValueName = packageNameRClass.substring(
                packageNameLastIndex + 1, packageNameRClass.length());
        String typeClass = packageNameRClass.substring(0, packageNameLastIndex);
        String type = typeClass.substring(typeClass.lastIndexOf(".") + 1,
                typeClass.length());
        String rValueClass = rPackageClass + "$" + type;
        int resid = -1;
        try {
            Class<?> r = Class.forName(rValueClass);
            Field mResId = r.getDeclaredField(rValueName);
            resid = mResId.getInt(null);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return resid;
    }

    private AssetManager initPluginAssetManager(String apkPath) {
        AssetManager assetManager = null;
        try {
            // addAssetPath is invoked through reflection with access checks turned off. Any
            // exception makes this method return null.
            assetManager = AssetManager.class.newInstance();
            Method addAssetPath;
            addAssetPath = AssetManager.class.getDeclaredMethod("addAssetPath",
                    String.class);
            addAssetPath.setAccessible(true);
            addAssetPath.invoke(assetManager, apkPath);
        } catch (Exception e) {
            assetManager = null;
            e.printStackTrace();
        }
        return assetManager;
    }

    private Resources initPluginResources(Context base,
            AssetManager assetManager) {
        return new Resources(assetManager,
                base.getResources().getDisplayMetrics(), base.getResources()
                        .getConfiguration());
    }

    private Resources.Theme initPluginTheme(Resources resources) {
        Resources.Theme theme = resources.newTheme();
        String plHomeClss = "com.android.internal.R.style.Theme";
        mPluginThemeResId = getResId(plHomeClss);
        // Passing true lets the resolved style overwrite attributes already present on the new
        // theme.
        theme.applyStyle(mPluginThemeResId, true);
        return theme;
    }

    @Override
    public Context getApplicationContext() {
        Log.e("asd", "PluginContext getApplicationContext===="
                + super.getApplicationContext());
        return super.getApplicationContext();
    }

    @Override
    public AssetManager getAssets() {
        Log.e("asd", "PluginContext AssetManager===" + mAssetManager);
        // Null if the reflective asset setup failed during construction.
        return mAssetManager;
    }

    @Override
    public String getPackageName() {
        Log.e("asd", "PluginContext getPackageName====" + mPluginPackageName);
        return mPluginPackageName;
    }

    @Override
    public Resources getResources() {
        return mResources;
    }

    private static final String SP_PREFIX = "plugin.sp.";

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {

        Log.e("asd", "PluginContext getSharedPreferences=="
                + mPluginPackageName + name);
        // Example: package "com.x" and name "cfg" become "plugin.sp.com.x.cfg" in the base
        // context's preferences.
        return super.getSharedPreferences(SP_PREFIX + mPluginPackageName + "."
                + name, mode);
    }

    @Override
    public Resources.Theme getTheme() {
        return mTheme;
    }
}
