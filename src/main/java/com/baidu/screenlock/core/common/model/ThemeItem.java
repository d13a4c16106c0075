/*
 * Describes one lock-screen theme in a list and serves it through CommonListDataInterface as theme
 * data, with the id exposed as text. Its Parcel constructor and writeToParcel share one field
 * order, and ThemeDetail appends its own fields after them, so inserting a field here shifts every
 * field ThemeDetail reads.
 */
package com.baidu.screenlock.core.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 锁屏资源主题
 */
public class ThemeItem extends CommonListDataInterface {

	public String Desc;
	public int Free;
	public int Hot;
	public String Icon;
	public String Name;
	public int Price;
	public int PromationPrice;
	public String Preview;
	public int DownloadNum;
	public String DownloadUrl;
	public int Star;
	/**
	 * A long, so it goes through writeLong and readLong; reading it as an int would misalign every
	 * later field.
	 */
	public long ThemeId;

	public ThemeItem() {
	}

	public ThemeItem(Parcel in) {
		// ThemeId comes first because writeToParcel writes it first; the reads must track that
		// order exactly.
		ThemeId = in.readLong();
		Name = in.readString();
		Hot = in.readInt();
		Star = in.readInt();
		Free = in.readInt();
		Price = in.readInt();
		PromationPrice = in.readInt();
		Icon = in.readString();
		Preview = in.readString();
		Desc = in.readString();
		DownloadUrl = in.readString();
		DownloadNum = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeLong(ThemeId);
		out.writeString(Name);
		out.writeInt(Hot);
		out.writeInt(Star);
		out.writeInt(Free);
		out.writeInt(Price);
		out.writeInt(PromationPrice);
		out.writeString(Icon);
		out.writeString(Preview);
		out.writeString(Desc);
		out.writeString(DownloadUrl);
		out.writeInt(DownloadNum);
	}

	public String getDesc() {
		return Desc;
	}

	public int getDownloadNum() {
		return DownloadNum;
	}

	public String getDownloadUrl() {
		return DownloadUrl;
	}

	/**
	 * Returns the int Free widened to long.
	 */
	public long getFree() {
		return Free;
	}

	public int getHot() {
		return Hot;
	}

	public String getIcon() {
		return Icon;
	}

	public String getName() {
		return Name;
	}

	public String getPreview() {
		return Preview;
	}

	public int getPrice() {
		return Price;
	}

	public int getPromationPrice() {
		return PromationPrice;
	}

	public int getStar() {
		return Star;
	}

	public long getThemeId() {
		return ThemeId;
	}

	public void setDesc(String desc) {
		Desc = desc;
	}

	public void setDownloadNum(int downloadNum) {
		DownloadNum = downloadNum;
	}

	public void setDownloadUrl(String downloadUrl) {
		DownloadUrl = downloadUrl;
	}

	public void setFree(int free) {
		Free = free;
	}

	public void setHot(int hot) {
		Hot = hot;
	}

	public void setIcon(String icon) {
		Icon = icon;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setPreview(String preview) {
		Preview = preview;
	}

	public void setPrice(int price) {
		Price = price;
	}

	public void setPromationPrice(int promationPrice) {
		PromationPrice = promationPrice;
	}

	public void setStar(int star) {
		Star = star;
	}

	public void setThemeId(long themeId) {
		ThemeId = themeId;
	}

	@Override
	public DataType getCommonDataType() {
		return DataType.THEME;
	}

	@Override
	public Parcelable getCommonData() {
		return this;
	}

	@Override
	public String getCommonImageUrl() {
		// Reads Icon directly; the Preview URL is not used for the common image.
		return Icon;
	}

	@Override
	public String getCommonTitle() {
		return Name;
	}

	@Override
	public String getCommonDesc() {
		return getDesc();
	}

	@Override
	public String getCommonId() {
		// Converts the long id to text, e.g. 9000000000 gives "9000000000", a value an int could
		// not hold.
		return String.valueOf(getThemeId());
	}

	@Override
	public String getCommonPrice() {
		// Price 0 gives "0".
		return String.valueOf(getPrice());
	}

	@Override
	public boolean isUsing() {
		return false;
	}

	@Override
	public boolean isLiveWallpaper() {
		return false;
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		@Override
		public ThemeItem createFromParcel(Parcel source) {
			// Builds a plain ThemeItem; ThemeDetail has its own CREATOR for its longer layout.
			return new ThemeItem(source);
		}

		@Override
		public ThemeItem[] newArray(int size) {
			return new ThemeItem[size];
		}
	};
}
