/*
 * Static helpers for the lock screen: they build shared request parameters, check Wi-Fi, copy and
 * locate wallpapers in the app's private files directory, read the current theme from
 * SettingsConfig, measure the screen, post notifications, hash strings and build a single-choice
 * list dialog. copyWallPaperToData and reBuildWallPaperPath share the files/wallpaper folder. The
 * first stages a copy there on a background thread and then deletes every other entry. The second
 * maps a stored path to the copy in that folder when one exists. getCurrentTheme uses
 * getLiveWallPaperPath to flag live wallpapers, and createCommonDialog builds its rows through
 * getAnimations and an OnCommonDialogClick callback.
 */
package com.baidu.screenlock.lockcore.manager;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.baidu.screenlock.core.common.model.LockItem;
import com.baidu.screenlock.core.common.util.DigestUtils;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.core.theme.util.ThemeLibUtil;
import com.nd.hilauncherdev.common.util.DeviceUtils;
import com.nd.hilauncherdev.common.util.FileUtils;
import com.nd.hilauncherdev.common.util.ThreadUtil;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class LockCommonManager {

	/**
	 * Settings key under which the current wallpaper path is stored; getCurrentTheme reads it to
	 * decide whether the wallpaper is live.
	 */
	public static String CURRENT_WALLPAPER_PATH = "current_wallpaper_path";

	public static String LOCK_THEHE_RECOMMEND = "";

	public static final String ACTION_ONLINE_LOCK_LIST_REFRESH = "com.nd.lock.internal.online.lock.refresh";

	public static final String BRANCH = "LockerZNS";
	public static final String PROJECT_OPTION = "1900";
	public static final String MT = "4";
	/**
	 * Suffix for the staging copy; the copy is renamed to its final name only after it has been
	 * written, so a half-written file never takes the target name.
	 */
	private static final String TEMP = ".temp";
	/**
	 * Name of the subfolder under the files directory that holds the copied wallpaper.
	 */
	private static final String WALLPAPER_PATH = "wallpaper";

	/**
	 * Appends the shared request attributes to sb in a fixed order. If either argument is null,
	 * nothing is appended.
	 */
	public static void addGlobalRequestValue(Context context, StringBuffer sb) {
		if (sb == null || context == null)
			return;
		String imsi = ThemeLibUtil.getIMSI(context);
		// A missing IMSI or IMEI becomes an empty string, so the key is still appended with an
		// empty value.
		if (imsi == null)
			imsi = "";
		String imei = ThemeLibUtil.getIMEI(context);
		if (imei == null)
			imei = "";
		ThemeLibUtil.appendAttrValue(sb, "mt", MT);
		ThemeLibUtil.appendAttrValue(sb, "tfv", "40000");
		ThemeLibUtil.appendAttrValue(sb, "imei", imei);
		ThemeLibUtil.appendAttrValue(sb, "imsi", imsi);
		ThemeLibUtil.appendAttrValue(sb, "sessionid", "");
		ThemeLibUtil.appendAttrValue(sb, "projectoption", PROJECT_OPTION);
		ThemeLibUtil.appendAttrValue(sb, "DivideVersion",
				DeviceUtils.getDivideVersion(context, context.getPackageName()));
		ThemeLibUtil.appendAttrValue(sb, "supfirm", DeviceUtils.getFirmwareVersion());
		ThemeLibUtil.appendAttrValue(sb, "nt",
				DeviceUtils.getNetworkType(context));
		ThemeLibUtil.appendAttrValue(sb, "pkg", context.getPackageName());
	}

	/**
	 * Returns true only when the Wi-Fi network is connected. Any exception, including a null
	 * ConnectivityManager or NetworkInfo, is caught, and the result stays false.
	 */
	public static boolean checkWifiEnable(Context context) {
		boolean result = false;
		try {
			ConnectivityManager conManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo net_info = conManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			result = net_info.isConnected();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 拷贝壁纸到安装包目录
	 * 
	 * @param context
	 * @param dataPath
	 *            内容路径
	 * 
	 * @param themeSkinType
	 *            主题类型
	 * 
	 */
	public static void copyWallPaperToData(final Context context,
			final String dataPath, final int themeSkinType) {
		// All file work runs on ThreadUtil's executor, so the method returns before the copy
		// finishes, and callers cannot rely on the file being present right away.
		ThreadUtil.execute(new Runnable() {
			public void run() {
				if (dataPath == null || "".equals(dataPath)) {
					return;
				}
				String wallPaperfolderPath = getPackage_FilePath(context) + "/"
						+ WALLPAPER_PATH;
				FileUtils.createDir(wallPaperfolderPath);
				String targetPath = "";
				// Type 5 names the copy after the MD5 hex of the stored aptFilePath, which is the
				// same name reBuildWallPaperPath looks for when the wallpaper type is 5.
				if (themeSkinType == 5) {
					String apkFilePath = SettingsConfig.getInstance(context)
							.getString("aptFilePath", "");
					String apkFileName = DigestUtils.md5Hex(apkFilePath);
					targetPath = wallPaperfolderPath + "/" + apkFileName;
				} else {
					// The substring starts at the last slash and keeps it, so "/sdcard/a/b.jpg"
					// gives ".../wallpaper/b.jpg".
					targetPath = wallPaperfolderPath
							+ dataPath.substring(
									dataPath.lastIndexOf("/") + 0,
									dataPath.length());
				}
				String tempPath = targetPath + TEMP;

				File dataFile = new File(dataPath);
				File targetFile = new File(targetPath);

				// 无壁纸或目标已存在时不处理
				if (!dataFile.exists() || targetFile.exists()) {
					return;
				}

				// 主题包时 壁纸处理方式
				if (themeSkinType == 1) {
					FileUtils.copyFile(dataFile, new File(tempPath), false);
				} else if (themeSkinType == 4 || themeSkinType == 5) {
					FileUtils.copyToPath(dataPath, tempPath);
				}

				// 壁纸复制成功， 删除目录中的其他壁纸
				if (FileUtils.renameFile(tempPath, targetPath)) {
					File wallPaperfolder = new File(wallPaperfolderPath);
					for (File file : wallPaperfolder.listFiles()) {
						String path = file.getAbsolutePath();
						if (!path.equals(targetPath)) {
							if (new File(path).isDirectory()) {
								FileUtils.deleteDir(path);
							} else {
								FileUtils.deleteFile(path);
							}
						}
					}
				}
			}
		});

	}

	/**
	 * Returns an unshown dialog. The rows are built in onCreate, so click must be non-null and is
	 * asked for its default value once, when the dialog is first created.
	 */
	public static Dialog createCommonDialog(final Context context,
			final OnCommonDialogClick click, final String title,
			final String... contents) {
		return new Dialog(context,
				com.baidu.screenlock.sdk2.R.style.lockercore_global_dlg) {
			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(com.baidu.screenlock.sdk2.R.layout.lockercore_common_dialog);
				TextView titleView = (TextView) this
						.findViewById(com.baidu.screenlock.sdk2.R.id.name_tv);
				titleView.setText(title);
				ListView lstview = (ListView) this
						.findViewById(com.baidu.screenlock.sdk2.R.id.listview);
				// Each content string becomes one row. The row whose text equals
				// click.getDefaultData() is shown as checked.
				lstview.setAdapter(new DataAdapter(context, getAnimations(
						context, click.getDefaultData(), contents), click));
			}

			// getView reads rows straight from the list, which is why getItem and getItemId return
			// placeholders.
			class DataAdapter extends BaseAdapter {
				class ViewHolder {
					public TextView textView;
					public ImageView imageView;
				}

				private final OnCommonDialogClick commonDialogClick;
				private LayoutInflater inflater;
				private List list;

				public DataAdapter(Context context, List list,
						OnCommonDialogClick click) {
					this.commonDialogClick = click;
					this.inflater = LayoutInflater.from(context);
					this.list = list;

				}

				@Override
				public int getCount() {
					return list == null ? 0 : list.size();
				}

				@Override
				public Object getItem(int position) {
					return null;
				}

				@Override
				public long getItemId(int position) {
					return 0;
				}

				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {
					ViewHolder holder;
					// Recycled row views keep their ViewHolder in the tag, so the two child
					// lookups happen only when a row is first inflated.
					if (convertView == null) {
						holder = new ViewHolder();
						convertView = inflater
								.inflate(
										com.baidu.screenlock.sdk2.R.layout.lockercore_common_dialog_item,
										null);
						holder.textView = (TextView) convertView
								.findViewById(com.baidu.screenlock.sdk2.R.id.txt_lockercore_common_item);
						holder.imageView = (ImageView) convertView
								.findViewById(com.baidu.screenlock.sdk2.R.id.picker_lockercore_common_item);
						convertView.setTag(holder);
					} else {
						holder = (ViewHolder) convertView.getTag();
					}
					final KeyValue value = (KeyValue) list.get(position);
					holder.textView.setText(value.key);
					if (value.isCheck) {
						holder.imageView.setImageResource(com.baidu.screenlock.sdk2.R.drawable.lockercore_common_dialog_item);
					} else {
						holder.imageView
								.setImageResource(com.baidu.screenlock.sdk2.R.drawable.lockercore_common_dialog_transparent);

					}
					// The listener is reset on every bind, so a recycled view always reports the
					// key of the row it currently shows.
					convertView
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									commonDialogClick.onItemClick(value.key);
									// The choice is passed to the callback before the dialog
									// closes, and each click both selects a row and dismisses the
									// dialog.
									dismiss();

								}
							});
					return convertView;
				}

			}

		};
	}

	/**
	 * Wraps each content string in a KeyValue whose key is the text. A null contents array gives
	 * an empty list, and a null defaultData leaves every isCheck at its default of false.
	 * Duplicate strings that equal defaultData are all checked.
	 */
	static List getAnimations(Context context, String defaultData,
			String... contents) {
		List<KeyValue> list = new ArrayList<KeyValue>();
		if (contents != null) {
			for (String content : contents) {
				KeyValue cacheFlagKeyvalue = new KeyValue();
				cacheFlagKeyvalue.key = content;
				if (defaultData != null) {
					if (defaultData.equals(content)) {
						cacheFlagKeyvalue.isCheck = true;
					} else {
						cacheFlagKeyvalue.isCheck = false;
					}
				}
				list.add(cacheFlagKeyvalue);

			}
			return list;
		}
		return list;
	}

	/**
	 * Builds a LockItem from SettingsConfig. The theme type defaults to 1, and the string fields
	 * default to empty.
	 */
	public static LockItem getCurrentTheme(Context mContext) {
		LockItem item = new LockItem();
		// 获取当前主题的类型
		item.themeSkinType = SettingsConfig.getInstance(mContext).getInt(
				"themeSkinType", 1);
		// 获取当前主题的id
		item.resId = SettingsConfig.getInstance(mContext).getString(
				"skin_used", "");
		// 获取当前主题的名字
		item.resName = SettingsConfig.getInstance(mContext).getString(
				"skin_name", "");
		item.themeSkinAptPath = SettingsConfig.getInstance(mContext).getString(
				"aptFilePath", "");
		item.themeSkinApkPath = SettingsConfig.getInstance(mContext).getString(
				"apkFilePath", "");
		// pandahome ThemeId
		item.themeId = SettingsConfig.getInstance(mContext).getString(
				"pandaHomeThemeId", "");

		// 当前壁纸是否为动态壁纸
		if (getLiveWallPaperPath(
				SettingsConfig.getInstance(mContext).getString(
						CURRENT_WALLPAPER_PATH, ""), true) != null) {
			item.isLiveWallpaper = true;
		}

		// Type 1 with no stored id falls back to the built-in id, which also gets the fixed
		// default name. Type 2 always gets id "-2" and a name from resources. Other types keep the
		// stored values.
		switch (item.themeSkinType) {

		case 1:
			if (item.resId == null || "".equals(item.resId)) {
				item.resId = "cn.com.nd.s";
			}
			if ("cn.com.nd.s".equals(item.resId)) {
				item.resName = "默认";
			}
			break;
		case 2:
			item.resId = "-2";
			item.resName = mContext.getResources().getString(
					com.baidu.screenlock.sdk2.R.string.lockercore_globle_xigualock);
			break;
		}
		return item;
	}

	/**
	 * Returns {width, height} in pixels. It starts from DisplayMetrics and, on API 17 and above,
	 * replaces them with Display.getRealSize, which reports the full display size.
	 */
	public static int[] getDisplayScreenResolution(Context context) {

		int realWidth = 0;
		int realHeight = 0;

		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics metrics = new DisplayMetrics();
		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(metrics);

		realWidth = metrics.widthPixels;
		realHeight = metrics.heightPixels;
		if (currentapiVersion > 16) {
			Point outPoint = new Point();

			// Reflection is used to reach getRealSize. Any failure is only logged, and the
			// DisplayMetrics values are returned.
			try {
				Class c = display.getClass();
				Method method = c.getDeclaredMethod("getRealSize", Point.class);

				if (method != null) {
					method.invoke(display, outPoint);
					realWidth = outPoint.x;
					realHeight = outPoint.y;
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		int[] resolutionArray = new int[2];
		resolutionArray[0] = realWidth;
		resolutionArray[1] = realHeight;

		return resolutionArray;
	}

	/**
	 * 获取动态壁纸路径
	 * 
	 * @param wallPaperPath
	 *            壁纸路径
	 * @param isDynamic
	 *            是否优先检查壁纸路径本身
	 * @return 动态壁纸路径，未找到时为null
	 */
	public static String getLiveWallPaperPath(String wallPaperPath,
			boolean isDynamic) {
		// Returns null when no wallpaperback.xml is found, and also when an exception such as a
		// null wallPaperPath is caught.
		String liveWallPaperPath = null;
		try {
			File file = new File(wallPaperPath);
			String packagePath = file.getParent();

			// The fallback location is the 91Wallpaper folder beside wallPaperPath, that is,
			// inside the same parent directory.
			String linkerLiveWallPath = packagePath + "/91Wallpaper/";
			// isDynamic only sets which candidate is tried first. For example, when both folders
			// hold the marker, true returns wallPaperPath and false returns the 91Wallpaper
			// folder.
			if (isDynamic) {
				if (FileUtils.fileExists(wallPaperPath + "/wallpaperback.xml")) {
					liveWallPaperPath = wallPaperPath;
				} else if (FileUtils.fileExists(linkerLiveWallPath
						+ "/wallpaperback.xml")) {
					liveWallPaperPath = linkerLiveWallPath;
				}
			} else {
				if (FileUtils.fileExists(linkerLiveWallPath + "/wallpaperback.xml")) {
					liveWallPaperPath = linkerLiveWallPath;
				} else if (FileUtils.fileExists(wallPaperPath
						+ "/wallpaperback.xml")) {
					liveWallPaperPath = wallPaperPath;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return liveWallPaperPath;
	}

	// 获取包目录缓存
	public static String getPackage_FilePath(Context context) {
		// Returns the app's private files directory, the root of the wallpaper folder.
		return context.getFilesDir().getPath();
	}

	/**
	 * Returns the version name of the given installed package, or an empty string if it is not
	 * installed or any other exception occurs.
	 */
	public static String getVersionName(Context context, String packageName) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pkinfo = pm.getPackageInfo(packageName,
					PackageManager.GET_META_DATA);
			return pkinfo.versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 重建壁纸路径
	 * 
	 * @param context
	 * @param path
	 *            原壁纸路径
	 * @return 经重建后的壁纸路径
	 */
	public static String reBuildWallPaperPath(final Context context, String path) {
		// The branch is chosen by the stored wallpaperSkinType, not by the theme type. The path is
		// replaced only when the matching copy exists, and otherwise it is returned unchanged.
		int wallpaperSkinType = SettingsConfig.getInstance(context).getInt(
				"wallpaperSkinType", 1);
		String wallPaperfolderPath = getPackage_FilePath(context) + "/"
				+ WALLPAPER_PATH;

		if (wallpaperSkinType == 4) {
			// For type 4 the lookup key is the encoded parent directory, so path must contain a
			// slash, and the result ends with "/" because it names a folder.
			String md5 = FileUtils.encodePath(
					path.substring(0, path.lastIndexOf("/")), true);
			String WallPaperPathAfterFolder = wallPaperfolderPath + "/" + md5;
			if (new File(WallPaperPathAfterFolder).isDirectory()) {
				path = WallPaperPathAfterFolder + "/";
			}
		} else if (wallpaperSkinType == 1) {
			// For type 1 the whole file path is encoded, and any existing entry of that name is
			// accepted.
			String md5 = FileUtils.encodePath(path, true);
			String WallPaperPathAfterFilePath = wallPaperfolderPath + "/" + md5;
			if (new File(WallPaperPathAfterFilePath).exists()) {
				path = WallPaperPathAfterFilePath;
			}
		} else if (wallpaperSkinType == 5) {
			// Type 5 ignores path for the lookup and derives the folder name from the stored
			// aptFilePath, matching the name copyWallPaperToData writes for type 5.
			String apkFilePath = SettingsConfig.getInstance(context).getString(
					"aptFilePath", "");
			String md5 = DigestUtils.md5Hex(apkFilePath);
			String WallPaperPathAfterFolder = wallPaperfolderPath + "/" + md5;
			if (new File(WallPaperPathAfterFolder).isDirectory()) {
				path = WallPaperPathAfterFolder + "/";
			}
		}
		return path;
	}

	/**
	 * Shows a custom-layout notification with the given bitmap, title and detail text.
	 */
	public static void sendMsgToTitle(Context context, Bitmap icon,
			String tickertext, String msgTitle, String msgDetail,
			PendingIntent contentIntent) {
		NotificationManager mNM = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notification = new Notification(
				com.baidu.screenlock.sdk2.R.drawable.ic_notification_dynamic,
				tickertext, System.currentTimeMillis());
		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				com.baidu.screenlock.sdk2.R.layout.strange_talk_ticker);
		notification.contentView = contentView;
		contentView.setImageViewBitmap(
				com.baidu.screenlock.sdk2.R.id.notification_icon, icon);
		contentView.setTextViewText(
				com.baidu.screenlock.sdk2.R.id.notification_title, msgTitle);
		contentView.setTextViewText(
				com.baidu.screenlock.sdk2.R.id.notification_content,
				msgDetail);
		notification.contentIntent = contentIntent;
		// FLAG_AUTO_CANCEL removes the notification when it is tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// Both overloads post under the same fixed id, so each new message replaces the one
		// currently shown.
		mNM.notify(1413975, notification);
	}

	/**
	 * Same as the bitmap overload, but uses the platform's standard layout through
	 * setLatestEventInfo.
	 */
	public static void sendMsgToTitle(Context context, String tickertext,
			String msgTitle, String msgDetail, PendingIntent contentIntent) {
		NotificationManager mNM = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(
				com.baidu.screenlock.sdk2.R.drawable.ic_notification_dynamic,
				tickertext, System.currentTimeMillis());
		notification.setLatestEventInfo(context, msgTitle, msgDetail,
				contentIntent);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		mNM.notify(1413975, notification);
	}

	/**
	 * Returns the lowercase hex MD5 of inStr, 32 characters long, or an empty string if MD5 is
	 * unavailable.
	 */
	public static String string2MD5(String inStr) {
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
			return "";
		}
		char[] charArray = inStr.toCharArray();
		byte[] byteArray = new byte[charArray.length];

		// Each char is cast to a byte, so only its low 8 bits are hashed. Characters above 255
		// therefore hash as different bytes than their UTF-8 form.
		for (int i = 0; i < charArray.length; i++)
			byteArray[i] = (byte) charArray[i];
		byte[] md5Bytes = md5.digest(byteArray);
		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < md5Bytes.length; i++) {
			// The mask turns a negative byte into 0 to 255; for example, byte -1 becomes 255,
			// giving "ff".
			int val = ((int) md5Bytes[i]) & 0xff;
			// Values below 16 get a leading zero, so 10 becomes "0a" rather than "a", and every
			// byte gives exactly two characters.
			if (val < 16)
				hexValue.append("0");
			hexValue.append(Integer.toHexString(val));
		}
		return hexValue.toString();
	}

	/**
	 * Callback for createCommonDialog. getDefaultData names the row to show as checked, and
	 * onItemClick receives the text of the tapped row.
	 */
	public interface OnCommonDialogClick {
		String getDefaultData();

		public void onItemClick(String result);

	}

	/**
	 * Row model for the dialog. key is both the displayed text and the value passed to
	 * onItemClick, and isCheck selects the checked icon.
	 */
	static class KeyValue {

		public String key;
		public boolean isCheck;
		public Object tag;
		public String value;

	}

}
