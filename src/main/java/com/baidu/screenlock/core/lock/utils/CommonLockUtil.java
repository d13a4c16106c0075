/*
 * Static helpers that find lock-screen theme folders on external storage, build paths inside them
 * and read their XML config files. Most path builders join a root, a theme folder name and a fixed
 * suffix. Preview lookups test one image name and otherwise return a second name without checking
 * that it exists. The config readers scan character.xml or diy.xml with a pull parser for string
 * elements whose first attribute matches a key, and the type checks and LockItem builders are
 * built on those readers. Other helpers create the base folders, read the status-bar height,
 * unregister receivers and save a downloaded image as a thumbnail.
 */
package com.baidu.screenlock.core.lock.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Xml;
import android.view.WindowManager;

import com.baidu.passwordlock.character.PwdCharCenterView;
import com.baidu.passwordlock.diy.util.DiyUnlockType;
import com.baidu.screenlock.core.common.model.LockItem;
import com.baidu.screenlock.core.common.util.BitmapUtil;
import com.nd.hilauncherdev.common.util.FileUtils;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nd.hilauncherdev.common.util.DeviceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;

public class CommonLockUtil {

    public static final String DEFAULTPATH = "assets/Lock/LockQuickMake/";
    
	public static final int PANDA_SUPPORT_VERSION_CODE = 10000;

    public static final String RES_DRAWABLE = "/res/drawable/";
	public static final String WIDGETPATH = "/widget/lockscreen";
    public static final String WIDGET_LOCKSCREEN_LOCKTHEME_LOCKCONFIG_XML = "/widget/lockscreen/locktheme/LockConfig.xml";
	public static final String WIDGET_LOCKSCREEN_LOCKTHEME_91LOCK = "/widget/lockscreen/locktheme/91Lock";
	public static final String PANDA_THEME_XML = "panda_theme.xml";
	public static final String PANDA_THEME_PATH = "/widget/lockscreen/locktheme/91Lock";
	
	/**
	 * Evaluated once when the class initialises, so every storage constant below is fixed to the
	 * storage root reported at that moment.
	 */
	public static final String EXTERNAL_STORAGE_DIR = Environment.getExternalStorageDirectory().getPath();
	
	public static final String BASE_DIR = EXTERNAL_STORAGE_DIR + "/91zns/resource/lock"; //锁屏主题根目录  
	public static final String BASE_DIR_OLD = EXTERNAL_STORAGE_DIR + "/PandaHome2/myphone/lock"; //旧版锁屏主题根目录 
	public static final String BASE_THEMEV3 = EXTERNAL_STORAGE_DIR + "/91zns/themeV3";
	public static final String BASE_THEMEV4 = EXTERNAL_STORAGE_DIR + "/91zns/themeV4";
	public static final String BASE_THEMEV6 = EXTERNAL_STORAGE_DIR + "/91zns/themeV6";//V6版本
	public static final String BASE_THEMEV6_CHARACTER = EXTERNAL_STORAGE_DIR 
			+ "/91zns/themeV6/character";	// 字符主题
	public static final String BASE_THEMEV6_ICON = EXTERNAL_STORAGE_DIR + "/91zns/themeV6/icon";//icon主题
	public static final String BASE_THEMEV6_SHARE = EXTERNAL_STORAGE_DIR + "/91zns/themeV6/share";
	public static final String BASE_THEMEV6_DIY = EXTERNAL_STORAGE_DIR + "/91zns/themeV6/diy";//DIY主题
	/**
	 * Ends with a slash, unlike the other directory constants; getThumbCachePath passes it to
	 * FileUtils.getDirPath.
	 */
	public static final String THUMB_CACHE = BASE_DIR + "/.thumb/"; //缩略图缓存文件夹
	public static final String BASE_DIR_AVOID_MEDIA_SCAN = EXTERNAL_STORAGE_DIR + "/91zns/.nomedia";
	public static final String BASE_THEMEDIR = EXTERNAL_STORAGE_DIR + "/PandaHome2/Themes"; //桌面主题根目录        
	public static final String BASE_MODEDIR = EXTERNAL_STORAGE_DIR + "/PandaHome2/module/widget/lockscreen"; 	//锁屏模块根目录  
	public static final String BASE_DX_THEMEDIR = EXTERNAL_STORAGE_DIR + "/Dianxinos/Themes";
	/**
	 * Not final, so it can be reassigned; isSdExsit checks whatever value it holds when called.
	 */
	public static String SDCART_PATH = "/mnt/sdcard/";

	/**
	 * 获取指定目录下的子目录名
	 * @param baseDir  /mnt/sdcard/xxx/xxx/theme_pathName
	 */
    public static List getExistsLockDir(String baseDir){
    	// Returns only bare folder names, not full paths, so callers must join them back onto
    	// baseDir.
    	List arrayList = new ArrayList();
    	if(baseDir == null)
    		return arrayList;

        File file = new File(baseDir);
        // listFiles returns null when baseDir is missing, is not a directory or cannot be read; in
        // each of those cases the method returns an empty list.
        File files[] = file.listFiles();
        if(files!=null){
            for (File f : files) {
                if (f.isDirectory()) {
					arrayList.add(f.getName());
                }
            }
        }
        return arrayList;
    }

	public static String getPandaTheme(String basePath){
		return basePath + "/" + PANDA_THEME_XML;
	}
	
	public static String getdetail(String basePath){
		return basePath + "/detail.txt";
	}

    public static String getPreViewDiy(String root, String themeFileName) {
        String str = root + "/" + themeFileName + "/preview.png";
        // PNG takes priority. The JPG path is returned as a fallback even when that file is also
        // missing, so the result is always a path and never null.
        if (!new File(str).exists()) {
            str = root + "/" + themeFileName + "/" + "preview.jpg";
        }
        return str;
    }
	
    public static String getPreview(String root) {
		// Same PNG-then-JPG fallback, but under the theme's widget/lockscreen folder.
		String str = FileUtils.joinPath(new String[] { root, "/widget/lockscreen/preview.png" });
		if (!(new File(str)).exists())
			str = FileUtils.joinPath(new String[] { root, "/widget/lockscreen/preview.jpg" });
		return str;
    }

	public static String getPreview(String root, String themeFileName) {
		// For root "/r" and name "t", this checks "/r/t/widget/lockscreen/preview.png" first and
		// otherwise returns the matching .jpg path.
		String str = root + "/" + themeFileName + WIDGETPATH+"/preview";
		str += ".png";
		if (!(new File(str)).exists())
			str = root + "/" + themeFileName + WIDGETPATH+"/preview" + ".jpg";
		return str;
	}

	public static String getPreviewCharacter(String root, String themeFileName) {
		String str = root + "/" + themeFileName + "/preview";
		str += ".png";
		if (!(new File(str)).exists())
			str = root + "/" + themeFileName + "/preview" + ".jpg";
		return str;
	}

	public static String getPreview_V3(String root) {
		String str = FileUtils.joinPath(new String[] { root, "/preview.png" });
		if (!(new File(str)).exists())
			str = FileUtils.joinPath(new String[] { root, "/preview.jpg" });
		return str;
	}

	public static String getPreview_V3(String root, String themeFileName) {
		String str = root + "/" + themeFileName + "/preview";
		str += ".png";
		if (!(new File(str)).exists())
			str = root + "/" + themeFileName + "/preview" + ".jpg";
		return str;
	}
	
	/** v2主题preview图片取图 **/
	public static String getPreview_V2(String root, String themeFileName) {
		// Tries four candidate files in a fixed order: preview0.b and then thumbnail.b under
		// res/drawable, then the same two names in the theme root. The first one that exists wins,
		// and "" means none exist.
		String str = "";
		str = root + "/" + themeFileName + "/res/drawable/preview0.b";
		if (FileUtils.isFileExists(str))
			return str;
		str = root + "/" + themeFileName + "/res/drawable/thumbnail.b";
		if (FileUtils.isFileExists(str))
			return str;
		str = root + "/" + themeFileName + "/preview0.b";
		if (FileUtils.isFileExists(str))
			return str;
		str = root + "/" + themeFileName + "/thumbnail.b";
		if (FileUtils.isFileExists(str))
			return str;
		return "";
	}

	
    /**
     * 递归获取指定目录及其子目录下所有zip文件的文件名
     * @param path 文件路径
     * @param needAllFile 仅传递给递归调用
     * @return
     */
	public static List getAllExistsFileNames(String path, boolean needAllFile) {
		// Collects only file names, so zip files with the same name in different subfolders appear
		// more than once in the result and their folders are lost.
		File file = new File(path);
		File allFiles[] = file.listFiles();
		List list = new ArrayList();
		if(allFiles != null) {
			for(File f : allFiles) {
				if(f.isDirectory()) {	//递归获取
					list.addAll(getAllExistsFileNames(f.getPath(), needAllFile));
				} else if(f.getName().toLowerCase().endsWith(".zip")) {
					list.add(f.getName());
				}			
			}
			return list;
		} else {
			return list;
		}
	}

	public static String getTemplete(String basePath) {
		return basePath + "/templete.xml";
	}

	/* whether the directory is a lock theme */
	public static boolean isLockFile(final String lockItemDir){
		// A folder counts as a lock theme if it contains either a templete.xml file or a scenes
		// entry; either one alone is enough.
		try{
			File templeteFile =  new File(FileUtils.joinPath(new String[] {lockItemDir, "templete.xml"}));
			File scenesFile =  new File(FileUtils.joinPath(new String[] {lockItemDir, "scenes"}));
			if(templeteFile.exists())
				return true;
			if(scenesFile.exists())
				return true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}
	
	public static boolean isSdExsit(){
		// Both conditions must hold: the storage state must be mounted and the SDCART_PATH folder
		// must exist.
		return (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && new File(SDCART_PATH).exists());
	}

	public static boolean isHomeOk(Context context) {
		boolean result = false;
		String manufacturer = DeviceUtils.getManufacturer();
		ArrayList list = new ArrayList();
		list.add("samsung");
		list.add("HTC");
		// Case-insensitive match against the two manufacturer strings in the list; any other
		// manufacturer gives false.
		for (int i = 0; i < list.size(); i++) {
			if (manufacturer.equalsIgnoreCase((String) list.get(i))) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	public static void initLockDir(){
		try{
			// Creates both the theme root and the media-scan-avoidance folder if needed. Failures
			// are only logged, so callers cannot tell whether the folders exist afterwards.
			File dir = new File(BASE_DIR);
			if (!dir.isDirectory()) {
				dir.mkdirs();
			}
			
			File avoidDir = new File(BASE_DIR_AVOID_MEDIA_SCAN);
			if(!avoidDir.isDirectory()){
				avoidDir.mkdirs();
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public static List getExistsThumbs(){
		return FileUtils.getFileNames(getThumbCachePath(), FileUtils.FILE_FILTER, true);
	}
	
    private static InputStream getXmlInputStream(String xmlPath) {
        File xmlFile = null;
        FileInputStream fileInputStream = null;
        // Returns null when the file is missing or cannot be opened. Callers pass that null
        // straight to the parser, so the parse step throws and is caught there.
        xmlFile = new File(xmlPath);
        if (xmlFile.exists()) {
            try {
                fileInputStream = new FileInputStream(xmlFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return fileInputStream;
    }

    public static boolean checkThemeCharacterConfig(String folderPath) {
        // String.valueOf turns a null type (no character.xml) into "null", which matches none of
        // the four names, so a missing config gives false.
        String themeType = new StringBuilder(String.valueOf(CommonLockUtil.getThemeCharacterType(folderPath))).toString();
        return themeType.equals("TYPE_NUMBER")
                || themeType.equals("TYPE_CHARACTOR")
                || themeType.equals("TYPE_CHAR_ICON")
                || themeType.equals("TYPE_CHAR_ICON_DIY");
    }
    
    public static boolean checkThemeIconConfig(String folderPath) {
        String ICONName = "TYPE_ICON";
        String themeType = CommonLockUtil.getThemeCharacterType(folderPath);
        // true only when character.xml declares exactly "TYPE_ICON".
        return ICONName.equals(new StringBuilder(String.valueOf(themeType)).toString());
    }
    
    /**
     * 判断DIY主题
     * @param folderPath 主题路径
     * @return true,DIY主题
     */
    public static boolean checkThemeDiyConfig(String folderPath){
        // getThemeDiyType returns null when diy.xml is missing, and "diy".equals(null) is false,
        // so such folders are not DIY themes.
        String themeType = CommonLockUtil.getThemeDiyType(folderPath);
        return "diy".equals(themeType);
    }
    
    /**
     * 判断字符主题
     * @param folderPath 文件夹根目录
     * @param type 字符主题细分类型
     * @return boolean
     */
    public static boolean checkThemeCharacterConfig(String folderPath,PwdCharCenterView.CharType type) {
        boolean rst = false;
        if (type == null) {
            return false;
        }
        // Compares against the enum constant's toString while ignoring case, so "type_number" in
        // the file still matches a constant printed as "TYPE_NUMBER".
        String themeCharType =  new StringBuilder(String.valueOf(CommonLockUtil.getThemeCharacterType(folderPath))).toString();
        rst = type.toString().equalsIgnoreCase(themeCharType);
        return rst;
    }
    
    public static int getThemeV6LockType(String folderPath){
        // Stays 4101 unless key_theme_type is one of the four character-style values, in which
        // case it becomes 4100. A missing file gives "" and so keeps 4101, as does "TYPE_ICON".
        int ret = 4101;
        String configType = null;
        String configName = folderPath + "/character.xml";
        try{
            configType = CommonLockUtil.getThemeV6ConfigAttr("key_theme_type", configName);
            String iconTypeName = "TYPE_ICON";
            String charTypeName2 = "TYPE_CHARACTOR";
            
            if (!iconTypeName.equals(configType)
            		&&(charTypeName2.equals(configType) 
    				|| "TYPE_NUMBER".equals(configType) 
    				|| "TYPE_CHAR_ICON".equals(configType)
            		|| "TYPE_CHAR_ICON_DIY".equals(configType)))
            	ret = 4100; 
        }catch(Exception e){
            e.printStackTrace();
        }
        
        return ret;
    }
    
    public static String getThemeV6LockTypeStr(String folderPath){
        String configType = "";
        String configName = folderPath + "/character.xml";
        try{
            configType = CommonLockUtil.getThemeV6ConfigAttr("key_theme_type", configName);
        }catch(Exception e){
            e.printStackTrace();
        }
        
        // The "" + concatenation turns a null into the text "null". getThemeV6ConfigAttr returns
        // "" rather than null in the shown paths.
        return "" + configType;
    }
    
    private static String getCharacterLockName(final String path) {
		String configName = path + "/character.xml";
        String keyName = "key_theme_name";
        String themeName = CommonLockUtil.getThemeV6ConfigAttr(keyName, configName);
        // Prefers key_theme_name and falls back to theme_name when that value is empty. Older
        // configs may carry only theme_name.
        if(themeName==null||"".equals(themeName)){
            themeName = CommonLockUtil.getThemeV6ConfigAttr("theme_name", configName);
        }
        return themeName;
    }
    public static String getThemeV6LockName(final String path) {
		String configName = path + "/character.xml";
		// Reads only theme_name, unlike getCharacterLockName, which tries key_theme_name first.
		String keyName = "theme_name";
		return CommonLockUtil.getThemeV6ConfigAttr(keyName, configName);
	}
    
    public static String getDiyLockName(final String path){
        String configName = path + "/diy.xml";
        String themeName = "";
        // Returns "" when diy.xml is absent, so callers get an empty name rather than null.
        if(FileUtils.isFileExists(configName)){
            themeName = CommonLockUtil.getXmlValue(configName, "key_theme_name");
        }
        return themeName;
    }
    
    /**
     * 获取DIY主题类型
     * @param folderPath /mnt/sdcard/xxx/xxx/theme_paht/theme_name
     * @return String
     */
    public static String getThemeDiyType(final String folderPath){
        String themeType = null;
        String configName = folderPath + "/diy.xml";
        
        // Unlike getDiyLockName, this returns null when diy.xml is missing, and "" when the file
        // exists but has no key_theme_type.
        if(FileUtils.isFileExists(configName)){
            themeType = CommonLockUtil.getXmlValue(configName, "key_theme_type");
        }
        return themeType;
    }

    public static String getThemeCharacterType(final String path) {
        String configType = null;
		String configName = path + "/character.xml";
		// null means there is no character.xml, and "" means the file exists but declares no type.
		// checkThemeCharacterConfig relies on the null case printing as "null".
		if(!FileUtils.isFileExists(configName))
		    return configType;
    	InputStream inputStream = getXmlInputStream(configName);
    	XmlPullParser xmlParser = Xml.newPullParser();
    	configType = "";
        try{
        	xmlParser.setInput(inputStream, "UTF-8");
        	int ev = xmlParser.getEventType();
        	String antAttributeName = "";
        	while (ev != XmlPullParser.END_DOCUMENT) {
        		switch (ev) {
        		case XmlPullParser.START_DOCUMENT:
        			break;
        		case XmlPullParser.START_TAG:
        			// Any tag whose name ends in "string" is checked, and only its first
        			// attribute's value is compared, whatever that attribute is called.
        			if (xmlParser.getName().endsWith("string") && xmlParser.getAttributeCount() > 0) {
        				antAttributeName = xmlParser.getAttributeValue(0);
        				if (antAttributeName.equals("key_theme_type") || antAttributeName.equals("theme_type")) {
                            // The loop keeps scanning after a match, so if several elements carry
                            // key_theme_type or theme_type, the last one in the file wins.
                            configType = xmlParser.nextText();
                        }
        			}
        			break;
        		default:
        			break;
        		}
        		ev = xmlParser.next();
        	}
        }catch(Exception e){
        	e.printStackTrace();
        }
        
        return configType;
    }
    
    public static HashMap getXmlValues(final List listNames,final String configPath) {
        HashMap hashMap = new HashMap();
        // A missing file, a null key list or an empty key list all return an empty map without
        // opening the file.
        if (!new File(configPath).exists() || listNames == null || listNames.size() == 0) return hashMap;
        InputStream inputStream = getXmlInputStream(configPath);
        XmlPullParser xmlParser = Xml.newPullParser();
        try {
            xmlParser.setInput(inputStream, "UTF-8");
            int ev = xmlParser.getEventType();
            String antAttributeName = "";
            while (ev != XmlPullParser.END_DOCUMENT) {
                switch (ev) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    if (xmlParser.getName().endsWith("string") && xmlParser.getAttributeCount() > 0) {
                        antAttributeName = xmlParser.getAttributeValue(0);
                        // A key already in the map is not overwritten, so the first occurrence of
                        // each name in the file wins. This is the opposite of
                        // getThemeV6ConfigAttr.
                        if (listNames.contains(antAttributeName) && !hashMap.keySet().contains(antAttributeName)) {
                            // nextText reads the element's text and leaves the parser on its end
                            // tag; the following next() then moves past it.
                            hashMap.put(antAttributeName, xmlParser.nextText());
                        }
                    }
                    break;
                default:
                    break;
                }
                ev = xmlParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    /**
     * The first parameter is the file path and the second is the key. For example,
     * getXmlValue("/t/diy.xml", "unlock_type") returns that element's text, or "" if it is absent.
     */
    public static String getXmlValue(final String antAttr,final String attrBack) {
        String mAntAttr = "";
        List list = new ArrayList();
        list.add(attrBack);
        HashMap hMap = getXmlValues(list, antAttr);
        if (hMap.size() > 0) {
            // The map can hold at most the one requested key, so taking the first entry is enough.
            Map.Entry entry = (Map.Entry) (hMap.entrySet().iterator().next());
            mAntAttr = (String) entry.getValue();
        }
        return mAntAttr;
    }

    private static String getThemeV6ConfigAttr(String attrName, String configPath) {
		// A missing file gives "" rather than null, so callers can compare the result without a
		// null check.
		if(!new File(configPath).exists())
		    return "";
        String value = "";
        try{
        	InputStream inputStream = new FileInputStream(configPath);
        	XmlPullParser xmlParser = Xml.newPullParser();
        	xmlParser.setInput(inputStream, "UTF-8");
        	int ev = xmlParser.getEventType();
        	String antAttributeName = "";
        	while (ev != XmlPullParser.END_DOCUMENT) {
        		switch (ev) {
        		case XmlPullParser.START_DOCUMENT:
        			break;
        		case XmlPullParser.START_TAG:
        			if (xmlParser.getName().endsWith("string") && xmlParser.getAttributeCount() > 0) {
        				antAttributeName = xmlParser.getAttributeValue(0);
        				// Matching continues to the end of the document, so the last element with
        				// this key decides the value.
        				if (antAttributeName.equals(attrName)) 
        					value = xmlParser.nextText();        				 
        			}
        			break;
        		default:
        			break;
        		}
        		ev = xmlParser.next();
        	}
        }catch(Exception e){
        	e.printStackTrace();
        }
        
        return value;
    }

	public static String getThemeSkinAptPath(String themePathName) {
		// Points at the skin folder nested under widget/lockscreen/locktheme inside the theme
		// folder.
		return FileUtils.joinPath(new String[] {themePathName, WIDGET_LOCKSCREEN_LOCKTHEME_91LOCK});
	}
	
	public static String getThemeSkinAptPath_V2(String rootPath, String themeName) {
		return rootPath + "/" + themeName;
	}
	
	/**
	 * V2 themes keep their skin directly in the theme folder, so the path is returned unchanged.
	 */
	public static String getThemeSkinAptPath_V2(String themePathName) {
		return themePathName;
	}

	public static String getThemeSkinAptPath(String rootPath, String themeName) {
		return rootPath + "/" + themeName + WIDGET_LOCKSCREEN_LOCKTHEME_91LOCK;
	}

	public static String getThemeV6Preview(String root){
        // Checks JPG first and falls back to PNG, which is the reverse of the other preview
        // helpers.
        String preview = root + "/preview.jpg";
        if (!new File(preview).exists()) {
            preview = root + "/preview.png";
        }
        return preview;
    }
	public static LockItem getThemeV6Icon(String root){
        LockItem item = new LockItem();
        item.resId = root;
        item.resName = CommonLockUtil.getThemeV6LockName(root);
        item.previewUrl = CommonLockUtil.getThemeV6Preview(root);
        // Icon themes go through the same type check as character themes, so a TYPE_ICON config
        // gets 4101.
        item.themeSkinType = CommonLockUtil.getThemeV6LockType(root);
        item.themeSkinAptPath = root;
		return item;
	}
	
	public static LockItem getThemeV6Diy(String rootPath, String fileName){
        LockItem item = new LockItem();
        item.resId = fileName;
        item.resName = CommonLockUtil.getDiyLockName(rootPath + "/"+fileName);
        item.previewUrl = CommonLockUtil.getPreViewDiy(rootPath, fileName);
        String configPath = rootPath + "/"+fileName + "/" + "diy.xml";
        // An absent unlock_type reaches DiyUnlockType.obtain as "".
        String unlockType = CommonLockUtil.getXmlValue(configPath, "unlock_type");
        DiyUnlockType type = DiyUnlockType.obtain(unlockType);
        // Only UP_SLIDE maps to 4104; RIGHT_SLIDE and every other value map to 4103.
        if(type.equals(DiyUnlockType.RIGHT_SLIDE))
            item.themeSkinType = 4103;
        else if(type.equals(DiyUnlockType.UP_SLIDE))
            item.themeSkinType = 4104;
        else
            item.themeSkinType = 4103;
        item.themeSkinAptPath = rootPath + "/"+ fileName ;
        return item;
    }
	
	//字符主题

	/**
	 * 对选中的带有character.xml的文件夹进行拷贝处理
	 * @param fromPath 选择的默认主题路径
	 * @param themeName 默认主题名称 
	 * @return Path
	 */
	public static String buildCharacterTheme(String fromPath,String themeName){
	    // The target is always BASE_THEMEV6_CHARACTER plus themeName. Any existing folder of that
	    // name is handed to FileUtils.deleteFile before the copy, so an earlier copy is replaced.
	    String tempPath = CommonLockUtil.BASE_THEMEV6_CHARACTER + "/" + themeName;	
        if (FileUtils.isFileExists(tempPath)){
            FileUtils.deleteFile(tempPath);
        }
        FileUtils.copy(fromPath, tempPath);
        return tempPath;
	}
	
    public static  LockItem getThemeV6Character(String rootPath, String fileName){
        LockItem item = new LockItem();
        item.resId = fileName;
        // resId holds only the folder name, while themeSkinAptPath holds the full joined path.
        item.resName = CommonLockUtil.getCharacterLockName(rootPath + "/"+fileName);
        item.previewUrl = CommonLockUtil.getPreviewCharacter(rootPath, fileName);
        item.themeSkinType = CommonLockUtil.getThemeV6LockType(rootPath + "/"+fileName);
        item.themeSkinAptPath = rootPath + "/"+ fileName ;
        return item;
    }
    
	public static int getStatusBarHeight(Activity activity) { 
	    int result = 0;  
	    int resId = 0;
	    try {
            int flag = activity.getWindow().getAttributes().flags;
            // A full-screen window has no visible status bar, so 0 is returned without looking up
            // the dimension.
            if ((flag & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                return 0;
            }
            // Reads the platform's internal status_bar_height resource id by reflection. If any
            // step throws, the height falls back to 0.
            Class dimenClass = Class.forName("com.android.internal.R$dimen");
            Object object = dimenClass.newInstance();
            java.lang.reflect.Field field = dimenClass.getField("status_bar_height");

            resId = (Integer) field.get(object);
            result = activity.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }
	        
	    return result;
	}
	
    public static int getStatusBarHeight(Context context) {
        int result;
        try {
            Class dimenClass = Class.forName("com.android.internal.R$dimen");
            Object object = dimenClass.newInstance();
            java.lang.reflect.Field field = dimenClass.getField("status_bar_height");

            int resId = Integer.parseInt(field.get(object).toString());
            result = context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the Activity overload, a failed lookup here falls back to 25.0F passed
            // through DisplayUtils.dipToPx instead of 0.
            result = DisplayUtils.dipToPx(context, 25.0F);
        }

        return result;
    }

	public static String getLiveWallPaperPath(String path, boolean flag){
		String tempPath = null;
		try{
			File file = new File(path);
			// For path "/x/theme" this gives "/x/91Wallpaper/", a sibling folder of the theme.
			String tempPath1 = file.getParent()+"/91Wallpaper"+"/";
			// flag true prefers the theme's own folder and false prefers the sibling folder. In
			// both cases the folder must contain wallpaperback.xml, and null means neither does.
			if(flag){
				//优先当前主题目录
				if(FileUtils.isFileExists(path+"/"+"wallpaperback.xml")){
					tempPath = path;
				}else if(FileUtils.isFileExists(tempPath1+"/"+"wallpaperback.xml")){
					tempPath = tempPath1;
				}
			}else{
				//优先上级目录下的91Wallpaper
				if(FileUtils.isFileExists(tempPath1+"/"+"wallpaperback.xml")){
					tempPath = tempPath1;
				}else if(FileUtils.isFileExists(path+"/"+"wallpaperback.xml")){
					tempPath = path;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return tempPath;
	}

	public static boolean checkThemeLockWidget(String folderPath) {
		String temp = folderPath + "/widget/lockscreen/91lock_theme.xml";
		return FileUtils.isFileExists(temp);
	}

	public static String getThemeLockWidgetLockName(String folderPath){
		String lockThemeName = "";
		try{
			String temp = folderPath + "/panda_theme.xml";
			
			// Parsed as DOM. If the file or the theme-config element is missing, the exception is
			// caught and "" is returned.
			InputStream inputStream = new FileInputStream(temp);
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	        DocumentBuilder docBuilder = factory.newDocumentBuilder();
			Document doc = docBuilder.parse(inputStream);
			NodeList nodeList = doc.getElementsByTagName("theme-config");
			Element element = (Element)nodeList.item(0);
			// getAttribute returns "" when the name attribute is absent; the + "" keeps the result
			// a String.
			lockThemeName = element.getAttribute("name") + "";
		}catch(Exception e){
			e.printStackTrace();
			lockThemeName = "";
		}
		return lockThemeName;
	}

	public static String getPandaLockTheme(String path) {
		return path + "/panda_lock_theme.xml";
	}
	public static String getDefaultTheme(String path) {
		return path + "/defaultlock/defaultTheme";
	}

    public static boolean isThemeV6DiyPath(String themeSkinAptPath) {
        boolean result=false;
        // Only paths under BASE_THEMEV6 are checked for diy.xml; a null path or any other location
        // gives false.
        if (themeSkinAptPath!=null&&themeSkinAptPath.startsWith(CommonLockUtil.BASE_THEMEV6)) {
            result = CommonLockUtil.checkThemeDiyConfig(themeSkinAptPath);
        }
        return result;
    }
    
    public static String getThumbCachePath(){
        return FileUtils.getDirPath(THUMB_CACHE);
    }

    public static void safeUnRegisterReceiver(Context context,BroadcastReceiver mReceiver) {
        if(context==null||mReceiver==null)
            return;
        try{
            // Unregistering a receiver that is not registered throws; that exception is swallowed
            // here.
            context.unregisterReceiver(mReceiver);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    public static boolean downLoadImageAsThumb(URL url, int threshold, int density, String name, String thumbPath)
    {
        boolean rst_result = true;
        String ext;
        String img_name;
        File file_img;
        
        // Only url and thumbPath are required; a null name is replaced with a name taken from the
        // URL.
        if (url == null || thumbPath == null) {
            return false;
        }
        
        try {
            String str = FileUtils.getFileName(url.toString(), true);
            if (name == null) {
                name = FileUtils.getFileName(url.toString(), false);
            }
            // The extension is the text after the last dot of the URL's file name, upper-cased.
            // For ".../pic.jpg" this gives "JPG" and the file thumbPath/pic.JPG.
            ext = str.substring(str.lastIndexOf(".") + 1);
            ext = ext.toUpperCase();
            
            
            img_name = thumbPath + "/" + name + "." + ext;
            file_img = new File(img_name);
            
            // Any existing file with that name is removed first, so a failed download does not
            // leave the old thumbnail behind.
            if (file_img.exists()) {
                file_img.delete();
            }
            URLConnection URLconn = url.openConnection();
            URLconn.setConnectTimeout(8000);
            URLconn.setRequestProperty("User-Agent",
                "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
            InputStream bis = URLconn.getInputStream();
            // When the server reports gzip encoding, a fresh stream from the connection is wrapped
            // in GZIPInputStream before decoding.
            if (URLconn.getContentEncoding() != null
                && URLconn.getContentEncoding().equalsIgnoreCase("gzip")) {
                bis = new GZIPInputStream(URLconn.getInputStream());
            }
            OutputStream file_out = new FileOutputStream(file_img);
            Bitmap bitMap = null;
            try {
                bitMap = BitmapFactory.decodeStream(bis);
                // CompressFormat has a JPEG constant but no JPG, so the name is mapped before
                // valueOf. An extension with no matching constant, such as "GIF", throws and the
                // method returns false.
                if (ext.equals("JPG")) {
                    ext = "JPEG";
                }
                // Re-encodes the decoded image at quality 100 into the target file rather than
                // copying the downloaded bytes.
                bitMap.compress(Bitmap.CompressFormat.valueOf(ext), 100, file_out);
                file_out.flush();
            } finally {
                // The output file, the input stream and the bitmap are released in finally,
                // whether decoding succeeds or not.
                try {
                    file_out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    bis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                BitmapUtil.recycleBitmap(bitMap);
            }
        } catch (Exception e) {
            // Any failure during connect, decode or write leads here, so the only signal to the
            // caller is the false result.
            rst_result = false;
            e.printStackTrace();
        }
        return rst_result;
    }

}
