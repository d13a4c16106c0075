/*
 * Parcelable lock-screen item built either from a Parcel or by converting ThemeItem, ModuleItem
 * and ModuleDetail objects, and shown to shared list code through CommonListDataInterface.
 * thumbUrl is never parcelled; init() derives it from previewUrl, and each factory and the Parcel
 * constructor call init() last. Fields are public and unchecked.
 */
package com.baidu.screenlock.core.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.net.URL;

/**
 * 锁屏主题项：本地、推荐与网络主题在列表、详情与应用之间传递的数据
 */
public class LockItem extends CommonListDataInterface {

	public String resId;
	public String resName;
	public String name;
	public String desc;
	public String version;
	public String size;
	public String themeId;
	public String downloadUrl;
	public String previewUrl;
	public String postersUrl;
	public String apkUrl;
	/**
	 * Not written to the Parcel; init() rebuilds it from previewUrl.
	 */
	public URL thumbUrl;
	public String resPkgName;
	public int resType;
	public int themeSkinType;
	public int themeSkinZnsType;
	public String themeSkinAptPath;
	public String themeSkinApkPath;
	public String conflicList;
	public boolean isLiveWallpaper;
	public boolean isCurrent;
	public boolean localTheme;
	public boolean localRecommend;

	public LockItem() {
	}

	public LockItem(Parcel in) {
		// Reads in exactly the order writeToParcel writes, so adding or moving a field in one
		// method without the other shifts every later value.
		resId = in.readString();
		resName = in.readString();
		name = in.readString();
		desc = in.readString();
		version = in.readString();
		size = in.readString();
		themeId = in.readString();
		downloadUrl = in.readString();
		previewUrl = in.readString();
		postersUrl = in.readString();
		apkUrl = in.readString();
		resPkgName = in.readString();
		resType = in.readInt();
		themeSkinType = in.readInt();
		themeSkinZnsType = in.readInt();
		themeSkinAptPath = in.readString();
		themeSkinApkPath = in.readString();
		conflicList = in.readString();
		// The four flags travel as one boolean array, in the order live wallpaper, current, local
		// theme, local recommend.
		boolean[] b = new boolean[4];
		in.readBooleanArray(b);
		isLiveWallpaper = b[0];
		isCurrent = b[1];
		localTheme = b[2];
		localRecommend = b[3];
		init();
	}

	/**
	 * 由预览地址生成缩略图地址；不是网络地址时保持为空
	 */
	public void init() {
		try {
			// Only addresses starting with http set thumbUrl; a malformed one is printed and
			// leaves thumbUrl unchanged, and so does a local path.
			if (previewUrl != null && previewUrl.startsWith("http")) {
				thumbUrl = new URL(previewUrl);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static LockItem ThemeToLock(ThemeItem theme) {
		if (theme == null) {
			return null;
		}
		LockItem item = new LockItem();
		// resId and themeId both carry the theme id as text; the theme's icon becomes previewUrl
		// and its preview becomes postersUrl.
		item.resId = String.valueOf(theme.getThemeId());
		item.themeId = item.resId;
		item.resName = theme.getName();
		item.name = theme.getName();
		item.desc = theme.getDesc();
		item.downloadUrl = theme.getDownloadUrl();
		item.previewUrl = theme.getIcon();
		item.postersUrl = theme.getPreview();
		item.isLiveWallpaper = theme.isLiveWallpaper();
		item.init();
		return item;
	}

	public static LockItem ModuleToLock(ModuleItem module) {
		if (module == null) {
			return null;
		}
		LockItem item = new LockItem();
		item.resId = String.valueOf(module.getModuleId());
		item.themeId = String.valueOf(module.getThemeId());
		item.resName = module.getName();
		item.name = module.getName();
		item.desc = module.getDesc();
		item.version = module.getVersion();
		item.size = String.valueOf(module.getSize());
		item.downloadUrl = module.getDownloadUrl();
		item.previewUrl = module.getIcon();
		// postersUrl takes only the first image and stays null when the list is missing or empty.
		if (module.getImgs() != null && module.getImgs().size() > 0) {
			item.postersUrl = (String) module.getImgs().get(0);
		}
		// Module-built items get resType 3, which ModuleDetailToLock then overwrites from the
		// detail.
		item.resType = 3;
		item.init();
		return item;
	}

	public static LockItem ModuleDetailToLock(ModuleDetail detail) {
		// The detail goes through the module conversion first, and then its own type, package,
		// skin settings and live-wallpaper flag overwrite the result; a null detail returns null.
		LockItem item = ModuleToLock(detail);
		if (item == null) {
			return null;
		}
		item.resType = detail.resType;
		item.resPkgName = detail.resPkgName;
		item.themeSkinType = detail.themeSkinType;
		item.isLiveWallpaper = detail.isLiveWallpaper;
		item.themeSkinAptPath = detail.themeSkinAptPath;
		return item;
	}

	@Override
	public DataType getCommonDataType() {
		// Lets shared list code tell this item apart from theme and module data.
		return DataType.OLD_LOCK;
	}

	@Override
	public Parcelable getCommonData() {
		return this;
	}

	@Override
	public String getCommonImageUrl() {
		return previewUrl;
	}

	@Override
	public String getCommonTitle() {
		return resName;
	}

	@Override
	public String getCommonDesc() {
		return desc;
	}

	@Override
	public String getCommonId() {
		return resId;
	}

	@Override
	public String getCommonPrice() {
		// These items have no price, so callers get null.
		return null;
	}

	@Override
	public boolean isUsing() {
		return isCurrent;
	}

	@Override
	public boolean isLiveWallpaper() {
		return isLiveWallpaper;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(resId);
		out.writeString(resName);
		out.writeString(name);
		out.writeString(desc);
		out.writeString(version);
		out.writeString(size);
		out.writeString(themeId);
		out.writeString(downloadUrl);
		out.writeString(previewUrl);
		out.writeString(postersUrl);
		out.writeString(apkUrl);
		out.writeString(resPkgName);
		out.writeInt(resType);
		out.writeInt(themeSkinType);
		out.writeInt(themeSkinZnsType);
		out.writeString(themeSkinAptPath);
		out.writeString(themeSkinApkPath);
		out.writeString(conflicList);
		out.writeBooleanArray(new boolean[] { isLiveWallpaper, isCurrent, localTheme, localRecommend });
	}

	/**
	 * Parcelable requires this to unparcel the item; it hands the work to the Parcel constructor.
	 */
	public static final Parcelable.Creator<LockItem> CREATOR = new Parcelable.Creator<LockItem>() {
		public LockItem createFromParcel(Parcel in) {
			return new LockItem(in);
		}

		public LockItem[] newArray(int size) {
			return new LockItem[size];
		}
	};
}
