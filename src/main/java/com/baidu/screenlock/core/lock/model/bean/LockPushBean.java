/*
 * Carries a life-service push help message from the server: a show flag, lock and message ids,
 * push text, title, content, icon and type. Fields start null or zero and change only through the
 * setters.
 */
package com.baidu.screenlock.core.lock.model.bean;

/**
 * 生活服务推送求助信息
 */
public class LockPushBean {
	/*	int	判断是否显示求助信息*/
	private int IsShow;
	/*	string	信息id*/
	private String LockId;
	/*	string	消息id*/
	private String messageID;
	/*	string	推送显示信息*/
	private String PushMsg;
	/*	string	标题*/
	private String ContentTitle;
	/*	string	内容*/
	private String Content;
	/*	string	图标*/
	private String Icon;
	/*	int	类型*/
	private int Type;
	
	/**
	 * Returns the raw int; unlike FloatViewInfo, no conversion to boolean is done here.
	 */
	public int getIsShow() {
		return IsShow;
	}
	public String getContent() {
		return Content;
	}
	public String getContentTitle() {
		return ContentTitle;
	}
	public String getIcon() {
		return Icon;
	}
	public String getLockId() {
		return LockId;
	}
	public String getMessageID() {
		return messageID;
	}
	public String getPushMsg() {
		return PushMsg;
	}
	public int getType() {
		return Type;
	}

	public void setContent(String content) {
		Content = content;
	}
	public void setContentTitle(String contentTitle) {
		ContentTitle = contentTitle;
	}
	/**
	 * This int overload of setContent writes IsShow, not Content, and it is the only method that
	 * sets IsShow.
	 */
	public void setContent(int isShow) {
		IsShow = isShow;
	}
	public void setIcon(String icon) {
		Icon = icon;
	}
	public void setLockId(String lockId) {
		LockId = lockId;
	}
	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}
	public void setPushMsg(String pushMsg) {
		PushMsg = pushMsg;
	}
	public void setType(int type) {
		Type = type;
	}
	
}
