/*
 * Tries to open a screen where the user can allow floating windows for this app. adapt first asks
 * adaptMiui, which picks a permission editor or the app details screen by version name and then
 * schedules the matching GuideFloatActivity overlay. If that does not apply, adapt walks the
 * FloatSet string array and launches the first listed activity that resolves. isMiuiV6 and
 * adaptMiui(context, false) only detect and start nothing.
 */
package com.baidu.screenlock.adaptation.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.baidu.screenlock.adaptation.activity.GuideFloatActivity;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.lock.utils.GuideUtil;

/**
 * 适配悬浮窗和后台弹出界面
 */
public class AdaptationFloatUtil {
    
    /**
     * 按当前手机的厂商类型适配悬浮窗
     * 
     * @param context
     * @return
     */
    public static boolean adapt(Context context) {
        // The type comes from GuideUtil; below, only whether it is null matters.
        return adapt(context, GuideUtil.getManufacturerType());
    }
    
    /**
     * 适配各个厂商类型的悬浮窗
     * 
     * @param context
     * @param type
     * @return
     */
    public static boolean adapt(Context context, String type) {
        // Any non-null type takes the same path; the value itself is not inspected.
        if(type == null || context == null) {
            return false;
        }
        boolean ok = adaptMiui(context);
        if(!ok) {
            try {
                // 尝试直接访问悬浮窗
                String[] mClassName = context.getResources().getStringArray(R.array.FloatSet);
                if (mClassName == null)
                    return false;
                for (int i = 0; i < mClassName.length; i++) {
                    String[] string = mClassName[i].split("/");
                    if (string == null || string.length != 2) {
                        continue;
                    }
                    String pkgName = string[0];
                    String className = string[1];
                    boolean result = adaptPkg(context, pkgName, className);
                    if (result) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached when no entry resolves or an exception occurs, such as a missing resource.
            return false;
        }
        
        return true;
    }
    
    public static boolean adaptMiui(Context context) {
        return adaptMiui(context, true);
    }
    
    /**
     * 适配小米V5/V6/V7
     * 
     * @param context
     * @return
     */
    public static boolean adaptMiui(Context context, boolean adapt) {
        boolean result = false;
        Uri packageURI = Uri.fromParts("package", context.getPackageName(), null);
        Intent detailsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        detailsIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetails"));
        
        Intent detailsIntent3 = new Intent(
                "miui.intent.action.APP_PERM_EDITOR");
        detailsIntent3.setComponent(new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.permissions.AppPermissionsEditorActivity"));
        
        Intent floatIntent = new Intent(context, GuideFloatActivity.class);
        
        try {
            // V6 and V7 require the security-center editor to resolve, and V5 requires the app
            // details screen; the property is read again for each comparison.
            boolean miuiV6 = AdaptationPackageUtil.isActivityEnable(context, detailsIntent3) && ("V6".equalsIgnoreCase(AdaptationPackageUtil.getSystemProperties()) || "V7".equalsIgnoreCase(AdaptationPackageUtil.getSystemProperties()));
            boolean miuiV5 = AdaptationPackageUtil.isActivityEnable(context, detailsIntent) && "V5".equalsIgnoreCase(AdaptationPackageUtil.getSystemProperties());
            
            if(miuiV6 || miuiV5) {
                // With adapt false nothing is launched, and the result only reports whether one of
                // the two screens applies.
                if(adapt) {
                    // When both conditions hold, the V6 branch wins.
                    if (miuiV6) {
                        detailsIntent3.putExtra("extra_pkgname", context.getPackageName());
                        context.startActivity(detailsIntent3);
                        floatIntent.putExtra(AdaptationGuideConstants.GUIDE_INTENT_KEY, AdaptationGuideConstants.GUIDE_FLOAT_MIUI_V6);
                    } else if(miuiV5) {
                        context.startActivity(detailsIntent);
                        floatIntent.putExtra(AdaptationGuideConstants.GUIDE_INTENT_KEY, AdaptationGuideConstants.GUIDE_FLOAT_MIUI_V5);
                    }
                    AdaptationPackageUtil.startGuideActivity(context, floatIntent);
                }
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    public static boolean adaptPkg(Context context, String pkgName, String className) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pkgName, className));
        // NEW_TASK lets this start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Returns true only when the component resolves and startActivity does not throw.
            if (AdaptationPackageUtil.isActivityEnable(context, intent)) {
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * 是否为MIUIV6（或4.4及以上的MIUIV5）
     * 
     * @return
     */
    public static boolean isMiuiV6(Context context) {
        boolean result = false;
        Intent detailsIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        detailsIntent.setComponent(new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.permissions.AppPermissionsEditorActivity"));
        
        Intent detailsIntent2 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        detailsIntent2.setComponent(new ComponentName("com.android.settings",
                "com.android.settings.applications.InstalledAppDetails"));
        try {
            // True when the editor resolves with a V6 name, or when the app details screen
            // resolves with a V5 name on SDK 19 (KITKAT) or later; unlike adaptMiui, a V7 name
            // does not count here.
            if(!(AdaptationPackageUtil.isActivityEnable(context, detailsIntent) && "V6".equalsIgnoreCase(AdaptationPackageUtil.getSystemProperties()))) {
                if(!(AdaptationPackageUtil.isActivityEnable(context, detailsIntent2) && "V5".equalsIgnoreCase(AdaptationPackageUtil.getSystemProperties()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)) {
                    return result;
                }
            }
            
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
}
