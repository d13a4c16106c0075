/*
 * Builds absolute storage paths as string constants, computed once when the class loads from the
 * external storage root. Most sit under the "91zns" folder; others point into other apps' folders.
 * Several constants resolve to the same path, and some end with a separator while others do not.
 * getLockThemeDir maps an integer lock type to one of these theme folders, or to two folders
 * defined in CommonLockUtil.
 */
package com.baidu.screenlock.core.common.constants;

import android.os.Environment;

import com.baidu.screenlock.core.lock.utils.CommonLockUtil;

public class CommonPaths{
	
	/**
	 * Almost every path below is built from this name, so changing it moves nearly all of them
	 * together.
	 */
	private static final String BASE_DIR_NAME = "91zns";
	
	public static final String APPLICATION = "application";
	/**
	 * This is read once, at class initialisation, so every path here keeps the storage root seen
	 * at first use for the life of the process.
	 */
	public static final String EXTERNAL_STORAGE_DIR = Environment.getExternalStorageDirectory().getPath();
	/**
	 * OLD_BASE_DIR and BASE_DIR build the same string.
	 */
	public static final String OLD_BASE_DIR = EXTERNAL_STORAGE_DIR + "/"+ BASE_DIR_NAME;
	public static final String BASE_DIR = EXTERNAL_STORAGE_DIR + "/" + BASE_DIR_NAME;

	/**
	 * Directory constants ending in "/" can take a file name directly; those without it, such as
	 * DOWN_DIR, need a separator added.
	 */
	public static final String CACHES_HOME = BASE_DIR + "/caches/";
	public static final String TEMP_DIR = BASE_DIR + "/tmp/";
	public static final String BACKUP_DIR = BASE_DIR + "/Backup/";
	public static final String EXCEPTION_BACKUP_DIR = BASE_DIR
			+ "/ExceptionBackup/";
	public static final String SHARE_DIR = BASE_DIR + "/Share/";
	public static final String THEME_THUMB_DIR = BASE_DIR + "/LocalThemeThumbnail/";

	/**
	 * 锁屏下载目录
	 */
	public static final String DOWNLOAD_DIR = BASE_DIR + "/Downloads/";
	public static final String LOCK_SHAREDPREFERENCES_DIR = BASE_DIR
			+ "/sharedpreferences/";

	/**
	 * 锁屏图片缓存区
	 */
	public static final String DIR_WALLPAPER_THUMB_CACHE = EXTERNAL_STORAGE_DIR
			+ "/"+ BASE_DIR_NAME +"/caches/";
	

	/**
	 * 锁屏壁纸换一换 网络请求后存放图片，
	 */
	public static final String DIR_WALLPAPER_CHCHANGING_NET = EXTERNAL_STORAGE_DIR
			+ "/"+ BASE_DIR_NAME +"/changingBG_NET/";
	/**
	 * 壁纸收藏
	 */
	public static final String DIR_WALLPAPER_COLLECT = EXTERNAL_STORAGE_DIR
			+ "/"+ BASE_DIR_NAME +"/wallpaperCollect";



	/**
	 * 壁纸收藏缓存1
	 */
	public static final String CACHES_WALLPAPER_COLLECT = DIR_WALLPAPER_THUMB_CACHE
			+ "/wallpaperCollect";
	/**
	 * 锁屏缓存2
	 */
	public static final String CACHES_WALLPAPER = DIR_WALLPAPER_THUMB_CACHE
			+ "/wallpaper_cache";
	/**
	 * 专题 本地assets资源等,默认壁纸,动态壁纸，存在的目录。
	 */
	public static final String CACHES_HOME_MARKET = DIR_WALLPAPER_THUMB_CACHE
			+ "";
	// 图片二级目录设置不被图库和vlc扫描
	public static final String CACHES_HOME_MARKET_AVOID_MEDIA_SCAN = CACHES_HOME_MARKET
			+ "/" + ".nomedia";
	
	/**
	 * This is the same folder as PACKAPGES_HOME below, but without the trailing slash.
	 */
	public static final String DOWN_DIR = EXTERNAL_STORAGE_DIR + "/"+ BASE_DIR_NAME +"/Packages";
	
	/**
	 * Resolves to the same path as BASE_DIR.
	 */
	public static final String BASE_DIR_THEME = EXTERNAL_STORAGE_DIR+ "/"+ BASE_DIR_NAME;// sd卡下的根目录。
	/**
	 * Android's media scanner skips a folder that contains a ".nomedia" file, so images cached
	 * here stay out of gallery apps.
	 */
	public static final String BASE_DIR_AVOID_MEDIA_SCAN = BASE_DIR_THEME
			+ "/.nomedia";
	public static final String PACKAPGES_HOME = BASE_DIR_THEME + "/Packages/"; // 安装包的文件夹
	public static final String CACHES_HOME_THEME = BASE_DIR_THEME + "/caches/"; // 下载压缩包缓存文件夹

	// 检索主题专用
	public static final String CACHES_HOME_MARKET_THEME = CACHES_HOME + "91space/"; 
	
	//个人中心缓存
	public static final String CACHES_HOME_PERSONAL_CENTER = CACHES_HOME + "personalCenter/"; 


	
	// 雷锋桌面
	public static final String PANDAHOME_THEME_DIR = EXTERNAL_STORAGE_DIR + "/PandaHome2/Themes";
	public static final String PANDAHOME_NOMEDIA_DIR = EXTERNAL_STORAGE_DIR + "/PandaHome2/.nomedia";
	public static final String PANDAHOME_LOCK_MODULE_DIR = EXTERNAL_STORAGE_DIR + "/PandaHome2/module/widget/lockscreen";
	
	// 九一动态壁纸
	public static final String BASE_DIR_91LWP = EXTERNAL_STORAGE_DIR + "/91lwp/resource/livewallpaper";
	/**
	 * BASE_MODEDIR equals PANDAHOME_LOCK_MODULE_DIR, and BASE_THEMEDIR equals PANDAHOME_THEME_DIR.
	 */
	public static final String BASE_MODEDIR = EXTERNAL_STORAGE_DIR + "/PandaHome2/module/widget/lockscreen";	
	public static final String BASE_THEMEDIR = EXTERNAL_STORAGE_DIR + "/PandaHome2/Themes";				   
	public static final String BASE_DX_THEMEDIR = EXTERNAL_STORAGE_DIR + "/Dianxinos/Themes";//点心控制台存放主题的目录
	
	public static final String CURRENT_USING_DIR = EXTERNAL_STORAGE_DIR + "/91lwp/diy_livewallpaper/.zmstaticwallpaper";  //动态壁纸一键美化使用的目录
	
	/**
	 * The same as BASE_DIR with a trailing slash.
	 */
	public static final String DIR_DEFAULT = EXTERNAL_STORAGE_DIR + "/"+ BASE_DIR_NAME+"/";


	/**
	 * 壁纸默认下载地址
	 */
	public static final String DIR_WALLPAPER = EXTERNAL_STORAGE_DIR + "/"+ BASE_DIR_NAME+"/wallpaper/";
	public static final String DIR_WALLPAPER_THUMB = EXTERNAL_STORAGE_DIR + "/"+ BASE_DIR_NAME+"/wallpaper/thumb/";
	public static final String DIR_THEME_OLD = EXTERNAL_STORAGE_DIR + "/"+ BASE_DIR_NAME+"/theme/";
	/**
	 * DIR_THEME is BASE_THEMEV3 with a trailing slash, so both name the folder that lock type 1
	 * resolves to.
	 */
	public static final String DIR_THEME = EXTERNAL_STORAGE_DIR + "/"+ BASE_DIR_NAME+"/themeV3/";
	
	public static final String DIR_WALLPAPER_PUSH = EXTERNAL_STORAGE_DIR + "/"+ BASE_DIR_NAME+"/wallpaper/push/";
	public static final String DIR_REGEX_CACHA = EXTERNAL_STORAGE_DIR + "/RegexParse/";

	public static final String BASE_THEMEV3 = EXTERNAL_STORAGE_DIR + "/"+ BASE_DIR_NAME+"/themeV3";
	// 版本5号和版本6号 添加一级目录。
	public static final String BASE_THEMEV4 = EXTERNAL_STORAGE_DIR + "/"+ BASE_DIR_NAME+"/themeV4";
	
	/**
	 * v6锁屏存储目录
	 */
	public static final String BASE_DIR_LOCK = BASE_DIR + "/resource/lock";
	
	/**
	 * 根据锁屏类型 获取相应主题的存放目录
	 * @param lockType
	 * @return
	 */
	public static String getLockThemeDir(int lockType){
		
		// Type 1 maps to ".../91zns/themeV3".
		if(lockType == 1){//版本3锁屏
			return CommonPaths.BASE_THEMEV3;
		}else if(lockType == 4099 || lockType == -1){// 版本5号
			// Both 4099 and -1 map to ".../91zns/themeV4".
			return CommonPaths.BASE_THEMEV4;
		} else if (lockType == 4100) {//锁屏字符包
			// Types 4100 and 4101 use folders defined as constants in CommonLockUtil, not in this
			// class.
			return CommonLockUtil.BASE_THEMEV6_CHARACTER;
		} else if (lockType == 4101) {//v6锁屏icon包
			return CommonLockUtil.BASE_THEMEV6_ICON;
		} 
		// Any other value, such as 0 or 4102, falls back to ".../91zns/resource/lock".
		return CommonPaths.BASE_DIR_LOCK;
	}

}
