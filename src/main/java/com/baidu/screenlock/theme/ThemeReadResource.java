/*
 * Resolves lock-screen theme colors, drawables and strings from a theme directory on external
 * storage, falling back to the app's own resources by name. A single shared instance is obtained
 * through getInstance, and theme lookups only happen after setThemePath has created the static
 * cache; until then every getter returns the app default. Colors and strings come from colors.xml
 * and strings.xml by matching an entry's name attribute, while drawables are loaded from files
 * named after the key. Results, including fallbacks, go into one map shared by all three kinds of
 * value and keyed only by name.
 */
package com.baidu.screenlock.theme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import cn.com.nd.locker.feedback.BitmapToolkit;

import com.nd.hilauncherdev.common.util.DeviceUtils;
import com.nd.hilauncherdev.common.util.DisplayUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ThemeReadResource {

	/**
	 * Created lazily by getInstance and kept for the life of the process, so the first Context
	 * passed in is the one used for resource lookups.
	 */
	private static ThemeReadResource instance = null;
	private Context context = null;
	private float density = 1.0f;
	/**
	 * Static, so a path set through any instance applies to every caller; setThemePath replaces
	 * it.
	 */
	private static String themePath = Environment.getExternalStorageDirectory()
			.getPath() + "/91zns/themeV4/ios7";
	/**
	 * Null means no theme is active. Keys are not separated by type, so a color, a drawable and a
	 * string with the same name overwrite each other's entry.
	 */
	private static Map themeResourceCache = null;

	/**
	 * Reference screen size; theme images are scaled by how the real screen compares to it.
	 */
	private int standardWidth = 720;
	private int standardHeight = 1280;

	private ThemeReadResource(Context ctx) {

		context = ctx;

		final float scaleWidth = (float) DisplayUtils.getScreenWidth(ctx) / standardWidth;
		final float scaleHeight = (float) DisplayUtils.getScreenHeight(ctx) / standardHeight;

		// the smaller scale keeps the theme inside the screen
		final float baseScale = scaleWidth > scaleHeight ? scaleHeight
				: scaleWidth;

		// For example, a 1080x1920 screen gives 1.5 on both axes, so images load at 1.5 times the
		// device density; 720x1440 gives 1.0 and 1.125, and the smaller 1.0 is kept.
		density = DeviceUtils.getDensity(ctx) * baseScale;

	}

	/**
	 * Looks up an app color resource by its name; returns 0 (fully transparent) when the key is
	 * empty or no such resource exists.
	 */
	private int getDefColor(String key) {
		int defColor = 0;
		if (key == null || key.length() == 0) {
			return defColor;
		}
		Resources res = context.getResources();
		int resID = res.getIdentifier(
				context.getPackageName() + ":color/" + key, null, null);
		if (resID > 0) {
			defColor = res.getColor(resID);
		}
		return defColor;
	}

	/**
	 * Same name-based lookup for drawables, returning null when nothing matches.
	 */
	private Drawable getDefDrawable(String key) {
		Drawable defDrawable = null;
		if (key == null || key.length() == 0) {
			return defDrawable;
		}
		Resources res = context.getResources();
		int resID = res.getIdentifier(
				context.getPackageName() + ":drawable/" + key, null, null);
		if (resID > 0) {
			defDrawable = res.getDrawable(resID);
		}
		return defDrawable;
	}

	/**
	 * Static form for callers without an instance; returns "" when the key is empty or unknown.
	 */
	private static String getDefString(Context context, String key) {
		String defString = "";
		if (key == null || key.length() == 0) {
			return defString;
		}
		Resources res = context.getResources();
		int resID = res.getIdentifier(
				context.getPackageName() + ":string/" + key, null, null);
		if (resID > 0) {
			defString = res.getString(resID);
		}
		return defString;
	}

	private String getDefString(String key) {
		String defString = "";
		if (key == null || key.length() == 0) {
			return defString;
		}
		Resources res = context.getResources();
		int resID = res.getIdentifier(
				context.getPackageName() + ":string/" + key, null, null);
		if (resID > 0) {
			defString = res.getString(resID);
		}
		return defString;
	}

	/**
	 * Unsynchronized lazy creation; later calls ignore their Context.
	 */
	public static ThemeReadResource getInstance(Context ctx) {
		if (instance == null) {
			instance = new ThemeReadResource(ctx);
		}
		return instance;
	}

	/**
	 * Reads strings.xml from the given directory rather than the active theme path, and uses
	 * neither the cache nor the instance. The file is parsed again on every call.
	 */
	public static String getThemeStringByPath(Context context,
			String themePath2, String key) {
		String defString = "";
		if (key == null || key.length() == 0) {
			return "";
		}

		String config = themePath2 + "/" + "strings.xml";
		File cfgFile = new File(config);
		if (!cfgFile.exists()) {
			return defString;
		}
		try {
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
			Document doc = docBuilder.parse(cfgFile);
			Element root = doc.getDocumentElement();
			NodeList entryList = root.getChildNodes();
			for (int i = 0; i < entryList.getLength(); i++) {
				Node entryNode = entryList.item(i);
				// Text and comment nodes between entries have no attributes and are skipped here.
				if (entryNode.getAttributes() == null) {
					continue;
				}
				Node nameNode = entryNode.getAttributes().getNamedItem("name");
				if (nameNode == null) {
					continue;
				}
				String nameKey = nameNode.getNodeValue();
				if (key.equals(nameKey)) {
					defString = entryNode.getTextContent();
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty entry counts the same as a missing one and falls back to the app string.
		if ("".equals(defString)) {
			defString = getDefString(context, key);
		}
		return defString;

	}

	public int getThemeColor(String key) {
		int color = 0;
		if (key == null || key.length() == 0) {
			return color;
		}
		// No theme has been set, so the external files are not consulted.
		if (themeResourceCache == null) {
			color = getDefColor(key);
			return color;
		}

		String config = themePath + "/" + "colors.xml";
		File cfgFile = new File(config);
		if (!cfgFile.exists()) {
			return getDefColor(key);
		}

		Integer sColor = Integer.valueOf(0);
		// Only an Integer counts as a hit; a drawable or string cached under the same name is
		// ignored and then overwritten below.
		sColor = themeResourceCache.get(key) instanceof Integer ? (Integer) themeResourceCache.get(key) : null;
		if (sColor != null) {
			color = sColor.intValue();
			return color;
		}

		String stringColor = "";
		try {
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
			Document doc = docBuilder.parse(cfgFile);
			Element root = doc.getDocumentElement();
			NodeList entryList = root.getChildNodes();
			for (int i = 0; i < entryList.getLength(); i++) {
				Node entryNode = entryList.item(i);
				if (entryNode.getAttributes() == null) {
					continue;
				}
				Node nameNode = entryNode.getAttributes().getNamedItem("name");
				if (nameNode == null) {
					continue;
				}
				String nameKey = nameNode.getNodeValue();
				if (key.equals(nameKey)) {
					stringColor = entryNode.getTextContent();
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A missing entry caches the app default, so later calls skip parsing colors.xml.
		if ("".equals(stringColor)) {
			sColor = Integer.valueOf(getDefColor(key));
			themeResourceCache.put(key, sColor);
			return sColor.intValue();
		}
		try {
			// Accepts forms such as "#RRGGBB" or "#AARRGGBB". If parsing fails nothing is cached,
			// 0 is returned and the file is parsed again next time.
			color = Color.parseColor(stringColor);
			themeResourceCache.put(key, Integer.valueOf(color));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return color;
	}

	public Drawable getThemeDrawable(String key) {
		Drawable value = null;
		if (key == null || key.length() == 0) {
			return null;
		}

		if (themeResourceCache == null) {
			value = getDefDrawable(key);
			return value;
		}

		// Only the directory is checked here; the individual image files are probed below.
		File dir = new File(themePath);
		if (!dir.exists()) {
			value = getDefDrawable(key);
			return value;
		}
		value = themeResourceCache.get(key) instanceof Drawable ? (Drawable) themeResourceCache.get(key) : null;
		if (value != null) {
			return value;
		}

		// Tries "<key>.a", then "<key>.9.a", then "<key>.b", and stops at the first that loads.
		String resourceId = themePath + "/" + key + ".a";
		value = BitmapToolkit.loadDrawable(resourceId, density);
		if (value == null) {
			resourceId = themePath + "/" + key + ".9.a";
			value = BitmapToolkit.loadDrawable(resourceId, density);
		}
		if (value == null) {
			resourceId = themePath + "/" + key + ".b";
			value = BitmapToolkit.loadDrawable(resourceId, density);
		}
		if (value == null) {
			value = getDefDrawable(key);
		}
		// The result is cached even when it is the default or null; a cached null fails the
		// instanceof test above, so the files are probed again on the next call.
		themeResourceCache.put(key, value);
		return value;
	}

	public String getThemeString(String key) {
		String stringValue = "";
		if (key == null || key.length() == 0) {
			return stringValue;
		}

		if (themeResourceCache == null) {
			stringValue = getDefString(key);
			return stringValue;
		}

		String config = themePath + "/" + "strings.xml";
		File cfgFile = new File(config);
		if (!cfgFile.exists()) {
			return getDefString(key);
		}
		// A cached value of another type counts as a miss.
		stringValue = themeResourceCache.get(key) instanceof String ? (String) themeResourceCache.get(key) : null;
		if (stringValue != null) {
			return stringValue;
		}

		stringValue = "";
		try {
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
			Document doc = docBuilder.parse(cfgFile);
			Element root = doc.getDocumentElement();
			NodeList entryList = root.getChildNodes();
			for (int i = 0; i < entryList.getLength(); i++) {
				Node entryNode = entryList.item(i);
				if (entryNode.getAttributes() == null) {
					continue;
				}
				Node nameNode = entryNode.getAttributes().getNamedItem("name");
				if (nameNode == null) {
					continue;
				}
				String nameKey = nameNode.getNodeValue();
				if (key.equals(nameKey)) {
					stringValue = entryNode.getTextContent();
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Either way the result is cached, so strings.xml is parsed at most once per key while the
		// path is unchanged.
		if ("".equals(stringValue)) {
			stringValue = getDefString(key);
			themeResourceCache.put(key, stringValue);
			return stringValue;
		}
		themeResourceCache.put(key, stringValue);
		return stringValue;
	}

	/**
	 * Null or empty paths are ignored and leave the current theme in place.
	 */
	public void setThemePath(String path) {
		if ("".equals(path) || path == null) {
			return;
		}

		// Switching to a different directory discards every cached value from the old one.
		if (!path.equals(themePath)) {
			themeResourceCache = null;
		}

		// Also runs on the first call with the unchanged default path, which is what turns theme
		// lookups on.
		if (themeResourceCache == null) {
			themeResourceCache = new LinkedHashMap();
		}
		themePath = path;
	}

}
