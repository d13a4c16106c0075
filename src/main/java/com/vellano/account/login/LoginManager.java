/*
 * Keeps one eagerly created LoginManager that holds the current user's UserInfo in memory and
 * passes account work on to AccountApi, ApiClient, Utils2 and AccountConfig. Being logged in here
 * means only that a UserInfo has been set, either through setUserInfo or by checkLocalLogin.
 * checkAccountState combines network state, the in-memory user, a stored local login and, when
 * configured, a visitor login into one yes/no answer. The open methods start account screens by
 * explicit Intent, and some first store the caller's callback in static AccountApi fields.
 */
package com.vellano.account.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import com.vellano.account.login.model.UserInfo;
import com.vellano.account.util.ApiClient;
import com.vellano.account.util.Utils2;

/**
 * 用户帐户管理类。
 * 提供登录、游客登录及用户信息相关接口。
 */
public class LoginManager {
	/**
	 * Created when the class loads, so getInstance never returns null and every caller shares the
	 * same user state.
	 */
	private static LoginManager instance = new LoginManager();

	public static LoginManager getInstance() {
		return instance;
	}

	/**
	 * 上传头像
	 * 
	 * @param context
	 *            上下文环境
	 * @param handler
	 *            Handler
	 * @param bitmap
	 *            头像Bitmap格式
	 */
	public String uploadAvatar(Context context, Handler handler, Bitmap bitmap,
			String accountId) {
		return AccountApi.uploadAvatar(context, handler, bitmap, accountId);
	}

	/**
	 * 自动登录
	 * 
	 * @param handler
	 *            Handler
	 */
	public void autoLogin(Activity mContext, Handler handler) {
		// Only forwards to AccountApi.logout with the given handler.
		AccountApi.logout(mContext, handler);
	}

	/**
	 * 初始化设置
	 */
	private boolean initialized = false;

	public void initialize(Context ctx) {
		// The flag makes repeat calls no-ops, so AccountConfig.loadConfig runs at most once for
		// this instance.
		if (!initialized) {
			initialized = true;
			AccountConfig.loadConfig(ctx);
		}
	}

	/**
	 * 打开用户登录主界面
	 */
	public void openMainActivity(Context context, LoginResultCallback callback) {
		// The callback goes into a static AccountApi field before the screen starts, so it is set
		// whenever the activity looks for it.
		AccountApi.callback = callback;
		Intent intent = new Intent();
		intent.setClass(context, MainActivity.class);
		// With FLAG_ACTIVITY_NEW_TASK, a non-Activity context such as the application context can
		// start the screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void openRegisterActivity(Context context, ResultCallback callback) {
		AccountApi.singleCallback = callback;
		Intent intent = new Intent();
		intent.setClass(context, RegisterOrBindActivity.class);
		// No FLAG_ACTIVITY_NEW_TASK is set here, so the context should be an Activity; type 4
		// separates this launch from openBindActivity, which sends 3.
		intent.putExtra("type", 4);
		context.startActivity(intent);
	}

	private UserInfo userInfo = null;

	public void setUserInfo(UserInfo info) {
		userInfo = info;
	}

	/**
	 * True only while a UserInfo is held, including the local-only one that checkLocalLogin
	 * builds.
	 */
	public boolean isLogin() {
		return userInfo != null;
	}

	public boolean loginWithToken(Activity context, Handler handler, String token) {
		return AccountApi.updateNickname(context, handler, token);
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public boolean tryAutoLogin(Activity context, Handler handler) {
		return AccountApi.updateUserInfo(context, handler);
	}

	/**
	 * 检查账号是否可用
	 */
	public boolean checkAccountState(Context context) {
		boolean ok = false;
		// Without a network every path is skipped and the result stays false.
		if (Utils2.isNetworkAvailable(context)) {
			if (isLogin()) {
				// A user is already in memory: the server session is checked first, and the stored
				// login is the fallback.
				ok = ApiClient.isLoggedIn(context) || checkLocalLogin(context);
			} else {
				if (checkLocalLogin(context)) {
					ok = true;
				} else if (AccountConfig.visitorOnDefault
						&& !AccountApi.isPhoneBound(context)) {
					ok = AccountApi.visitorLogin(context);
				}
			}
		}
		return ok;
	}

	public String getUsername() {
		// Returns an empty string instead of null when no user is held.
		return userInfo == null ? "" : userInfo.username;
	}

	/**
	 * 若为本地游客账号，返回true
	 */
	public boolean isExpired(Context context) {
		// True for the local-only entry from checkLocalLogin, or when visitors are on by default
		// and the stored id is negative (for example -5).
		return (userInfo != null && userInfo.localOnly)
				|| (AccountConfig.visitorOnDefault && Utils2
						.getUserId(context) < 0);
	}

	public long getServerTime(Context context) {
		// Returns the stored user id from Utils2, the same value checkLocalLogin tests.
		return Utils2.getUserId(context);
	}

	public String getAccountId() {
		// Read from ApiClient's session, not from the held UserInfo.
		return ApiClient.getSessionId();
	}

	public void syncUser(Context context) {
		// Only calls AccountApi.logout, with no handler.
		AccountApi.logout(context, null);
	}

	public boolean hasBoundPhone() {
		// False when no user is held or the phone is null or empty.
		return userInfo != null && (!TextUtils.isEmpty(userInfo.phone));
	}

	/**
	 * 打开绑定界面
	 */
	public void openBindActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, RegisterOrBindActivity.class);
		intent.putExtra("type", 3);
		context.startActivity(intent);
	}

	/**
	 * 跳转修改个人信息界面
	 */
	public void openUserInfoActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, UserInfoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 跳转修改密码界面
	 */
	public void openChangePasswordActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ChangePasswordActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public boolean checkLocalLogin(Context context) {
		// Returns whether ApiClient.login succeeds; what happens next depends on the sign of the
		// stored user id.
		if (ApiClient.login(context, true)) {
			// A positive id (for example 42) means a server account, so its details are fetched
			// through AccountApi.
			if (Utils2.getUserId(context) > 0) {
				AccountApi.fetchCurrentUser(context);
			} else {
				// For an id of zero or below, a placeholder user is built that stores the id in
				// timestamp and is marked localOnly.
				UserInfo info = new UserInfo();
				info.timestamp = Utils2.getUserId(context);
				info.localOnly = true;
				// Setting it makes isLogin true, and isExpired reports it through localOnly.
				getInstance().setUserInfo(info);
			}
			return true;
		} else {
			return false;
		}
	}
}
