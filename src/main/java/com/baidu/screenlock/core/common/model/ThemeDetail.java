/*
 * Extends ThemeItem with detail fields such as author, size, tags, upload time and preview images,
 * and carries them through a Parcel. The Parcel constructor lets ThemeItem read its fields first,
 * then reads these in the same order that writeToParcel appends them after super.writeToParcel, so
 * the two sequences must stay aligned.
 */
package com.baidu.screenlock.core.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 主题详情
 */
public class ThemeDetail extends ThemeItem {
	private String Author;
	private String Size;
	private String commentUrl;
	/**
	 * An int written with writeInt, unlike Size, which is kept and written as a string.
	 */
	private int version;
	private String Tags;
	private String UploadTime;
	private String CateName;
	private String Identifier;
	private int IsCollect;
	private int ResStatus;
	/**
	 * Created empty so the Parcel constructor can append into it; getPreviewList and
	 * setPreviewList read and replace it.
	 */
	private ArrayList Imgs = new ArrayList();

	public ThemeDetail() {
		super();
	}

	public ThemeDetail(Parcel in) {
		super(in);
		Author = in.readString();
		Size = in.readString();
		commentUrl = in.readString();
		version = in.readInt();
		Tags = in.readString();
		UploadTime = in.readString();
		CateName = in.readString();
		IsCollect = in.readInt();
		ResStatus = in.readInt();
		// Identifier is read after ResStatus, not beside the other strings, because that is where
		// writeToParcel puts it.
		Identifier = in.readString();
		in.readList(this.Imgs, null);
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// ThemeItem's fields go first to match the super(in) call in the Parcel constructor.
		super.writeToParcel(out, flags);
		out.writeString(Author);
		out.writeString(Size);
		out.writeString(commentUrl);
		out.writeInt(version);
		out.writeString(Tags);
		out.writeString(UploadTime);
		out.writeString(CateName);
		out.writeInt(IsCollect);
		out.writeInt(ResStatus);
		out.writeString(Identifier);
		out.writeList(this.Imgs);
	}

	public String getAuthor() {
		return Author;
	}

	public String getCateName() {
		return CateName;
	}

	public String getIdentifier() {
		return Identifier;
	}

	public int getIsCollect() {
		return IsCollect;
	}

	public ArrayList getPreviewList() {
		return Imgs;
	}

	public int getResStatus() {
		return ResStatus;
	}

	public String getSize() {
		return Size;
	}

	public String getUploadTime() {
		return UploadTime;
	}

	public String getcommentUrl() {
		return commentUrl;
	}

	public void setAuthor(String author) {
		Author = author;
	}

	public void setCateName(String cateName) {
		CateName = cateName;
	}

	public void setIdentifier(String identifier) {
		Identifier = identifier;
	}

	public void setIsCollect(int isCollect) {
		IsCollect = isCollect;
	}

	public void setPreviewList(ArrayList previewList) {
		Imgs = previewList;
	}

	public void setResStatus(int resStatus) {
		ResStatus = resStatus;
	}

	public void setSize(String size) {
		Size = size;
	}

	public void setTags(String tags) {
		Tags = tags;
	}

	public void setUploadTime(String uploadTime) {
		UploadTime = uploadTime;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setcommentUrl(String commentUrl) {
		this.commentUrl = commentUrl;
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		@Override
		public ThemeDetail createFromParcel(Parcel source) {
			return new ThemeDetail(source);
		}

		@Override
		public ThemeDetail[] newArray(int size) {
			return new ThemeDetail[size];
		}
	};
}
