/*
 * Shows a personal page for the lock screen: a header with the user's display name and round head
 * image, and a list of items that open other screens or act on the account. onCreateView binds the
 * views, wires every item to onClick and calls tryLogin. onResume and the login callbacks call
 * refreshState, which picks a LoginState. setState then updates the title and the bind-phone item,
 * and calls refreshHead. refreshHead loads the head image on a worker thread and posts view
 * updates back through mHandler, sharing mCurHeadUrl and the cached image file across refreshes.
 */
package com.baidu.screenlock.floatlock.moneylock;

import com.baidu.screenlock.core.R;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.passwordlock.moneylock.view.MoneyLockSettingItemLayout;
import com.baidu.passwordlock.util.CharLockShareUtils;
import com.baidu.screenlock.core.common.constants.CommonPaths;
import com.baidu.screenlock.core.common.download.activity.DownloadManagerActivity;
import com.baidu.screenlock.core.common.manager.ThreadTool;
import com.baidu.screenlock.core.common.net.CommonNetOptManager;
import com.baidu.screenlock.core.common.util.BitmapUtil;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.core.personal.LockLoginManager;
import com.baidu.screenlock.core.personal.UserInfoActivity;
import com.baidu.screenlock.floatlock.moneylock.presenter.IMoneyLockMyPresenter;
import com.baidu.screenlock.settings.AboutActivity;
import com.baidu.screenlock.settings.v5feedback.FeedbackActivity;
import com.vellano.account.login.LoginManager;
import com.vellano.account.util.Utils2;
import com.nd.hilauncherdev.common.util.PathUtils;
import com.nd.hilauncherdev.common.util.ThreadUtil;

import java.io.File;

public class MoneyLockMyFragment extends Fragment implements
		View.OnClickListener {

	/**
	 * Written only on the thread that mHandler posts to, or directly by refreshHead when no user
	 * is logged in.
	 */
	ImageView mHeadIcon;
	FrameLayout mHeadLayout;
	
	private MoneyLockSettingItemLayout mBindPhoneItem;
	private MoneyLockSettingItemLayout mDownLoadItem;
	private MoneyLockSettingItemLayout mHomeSettingItem;
	private MoneyLockSettingItemLayout mFeedbackItem;
	private MoneyLockSettingItemLayout mAboutItem;
	private MoneyLockSettingItemLayout mShareItem;
	private TextView mTitleIcon;
	private ImageView mHeadArrow;

	/**
	 * A Handler built without a Looper binds to the thread that constructs the fragment, so
	 * runnables posted from worker threads touch the views there.
	 */
	Handler mHandler = new Handler();

	enum LoginState {
		VISITOR, LOGIN, LOGINED
	}

	/**
	 * Assigned only after setState has finished updating the views for that state.
	 */
	private LoginState mLoginState;

	private IMoneyLockMyPresenter mCallback;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View layout = inflater.inflate(
				R.layout.moneylock_fragment_mylock, container, false);
		initView(layout);
		// Must follow initView, because initSet dereferences the item fields that initView fills.
		initSet();
		return layout;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-reads the login state on each resume, so the header reflects changes made in the
		// login, user info or bind screens.
		refreshState();
	}

	private void initView(View layout) {
		mTitleIcon = (TextView) layout.findViewById(R.id.title_icon);
		mHeadIcon = (ImageView) layout.findViewById(R.id.head_icon);
		mHeadArrow = (ImageView) layout.findViewById(R.id.head_arrow);
		mHeadLayout = (FrameLayout) layout.findViewById(R.id.item_head);
		mBindPhoneItem = (MoneyLockSettingItemLayout) layout.findViewById(R.id.bind_phone);
		mDownLoadItem = (MoneyLockSettingItemLayout) layout
				.findViewById(R.id.item_download);
		mHomeSettingItem = (MoneyLockSettingItemLayout) layout
				.findViewById(R.id.item_home_setting);
		mFeedbackItem = (MoneyLockSettingItemLayout) layout
				.findViewById(R.id.item_feedback);
		mAboutItem = (MoneyLockSettingItemLayout) layout
				.findViewById(R.id.item_about);
		mShareItem = (MoneyLockSettingItemLayout) layout
				.findViewById(R.id.item_share);
	}

	private void initSet() {
		mBindPhoneItem.setOnClickListener(this);
		mHeadLayout.setOnClickListener(this);
		mDownLoadItem.setOnClickListener(this);
		mHomeSettingItem.setOnClickListener(this);
		mFeedbackItem.setOnClickListener(this);
		mAboutItem.setOnClickListener(this);
		mShareItem.setOnClickListener(this);
		// The bind-phone item shows only for a logged-in user with no phone bound; setState
		// repeats this check on every state change.
		if (LockLoginManager.hasLogined()
				&& !LockLoginManager.hasBindPhoneNumber()) {
			mBindPhoneItem.setVisibility(View.VISIBLE);
		} else {
			mBindPhoneItem.setVisibility(View.GONE);
		}
		tryLogin();
	}

	@Override
	public void onClick(View view) {
		if (view == mBindPhoneItem) { // 绑定手机号

			// When a number is already bound, the click does nothing.
			if (LockLoginManager.hasBindPhoneNumber()) {
				// already bind phone number
			} else {
				LockLoginManager.bindPhoneNumber(getActivity(), null);
			}
		} else if (view == mHeadLayout) { // 打开登录界面

			if (LockLoginManager.hasLogined()) {
				Intent intent = new Intent();
				intent.setClass(getActivity(),
						UserInfoActivity.class);
				getActivity().startActivity(intent);
			} else {
				// When not logged in, logout is called before login, and the login callback
				// refreshes the header whatever the value of succ.
				LockLoginManager.logout(getActivity(), null);
				LockLoginManager.login(getActivity(),
						new LockLoginManager.LoginCallback() {
							@Override
							public void onCallback(boolean succ, int errorCode) {
								refreshState();
							}
						});
			}

		} else if (view == mDownLoadItem) { // 打开下载主题页面
			Intent intent = new Intent();
			intent.setClass(getActivity(),
					DownloadManagerActivity.class);
			getActivity().startActivity(intent);
		} else if (view == mHomeSettingItem) { // 返回首页设置界面
			// Finishing the host activity leaves this page rather than opening a new screen.
			getActivity().finish();
		} else if (view == mFeedbackItem) { // 反馈界面
			Intent it = new Intent();
			it.setClass(getActivity(), FeedbackActivity.class);
			getActivity().startActivity(it);
		} else if (view == mAboutItem) { // 关于界面
			Intent it = new Intent();
			it.setClass(getActivity(), AboutActivity.class);
			getActivity().startActivity(it);
		} else if (view == mShareItem) { // 分享页面

			CharLockShareUtils.shareApp(getActivity());
		}
	}

	/**
	 * 当前头像数据路径
	 */
	private String mCurHeadUrl = null;

	/**
	 * 头像数据不变
	 */
	final boolean isHeadDataNoChange() {
		// Compares the current sessionId with the one seen on the previous call, then stores the
		// current one. Example: mCurHeadUrl null and url "a" gives false and stores "a"; a second
		// call with "a" gives true. Blank or null values never count as unchanged. The caller must
		// ensure getUserInfo() is non-null.
		String url = LoginManager.getInstance().getUserInfo().sessionId;
		String temp = mCurHeadUrl;
		mCurHeadUrl = url;
		return url != null && !url.trim().equals("") && temp != null
				&& !temp.trim().equals("") && temp.equals(url);
	}

	/**
	 * Off the main thread only while a user is logged in; otherwise it sets the logged-out image
	 * at once.
	 */
	private void refreshHead() {
		if (LockLoginManager.hasLogined() && LoginManager.getInstance().getUserInfo() != null) {
			ThreadTool.executeMore(new Runnable() {

				@Override
				public void run() {
					// A single fixed file in the personal cache folder holds the last downloaded
					// head image.
					final String path = PathUtils.joinPath(
							CommonPaths.CACHES_HOME_PERSONAL_CENTER,
							"personal_head");
					if (LoginManager.getInstance().getUserInfo() != null) {
						// The previously saved value is read before it is overwritten below, so
						// the download check compares the old value with the new one.
						final String tmp = SettingsConfig
								.getInstance(getActivity()).getString(
										"SETTINGS_PERSONAL_USERINFO_HEAD",
										null);
						String url = LoginManager.getInstance().getUserInfo().sessionId;
						SettingsConfig
								.getInstance(getActivity())
								.setString("SETTINGS_PERSONAL_USERINFO_HEAD",
										url);
						// An unchanged sessionId since the last refresh leaves the current image
						// in place and skips both download and decode.
						if (isHeadDataNoChange()) {
							return;
						}
						// A blank or null sessionId shows the visitor default image instead of
						// downloading.
						if (url == null || url.trim().equals("")) {
							mHandler.post(new Runnable() {

								@Override
								public void run() {
									mHeadIcon
											.setImageResource(R.drawable.default_head_visitor);
								}
							});
							return;
						}
						// 与上次头像数据不一样或本地文件不存在时重新下载
						File f = new File(path);
						if (tmp == null || url == null || !url.equals(tmp)
								|| f == null || !f.exists()) {
							CommonNetOptManager.downloadImageByURL(url, path);
						}
						mHandler.post(new Runnable() {

							@Override

							public void run() {
								// Runs on mHandler's thread; a missing or undecodable file falls
								// back to the visitor default image.
								Bitmap source = BitmapFactory
										.decodeFile(path);
								if (source != null && mHeadLayout != null) {
									Bitmap result = BitmapUtil
											.getRoundedBitmap(source);
									mHeadIcon.setImageBitmap(result);
								} else {
									mHeadIcon
											.setImageResource(R.drawable.default_head_visitor);
								}
							}
						});
					}
				}
			});
		} else {
			// 未登录
			mHeadIcon.setImageResource(R.drawable.default_head_logout);
			// Clearing the remembered value makes the next logged-in refresh count as a change and
			// reload the image.
			mCurHeadUrl = null;
		}
	}

	/**
	 * Logged in and a visitor gives VISITOR, logged in otherwise gives LOGINED, and not logged in
	 * gives LOGIN.
	 */
	final void refreshState() {
		if (LockLoginManager.hasLogined()) {
			if (LockLoginManager.isVisitor(getActivity())) {
				setState(LoginState.VISITOR);
			} else {
				setState(LoginState.LOGINED);
			}
		} else {
			setState(LoginState.LOGIN);
		}
	}

	final void setState(LoginState state) {
		if (state == null) {
			return;
		}

		// The bind-phone visibility is recomputed here because login or binding may have changed
		// since initSet.
		if (LockLoginManager.hasLogined()
				&& !LockLoginManager.hasBindPhoneNumber()) {
			mBindPhoneItem.setVisibility(View.VISIBLE);
		} else {
			mBindPhoneItem.setVisibility(View.GONE);
		}
		switch (state) {
		case LOGIN:
			mTitleIcon.setText("请登录！");
			break;

		case LOGINED:
			mTitleIcon.setText(LoginManager.getInstance().getUsername());
			break;

		case VISITOR:
			// A visitor with no user name gets a number: 10000 plus the absolute server time, e.g.
			// a server time of 234 shows "游客：10234".
			if (LoginManager.getInstance().getUsername() == null
					|| LoginManager.getInstance().getUsername().trim().equals("")) {
				// 没有用户名时以数字作为游客的显示名
				mTitleIcon.setText("游客：" +  (10000L + Math.abs(LoginManager
								.getInstance().getServerTime(getActivity()))));
			} else {
				mTitleIcon.setText("游客：" + LoginManager.getInstance().getUsername());
			}

			break;
		}
		// The head image is refreshed after the title on every state change, including LOGIN,
		// which shows the logged-out image.
		refreshHead();

		mLoginState = state;
	}

	/**
	 * 尝试进行登录
	 */
	public void tryLogin() {

		// An existing login refreshes the views at once on the calling thread, without starting a
		// worker.
		if (LockLoginManager.hasLogined()) {

			refreshState();
			return;
		}
		// 如果没有登录
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				// Without a network the worker does nothing, so the header keeps whatever state it
				// last showed.
				if (Utils2.isNetworkAvailable(getActivity())) {
					final boolean loginSucc = LockLoginManager
							.tryLogin(getActivity());
					// The login result is handed back to mHandler's thread because setState and
					// refreshState change views.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							// A failed attempt shows the LOGIN prompt; a successful one recomputes
							// the state, which may be VISITOR or LOGINED.
							if (!loginSucc) {
								setState(LoginState.LOGIN);
							} else {
								refreshState();
							}
						}
					});
				}
			}
		});
	}

}
