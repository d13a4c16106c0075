/*
 * Keeps one theme entry whose fields, including the id, price and rating, are all held as strings,
 * and exposes them through CommonListDataInterface as theme-type data. The Parcel constructor and
 * writeToParcel must keep the same order: twelve strings followed by the int placeId. Equality
 * rests on the ThemeId string alone.
 */
package com.baidu.screenlock.core.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PandaThemeItem extends CommonListDataInterface {
	/**
	 * Holds the rating and is reached through getRating and setRating rather than an accessor of
	 * its own name.
	 */
	private String Star;
	private String Price;
	private String ThemeId;
	private String Icon;
	private String marketUrl;
	private String Name;
	private String resStatus;
	private String hits;
	private String downloads;
	private String largePostersUrl;
	private String DownloadUrl;
	private String postersUrl;
	/**
	 * The only numeric field; it travels last in the Parcel as an int.
	 */
	private int placeId;

	public PandaThemeItem() {
	}

	/**
	 * Reads follow the write order in writeToParcel, not the order of the field declarations.
	 */
	public PandaThemeItem(Parcel in) {
		ThemeId = in.readString();
		Name = in.readString();
		Price = in.readString();
		largePostersUrl = in.readString();
		postersUrl = in.readString();
		Icon = in.readString();
		hits = in.readString();
		downloads = in.readString();
		Star = in.readString();
		DownloadUrl = in.readString();
		marketUrl = in.readString();
		resStatus = in.readString();
		placeId = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(ThemeId);
		out.writeString(Name);
		out.writeString(Price);
		out.writeString(largePostersUrl);
		out.writeString(postersUrl);
		out.writeString(Icon);
		out.writeString(hits);
		out.writeString(downloads);
		out.writeString(Star);
		out.writeString(DownloadUrl);
		out.writeString(marketUrl);
		out.writeString(resStatus);
		out.writeInt(placeId);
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
		return getIcon();
	}

	@Override
	public String getCommonTitle() {
		return getName();
	}

	@Override
	public String getCommonDesc() {
		// This type carries no description, so the common description is always null.
		return null;
	}

	@Override
	public String getCommonId() {
		// ThemeId is returned as is, since it is already a string.
		return getId();
	}

	@Override
	public String getCommonPrice() {
		return getPrice();
	}

	public String getDownloadUrl() {
		return DownloadUrl;
	}

	public String getId() {
		return ThemeId;
	}

	public String getName() {
		return Name;
	}

	public String getRating() {
		return Star;
	}

	public void setDownloadUrl(String downloadUrl) {
		DownloadUrl = downloadUrl;
	}

	public void setId(String id) {
		ThemeId = id;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setRating(String rating) {
		Star = rating;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getIcon() {
		return Icon;
	}

	public void setIcon(String icon) {
		Icon = icon;
	}

	public String getHits() {
		return hits;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}

	public String getDownloads() {
		return downloads;
	}

	public void setDownloads(String downloads) {
		this.downloads = downloads;
	}

	public String getLargePostersUrl() {
		return largePostersUrl;
	}

	public void setLargePostersUrl(String largePostersUrl) {
		this.largePostersUrl = largePostersUrl;
	}

	public String getPostersUrl() {
		return postersUrl;
	}

	public void setPostersUrl(String postersUrl) {
		this.postersUrl = postersUrl;
	}

	public String getMarketUrl() {
		return marketUrl;
	}

	public void setMarketUrl(String marketUrl) {
		this.marketUrl = marketUrl;
	}

	public String getResStatus() {
		return resStatus;
	}

	public void setResStatus(String resStatus) {
		this.resStatus = resStatus;
	}

	@Override
	public boolean isUsing() {
		return false;
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		// Null or any other type fails this check and gives false.
		if (o instanceof PandaThemeItem) {
			PandaThemeItem mt = (PandaThemeItem) o;
			// The other item's id is compared with String.equals, so a null id on the other side
			// yields false.
			if (ThemeId.equals(mt.getId())) {
				return true;
			}
		}
		return result;
	}

	@Override
	public boolean isLiveWallpaper() {
		return false;
	}

	public int getPlaceId() {
		return placeId;
	}

	public void setPlaceId(int placeId) {
		this.placeId = placeId;
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public PandaThemeItem createFromParcel(Parcel in) {
			return new PandaThemeItem(in);
		}

		@Override
		public PandaThemeItem[] newArray(int size) {
			return new PandaThemeItem[size];
		}
	};
}
