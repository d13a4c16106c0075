/*
 * Serializable holder for one recommended app. Every field has a setter, but only title, package
 * name, icon URL and version code can be read back through this class.
 */
package com.baidu.screenlock.core.common.model;

import java.io.Serializable;

/**
 * 应用市场推荐的应用
 */
public class AppMarketItem implements Serializable {

	/**
	 * Fixed at 1 so serialized objects stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 1L;

	private String key;
	private String title;
	private String packageName;
	private String iconUrl;
	private String apkUrl;
	private String apkFileName;
	private String detailUrl;
	private String size;
	private String versionName;
	/**
	 * The version code is held as text, not as a number.
	 */
	private String versionCode;
	private int star;
	private int pos;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public void setApkFileName(String apkFileName) {
		this.apkFileName = apkFileName;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}
}
