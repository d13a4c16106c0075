/*
 * Wraps the private SharedPreferences file named by PREF_NAME, which holds the lock-screen
 * settings keyed by the string constants. saveKey, saveBooleanKey and removeKey only stage changes
 * on the shared editor, and nothing is stored until commit() runs. Reads go to mSettings, which
 * does not see staged changes. Flags appear in two forms: strings "1"/"0" read by loadBoolean,
 * loadDefaultTrue and loadDefaultFalse, and real booleans read by loadBooleanKey. One instance is
 * built on the first GetInstance call and reused.
 */
package com.baidu.screenlock.core.lock.lockcore.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class ConfigHelper {
    public static final boolean DEBUG = false;
    public static final String KEY_ENABLE_CHANGING_SKIN = "key_enable_changing_skin";
    public static final String KEY_ENABLE_FORCE_UNLOCK = "key_enable_force_unlock";
    public static final String KEY_ENABLE_NO_OFF_HOME = "key_enable_no_off_home";
    public static final String KEY_ENABLE_PUSH_WALLPAPER = "key_enable_push_wallpaper";
    private static final String TAG = "ConfigHelper";
    public static final String UPDATE_FLAG_362 = "update_flag_362";
    public static String PREF_NAME = "Config";
    private static ConfigHelper mInstance = null;
    public static int LOCK_SCREEN_TYPE_FOUR_DIRECTION = 0;
    public static int LOCK_SCREEN_TYPE_LINE_CHOOSER = 1;
    public static int LOCK_SCREEN_TYPE_FOUR_DIRECTION_WITH_BG = 2;
    public static int LOCK_SCREEN_TYPE_DRAG_UP_DOWN = 3;
    public static int LOCK_SCREEN_TYPE_FLEX_LINE = 4;
    public static int LOCK_SCREEN_TYPE_HORIZONTAL_DIRECTION = 5;
    public static int LOCK_SCREEN_TYPE_THREE_DOWN = 6;
    public static int LOCK_SCREEN_TYPE_LEFT_PULL = 7;
    public static int LOCK_SCREEN_TYPE_IPHONE = 8;
    public static int LOCK_SCREEN_TYPE_TWO_DOWN = 9;
    public static int LOCK_SCREEN_TYPE_WP = 10;
    public static int LOCK_SCREEN_TYPE_THREE_SECTION = 11;
    public static String KEY_LOCK_SCREEN_TYPE = "lock_screen_type";
    public static String KEY_ENABLE_LOCK_SCREEN = "lock_screen_enable";
    public static String KEY_ENABLE_LOCK_SCREEN_TYPE = "lock_screen_type_enable";
    public static String KEY_ENABLE_SENSOR_CONTROL = "lock_screen_sensor_control_enable";
    public static String KEY_ENABLE_VOLUME_CONTROL = "lock_screen_volume_control_enable";
    public static String KEY_ENABLE_VIBRATE = "lock_screen_vibrate_enable";
    public static String KEY_SAFE_TYPE = "lock_screen_safe_type";
    public static String KEY_ENABLE_FULL_SCREEN = "key_enable_full_screen";
    public static String KEY_ENABLE_TONE = "key_enable_tone";
    public static String TYPE_SAFE_NONE = "type_safe_none";
    public static String TYPE_SAFE_PASSWORD = "type_safe_password";
    public static String TYPE_SAFE_GEST_PWD = "type_safe_gest";
    public static String KEY_PWD_STRING = "lock_screen_password";
    public static String KEY_CAMERA_LAUNCHER_PKG = "camera_launch_pkg";
    public static String KEY_CAMERA_LAUNCHER_NAME = "camera_launch_name";
    public static String KEY_FIX_POWER_BUTTON_ISSUE = "fix_power_button_issue";
    public static String KEY_IGNORE_MISS_SMS = "key_ignore_miss_sms";
    public static String KEY_IGNORE_MISS_SMS_DATE = "key_ignore_miss_sms_date";
    public static String KEY_IGNORE_MISS_CALL = "key_ignore_miss_call";
    public static String KEY_IGNORE_MISS_CALL_DATE = "key_ignore_miss_call_date";
    public static String KEY_SCREEN_APP = "screen_app_";
    public static String KEY_CUSTOM_APP = "custom_app_";
    public static String KEY_HOME_LAUNCHER_PKG = "home_laucher_pkg";
    public static String KEY_HOME_LAUNCHER_NAME = "home_laucher_name";
    public static String KEY_DRAWER_MIDDLE_POS = "drawer_position";
    public static String SKIN_USED = "skin_used";
    public static String SKIN_TYPE = "skin_type";
    public static String SKIN_APT_PATH = "skin_aptpath";
    public static String CURRENT_WALLPAPER_PATH = "current_wallpaper_path";
    public static String SKIN_AMIMATION = "skin_animation";
    public static String KEY_PWD_GESTURE_SHOW = "key_show_pwd_gesture";
    public static String WALLPAPER_CHANGE = "wallpaper_change";
    private Context mContext;
    /**
     * A single editor shared by all writes, so several saves are written together by one commit.
     */
    protected SharedPreferences.Editor mEditor;
    protected SharedPreferences mSettings;

    private ConfigHelper(Context context) {
        this.mContext = context;
        if (this.mContext == null) {
            Log.e(TAG, "the context point is null");
        }
        this.mSettings = this.mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        this.mEditor = this.mSettings.edit();
    }

    /**
     * Wraps the application context, so the long-lived instance keeps no reference to an Activity.
     * Later calls ignore their context argument.
     */
    public static ConfigHelper GetInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ConfigHelper(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Writes all staged edits synchronously and returns whether the write succeeded.
     */
    public boolean commit() {
        return this.mEditor.commit();
    }

    /**
     * The enable-lock-screen flag defaults to on, and every other key defaults to off. With
     * nothing stored, loadKey returns "", so the lock screen reads true and other keys read false.
     */
    public boolean loadBoolean(String str) {
        return str.equals(KEY_ENABLE_LOCK_SCREEN) ? loadDefaultTrue(str) : loadDefaultFalse(str);
    }

    /**
     * The push-wallpaper key always returns false without reading storage. For the tone key, the
     * caller's default is replaced by false, so a missing entry reads false whatever z is.
     */
    public boolean loadBooleanKey(String str, boolean z) {
        boolean z2 = false;
        if (!KEY_ENABLE_PUSH_WALLPAPER.equals(str)) {
            if (KEY_ENABLE_TONE.equals(str) || KEY_ENABLE_PUSH_WALLPAPER.equals(str)) {
                z = false;
            }
            z2 = this.mSettings.getBoolean(str, z);
        }
        return z2;
    }

    /**
     * Only the exact string "1" counts as true, and missing, empty or other text is false. It
     * reads through mInstance, which is this same object because the private constructor is
     * reached only through GetInstance.
     */
    public boolean loadDefaultFalse(String str) {
        return mInstance.loadKey(str).equals("1");
    }

    /**
     * Any stored value except "0" counts as true, including a missing key.
     */
    public boolean loadDefaultTrue(String str) {
        return !mInstance.loadKey(str).equals("0");
    }

    /**
     * Like the string getters, this throws ClassCastException if the key holds a value of another
     * type.
     */
    public int loadKey(String str, int i) {
        return this.mSettings.getInt(str, i);
    }

    public String loadKey(String str) {
        return this.mSettings.getString(str, "");
    }

    public String loadKey(String str, String str2) {
        return this.mSettings.getString(str, str2);
    }

    public void removeKey(String str) {
        // Staged only, and the key is removed from storage after commit().
        this.mEditor.remove(str);
    }

    public void saveBooleanKey(String str, boolean z) {
        this.mEditor.putBoolean(str, z);
    }

    public void saveKey(String str, int i) {
        this.mEditor.putInt(str, i);
    }

    public void saveKey(String str, String str2) {
        this.mEditor.putString(str, str2);
    }
}
