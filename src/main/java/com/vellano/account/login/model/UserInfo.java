/*
 * Mutable holder for one account's details. Several strings default to empty while phone is null,
 * so callers check emptiness; LoginManager.checkLocalLogin sets localOnly and stores the user id
 * in timestamp.
 */
package com.vellano.account.login.model;

import android.graphics.Bitmap;

public class UserInfo {
	public String username = "";
	public String phone;
	public String email = "";
	public String sessionId = "";
	public long timestamp;
	public long expireTime;
	public String gender;
	public String signature;
	public String address;
	public String birthday;
	public String nickName;
	public String qq = "";
	public String weibo = "";
	public String wechat = "";
	public Bitmap avatar = null;
	public String avatarPath = null;
	public int status;
	public String sessionToken = null;
	public boolean localOnly = false;
	public String city;
}
