/*
 * Carries the detail of one module: it extends ModuleItem with a preview image, collect and
 * resource status, an extra list and theme-skin fields, and moves them through an Android Parcel.
 * The Parcel constructor first lets ModuleItem read its own fields, then reads this class's fields
 * in exactly the order writeToParcel writes them, so the two methods must change together.
 * LockToModuleDetail builds an instance by copying fields from a LockItem.
 */
package com.baidu.screenlock.core.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 模块详情
 */
public class ModuleDetail extends ModuleItem {

	public String ImgPre;
	public int IsCollect;
	/**
	 * Created empty here because the Parcel constructor appends into this list with readList
	 * instead of assigning it.
	 */
	public ArrayList ModuleList = new ArrayList();
	public int ResStatus;
	public int themeSkinType = 4;
	public String themeSkinAptPath;// 主题apt的路径
	public boolean isLiveWallpaper = false;
	public String resPkgName = "";
	public int resType = 3;

	public ModuleDetail() {
		super();
	}

	public ModuleDetail(Parcel in) {
		super(in);

		ImgPre = in.readString();
		IsCollect = in.readInt();
		ResStatus = in.readInt();
		in.readList(this.ModuleList, null);
		this.themeSkinType = in.readInt();
		// The flag was written as a one-element boolean array, and readBooleanArray needs an array
		// of that same length, so the size must stay 1.
		boolean[] b = new boolean[1];
		in.readBooleanArray(b);
		this.isLiveWallpaper = b[0];
		this.resPkgName = in.readString();
		this.resType = in.readInt();
		this.themeSkinAptPath = in.readString();
	}

	/**
	 * lockitem 转换为 moduledetail；转换失败时返回 null
	 */
	public static ModuleDetail LockToModuleDetail(LockItem mLockItem) {
		// Stays null unless every step in the try block completes; an exception from any call,
		// such as Integer.valueOf, is printed and the half-filled detail is dropped, so callers
		// get null both for a null input and for a failed conversion.
		ModuleDetail mModuleDetail = null;
		if (null != mLockItem) {
			ModuleDetail detail = new ModuleDetail();
			try {
				detail.setModuleId(Integer.valueOf(mLockItem.resId));
				detail.setName(mLockItem.resName);
				detail.setVersion(mLockItem.version);
				detail.setSize(Integer.valueOf(mLockItem.size));
				detail.setDesc(mLockItem.desc);
				detail.setDownloadUrl(mLockItem.downloadUrl);
				detail.setIcon(mLockItem.previewUrl);
				// The image list holds a single entry, the same preview URL that is also set as
				// the icon.
				ArrayList mArrayList = new ArrayList();
				mArrayList.add(mLockItem.previewUrl);
				detail.setImgs(mArrayList);

				detail.themeSkinType = mLockItem.themeSkinType;
				detail.resType = mLockItem.resType;
				detail.themeSkinAptPath = mLockItem.themeSkinAptPath;
				detail.resPkgName = mLockItem.resPkgName;
				detail.isLiveWallpaper = mLockItem.isLiveWallpaper;
				mModuleDetail = detail;

			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
		return mModuleDetail;

	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Parent fields go first, matching the super(in) call that opens the Parcel constructor.
		super.writeToParcel(out, flags);
		out.writeString(ImgPre);
		out.writeInt(IsCollect);
		out.writeInt(ResStatus);
		out.writeList(this.ModuleList);
		out.writeInt(this.themeSkinType);
		out.writeBooleanArray(new boolean[] { this.isLiveWallpaper });
		out.writeString(this.resPkgName);
		out.writeInt(this.resType);
		out.writeString(this.themeSkinAptPath);
	}

	public String getImgPre() {
		return ImgPre;
	}

	public int getIsCollect() {
		return IsCollect;
	}

	public ArrayList getModuleList() {
		return ModuleList;
	}

	public int getResStatus() {
		return ResStatus;
	}

	public void setImgPre(String imgPre) {
		ImgPre = imgPre;
	}

	public void setIsCollect(int isCollect) {
		IsCollect = isCollect;
	}

	public void setModuleList(ArrayList moduleList) {
		ModuleList = moduleList;
	}

	public void setResStatus(int resStatus) {
		ResStatus = resStatus;
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public ModuleDetail createFromParcel(Parcel in) {
			return new ModuleDetail(in);
		}

		@Override
		public ModuleDetail[] newArray(int size) {
			return new ModuleDetail[size];
		}
	};
}
