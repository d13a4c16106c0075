/*
 * Serializable record of a promoted task or app, filled field by field from server data and then
 * completed by fillOtherData. That method copies link, title and image into the ad fields and
 * parses the Action parameter string into type, package and time limits.
 */
package com.baidu.screenlock.core.common.model;

import java.io.Serializable;

/**
 * 赚钱任务/推广广告项
 */
public class HuiAdvertItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 动作类型：1 下载安装应用，其余为任务 */
	public static final String KEY_ACTION_TYPE = "type";
	/**
	 * Keys recognised in Action; any other key is ignored.
	 */
	public static final String KEY_PACKAGE = "pkg";
	public static final String KEY_USE_TIME = "usetime";
	public static final String KEY_SIGN_IN_TIME = "signtime";

	public int AdId;
	public String Title;
	public String TaskId;
	public String Desc;
	public String LinkUrl;
	public String Action;
	public String AlbumIconUrl;
	public int AdStatus;
	public int AdTaskStatus;

	public int adActionType;
	public int adActionCredit;
	public String adPackName;
	public String adActionUrl;
	public String adDownLoadTitle;
	public String adPicture;
	public String adSmallPic;
	/** 需要使用应用的时长，毫秒 */
	public long adUserTime;
	/** 签到需要使用应用的时长，毫秒 */
	public long adSignInTime;

	public void setAdId(int adId) {
		AdId = adId;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setTaskId(String taskId) {
		TaskId = taskId;
	}

	public void setDesc(String desc) {
		Desc = desc;
	}

	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
	}

	public void setAction(String action) {
		Action = action;
	}

	public void setAlbumIconUrl(String albumIconUrl) {
		AlbumIconUrl = albumIconUrl;
	}

	/**
	 * 由服务端字段补全其它数据：Action 为 "type=1&pkg=com.x&usetime=60000&signtime=5000" 形式的参数串，
	 * 下载地址取 LinkUrl，下载标题取 Title，图片取 AlbumIconUrl
	 */
	public void fillOtherData() {
		adActionUrl = LinkUrl;
		adDownLoadTitle = Title;
		adPicture = AlbumIconUrl;
		adSmallPic = AlbumIconUrl;
		if (Action == null) {
			return;
		}
		// Example: "pkg=a&&usetime=x& type = 2" gives adPackName "a", prints the
		// NumberFormatException for x without stopping, and after trimming sets adActionType to 2;
		// the empty piece is skipped.
		for (String pair : Action.split("&")) {
			int eq = pair.indexOf('=');
			// Skips pieces with no '=' or with nothing before it, such as "=5".
			if (eq <= 0) {
				continue;
			}
			String key = pair.substring(0, eq).trim();
			String value = pair.substring(eq + 1).trim();
			// A repeated key overwrites the earlier value; a bad number leaves that field at its
			// previous value.
			try {
				if (KEY_ACTION_TYPE.equals(key)) {
					adActionType = Integer.parseInt(value);
				} else if (KEY_PACKAGE.equals(key)) {
					adPackName = value;
				} else if (KEY_USE_TIME.equals(key)) {
					adUserTime = Long.parseLong(value);
				} else if (KEY_SIGN_IN_TIME.equals(key)) {
					adSignInTime = Long.parseLong(value);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}
}
