/*
 * Reads and writes the diy.xml configuration of self-made lock themes on external storage, checks
 * that theme folders hold the expected images, and copies digit and battery images from a so theme
 * folder into a diy cache folder. getDiyConfig parses diy.xml with a pull parser: each recognised
 * tag-type element without attributes opens a new DiyItem, and the following name-attributed
 * string elements fill its map. saveConfig writes that same shape back, so the reader and writer
 * must keep agreeing on it. A so theme folder points to its diy folder through a single diy_path
 * entry, written by writeConfigToSoTheme and read by getDiyDirectoryFromSoTheme. Font discovery
 * runs on a background thread, scans two font folders and posts the result to a Handler. Typefaces
 * are memoised in a shared cache, and the parse helpers fall back to a default when parsing fails.
 */
package com.baidu.passwordlock.diy.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.baidu.passwordlock.diy.tag.DiyItem;
import com.baidu.passwordlock.diy.tag.DiyTagType;
import com.baidu.passwordlock.diy.widget.character.DiyCharacterFontBean;
import com.baidu.screenlock.core.lock.utils.CommonLockUtil;
import com.baidu.screenlock.core.lock.utils.IOUtils;
import com.nd.hilauncherdev.common.util.FileUtil;
import com.nd.hilauncherdev.common.util.StringUtil;
import com.nd.hilauncherdev.common.util.ThreadUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * 自制主题工具类
 */
public class DiyUtil {
	/**
	 * Name attribute of the root string entry that marks a folder as a diy theme; saveConfig
	 * writes it with the value "diy", and isEffectiveDiyThemePath requires exactly that value.
	 */
	public static final String KEY_THEME_TYPE = "key_theme_type";
	public static final String VALUE_THEME_TYPE = "diy";
	public static final String KEY_THEME_NAME = "key_theme_name";

	public static final String CONFIG_FILE_NAME = "diy.xml";
	public static final String FILE_BATTER = "battery.png";

	public static final String TIME_RESOURCE_DIR_1 = "/animation/5";
	public static final String BG_NAME_JGP = "bg.jpg";
	public static final String BG_NAME_PNG = "bg.png";

	public static final String CONFIG_KEY_UNLOCK_TYPE = "unlock_type";
	public static final String CONFIG_KEY_SO_DIY_PATH = "diy_path";
	public static final String CONFIG_KEY_MAGIC_TYPE = "magic_type";
	public static final String CONFIG_KEY_MAGIC_PIC = "magic_pic";

	/**
	 * Resolved once when the class loads, so every path built from it keeps the storage root seen
	 * at that moment.
	 */
	public static final String EXTERNAL_STORAGE_DIR = Environment.getExternalStorageDirectory().getPath();
	public static final String BASE_CACHES_PATH = EXTERNAL_STORAGE_DIR + "/91zns/caches";
	public static final String FILE_PREVIEW_CACHE = "preview.jpg_cps";

	/**
	 * Asks FileUtil to create the folder on every call before returning it, so callers can write
	 * into the returned path straight away.
	 */
	public static String getCacheDirectory() {
		String path = BASE_CACHES_PATH + "/diy";
		FileUtil.createDir(path);
		return path;
	}

	/**
	 * 判断主题路径是否有效(判断diy.xml是否存)
	 * 
	 * @param path
	 * @return
	 */
	public static boolean isEffectiveDiyThemePath(String path) {
		if (FileUtil.exists(path)) {
			String themeType = CommonLockUtil.getXmlValue(path + "/" + CONFIG_FILE_NAME, KEY_THEME_TYPE);
			return VALUE_THEME_TYPE.equals(themeType);
		}
		return false;
	}

	/**
	 * 判断so主题路径是否有效
	 * 
	 * @param path
	 * @return
	 */
	public static boolean isEffectiveSoTheme(String path) {
		// The checks run left to right and stop at the first failure: the folder, all ten digit
		// images plus the dot image, then bg.jpg or bg.png.
		return FileUtil.exists(path) && isTimeResourceExits(path) && getBgPath(path) != null;
	}

	public static boolean isBatteryResourceExits(String path) {
		return FileUtil.exists(path + "/" + FILE_BATTER);
	}

	/**
	 * 数字图片是否存在
	 * 
	 */
	public static boolean isTimeResourceExits(String path) {
		for (int i = 0; i < 10; i++) {
			// Expects time_0.png to time_9.png directly in the folder, not in a subfolder; the
			// first missing one returns false.
			String path_ = FileUtil.joinPath(new String[] { path, "time_" + i + ".png" });
			if (!FileUtil.exists(path_))
				return false;
		}
		String path_ = FileUtil.joinPath(new String[] { path, "time_dot.png" });
		return FileUtil.exists(path_);
	}

	/**
	 * bg.jpg wins when both backgrounds exist; null when neither does, which decodeBg and
	 * isEffectiveSoTheme rely on.
	 */
	public static String getBgPath(String themePath) {
		File bg_file = new File(themePath, BG_NAME_JGP);
		if (bg_file.exists()) {
			return bg_file.getAbsolutePath();
		} else {
			bg_file = new File(themePath, BG_NAME_PNG);
			if (bg_file.exists()) {
				return bg_file.getAbsolutePath();
			} else {
				return null;
			}
		}
	}

	/**
	 * Returns a path, not a bitmap. Index -1 selects time_dot.png, and any other index selects
	 * time_<index>.png. If that image is not directly in timePath, the path switches to the
	 * /animation/5 subfolder without checking that the file exists there. Example: timePath "/t",
	 * index 3, no /t/time_3.png gives "/t/animation/5/time_3.png".
	 */
	public static String decodeTimeBitmap(String timePath, int index) {
		String target_file_dir = timePath;
		if (index == -1) { // 表示点
			if (!FileUtil.exists(timePath + "/time_dot.png")) {
				target_file_dir = timePath + TIME_RESOURCE_DIR_1;
			}
			return target_file_dir + "/time_dot.png";
		}
		if (!FileUtil.exists(timePath + "/time_" + index + ".png")) {
			target_file_dir = timePath + TIME_RESOURCE_DIR_1;
		}
		return target_file_dir + "/time_" + index + ".png";
	}

	public static Bitmap decodeBg(String themePath) {
		String bgPath = getBgPath(themePath);
		if (bgPath != null) {
			// decodeFile yields null for a file it cannot decode, so null here can mean either a
			// missing or an unreadable background.
			return BitmapFactory.decodeFile(bgPath);
		}
		return null;
	}

	/**
	 * 获取传入路径的字体对象
	 * 
	 * @param path
	 * @return
	 */
	public static Typeface loadTypeface(String path) {
		Typeface typeface = null;
		// Lookup, creation and storage all happen under the cache instance's lock, so two threads
		// asking for the same path do not both create and store a typeface. If createFromFile
		// throws, nothing is cached and null is returned, so a later call tries again.
		synchronized (DiyTypefaceCache.getInstance()) {
			if (DiyTypefaceCache.getInstance().isExit(path)) {
				typeface = DiyTypefaceCache.getInstance().get(path);
			} else {
				try {
					typeface = Typeface.createFromFile(path);
					DiyTypefaceCache.getInstance().put(path, typeface);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return typeface;
		}
	}

	/**
	 * Returns a decoded Bitmap, not a path. The magic_pic entry of diy.xml is taken as a file name
	 * relative to themePath; the result is null when the folder is not a diy theme or decoding
	 * fails.
	 */
	public static Bitmap getMagicPicturePath(String themePath) {
		Bitmap bitmap = null;
		if (FileUtil.exists(themePath) && isEffectiveDiyThemePath(themePath)) {
			try {
				bitmap = BitmapFactory.decodeFile(FileUtil.joinPath(new String[] { themePath,
						CommonLockUtil.getXmlValue(FileUtil.joinPath(new String[] { themePath, CONFIG_FILE_NAME }),
								CONFIG_KEY_MAGIC_PIC) }));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * Yields 0 when the folder is not a diy theme, the magic_type entry is empty, or the entry is
	 * not a valid integer (the NumberFormatException is caught).
	 */
	public static int getMagicType(String themePath) {
		int magicType = 0;
		if (FileUtil.exists(themePath) && isEffectiveDiyThemePath(themePath)) {
			try {
				String key = CommonLockUtil.getXmlValue(FileUtil.joinPath(new String[] { themePath, CONFIG_FILE_NAME }),
						CONFIG_KEY_MAGIC_TYPE);
				if (!StringUtil.isEmpty(key))
					magicType = Integer.parseInt(key);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return magicType;
	}

	/**
	 * 从配置文件中解析diy内容data
	 * 
	 * @param diyPath
	 * @return
	 */
	public static List getDiyConfig(String diyPath) {
		// Stays null when the file does not exist. If parsing fails midway, the items added before
		// the exception are kept and returned.
		List diyItems = null;
		if (FileUtil.exists(diyPath)) {
			InputStream is = getXmlInputStream(diyPath);
			XmlPullParser pullParser = Xml.newPullParser();
			String tagName;
			String key;
			String value;
			try {
				int eventType;
				diyItems = new ArrayList();

				HashMap configMap = null;

				pullParser.setInput(is, "UTF-8");

				eventType = pullParser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						tagName = pullParser.getName();
						// The new map is shared with the DiyItem just added, so the string entries
						// that follow land in that item.
						if (DiyTagType.isEffective(tagName) && pullParser.getAttributeCount() == 0) {
							configMap = new HashMap();
							diyItems.add(new DiyItem(DiyTagType.obtain(tagName), configMap));
						} else if (tagName.endsWith("string") && pullParser.getAttributeCount() > 0 && configMap != null) {
							key = pullParser.getAttributeValue(0);
							// nextText leaves the parser on the matching end tag, so the next() at
							// the bottom of the loop moves past it.
							value = pullParser.nextText();
							configMap.put(key, value);
						}
						break;

					default:
						break;
					}
					eventType = pullParser.next();
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				IOUtils.closeSilently(is);
			}

		}

		return diyItems;
	}

	/**
	 * 打开xml文件流，文件不存在时返回null
	 * 
	 * @param path
	 * @return
	 */
	private static InputStream getXmlInputStream(String path) {
		FileInputStream is = null;
		File file = new File(path);
		if (file.exists()) {
			try {
				is = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return is;
	}

	/**
	 * 判断一个字决的类型
	 * 
	 * @param c
	 * @return true表示英文，false为汉字
	 */
	public static boolean isLetter(char c) {
		int k = 0x80;
		// c / 0x80 is zero only for chars below 128, so every ASCII char counts as a letter and
		// every other char, not only Chinese ones, counts as the other kind.
		return c / k == 0 ? true : false;
	}

	/**
	 * 字符的长度
	 * 
	 * @param s
	 * @return
	 */
	public static int length(String s) {
		// ASCII chars count 1 and any other char counts 2; for example "a中" gives 1 + 2 = 3. null
		// gives 0.
		if (s == null)
			return 0;
		char[] c = s.toCharArray();
		int len = 0;
		for (int i = 0; i < c.length; i++) {
			len++;
			if (!isLetter(c[i])) {
				len++;
			}
		}
		return len;
	}

	/**
	 * 计算长度 汉字为1 英文数字为0.5
	 * 
	 * @param value
	 * @return
	 */
	public static double getLength(String value) {
		double valueLength = 0;
		String chinese = "[\u4e00-\u9fa5]";
		// 获取字段值的长度，如果含中文字符，则每个中文字符长度为1，否则为0.5
		for (int i = 0; i < value.length(); i++) {
			// 获取一个字符
			String temp = value.substring(i, i + 1);
			// 判断是否为中文字符
			if (temp.matches(chinese)) {
				// 中文字符长度为1
				valueLength += 1;
			} else {
				// 其他字符长度为0.5
				valueLength += 0.5;
			}
		}
		// 进位取整
		return Math.ceil(valueLength);
	}

	/**
	 * 获取so主题对应的diy路径
	 * 
	 * @param soPath
	 * @return
	 */
	public static String getDiyDirectoryFromSoTheme(String soPath) {
		// Gives the text of the first string entry named diy_path, or null when the folder or file
		// is missing, there is no such entry, or parsing fails.
		String diy_path = FileUtil.joinPath(new String[] { soPath, CONFIG_FILE_NAME });
		if (FileUtil.exists(soPath) && FileUtil.exists(diy_path)) {
			InputStream is = getXmlInputStream(diy_path);
			XmlPullParser pullParser = Xml.newPullParser();
			String tagName;
			String key;
			try {
				int eventType;
				pullParser.setInput(is, "UTF-8");

				eventType = pullParser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						tagName = pullParser.getName();
						if (tagName.endsWith("string") && pullParser.getAttributeCount() > 0) {
							key = pullParser.getAttributeValue(0);

							if (CONFIG_KEY_SO_DIY_PATH.equals(key)) {
								// Returning from inside the try still runs the finally block, so
								// the stream is closed on this path too.
								return pullParser.nextText();
							}
						}
						break;

					default:
						break;
					}
					eventType = pullParser.next();
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				IOUtils.closeSilently(is);
			}

		}
		return null;
	}

	/**
	 * 写so主题对应diy路径
	 * 
	 * @param soPath
	 * @param diyPath
	 */
	public static void writeConfigToSoTheme(String soPath, String diyPath) {
		// Both folders must exist. Any existing diy.xml in soPath is replaced by a file holding
		// only the diy_path entry.
		if (FileUtil.exists(soPath) && FileUtil.exists(diyPath)) {
			try {
				File file = new File(FileUtil.joinPath(new String[] { soPath, CONFIG_FILE_NAME }));
				FileWriter fw = new FileWriter(file);

				XmlSerializer xmls = Xml.newSerializer();
				xmls.setOutput(fw);
				// 文档开始
				xmls.startDocument("utf-8", true);
				// 节点开始
				xmls.startTag(null, "resources");

				/**
				 * 写diy配置路径
				 */
				xmls.startTag(null, "string");
				xmls.attribute(null, "name", CONFIG_KEY_SO_DIY_PATH);
				xmls.text(diyPath + "");
				xmls.endTag(null, "string");

				// 节点结束
				xmls.endTag(null, "resources");
				// 文档结束
				xmls.endDocument();

				fw.flush();
				fw.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 保存配置
	 * 
	 * @param path
	 *            路径
	 * @param diyItems
	 *            配置
	 */
	public static void saveConfig(String path, List diyItems, String themeName, HashMap otherKeyValues) {
		// The old diy.xml is deleted first, so the file is always rebuilt from scratch rather than
		// merged.
		File config = new File(path, CONFIG_FILE_NAME);
		FileUtil.deleteFile(config.getAbsolutePath());
		if (!config.exists()) {
			FileUtil.createFile(config.getAbsolutePath());
		}
		try {
			FileWriter fw = new FileWriter(config);

			XmlSerializer xmls = Xml.newSerializer();
			xmls.setOutput(fw);
			// 文档开始
			xmls.startDocument("utf-8", true);
			// 节点开始
			xmls.startTag(null, "resources");

			// Written at the root before any item, so getDiyConfig skips it while
			// CommonLockUtil.getXmlValue can still read it.
			xmls.startTag(null, "string");
			xmls.attribute(null, "name", KEY_THEME_TYPE);
			xmls.text("diy");
			xmls.endTag(null, "string");

			if (themeName != null) {
				xmls.startTag(null, "string");
				xmls.attribute(null, "name", KEY_THEME_NAME);
				xmls.text(themeName);
				xmls.endTag(null, "string");
			}

			DiyItem item;
			HashMap config_;
			String key;
			String tagName;
			for (int i = 0, size = diyItems.size(); i < size; i++) {
				item = (DiyItem) diyItems.get(i);

				// The tag type's toString becomes the element name; getDiyConfig reads the item
				// back only if DiyTagType.isEffective accepts that name.
				tagName = item.tagType.toString();
				xmls.startTag(null, tagName);

				config_ = item.configs;
				for (Object keyObj : config_.keySet()) {
					key = (String) keyObj;
					xmls.startTag(null, "string");
					xmls.attribute(null, "name", key);
					// Values pass through string concatenation, so any object is stored by its
					// toString and null becomes "null"; read back, every value is a String.
					xmls.text((config_.get(key) + ""));
					xmls.endTag(null, "string");
				}

				xmls.endTag(null, tagName);
			}

			// Written at the root after the items. When getDiyConfig reads the file back,
			// configMap still refers to the last item's map, so these entries are added there
			// whenever at least one item exists.
			if (otherKeyValues != null) {
				for (Object keyObj : otherKeyValues.keySet()) {
					key = (String) keyObj;
					xmls.startTag(null, "string");
					xmls.attribute(null, "name", key);
					// The cast requires each value here to be a String.
					xmls.text((String) otherKeyValues.get(key));
					xmls.endTag(null, "string");
				}
			}

			// 节点结束
			xmls.endTag(null, "resources");
			// 文档结束
			xmls.endDocument();

			fw.flush();
			fw.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 拷贝0~9 和 time_dot.png数字和点资源
	 * 
	 * @param soUrl
	 *            so当前资源路径
	 * @param cacheDir
	 *            diy主题缓存路径
	 */
	public static void copySoTimeFiles(String soUrl, String cacheDir) {
		// Copies whichever of the eleven images exist and silently skips the missing ones.
		for (int i = 0; i < 10; i++) {
			File time_file = new File(soUrl, "time_" + i + ".png");
			if (time_file.exists()) {
				FileUtil.copyFile(time_file, new File(cacheDir, time_file.getName()), true);
			}
		}
		File timeDot = new File(soUrl, "time_dot.png");
		if (timeDot.exists()) {
			FileUtil.copyFile(timeDot, new File(cacheDir, timeDot.getName()), true);
		}
	}

	/**
	 * 拷贝battery.png
	 * 
	 * @param soUrl
	 *            so当前资源路径
	 * @param cacheDir
	 *            diy主题缓存路径
	 */
	public static void copySoBatteryFiles(String soUrl, String cacheDir) {
		String sourceFile = soUrl + "/" + FILE_BATTER;
		if (FileUtil.exists(sourceFile)) {

			File battery_file = new File(sourceFile);
			// The copy keeps the source file name, battery.png.
			String destFileName = FileUtil.getFileName(sourceFile, true);
			File new_battery_file = new File(cacheDir, destFileName);
			FileUtil.copyFile(battery_file, new_battery_file, true);

		}
	}

	/**
	 * 获取本机安装的所有字体 91Launcher和AppFontManager
	 * 
	 * @return
	 */
	public static void getLocalFonts(final Handler handler) {
		// The Handler always receives the list, even if scanning throws partway; it then holds the
		// fonts collected before the failure. The message is delivered on the handler's own
		// thread.
		ThreadUtil.execute(new Runnable() {

			@Override
			public void run() {
				List fonts = new ArrayList();
				try {
					packFontResult91Launcher(fonts);
					packFontResultAppFontManger(fonts);
				} catch (Exception e) {
					e.printStackTrace();
				}

				Message msg = handler.obtainMessage();
				msg.obj = fonts;
				msg.sendToTarget();
			}
		});
	}

	static void packFontResult91Launcher(List fonts) {
		// Each subfolder here needs a font.json, read as GBK. Its fontName field names the font
		// file in the same subfolder.
		String fontRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + FONT_DIRECTORY_PANDAHOME;
		if (FileUtil.exists(fontRoot)) {
			File[] files = new File(fontRoot).listFiles();
			if (files != null) {
				String fontJsonPath;
				String jsonStr;
				for (File f : files) {
					fontJsonPath = f.getAbsolutePath() + "/font.json";
					if (!FileUtil.exists(fontJsonPath))
						continue;
					jsonStr = readTxtFile(fontJsonPath, "GBK");
					if (TextUtils.isEmpty(jsonStr))
						continue;
					try {
						JSONObject json = new JSONObject(jsonStr);
						DiyCharacterFontBean fontBean = new DiyCharacterFontBean();

						fontBean.resId = json.optString("resId");
						// Checked before the other fields are set, so the list's contains sees a
						// bean with only resId filled in.
						if (fonts.contains(fontBean))
							continue;
						fontBean.resName = json.optString("resName");
						fontBean.resPath = f.getAbsolutePath() + "/" + json.optString("fontName");
						if (FileUtil.exists(fontBean.resPath)) {
							// Only JSONException is caught in this loop, so any other exception,
							// for example from creating the typeface, ends the whole scan and
							// reaches the catch in getLocalFonts.
							fontBean.typeface = Typeface.createFromFile(fontBean.resPath);
							fonts.add(fontBean);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		}

	}

	static void packFontResultAppFontManger(List fonts) {
		// Scanned after the first root, so a resId already found there is skipped here.
		String fontRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + "/font";
		if (FileUtil.exists(fontRoot)) {
			File[] files = new File(fontRoot).listFiles();

			if (files != null) {
				String jsonStr;
				for (File f : files) {
					if (!f.getName().endsWith(".meta"))
						continue;
					jsonStr = readTxtFile(f.getAbsolutePath());
					if (TextUtils.isEmpty(jsonStr))
						continue;
					try {
						JSONObject json = new JSONObject(jsonStr);
						DiyCharacterFontBean fontBean = new DiyCharacterFontBean();

						fontBean.resId = json.optString("resId");
						if (fonts.contains(fontBean))
							continue;
						fontBean.resName = json.optString("name");
						// Each .meta file is paired with a font file by removing ".meta" and
						// appending "-zh.ttf"; for example /font/abc.meta gives /font/abc-zh.ttf.
						// replaceAll removes every ".meta" in the whole path, not only the suffix.
						fontBean.resPath = f.getAbsolutePath().replaceAll("\\.meta", "")+"-zh.ttf";
						if (FileUtil.exists(fontBean.resPath)) {
							fontBean.typeface = Typeface.createFromFile(fontBean.resPath);
							fonts.add(fontBean);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		}

	}

	/**
	 * Appended to the external storage root by packFontResult91Launcher.
	 */
	public static final String FONT_DIRECTORY_PANDAHOME = "/PandaHome2/Fonts/font";

	public static void setShadowColor(Paint paint, int shadowColor) {
		// Shadow blur radius 10 with an offset of (5, 2); a null paint is ignored.
		if (paint != null)
			paint.setShadowLayer(10f, 5f, 2f, shadowColor);
	}

	public static boolean parseBoolean(String value, boolean defaultValue) {
		try {
			// Only "true" or "false", ignoring case, replaces the default; null or any other value keeps it.
			if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value))
				defaultValue = Boolean.valueOf(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultValue;
	}

	public static double parseDouble(String value) {
		return parseDouble(value, 0.0);
	}

	public static double parseDouble(String value, double defaultValue) {
		try {
			// Double.valueOf throws on null, and that exception is caught, so null and unparseable
			// strings both return defaultValue. Surrounding whitespace is accepted; parseFloat
			// behaves the same way.
			defaultValue = Double.valueOf(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultValue;
	}

	public static float parseFloat(String value) {
		return parseFloat(value, 0f);
	}

	public static float parseFloat(String value, float defaultValue) {
		try {
			defaultValue = Float.valueOf(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultValue;
	}

	public static int parseInt(String value) {
		return parseInt(value, 0);
	}

	public static int parseInt(String value, int defaultValue) {
		try {
			// Integer.valueOf neither trims nor accepts decimals, so " 5", "3.0" and "12px" all
			// give defaultValue.
			defaultValue = Integer.valueOf(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultValue;
	}

	/**
	 * 读取文本文件中的内容
	 * 
	 * @param strFilePath
	 * @return
	 */
	public static String readTxtFile(String strFilePath) {
		// Uses UTF-8.
		return readTxtFile(strFilePath, "utf-8");
	}

	/**
	 * 读取文本文件中的内容，读取出错时返回null
	 * 
	 * @param strFilePath
	 * @return
	 */
	public static String readTxtFile(String strFilePath, String encode) {
		// Lines are appended without separators, so "a\nb" becomes "ab". A missing file or a
		// directory returns "" with a warning, while a read error returns null.
		String path = strFilePath;
		StringBuilder sb = new StringBuilder();
		try {
			// 打开文件
			File file = new File(path);
			if (file.isFile() && file.exists()) { // 判断文件是否存在
				InputStreamReader isr = new InputStreamReader(new FileInputStream(file), encode);
				BufferedReader br = new BufferedReader(isr);
				String line = null;
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
				isr.close();

			} else {
				Log.w("readTxtFile", "找不到指定的文件");
			}
		} catch (Exception e) {
			Log.w("readTxtFile", "读取文件内容出错");
			e.printStackTrace();
			return null;
		}
		return sb.toString();

	}

}
