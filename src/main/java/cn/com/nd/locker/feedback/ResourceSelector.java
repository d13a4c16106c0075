/*
 * Resolves drawables, strings, colors and raw streams by name against the skin chosen in
 * SettingsConfig, falling back to this app's own resources. reload reads the skin settings and
 * picks one of three sources. The first is a storage directory ("sdcard"), holding image files and
 * an xml of strings and colors. The second is a plugin apk loaded through PluginContext
 * ("sdcard_zns"), and the third is an installed package's Resources. State lives in static fields
 * of one instance, and getInstance runs reload on each call, so lookups follow the current
 * setting.
 */
package cn.com.nd.locker.feedback;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.baidu.screenlock.core.common.manager.PluginContext;
import com.baidu.screenlock.core.lock.lockcore.manager.ConfigHelper;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.lockcore.service.LockerMgr;

import java.io.InputStream;

public class ResourceSelector{
	private static String logTag = "ResourceSelector";
	private static Context appContext;
	private static ResourceSelector instance = null;
	private static Resources systemResources = null;
	/**
	 * Resources of the skin package or plugin apk; set only by reload's non-sdcard branch.
	 */
	private static Resources skinResources = null;
	/**
	 * Directory of the sdcard skin, ending in "/screenlock/". A change to it discards the cached
	 * themeXml.
	 */
	private static String skinDir = null;
	private static String skinPackage = null;
	private static String lockBgPath = null;
	private static String skinType = null;
	private static String defaultPackage = null;
	private static String skinAptPath = null;
	String themeXml = null;

	private ResourceSelector(Context context)
	{
		appContext = context.getApplicationContext();
		systemResources = appContext.getResources();
		defaultPackage = appContext.getPackageName();
		skinPackage = defaultPackage;
	}

	/**
	 * Tries name.png, then name.9.png, then name.jpg in the skin directory, scaling small images
	 * by the screen density. "lock_bg" has a fourth fallback to the skin's main background file.
	 */
	private Drawable loadSkinDrawable(String name)
	{
		float density = appContext.getResources().getDisplayMetrics().density;
		Drawable drawable = BitmapToolkit.loadDrawable(skinDir + "/" + name + ".png", density);
		if (drawable == null)
			drawable = BitmapToolkit.loadDrawable(skinDir + "/" + name + ".9.png", density);
		if (drawable == null)
			drawable = BitmapToolkit.loadDrawable(skinDir + "/" + name + ".jpg", density);
		if ((drawable == null)&&"lock_bg".equals(name))
			drawable = BitmapToolkit.loadDrawable(lockBgPath, density);
		return drawable;
	}

	/**
	 * Only the first call's context is kept, as an application context; later calls just trigger
	 * reload.
	 */
	public static ResourceSelector getInstance(Context context) {
		if (instance == null)
			instance = new ResourceSelector(context);
		instance.reload();
		return instance;
	}

	// Reads the text between <name> and </name> in the sdcard theme's xml file.
	private String getThemeXmlValue(String name) {

		// The xml is read on first use and kept until the skin directory changes. A missing file
		// keeps nothing and is tried again on the next call.
		if (themeXml == null) {
			byte[] bytes = BitmapToolkit.readFileBytes(skinDir + "91zns_other_theme_res.xml");
			if (bytes == null)
				return "";
			themeXml = new String(bytes);
		}
		// Builds the tags "<name>" and "</name>" and returns the text between the first of each.
		// Example: for "clock_color" and xml holding <clock_color>#FFFFFF</clock_color>, the
		// result is "#FFFFFF". An end tag that is missing or comes before the start gives "".
		String str = "<xxx>".replace("xxx", name);
		String endStr = "</xxx>".replace("xxx", name);
        int i = themeXml.indexOf(str);
        int j = themeXml.indexOf(endStr);
        i = i+str.length();
        if(i>j || i==-1 || j==-1){
        	return "";
        }
		endStr = themeXml.substring(i,j);
		return endStr;
	}

	/**
	 * Lookup order is skin-directory files (sdcard skins only), then skin package resources, then
	 * the app's own drawable. If none has it, an error is logged and null returned.
	 */
	public Drawable getDrawable(String name)
	{
		if ((name == null) || (name.length() == 0)) {
			return null;
		}
		if (isSdcardSkin()) {
			Drawable drawable = loadSkinDrawable(name);
			if (drawable != null) {
				return drawable;
			}
		}

		if (skinResources != null)
		{
			int skinResourse = skinResources.getIdentifier(skinPackage + ":drawable/" + name, null, null);
			if(skinResourse != 0){
				return skinResources.getDrawable(skinResourse);
			}
		}

		int systemResourse = systemResources.getIdentifier(defaultPackage + ":drawable/" + name, null, null);
		if (systemResourse == 0)
			Log.e(logTag, "getDrawable no exist : " + name);
		else{
			return systemResources.getDrawable(systemResourse);
		}

		return null;
	}

	public Drawable getDefaultDrawable(String name)
	{
		if ((name == null) || (name.length() == 0))
			return null;

		Drawable drawable = null;
		int i = systemResources.getIdentifier(defaultPackage + ":drawable/" + name, null, null);
		if (i == 0)
			Log.e(logTag, "getDefDrawable no exist : " + name);
		else
			drawable = systemResources.getDrawable(i);
		return drawable;
	}

	/**
	 * True only when skinPackage, as reload left it, is this exact package name.
	 */
	public boolean isDefaultTheme(){
		return skinPackage.equals("cn.com.nd.s");
	}

	/**
	 * An sdcard skin reads the theme xml; any other skin reads its package's string resources. An
	 * empty or missing value falls back to the app's own string, and "" results when that is
	 * missing too. A null or empty name gives null.
	 */
	public String getString2(String name)
	{
		if ((name == null) || (name.length() == 0))
			return null;

		String nameString = "";
		if (isSdcardSkin())
		{
			nameString = getThemeXmlValue(name);
			if((nameString != null)&& nameString.length() >0){
				return nameString;
			}
		}
        else{
        	if((skinResources!=null)){
				int skinResourse = skinResources.getIdentifier(skinPackage + ":string/" + name, null, null);
				if(skinResourse !=0){
					return skinResources.getString(skinResourse);
				}
			}
		}

		int systemReSourse = systemResources.getIdentifier(defaultPackage + ":string/" + name, null, null);
		if (systemReSourse == 0)
			nameString = "";
		else
			nameString = systemResources.getString(systemReSourse);
		return nameString;
	}

	public boolean isSdcardSkin()
	{
		return "sdcard".equals(skinType);
	}

	/**
	 * Returns 0, which is fully transparent, when the name is empty or no source has the color.
	 * Sdcard values go through Color.parseColor, which accepts "#RRGGBB", "#AARRGGBB" and named
	 * colors. A bad value is logged and falls through to the app's color.
	 */
	public int getColor(String name)
	{
		if ((name == null) || (name.length() == 0))
			return 0;

		int colorReSoureseInt = 0;
		if (isSdcardSkin())
		{
			String themeXMLValue= getThemeXmlValue(name);
			if((themeXMLValue != null)&& themeXMLValue.length() >0){
				try {
					return Color.parseColor(themeXMLValue);
				} catch (IllegalArgumentException e) {
					Log.e(logTag, "getColor bad value : " + name);
				}
			}
		} else{
			if(skinResources !=null){
				int skinResoure = skinResources.getIdentifier(skinPackage + ":color/" + name, null, null);
				if(skinResoure!=0){
					return skinResources.getColor(skinResoure);
				}
			}
		}

		int normalReSoureseInt = systemResources.getIdentifier(defaultPackage + ":color/" + name, null, null);
		if (normalReSoureseInt != 0)
			colorReSoureseInt = systemResources.getColor(normalReSoureseInt);
		return colorReSoureseInt;
	}

	/**
	 * The skin package's raw resource wins over the app's; null when neither has it. The stream is
	 * returned open.
	 */
	public InputStream getRawStream(String name)
	{
		if ((name == null) || (name.length() == 0))
			return null;

		InputStream inputStream = null;
		if (skinResources != null)
		{
			int reSourse = skinResources.getIdentifier(skinPackage + ":raw/" + name, null, null);
			if(reSourse!=0){
				return skinResources.openRawResource(reSourse);
			}
		}

		int defaultReSourseInt = systemResources.getIdentifier(defaultPackage + ":raw/" + name, null, null);
		if (defaultReSourseInt != 0)
			inputStream = systemResources.openRawResource(defaultReSourseInt);
		return inputStream;
	}

	/**
	 * For an sdcard skin, SKIN_USED holds a directory path rather than a package name, and skinDir
	 * and lockBgPath are built from it. skinAptPath is read for every type but used only for
	 * "sdcard_zns".
	 */
	public void reload()
	{
		skinPackage = SettingsConfig.getInstance(appContext).getString(ConfigHelper.SKIN_USED, "");
		skinType = SettingsConfig.getInstance(appContext).getString(ConfigHelper.SKIN_TYPE, "");
		skinAptPath = SettingsConfig.getInstance(appContext).getString(ConfigHelper.SKIN_APT_PATH, "");
		skinAptPath = LockerMgr.reBuildThemePath(appContext, skinAptPath);

		if (isSdcardSkin()) {
			String newSkinDir = skinPackage + "/screenlock/";
			if (!newSkinDir.equals(skinDir))
				themeXml = null;
			skinDir = newSkinDir;
			lockBgPath = skinPackage + "/res/drawable/panda_lock_main_background.a";
		} else {
			// An empty setting means the app's own package, so skin lookups then resolve against
			// the app itself.
			if ((skinPackage == null) || (skinPackage.length() == 0))
			        skinPackage = appContext.getPackageName();

			try{
				String plugApk = skinAptPath ;
				if ("sdcard_zns".equals(skinType)) {
					// getPackageArchiveInfo returns null for an apk it cannot parse. The
					// NullPointerException that follows is caught below, and skinPackage falls
					// back to the app's package name.
					PackageInfo packageInfo = appContext.getPackageManager().getPackageArchiveInfo(plugApk, 1);
					skinPackage = packageInfo.packageName;
					PluginContext pluginContext = new PluginContext(appContext, 0, plugApk, skinPackage);

					skinResources = pluginContext.getResources();
				} else {
					skinResources = appContext.getPackageManager().getResourcesForApplication(skinPackage);
				}
			}catch (Exception e1) {
				e1.printStackTrace();
				skinPackage = appContext.getPackageName();
			}
		}
	}
}
