/*
 * Abstract base for push parsers. Each subclass names its push type through getTypeKey, decides
 * through isAvailable whether a PushInfo can be handled, and turns it into an action through parse
 * and the per-type parse methods. The TYPE_ constants are the strings those methods compare
 * against PushInfo.getType and getDefaultType. The protected helpers check installed app versions
 * and allowed fallback types, and fetch icon bitmaps through a file cache.
 */
package com.baidu.screenlock.core.common.pushmsg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.screenlock.core.common.constants.CommonPaths;
import com.baidu.screenlock.core.common.net.CommonNetOptManager;
import com.baidu.screenlock.core.common.util.AndroidPackageUtils;
import com.baidu.screenlock.core.common.util.DigestUtils;
import com.nd.hilauncherdev.common.util.DeviceUtils;
import com.nd.hilauncherdev.common.util.FileUtils;
import com.nd.hilauncherdev.common.util.StringUtils;

public abstract class BasePushParser {

    public final static String TYPE_START_INTENT = "Intent";

    public final static String TYPE_START_WEB = "WebView";

    public final static String TYPE_START_WEB_91 = "WebView_91";

    public final static String TYPE_DOWNLOAD_APK = "Apk";

    public final static String TYPE_DOWNLOAD_THEME = "Theme";

    public final static String TYPE_DOWNLOAD_IMG = "Img";

    public final static String TYPE_DOWNLOAD_LOCK = "Lock";

    /**
     * Handed to whatever shows a push: open runs when the user acts on it and close when it is
     * dismissed. In CommonPushParser both of them call PushManager.disablePushId.
     */
    public interface PushCallback {

        void open(Context ctx, PushInfo pushInfo);

        void close(Context ctx, PushInfo pushInfo);
    }

    /***
     * 获取标示
     *
     * @return
     */
    public abstract String getTypeKey();

    /***
     * 检查是否可用,如果可用就可以开始解析了
     *
     * @param context
     * @param pushInfo
     * @return
     */
    public abstract boolean isAvailable(final Context context,
                                        final PushInfo pushInfo);


    /***
     * 开始解析
     *
     * @param context
     * @param pushInfo
     * @param callback
     */
    public abstract void parse(final Context context, final PushInfo pushInfo,
                               final PushManager.GetPushDataCallback callback);

    /***
     * 解析Intent启动
     *
     * @param context
     * @param pushInfo
     */
    public abstract void parseIntent(Context context, PushInfo pushInfo);

    /***
     * 解析WebView打开
     *
     * @param context
     * @param pushInfo
     */
    public abstract void parseWebView(Context context, PushInfo pushInfo);

    /***
     * 解析WebView打开
     *
     * @param context
     * @param pushInfo
     */
    public abstract void parseWebView_91(Context context, PushInfo pushInfo);

    /***
     * 解析下载APK
     *
     * @param context
     * @param pushInfo
     */
    public abstract void parseDownloadAPK(Context context, PushInfo pushInfo);

    /***
     * 解析下载图片
     *
     * @param context
     * @param pushInfo
     */
    public abstract void parseDownloadImg(Context context, PushInfo pushInfo);

    /***
     * 解析下载锁屏模块
     *
     * @param context
     * @param pushInfo
     */
    public abstract void parseDownloadLock(Context context, PushInfo pushInfo);

    /***
     * 解析下载主题
     *
     * @param context
     * @param pushInfo
     */
    public abstract void parseDownloadTheme(Context context, PushInfo pushInfo);

    /**
     * 解析APP是否是最新版本的
     *
     * @param context
     * @param packageName
     * @param versionCode
     * @return
     */
    protected boolean isNewestApp(Context context, String packageName,
                                  int versionCode) {
        // True only if the package is installed and its version code is at least the required one.
        // For a required 12, installed 12 gives true, while installed 11 or not installed gives
        // false.
        return AndroidPackageUtils.isPkgInstalled(context, packageName)
                && DeviceUtils.getPackageVersionCode(context, packageName) >= versionCode;
    }

    /***
     * 检测默认的类型是否存在
     *
     * @param packageName
     * @return
     */
    protected boolean isSupportDefaultType(String packageName) {

        // A null default type is never supported, so callers may pass getDefaultType without
        // checking it.
        if (packageName == null) {
            return false;
        }

        // Only the two web types and the APK download can serve as fallbacks; Intent, Img, Lock
        // and Theme return false.
        if (packageName.equals(TYPE_START_WEB)
                || packageName.equals(TYPE_START_WEB_91)
                || packageName.equals(TYPE_DOWNLOAD_APK)) {
            return true;
        }

        return false;
    }

    /***
     * 下载图片
     *
     * @param url
     * @param forceDownload
     * @return
     */
    protected Bitmap downloadBitmap(String url, boolean forceDownload) {
        Bitmap bitmap = null;
        if (!StringUtils.isEmpty(url)) {
            // The cache file name is the MD5 of the URL under the market cache directory, so the
            // same URL always maps to the same file.
            String savePath = CommonPaths.CACHES_HOME_MARKET
                    + DigestUtils.MD5(url);
            // Without forceDownload an existing cached file is reused and no download is started.
            if (forceDownload || !FileUtils.isFileExists(savePath)) {
                CommonNetOptManager.downloadImageByURL(url, savePath);
            }
            // decodeFile returns null when the file is missing or is not a decodable image, so the
            // result can be null even for a non-empty URL.
            bitmap = BitmapFactory.decodeFile(savePath);
        }
        return bitmap;
    }
}
