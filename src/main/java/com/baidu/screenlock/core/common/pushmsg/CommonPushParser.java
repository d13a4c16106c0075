/*
 * Shared behaviour for the concrete push parsers. isAvailable filters a PushInfo by its type and
 * installed versions. parse fetches the icon, wraps the per-type actions in a PushCallback, and
 * hands both either to a caller-supplied GetPushDataCallback or to the subclass's push. When the
 * push is opened, the callback dispatches on the trimmed type to one of the parse methods, which
 * start an activity, a web view or a download. Subclasses supply only getTypeKey and push.
 */
package com.baidu.screenlock.core.common.pushmsg;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.common.constants.CommonPaths;
import com.baidu.screenlock.core.common.download.DownloadManager;
import com.baidu.screenlock.core.common.util.DigestUtils;
import com.baidu.screenlock.core.lock.lockcore.manager.ModuleManager;
import com.nd.hilauncherdev.common.util.DeviceUtils;
import com.nd.hilauncherdev.common.util.FileUtils;

public abstract class CommonPushParser extends BasePushParser {

    /***
     * @see com.baidu.screenlock.core.common.pushmsg.BasePushParser#isAvailable
     */
    @Override
    public boolean isAvailable(Context context, PushInfo pushInfo) {
        boolean b = false;
        if (pushInfo != null) {
            // An APK push is wanted only while the target app is missing or older than the pushed
            // version. For example, a required 5 with installed 4 gives true, and installed 5
            // gives false.
            if (pushInfo.getType().equals(TYPE_DOWNLOAD_APK)) {
                b = !isNewestApp(context, pushInfo.getPackageName(),
                        pushInfo.getVersionCode());
            } else if (pushInfo.getType().equals(TYPE_START_INTENT)) {
                // An Intent push is available when the target app is at the required version.
                // Failing that, it is still available when its default type names a supported
                // fallback.
                b = isNewestApp(context, pushInfo.getPackageName(),
                        pushInfo.getVersionCode());
                if (b == false && pushInfo.getDefaultType() != null
                        && !pushInfo.getDefaultType().trim().equals("")) {
                    b = isSupportDefaultType(pushInfo.getDefaultType());
                }
            } else {
                // Every other type is gated on the version code DeviceUtils reports for this
                // context reaching the push's VersionCode.
                b = (DeviceUtils.getVersionCode(context) >= pushInfo.getVersionCode());
            }
        }
        return b;
    }

    /***
     * @see com.baidu.screenlock.core.common.pushmsg.BasePushParser#parse
     */
    @Override
    public void parse(final Context context, final PushInfo pushInfo,
                      final PushManager.GetPushDataCallback callback) {

        // Without a type the open callback could not dispatch, so nothing is built or delivered.
        if (pushInfo == null || pushInfo.getType() == null) {
            return;
        }

        final PushCallback pushCallBack = new PushCallback() {

            @Override
            public void open(Context ctx, PushInfo pushInfo) {
                try {
                    // The push id is disabled before any action runs, so it is retired even if the
                    // action then throws.
                    PushManager.disablePushId(ctx, pushInfo);

                    // Comparison uses the trimmed type. A type matching none of the constants
                    // performs no action but still reaches the analytics event below.
                    if (pushInfo.getType().trim().equals(TYPE_START_INTENT)) {
                        parseIntent(ctx, pushInfo);

                    } else if (pushInfo.getType().trim()
                            .equals(TYPE_START_WEB)) {
                        parseWebView(ctx, pushInfo);

                    } else if (pushInfo.getType().trim()
                            .equals(TYPE_START_WEB_91)) {
                        parseWebView_91(ctx, pushInfo);

                    } else if (pushInfo.getType().trim()
                            .equals(TYPE_DOWNLOAD_APK)) {
                        parseDownloadAPK(ctx, pushInfo);

                    } else if (pushInfo.getType().trim()
                            .equals(TYPE_DOWNLOAD_IMG)) {
                        parseDownloadImg(ctx, pushInfo);

                    } else if (pushInfo.getType().trim()
                            .equals(TYPE_DOWNLOAD_LOCK)) {
                        parseDownloadLock(ctx, pushInfo);

                    } else if (pushInfo.getType().trim()
                            .equals(TYPE_DOWNLOAD_THEME)) {
                        parseDownloadTheme(ctx, pushInfo);

                    }

                    if (pushInfo != null) {
                        // Records an open event with a fixed event id and the push title.
                        HiAnalytics.instance(ctx).submitEvent(ctx,
                                31050206,
                                pushInfo.getTitle());
                    }
                } catch (Exception e) {
                    // Any failure in the action or the analytics call is printed and swallowed, so
                    // open never throws to its caller.
                    e.printStackTrace();
                }
            }

            @Override
            public void close(Context ctx, PushInfo pushInfo) {
                // Dismissal only disables the push id; no action runs.
                PushManager.disablePushId(ctx, pushInfo);
            }
        };

        // The icon is downloaded, or read from the file cache, before delivery. A missing or
        // undecodable icon is passed on as null.
        Bitmap bitmap = downloadBitmap(pushInfo.getIcon(), false);

        // A supplied callback replaces push entirely; only when callback is null does the subclass
        // show the push itself.
        if (callback != null) {
            callback.onResult(context, pushInfo, bitmap, pushCallBack);
        } else {
            push(context, pushInfo, bitmap, pushCallBack);
        }
    }

    /**
     * @see BasePushParser#parseIntent(Context, PushInfo)
     */
    @Override
    public void parseIntent(Context context, PushInfo pushInfo) {
        if (pushInfo != null) {
            // The installed-version check is made again at open time rather than relying on the
            // earlier isAvailable result.
            boolean b = isNewestApp(context, pushInfo.getPackageName(),
                    pushInfo.getVersionCode());
            if (b) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(pushInfo
                        .getPackageName(), pushInfo.getClassName()));
                // NEW_TASK is needed because the context here need not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                if (pushInfo.getDefaultType() != null
                        && !pushInfo.getDefaultType().trim().equals("")) {
                    if (isSupportDefaultType(pushInfo.getDefaultType())) {
                        // getDefaultPushInfo rewrites this same object, copying the Default fields
                        // over Type, PostUrl, PackageName and the download fields, so the getType
                        // checks below see the default type. For example, a push with Type
                        // "Intent" and DefaultType "WebView" ends up in parseWebView.
                        PushInfo defaultPushInfo = pushInfo
                                .getDefaultPushInfo();
                        if (pushInfo.getType().equals(TYPE_START_WEB_91)) {
                            parseWebView_91(context, defaultPushInfo);
                        } else if (pushInfo.getType().equals(TYPE_START_WEB)) {
                            parseWebView(context, defaultPushInfo);
                        } else if (pushInfo.getType().equals(TYPE_DOWNLOAD_APK)) {
                            parseDownloadAPK(context, defaultPushInfo);
                        }
                    }
                }
            }
        }
    }

    /**
     * @see BasePushParser#parseWebView(Context, PushInfo)
     */
    @Override
    public void parseWebView(Context context, PushInfo pushInfo) {
        try {
            // A null context or PushInfo, or a URL no activity can handle, lands in the catch and
            // is only printed.
            Uri uri = Uri.parse(pushInfo.getPostUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @see BasePushParser#parseWebView_91(Context, PushInfo)
     */
    @Override
    public void parseWebView_91(Context context, PushInfo pushInfo) {
        if (pushInfo != null) {
            try {
                // Starts an in-app web activity, named by class string within this context's
                // package, and passes the URL as the "postUrl" extra.
                Intent intent = new Intent();
                intent.setClassName(
                        context,
                        "com.baidu.screenlock.lockcore.manager.NetPlanWebActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("postUrl", pushInfo.getPostUrl());
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @see BasePushParser#parseDownloadAPK(Context, PushInfo)
     */
    @Override
    public void parseDownloadAPK(Context context, PushInfo pushInfo) {
        if (pushInfo != null && context != null) {
            DownloadManager.startDownByUrl(context, pushInfo.getPostUrl(),
                    pushInfo.getPackageName(), pushInfo.getDownloadName(),
                    pushInfo.getDownloadIcon());
        }
    }

    /**
     * @see BasePushParser#parseDownloadImg(Context, PushInfo)
     */
    @Override
    public void parseDownloadImg(Context context, PushInfo pushInfo) {
    }

    /**
     * @see BasePushParser#parseDownloadLock(Context, PushInfo)
     */
    @Override
    public void parseDownloadLock(Context context, PushInfo pushInfo) {
        if (pushInfo != null && context != null) {
            // The saved file name is derived by FileUtils.getFileName from the path ModuleManager
            // builds for this URL and theme type.
            String themePath = FileUtils.getFileName(ModuleManager.getLockThemePath(
                    pushInfo.getPostUrl(), pushInfo.getThemeType(), true),
                    true);

            // Theme type 3 ignores that path and names the file by the MD5 hex of the URL plus
            // ".zip".
            if (pushInfo.getThemeType() == 3) {
                themePath = "" + DigestUtils.md5Hex(pushInfo.getPostUrl())
                        + ".zip";
            }

            // The theme id is turned into a string by concatenation, so a null id becomes "null".
            // The target directory is chosen by theme type.
            DownloadManager.startDownModule(context, pushInfo.getThemeId() + "",
                    pushInfo.getPostUrl(), pushInfo.getDownloadName(),
                    CommonPaths.getLockThemeDir(pushInfo.getThemeType()),
                    pushInfo.getDownloadIcon(), themePath);
        }
    }

    /**
     * @see BasePushParser#parseDownloadTheme(Context, PushInfo)
     */
    @Override
    public void parseDownloadTheme(Context context, PushInfo pushInfo) {
        if (pushInfo != null && context != null) {
            DownloadManager.startDownTheme(context, pushInfo.getThemeId(),
                    pushInfo.getPostUrl(), pushInfo.getDownloadName(),
                    pushInfo.getDownloadIcon());
        }
    }

    /***
     * 开始执行
     *
     * @param context
     * @param pushInfo
     * @param bitmap
     * @param callback
     */
    public abstract void push(Context context, PushInfo pushInfo,
                              Bitmap bitmap, PushCallback callback);
}
