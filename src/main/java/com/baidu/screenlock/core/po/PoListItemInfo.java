/*
 * Material item record that can be passed between components as a Parcelable, as the list adapter
 * does when a slot is tapped. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so adding or reordering a field means changing both together.
 */
package com.baidu.screenlock.core.po;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * DTO 素材对象
 */
public class PoListItemInfo implements Parcelable {
	public Long ItemId;

	public String ItemName;
	public String DownloadUrl;
	public String IconUrl;
	public String Author;
	public int IsNew;
	public String Action;
	public String ActionName;

	public PoListItemInfo() {

	}

	public PoListItemInfo(Parcel in) {

		ItemId = in.readLong();
		ItemName = in.readString();
		DownloadUrl = in.readString();
		IconUrl = in.readString();
		Author = in.readString();
		IsNew = in.readInt();
		Action = in.readString();
		ActionName = in.readString();

	}

	/**
	 * Reports no special contents such as file descriptors, matching the plain fields written
	 * below.
	 */
	@Override
	public int describeContents() {

		return 0;
	}

	public String getAction() {
		return Action;
	}

	public String getActionName() {
		return ActionName;
	}

	public String getAuthor() {
		return Author;
	}

	public String getDownloadUrl() {
		return DownloadUrl;
	}

	public String getIconUrl() {
		return IconUrl;
	}

	public boolean getIsNew() {
		// True only when IsNew is 1.
		return IsNew == 1;
	}

	public Long getItemId() {
		return ItemId;
	}

	public String getItemName() {
		return ItemName;
	}

	public void setAction(String value) {
		Action = value;
	}

	public void setActionName(String value) {
		ActionName = value;
	}

	public void setAuthor(String value) {
		Author = value;
	}

	public void setDownloadUrl(String value) {
		DownloadUrl = value;
	}

	public void setIconUrl(String value) {
		IconUrl = value;
	}

	public void setIsNew(int value) {
		IsNew = value;
	}

	public void setItemId(Long value) {
		ItemId = value;
	}

	public void setItemName(String value) {
		ItemName = value;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// ItemId is a Long unboxed here, so it must be set before the item is parcelled; a null id
		// throws.
		dest.writeLong(ItemId);

		dest.writeString(ItemName);
		dest.writeString(DownloadUrl);
		dest.writeString(IconUrl);
		dest.writeString(Author);
		dest.writeInt(IsNew);
		dest.writeString(Action);
		dest.writeString(ActionName);
	}

	/**
	 * Used by Parcel to rebuild items; createFromParcel delegates to the Parcel constructor.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		@Override
		public PoListItemInfo createFromParcel(Parcel source) {
			return new PoListItemInfo(source);
		}

		@Override
		public PoListItemInfo[] newArray(int size) {
			return new PoListItemInfo[size];
		}

	};

}
