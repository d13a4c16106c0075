/*
 * Holds one downloadable module's listing data and adapts it to the CommonListDataInterface
 * accessors, which map the common title, image, id and price onto Name, Icon, ModuleId and Price.
 * The Parcel constructor and writeToParcel form a pair that reads and writes the same fields in
 * the same order, and ModuleDetail extends both by appending its own fields after them. Two items
 * count as equal when their ModuleId values match.
 */
package com.baidu.screenlock.core.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 模块
 */
public class ModuleItem extends CommonListDataInterface {

	public String Author;
	public int Direction;
	public int Free;
	public int FullScreen;
	public int Price;
	public int PromationPrice;
	public int Size;
	public int Star;
	public int ThemeId;
	public String Version;
	public String Desc;
	public String Icon;
	public int ModuleId;
	public String Name;
	public int DownLoadNum;
	public String DownloadUrl;
	/**
	 * Non-null from the start so the Parcel constructor can append into it with readList.
	 */
	public ArrayList Imgs = new ArrayList();
	public String ClientMarker;
	public int Type = 0;
	public String Identifier;
	public int TypeId;

	@Override
	public int describeContents() {
		// Returns 0, meaning the flattened data holds no file descriptors.
		return 0;
	}

	public ModuleItem() {
	}

	public ModuleItem(Parcel in) {
		ClientMarker = in.readString();
		Author = in.readString();
		ModuleId = in.readInt();
		Name = in.readString();
		ThemeId = in.readInt();
		DownLoadNum = in.readInt();
		// Because writeToParcel puts a fixed 0 in this slot, an item sent with Type 5 comes back
		// here with Type 0.
		Type = in.readInt();
		TypeId = in.readInt();
		Free = in.readInt();
		Price = in.readInt();
		PromationPrice = in.readInt();
		Icon = in.readString();
		Direction = in.readInt();
		FullScreen = in.readInt();
		Desc = in.readString();
		DownloadUrl = in.readString();
		Version = in.readString();
		Identifier = in.readString();
		// readList appends to the list the field initializer created, which is still empty on a
		// freshly built object.
		in.readList(this.Imgs, null);
		Size = in.readInt();
		Star = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(ClientMarker);
		out.writeString(Author);
		out.writeInt(ModuleId);
		out.writeString(Name);
		out.writeInt(ThemeId);
		out.writeInt(DownLoadNum);
		// Type 始终以 0 写出
		out.writeInt(0);
		out.writeInt(TypeId);
		out.writeInt(Free);
		out.writeInt(Price);
		out.writeInt(PromationPrice);
		out.writeString(Icon);
		out.writeInt(Direction);
		out.writeInt(FullScreen);
		out.writeString(Desc);
		out.writeString(DownloadUrl);
		out.writeString(Version);
		out.writeString(Identifier);
		// Written after the strings and before Size and Star, the same spot where the constructor
		// reads it back.
		out.writeList(this.Imgs);
		out.writeInt(Size);
		out.writeInt(Star);
	}

	public String getAuthor() {
		return Author;
	}

	public String getClientMarker() {
		return ClientMarker;
	}

	public String getDesc() {
		return Desc;
	}

	public int getDirection() {
		return Direction;
	}

	public int getDownLoadNum() {
		return DownLoadNum;
	}

	public String getDownloadUrl() {
		return DownloadUrl;
	}

	public int getFree() {
		return Free;
	}

	public int getFullScreen() {
		return FullScreen;
	}

	public String getIcon() {
		return Icon;
	}

	public ArrayList getImgs() {
		return Imgs;
	}

	public int getModuleId() {
		return ModuleId;
	}

	public String getName() {
		return Name;
	}

	public int getPrice() {
		return Price;
	}

	public int getPromationPrice() {
		return PromationPrice;
	}

	public int getSize() {
		return Size;
	}

	public int getStar() {
		return Star;
	}

	public int getThemeId() {
		return ThemeId;
	}

	public int getType() {
		return Type;
	}

	public int getTypeId() {
		return TypeId;
	}

	public String getVersion() {
		return Version;
	}

	public void setAuthor(String author) {
		Author = author;
	}

	public void setClientMarker(String clientMarker) {
		ClientMarker = clientMarker;
	}

	public void setDesc(String desc) {
		Desc = desc;
	}

	public void setDirection(int direction) {
		Direction = direction;
	}

	public void setDownLoadNum(int downLoadNum) {
		DownLoadNum = downLoadNum;
	}

	public void setDownloadUrl(String downloadUrl) {
		DownloadUrl = downloadUrl;
	}

	public void setFree(int free) {
		Free = free;
	}

	public void setFullScreen(int fullScreen) {
		FullScreen = fullScreen;
	}

	public void setIcon(String icon) {
		Icon = icon;
	}

	public void setImgs(ArrayList imgs) {
		Imgs = imgs;
	}

	public void setModuleId(int moduleId) {
		ModuleId = moduleId;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setPrice(int price) {
		Price = price;
	}

	public void setPromationPrice(int promationPrice) {
		PromationPrice = promationPrice;
	}

	public void setSize(int size) {
		Size = size;
	}

	public void setStar(int star) {
		Star = star;
	}

	public void setThemeId(int themeId) {
		ThemeId = themeId;
	}

	public void setType(int type) {
		Type = type;
	}

	public void setTypeId(int typeId) {
		TypeId = typeId;
	}

	public void setVersion(String version) {
		Version = version;
	}

	@Override
	public DataType getCommonDataType() {
		return DataType.MODULE;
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
		return Desc;
	}

	@Override
	public String getCommonId() {
		// Turns the numeric id into text, e.g. ModuleId 1024 becomes "1024".
		return String.valueOf(getModuleId());
	}

	@Override
	public String getCommonPrice() {
		// Same conversion for the price: Price 0 gives "0".
		return String.valueOf(getPrice());
	}

	@Override
	public boolean isUsing() {
		return false;
	}

	@Override
	public boolean equals(Object o) {
		// Only ModuleId is compared; null or an object of another type gives false, while a
		// ModuleDetail with the same ModuleId counts as equal because it is a ModuleItem.
		boolean result = false;
		if (o instanceof ModuleItem) {
			ModuleItem mt = (ModuleItem) o;
			if (ModuleId == mt.ModuleId) {
				return true;
			}
		}
		return result;
	}

	@Override
	public boolean isLiveWallpaper() {
		return false;
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public ModuleItem createFromParcel(Parcel in) {
			// Rebuilds the item through the Parcel constructor, so the read order there decides
			// the result.
			return new ModuleItem(in);
		}

		@Override
		public ModuleItem[] newArray(int size) {
			return new ModuleItem[size];
		}
	};
}
