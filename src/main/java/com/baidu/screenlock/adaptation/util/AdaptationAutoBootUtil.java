/*
 * Opens system permission screens for auto-start and notification access, then launches
 * GuideFloatActivity with the matching guide key so an overlay explains the step. The choice
 * depends on the version-name system property read through AdaptationPackageUtil and on whether
 * the target activity resolves. Notification support is gated on SDK 18 or later.
 * isAdaptNotifications reads the secure setting that lists enabled notification listeners.
 */
package com.baidu.screenlock.adaptation.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.screenlock.adaptation.activity.GuideFloatActivity;

/**
 * 通知访问权限适配
 *
 */
public class AdaptationAutoBootUtil {
    
    private static final String TAG = "AdaptationSDK-->AdaptationAutoBootUtil";
    
    /**
     * 适配自启动，仅处理小米手机
     * 
     * @param context
     * @param type
     * @return
     */
    public static boolean adapt(Context context, String type) {
        // Only the MI type is handled; any other type, or a null argument, returns false without
        // starting anything.
        if (type == null || context == null) {
            return false;
        }

        if (type.equals(AdaptationGuideConstants.MI)) {
            return adaptMiui(context);
        }

        return false;
    }
    
    /**
     * 适配小米5.x,6.x
     * 
     * @param context
     * @return
     */
    public static boolean adaptMiui(Context context) {
        boolean result = false;
        // This is an explicit component with a vendor action, launched only after isActivityEnable
        // confirms that it resolves.
        Intent detailsIntent = new Intent(
                "miui.intent.action.APP_PERM_EDITOR");
        detailsIntent.setComponent(new ComponentName(
                "com.android.settings",
                "com.miui.securitycenter.permission.AppPermissionsEditor"));
        
        Intent floatIntent = new Intent(context, GuideFloatActivity.class);
        
        try {
            String guide = null;
            // 小米6.x 走通知访问权限
            if ("V6".equalsIgnoreCase(AdaptationPackageUtil.getSystemProperties())) {
                // For V6 the work is passed to adaptNotifications, whose result is ignored and
                // which starts its own overlay; guide stays null here, so no second overlay is
                // started.
                adaptNotifications(context);
            } else if(AdaptationPackageUtil.isActivityEnable(context, detailsIntent) && "V5".equalsIgnoreCase(AdaptationPackageUtil.getSystemProperties())) {
                // 适配小米5.0.x 
                String pkgName = context.getPackageName();
                // The editor is given this app's uid, looked up from its own package info.
                detailsIntent.putExtra(
                        "extra_package_uid",
                        context.getPackageManager().getPackageInfo(pkgName, 0).applicationInfo.uid);
                context.startActivity(detailsIntent);
                guide = AdaptationGuideConstants.GUIDE_AUTO_BOOT_MIUI_V5;
            }
            if (guide != null) {
                floatIntent.putExtra(AdaptationGuideConstants.GUIDE_INTENT_KEY, guide);
                AdaptationPackageUtil.startGuideActivity(context, floatIntent);
            }
            // This is also reached when neither branch applies, so true means that no exception
            // occurred, not that a screen was opened.
            result = true;
        } catch (PackageManager.NameNotFoundException e) {
        } catch (ActivityNotFoundException e) {
            // An activity that resolved but failed to start ends here with false; a missing
            // package info also returns false, without logging.
            Log.d("activitymanager", e.getMessage());
        }
        return result;
    }
    
    // ========================= 适配通知访问权限 =================================================
    /**
     * 适配通知访问权限
     * 
     * @param context
     * @return
     */
    public static boolean adaptNotifications(Context context) {
        // -1 is the sentinel that selects a plain startActivity with no result.
        return adaptNotifications(context, -1);
    }
    
    /**
     * 适配通知访问权限
     * 
     * @param context
     * @param requestCode
     * @return
     */
    public static boolean adaptNotifications(Context context, int requestCode) {
        Intent mIntent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean result;
        try {
            if (AdaptationPackageUtil.isActivityEnable(context, mIntent) && isSupportNotifications()) {
                // Any other request code assumes the context is an Activity; if it is not, the
                // cast throws, the exception is caught below and false is returned.
                if(requestCode != -1) {
                    ((Activity)context).startActivityForResult(mIntent, requestCode);
                } else {
                    context.startActivity(mIntent);
                }
                Intent guide = new Intent(context, GuideFloatActivity.class);
                guide.putExtra(AdaptationGuideConstants.GUIDE_INTENT_KEY, AdaptationGuideConstants.GUIDE_AUTO_BOOT_VERSION_SDK_INT_19);
                AdaptationPackageUtil.startGuideActivity(context, guide);
            }
            // The result is also true when the settings screen does not resolve or the SDK is
            // below 18, in which case nothing was shown.
            result = true;
        } catch (Exception e) {
            Log.d(TAG, "AdaptationAutoBootUtil ---> adaptNotifications fail");
            result = false;
        }
        return result;
    }
    
    /**
     * 是否已开启通知访问权限
     * 
     * @param context
     * @return
     */
    public static boolean isAdaptNotifications(Context context) {
        boolean result = false;
        if(!isSupportNotifications()) return result;
        try {
            String pkgName = context.getPackageName();
            // The value is a colon-separated list of flattened component names; for example,
            // "a.b/a.b.S:c.d/.T" splits into two entries. The match is on package only, so any
            // listener component of this app counts.
            final String flat = Settings.Secure.getString(context.getContentResolver(),
                    "enabled_notification_listeners");
            if (!TextUtils.isEmpty(flat)) {
                final String[] names = flat.split(":");
                for (int i = 0; i < names.length; i++) {
                    final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                    if (cn != null) {
                        if (TextUtils.equals(pkgName, cn.getPackageName())) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // An empty setting, no matching package, or any exception gives false.
        return result;
    }
    
    /**
     * 是否支持通知访问
     * 
     * @return
     */
    public static boolean isSupportNotifications() {
        boolean result = false;
        try {
            // Notification listener services exist from API 18 on, so older devices never get the
            // settings intent.
            if(Build.VERSION.SDK_INT >= 18) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 再次引导开启通知读取
     * 
     * @param context
     * @return
     */
    public static boolean reAdaptNotifications(Context context) {
        // This follows the same flow as adaptNotifications without a request code, but the overlay
        // uses the re-switch layout.
        Intent mIntent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean result;
        try {
            if (AdaptationPackageUtil.isActivityEnable(context, mIntent) && isSupportNotifications()) {
                context.startActivity(mIntent);
                Intent guide = new Intent(context, GuideFloatActivity.class);
                guide.putExtra(AdaptationGuideConstants.GUIDE_INTENT_KEY, AdaptationGuideConstants.GUIDE_RE_SWITCH_NOTIFICATION);
                AdaptationPackageUtil.startGuideActivity(context, guide);
            }
            result = true;
        } catch (Exception e) {
            Log.d(TAG, "AdaptationAutoBootUtil ---> adaptNotifications fail");
            result = false;
        }
        return result;
    }
}
