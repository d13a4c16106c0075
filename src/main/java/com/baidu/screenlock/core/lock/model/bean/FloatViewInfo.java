/*
 * Describes one floating window or float badge pushed from the server: message id and type, title,
 * content, description, image URL, promotion link and a local image path. The three int flags are
 * stored raw, and two of them are read back as booleans where only the exact value 1 counts as
 * true. messageClickType tells always-shown windows from show-once windows using the two
 * constants.
 */
package com.baidu.screenlock.core.lock.model.bean;

/**
 * 浮窗信息
 */
public class FloatViewInfo {
	/** 弹出窗口类型：0总是，1一次*/
	private int messageClickType = 0;
	/** 显示浮标 1、显示 0、不显示 ;浮标没有一次和总是 */
	private int IsShowFloat = 0;
	/** 弹窗显示 1、显示 0、不显示 (IsShowFloat 不会则该字段无效) */
	private int IsShowButton = 0;
	/** 服务器意外 存储浮窗图片 路径 */
	private String floatViewImgPath;
	/*	int	是	信息id号*/
	private int messageId;
	/*	int	是	信息类型*/
	private int messageType;
	/*	string 是 	推广链接*/
	private String postUrl;
	/*	string	否	浮窗标题*/
	private String messageTitle;
	/*	string	否	浮窗内容*/
	private String messageContent;
	/*	string	否	推广描述*/
	private String messageDesc;
	/*	string	否	图片地址*/
	private String messageImgUrl;
	
	/**
	 * 弹出窗口类型：0总是，1一次
	 */
	public static final int MESSAGE_CLICK_TYPE_ALWAY = 0;
	public static final int MESSAGE_CLICK_TYPE_ONCE = 1;
	/**
	 * True only for 1; the default 0 and any other value, such as 2, read as not once.
	 */
	public boolean isOnceClickType(){
		return messageClickType == MESSAGE_CLICK_TYPE_ONCE;
	}
	/**
	 * Compares against 1, so the default 0 or an unexpected value like -1 reads as false.
	 */
	public boolean getIsShowFloat() {
		return IsShowFloat == 1;
	}
	/**
	 * Uses the same rule as getIsShowFloat; the field comment ties this flag to the float being
	 * shown, but this getter does not check IsShowFloat.
	 */
	public boolean getIsShowButton() {
		return IsShowButton == 1;
	}
	public String getMessageTitle() {
		return messageTitle;
	}
	public String getMessageContent() {
		return messageContent;
	}
	public String getMessageDesc() {
		return messageDesc;
	}
	public String getMessageImgUrl() {
		return messageImgUrl;
	}
	public String getPostUrl() {
		return postUrl;
	}
	public void setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
	}
	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}
	public void setMessageDesc(String messageDesc) {
		this.messageDesc = messageDesc;
	}
	public void setMessageImgUrl(String messageImgUrl) {
		this.messageImgUrl = messageImgUrl;
	}
	
	public void setPostUrl(String postUrl) {
		this.postUrl = postUrl;
	}
	public void setIsShowFloat(int isShowFloat) {
		IsShowFloat = isShowFloat;
	}
	/**
	 * The parameter is named differently, but its value goes straight into IsShowButton.
	 */
	public void setIsShowButton(int isShowTitle) {
		IsShowButton = isShowTitle;
	}
	public int getMessageId() {
		return messageId;
	}
	public int getMessageType() {
		return messageType;
	}
	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}
	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}
	public int getMessageClickType() {
		return messageClickType;
	}
	public void setMessageClickType(int messageClickType) {
		this.messageClickType = messageClickType;
	}
	public String getFloatViewImgPath() {
		return floatViewImgPath;
	}
	public void setFloatViewImgPath(String floatViewImgPath) {
		this.floatViewImgPath = floatViewImgPath;
	}
}
