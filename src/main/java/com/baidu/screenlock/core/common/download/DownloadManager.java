/*
 * Wraps a remote download service behind static calls that share one connection field. Each public
 * operation first binds the service through bindService, which reuses the stored connection after
 * the first call, and then forwards to the connection. Cancel, continue, pause and start do their
 * work on a background thread through ThreadUtil, while getThemePath runs on the caller's thread.
 * The start methods build a BaseDownloadInfo with a file type, save folder and file name, then
 * hand it to startDownload, which queues the task and fetches a thumbnail image.
 */
package com.baidu.screenlock.core.common.download;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.constants.CommonPaths;
import com.baidu.screenlock.core.common.download.core.http.AbstractDownloadWorker;
import com.baidu.screenlock.core.common.download.core.model.BaseDownloadInfo;
import com.baidu.screenlock.core.common.download.core.model.DownloadServerService;
import com.baidu.screenlock.core.common.net.CommonNetOptManager;
import com.baidu.screenlock.core.common.util.ApkInstaller;
import com.baidu.screenlock.core.common.util.ApkTools;
import com.baidu.screenlock.core.theme.util.HiLauncherThemeGlobal;
import com.nd.hilauncherdev.common.util.FileUtil;
import com.nd.hilauncherdev.common.util.ThreadUtil;

import java.io.File;

/**
 * 下载管理器
 * 
 */
public class DownloadManager {
    //连接远程服务
    static DownloadServerServiceConnection mConnection;
    
    /**
     * 添加一个下载任务
     * @param downloadInfo
     */
    static void addDownloadTask(BaseDownloadInfo downloadInfo){
        // Requests are dropped without notice when the info is null or no connection object exists
        // yet.
        if (downloadInfo == null || mConnection == null) return;
        mConnection.addDownloadTask(downloadInfo);
    }

    /**
     * 绑定下载服务
     * @param context
     */
    static void bindService(Context context) {
        // The null check means only the first call creates and binds a connection; later calls
        // reuse it. The application context is stored so the connection does not hold the caller's
        // context.
        if (mConnection == null) {
            try {
                mConnection = new DownloadServerServiceConnection(context.getApplicationContext());
                
                // The field is set before bindService runs, so a non-null field only means a bind
                // was attempted, not that the service is connected.
                context.bindService(new Intent(context, DownloadServerService.class), mConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                // If the constructor throws, the field stays null and the next call tries again;
                // if bindService throws, the field keeps the new object and no retry happens.
                e.printStackTrace();
            }
        }
    }

    /**
     * 取消下载
     * @param context
     * @param id
     */
    public static void cancel(final Context context , final String id) {
        // Binding and cancelling run off the caller's thread, so this method returns before the
        // task is removed.
        ThreadUtil.execute(new Runnable() {
            public void run() {
                bindService(context);

                if (id == null || mConnection == null) return;
                // The task is looked up before cancelling so its file path and details are still
                // available for deleting and for the broadcast.
                BaseDownloadInfo downloadInfo = getThemePath(context, id);

                // The saved file is deleted whether or not the service later reports that
                // cancelling worked.
                delete(downloadInfo);

                boolean reset_success = mConnection.cancel(id);
                
                // The state broadcast is only sent when the service reports success.
                if (!reset_success) return;
                
                AbstractDownloadWorker.sendStateBroadcast(context, downloadInfo, 2);
            }
        });
    }

    /**
     * 继续下载
     * @param context
     * @param id
     */
    public static void continueDownload(final Context context , final String id) {
        ThreadUtil.execute(new Runnable() {
            public void run() {
                bindService(context);

                if (id == null || mConnection == null) return;

                mConnection.continueDownload(id);
            }
        });
    }

    /**
     * 删除任务目录
     * @param downloadInfo
     */
    static  void delete(BaseDownloadInfo downloadInfo) {
        // Without an SD card, or with no task info, nothing is removed; any error while deleting
        // is printed and ignored.
        if(!FileUtil.hasSdCard() || downloadInfo == null) return;

        try {

            File file = new File(downloadInfo.getFilePath());

            if(file.exists()){
                FileUtil.deleteFile(file.getPath());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the caller's thread and returns null when the id is null or no connection exists.
     */
    public static BaseDownloadInfo getThemePath(Context context, String id) {
        bindService(context);

        if (id == null || mConnection == null) return null;

        return mConnection.getDownloadTask(id);
    }

    /**
     * 暂停下载
     * @param context
     * @param id
     */
    public static void pause(final Context context, final String id) {
        ThreadUtil.execute(new Runnable() {
            public void run() {
                bindService(context);
                if (id == null || mConnection == null) return;
                mConnection.pause(id);
            }
        });
    }

    
    
    /**
     * 开始广告广告应用市场下载
     * @param context
     * @param url
     * @param themeId
     */
    public static boolean startAdAppDownByUrl(Context context, String iconUrl, String themeId, String name, String url){

        String path = HiLauncherThemeGlobal.url2path(url, CommonPaths.CACHES_HOME_MARKET);
        // The task id gets an "advert-" prefix and the APK is saved under the base folder; for
        // themeId "42" the id is "advert-42" and the file is "42-v91activity.apk".
        BaseDownloadInfo downloadInfo = new BaseDownloadInfo("advert" + "-" + themeId, FileType.FILE_APK.getId(), iconUrl, name, CommonPaths.BASE_DIR + "/", themeId + "-v91activity" + ".apk",path);
        try {
            String filePath = downloadInfo.getSavedDir()+"/"+downloadInfo.getSavedName();
            // An APK that already exists and passes ApkTools.isApkRight is installed directly, and
            // false tells the caller no download was started.
            if(FileUtil.fileExists(filePath) && ApkTools.isApkRight(context,filePath)){
                ApkInstaller.installApplicationNormal(context,new File(filePath));
                return false;
            }else{
                Toast.makeText(context, R.string.hilock_event_startsoftdown, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any error here is printed and the method falls through to start the download.
            e.printStackTrace();
        }
        startDownload(context, downloadInfo, url);
        // True means a download task was handed to the background thread.
        return true;
    }
    
    
    /**
     * 开始下载
     * @param context
     * @param url
     * @param themeId
     */
    public static boolean startDownByUrl(Context context, String iconUrl, String themeId, String name, String url){

        String path = HiLauncherThemeGlobal.url2path(url, CommonPaths.CACHES_HOME_MARKET);
        // Same flow as the advert method, but the task id uses a "recommend-" prefix, so both
        // kinds can exist for the same themeId.
        BaseDownloadInfo downloadInfo = new BaseDownloadInfo("recommend" + "-" + themeId, FileType.FILE_APK.getId(), iconUrl, name, CommonPaths.BASE_DIR + "/", themeId + "-v91activity" + ".apk",path);
        try {
            String filePath = downloadInfo.getSavedDir()+"/"+downloadInfo.getSavedName();
            if(FileUtil.fileExists(filePath) && ApkTools.isApkRight(context,filePath)){
                ApkInstaller.installApplicationNormal(context,new File(filePath));
                return false;
            }else{
                Toast.makeText(context, R.string.hilock_event_startsoftdown, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        startDownload(context, downloadInfo, url);
        return true;
    }
    
    
    /**
     * 开始动态壁纸下载
     * @param context
     * @param url
     * @param themeId
     */
    public static void startDownLiveWallPaper(Context context,final String themeId ,String iconUrl , final String name,final String url ){
        // A null icon URL returns without queuing anything.
        if(null == iconUrl) return;
        String path = HiLauncherThemeGlobal.url2path(url, CommonPaths.CACHES_HOME_MARKET);

        StringBuffer sbf = new StringBuffer(iconUrl);
        // Global request values are appended only for .aspx or .ashx URLs; other URLs are used
        // unchanged.
        if (iconUrl.contains(".aspx") || iconUrl.contains(".ashx")){
            CommonNetOptManager.addGlobalRequestValue(context, sbf);
        }
        String itemURL = sbf.toString();

        FileType type = FileType.FILE_LIVEWALLPAPER;
        // The file is saved as themeId plus ".apt" in the packages folder, and url is passed on as
        // the thumbnail to fetch.
        BaseDownloadInfo downloadInfo = new BaseDownloadInfo(themeId, type.getId(), itemURL, name, CommonPaths.PACKAPGES_HOME, themeId + ".apt", path );
        startDownload(context,downloadInfo, url);
    }
    
    /**
     * 开始文件下载
     * @param context
     * @param id
     * @param fileUrl
     * @param path
     * @param savePath
     * @param thumbnail
     * @param savedName
     */
    public static void startDownModule(Context context,final String id ,String fileUrl , String path, final String savePath,final String thumbnail ,final String savedName){
        // A null file URL returns without queuing anything.
        if(null == fileUrl) return;
        // The local image path comes from the thumbnail URL, not from the file URL.
        String bitmapPath = HiLauncherThemeGlobal.url2path(thumbnail, CommonPaths.CACHES_HOME_MARKET);

        StringBuffer sbf = new StringBuffer(fileUrl);
        if (fileUrl.contains(".aspx") || fileUrl.contains(".ashx")) {
            CommonNetOptManager.addGlobalRequestValue(context, sbf);
        }
        String thumbnailUrl = sbf.toString();

        FileType type = FileType.FILE_MODULE;
        BaseDownloadInfo downloadInfo = new BaseDownloadInfo(id, type.getId(), thumbnailUrl, path, savePath, savedName,
                bitmapPath);
        // The thumbnail URL is passed so startDownload downloads that image after queuing the
        // task.
        startDownload(context, downloadInfo, thumbnail);
    }

    /**
         * 开始主题下载
     * @param context
     * @param id
     * @param url
     * @param path
     * @param thumbnail
     */
    public static void startDownTheme(Context context,final String id ,String url , final String path,final String thumbnail ){
        // A null URL returns without queuing anything.
        if(null == url) return;
        String itemPath = HiLauncherThemeGlobal.url2path(thumbnail, CommonPaths.CACHES_HOME_MARKET);

        StringBuffer sbf = new StringBuffer(url);
        if (url.contains(".aspx") || url.contains(".ashx")){
            CommonNetOptManager.addGlobalRequestValue(context, sbf);
        }
        String itemURL = sbf.toString();

        FileType type = FileType.FILE_THEME;
        // Themes are saved as id plus ".apt" in the packages folder, with the thumbnail's local
        // path as the last argument.
        BaseDownloadInfo downloadInfo = new BaseDownloadInfo(id, type.getId(), itemURL, path, CommonPaths.PACKAPGES_HOME, id + ".apt", itemPath );
        startDownload(context,downloadInfo, thumbnail);

    }

    /**
     * 开始一个下载任务
     * @param context
     * @param downloadInfo
     * @param thumbnail
     */
    public static void startDownload(final Context context,final BaseDownloadInfo downloadInfo,final String thumbnail) {
        // The image path is worked out on the caller's thread with the same cache folder the start
        // methods use.
        final String bitmapPath = HiLauncherThemeGlobal.url2path(thumbnail, CommonPaths.CACHES_HOME_MARKET);

        ThreadUtil.execute(new Runnable() {
            public void run() {
                bindService(context);

                // If no connection object exists after binding, addDownloadTask drops the task,
                // but the thumbnail below is still fetched.
                addDownloadTask(downloadInfo);//添加一个下载任务

                HiLauncherThemeGlobal.downloadImageByURL(thumbnail, bitmapPath);
            }
        });
    }
}
