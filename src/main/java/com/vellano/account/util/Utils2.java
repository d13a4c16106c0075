/*
 * Static helpers for the account module: login values kept in the "loginprefs" shared preferences,
 * with in-memory caches for user id and token; checks for phone numbers, usernames and passwords;
 * bitmap scaling, compression and saving; device and screen queries; and a network check. Getters
 * that fail fall back to fixed defaults instead of throwing. The cached getters read storage only
 * until they hold a usable value.
 */
package com.vellano.account.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.baidu.android.bba.common.util.CommonParam;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Some utils functions
 *
 */
public class Utils2 {

    /**
     * Cache for getUserId. Any value that is not positive counts as unset, so storage is read
     * again until a positive id is loaded or set.
     */
    private static long cachedUserId = -1;
    private static long cachedUser91Id = -1;
    /**
     * Cache for getToken. Null means unread, so a token that is missing from storage is looked up
     * again on every call.
     */
    private static String cachedToken = null;

    /**
     * Compress bitmap, lowering quality until its size is at most maxBytes
     *
     * @param bitmap
     * @param maxBytes
     * @param format "png" for PNG, otherwise JPEG
     * @return
     */
    public static byte[] compressBitmap(
            Bitmap bitmap, int maxBytes, String format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int qua = 100;
        if("png".equals(format)){
            bitmap.compress(Bitmap.CompressFormat.PNG, qua, out);
        }else{
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }

        // Each retry clears the buffer and compresses again at 10 less quality, with at most ten
        // retries. The loop ends at quality 0, and that attempt is returned even if it is still
        // over maxBytes. Example with maxBytes 15000: 30000 bytes at 100, 20000 at 90 and 12000 at
        // 80 stops at quality 80.
        while (out.toByteArray().length > maxBytes && qua > 0) {
            qua -= 10;
            out.reset();
            if("png".equals(format)){
                bitmap.compress(Bitmap.CompressFormat.PNG, qua, out);
            }else{
                bitmap.compress(Bitmap.CompressFormat.JPEG, qua, out);
            }
        }

        return out.toByteArray();
    }

    // API 14 及以上通过反射调用 setLayerType(LAYER_TYPE_SOFTWARE, null)
    public static void enableHardwareLayer(View view) {
        // Because setLayerType is looked up by reflection, below API 14 it is never touched. Any
        // failure is only printed, and the view is left unchanged.
        try {
            if (Build.VERSION.SDK_INT >= 14 && view != null) { // ICE_CREAM_SANDWICH
                Method setLayerType = view.getClass().getMethod("setLayerType",
                        new Class[] { Integer.TYPE, Paint.class });
                setLayerType.invoke(view, new Object[] { 1, null });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static long getUserId(Context context) {
        // A positive cached id is returned directly. Otherwise "login_user_id" is read, with 0
        // when absent, and cached, so a missing id is read again on the next call.
        if (cachedUserId > 0) {
            return cachedUserId;
        } else {
            cachedUserId = context
                    .getSharedPreferences("loginprefs", Context.MODE_MULTI_PROCESS)
                    .getLong("login_user_id", 0);
            return cachedUserId;
        }
    }

    /**
     * Persists with a blocking commit, then updates the cache, so getUserId returns the new id
     * without touching storage as long as it is positive.
     */
    public static void setUserId(Context context, long userId) {
        context
                .getSharedPreferences("loginprefs", Context.MODE_MULTI_PROCESS)
                .edit().putLong("login_user_id", userId).commit();
        cachedUserId = userId;
    }

    public static void setUser91Id(Context context, long user91Id) {
        context
                .getSharedPreferences("loginprefs", Context.MODE_MULTI_PROCESS)
                .edit().putLong("login_user_91id", user91Id).commit();
        cachedUser91Id = user91Id;
    }

    /**
     * The token goes to the same "loginprefs" file, opened with MODE_PRIVATE rather than the
     * multi-process mode used for the ids. Setting null here makes getToken read storage again.
     */
    public static void setToken(Context context, String token) {
        context
                .getSharedPreferences("loginprefs", Context.MODE_PRIVATE)
                .edit().putString("login_auto_login_token", token).commit();
        cachedToken = token;
    }

    public static void setPhoneNumber(Context context, String phone) {
        context
                .getSharedPreferences("loginprefs", Context.MODE_PRIVATE)
                .edit().putString("login_phone_number", phone).commit();
    }

    public static String getToken(Context context) {
        // A non-null cached token wins. Otherwise the stored token, or null, is read and cached.
        if (cachedToken != null) {
            return cachedToken;
        } else {
            cachedToken = context
                    .getSharedPreferences("loginprefs", Context.MODE_PRIVATE)
                    .getString("login_auto_login_token", null);
            return cachedToken;
        }
    }


    /**
     * Judge whether a number
     *
     * @param phone
     * @return
     */

    public static boolean isPhoneNumber(String phone) {
        // Null, or fewer than 11 characters, fails before any regex runs. The anchored pattern
        // then requires every character to be a digit: "12345678901" passes and "1234567890a"
        // fails. There is no upper length limit.
        if (phone != null && phone.length() >= 11) {
            Pattern pattern = Pattern.compile("^[0-9]*$");
            Matcher matcher = pattern.matcher(phone);
            return matcher.find();
        } else {
            return false;
        }
    }

    /**
     * Judge username is 6-18 digits, letters, underscores or dots
     *
     * @return
     */
    public static boolean isValidUsername(String username) {
        // Length must be 6 to 18 inclusive, and the anchored class rejects every other character:
        // "user_1.x" passes, and "user-1" fails on the hyphen.
        if (username != null && username.length() >= 6
                && username.length() <= 18) {
            Pattern pattern = Pattern.compile("^[0-9A-Za-z_.]*$");
            Matcher matcher = pattern.matcher(username);
            return matcher.find();
        } else {
            return false;
        }
    }

    /**
     * Picks a Chinese message by testing these rules in order: null or empty, shorter than 6,
     * longer than 18.
     */
    public static String validatePassword(String password) {
        String msg;
        if (password == null || password.length() == 0) {
            msg = "密码不能为空";
        } else if (password.length() < 6) {
            msg = "密码至少要6位";
        } else if (password.length() > 18) {
            msg = "密码不能超过18位";
        } else  {
            msg = "密码只能包含数字、字母、下划线、小数点";
        }
        return msg;
    }

    public static void setLoginByPhone(Context context, boolean phone) {
        context
                .getSharedPreferences("loginprefs", Context.MODE_PRIVATE)
                .edit().putBoolean("login_by_phone", phone).commit();
    }

    /**
     * Paired with getPhonePassword through the key "login_phone_number_password". Neither is
     * cached, so every call reads or writes storage.
     */
    public static void setPhonePassword(Context context, String pwd) {
        context
                .getSharedPreferences("loginprefs", Context.MODE_PRIVATE)
                .edit().putString("login_phone_number_password", pwd)
                .commit();
    }

    public static String getPhonePassword(Context context) {
        return context
                .getSharedPreferences("loginprefs", Context.MODE_PRIVATE)
                .getString("login_phone_number_password", null);
    }

    /**
     * Returns null when setPhoneNumber has never stored a value.
     */
    public static String getPhoneNumber(Context context) {
        return context
                .getSharedPreferences("loginprefs", Context.MODE_PRIVATE)
                .getString("login_phone_number", null);
    }

    /**
     * Picks length characters uniformly from the 64-symbol alphabet below, using a fresh Random on
     * each call. A length of zero or less gives an empty string.
     */
    public static String randomString(int length) {
        String s = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789._";
        Random r = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; ++i) {
            sb.append(s.charAt(r.nextInt(s.length())));
        }
        return sb.toString();
    }

    /**
     * Zoom bitmap to w * h
     *
     * @param bitmap
     * @param w
     * @param h
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
        if (bitmap == null) {
            return null;
        }

        final int picw, pich;
        picw = bitmap.getWidth();
        pich = bitmap.getHeight();

        // The factors are computed per axis, so the aspect ratio is not kept. Scaling 400x300 to
        // 200x200 gives sx 0.5 and sy about 0.667, and the filter flag smooths the result.
        if (picw != w || pich != h) {
            Bitmap newbitmap = null;
            float sx = ((float) w / picw);
            float sy = ((float) h / pich);

            // 得到图片的宽，高
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // 取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            matrix.postScale(sx, sy);
            // 得到新的图片
            newbitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    width, height, matrix, true);
            return newbitmap;

        } else {
            // A bitmap already at the target size is returned as the same instance, not a copy.
            return bitmap;
        }
    }

    public static boolean saveBitmap(String path, String name, Bitmap bmp) {
        boolean ret = false;
        try {
            // Only bitmaps wider than 200 pixels are resized, and then to exactly 200x200 whatever
            // their height. A null bitmap throws here, and the method returns false.
            if (bmp.getWidth() > 200)
                bmp = Utils2.scaleBitmap(bmp, 200, 200);
            File file1 = new File(path);
            // The directory is created when missing. If it neither exists nor can be made, nothing
            // is written and false is returned.
            if (file1.exists() || file1.mkdirs()) {
                if (name == null || name.trim().length() == 0) {
                    // A null or blank name becomes the current millisecond time plus ".jpg", so
                    // two saves within the same millisecond write to the same file.
                    name = System.currentTimeMillis() + ".jpg";
                }
                File file2 = new File(path, name);
                FileOutputStream out = new FileOutputStream(file2);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True only when the JPEG was written, flushed and closed without an exception.
        return ret;
    }

    /**
     * Returns the telephony device id, or "91" when the context is null, the id is null or empty,
     * or the lookup throws, for instance from a SecurityException without phone-state permission.
     */
    public static String getDeviceId2(Context context) {
        String deviceId = "91";
        if (context == null) {
            return deviceId;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
            if (deviceId == null || "".equals(deviceId)) {
                deviceId = "91";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return deviceId;
    }

    /**
     * Uses the same "91" fallback rules as getDeviceId2, applied to the subscriber id.
     */
    public static String getSubscriberId2(Context context) {
        String subscriberId = "91";
        if (context == null) {
            return subscriberId;
        }
        try {

            TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            subscriberId = tm.getSubscriberId();
            if (subscriberId == null || "".equals(subscriberId)) {
                subscriberId = "91";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return subscriberId;
    }

    /**
     * Delegates to CommonParam.getCUID. An exception is printed and yields an empty string.
     */
    public static String getCuid(Context context) {
        String cuid = "";
        try {
            cuid = CommonParam.getCUID(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cuid;
    }

    /**
     * Returns this package's versionName, or an empty string when the lookup throws.
     */
    public static String getAppVersion(Context context) {

        String version = "";
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            version = pkgInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }


    /**
     * @return { 短边, 长边 }, defaults to { 720, 1280 }
     */
    public static int[] getScreenSize(Context context) {
        // width , height
        int[] wh = new int[] { 720, 1280 };

        // A null context, or any failure below, keeps the default {720, 1280}.
        if (context == null)
            return wh;
        try {
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // The smaller dimension always goes first, so a 1920x1080 landscape display gives
            // {1080, 1920}, the same as in portrait.
            boolean h_or_w = display.getWidth() < display.getHeight(); // 竖屏
            int w = h_or_w ? display.getWidth() : display.getHeight();
            int h = h_or_w ? display.getHeight() : display.getWidth();
            wh = new int[] { w, h };
        } catch (Exception e) {
            e.printStackTrace();
        }

        return wh;
    }

    /**
     * Tests the short side, so orientation has no effect. A null context falls back to 720 and
     * gives false. Example: a 480x800 screen is small, and a 540x960 screen is not.
     */
    public static boolean isSmallScreen(Context context) {
        return getScreenSize(context)[0] <= 480;
    }


    /**
     * Synchronized on the Utils2 class. It is true only when an active network exists and reports
     * itself both available and connected. A null context or a missing ConnectivityManager gives
     * false.
     */
    public synchronized static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }

        ConnectivityManager conn = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn == null) {
            return false;
        }

        NetworkInfo network = conn.getActiveNetworkInfo();
        if (network != null && network.isAvailable() && network.isConnected()) {
            return true;
        }

        return false;
    }

}
