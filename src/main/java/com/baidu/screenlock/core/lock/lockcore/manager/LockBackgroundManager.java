/*
 * Keeps a lock-screen background slideshow going. It builds one list of picture URLs from a
 * server, stored in settings as one semicolon-joined string, followed by absolute paths of files
 * in the collection folder. It then steps through that list to preload a neighbouring picture and
 * promote it to current. One shared instance holds the list, the current and next index, the
 * current and preloaded drawables and a loading flag, while the current picture's path is
 * persisted in settings so it survives restarts. Callers load data, ask for the next or previous
 * picture (loaded off the calling thread and delivered through Callback), then call next() to
 * commit it. Static helpers decide when a refresh is due and whether the network setting allows
 * requests, and they copy pictures into the collection folder under MD5 names.
 */
package com.baidu.screenlock.core.lock.lockcore.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.common.constants.CommonPaths;
import com.baidu.screenlock.core.common.manager.AsyncImageLoader;
import com.baidu.screenlock.core.common.manager.CommonDebugControl;
import com.baidu.screenlock.core.common.manager.ThreadTool;
import com.baidu.screenlock.core.common.model.PoPicItem;
import com.baidu.screenlock.core.common.model.PoPictureUpdate;
import com.baidu.screenlock.core.common.net.CommonNetOptApi;
import com.baidu.screenlock.core.common.net.ServerResult;
import com.baidu.screenlock.core.common.util.DigestUtils;
import com.baidu.screenlock.core.common.widget.MultiChoiceView;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.core.theme.util.HiLauncherThemeGlobal;
import com.nd.hilauncherdev.common.util.FileUtil;
import com.nd.hilauncherdev.common.util.DeviceUtil;
import com.nd.hilauncherdev.common.util.ThreadUtil;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 锁屏背景图获取（与其相关的配置项获取和相关状态的管理) --周期时间更新改变数据
 *
 */
public class LockBackgroundManager {

    /**
     * Tag passed to the debug logger in every log call below.
     */
    final String TAG = LockBackgroundManager.class.getSimpleName();
    //将要显示的资源列表 --网络地址和本地路径的混合集合
    ArrayList mImagePath = new ArrayList();
    // 下载缩微图，后头源图的管理类
    com.baidu.screenlock.core.common.manager.AsyncImageLoader mAsyncImageLoader = new AsyncImageLoader(false);
    //异步UI处理的Handler
    Handler mHandler = new Handler();
    // 记录当前图片的索引值
    int mCurrentIndex = 0;
    //当前要显示的图片
    Drawable mCurrentImage = null;
    //下一个要刷新显示的图片
    Drawable mNextImage = null;
    //下一个图片的Id
    int mNextId = 0;
    //是否在加载数据，防止重复加载
    boolean isLoading = false;


    /**
     * Private so that instances come only from getInstance.
     */
    private LockBackgroundManager() { }

    //初始化自身实例惟一单例模式类
    static LockBackgroundManager mLockBackgroundManager = null;
    
    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * all list and index state is shared.
     */
    public static LockBackgroundManager getInstance() {
        if (mLockBackgroundManager == null) {
            mLockBackgroundManager = new LockBackgroundManager();
        } 
        return mLockBackgroundManager;
    }


    /**
     * Cache folder for downloaded network pictures; url2path maps a URL to its file here and the
     * image loader saves into it.
     */
    final static String URL_SAVE_PATH = CommonPaths.DIR_WALLPAPER_CHCHANGING_NET;
    /**
     * Time of the last request accepted by isFastRequest, shared by the whole process; starting at
     * 0 lets the first call through.
     */
    private static long curLastRequestTime = 0;

    /**
     * 检测距最后更新时间是否已达到传入的间隔值
     * 若为true,则表明需要更新了(或最后更新时间晚于当前时间)
     * 若为false,则表明还未到更新时间
     *
     * @param context
     * @param updateTime 传入的限制值
     * @return
     */
    public static boolean checkUpdateTimeOk(Context context, long updateTime) {
        // Stays false when context is null, so a missing context never triggers a refresh.
        boolean flag =  false;
        if (context != null) {
            long nowTime = System.currentTimeMillis();
            long updateLastTime = SettingsConfig.getInstance(context).getPoPictureUpdateLastTime();
            // Refreshes when the stored time lies in the future, for example after the clock was
            // set back, or when enough time has passed: with a 12 hour limit, 13 hours elapsed
            // gives true and 11 hours gives false.
            if (updateLastTime >= nowTime || (nowTime - updateLastTime) >= updateTime) {
                flag = true; //已超过间隔值,或最后更新时间异常
            }
        }
        return flag;
    }

    /**
     * 检测距最后更新时间是否已达到12*60*60*1000
     * 若为true,则表明需要更新了
     * 若为false,则表明还未到更新时间
     *
     * @param context
     * @return
     */
    public static boolean checkUpdateTimeOk(Context context) {
        if (context == null) {
            return false;
        }
        // 12 * 60 * 60 * 1000 = 43,200,000 ms, the 12 hour default interval.
        return checkUpdateTimeOk(context, 12 * 60 * 60 * 1000);
    }


    /**
     * 两分钟内重复请求则视为过快请求
     *
     * @return true为过快请求
     */
    public static boolean isFastRequest() {
        long nowTime = System.currentTimeMillis();
        long conTime = nowTime - curLastRequestTime;
        long lastTime = 2 * 60 * 1000;
        // Window is 120,000 ms. A call 30 s after the last accepted one returns true and leaves
        // the timestamp alone, so the window counts from the last accepted call. A zero or
        // negative gap (clock moved back) counts as not fast.
        if (0 < conTime && conTime < lastTime) {
            return true;
        }
        // Only accepted calls move the timestamp forward.
        curLastRequestTime = nowTime;
        return false;
    }


    /**
     * 标记为当前热点图片，需要本地存储整个数据
     * 会在收藏因为网络图片的失效,而为我们以后再展示给用户之用起保存作用
     *
     * @param context
     * @return "已收藏"/"收藏成功"
     */
    public static String collectCurrent(Context context) {
        // The stored current picture may be a URL, so it is mapped to its cached file under
        // URL_SAVE_PATH before copying.
        String curResUrl = SettingsConfig.getInstance(context).getString("SETTINGS_LOCK_BACKGROUND_CHANGE_INDEX_NEW", null);
        if (curResUrl != null) {
            curResUrl = HiLauncherThemeGlobal.url2path(curResUrl, URL_SAVE_PATH);
        }
        // collectFile gives null when the source is missing, already lies in the collection
        // folder, or the target already exists; all of these report the "already collected" text.
        String localResPath = curResUrl == null ? null : collectFile(curResUrl, false);
        if (localResPath == null) {
            return "已收藏";
        } else {
            return "收藏成功";
        }
    }


    /**
     * 标记当前指定路径的图片,需要本地存储整个数据
     *
     * @param srcPath         指定的图片路径
     * @param isLoadMoreCache 是否在收藏文件名中加入当前时间
     * @return
     */
    public static String collectFile(String srcPath, boolean isLoadMoreCache) {

        // Copies only an existing file that is not already inside the collection folder; anything
        // else returns null.
        File srcImgFile = new File(srcPath);
        if (srcImgFile.exists() && !srcImgFile.getPath().startsWith(CommonPaths.DIR_WALLPAPER_COLLECT)) {
            String collectImgName = "";
            if (isLoadMoreCache) {
                long currentnetpic = System.currentTimeMillis(); //设为每次全本存储
                // Hashing the path together with the current millis gives a new name on each call,
                // so the same source can be stored again; without it the name is stable and
                // isCollect can find it.
                collectImgName = getMD5Name(srcPath + currentnetpic); //设为每次全本存储
            } else {
                collectImgName = getMD5Name(srcPath);
            }
            String collectImgPath = FileUtil.joinPath(new String[]{CommonPaths.DIR_WALLPAPER_COLLECT, collectImgName});
            File desImgFile = new File(collectImgPath);
            // An existing target means this source was collected before, so nothing is copied and
            // null is returned.
            if (!desImgFile.exists()) {
                FileUtil.copyFile(srcImgFile, desImgFile, false); //文件复制
                return collectImgPath; 
            }
        }
        return null;
    }


    /**
     * 将指定的Url字符串转化为Url数组
     *
     * @param urlStr
     * @return
     */
    final ArrayList converStrToList(String urlStr) {
        ArrayList list = new ArrayList();
        // Concatenating with an empty string turns a null argument into the text "null", so this
        // never throws on null.
        String fullStr = "" + urlStr;
        if (fullStr.contains(";")) {
            // Example: "a;b;;c" gives a, b, an empty entry and c, because Java's split keeps empty
            // entries in the middle and drops only trailing ones.
            String[] splitStrArr = fullStr.split(";");
            if (splitStrArr != null && splitStrArr.length > 0) {
                for (String str : splitStrArr) {
                    list.add(str);
                }
                return list;
            }
        } else if (!fullStr.trim().equals("")) {
            list.add(fullStr);
            return list;
        }
        return list;
    }


    /**
     * 下载Url指定地址转化的图片,并存到本地
     *
     * @param urlStr   指定的网络图串
     * @param maxCount 下载最多数目的控制值
     */
    private void downUrlsImg(String urlStr, int maxCount) {
        // converStrToList never returns null, so this check always passes.
        ArrayList list = converStrToList(urlStr);
        if (list != null) {
            int index = 0;
            for (String str : (ArrayList<String>) list) {
                // The limit is checked before the increment, so with maxCount 5 the indices 0 to 5
                // pass and up to six URLs are fetched, each called directly on the caller's
                // thread.
                if (index > maxCount) {
                    break;
                }
                index++;
                AsyncImageLoader.downImgFile(str, CommonPaths.DIR_WALLPAPER_CHCHANGING_NET);
            }
        }
    }

    /**
     * 新启一个子线程在后台下载使用图片
     *
     * @param urlStr 下载更多的网络图串
     */
    private void downUrlsImgInThread(final String urlStr) {
        // Runs on ThreadUtil's executor and passes every URL in the string, including the first
        // batch, to downImgFile, then clears PicCacheManager's cached pictures.
        ThreadUtil.execute(new Runnable() {
            public void run() {
                ArrayList list = converStrToList(urlStr);
                if (list != null) {
                    for (String str : (ArrayList<String>) list) {
                        AsyncImageLoader.downImgFile(str, CommonPaths.DIR_WALLPAPER_CHCHANGING_NET);
                    }
                    PicCacheManager.clearKanTuCachePic();
                }
            }
        });
    }

    /**
     * 获取当前显示的锁屏图片的本地存储路径
     * 当前为本地文件时直接返回,否则转为网络图的本地存储路径;
     *
     * @param context
     * @return 路径或空
     */
    public static String getCurrentImgLocalPath(Context context) {
        // A stored value naming an existing file is returned as is. Otherwise it is treated as a
        // URL and mapped to its cached download, and null is returned if that file is missing too.
        // A null or blank stored value comes back unchanged.
        String currentPath = SettingsConfig.getInstance(context).getString("SETTINGS_LOCK_BACKGROUND_CHANGE_INDEX_NEW", null);
        if (currentPath != null && !currentPath.trim().equals("") && !FileUtil.fileExists(currentPath)) {
            currentPath = HiLauncherThemeGlobal.url2path(currentPath, URL_SAVE_PATH); //获取当前网络图的完全本地存储版
            if (!FileUtil.fileExists(currentPath)) {
                currentPath = null;
            }
        }
        return currentPath;
    }

    /**
     * 得到指定字符串的md5
     *
     * @param playUrl
     * @return
     */
    private static String getMD5Name(String playUrl) {
        // Collected files are named by this hash, so the same input string always maps to the same
        // file name.
        return DigestUtils.MD5(playUrl);
    }


    /**
     * 检测指定图片路径的网络图是否被收藏了
     *
     * @param srcUrl
     * @return
     */
    public static boolean isCollect(String srcUrl) {
        boolean flag = false;
        if (srcUrl != null) {
            // Paths already inside the collection folder count as collected. Otherwise this looks
            // for a file named by the MD5 of the string, which matches names made by collectFile
            // when isLoadMoreCache is false.
            if (srcUrl.startsWith(CommonPaths.DIR_WALLPAPER_COLLECT)) {
                flag = true;
            } else {
                String srcMD5Name = getMD5Name(srcUrl);
                String collectFile = FileUtil.joinPath(new String[]{CommonPaths.DIR_WALLPAPER_COLLECT, srcMD5Name});
                if (new File(collectFile).exists()) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * 根据更新设置项判断当前网络下是否可以做网络请求
     *
     * @return true为可以做
     */
    public static boolean isStartRequest(Context context) {

        boolean isFlag = false;
        PoPictureUpdate updateState = SettingsConfig.getInstance(context).getPopictureUpdateOption();
        //未设置时默认为仅WIFI下请求
        if (updateState == null) {
            updateState = PoPictureUpdate.WIFI;
        }
        // WIFI needs Wi-Fi enabled, ALL needs any network, and DISABLE always refuses.
        switch (updateState) {
            case WIFI:
                isFlag = DeviceUtil.isWifiEnable(context);
                break;
            case ALL:
                isFlag = DeviceUtil.isNetworkAvailable(context);
                break;
            case DISABLE:
                isFlag = false;
                break;
        }
        return isFlag;
    }

    /**
     * 判断指定的网络地址或本地路径当前是否可以显示
     *
     * @param srcUrl
     * @return 可以显示则为true
     */
    private boolean isPathAvailable(Context context, String srcUrl) {
        boolean isFlag = false;
        if (srcUrl != null) {
            // A URL can be shown only when online pictures are enabled and either the network
            // option allows a request now or the loader already has a cached copy under
            // URL_SAVE_PATH.
            if (srcUrl.startsWith("http")) { //url的情况
                if (SettingsConfig.getInstance(context).isPicShowOnline() 
                                && (isStartRequest(context) || mAsyncImageLoader.isUrlCacheExist(srcUrl, URL_SAVE_PATH))) { 
                    isFlag = true;
                }
            } else { //指定路径的情况
                // A local file must exist, and local collection display must be enabled in
                // settings.
                if (FileUtil.fileExists(srcUrl)) {
                    isFlag = SettingsConfig.getInstance(context).isPicShowLocalCollect(); 
                }
            }
        }
        return isFlag;
    }

    /**
     * 从获得配置中是否播放,影响是否要做新图拉取处理的业务
     * 
     * @param context
     * @return
     */
    public boolean isPlaying(Context context) {
        // Defaults to true when never set; setPlay writes the same key.
        boolean state = SettingsConfig.getInstance(context).getBoolean("SETTINGS_LOCK_BACKGROUND_PLAY_FLAG", true); // 默认为播放
        return state;
    }

    /**
     * 是否可访问网络图
     * 
     * @param context
     * @return
     */
    public boolean isLoadNetImageDataAvailable(Context context) {
        // All three must hold: online pictures enabled, slideshow playing, and the network option
        // satisfied.
        return SettingsConfig.getInstance(context).isPicShowOnline() 
                                && isPlaying(context) && isStartRequest(context);
    }


    //=======================图片拉取网络拉取和本地收藏的方式获取================================
    /**
     * 网络数据获取-下载更多数据 
     * 网络情况判断: 用户配置要为WIFI或AUTO,否则不允许拉动网络图下载和请求
     */
    private ArrayList loadNetImage(Context context, boolean isForce, boolean isIgnoreAPA) {

        // The server list persists between runs as one semicolon-joined string under this key.
        String urlStr = SettingsConfig.getInstance(context).getString("SETTINGS_LOCK_BACKGROUND_NET_URLS", ""); //默认为空字符串
        // The server is contacted only when forced or when nothing is stored; otherwise the stored
        // list is reused as is.
        if (isForce || urlStr == null || urlStr.trim().equals("")) { //获取网络数据NULL，则请求数据获取
            // isIgnoreAPA skips the settings and network checks and requests anyway.
            if (isLoadNetImageDataAvailable(context) || isIgnoreAPA) { 
                // Sends an analytics event tagged "0" before the request; tag "1" follows once the
                // downloads have been started.
                HiAnalytics.instance(context).submitEvent(context, 5000206, "0");
                
                String tStr = "";
                StringBuilder builder = new StringBuilder();
                String subscription = SettingsConfig.getInstance(context).getPoSubscription();
                ServerResult csResult = CommonNetOptApi.getPoPicsList_4050(context, "" + subscription);
                builder.append(tStr);
                // Joins each item's PicUrl in server order, so items a, b, c give "a;b;c". A
                // failed or empty result leaves the builder empty and the previously stored urlStr
                // is kept.
                if (csResult != null && csResult.getCsResult().isRequestOK() && csResult.itemList != null) {
                    for (int i = 0; i < csResult.itemList.size(); i++) {
                        if (i != 0) {
                            builder.append(";");
                        }
                        builder.append(((PoPicItem) csResult.itemList.get(i)).PicUrl);  
                    }
                }

                if (builder != null && builder.length() > 0) {
                    String resultStr = builder.toString();
                    if (resultStr != null && !resultStr.trim().equals("")) {
                        urlStr = resultStr;
                        // Saving the list with its timestamp is what checkUpdateTimeOk later
                        // measures against.
                        SettingsConfig.getInstance(context).setString("SETTINGS_LOCK_BACKGROUND_NET_URLS", urlStr);
                        SettingsConfig.getInstance(context).setPoPictureUpdateLastTime(System.currentTimeMillis());
                        try {
                            // Fetches the first batch (up to six pictures, see downUrlsImg) before
                            // this method returns.
                            downUrlsImg(urlStr, 5);  //下载指定数目的图片 
                            final String newUrlStr = urlStr;
                            // The full list is fetched in the background unless isIgnoreAPA is set
                            // and Wi-Fi is off, so a forced refresh on mobile data gets only the
                            // first batch.
                            if (!isIgnoreAPA || DeviceUtil.isWifiEnable(context)) { //如果非重设WIFI/忽略APA时,WIFI时下剩余部分完全图
                                downUrlsImgInThread(newUrlStr);//异步下载其余图片
                            }
                            HiAnalytics.instance(context).submitEvent(context, 5000206, "1");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Returns null rather than an empty list so that loadData adds no network entries.
        if (urlStr == null || urlStr.trim().equals("")) { //网络图获取不到的情况,就不要认为有图所网络图为null吧.
            return null;
        }
        return converStrToList(urlStr);
    }


    /**
     * 收藏图片的本地数据获取
     *
     * @param context
     * @return
     */
    private ArrayList loadCollectionImage(Context context) {
        File collectFileDir = new File(CommonPaths.DIR_WALLPAPER_COLLECT);
        ArrayList list = new ArrayList();
        // A missing folder is created and null returned, since a new folder holds no files.
        if (!collectFileDir.exists()) {
            collectFileDir.mkdirs();
            return null;
        }
        
        // Selection data from MultiChoiceView is keyed by absolute path; files whose path is a key
        // are left out of the list.
        JSONObject obj = MultiChoiceView.getSelectData(context);
        
        File[] fileDirs = collectFileDir.listFiles();
        for (File fileDir : fileDirs) {
            if (fileDir.exists()) {
                String curPath = fileDir.getAbsolutePath();
                if (obj == null || (!obj.has(curPath))) { //不选中的列在收藏的本地内显示
                    list.add(curPath);
                }
            }
        }
        return list;
    }


    /**
     * 重新从网络(设置允许的情况下)和收藏本地读下当前能用的图片数据,
     * 并做下一个要显示图片的索引值预获取
     * 
     * @param context
     * @param isForce
     */
    public void loadData(Context context, boolean isForce) {
        // Passes isIgnoreAPA as false, so the settings and network checks apply.
        loadData(context, isForce, false);
    }

    /**
     * 数据构建
     *
     * @param context
     * @param isForce 是否强制拉网数据
     * @param isIgnoreAPA 是否忽略网络图可用性的判断
     */
    public void loadData(Context context, boolean isForce, boolean isIgnoreAPA) {

        //更新网络图片集合来源--及本地下载图片获取
        ArrayList netImages = loadNetImage(context, isForce, isIgnoreAPA);

        //本地收藏--这里包含下载图片
        ArrayList collectionImages = loadCollectionImage(context);

        //加载下载列表
        mImagePath.clear();
        // Network entries come first and collection paths after, and mCurrentIndex and mNextId are
        // positions in this combined order.
        if (netImages != null) {
            mImagePath.addAll(netImages);
        }
        // A null collection result (folder just created) adds nothing.
        if (collectionImages != null) {
            mImagePath.addAll(collectionImages);
        }

        // 记录当前图片的索引值
        resetCurrentIndex(context);
    }

    /**
     * 重置当前锁屏图片的索引值,有可能是更新了列表,但并没有更新当前图片的显示.
     * 做好了下一个要显示图片的索引值预获取;
     */
    private void resetCurrentIndex(Context context) {

        // Clears the flag because loadData is also called from the worker in loadNextImage after a
        // failed search.
        isLoading = false;

        // Looks up the persisted current path in the rebuilt list so the slideshow carries on from
        // it. Both indices move there and the preloaded picture is dropped, since the old next
        // index may point elsewhere now.
        String currentPath = SettingsConfig.getInstance(context).getString("SETTINGS_LOCK_BACKGROUND_CHANGE_INDEX_NEW", null);
        if (mImagePath != null && mImagePath.size() > 0) {
            for (int i = 0; i < mImagePath.size(); i++) {
                String temPath = (String) mImagePath.get(i);
                if (temPath != null && temPath.equals(currentPath)) {
                    mCurrentIndex = i;
                    mNextId = mCurrentIndex;
                    mNextImage = null; //此刻释放下一个内存图引用，重拉下一个图
                    return;
                } 
            }
        }

        // Example: if the stored URL is no longer in the server's list, both indices fall back to
        // 0.
        mCurrentIndex = 0; //未找到当前图片时从列表开头开始
        mNextId = mCurrentIndex;
        mNextImage = null; //此刻释放下一个内存图引用，重拉下一个图
    }


    /**
     * 获取当前锁屏图片
     *
     * @param context
     * @param callback 当前内存没为有图,而做从本地拉图异步通路
     * @return
     */
    public Drawable getCurrentImage(Context context, final Callback callback) {
        // Loads only when nothing is held in memory; the settings key decides which picture that
        // is.
        if (mCurrentImage == null) { //从设置里找图,从数据管理列表中也是与设置里项相陪合的。
            String currentPath = SettingsConfig.getInstance(context).getString("SETTINGS_LOCK_BACKGROUND_CHANGE_INDEX_NEW", null);
            // When the path is unavailable, for instance online display is off for a URL, nothing
            // loads and null is returned.
            if (isPathAvailable(context, currentPath)) {
                // The load is posted to the handler, so the first call returns null and the
                // picture arrives later through the callback, which also keeps it in
                // mCurrentImage.
                LoadDrawable(currentPath, new Callback() {
                    public void onCallback(Drawable drawable) {
                        mCurrentImage = drawable;
                        if (callback != null) {
                            callback.onCallback(drawable);
                        }
                    }
                });
            }
        }
        return mCurrentImage; //如果是从异步加载上则返回为Null
    }

    /**
     * 获取下一个要显示的图片,在取到后要更新设置项
     *
     * @param context
     * @param droup   true 表示上一个 false:表示下一个
     * @param polling true 循环轮询
     * @param callback
     * @return true 表示查到了要显示的资源,false 表示要么是没有数据,要么是已将展示完一个周期了。
     */
    final boolean loadNextImage(final Context context, boolean droup, boolean polling, final Callback callback) {
        // An empty list first triggers a non-forced data load.
        if (mImagePath.size() == 0) {
            loadData(context, false); //列表为空时先加载数据
        }
        // Each search starts from the committed index, not from a previous search result.
        mNextId = mCurrentIndex;
        int tried = 0;
        // Moves one step per pass. Example: size 3, current 2, forward with polling checks 0, 1,
        // then 2 (the current one); the fourth pass makes tried 4, above 3, and stops. Without
        // polling, going forward from 2 reaches 3 and stops at once.
        while (true) {
            if (droup) {
                mNextId--;
                if (polling && mNextId < 0) {
                    mNextId = mImagePath.size() - 1; //转为从最后往前显示
                }
            } else {
                mNextId++;
                if (polling && mNextId > mImagePath.size() - 1) {
                    mNextId = 0;  //再折转为从最前往后显示
                }
            }
            // With an empty list the first step already falls outside the range, so the method
            // returns false.
            if (mNextId >= mImagePath.size() || mNextId < 0 || ++tried > mImagePath.size()) {
                break;
            }
            String mImgPath = (String) mImagePath.get(mNextId);
            CommonDebugControl.getInstance().LOG_E(TAG, "loadNextImage", "mNextId = " + mNextId);
            CommonDebugControl.getInstance().LOG_E(TAG, "loadNextImage", "mImagePath = " + mImgPath);

            // Returns true as soon as the load is queued, before the drawable exists. mNextId
            // stays at the found position for next() to commit.
            if (isPathAvailable(context, mImgPath)) {
                LoadDrawable(mImgPath, new Callback() {
                    public void onCallback(Drawable drawable) {
                        mNextImage = drawable;
                        CommonDebugControl.getInstance().LOG_E(TAG, "loadNextImage", "Result 77777777777777777777777777777777777777777777777777");
                        if (callback != null) {
                            callback.onCallback(mNextImage);
                        }
                    }
                });
                return true;
            }
        }
        return false;
    } /**
     * 把当前显示的下一张图片，需要做持久化处理，在后面的处理里
     * 
     * @param context
     */
    public void next(Context context) {
        // Commits only a picture that has finished preloading; otherwise this does nothing.
        if (mNextImage != null) {
            CommonDebugControl.getInstance().LOG_E(TAG, "next", "11111111111111111111111111111111111111111");
            // Checks that the preloaded index still fits the list, which loadData can rebuild in
            // the meantime.
            if (mNextId < mImagePath.size()) {
                mCurrentImage = mNextImage;
                mNextImage = null;
                mCurrentIndex = mNextId;
                String resPath = (String) mImagePath.get(mNextId);
                // Persisting the path lets resetCurrentIndex, getCurrentImage and collectCurrent
                // find this picture later.
                SettingsConfig.getInstance(context).setString("SETTINGS_LOCK_BACKGROUND_CHANGE_INDEX_NEW", resPath);
            }
        }
    }

    /**
     * 释放预加载的下一张图片
     */
    public void clear() {
        // Drops only the preloaded picture; the current picture and the indices stay, so the next
        // load starts again from mCurrentIndex.
        CommonDebugControl.getInstance().LOG_E(TAG, "clear", "22222222222222222222222222222222222222");
        if (mNextImage != null) {
            mNextImage = null;
        }
    }

    /**
     * Receives a loaded picture. LoadDrawable calls it directly when the loader returns a ready
     * drawable, or later from the loader's own callback.
     */
    public interface Callback {
        public void onCallback(Drawable drawable);
    }

    /**
     * LoadDrawable
     * 
     * @param path
     * @param callback
     */
    private void LoadDrawable(final String path, final Callback callback) {
        // Posted to mHandler, which was created on the thread that first built the instance, so
        // loading starts on that thread's looper rather than on the worker that searched.
        mHandler.post(new Runnable() {
            public void run() {
                isLoading = true;
                // The loader either returns a drawable now or returns null and reports later
                // through imageLoaded. Both paths clear isLoading and hand the drawable to the
                // callback.
                Drawable tmpDrawable = mAsyncImageLoader.loadDrawable(path, false, null, URL_SAVE_PATH, false, new AsyncImageLoader.ImageCallback() {
                    public void imageLoaded(Drawable drawable, String imageUrl) {
                        try {
                            isLoading = false;
                            if (callback != null) {
                                callback.onCallback(drawable);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                if (tmpDrawable != null) {
                    isLoading = false;
                    if (callback != null) {
                        callback.onCallback(tmpDrawable);
                    }
                }
            }
        });
    }

    /**
     * 加载上一个图片，循环方式
     * @param context
     * @param callback
     */
    public void loadPreviousImage(final Context context, final Callback callback) {
        // Calls made while a load runs are ignored without any callback. A picture that is already
        // preloaded is handed back at once without searching.
        if (!isLoading) {
            if (mNextImage != null) {
                if (callback != null){
                    callback.onCallback(mNextImage);
                }
            } else {
                // Searches backwards with wrap-around on a ThreadTool worker. After a successful
                // search isLoading stays true until LoadDrawable clears it; after a failed one it
                // is cleared here.
                ThreadTool.executeMore(new Runnable() {
                    public void run() {
                        try {
                            isLoading = true;
                            if (!loadNextImage(context, true, true, callback)) {
                                isLoading = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * 加载下一个图片
     * @param context
     * @param flipOver  到列表末尾时是否循环到开头
     * @param callback
     */
    public void loadNextImage(final Context context, final boolean flipOver, final Callback callback ) {
        // Same gate as loadPreviousImage: busy calls are ignored, and a preloaded picture is
        // returned directly.
        if (!isLoading) {
            if (mNextImage != null) {
                if (callback != null){
                    callback.onCallback(mNextImage);
                }
            } else {
                CommonDebugControl.getInstance().LOG_E(TAG, "loadNextImage", "33333333333333333333333333333333333333333333333");
                ThreadTool.executeMore(new Runnable() {
                    public void run() {
                        try {
                            isLoading = true;
                            // When the forward search finds nothing (end of list without flipOver,
                            // or nothing available), the stored path is cleared and data is
                            // reloaded with a forced server request. resetCurrentIndex then puts
                            // both indices at 0 and the search runs once more.
                            if (!loadNextImage(context, false, flipOver, callback)) {
                                SettingsConfig.getInstance(context).setString("SETTINGS_LOCK_BACKGROUND_CHANGE_INDEX_NEW", null); //最后一张已读完,重列数据源
                                loadData(context, true);
                                // The flag is reset before the retry so it does not stay set; if
                                // the retry also fails, it remains false.
                                isLoading = false;
                                loadNextImage(context, false, flipOver, callback);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * 设置状态
     * @param context
     * @param isPlay
     */
    public void setPlay(Context context, boolean isPlay) {
        // Writes the key isPlaying reads; false makes loadNetImage stop contacting the server
        // unless isIgnoreAPA is set.
        SettingsConfig.getInstance(context).setBoolean("SETTINGS_LOCK_BACKGROUND_PLAY_FLAG",isPlay);
    }
}
