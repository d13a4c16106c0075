/*
 * Shows the signed-in account's profile in a settings screen and lets the user edit the avatar,
 * nickname, sex and birthday. The constructor runs init, which inflates the layout, wires click
 * listeners and calls refreshUI to fill the rows from LoginManager's current UserInfo. Each edit
 * runs its network call on a ThreadTool worker and posts UI changes and toasts back through
 * mHandler. Avatar edits go through the host Activity: a selector dialog starts a pick or capture,
 * the Activity must forward results to onActivityResult, and that starts the crop and later
 * uploads the cropped file. The avatar is cached in one file, and the cached URL is kept in
 * SettingsConfig.
 */
package com.baidu.screenlock.core.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.passwordlock.moneylock.view.MoneyLockSettingItemLayout;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.constants.CommonPaths;
import com.baidu.screenlock.core.common.cropimage.CropImageActivity;
import com.baidu.screenlock.core.common.manager.AsyncImageLoader;
import com.baidu.screenlock.core.common.manager.CommonDebugControl;
import com.baidu.screenlock.core.common.manager.ThreadTool;
import com.baidu.screenlock.core.common.net.CommonNetOptManager;
import com.baidu.screenlock.core.common.util.BitmapUtil;
import com.baidu.screenlock.core.common.widget.HeaderView;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.vellano.account.login.LoginManager;
import com.vellano.account.login.model.UserInfo;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nd.hilauncherdev.common.util.FileUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 会员中心
 */
public class UserInfoView extends LinearLayout implements View.OnClickListener {

	final String TAG = UserInfoView.class.getSimpleName();

	private HeaderView mHeaderView;
	MoneyLockSettingItemLayout mHeadLayout;
	private MoneyLockSettingItemLayout mNickNameLayout;
	private MoneyLockSettingItemLayout mSexLayout;
	private MoneyLockSettingItemLayout mBirthdayLayout;

	private MoneyLockSettingItemLayout mPswLayout;
	private TextView mChangeAccountLayout;
	private TextView mSignOutLayout;

	private AsyncImageLoader mAsyncImageLoader;

	/**
	 * Created during construction, so it posts onto the constructing thread's Looper; worker
	 * threads use it for every UI update.
	 */
	Handler mHandler = new Handler();

	/**
	 * The three request codes differ, so onActivityResult can tell a gallery pick, a camera
	 * capture and a finished crop apart.
	 */
	private final int RESULT_ID_PICK_IMAGE = 257;
	private final int RESULT_ID_TAKE_PHOTO = 258;
	private final int RESULT_ID_CROP_IMAGE = 259;
	private final String TAKE_PHOTO_PATH = CommonPaths.CACHES_HOME_PERSONAL_CENTER;
	private final String TAKE_PHOTO_FILENAME = "personal_head_take_photo";
	private final String CROP_FILE_NAME = "personal_head_crop";
	final String CROP_FILE_PATH = CommonPaths.CACHES_HOME_PERSONAL_CENTER;
	public static final String PERSONAL_HEAD_NAME = "personal_head";

	private NickNameDialog mNickNameDialog;
	private SexSelectorDialog mSexSelectorDialog;

	private DatePickerDialog mDatePickerDialog;
    private HeadSelectorDialog mHeadSelectorDialog;

	/**
	 * Snapshot taken by refreshUI; the edit handlers change its fields in place and then hand it
	 * back to LoginManager.
	 */
	UserInfo mCurrentUserInfo;

	public UserInfoView(Context context) {
		this(context, null);
	}

	public UserInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Maps the numeric value to a label: 1 gives "男", 2 gives "女", and any other value, including
	 * 0, gives "未设置".
	 */
	private String getSexString(int sex) {
		return sex == 1 ? "男" : sex == 2 ? "女" : "未设置";
	}

	/**
	 * Order matters: initView must find the child views before initSet attaches listeners to them
	 * and calls refreshUI.
	 */
	private void init() {
		initData();
		initView();
		initSet();
	}

	private void initData() {
		mAsyncImageLoader = new AsyncImageLoader();
	}

	private void initSet() {
		mHeadLayout.setOnClickListener(this);
		mNickNameLayout.setOnClickListener(this);
		mSexLayout.setOnClickListener(this);
		mBirthdayLayout.setOnClickListener(this);
		mPswLayout.setOnClickListener(this);
		mChangeAccountLayout.setOnClickListener(this);
		mSignOutLayout.setOnClickListener(this);
		// From KitKat on, the header's top padding is increased by the status bar height; a
		// failure to read that height only skips the extra padding.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				mHeaderView.setPadding(mHeaderView.getPaddingLeft(), mHeaderView.getPaddingTop() + DisplayUtils.getStatusBarHeight(getContext()),
						mHeaderView.getPaddingRight(), mHeaderView.getPaddingBottom());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		mHeaderView.setTitle("我的资料");
		// Casts the context to Activity, so this view must be inflated with an Activity context or
		// the back button throws.
		mHeaderView.setGoBackListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((Activity) getContext()).finish();
			}
		});
		refreshUI();
	}

	private void initView() {
		inflate(getContext(), R.layout.layout_personal_userinfo, this);
		mHeaderView = (HeaderView) findViewById(R.id.title);
		mHeadLayout = (MoneyLockSettingItemLayout) findViewById(R.id.head_layout);
		mNickNameLayout = (MoneyLockSettingItemLayout) findViewById(R.id.nickname_layout);
		mSexLayout = (MoneyLockSettingItemLayout) findViewById(R.id.sex_layout);
		mBirthdayLayout = (MoneyLockSettingItemLayout) findViewById(R.id.birthday_layout);
		mPswLayout = (MoneyLockSettingItemLayout) findViewById(R.id.psw_layout);
		mChangeAccountLayout = (TextView) findViewById(R.id.changeAccount);
		mSignOutLayout = (TextView) findViewById(R.id.sign_out);

	}

    /**
     * Shows the avatar for url, copying it from localPath when given or downloading it only when
     * needed, and caching it under a fixed file name. A blank url resets the row to the default
     * icon and stores that url as the cached one.
     */
    final void refreshHead(final String url, final String localPath) {
		if (url == null || url.trim().equals("")) {
            mHeadLayout.setSummaryIconDrawable(getResources().getDrawable(
                    R.drawable.personal_info_head));
			SettingsConfig.getInstance(getContext()).setString(
					"SETTINGS_PERSONAL_USERINFO_HEAD", url);
		} else {
			ThreadTool.executeMore(new Runnable() {
				@Override
				public void run() {
                    // 下载头像到本地
					boolean success = true;
                    // Every avatar shares one cache file, so a new image always replaces the
                    // previous one.
                    final String filePath = FileUtils.joinPaths(new String[] {CommonPaths.CACHES_HOME_PERSONAL_CENTER, "personal_head"});
					// A local file, such as a freshly cropped image, is copied into the cache and
					// no download happens.
					if (localPath != null && !localPath.trim().equals("")) {
						FileUtils.copyFile(localPath, filePath, true);
					}else {
						String localUrl = SettingsConfig.getInstance(getContext()).getString("SETTINGS_PERSONAL_USERINFO_HEAD", null);
						File file = new File(filePath);
						// Downloads only when no URL was cached, the cached URL differs, or the
						// cache file is missing; otherwise the existing file is reused and success
						// stays true.
						if (localUrl == null || url == null || !url.equals(localUrl) || file == null || !file.exists()) {
							// 服务器的图片地址与拷贝的不一样或者地址一样但是没有文件才下载
							success = CommonNetOptManager.downloadImageByURL(url, filePath);
						}
					}
					// The URL is stored even when the download failed.
					SettingsConfig.getInstance(getContext()).setString("SETTINGS_PERSONAL_USERINFO_HEAD", url);
                    if (success) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Decoding runs on the handler thread; a null bitmap, from a
                                // missing or unreadable file, leaves the current icon unchanged.
                                Bitmap bitmap = BitmapFactory
                                        .decodeFile(filePath);
								if (bitmap != null && mHeadLayout != null) {
									BitmapDrawable bmpDraw = new BitmapDrawable(	getResources(),	BitmapUtil.getRoundedBitmap(bitmap));
									mHeadLayout.setSummaryIconDrawable(bmpDraw);
								}

                                    }
                                });

                    }
                }
            });
        }
    }

	/**
	 * Reloads the user info and fills every row; when LoginManager has no user info, the rows and
	 * buttons keep their previous state.
	 */
	final void refreshUI() {
		mCurrentUserInfo = LoginManager.getInstance().getUserInfo();
		if (mCurrentUserInfo != null) {
			// sessionId is what this view treats as the avatar URL, and a blank value leaves the
			// avatar row as it is.
			if (mCurrentUserInfo.sessionId != null && !mCurrentUserInfo.sessionId.trim().equals("")) {
				CommonDebugControl.getInstance().LOG_E(TAG, "refreshUI", "mCurrentUserInfo.faceIcon = " + mCurrentUserInfo.sessionId);
				refreshHead(mCurrentUserInfo.sessionId,null);
			}
			// Concatenating with "" shows the text "null" instead of passing a null reference.
			mNickNameLayout.setSummaryText(mCurrentUserInfo.username + "");
			mSexLayout.setSummaryText(getSexString(mCurrentUserInfo.status));
			mBirthdayLayout.setSummaryText(mCurrentUserInfo.qq);
			// Visitors see only the change-account button, and other users see only the sign-out
			// button.
			if(LockLoginManager.isVisitor(getContext())){
				mSignOutLayout.setVisibility(View.GONE);
				mChangeAccountLayout.setVisibility(View.VISIBLE);
			}else{
				mSignOutLayout.setVisibility(View.VISIBLE);
				mChangeAccountLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The month is zero-based, matching Calendar.MONTH as supplied by onClick.
	 */
	private void showDateDialog(int year, int month, int day) {
		mDatePickerDialog = new DatePickerDialog(getContext(), AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar calendar = Calendar.getInstance();
				calendar.set(year, monthOfYear, dayOfMonth);
				Date date = calendar.getTime();
				// The pattern begins with a space, so for example 5 January 2000 is stored as "
				// 2000-01-05".
				SimpleDateFormat format = new SimpleDateFormat(" yyyy-MM-dd");
				final String dateStr = format.format(date);
				ThreadTool.executeMore(new Runnable() {
					@Override
					public void run() {
						// Runs on a worker thread: the shared mCurrentUserInfo is changed and
						// saved before the network call, so the change stays in memory even when
						// the call fails.
						mCurrentUserInfo.qq = dateStr;
						CommonDebugControl.getInstance().LOG_E(TAG, "showDateDialog", "mCurrentUserInfo.faceIcon = " + mCurrentUserInfo.sessionId);
						LoginManager.getInstance().setUserInfo(mCurrentUserInfo);
						boolean success = LoginManager.getInstance().tryAutoLogin((Activity) getContext(),getHandler());
						if (success) {
							// The view is refreshed only on success, but a toast reports either
							// outcome.
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									refreshUI();
								}
							});
						}
						toastSuccess(success);
					}
				});
			}

		}, year, month, day);
		mDatePickerDialog.show();
	}

	/**
	 * Posts to mHandler so it can be called from worker threads.
	 */
	final void toastSuccess(final boolean success) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (success) {
					Toast.makeText(getContext(), "更新成功！", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getContext(), "更新失败！", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	/**
	 * Starts CropImageActivity on the chosen image, asking for a square crop (ratio 1) at least
	 * 300 pixels wide, saved to CROP_FILE_PATH/CROP_FILE_NAME, with the result coming back under
	 * RESULT_ID_CROP_IMAGE.
	 */
	public void getCustomImage(Activity activity, Uri data) {
		Intent intent = new Intent();
        intent.setClass(activity, CropImageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("CUSTOM_URI", data);
		bundle.putString("CUSTOM_SAVENAME", CROP_FILE_NAME);
		bundle.putString("CUSTOM_SAVEPATH", CROP_FILE_PATH);
		bundle.putFloat("CUSTOM_RATIO", 1f);
		bundle.putInt("CUSTOM_MINWIDTH", 300);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, RESULT_ID_CROP_IMAGE);
	}

	
	/**
	 * The host Activity must forward its results here. Cancelled results are ignored, and the
	 * first two request codes only lead on to the crop step.
	 */
	public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == RESULT_ID_TAKE_PHOTO) {
				// capture new image
				File file = new File(TAKE_PHOTO_PATH,
                        TAKE_PHOTO_FILENAME);
				// The camera is expected to have written its photo to
				// TAKE_PHOTO_PATH/TAKE_PHOTO_FILENAME, the same path given to HeadSelectorDialog
				// in onClick.
				getCustomImage(activity, Uri.fromFile(file));
			} else if (requestCode == RESULT_ID_PICK_IMAGE) {
				// select an image
				if (data != null && data.getData() != null)
					getCustomImage(activity, data.getData());
			} else if (requestCode == RESULT_ID_CROP_IMAGE) {
				ThreadTool.executeMore(new Runnable() {
                    @Override
                    public void run() {
                        // upload head
                        File file = new File(FileUtils.joinPaths(
                                new String[] {
                                        CROP_FILE_PATH,
                                        CROP_FILE_NAME }));
                        // If the crop produced no file, nothing is uploaded and no toast is shown.
                        if (file.exists()) {
                            Bitmap bitmap = BitmapFactory.decodeFile(file
                                    .getPath());
                            String imgUrl = LoginManager.getInstance()
                                    .uploadAvatar(getContext(),getHandler(), bitmap, "jpg");
                            if (imgUrl != null && !imgUrl.trim().equals("")) {
                                // After a successful upload the cropped file is copied into the
                                // avatar cache, so the new image shows without a download.
                                refreshHead(mCurrentUserInfo.sessionId, file.getPath());
                                toastSuccess(true);
                            } else {
                                toastSuccess(false);
                            }
                        }
                    }
                });

			}
		}
	}

	@Override
	public void onClick(View v) {
		// Every row and button, including the change-account button, does nothing until a login
		// exists.
		if (!LockLoginManager.hasLogined()) {
			// 未登录时不处理
			return;
		}

		if (v == mHeadLayout) {
			// Each dialog is created on the first click and reused afterwards.
			if(mHeadSelectorDialog == null){
				mHeadSelectorDialog = new HeadSelectorDialog(getContext(), RESULT_ID_PICK_IMAGE, RESULT_ID_TAKE_PHOTO, TAKE_PHOTO_PATH, TAKE_PHOTO_FILENAME);
			}

            if (!mHeadSelectorDialog.isShowing()) {
				mHeadSelectorDialog.show();
			}
		} else if (v == mNickNameLayout) {
			if (mNickNameDialog == null) {
				mNickNameDialog = new NickNameDialog(getContext());
				mNickNameDialog.setCallback(new NickNameDialog.NickNameCallback() {

					@Override
					public void onConfirm(final String nickname) {
						ThreadTool.executeMore(new Runnable() {
							@Override
							public void run() {
								CommonDebugControl.getInstance().LOG_E(TAG, "NickNameDialog", "mCurrentUserInfo.faceIcon = " + mCurrentUserInfo.sessionId);
								// The entered nickname is passed to loginWithToken, and its
								// boolean result decides the refresh and the toast.
								boolean success = LoginManager.getInstance().loginWithToken((Activity) getContext(), getHandler(),nickname);
								if (success) {
									mHandler.post(new Runnable() {
										@Override
										public void run() {
											refreshUI();
										}
									});
								}
								toastSuccess(success);
							}
						});
					}

					@Override
					public void onCancel(String nickname) {
					}
				});
			}
			mNickNameDialog.show();
		} else if (v == mSexLayout) {
			if (mSexSelectorDialog == null) {
				mSexSelectorDialog = new SexSelectorDialog(getContext());
				// The current status is read only when the dialog is first created, so later
				// clicks reuse that first value.
				mSexSelectorDialog.setCallback(mCurrentUserInfo.status, new SexSelectorDialog.SexSelectorCallback() {
					@Override
					public void onResult(final int sex) {
						ThreadTool.executeMore(new Runnable() {
							@Override
							public void run() {
								mCurrentUserInfo.status = sex;
								LoginManager.getInstance().setUserInfo(mCurrentUserInfo);
								boolean success = LoginManager.getInstance().tryAutoLogin((Activity) getContext(),getHandler());
								if (success) {
									mHandler.post(new Runnable() {
										@Override
										public void run() {
											refreshUI();
										}
									});
								}
								toastSuccess(success);
							}
						});

					}
				});
			}
			mSexSelectorDialog.show();
		} else if (v == mBirthdayLayout) {
			// Defaults to today when the qq field is blank or cannot be parsed as yyyy-MM-dd.
			Calendar c = Calendar.getInstance();
			if (mCurrentUserInfo.qq != null && !mCurrentUserInfo.qq.trim().equals("")) {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				try {
					Date date = format.parse(mCurrentUserInfo.qq);
					if (date != null) {
						c.setTime(date);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			showDateDialog(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		} else if (v == mPswLayout) {
			LoginManager.getInstance().openChangePasswordActivity(getContext());
		}else if(v == mChangeAccountLayout){
			// Whatever the login outcome, the callback reloads the rows, which also switches the
			// visitor and sign-out buttons.
			LockLoginManager.login(getContext(), new LockLoginManager.LoginCallback(){
				@Override
				public void onCallback(boolean success, int code) {
					refreshUI();
				}
				
			});
		} else if (v == mSignOutLayout) {
			LoginManager.getInstance().autoLogin((Activity) getContext(),getHandler());
		}
	}
}
