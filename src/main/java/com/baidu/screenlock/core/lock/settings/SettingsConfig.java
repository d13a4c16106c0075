/*
 * Persists the lock screen app's user settings in one private SharedPreferences file named
 * "settings", through a single lazily created instance that lives for the process. Callers get
 * that instance from getInstance and then use typed getters, which return a default when a key is
 * absent, and setters, which write through one shared Editor and commit at once. Several accessors
 * do more than read or write. Some combine the stored flag with
 * OneKeyLockSettingUtil.isActiveAdmin or notification access checks, some encode values
 * (components as "package@class", colors as "|"-joined text, gravity as small integer codes), and
 * some keep counters or an append-only version list. Generic key-based methods let other code keep
 * its own keys in the same file.
 */
package com.baidu.screenlock.core.lock.settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;

import com.baidu.passwordlock.notification.NotificationTheme;
import com.baidu.screenlock.adaptation.util.AdaptationAutoBootUtil;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.constants.CommonPaths;
import com.baidu.screenlock.core.common.constants.LockCommonGlobal;
import com.baidu.screenlock.core.common.model.PoPictureUpdate;
import com.baidu.screenlock.core.lock.lockcore.manager.ConfigHelper;
import com.baidu.screenlock.core.lock.lockcore.manager.HomeKeyHelperUtil;
import com.baidu.screenlock.core.lock.service.MyAccessibility;
import com.baidu.screenlock.core.lock.widget.Ios8DateView.DateGravity;
import com.baidu.screenlock.plugin.onekeylock.OneKeyLockSettingUtil;
import com.nd.hilauncherdev.common.util.DeviceUtils;

import java.util.StringTokenizer;

import org.json.JSONArray;

/**
 * 功能：设置配置管理
 *
 */
public class SettingsConfig {

    /**
     * Backing store for every accessor. All keys share this one "settings" file, so a key written
     * as one type must be read back as the same type, or SharedPreferences throws
     * ClassCastException.
     */
    private SharedPreferences sharedPreferences;
    /**
     * One editor is created once and reused by every setter. Each setter puts its change and calls
     * commit() right away, so the write is synchronous and finished before the setter returns.
     */
    private SharedPreferences.Editor editor;
    /**
     * Set on the first getInstance call and never cleared, so every later caller gets this same
     * object.
     */
    private static SettingsConfig instance;
    /**
     * The Context from the first getInstance call. It is used for resource defaults, string
     * defaults and the admin and accessibility checks.
     */
    private Context context;
    /**
     * The field is always null at this point, so the given context is kept. It must be non-null,
     * because getSharedPreferences is called on it on the next line.
     */
    private SettingsConfig(Context mContext){
        if(this.context==null){
            this.context = mContext;
        }
        sharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * Builds the instance on the first call and returns that same object afterwards. From then on
     * the Context argument is not used, so settings always come from the first caller's context.
     */
    public static SettingsConfig getInstance(Context mContext){
        if(instance==null){
            instance = new SettingsConfig(mContext);
        }
        return instance;
    }

    /**
     * Generic typed read. def is returned only when the key is absent, not when it holds a false
     * value.
     */
    public boolean getBoolean(String key,boolean def){
        return sharedPreferences.getBoolean(key, def);
    }

    // Kantu first load.
    public boolean isKantuFirstLoad() {
        // Defaults to true, so this reads as a first load until setKantuFirstLoad(false) is
        // stored.
        return sharedPreferences.getBoolean("settings_lock_kantu_firstload", true);
    }

    public void setKantuFirstLoad(boolean value) {
        editor.putBoolean("settings_lock_kantu_firstload", value).commit();
    }

    // Whether the stored version list holds only the current version.
    public static boolean isNewUser(Context context) {
        // Example: with version name "2.1" and a stored list of "2.1", the result is true. A list
        // of "2.0|2.1" or an empty list gives false, because the whole list text is compared, not
        // its last entry.
        String versioncode = new StringBuilder().append(DeviceUtils.getVersionName(context)).toString();
        String versionNameList = SettingsConfig.getInstance(context).getVersionNameList();
        return versioncode.equals(versionNameList);
    }

    /**
     * Generic int read. A key stored under another type here throws instead of returning def.
     */
    public int getInt(String key,int def){
        return sharedPreferences.getInt(key, def);
    }

    /**
     * Generic int write, committed at once. It can overwrite a key that a typed getter reads as
     * another type.
     */
    public void setInt(String key,int value){
        editor.putInt(key, value).commit();
    }

    /**
     * Generic string read. Unlike loadKey, the caller chooses the default.
     */
    public String getString(String key,String def){
        return sharedPreferences.getString(key, def);
    }

    /**
     * Generic string write, committed at once. A null value is passed on to the editor as is.
     */
    public void setString(String key,String value){
        editor.putString(key, value).commit();
    }

    /**
     * Off until set.
     */
    public boolean getFullScreen(){
        return sharedPreferences.getBoolean("settings_switch_full_screen", false);
    }

    public void setFullScreen(boolean value){
        editor.putBoolean("settings_switch_full_screen", value).commit();
    }

    /**
     * Defaults to on when the key was never stored.
     */
    public boolean getUnlockVibrate(){
        return sharedPreferences.getBoolean("settings_switch_vibration", true);
    }

    public void setUnlockVibrate(boolean value){
        editor.putBoolean("settings_switch_vibration", value).commit();
    }

    /**
     * Off until set.
     */
    public boolean getOffScreenSound(){
        return sharedPreferences.getBoolean("settings_switch_offscreen_sound", false);
    }

    public void setOffScreenSound(boolean value){
        editor.putBoolean("settings_switch_offscreen_sound", value).commit();
    }

    /**
     * Defaults to on.
     */
    public boolean getThemeSoundSwitch(){
        return sharedPreferences.getBoolean("settings_switch_theme_sound", true);
    }

    public void setThemeSoundSwitch(boolean value){
        editor.putBoolean("settings_switch_theme_sound", value).commit();
    }

    /**
     * A "|"-separated list of version names, in the order they were first recorded. It is empty
     * when nothing has been recorded, and only setVersionNameList writes it.
     */
    public String getVersionNameList() {
        return sharedPreferences.getString("analytics_versionlist", "");
    }

    /**
     * Appends data unless it equals the last recorded entry. Example: with "1.0|2.0" stored, data
     * "2.0" writes nothing, while data "3.0" stores "1.0|2.0|3.0". A name that appears earlier but
     * not last, such as "1.0", is appended again.
     */
    public void setVersionNameList(String data){
        String versionNameList = getVersionNameList();

        boolean isFirstInstall=true;
        StringBuilder sb=new StringBuilder();
        // The stored list is rebuilt token by token. StringTokenizer skips empty tokens, so
        // "1.0||2.0" is written back as "1.0|2.0" when an entry is appended.
        if (versionNameList != null && versionNameList.length() > 0) {
            String cache="";
            StringTokenizer tokenizer = new StringTokenizer(versionNameList, "|");
            while (tokenizer.hasMoreTokens()) {
                cache = tokenizer.nextToken();
                if(sb.length()>0)
                    sb.append('|');
                sb.append(cache);
            }
            // After the loop, cache holds only the last token, so only the most recent entry is
            // compared with data.
            if (data!=null && data.equals(cache)) {
                isFirstInstall = false;
            }
        }

        // The file is written only when something is appended. With an empty list the result is
        // data alone, with no leading "|". A null data appends the text "null".
        if (isFirstInstall) {
            if (sb.length() > 0)
                sb.append('|');
            sb.append(data);
            editor.putString("analytics_versionlist", sb.toString()).commit();
        }
    }

    /**
     * Runs the same last-entry test as setVersionNameList without writing anything. Example: with
     * "1.0|2.0" stored, "2.0" gives false and "1.0" gives true. An empty list gives true for any
     * data.
     */
    public boolean isFirstInstallVersionName(String data){
        String versionNameList = getVersionNameList();

        boolean isFirstInstall=true;
        StringBuilder sb=new StringBuilder();
        if (versionNameList != null && versionNameList.length() > 0) {
            String cache="";
            StringTokenizer tokenizer = new StringTokenizer(versionNameList, "|");
            while (tokenizer.hasMoreTokens()) {
                cache = tokenizer.nextToken();
                if(sb.length()>0)
                    sb.append('|');
                sb.append(cache);
            }
            if (data!=null && data.equals(cache)) {
                isFirstInstall = false;
            }
        }

        return isFirstInstall;
    }

    /**
     * Returns true only when the stored flag is on and
     * OneKeyLockSettingUtil.isActiveAdmin(context) returns true. Storing true alone can still read
     * back as false.
     */
    public boolean getOverturnLock(){
        boolean enable = sharedPreferences.getBoolean("settings_switch_overturn_lock", false);
        if (enable && OneKeyLockSettingUtil.isActiveAdmin(context)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stores the raw flag. The admin check happens only when the value is read.
     */
    public void setOverturnLock(boolean value){
        editor.putBoolean("settings_switch_overturn_lock", value).commit();
    }

    public ComponentName getDefaultLauncher(){
        String launcherPkg = sharedPreferences.getString("settings_shield_home_key_chose_default_launcher", "");
        ComponentName cn = null;
        if(!"".equals(launcherPkg)){
            String[] r = launcherPkg.split("@");
            if(r.length == 2){
                cn = new ComponentName(r[0], r[1]);
            }
        }
        return cn;
    }

    /**
     * A null component is ignored and leaves the stored launcher unchanged. The lock state
     * broadcast goes out before the new value is committed.
     */
    public void setDefaultLauncher(ComponentName cn){
        if(cn==null) return;
        // Broadcast the launcher change
        HomeKeyHelperUtil.sendLockStateBroadcast(LockCommonGlobal.getApplicationContext(), cn);

        // The "package@class" form must match what getDefaultLauncher splits on "@".
        editor.putString("settings_shield_home_key_chose_default_launcher", cn.getPackageName()+"@"+cn.getClassName()).commit();
    }

    /**
     * index is used directly as the preference key, and the value uses the same "package@class"
     * form that getDefaultApp parses. A null component writes nothing.
     */
    public void setDefaultApp(String index,ComponentName cn){
        if(cn==null) return;
        editor.putString(index, cn.getPackageName()+"@"+cn.getClassName()).commit();
    }

    /**
     * Parses the same "package@class" form. When nothing usable is stored, the three slot keys
     * fall back to placeholder components. For example, an unset "key_screen_app1" returns
     * ComponentName("camera", "camera"), and any other unset key returns null.
     */
    public ComponentName getDefaultApp(String index){
        String launcherPkg = sharedPreferences.getString(index, "");
        ComponentName cn = null;
        if(!"".equals(launcherPkg)){
            String[] r = launcherPkg.split("@");
            if(r.length == 2){
                cn = new ComponentName(r[0], r[1]);
            }
        }
        // The fallback also applies when a stored value is malformed, because cn stays null in
        // that case too.
        if(cn==null){
            if ("key_screen_app0".equals(index)) {
                cn = new ComponentName("sms","sms");
            }else if ("key_screen_app1".equals(index)) {
                cn = new ComponentName("camera","camera");
            }else if ("key_screen_app2".equals(index)) {
                cn = new ComponentName("dial","dial");
            }
        }
        return cn;
    }

    public boolean getGestureShow() {
        // Defaults to shown.
        return sharedPreferences.getBoolean("key_show_pwd_gesture", true);
    }

    public void setGestureShow(boolean value) {
        editor.putBoolean("key_show_pwd_gesture", value).commit();
    }

    public boolean getForceUnlock(){
        // Defaults to on.
        return sharedPreferences.getBoolean("settings_safe_force_unlock", true);
    }

    public void setForceUnlock(boolean value){
        editor.putBoolean("settings_safe_force_unlock", value).commit();
    }

    /**
     * Untyped string write under any key, committed at once. It is the counterpart of loadKey.
     */
    public void saveKey(String key,String value){
        editor.putString(key, value).commit();
    }
    public String loadKey(String key){
        // Returns "" for an absent key, so a stored empty string cannot be told apart from a
        // missing one.
        return sharedPreferences.getString(key, "");
    }

    public void saveBooleanKey(String key,boolean value){
        // Boolean write under any key. Reads of it should go through loadBooleanKey or
        // loadBoolean, which apply the overrides below.
        editor.putBoolean(key, value).commit();
    }
    /**
     * Two keys are special-cased before the stored value is consulted; every other key reads
     * normally with the caller's default.
     */
    public boolean loadBooleanKey(String key,boolean defaultValue){
        // This key always reads as false, whatever was saved under it.
        if ("key_enable_push_wallpaper".equals(key)) {
            return false;
        }
        // The tone key's default is forced to false, but a stored value still wins.
        if(ConfigHelper.KEY_ENABLE_TONE.equals(key)){
            defaultValue=false;
        }
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public boolean loadBoolean(String key){
        // The lock-screen enable key defaults to true and every other key defaults to false. key
        // must be non-null, since equals is called on it.
        if(key.equals(ConfigHelper.KEY_ENABLE_LOCK_SCREEN)){
            return loadBooleanKey(key,true);
        }
        return loadBooleanKey(key,false);
    }

    public void removeKey(String key) {
        // After removal, every getter for this key returns its own default again.
        editor.remove(key).commit();
    }

    public DateGravity getDateGravity(){
        // Stored as the enum's toString text, with RIGHT as the default. DateGravity.obtain turns
        // the text back into a value.
        String obtain = sharedPreferences.getString("settings_lock_date_gravity", DateGravity.RIGHT.toString());
        return DateGravity.obtain(obtain);
    }
    public void setDateGravity(DateGravity dateGravity){
        // A null gravity is ignored and keeps the previous choice.
        if(dateGravity != null){
            editor.putString("settings_lock_date_gravity", dateGravity.toString()).commit();
        }
    }


    public boolean getOpenLock() {
        // Defaults to on.
        return sharedPreferences.getBoolean("settings_open_zns", true);
    }

    public void setOpenLock(boolean value) {
        editor.putBoolean("settings_open_zns", value).commit();
    }

    public int getThemeType() {
        // Returns 1 when no skin type has been stored.
        return sharedPreferences.getInt("themeSkinType", 1);
    }

    public void setThemeType(int themeType) {
        editor.putInt("themeSkinType", themeType).commit();
    }

    public boolean getSafeMode(){
        // Off until set.
        return sharedPreferences.getBoolean("settings_safe_mode", false);
    }

    public void setSafeMode(boolean value){
        editor.putBoolean("settings_safe_mode", value).commit();
    }

    public boolean getSafePwdErrorVibrate(){
        // Defaults to on. This key has no setter here, so it can only change through the generic
        // boolean writers.
        return sharedPreferences.getBoolean("settings_safe_pwderror_vibrate", true);
    }

    public String getLockToneType() {
         // The default comes from a string resource, so an unset value follows the app's current
         // locale.
         return sharedPreferences.getString("clear_lock_tone", context.getString(R.string.settings_none_clear_lock_tone));
    }

    public void setLockToneType(String type) {
        editor.putString("clear_lock_tone", type).commit();
    }

    public String getLockApplyMode() {
         // Returns "" until a mode has been stored.
         return sharedPreferences.getString("lock_apply_mode", "");
    }

    public void setLockApplyMode(String type) {
        // A null mode is ignored, so the stored mode cannot be cleared through this method.
        if(type!=null){
         editor.putString("lock_apply_mode", type).commit();
        }
    }

    /**
     * Get lock safe type.
     */
    public String getLockSafeType() {
        // Returns "type_safe_none" when no type has been stored.
        return sharedPreferences.getString("lock_screen_safe_type", "type_safe_none");
    }

    /**
     * Set lock safe type.
     */
    public void setLockSafeType(String type) {
        // A null type is ignored and keeps the current type.
        if(type!=null)
            editor.putString("lock_screen_safe_type", type).commit();
    }


    public String getLockPassword() {
         // Returns "-1" when no password has been stored.
         return sharedPreferences.getString("lock_screen_password", "-1");
    }

    public void setLockPassword(String password) {
        // A null password is ignored. Use removeKey to clear the key instead.
        if(password!=null)
         editor.putString("lock_screen_password", password).commit();
    }

    public String getSafeBackupUnlock() {
         // Returns "" when nothing is stored.
         return sharedPreferences.getString("settings_safe_backup_unlock", "");
    }

    public void setSafeBackupUnlock(String backup) {
        // A null value is ignored.
        if(backup!=null)
         editor.putString("settings_safe_backup_unlock", backup).commit();
    }

    public void setPoSubscription(String ids){
        // Stores the ids text exactly as given, and getPoSubscription returns it the same way. The
        // format of the list is up to the caller.
        editor.putString("settings_lock_po_subscription_ids", ids).commit();
    }

    public String getPoSubscription(){
        return sharedPreferences.getString("settings_lock_po_subscription_ids", "");
    }

    public long getThemeConfigLastTime(){
        // Returns 0 when no time has ever been stored.
        return sharedPreferences.getLong("theme_config_last_time",0);
    }

    public void setThemeConfigLastTime(long time){
        editor.putLong("theme_config_last_time", time).commit();
    }

    public long getPoPictureUpdateLastTime(){
        // Returns 0 when never stored, so an elapsed-time check against it always passes the first
        // time.
        return sharedPreferences.getLong("kantu_config_last_updatetime",0);
    }

    public void setPoPictureUpdateLastTime(long time){
        editor.putLong("kantu_config_last_updatetime", time).commit();
    }

    public PoPictureUpdate getPopictureUpdateOption(){
        // Stored as the enum's text, with WIFI as the default. PoPictureUpdate.obtain turns the
        // text back into a value.
        String obtain = sharedPreferences.getString("settings_pic_wallpaper_update_option", PoPictureUpdate.WIFI.toString());
        return PoPictureUpdate.obtain(obtain);
    }

    public void setPoPictureUpdateOption(PoPictureUpdate obtion){
        // A null option is ignored.
        if(obtion!=null){
            editor.putString("settings_pic_wallpaper_update_option", obtion.toString()).commit();
        }
    }

    public String getLockWallpaperType() {
        // Returns "settings_lock_background" when no type has been chosen.
        return sharedPreferences.getString("settings_change_lock_wallpaper", "settings_lock_background");
    }

    public void setLockWallpaperType(String type) {
        // A null type is ignored.
        if(type!=null)
         editor.putString("settings_change_lock_wallpaper", type).commit();
    }

    public boolean isPicShowOnline(){
        // Defaults to on.
        return sharedPreferences.getBoolean("settings_pic_options_online", true);
    }

    public void setPicShowOnline(boolean value){
        editor.putBoolean("settings_pic_options_online", value).commit();
    }

    public boolean isPicShowLocalCollect(){
        // Defaults to on.
        return sharedPreferences.getBoolean("settings_pic_options_collect", true);
    }

    public void setPicShowLocalCollect(boolean value){
        editor.putBoolean("settings_pic_options_collect", value).commit();
    }

    public boolean getStatusBarOneKeyLockColor(){
        // The default comes from a boolean resource, so it can differ between resource
        // configurations. This key has no setter here.
        return sharedPreferences.getBoolean("settings_one_key_lock_status_color"
                , context.getResources().getBoolean(R.bool.settings_status_one_key_lock_color));
    }

    public boolean getNightMode(){
        // Defaults to on.
        return sharedPreferences.getBoolean("settings_sound_night_mode", true);
    }

    public void setNightMode(boolean value){
        editor.putBoolean("settings_sound_night_mode", value).commit();
    }

    public int getStatusBarOneKeyLockGravity(){
        // The key holds a small code, not a Gravity value: 0 means top-left, 1 means top-center,
        // and anything else, including the default 2, means top-right.
        int result = sharedPreferences.getInt("settings_one_key_lock_status_bar_gravity", 2);
        switch (result) {
        case 0:
            return Gravity.TOP | Gravity.LEFT;
        case 1:
            return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        default:
            return Gravity.TOP | Gravity.RIGHT;
        }
    }

    public void setStatusBarOneKeyLockGravity(int result){
        // Turns a Gravity value into the stored code. For example, Gravity.TOP | Gravity.LEFT
        // stores 0, while any gravity without its own case, such as Gravity.BOTTOM, stores 2 and
        // reads back as TOP | RIGHT.
        switch (result) {
        case Gravity.TOP | Gravity.LEFT:
            result = 0;
            break;
        case Gravity.TOP | Gravity.CENTER_HORIZONTAL:
            result = 1;
            break;
        default:
            result = 2;
            break;
        }
         editor.putInt("settings_one_key_lock_status_bar_gravity", result).commit();
    }

    public float getStatusBarOneKeyLockWeight(){
        // A fraction from 0 to 1, with 0.25 as the default.
        return sharedPreferences.getFloat("settings_one_key_lock_status_bar_weight", 0.25f);
    }

    public void setStatusBarOneKeyLockWeight(float result){
        // Values outside 0 to 1 are dropped without any message. For example, 1.5 is not stored,
        // while 0 and 1 are.
        if(result < 0f || result > 1f) return;
         editor.putFloat("settings_one_key_lock_status_bar_weight", result).commit();
    }

    public boolean isOpenPictureLock(){
        // Defaults to on.
        return sharedPreferences.getBoolean("settings_pic_switch", true);
    }

    public void setOpenPictureLock(boolean isOpen){
        editor.putBoolean("settings_pic_switch", isOpen).commit();
    }

    public long getLockServiceCreateTime() {
        // Returns 0 when never recorded.
        return sharedPreferences.getLong("settings_lockservice_createtime", 0);
    }

    public void setLockServiceCreateTime(long time) {
        editor.putLong("settings_lockservice_createtime", time).commit();
    }

    public boolean getIsAddShortCut(){
        // False until a shortcut has been recorded.
        return sharedPreferences.getBoolean("isAddShortCut",false);
    }

    public void setIsAddShortCut(boolean value){
        editor.putBoolean("isAddShortCut",value).commit();
    }

    public int getLastVersionCode(Context content){
        // Returns 0 when no version code has been stored.
        return sharedPreferences.getInt("lastVersionCode",0);
    }

    public void setLastVersionCode(int value){
        editor.putInt("lastVersionCode",value).commit();
    }

    public int getCrashVersionCount(Context content){
        // Returns 0 when no count has been stored.
        return sharedPreferences.getInt("crashVersionCount", 0);
    }

    public void setCrashVersionCount(int count){
        editor.putInt("crashVersionCount", count).commit();
    }

    public boolean getNewUserGuideSetting(){
        // Defaults to true, meaning the guide still applies until it is set to false.
        return sharedPreferences.getBoolean("new_user_guide_setting",true);
    }

    public void setNewUserGuideSetting(boolean value){
         editor.putBoolean("new_user_guide_setting",value).commit();
    }

    public int getEventEveryDay(){
        // Returns -1 when nothing has been stored, which sits outside the 0 to 23 range of a real
        // hour.
        return sharedPreferences.getInt("event_everyday",-1);
    }

    public void setEventEveryDay(int hour){
         editor.putInt("event_everyday", hour).commit();
    }

    public String getLockInstallTime(){
        // Returns "" when no install time has been recorded.
        return sharedPreferences.getString("lock_install_time","");
    }

    public void setLockInstallTime(String value){
         editor.putString("lock_install_time",value).commit();
    }

    public boolean getIos8BunarVisiable(){
        // Off until set.
        return sharedPreferences.getBoolean("settings_ios8_is_open_lunar", false);
    }

    public void setIos8BunarVisiable(boolean value){
         editor.putBoolean("settings_ios8_is_open_lunar", value).commit();
    }

    public boolean getIos8WeatherVisiable(){
        // Defaults to on.
        return sharedPreferences.getBoolean("settings_ios8_is_open_weather",true);
    }

    public void setIos8WeatherVisiable(boolean value){
         editor.putBoolean("settings_ios8_is_open_weather", value).commit();
    }

    public boolean getShowNotice() {
        // Defaults to on.
        return sharedPreferences.getBoolean("settings_config_show_notice",true);
    }

    public void setShowNotice(boolean value) {
         editor.putBoolean("settings_config_show_notice", value).commit();
    }
    public String getLockTonePath() {
        // The default path is the unlock.ogg file inside CommonPaths.DIR_DEFAULT.
        return sharedPreferences.getString("lock_tone_path",CommonPaths.DIR_DEFAULT+"unlock.ogg");
    }

    public void setLockTonePath(String value) {
        editor.putString("lock_tone_path",value).commit();
    }

    public boolean getIsScreenOnAnimOpened(){
        // Defaults to on.
        return sharedPreferences.getBoolean("settings_anim_screen_on",true);
    }

    public void setScreenOnAnimOpened(boolean value){
        editor.putBoolean("settings_anim_screen_on", value).commit();
    }

    public boolean getUnlockWarningTone(){
        // Off until set.
        return sharedPreferences.getBoolean("settings_switch_warning_tone",false);
    }

    public void setUnlockWarningTone(boolean value){
        editor.putBoolean("settings_switch_warning_tone", value).commit();
    }

    public int getUpdateUserVersionCode(){
        // Returns 0 when no version code has been stored.
        return sharedPreferences.getInt("update_user_versioncode",0);
    }

    public void setUpdateUserVersionCode(int versionCode){
        editor.putInt("update_user_versioncode", versionCode).commit();
    }
    public int getMoneyLockUnlockCount(){
        // Returns 0 until the first increment.
        return sharedPreferences.getInt("settings_ml_unlock_count", 0);
    }

    public int getMoneyLockUnlockCountIncreased(){
        // Reads, adds one, commits and returns the new value. For example, a stored 4 becomes 5,
        // and the first call on a fresh file returns 1.
        int count = getMoneyLockUnlockCount()+1;
        setMoneyLockUnlockCount(count);
        return count;
    }

    public  void setMoneyLockUnlockCount(int count){
        // Overwrites the count, which is also the way reset sets it to 0.
        editor.putInt("settings_ml_unlock_count", count).commit();
    }

    /**
     * Unlock reward count.
     */
    public int getMoneyLockUnlockRewardCount(){
        // The default of 5 is written here as a literal.
        return sharedPreferences.getInt("settings_ml_unlock_reward_count", 5);
    }

    /**
     * Unlock reward count.
     */
    public  void setMoneyLockUnlockRewardCount(int count){
        editor.putInt("settings_ml_unlock_reward_count", count).commit();
    }

    /**
     * First unlock time; empty values are ignored.
     */
    public  void setMoneyLockUnlockFirstTime(String time){
    	// A null time is ignored as well as an empty one, because TextUtils.isEmpty is true for
    	// both.
    	if(!TextUtils.isEmpty(time)){
    		editor.putString("settings_ml_unlock_reward_first_time", time).commit();
    	}
        
    }
    
    public  String getMoneyLockUnlockFirstTimeString(){
        // Returns "" when no first time has been stored.
        return sharedPreferences.getString("settings_ml_unlock_reward_first_time", "");
    }

    /**
     * Reward clock in milliseconds.
     */
    public  void setMoneyLockUnlockClock(long milliseconds){
        // The value is stored as given; nothing checks that it is positive.
        editor.putLong("settings_ml_unlock_reward_clock", milliseconds).commit();
    }

    /**
     * Reward clock in milliseconds.
     */
    public long getMoneyLockUnlockClock(){
        // The default is 60 * 1000 ms, which is one minute.
        return  sharedPreferences.getLong("settings_ml_unlock_reward_clock",60 * 1000);
    }

    /**
     * Reward amount.
     */
    public  void setMoneyLockUnlockMoney(int money){
        editor.putInt("settings_ml_unlock_reward_money", money).commit();
    }

    /**
     * Reward amount.
     */
    public int getMoneyLockUnlockMoney(){
        // Returns 2 when no amount has been stored.
        return  sharedPreferences.getInt("settings_ml_unlock_reward_money", 2);
    }

    /**
     * Number of maximum rewards.
     */
    public int getMoneyLockUnlockMaxRewardCount(){
        // Returns 5 when no maximum has been stored.
        return  sharedPreferences.getInt("settings_ml_unlock_reward_max_count", 5);
    }

    /**
     * Number of maximum rewards.
     */
    public  void setMoneyLockUnlockMaxRewardCount(int count){
        editor.putInt("settings_ml_unlock_reward_max_count", count).commit();
    }

    /**
     * Get the number of times you have been rewarded.
     */
    public int getMoneyLockUnlockCurrentRewardCount(){
        // Returns 0 until the first increment.
        return  sharedPreferences.getInt("settings_ml_unlock_reward_current_count", 0);
    }

    /**
     * Set the number of times you have been rewarded.
     */
    public  void setMoneyLockUnlockCurrentRewardCount(int count){
        editor.putInt("settings_ml_unlock_reward_current_count", count).commit();
    }

    /**
     * Reset the unlock reward records.
     */
    public void resetMoneyLockUnlockRecording(){
        // Each of these setters commits on its own, so the steps are separate writes and not one
        // transaction.
        setMoneyLockUnlockCount(0);
        setMoneyLockUnlockFirstTime("");
        setMoneyLockUnlockCurrentRewardCount(0);
    }

    /**
     * Increase the current reward count by one and return it.
     */
    public int IncreaseMoneyLockUnlockCurrentRewardCount(){
        // Reads, adds one, commits and returns the new value. For example, a stored 2 becomes 3.
        int count = getMoneyLockUnlockCurrentRewardCount()+1;
        setMoneyLockUnlockCurrentRewardCount(count);
        return count;
    }

    public boolean isHideNotificationContent(){
        // Off until set.
        return sharedPreferences.getBoolean("settings_lock_notification_hide_content", false);
    }

    public void setHideNotificationContent(boolean hide){
        editor.putBoolean("settings_lock_notification_hide_content", hide).commit();
    }

    public boolean isNeedInstruction() {
        // Off until set.
        return sharedPreferences.getBoolean("settings_is_need_instruction", false);
    }

    public void setNeedInstruction(boolean value) {
        editor.putBoolean("settings_is_need_instruction", value).commit();
    }

    public void setSettingsIsSwitchForLastestStyle(boolean value){
        editor.putBoolean("setting_is_exit_switch_for_lastest_style", value).commit();
    }

    public boolean getSettingsIsSwitchForLastestStyle(){
        // Off until set.
        return sharedPreferences.getBoolean("setting_is_exit_switch_for_lastest_style", false);
    }

    public void setNotifyUserToOpenLock(boolean isReset){
        editor.putBoolean("setting_notify_user_to_open_lock", isReset).commit();
    }
    public boolean getNotifyUserToOpenLock(){
        // Defaults to true.
        return sharedPreferences.getBoolean("setting_notify_user_to_open_lock", true);
    }

    public void setErrorUseTypeToast(boolean isOpen){
        editor.putBoolean("settings_use_type_toast_haserror", isOpen).commit();
    }

    public boolean hasErrorUseTypeToast(){
        // False until set.
        return sharedPreferences.getBoolean("settings_use_type_toast_haserror",false);
    }

    public void setSendErrorMailTime(String time){
        // A null time is ignored.
        if(time!=null)
            editor.putString("send_error_mail_time", time).commit();
    }

    public String getSendErrorMailTime(){
        // Returns "" when no time has been stored.
        return sharedPreferences.getString("send_error_mail_time","");
    }

    public int getSendErrorMailTimeCount(){
        // Returns 0 when no count has been stored.
        return sharedPreferences.getInt("send_error_mail_time_count",0);
    }

    public void setSendErrorMailTimeCount(int count){
        // A count of 0 is not written, so this method cannot put a non-zero stored count back to
        // zero.
        if(count!=0)
            editor.putInt("send_error_mail_time_count", count).commit();
    }

    public String[] getInstallSoftInfo(){
        // The stored text is expected to be a JSON array. For example, ["a","b"] gives {"a","b"}.
        // The result is never null.
        String softinfo = sharedPreferences.getString("settings_install_soft_info","");
        String[] array = null;
        try {
            JSONArray json_array = new JSONArray(softinfo);
            int len = json_array.length();
            // Both branches allocate a length-len array, and for len 0 the copy loop simply does
            // not run.
            if (len == 0) {
                array = new String[len];
            } else {
                array = new String[len];
                for (int i = 0; i < array.length; i++) {
                    // optString turns elements that are not strings into text, so a number 5
                    // becomes "5".
                    array[i] = json_array.optString(i);
                }
            }
        } catch (Exception e) {
           // An empty stored value, or any text that does not parse as a JSON array, gives a
           // zero-length array.
           array = new String[]{};
        }
        return array;
    }

    public void setInstallSoftInfo(String time){
        // String.valueOf turns a null argument into the text "null". That text does not parse as
        // an array, so getInstallSoftInfo then returns an empty array.
        editor.putString("settings_install_soft_info",String.valueOf(time)).commit();
    }

    public boolean getFollowThemeChangeWallpaper() {
        // Off until set.
        return sharedPreferences.getBoolean("settings_follow_launcher_change_wallpaper", false);
    }

    public void setFollowThemeChangeWallpaper(boolean value) {
        editor.putBoolean("settings_follow_launcher_change_wallpaper", value).commit();
    }

    public boolean getFollowThemeChangeSkin() {
        // Defaults to on.
        return sharedPreferences.getBoolean("settings_follow_launcher_change_skin", true);
    }

    public void setFollowThemeChangeSkin(boolean value) {
        editor.putBoolean("settings_follow_launcher_change_skin", value).commit();
    }

    // Always on; the stored value is not read.
    public boolean getSettingsOpenFloatLock(){
        return  true;
    }

    public void setSettingsOpenFloatLock(boolean value){
        // Stores the flag, but getSettingsOpenFloatLock does not read this key.
        editor.putBoolean("setting_open_float_lock",value).commit();
    }

    public boolean getSettingsUseSensorForWechat(){
        // Off until set.
        return sharedPreferences.getBoolean("settings_use_distance_sensor_for_wechat",false);
    }

    public void setSettingsUseSensorForWechat(boolean value){
        editor.putBoolean("settings_use_distance_sensor_for_wechat",value).commit();
    }

    public void setSettingsSwitchNotificationDisable(boolean value){
        editor.putBoolean("settings_switch_lock_notification_disable",value).commit();
    }

    public Boolean getSettingsSwitchNotificationDisable(){
        // Returns a boxed Boolean, with true as the default.
        return sharedPreferences.getBoolean("settings_switch_lock_notification_disable",true);
    }

    public void setSettingsSafeBilayerLockSwitch(boolean value){
        editor.putBoolean("settings_safe_bilayer_lock_switch",value).commit();
    }

    public Boolean getSettingsSafeBilayerLockSwitch(){
        // Returns a boxed Boolean, with true as the default.
        return sharedPreferences.getBoolean("settings_safe_bilayer_lock_switch",true);
    }

    public Boolean getShowGestureLine(){
        // Off by default. This key has no setter here.
        return sharedPreferences.getBoolean("settings_safe_password_gesture_line",false);
    }

    public void setSettingsSafeLockBackgroundBlurSwitch(boolean value){
        editor.putBoolean("settings_safe_lock_background_blur_switch",value).commit();
    }

    public Boolean getSettingsSafeLockBackgroundBlurSwitch(){
        // Returns a boxed Boolean, with false as the default.
        return sharedPreferences.getBoolean("settings_safe_lock_background_blur_switch",false);
    }

    public void setSettingsPwdAnimation(String value){
        editor.putString("setting_password_animation",value).commit();
    }

    public String getSettingsPwdAnimation(){
        return sharedPreferences.getString("setting_password_animation","\u65e0");
    }

    public void setSettingsSafeDirectOpenPwd(boolean value){
        editor.putBoolean("settings_safe_direct_open_password",value).commit();
    }

    public Boolean getSettingsSafeDirectOpenPwd(){
        // Returns a boxed Boolean, with false as the default.
        return sharedPreferences.getBoolean("settings_safe_direct_open_password",false);
    }

    public float getNotificationItemAlpha() {
        // Returns 0.65 when no alpha has been stored.
        return sharedPreferences.getFloat("settings_notification_item_alpha",0.65f);
    }

    public void setNotificationItemAlpha(float value) {
        // Stores the absolute value capped at 1. For example, -0.5 is stored as 0.5 and 2 is
        // stored as 1.
        editor.putFloat("settings_notification_item_alpha", Math.min(Math.abs(value), 1f)).commit();
    }

    public void setNotificationTheme(String theme) {
        // Stores the theme text as given, which getNotificationTheme later maps back to a theme.
        editor.putString("settings_notification_theme",theme).commit();
    }

    public NotificationTheme getNotificationTheme() {
        // When unset, the default is the TIDY theme's description for this context.
        // NotificationTheme.obtain turns the stored text into a theme.
        String color = sharedPreferences.getString("settings_notification_theme",NotificationTheme.TIDY.getDescription(context));
        return NotificationTheme.obtain(context, color);
    }

    public String getNotificationReceiver() {
        // Returns "" when no receiver list has been stored.
        return sharedPreferences.getString("settings_notification_receiver_list","");
    }

    public void setNotificationReceiver(String value) {
        editor.putString("settings_notification_receiver_list",value).commit();
    }

    public boolean isNotificationReceiverInited() {
        // False until set.
        return sharedPreferences.getBoolean("settings_notification_receiver_inited",false);
    }

    public void setNotificationReceiverInited(boolean init) {
        editor.putBoolean("settings_notification_receiver_inited",init).commit();
    }

    public boolean getSettingsDisablePowerKey() {
        // Off until set.
        return sharedPreferences.getBoolean("settings_disable_powerkey_when_lock", false);
    }

    public void setSettingsDisablePowerKey(boolean value) {
         editor.putBoolean("settings_disable_powerkey_when_lock",value).commit();
    }

    public boolean isNoticeReSwitchNotification() {
        // False until set.
        return sharedPreferences.getBoolean("settings_notification_notice_re_switch", false);
    }

    public void setIsNoticeReSwitchNotification(boolean isOpen) {
        editor.putBoolean("settings_notification_notice_re_switch", isOpen).commit();
    }
    public String getUploadNotificationTime() {
        // Returns "" when nothing has been stored.
        return sharedPreferences.getString("settings_notification_upload_first_receive", "");
    }
    public void setUploadNotificationTime(String value) {
        editor.putString("settings_notification_upload_first_receive", value).commit();
    }

    public long getLong(String key, long defaultValue) {
        // Generic long read. def is returned only when the key is absent.
        return sharedPreferences.getLong(key, defaultValue);
    }
    public void setLong(String key, long value) {
        editor.putLong(key, value).commit();
    }

    public void setBoolean(String key, boolean value) {
        // Generic boolean write. It skips the overrides that loadBooleanKey applies on read.
        editor.putBoolean(key, value).commit();
    }

    public boolean isAutoOpenQQPocket() {
        // The default comes from a boolean resource. This key has no setter here.
        return sharedPreferences.getBoolean("settings_red_pocket_qq_auto_open", context.getResources().getBoolean(R.bool.settings_red_pocket_auto_open_qq));
    }

    public boolean isOpenWeChatRedPocket() {
        // Defaults to on.
        return sharedPreferences.getBoolean("settings_we_chat_red_package", true);
    }

    public void setOpenWeChatRedPocket(boolean isOpen) {
        editor.putBoolean("settings_we_chat_red_package", isOpen).commit();
    }

    public boolean isNoticeOpenRedPocket() {
        // False until set.
        return sharedPreferences.getBoolean("settings_we_chat_red_pocket_is_notice",false);
    }

    public void setIsNoticeOpenRedPocket(boolean isOpen) {
        editor.putBoolean("settings_we_chat_red_pocket_is_notice", isOpen).commit();
    }
    public boolean isOpenRedPocketSound() {
        // The default comes from a boolean resource.
        return sharedPreferences.getBoolean("settings_we_chat_red_package_sound_notice",  context.getResources().getBoolean(R.bool.settings_red_pocket_sound));
    }

    public void setIsOpenRedPocketSound(boolean isOpen) {
        editor.putBoolean("settings_we_chat_red_package_sound_notice", isOpen).commit();
    }
    public boolean isRedPocketVibrator() {
        // Defaults to on.
        return sharedPreferences.getBoolean("settings_we_chat_red_package_vibrate", true);
    }

    public void setRedPocketVibrator(boolean isOpen) {
        editor.putBoolean("settings_we_chat_red_package_vibrate", isOpen).commit();
    }
    public boolean isRedPocketDeskNotice() {
        // Defaults to on.
        return sharedPreferences.getBoolean("settings_we_chat_red_package_des_notice", true);
    }

    public void setRedPocketDeskNotice(boolean isNotice) {
        editor.putBoolean("settings_we_chat_red_package_des_notice", isNotice).commit();
    }

    public boolean isOpenNotificationPocketOptimization() {
        // Returns true only when the stored flag is on and
        // OneKeyLockSettingUtil.isActiveAdmin(context) is true. The flag is read first, and the
        // admin check runs only when the flag is on.
        return sharedPreferences.getBoolean("settings_notification_pocket_optimization",false) && OneKeyLockSettingUtil.isActiveAdmin(context);
    }

    public void setNotificationPocketOptimiaztion(boolean isOpen) {
        editor.putBoolean("settings_notification_pocket_optimization", isOpen).commit();
    }

    public int getRedNoticeLayoutDesY(){
        // The default is a pixel offset taken from a dimension resource, so it scales with screen
        // density.
        return sharedPreferences.getInt("settings_red_pocket_desk_layout_y", context.getResources().getDimensionPixelOffset(R.dimen.zns_rp_des_notice_layout_y_default));
    }

    public void setRedNoticeLayoutDesY(int y){
        editor.putInt("settings_red_pocket_desk_layout_y", y).commit();
    }

    public boolean isOpenToolBox_Camera() {
        // Defaults to on.
        return sharedPreferences.getBoolean("settings_toolbox_camera", true);
    }

    public void setOpenToolBox_Camera(boolean isOpen) {
        editor.putBoolean("settings_toolbox_camera", isOpen).commit();
    }

    public boolean isOpenToolBox_Tools() {
        // Defaults to on.
        return sharedPreferences.getBoolean("settings_toolbox_tools", true);
    }

    public void setOpenToolBox_Tools(boolean isOpen) {
        editor.putBoolean("settings_toolbox_tools", isOpen).commit();
    }

    public boolean isOpenToolBoxReadSMS() {
        // The default comes from a boolean resource.
        return  sharedPreferences.getBoolean("settings_tool_box_read_sms_and_call", context.getResources().getBoolean(R.bool.settings_bool_box_read_sms_and_call));
    }

    public void setOpenToolBoxReadSms(boolean open) {
        editor.putBoolean("settings_tool_box_read_sms_and_call", open).commit();
    }

    public boolean isOneKeySettingIsOk() {
        // False until set.
        return  sharedPreferences.getBoolean("settings_lock_onekey_setting_isok",false);
    }

    public void setOneKeySettingIsOk(boolean open) {
        editor.putBoolean("settings_lock_onekey_setting_isok", open).commit();
    }

    public boolean isStatusBarOneKeyLock() {
        // The stored flag, or its resource default, must be on and
        // OneKeyLockSettingUtil.isActiveAdmin(context) must be true. Storing true alone can still
        // read back as false.
        return  sharedPreferences.getBoolean("setting_one_key_lock_status_bar", context.getResources().getBoolean(R.bool.settings_one_key_lock_status_bar)) && OneKeyLockSettingUtil.isActiveAdmin(context);
    }

    public void setStatusBarOneKeyLock(boolean open) {
        editor.putBoolean("setting_one_key_lock_status_bar", open).commit();
    }

    public boolean isOpenOneKeyLock() {
        // Same rule as the status bar variant: the stored or resource default flag must be on and
        // the admin check must pass.
        return  sharedPreferences.getBoolean("setting_one_key_lock", context.getResources().getBoolean(R.bool.settings_one_key_lock_view)) && OneKeyLockSettingUtil.isActiveAdmin(context);
    }

    public void setOpenOneKeyLock(boolean open) {
        editor.putBoolean("setting_one_key_lock", open).commit();
    }

    public boolean isFloatSettingIsOk() {
        // False until set.
        return  sharedPreferences.getBoolean("settings_lock_float_setting_isok",false);
    }

    public void setFloatSettingIsOk(boolean open) {
        editor.putBoolean("settings_lock_float_setting_isok", open).commit();
    }

    public boolean isOpenExpandedView() {
        // Defaults to on.
        return sharedPreferences.getBoolean("settings_lock_expandedView", true);
    }

    public void setOpenExpandedView(boolean open) {
        editor.putBoolean("settings_lock_expandedView", open).commit();
    }

    public boolean isOpenLockNotification() {
        // && binds tighter than ||, so this reads as ((supported and adapted) or accessibility on)
        // and the stored flag. For example, with accessibility on and the flag true, the result is
        // true even where notifications are not supported.
        return (AdaptationAutoBootUtil.isSupportNotifications() && AdaptationAutoBootUtil.isAdaptNotifications(context) || MyAccessibility.isAccessibilitySettingsOn(context)) && sharedPreferences.getBoolean("setttings_lock_notification", false);
    }

    public void setOpenLockNotification(boolean open) {
        // Stores the raw flag. The key must be spelled exactly as in isOpenLockNotification.
        editor.putBoolean("setttings_lock_notification", open).commit();
    }

    public boolean isWakeUpNotificationPosted() {
        // False until set.
        return sharedPreferences.getBoolean("settings_lock_notification_wake_up", false);
    }

    public void setWakeUpNotificationPosted(boolean posted) {
        editor.putBoolean("settings_lock_notification_wake_up", posted).commit();
    }

    public String getSettingsQQGroupId(){
        return sharedPreferences.getString("setting_qq_group_id", "YOUR_QQ_GROUP_ID");
    }

    public void setSettingsQQGroupId(String id){
        editor.putString("setting_qq_group_id", id).commit();
    }

    public String getSettingsQQGroupCode(){
        return sharedPreferences.getString("setting_qq_group_code", "YOUR_QQ_GROUP_KEY");
    }

    public void setSettingsQQGroupCode(String id){
        editor.putString("setting_qq_group_code", id).commit();
    }

    public Boolean getSettingsSwitchLockBooster() {
        // Returns a boxed Boolean, with true as the default.
        return sharedPreferences.getBoolean("settings_switch_lock_booster_393", true);
    }

    public void setSettingsSwitchLockBooster(boolean value) {
        editor.putBoolean("settings_switch_lock_booster_393", value).commit();
    }

    public void setSettingsOpenLatestStyle(boolean open){
        editor.putBoolean("setting_open_lastest_style", open).commit();
    }

    public boolean getSettingsOpenLatestStyle() {
        // Defaults to on.
        return sharedPreferences.getBoolean("setting_open_lastest_style", true);
    }

    public void setSettingsPwdColors(int[] colors){
        // Joins the values with "|". For example, {1, -2, 3} is stored as "1|-2|3", and an empty
        // array stores "". A null array throws.
        String tvColors = "";
        for(int k = 0; k<colors.length; k++){
            tvColors += colors[k];
            if(k != colors.length-1){
                tvColors += "|";
            }
        }
        editor.putString("setting_password_colors_array", tvColors).commit();
    }

    public int[] getSettingsPwdColors() {
        // Reads the text that setSettingsPwdColors wrote, with "" when nothing has been stored.
        String tvColors = sharedPreferences.getString("setting_password_colors_array", "");
        int[] colors = null;
        if(!"".equals(tvColors)){
            // The pipe is escaped because split takes a regular expression, in which a bare "|"
            // would match the empty string.
            String[] tcolors = tvColors.split("\\|");
            // Stored text always yields nine slots. Slots beyond the stored count stay 0, and
            // entries past the ninth are dropped. For example, "10|x|30" gives {10, -1, 30, 0, 0,
            // 0, 0, 0, 0}.
            colors = new int[9];
            for(int k = 0; k<tcolors.length && k<9; k++){
                try {
                    colors[k] = Integer.parseInt(tcolors[k]);
                } catch (Exception e) {
                    e.printStackTrace();
                    // An entry that does not parse becomes -1, and the remaining entries are still
                    // read.
                    colors[k] = -1;
                }
            }
        } else {
            // With nothing stored, the result is a single 0 rather than nine slots, so callers
            // must check the length.
            colors = new int[1];
        }
        return colors;
    }

    /**
     * These values match the literal defaults in getMoneyLockUnlockClock and
     * getMoneyLockUnlockRewardCount. Those getters do not reference these constants, so changing
     * them here does not change those defaults.
     */
    public static final int ML_UNLOCK_REWARD_CLOCK = 60 * 1000;
    public static final int ML_UNLOCK_REWARD_COUNT = 5;

}
