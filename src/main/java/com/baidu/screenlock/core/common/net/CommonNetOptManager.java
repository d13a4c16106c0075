/*
 * Builds the query parameters and signed header maps that this app's HTTP requests carry, and adds
 * small helpers for URLs, downloads and encoding. The three header builders fill the shared static
 * device fields (DivideVersion, SupPhone, SupFirm, IMEI, IMSI, CUID) the first time each is null
 * and reuse them on later calls. Each header builder then joins the header values with the
 * caller's interval text and a key, and stores the digest under "Sign". The URL builders put the
 * same kind of device data into a query string through appendAttrValue, which never overwrites a
 * name already present. sendCrashReportToServer chains them: it builds a JSON body, signs headers
 * over that body and posts both through ThemeHttpCommon.
 */
package com.baidu.screenlock.core.common.net;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.baidu.screenlock.core.common.constants.CommonConstants;
import com.baidu.screenlock.core.common.util.DigestUtils;
import com.baidu.screenlock.core.personal.LockLoginManager;
import com.baidu.screenlock.core.theme.util.ThemeLibUtil;
import com.nd.analytics.NdAnalytics;
import com.nd.hilauncherdev.common.util.DeviceUtils;
import com.nd.hilauncherdev.common.util.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

/**
 * Every member is static, so all state lives in the shared static fields and is seen by every
 * caller in the process.
 */
public class CommonNetOptManager {

    public static final String RESULT_CODE = "ResultCode";

    public static final String RESULT_MESSAGE = "ResultMessage";

    public static final int RETRY_SLEEP_TIME = 2000;

    public static final String TAG = "NetOptCommonApi";

    /**
     * getURLContent uses this as its connect timeout; downloadImageByURL sets the same 10 seconds
     * as a literal.
     */
    public static final int CONNECTION_TIMEOUT = 10000;// 连接时限为10秒

    public static final int SOCKET_TIME_OUT = 10 * 1000;

    public static final String CHARSET_UTF_8 = "UTF-8";

    public static final String POST = "POST";

    public static final String GET = "GET";

    private static final String GET_ClientCfg_Url_FloatView = "http://api.example/commonuse/clientconfig.ashx?cname=LockCfgFloatView&ver=%s";

    // 是否wifi默认下载安装专用的Launcher
    public static boolean IS_WIFI_AUTODOWN_LAUNCHER = false;

    // 请求key
    public static final String REQUEST_KEY = "YOUR_REQUEST_KEY";

    public static final String THEME_GET_DATA_LIST = "android/getdata.aspx";

    public static final int MAX_REQUEST_RETRY_COUNTS = 1;

    public static final int CONNECTION_TIME_OUT = 10 * 1000;

    public static final int RID_LOCK = 80001;

    public static final int RID_LIVEWALLPAPER = 5;// 资源id.

    /**
     * Appended as the placeid query value only by addGlobalRequestValue(Context, StringBuffer).
     */
    public static int placeid = 919115;

    // 协议版本号
    public final static String ProtocolVersion = utf8URLencode("1.0");

    public static int BUFFER_SIZE = 2048;

    public final static String PARM_ACTION = "action";

    public final static String PARM_ACTION_APPPLUG_VALUE = "4";

    public final static String MT = "4";

    /**
     * getPID chooses among PID, PID_THEME and PID_LIVEWALLPAPER by package name; PID_THEME is
     * public and writable, and sendCrashReportToServer changes it briefly.
     */
    private static String PID = "6";

    public static String PID_THEME = "6";

    private static String PID_LIVEWALLPAPER = "126";

    /**
     * Lazy caches filled by the header builders. Once a field is non-null it is never recomputed.
     * All but CUID are stored URL-encoded, while CUID keeps its raw value.
     */
    public static String DivideVersion = null;

    public static String SupPhone = null;

    public static String SupFirm = null;

    public static String IMEI = null;

    public static String IMSI = null;

    public static String CUID = null;

    public static String LAUNCHER_DOWN_URL = "http://res.example/ops/launcher.apk";

    public static final String BODY_ENCRYPT_TYPE = "BodyEncryptType";

    /**
     * Appends device parameters to a query string, like addGlobalRequestValue(Context,
     * StringBuffer) but without Pid and placeid. A null url or context leaves the buffer
     * unchanged.
     */
    public static void addGlobalPushRequestValue(Context context, StringBuffer url) {

        if (url == null || context == null) {
            return;
        }
        // A missing IMSI or IMEI is replaced with the fixed text "91", so the parameter is still
        // sent.
        String imsi = DeviceUtils.getIMSI(context);
        if (imsi == null) {
            imsi = "91";
        }
        String imei = DeviceUtils.getIMEI(context);
        if (imei == null) {
            imei = "91";
        }

        // Values are appended as given, without encoding, and names the caller already put in the
        // URL keep their values.
        appendAttrValue(url, "mt", MT);
        appendAttrValue(url, "tfv", "" + 40000);
        appendAttrValue(url, "imei", imei);
        appendAttrValue(url, "imsi", imsi);
        appendAttrValue(url, "DivideVersion",
                DeviceUtils.getVersionName(context, context.getPackageName()));
        appendAttrValue(url, "supfirm", DeviceUtils.getFirmwareVersion());
        appendAttrValue(url, "nt", DeviceUtils.getNetworkType(context));
    }

    /**
     * Fills headers like addGlobalRequestValue(HashMap, Context, String, String). The differences
     * are a real session id, a hard-coded protocol "3.0" and a separate signing key. Any exception
     * is printed and swallowed, so the map may be left partly filled.
     */
    public static void addGlobalRequestIntegralValue(HashMap headers,
            Context context, String interval, String id) {
        // sign =MD5(PID+MT+DivideVersion+SupPhone+SupFirm+IMEI+IMSI+SessionId
        // +CUID+ProtocolVersion+params+Key)
        if (headers == null) {
            return;
        }

        try {
            if (interval == null) {
                interval = "";
            }
            if (DivideVersion == null) {
                DivideVersion = ThemeHttpCommon.utf8URLencode(ThemeLibUtil
                        .getDivideVersion(context));
            }

            if (SupPhone == null) {
                SupPhone = ThemeHttpCommon.utf8URLencode(Build.MODEL);
            }

            if (SupFirm == null) {
                SupFirm = ThemeHttpCommon.utf8URLencode(Build.VERSION.RELEASE);
            }

            if (IMEI == null) {
                IMEI = ThemeHttpCommon.utf8URLencode(ThemeLibUtil.getIMEI(context));
            }

            if (IMSI == null) {
                IMSI = ThemeHttpCommon.utf8URLencode(ThemeLibUtil.getIMSI(context));
            }

            if (CUID == null) {
                CUID = NdAnalytics.getCUID(context);
            }

            // String concatenation turns the returned value into text, so a null reference becomes
            // the text "null" in both the header and the signed string.
            String SessionId = LockLoginManager.getSessionId() + "";

            headers.put("PID", id);
            headers.put("MT", MT);
            headers.put("DivideVersion", DivideVersion);
            headers.put("SupPhone", SupPhone);
            headers.put("SupFirm", SupFirm);
            headers.put("IMEI", IMEI);
            headers.put("IMSI", IMSI);
            headers.put("SessionId", SessionId);
            headers.put("CUID", CUID + "");
            headers.put("ProtocolVersion", "3.0");

            // The signed string is the header values in this exact order, then interval, then the
            // key. With id "6" and MT "4" it starts "64". Changing any header value or the order
            // changes the digest.
            String sourceStr = id + MT + DivideVersion + SupPhone + SupFirm
                    + IMEI + IMSI + SessionId + CUID + "3.0"
                    + interval + "YOUR_INTEGRAL_REQUEST_KEY";
            String signStr = DigestUtils.md5Hex(sourceStr);
            Log.e("DemoActivity", signStr);
            headers.put("Sign", signStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the standard device parameters, plus Pid from getPID and placeid, to a query string.
     * Parameters already present in url are left as they are.
     */
    public static void addGlobalRequestValue(Context context, StringBuffer url) {
        if (url == null || context == null) {
            return;
        }
        String imsi = DeviceUtils.getIMSI(context);
        if (imsi == null) {
            imsi = "91";
        }
        String imei = DeviceUtils.getIMEI(context);
        if (imei == null) {
            imei = "91";
        }

        appendAttrValue(url, "mt", MT);
        appendAttrValue(url, "tfv", "" + 40000);
        appendAttrValue(url, "imei", imei);
        appendAttrValue(url, "imsi", imsi);
        appendAttrValue(url, "Pid", getPID(context));
        appendAttrValue(url, "DivideVersion",
                DeviceUtils.getVersionName(context, context.getPackageName()));
        appendAttrValue(url, "supfirm", DeviceUtils.getFirmwareVersion());
        appendAttrValue(url, "nt", DeviceUtils.getNetworkType(context));
        appendAttrValue(url, "placeid", "" + placeid);
    }

    /**
     * Uses the package-based PID from getPID as the signed id.
     */
    public static void addGlobalRequestValue(HashMap headers,
            Context context, String interval) {
        addGlobalRequestValue(headers, context, interval, getPID(context));
    }

    /**
     * 为crash report请求参数提供数据
     */
    public static void addGlobalRequestValueForCrashReport(HashMap headers,
            Context context, String interval) {
        // sign =MD5(PID+MT+DivideVersion+SupPhone+SupFirm+IMEI+IMSI+SessionId
        // +CUID+ProtocolVersion+params+Key)
        if (headers == null) {
            return;
        }

        // Differs from the general builder in three ways. DivideVersion is recomputed on every
        // call from DeviceUtils, without URL-encoding, rather than read from the cache. SessionId
        // is always empty. PID comes from getPID at call time, so it sees any temporary change to
        // PID_THEME.
        try {
            if (interval == null) {
                interval = "";
            }

            if (SupPhone == null) {
                SupPhone = ThemeHttpCommon.utf8URLencode(Build.MODEL);
            }

            if (SupFirm == null) {
                SupFirm = ThemeHttpCommon.utf8URLencode(Build.VERSION.RELEASE);
            }

            if (IMEI == null) {
                IMEI = ThemeHttpCommon.utf8URLencode(ThemeLibUtil.getIMEI(context));
            }

            if (IMSI == null) {
                IMSI = ThemeHttpCommon.utf8URLencode(ThemeLibUtil.getIMSI(context));
            }

            if (CUID == null) {
                CUID = NdAnalytics.getCUID(context);
            }

            // Adding "" turns the result into text, so this never leaves a null in the map.
            String devideVersion = DeviceUtils.getDivideVersion(context) + "";
            String SessionId = "";

            // getPID is called here and again for the signed string. Both calls read the same
            // PID_THEME value within one call, so header and signature agree.
            headers.put("PID", getPID(context));
            headers.put("MT", MT);
            headers.put("DivideVersion", devideVersion);
            headers.put("SupPhone", SupPhone);
            headers.put("SupFirm", SupFirm);
            headers.put("IMEI", IMEI);
            headers.put("IMSI", IMSI);
            headers.put("SessionId", SessionId);
            headers.put("CUID", CUID + "");
            headers.put("ProtocolVersion", ProtocolVersion);

            String sourceStr = getPID(context) + MT + devideVersion + SupPhone
                    + SupFirm + IMEI + IMSI + SessionId + CUID
                    + ProtocolVersion + interval + REQUEST_KEY;
            String signStr = DigestUtils.md5Hex(sourceStr);
            headers.put("Sign", signStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The general signer. The caller chooses the PID, SessionId is always empty and
     * ProtocolVersion is the static value, which is "1.0" because utf8URLencode keeps every
     * character at or below 255 unchanged.
     */
    public static void addGlobalRequestValue(HashMap headers,
            Context context, String interval, String id) {
        // sign =MD5(PID+MT+DivideVersion+SupPhone+SupFirm+IMEI+IMSI+SessionId
        // +CUID+ProtocolVersion+params+Key)
        if (headers == null) {
            return;
        }

        try {
            if (interval == null) {
                interval = "";
            }

            if (DivideVersion == null) {
                DivideVersion = ThemeHttpCommon.utf8URLencode(ThemeLibUtil
                        .getDivideVersion(context));
            }

            if (SupPhone == null) {
                SupPhone = ThemeHttpCommon.utf8URLencode(Build.MODEL);
            }

            if (SupFirm == null) {
                SupFirm = ThemeHttpCommon.utf8URLencode(Build.VERSION.RELEASE);
            }

            if (IMEI == null) {
                IMEI = ThemeHttpCommon.utf8URLencode(ThemeLibUtil.getIMEI(context));
            }

            if (IMSI == null) {
                IMSI = ThemeHttpCommon.utf8URLencode(ThemeLibUtil.getIMSI(context));
            }

            if (CUID == null) {
                CUID = NdAnalytics.getCUID(context);
            }

            String SessionId = "";

            headers.put("PID", id);
            headers.put("MT", MT);
            headers.put("DivideVersion", DivideVersion);
            headers.put("SupPhone", SupPhone);
            headers.put("SupFirm", SupFirm);
            headers.put("IMEI", IMEI);
            headers.put("IMSI", IMSI);
            headers.put("SessionId", SessionId);
            headers.put("CUID", CUID + "");
            headers.put("ProtocolVersion", ProtocolVersion);

            String sourceStr = id + MT + DivideVersion + SupPhone + SupFirm
                    + IMEI + IMSI + SessionId + CUID + ProtocolVersion
                    + interval + REQUEST_KEY;
            String signStr = DigestUtils.md5Hex(sourceStr);
            headers.put("Sign", signStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // url拼接.
    public static void appendAttrValue(StringBuffer url, String attrName,
            String... attrValues) {
        if (url.indexOf("?" + attrName + "=") != -1
                || url.indexOf("&" + attrName + "=") != -1) {
            return;
        }
        for (String attrValue : attrValues) {
            // Checked on every pass: after the first pair creates the "?", every later pair starts
            // with "&".
            if (url.indexOf("?") == -1) {
                url.append("?");
            } else {
                url.append("&");
            }
            url.append(attrName);
            url.append("=");
            url.append(attrValue);
        }

    }

    /**
     * Only adds the fixed API base in front of path.
     */
    public static String checkValidUrlForTheme(String path) {
        return "http://api.example/" + path;
    }

    /**
     * path is the target file, not a directory. If it already exists, the method returns true
     * without any network access. Otherwise it streams the response into it. On any exception the
     * partly written file is deleted and the method returns false.
     */
    public static boolean downloadImageByURL(String uri, String path) {
        InputStream inStream = null;
        OutputStream outStream = null;
        File parent = null;
        try {

            parent = new File(path);
            if (!parent.exists()) {
                URL url = new URL(uri);
                URLConnection conn = url.openConnection();
                conn.setConnectTimeout(10000);
                conn.setRequestProperty("User-Agent",
                        "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
                inStream = conn.getInputStream();
                // Wraps the body in a gzip decoder only when the server reports gzip
                // Content-Encoding.
                if (conn.getContentEncoding() != null
                        && conn.getContentEncoding().equalsIgnoreCase("gzip")) {
                    // gzip解压缩
                    inStream = new GZIPInputStream(conn.getInputStream());
                }
                // open the output stream
                byte[] buf = new byte[1024];
                outStream = new FileOutputStream(parent);

                int length = -1;
                while ((length = inStream.read(buf)) != -1) {
                    outStream.write(buf, 0, length);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (parent != null && parent.exists()) {
                FileUtil.deleteFile(parent.getAbsolutePath());
            }
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (outStream != null) {
                    outStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * URLEncoder writes spaces as "+", so they are changed to "%20": "a b" becomes "a%20b". Adding
     * "" turns null into the text "null" before encoding. An encoding failure returns "".
     */
    public static String encodeAttrValue(String s) {
        String ret = "";
        try {
            ret = URLEncoder.encode(s + "", "UTF-8").replaceAll("\\+", "%20");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns data unchanged; sendCrashReportToServer sends the crash body through it before
     * signing and posting.
     */
    public static String encodePostData(String data) {
        return data;
    }

    /**
     * Returns "" for null or empty input, otherwise the text of CommonConstants.calculateMd5 for
     * the string.
     */
    private static String getMd5FileName(String md5String) {
        String fileName = "";
        if ((md5String != null) && (!"".equals(md5String))) {
            fileName = CommonConstants.calculateMd5(md5String) + "";

        }
        return fileName;
    }

    public static String getOtherActionUrl(int actionID) {
        return "http://api.example/"
                + "action.ashx/otheraction/"
                + actionID;
    }

    /**
     * The theme package gets PID_THEME, the live-wallpaper package gets "126", and every other
     * package, or a null package name, gets PID. PID and PID_THEME both start as "6", so the
     * result only differs for the theme package while PID_THEME has been changed.
     */
    public static String getPID(Context context) {
        String packageName = context.getPackageName();
        if (packageName == null) {
            return PID;
        }
        if ("cn.com.nd.s".equals(packageName)) {
            return PID_THEME;
        }

        else if ("cn.com.nd.s.single.lock.livewallpaper".equals(packageName)) {
            return PID_LIVEWALLPAPER;
        }
        return PID;
    }

    public static String getThemeActionUrl(int actionID) {
        return "http://api.example/"
                + "action.ashx/ThemeAction/"
                + actionID;
    }

    public static String getURLContent(String url) {
        return getURLContent(url, "utf-8");
    }

    /**
     * Reads the whole response as text in charsetName. readLine drops line breaks, so a body with
     * lines "a" and "b" comes back as "ab". Any failure is logged with the URL and returns null.
     * Only a connect timeout is set; reads have none.
     */
    public static String getURLContent(String url, String charsetName) {
        InputStream is = null;
        try {
            URL urlNet = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) urlNet.openConnection();
            conn.setConnectTimeout(CONNECTION_TIMEOUT);
            is = conn.getInputStream();
            BufferedReader bufReader = new BufferedReader(new InputStreamReader(is, charsetName));

            StringBuffer buffer = new StringBuffer();
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                buffer.append(line);
            }
            bufReader.close();

            return buffer.toString();

        } catch (Exception e) {
            Log.d(TAG, "getURLContent:" + url);
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Builds the JSON error report, signs headers over the exact body text, and posts body and
     * headers together.
     */
    public static void sendCrashReportToServer(Context context, String errMsg, String deviceConfig) {
        String infos = "";

        JSONObject object = new JSONObject();

        try {

            object.put("errortype", 0);

            object.put("errorsource", "lock");

            // The message and device configuration are separated by three newlines inside one
            // field.
            object.put("errorinfo", errMsg + "\n\n\n" + deviceConfig);

            object.put("Interfacecode", "4");

            infos = object.toString();
            // If building the JSON throws, infos is still "", so an empty body is signed and
            // posted.
            infos = encodePostData(infos);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "http://api.example/action.ashx/commonaction/4";

        // Makes getPID return "66" for the theme package while the crash headers are built. It is
        // then set back to "6" before posting, so only the PID and Sign headers carry the changed
        // value.
        PID_THEME = "66";
        HashMap header = new HashMap();
        addGlobalRequestValueForCrashReport(header, context.getApplicationContext(), infos);
        PID_THEME = "6";
        // Uses the same text as the signed interval and as the post body, which keeps the Sign
        // header matching what is sent.
        new ThemeHttpCommon(url).getResponseAsCsResultPost(header, infos);

    }

    /**
     * A null url is treated as "", which gives an empty file name and returns baseFolder alone.
     * The name is joined without a separator, so baseFolder needs its own trailing one.
     */
    public static String url2path(String url, String baseFolder) {
        String urlString = "";
        if (url != null)
            urlString = url;
        String md5String = getMd5FileName(urlString);
        return baseFolder + md5String;
    }

    /**
     * Characters 0 to 255, including spaces and "&", are copied as they are. Every other character
     * is written as its UTF-8 bytes in %XX form, so "中" becomes "%E4%B8%AD". Characters above 255
     * only produce bytes of 0x80 or more, so each hex pair always has two digits.
     */
    public static String utf8URLencode(String text) {
        StringBuffer result = new StringBuffer();
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                char ch = text.charAt(i);// 一个汉字
                if (ch >= 0 && ch <= 255) {
                    result.append(ch);
                } else {
                    // Starts empty, so a character whose encoding fails adds nothing to the
                    // result.
                    byte[] b = new byte[0];
                    try {
                        b = Character.toString(ch).getBytes("UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    for (int j = 0; j < b.length; j++) {
                        int k = b[j];
                        // Java bytes are signed, so adding 256 maps -28 to 228, which prints as
                        // "E4" instead of a negative hex value.
                        if (k < 0)
                            k += 256;// 一个字节
                        result.append("%" + Integer.toHexString(k).toUpperCase());
                    }
                }
            }
        }
        return result.toString();
    }

}
