/*
 * Loads a widget skin. It picks the layout JSON for the widget size, reads it from a skin folder
 * on disk when one is given and that file exists there, and otherwise reads it from the bundled
 * asset folder. It then parses the JSON into a Layout of background bounds, image areas and text
 * areas. load points path, fromFile and assetManager at the place the layout came from, so later
 * image reads must use that same place. The layout is replaced only when parsing succeeds, so a
 * failed load keeps the previous one.
 */
package com.nd.weather.widget.render;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Rect;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A widget skin: the folder its images are read from (a file folder, or one in the assets), and
 * its layout, read from "skin_4x1.json" / "skin_4x2.json" in that folder. The skin that ships is
 * assets/widget_skin/.
 */
public class WeatherData {
	/**
	 * Ends in "/" because file names are appended to it directly.
	 */
	public static final String DEFAULT_PATH = "widget_skin/";

	/**
	 * Always ends in "/": it is either DEFAULT_PATH or a folder that load normalised.
	 */
	public String path = DEFAULT_PATH;
	/**
	 * True when path is a file-system folder; false when path is relative to the assets.
	 */
	public boolean fromFile = false;
	/**
	 * Set only when the bundled skin is read; a load from a file folder leaves it as it was.
	 */
	public AssetManager assetManager;
	public Layout layout = new Layout();

	/**
	 * Where the skin draws what. Digit source 1 takes the app's digit images, 0 the calendar
	 * app's; icon source 1 the calendar app's icons.
	 */
	public static class Layout {
		/**
		 * These defaults apply only until load parses a layout; parseLayout requires width and
		 * height.
		 */
		int width = 1;
		int height = 1;
		boolean builtinDigits = true;
		boolean builtinIcons = true;
		boolean builtinBackground = false;
		public int digitSource = 1;
		public int iconSource = 0;
		/**
		 * parseLayout always sets these bounds, falling back to the whole widget rectangle.
		 */
		public WidgetArea backgroundArea = new WidgetArea();
		List<WidgetArea> imageAreas = new ArrayList<WidgetArea>();
		List<WidgetText> textAreas = new ArrayList<WidgetText>();

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}

		public boolean usesBuiltinDigits() {
			return builtinDigits;
		}

		public boolean usesBuiltinIcons() {
			return builtinIcons;
		}

		public boolean usesBuiltinBackground() {
			return builtinBackground;
		}

		public List<WidgetArea> getImageAreas() {
			return imageAreas;
		}

		public List<WidgetText> getTextAreas() {
			return textAreas;
		}
	}

	/**
	 * Reads the skin of the widget type (0 = 4x1, else 4x2) from the folder: a file folder when
	 * skinDir is set and holds the layout, else the skin that ships. False when no layout could be
	 * read.
	 */
	public boolean load(Context context, int widgetType, String skinDir) {
		// Type 0 selects the 4x1 file; every other value, negatives included, selects the 4x2
		// file.
		String file = widgetType == 0 ? "skin_4x1.json" : "skin_4x2.json";
		String text = null;
		if (skinDir != null && skinDir.length() > 0) {
			// For example, "/sdcard/skin" becomes "/sdcard/skin/" while "/sdcard/skin/" is kept as
			// it is.
			String dir = skinDir.endsWith("/") ? skinDir : skinDir + "/";
			// A null result means the file is missing or unreadable, which sends control on to the
			// bundled skin.
			text = read(new File(dir + file));
			if (text != null) {
				path = dir;
				fromFile = true;
			}
		}
		if (text == null) {
			path = DEFAULT_PATH;
			fromFile = false;
			assetManager = context.getAssets();
			try {
				// A missing asset makes open throw, so load returns false. read closes the stream
				// in either case.
				text = read(assetManager.open(path + file));
			} catch (Exception e) {
				return false;
			}
		}
		try {
			// A missing width or height, a bad colour or a non-integer bounds entry throws here
			// and gives false.
			layout = parseLayout(new JSONObject(text));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	static Layout parseLayout(JSONObject jo) throws Exception {
		Layout l = new Layout();
		l.width = jo.getInt("width");
		l.height = jo.getInt("height");
		l.builtinDigits = jo.optBoolean("builtinDigits", true);
		l.builtinIcons = jo.optBoolean("builtinIcons", true);
		l.builtinBackground = jo.optBoolean("builtinBackground", false);
		l.digitSource = jo.optInt("digitSource", 1);
		l.iconSource = jo.optInt("iconSource", 0);
		// With no usable "background" array, a width of 320 and a height of 100 give the bounds
		// (0, 0, 320, 100).
		l.backgroundArea.bounds = rect(jo.optJSONArray("background"), new Rect(0, 0, l.width, l.height));
		JSONArray images = jo.optJSONArray("images");
		// A missing "images" array means no image areas. Each entry that is present must have a
		// "type", or the whole parse fails.
		for (int i = 0; images != null && i < images.length(); i++) {
			JSONObject o = images.getJSONObject(i);
			WidgetArea a = new WidgetArea();
			a.type = o.getString("type");
			// Bounds that are missing or have fewer than four numbers leave an empty Rect.
			a.bounds = rect(o.optJSONArray("bounds"), new Rect());
			a.fileName = o.optString("file", null);
			l.imageAreas.add(a);
		}
		JSONArray texts = jo.optJSONArray("texts");
		for (int i = 0; texts != null && i < texts.length(); i++) {
			JSONObject o = texts.getJSONObject(i);
			WidgetText t = new WidgetText();
			t.type = o.optString("type", "ND_CUSTOM");
			t.text = o.optString("text", "");
			t.x = o.optInt("x");
			t.y = o.optInt("y");
			t.textSize = (float) o.optDouble("size", 20);
			// Color.parseColor throws on a string it does not know, which fails the whole load.
			t.color = Color.parseColor(o.optString("color", "#FFFFFF"));
			t.align = o.optString("align", "left");
			t.maxLength = o.optInt("maxLength", 0);
			// The shadow values are read only when "shadowColor" is present; the other shadow keys
			// then take their defaults.
			t.hasShadow = o.has("shadowColor");
			if (t.hasShadow) {
				t.shadowColor = Color.parseColor(o.getString("shadowColor"));
				t.shadowRadius = (float) o.optDouble("shadowRadius", 1);
				t.shadowDx = (float) o.optDouble("shadowDx", 0);
				t.shadowDy = (float) o.optDouble("shadowDy", 0);
			}
			l.textAreas.add(t);
		}
		return l;
	}

	/**
	 * The array is read as [left, top, right, bottom]. Fewer than four entries give the fallback,
	 * and entries past the fourth are ignored.
	 */
	private static Rect rect(JSONArray a, Rect fallback) throws Exception {
		if (a == null || a.length() < 4) {
			return fallback;
		}
		return new Rect(a.getInt(0), a.getInt(1), a.getInt(2), a.getInt(3));
	}

	/**
	 * Any error, including a missing file, gives null instead of an exception.
	 */
	private static String read(File f) {
		try {
			return f.exists() ? read(new FileInputStream(f)) : null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Reads the whole stream as UTF-8 and closes the stream even when reading throws.
	 */
	private static String read(InputStream in) throws java.io.IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
