/*
 * Holds shared values for the lock screen: broadcast action strings, file and package names,
 * preference keys, numeric type codes, and three mutable flags. No method runs any logic. Every
 * field is static, so callers read them without creating an instance. The flags near the top are
 * neither final nor volatile, so any class can overwrite them, and threads get no visibility
 * guarantee.
 */
package com.baidu.screenlock.core.lock.lockcore.manager;

public class LockConstants {
	
	/**
	 * Unlike most strings here, this one is not final, so it can be reassigned at runtime.
	 */
	public static String INTENT_THEME_LIST_REFRESH = "nd.panda.theme.list.refresh";




    /**
     * Starts true, so code reading it before any update treats the screen as on.
     */
    public static boolean isScreenOn = true;
    
    public static boolean hasLaunched = false;
    
    public static boolean hasOffScreenSound = false;
    
    public static final String ACTION_UPDATE_LOCK_STYLE = "com.nd.android.pandahome.lock.style";

    public static final String ACTION_ASK_THEME = "com.nd.android.pandahome.ASK_THEME";
    
    public static final String ACTION_UPDATE_THEME = "com.nd.android.pandahome.THEME_INFO";
    
    public static final String ACTION_UPDATE_THEME_DX = "com.dianxinos.dxhome.THEME_INFO";
    
    public static final String LOCK_STYLE_URL = "http://lockstyle.example/iphonetheme/lockwidget.aspx?act=1&IV=4&pid=66&Mt=4";
    
    public static final String DOWNLOAD_PREVIEW_SHOW = "com.baidu.screenlock.lock.preview.SHOW";
    
    public static final String TAG = "HiLauncherLock";// tag

	public static final String CONFIGUREFILE = "panda_lock_theme.xml";

	public static final String WIDGETCONFIGURE = "91lock_theme.xml";

	public static final String SCENEFILE = "scenes";
	
	/**
	 * This path fragment carries its own leading and trailing slashes, as FILEIMAGE does, so
	 * adding another separator between fragments would double it.
	 */
	public static final String DATA = "/data/";
	
	public static final String PACKET_DEFAULT = "cn.com.nd.s";
	
	public static final String PACKET_DEFAULT_OLD = "com.lock.locktheme.old_default";
	
	public static final String PACKET_DEFAULT_OLD_NAME = "星空闪烁";
	
	public static final String FILEIMAGE = "/files/images/";
	
	public static final String OBLIQUE_LINE = "/";
	
	public static final String THEMEID = "themeid";
	
	public static final String NUMBER_ZERO_STRING = "0";
	
	public static final String SHORTCUTSMS = "shortcut_sms";
	
	public static final String SHORTCUTCAMERA = "shortcut_camera";

	public static final String SHORTCUTDIAL = "shortcut_dial";
	
	public static final String SHORTCUTPICTURE = "shortcut_picture";
	
	public static final String SHORTCUTMUSIC = "shortcut_music";
	
	public static final String THEME_CURRENT_NAME="skin_name";
	
	public static final String THEME_CURRENT_RESID="skin_used";
	
	public static final String DEFAULT_TONE_FILENAME = "unlock.ogg";

	/**
	 * The online and local list refreshes are told apart only by their action strings.
	 */
	public static final String ACTION_ONLINE_LOCK_LIST_REFRESH = "com.nd.lock.internal.online.lock.refresh";
	public static final String ACTION_LOCAL_LOCK_LIST_REFRESH = "com.nd.lock.internal.local.lock.refresh";
	
    public static final int VIBRATE_DURATION = 35;

    //更换锁图片相关属性
    public static final String ACTION_CHANGE_LOCK_WALLPAPER="cn.com.nd.s.LOCK_WALLPAPER";
    
    public static final String PANDA_HOME_THEME_ID="pandaHomeThemeId";
    /**
     * This is a string, not an int, so compare it with equals rather than against a numeric
     * resource id.
     */
    public static final String THEME_LOCK_RES_ID = "-2";
    
    /**
     * These codes are not contiguous: 3 and 6 have no constant, and -1 marks an unknown type.
     */
    public static final int THEME_SKIN_TYPE_UNKNOW = -1;    
    public static final int THEME_SKIN_TYPE_ZNS = 1;   
    public static final int THEME_SKIN_TYPE_PDTHEME = 2;
    public static final int THEME_SKIN_TYPE_HILOCK_DOWN = 4;
    public static final int THEME_SKIN_TYPE_HILOCK_PDTHEME = 5;
    public static final int THEME_SKIN_TYPE_HILOCK_QIEGUA = 7;
    
    public static final String WALLPAPER_SKIN_TYPE = "wallpaperSkinType";
    public static final String THEME_SKIN_TYPE = "themeSkinType";
    
    //滑动类型
    public static final String THEME_TYPE_UPGLIDE = "upglide";//向上滑动
    public static final String THEME_TYPE_IOS7 = "ios7";//脸谱
    public static final String THEME_TYPE_TRANSPARENT = "transparent";//透明类型

    /**
     * Although this is a non-static inner class, its fields are compile-time constants, so callers
     * read LockSkinType.LOCKTYPE_DEFAULT_ID without any instance. The values run from 0x1001 to
     * 0x1009, with 0x1002 absent and the declaration order not sorted.
     */
    public class LockSkinType {

    	public static final int LOCKTYPE_CHARACTER_ID = 0x00001004;
    	public static final int LOCKTYPE_DEFAULT_ID = 0x00001001;
    	public static final int LOCKTYPE_IOS8_ID = 0x00001003;
    	public static final int LOCKTYPE_PICFLOW_ID = 0x00001006;
    	public static final int LOCKTYPE_DIY_ID = 0x00001007;
        /**
         * This is 0x1008, one above LOCKTYPE_DIY_ID at 0x1007.
         */
        public static final int LOCKTYPE_DIY_ID_UP_SLIDE = 0x00001008;//diy类型的向上滑动
    	public static final int LOCKTYPE_CHARICON_ID = 0x00001005;
    	public static final int LOCKTYPE_MONEY_LOCK = 0x00001009;

    }
}
