/*
 * Fetches push messages from a remote config service, caches the response in SettingsConfig, and
 * hands at most one matching message to a parser for a given screen position. A caller asks
 * through getPushData with a PushParserType. GetPushDataThread then either reuses the cached
 * notify-item array or downloads fresh data and rewrites the cache; it reuses the cache only when
 * loading is not forced and the refresh interval has not elapsed. parseArrayPushDataAndPost walks
 * the items and drops disabled IDs, items whose PushPos differs from the parser's type key, items
 * the parser rejects and items outside their DisplayDate window. IDs disabled through
 * disablePushId persist in settings and suppress those items on later runs.
 */
package com.baidu.screenlock.core.common.pushmsg;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.baidu.screenlock.core.common.net.CommonNetOptManager;
import com.baidu.screenlock.core.common.util.AndroidPackageUtils;
import com.baidu.screenlock.core.lock.settings.NetSettingsConfig;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.nd.hilauncherdev.common.util.DeviceUtils;
import com.nd.hilauncherdev.common.util.StringUtil;
import com.nd.hilauncherdev.common.util.ThreadUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushManager {
    private static final String GET_ClientCfg_Url_FloatView = "http://push.example/commonuse/clientconfig.ashx?cname=LockCfgFloatView&ver=%s";   //配置接口地址
    /**
     * Fallback refresh interval of 1,800,000 ms, used when the cached RefreshTime is zero or
     * negative.
     */
    private static final long Visit_DelayTime = 30 * 60 * 1000; // 默认30分钟
    
    /**
     * These position codes equal the ids of PushParserType: LOCK_SCREEN 1, BANNER 2, LOADING 3,
     * LOCK_SCREEN_GUIDE 4.
     */
    public static final int PUSH_POSITION_LOCKVIEW = 1; 
    public static final int PUSH_POSITION_BANNER = 2; 
    public static final int PUSH_POSITION_LOADING = 3;
    public static final int PUSH_POSITION_GUIDE = 4;
    private final String TAG = PushManager.class.getSimpleName();
    
    private static String getJsonData_Test() {
        return "{\"Code\":0,\"Msg\":\"success\",\"Result\":{\"refreshTime\":7200,\"isShow\":1,\"Browser\":{\"version\":1,\"items\":[],\"notifyItems\":null,\"popupItems\":null},\"PushMsg\":{\"version\":13,\"items\":[],\"notifyItems\":[{\"id\":4132,\"content\":\"{\\\"PushPos\\\":\\\"lockScreen\\\",\\\"DisplayDate\\\":\\\"2015-09-01 00:00:00/2015-10-07 23:59:59\\\",\\\"Title\\\":\\\"\u5168\u573a1\u6298\\\",\\\"PushDesc\\\":\\\"\u56fd\u5e867\u5929\u4e0d\u505c\u6b47\\\",\\\"Content\\\":\\\"\u56fd\u5e867\u5929\u4e0d\u505c\u6b47\\\",\\\"Icon\\\":\\\"http://cdn.example/rbreszy/theme/app/activity/20150907_101336_589.jpg\\\",\\\"Type\\\":\\\"WebView\\\",\\\"PostUrl\\\":\\\"http://www.qq.com/\\\",\\\"PackageName\\\":\\\"com.nd.android.pandahome2\\\",\\\"ClassName\\\":\\\"com.nd.android.pandahome2.manage.shop.ThemeShopMainActivity\\\",\\\"VersionCode\\\":6100,\\\"DefaultType\\\":\\\"Apk\\\",\\\"DefaultPostUrl\\\":\\\"http://203.0.113.64/sqdd.myapp.com/myapp/qqteam/AndroidQQ/mobileqq_android.apk?mkey=56049298fc641ece&f=8b5d&p=.apk\\\",\\\"DefaultDownloadName\\\":\\\"\u817e\u8bafQQ\\\",\\\"DefaultDownloadIcon\\\":\\\"http://pic.baike.soso.com/p/20140311/20140311103215-1188336222.jpg\\\",\\\"DefaultPackageName\\\":\\\"com.tencent.mobileqq\\\",\\\"IsShow\\\":1}\"}],\"popupItems\":[],\"iconItems\":[]}}}";
    }
    
    /**
     * Returns immediately, because fetching, caching and parsing run on ThreadUtil's executor. The
     * callback is passed to the parser from that worker thread. With forceLoad true the cache
     * check is skipped and the network is always used.
     */
    public static void getPushData (Context context, PushParserType type, boolean forceLoad, GetPushDataCallback callback) {
        ThreadUtil.execute(new GetPushDataThread(context, type, forceLoad, callback));
    }
    
    /**
     * Turns one item's content string into a PushInfo. It returns null when content or typeKey is
     * null, when the JSON fails to parse, or when the trimmed PushPos differs from typeKey.
     * Missing string fields come back as empty strings and missing ints as 0, because the opt
     * accessors are used.
     */
    private static PushInfo getPushData (String content, String typeKey) {
        PushInfo pushInfo = null;
        if (content != null && typeKey != null) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                    //第一步判断类型
                if (jsonObject != null) {
                    pushInfo = new PushInfo();
                    String type = jsonObject.optString("PushPos");
                    // The position filter runs before any field is copied, so items meant for
                    // another screen are rejected early. For example, PushPos " abc " matches
                    // typeKey "abc" after trimming, while "ABC" does not.
                    if (type == null || !type.trim().equals(typeKey)) {
                        return null;
                    }
                    pushInfo.setPushPos(jsonObject.optString("PushPos"));
                    pushInfo.setTitle(jsonObject.optString("Title"));
                    pushInfo.setPushDesc(jsonObject.optString("PushDesc"));
                    pushInfo.setContent(jsonObject.optString("Content"));
                    pushInfo.setIcon(jsonObject.optString("Icon"));
                    pushInfo.setDisplayDate(jsonObject.optString("DisplayDate"));
                    pushInfo.setIsShow(jsonObject.optInt("IsShow"));
                    pushInfo.setType(jsonObject.optString("Type"));
                    pushInfo.setPostUrl(jsonObject.optString("PostUrl"));
                    pushInfo.setPackageName(jsonObject.optString("PackageName"));
                    pushInfo.setClassName(jsonObject.optString("ClassName"));
                    pushInfo.setDownloadName(jsonObject.optString("DownloadName"));
                    pushInfo.setDownloadIcon(jsonObject.optString("DownloadIcon"));
                    pushInfo.setThemeId(jsonObject.optString("ThemeId"));
                    pushInfo.setThemeType(jsonObject.optInt("ThemeType"));
                    pushInfo.setVersionCode(jsonObject.optInt("VersionCode"));
                    pushInfo.setDefaultType(jsonObject.optString("DefaultType"));
                    pushInfo.setDefaultPostUrl(jsonObject.optString("DefaultPostUrl"));
                    pushInfo.setDefaultPackageName(jsonObject.optString("DefaultPackageName"));
                    pushInfo.setDefaultClassName(jsonObject.optString("DefaultClassName"));
                    pushInfo.setDefaultDownloadName(jsonObject.optString("DefaultDownloadName"));
                    pushInfo.setDefaultDownloadIcon(jsonObject.optString("DefaultDownloadIcon"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return pushInfo;
    }

    /**
     * Scans the notify-item array in order and posts only the first item that passes every filter,
     * returning true; later items are never looked at. It returns false without calling the
     * callback when the parser is null, the array is empty, nothing qualifies or the JSON is
     * invalid. Invalid JSON includes the empty string that the cache holds after a failed fetch.
     */
    private static boolean parseArrayPushDataAndPost(Context context, String jsonData, BasePushParser parser, GetPushDataCallback callback) {
        if (parser != null) {
            JSONArray arrayObject;
            try {
                arrayObject = new JSONArray(jsonData);
                if (arrayObject == null || arrayObject.length() == 0) {
                    return false;
                } else {
                    // 一条一条解析
                    JSONObject jsonObject;
                    for (int i = 0; i < arrayObject.length(); i++) {
                        // getJSONObject throws on an element that is not an object, which ends the
                        // whole scan through the catch below and returns false.
                        jsonObject = arrayObject.getJSONObject(i);
                        if (jsonObject != null) {
                            int messageID = jsonObject.optInt("id");
                            // An item without an id gets 0 from optInt, so it is checked against
                            // the disabled list as "0".
                            if (!isPushIdDisable(context, "" + messageID)) {
                                PushInfo pushInfo = getPushData(jsonObject.optString("content"), parser.getTypeKey());
                                if (pushInfo != null) {
                                    pushInfo.setMessageID("" + messageID);
                                    // The concrete parser decides availability, and the date
                                    // window is checked only when that passes.
                                    if (parser.isAvailable(context, pushInfo) && !isOutOfDate(pushInfo)) {
                                        parser.parse(context, pushInfo, callback);
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
    
    /**
     * Public entry for array text the caller already has. NONE has no parser, so it returns false
     * here without scanning.
     */
    public static boolean parseArrayPushDataAndPost(Context context, String jsonData, PushParserType type, GetPushDataCallback callback) {
        if (type == null || type.getParser() == null)
            return false;
        return parseArrayPushDataAndPost(context, jsonData, type.getParser(), callback);
    }
    
    /**
     * Decides whether the cached data is stale. With RefreshTime 0 the 30-minute default applies:
     * a visit 40 minutes ago returns true and one 10 minutes ago returns false. A VisitTime at or
     * after the current clock also returns true, so a clock moved backwards forces a reload.
     */
    static boolean isTimeToGetData (LocalPushInfo localPushInfo) {
        if (localPushInfo == null) {
            return true;
        }
        long refreshTime = Visit_DelayTime;
        if (localPushInfo.getRefreshTime() > 0) {
            refreshTime = localPushInfo.getRefreshTime();
        }
        long currentTimeMillis = System.currentTimeMillis();
        if ((localPushInfo.getVisitTime() >= currentTimeMillis) 
                || (currentTimeMillis - localPushInfo.getVisitTime()) >= refreshTime) {
            return true;
        }
        
        return false;
    }
    
    /**
     * Handles a single content object rather than an array, synchronously on the caller's thread.
     * Unlike the array path, every failure calls callback.onResult with all-null values, so a
     * non-null callback always gets an answer.
     */
    public static boolean parsePushData_Loading (Context context, String content, PushParserType type, GetPushDataCallback callback) {
        if (context != null && content != null && callback != null && type != null && type.getParser() != null) {
            PushInfo pushInfo = getPushData(content, type.getParser().getTypeKey());
            if (pushInfo != null && type.getParser().isAvailable(context, pushInfo) && !isOutOfDate(pushInfo)) {
                type.getParser().parse(context, pushInfo, callback);
                return true;
            }
        }
        
        if (callback != null) {
            callback.onResult(context, null, null, null);
        }
        return false;
    }
    
    /**
     * DisplayDate holds "start/stop" in yyyy-MM-dd HH:mm:ss. A blank value means no limit, while
     * more than two parts or a date that cannot be parsed counts as out of date. "S/" splits into
     * one part, because String.split drops trailing empty strings, so only the start bound
     * applies. "/E" gives an empty start, so only the stop bound is checked.
     */
    private static boolean isOutOfDate (PushInfo pushInfo) {
        String dateString = pushInfo.getDisplayDate();
        if (dateString == null || dateString.trim().equals("")) {
            return false;
        }
        String[] date = dateString.split("/");
        if (date == null || (date.length != 2 && date.length != 1)) {
            return true;
        }
        
        String startDate = date[0];
        String stopDate = date.length < 2 ? null : date[1];
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date currentDate = new Date();
            Date startDateD = null, stopDateD = null;
            if (startDate != null && !startDate.equals("")) { 
                startDateD = dateFormat.parse(startDate);
            }
            
            if (stopDate != null && !stopDate.equals("")) {
                stopDateD = dateFormat.parse(stopDate);
            }
            
            // 判断是否过时
            if (startDateD != null && startDateD.compareTo(currentDate) > 0) {
                return true;
            }
            
            if (stopDateD != null && stopDateD.compareTo(currentDate) < 0) {
                return true;
            }
            return false;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Reads Result.refreshTime, given in seconds, and returns milliseconds, so 3600 becomes
     * 3,600,000. A missing Result makes getJSONObject throw, which is caught and yields 0.
     * isTimeToGetData then falls back to the 30-minute default.
     */
    static long getRefreshTime(String dataJson) {
        try {
            if (dataJson != null && !TextUtils.isEmpty(dataJson)) {
                JSONObject jsonObject = new JSONObject(dataJson);
                if (jsonObject == null) {
                    return 0;
                }
                if (jsonObject.getJSONObject("Result") != null) {
                    JSONObject result = jsonObject.getJSONObject("Result");
                    return result.optLong("refreshTime") * 1000;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Extracts Result.PushMsg.notifyItems as array text. It returns "" when Result has no PushMsg.
     * It returns null for null or empty input and for any parse failure, such as a missing Result
     * or a notifyItems value that is not an array.
     */
    static String parsePushJsonData(String jsonData) {
        try {
            if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
                JSONObject jsonObject = new JSONObject(jsonData);
                if (jsonObject.getJSONObject("Result") != null) {
                    JSONObject result = jsonObject.getJSONObject("Result");
                    if (result.has("PushMsg")) {
                        JSONArray pushMsg = result.getJSONObject("PushMsg").getJSONArray("notifyItems");
                        if (pushMsg != null) {
                            return pushMsg.toString();
                        }
                    }
                }
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Rebuilds the cache record that GetPushDataThread writes. Absent keys read as 0 or "", and
     * invalid JSON returns null, which makes the worker fetch again.
     */
    static LocalPushInfo parseLocalPushData (String localJsonData) {
        if (localJsonData != null) {
            try {
                JSONObject jsonObject = new JSONObject(localJsonData);
                if (jsonObject != null) {
                    LocalPushInfo localPushInfo = new LocalPushInfo();
                    localPushInfo.setVisitTime(jsonObject.optLong("VisitTime"));
                    localPushInfo.setPushData(jsonObject.optString("PushData"));
                    localPushInfo.setRefreshTime(jsonObject.optLong("RefreshTime"));
                    return localPushInfo;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        return null;
    }
    
    /**
     * Appends "id_<messageID>;" to a semicolon-separated list in settings. Disabling the same id
     * twice stores it twice, and the list only ever grows.
     */
    public static void disablePushId (Context context, PushInfo pushInfo) {
        if (pushInfo != null) {
            String id = "id_" + pushInfo.getMessageID();
            String disableStore = SettingsConfig.getInstance(context).getString("SETTINGS_DISABLE_PUSH_ID", "");
            disableStore += id + ";";
            SettingsConfig.getInstance(context).setString("SETTINGS_DISABLE_PUSH_ID", disableStore);
        }
    }
    
    /**
     * Matches by a substring search in that stored list; the empty default means no id is
     * disabled.
     */
    private static boolean isPushIdDisable (Context context, String messageId) {
        if (messageId != null) {
            String id = "id_" + messageId;
            String disableStore = SettingsConfig.getInstance(context).getString("SETTINGS_DISABLE_PUSH_ID", "");
            return disableStore.contains(id);
        }
        return false;
    }
    
    /**
     * Returns the first content that StringUtil.isAnyEmpty does not flag as empty, "" when no item
     * qualifies, and null for a null or empty array.
     */
    private static String parseNotifyItemMsg(JSONArray array) throws JSONException {
        if(array == null || array.length() == 0) return null;
        
        for(int i=0; i<array.length(); i++){
            JSONObject object = (JSONObject) array.get(i);
            int id  = object.optInt("id");
            String content = object.optString("content");
            if(!StringUtil.isAnyEmpty(content)) return content;
        }
        return "";
    }
    
    /**
     * True only when the package is installed with a version code of at least the item's
     * VersionCode. For example, installed 120 against a required 100 passes, while a package that
     * is not installed always returns false.
     */
    private static boolean isIntentNewest(Context context, PushInfo pushInfo){
        String packageName = pushInfo.getPackageName();
        if(AndroidPackageUtils.isPkgInstalled(context, packageName)){
            //应用已经安装
            //版本ID
            int versionCode = pushInfo.getVersionCode();
            int installCode = DeviceUtils.getVersionCode(context, packageName);
            if(installCode >= versionCode){
                return true;
            }
        }
        return false;
    }
    
    /**
     * A load that respects the cache and passes a null callback through to the parser.
     */
    public static void pushInfo(final Context context, PushParserType type) {
        PushManager.getPushData(context, type, false, null);
    }
    
    /**
     * Receives the chosen message, its icon and a PushCallback from the parser.
     * parsePushData_Loading calls it with all nulls to signal that there is no message.
     */
    public interface GetPushDataCallback {
        public void onResult (Context context, PushInfo pushInfo, Bitmap iconBitmap, BasePushParser.PushCallback pushCallback);
    }
    
    /**
     * Runnable that makes the cache-or-network decision and runs the parse for one request,
     * holding its Context for the whole run.
     */
    static class GetPushDataThread implements Runnable {
        private Context mContext;
        GetPushDataCallback mCallback;
        boolean mForceLoad;
        private BasePushParser mPushParser = null;
        
        public GetPushDataThread (Context context, PushParserType type, boolean forceLoad, GetPushDataCallback callback) {
            mContext = context;
            // NONE or null leaves the parser null. run then returns at once without touching the
            // cache or calling the callback.
            if (type != null && type != PushParserType.NONE) {
                mPushParser = type.getParser();
            }
            mCallback = callback;
            mForceLoad = forceLoad;
        }
        
        @Override
        public void run () {
            try {
                if (mPushParser == null) {
                    return;
                }
                boolean isNeedNet = true;
                String jsonData = null;
                // Without forceLoad, a non-blank cache whose refresh interval has not elapsed
                // supplies the data and the network is skipped.
                if (mForceLoad == false) {
                    // 判断是否不需要更新
                    String localStoreString = SettingsConfig.getInstance(mContext).getString("SETTINGS_PUSHINOF_STORE", "");
                    if (localStoreString != null && !localStoreString.trim().equals("")) {
                        LocalPushInfo localPushInfo = PushManager.parseLocalPushData(localStoreString);
                        if (localPushInfo != null && !PushManager.isTimeToGetData(localPushInfo)) {
                            // 不需要更新，取出旧数据
                            isNeedNet = false;
                            jsonData = localPushInfo.getPushData();
                        }
                    }
                }
                if (isNeedNet) {
                    NetSettingsConfig.getNetSettingConfig(mContext);
                    StringBuffer url = new StringBuffer();
                    url.append("http://push.example/android/getdata.aspx?action=2&pid=66");
                    CommonNetOptManager.addGlobalPushRequestValue(mContext, url);
                    String result = CommonNetOptManager.getURLContent(url.toString());
                    // 需要解析refreshTime
                    long refreshTime = PushManager.getRefreshTime(result);
                    jsonData = PushManager.parsePushJsonData(result);  //组装json数据
                    long visitTime = System.currentTimeMillis();
                    String storeData = jsonData;
                    // An empty result is cached with VisitTime 0. isTimeToGetData then sees an
                    // elapsed time far beyond any refresh interval, so the next call goes back to
                    // the network.
                    if (jsonData == null || StringUtil.isAnyEmpty(jsonData)) {   
                        visitTime = 0;
                        storeData = "";
                    }
                    
                    // The cache is rewritten on every network visit, including failed fetches, so
                    // a failure replaces older data.
                    JSONObject wrapJson = new JSONObject();
                    try {
                        wrapJson.put("PushData", storeData);
                        wrapJson.put("VisitTime", visitTime);
                        wrapJson.put("RefreshTime", refreshTime);
                        SettingsConfig.getInstance(mContext).setString("SETTINGS_PUSHINOF_STORE", wrapJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    
                }
                // A null here means the fetch or extraction failed. An empty string still reaches
                // the parse step, where new JSONArray rejects it and nothing is posted.
                if (jsonData != null) {
                    PushManager.parseArrayPushDataAndPost(mContext, jsonData, mPushParser, mCallback);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
    }
    
    /**
     * Each constant holds one parser instance created together with the enum, so every request of
     * a type shares that same parser object.
     */
    public enum PushParserType {
        LOCK_SCREEN(1, new LockScreenPushParser()),
        BANNER(2, new BannerPushParser()),
        LOADING(3, new LoadingPushParser()),
        LOCK_SCREEN_GUIDE(4, new LockScreenGuidePushParser()),
        NONE(-1, null);
        int mId;
        BasePushParser mParser;

        private PushParserType(int id, BasePushParser parser) {
            mId = id;
            mParser = parser;
        }
        
        public int getId () {
            return mId;
        }
        
        public BasePushParser getParser () {
            return mParser;
        }

        /**
         * Linear lookup by id. An unknown id such as 0 returns NONE, whose parser is null.
         */
        public static PushParserType fromId(int id) {
            for (PushParserType p : PushParserType.values()) {
                if (id == p.getId()) {
                    return p;
                }
            }
            return NONE;
        }
        
    }
    
}
