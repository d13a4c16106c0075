/*
 * Shows the detail screen for one lock-screen theme passed in as the "item" extra, and lets the
 * user apply, delete, share, customise or download it. onCreate binds the shared download-service
 * connection and registers a download-progress receiver, then initData reads the item and
 * registers a lock-state receiver, and initView wires every button and picks which button group is
 * visible: apply/delete, download or downloading. Downloads are queued through the static
 * mConnection, and progress broadcasts tagged with PRE plus the resource id drive
 * DownloadProgressReceiver, which toggles the same layouts and on completion calls resetItem to
 * point the item at the unpacked directory. Deleting and zipping for share run on worker threads
 * and return to the UI thread through handler posts, while loadingDialog and dialog show progress.
 */
package com.baidu.screenlock.theme;

import com.baidu.screenlock.core.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.passwordlock.dialog.CommDialog;
import com.baidu.passwordlock.dialog.CommMsgDialog;
import com.baidu.passwordlock.dialog.CommShapeLoadingDialog;
import com.baidu.passwordlock.diy.util.DiyUtil;
import com.baidu.passwordlock.util.CharLockShareUtils;
import com.baidu.passwordlock.util.CharLockShareUtils.LockShareType;
import com.baidu.passwordlock.util.CharLockShareUtils.OnShareItemClickListener;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.common.constants.LockCommonGlobal;
import com.baidu.screenlock.core.common.download.DownloadServerServiceConnection;
import com.baidu.screenlock.core.common.download.FileType;
import com.baidu.screenlock.core.common.download.core.model.BaseDownloadInfo;
import com.baidu.screenlock.core.common.download.core.model.DownloadServerService;
import com.baidu.screenlock.core.common.manager.AsyncWallPaperLoader;
import com.baidu.screenlock.core.common.manager.AsyncWallPaperLoader.ImageCallback;
import com.baidu.screenlock.core.common.manager.ThreadTool;
import com.baidu.screenlock.core.common.model.LockItem;
import com.baidu.screenlock.core.common.util.AndroidPackageUtils;
import com.baidu.screenlock.core.common.util.DigestUtils;
import com.baidu.screenlock.core.common.util.ZipCopyRecommendThemeUtils;
import com.baidu.screenlock.core.common.widget.HeaderView;
import com.baidu.screenlock.core.common.widget.dialog.CommonProgressDialog;
import com.baidu.screenlock.core.lock.activity.SoakStatusBarActivity;
import com.baidu.screenlock.core.lock.lockcore.manager.ConfigHelper;
import com.baidu.screenlock.core.lock.lockcore.manager.LockViewFactory;
import com.baidu.screenlock.core.lock.lockcore.manager.ThemeSkinLoader;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.core.lock.utils.CommonLockUtil;
import com.baidu.screenlock.floatlock.activity.CharIconPwdSettingActivity;
import com.baidu.screenlock.floatlock.activity.CharLockSettingActivity;
import com.baidu.screenlock.floatlock.activity.CharacterLockCreateActivity;
import com.baidu.screenlock.floatlock.activity.ThemeDiyActivity;
import com.baidu.screenlock.floatlock.service.ThemeApplyService;
import com.baidu.screenlock.lockcore.lockview.FloatViewMgr;
import com.baidu.screenlock.lockcore.manager.LockCommonManager;
import com.baidu.screenlock.lockcore.service.LockerMgr;
import com.baidu.screenlock.settings.LockToneSettingActivity;
import com.baidu.screenlock.settings.WallpaperSettingActivity;
import com.baidu.screenlock.util.LockUtil;
import com.nd.hilauncherdev.common.util.FileUtils;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nd.hilauncherdev.common.util.ThreadUtil;
import com.nd.hilauncherdev.common.util.ToastUtil;
import com.nd.hilauncherdev.launcher.LauncherAnimationHelp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

public class LockThemeLocalDetailActivity extends SoakStatusBarActivity {
	/**
	 * Static, so every instance shares one connection; bindService creates and binds it only while
	 * it is null, and downWP queues a download only when it is non-null.
	 */
	public static DownloadServerServiceConnection mConnection;
	private AsyncWallPaperLoader mAsyncImageLoader;
	Context ctx;
	/**
	 * Prefix for download identifiers: makeDownloadInfo builds PRE plus resId, and
	 * DownloadProgressReceiver matches the "identification" extra against the same string, e.g.
	 * resId "42" gives "LOCK_THEME_ID_42".
	 */
	public static final String PRE = "LOCK_THEME_ID_";
	private HeaderView mHeaderView;
	ImageView imageView;
	private TextView applyBtn;
	private Button mBtnDiy;
	LinearLayout downLayout;
	LinearLayout applyLayout;
    private LinearLayout soundSettingLayout;
	LinearLayout deleteLayout;
    private LinearLayout charIconSettingLayout;
	private TextView deleteTextViewLayout;
	LinearLayout downingLayout;
	private ImageView btnShareChar;
	ProgressBar progressBar;
	TextView progressText;
	LockItem themeItem;
	/**
	 * Request code handed to setLiveWallpaper; onActivityResult applies the lock theme when a
	 * result arrives with this code, whatever the resultCode.
	 */
	private final int livewallpaperCode = 257;
	private DownloadProgressReceiver mProgressReceiver;
	/**
	 * Copied from the item in initData; it selects deleteNote instead of confirmDelete and changes
	 * the delete button background.
	 */
	boolean localTheme = false;
	/**
	 * True for recommended themes that may still need downloading; it gates the directory check in
	 * initView and all of resetItem.
	 */
	private boolean localRecommend = false;
	/**
	 * Progress dialog created by delete and dismissed through hideDialog, which may be called from
	 * a worker thread.
	 */
	Dialog dialog;
	/**
	 * Option labels for the live-wallpaper chooser; applyLockTheme compares the picked value with
	 * entries 0, 1 and 2, and the array is re-chosen whenever isLiveWallpaper may have changed.
	 */
	String[] content;
    private CommShapeLoadingDialog loadingDialog;
    private Dialog progressDialog;
	/**
	 * Registered in initData and unregistered in onDestroy. The lock-state action closes the
	 * loading dialog and also finishes the screen if it was showing; the local refresh action
	 * switches to the apply/delete state and re-resolves the item path; the edit-finish action
	 * closes the screen.
	 */
	private BroadcastReceiver mLockStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.baidu.screenlock.homeplugin.LOCKSTATE".equals(intent.getAction())) {
				dismissProgressDialog();
			} else if ("com.nd.lock.internal.local.lock.refresh".equals(intent.getAction())) {
				deleteLayout.setVisibility(View.VISIBLE);
				applyLayout.setVisibility(View.VISIBLE);
				downLayout.setVisibility(View.GONE);
				downingLayout.setVisibility(View.GONE);
				// Deletion is hidden for one fixed resource id, skin type 4097 or one fixed name;
				// appending "" turns a null name into "null" so the comparison never throws, and
				// INVISIBLE keeps the row's space.
				if("cn.com.nd.s".equals(themeItem.resId) || 4097 == themeItem.themeSkinType ||
						"挣钱锁屏".equals(themeItem.resName+"")) {
					deleteLayout.setVisibility(View.INVISIBLE);
				}				resetItem();
			} else if("action_char_edit_theme_finish".equals(intent.getAction())) {
				finish();
			}
		}
	};
	/**
	 * Created on the main thread and used only to post work back to it, including the delayed
	 * finish after opening the DIY screen.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_theme_detaillocal);
		// The service binding and progress receiver are set up before init, so they exist even
		// when init finishes the screen for a missing item; onDestroy undoes both.
		bindService();
		registerDownloadProgressReceiver();
		init();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == livewallpaperCode) {
			// Reached on return from the wallpaper picker opened with livewallpaperCode, so the
			// lock theme is applied after the live wallpaper step.
			ThemeApplyService.applyLockTheme(ctx, themeItem);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both receivers are dropped here; nulling imageView also makes a late preview callback
		// return early instead of touching a dead view.
		unbindService();
		unregisterDownloadProgressReceiver();
		unregisterLockStateReceiver();
        if (imageView != null) {
            imageView.setImageDrawable(null);
            imageView = null;
        }
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from a screen opened after showProgressDialog leaves a spinner up, so both
        // dialogs are closed here, passing false so the screen is not finished.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        dismissProgressDialog(false);
    }

	private void unregisterLockStateReceiver() {
		// The receiver is only registered when the item was present, and unregistering one that
		// was never registered throws, hence the catch.
		try {
			ctx.unregisterReceiver(mLockStateReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void init() {
		// initData must run first because initView reads themeItem, localTheme and localRecommend;
		// any exception is only printed, which can leave the view partly wired.
		try {
			initData();
			initView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initData() {
		try {
			// ctx is set before anything else since the receiver registration and every later
			// handler use it.
			ctx = this;
			Intent intent = getIntent();
			themeItem = intent.getParcelableExtra("item");
			if (themeItem == null) {
				// A missing item closes the screen; initView checks again and returns so no view
				// is wired against a null item.
				finish();
			} else {
				localRecommend = themeItem.localRecommend;
				localTheme = themeItem.localTheme;
				IntentFilter localFilter = new IntentFilter("com.baidu.screenlock.homeplugin.LOCKSTATE");
				localFilter.addAction("com.nd.lock.internal.local.lock.refresh");
				localFilter.addAction("action_char_edit_theme_finish");
				ctx.registerReceiver(mLockStateReceiver, localFilter);
				// Live-wallpaper items get a different option list for the apply chooser.
				if (themeItem.isLiveWallpaper)
					content = getResources().getStringArray(R.array.setlocklive_simple);
				else
					content = getResources().getStringArray(R.array.setlock_simple);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		if (themeItem == null) {
			finish();
			return;
		}
		mHeaderView = (HeaderView) findViewById(R.id.head);
		// The header layout is passed to the superclass's soakStatusBar; the title is only
		// replaced when the item has a non-empty name.
		soakStatusBar(mHeaderView.getHeadLayout());
		if (themeItem.resName != null && !"".equals(themeItem.resName)) {
			mHeaderView.setTitle(themeItem.resName);
		}
        mHeaderView.setGoBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
		mAsyncImageLoader = new AsyncWallPaperLoader();
		imageView = (ImageView) findViewById(R.id.list_item_LK_Thumb);
		
		// Three skin types show bundled drawables; every other type shows the default thumbnail at
		// once and then loads previewUrl asynchronously.
		if (4097 == themeItem.themeSkinType){
			ComponentName component = LockUtil.queryDefaultHome(LockCommonGlobal.getApplicationContext());
			if (component != null && "com.baidu.android.launcher".equals(component.getPackageName())) {

				imageView.setImageResource(R.drawable.lock_setting_item_demo_91);
			} else {
				imageView.setImageResource(R.drawable.lock_setting_item_demo_91);
			}
		}else if (4102 == themeItem.themeSkinType) {
			imageView.setImageResource(2130837934);
		}else if (4105 == themeItem.themeSkinType) {
			imageView.setImageResource(2130837932);
		}else{
		    imageView.setImageResource(R.drawable.thumbnail_default_inside);
		    mAsyncImageLoader.loadDrawable(themeItem.previewUrl, new ImageCallback() {
					@Override
					public void imageLoaded(Drawable imageDrawable, String imageUrl) {
					    // The callback can arrive after onDestroy nulled imageView; a loaded image
					    // fades in from 0.7 to full alpha over 500 ms, and a null drawable falls
					    // back to the default thumbnail.
					    if(imageView == null)return;
					    if(imageDrawable != null){
					        imageView.setImageDrawable(imageDrawable);
					        
					        AlphaAnimation anim = new AlphaAnimation(0.7f, 1.0f);
					        anim.setDuration(500);
					        imageView.startAnimation(anim);
					    }else{
					        imageView.setImageResource(R.drawable.thumbnail_default_inside);
					    }
					}
				});
		}
		applyLayout = (LinearLayout) findViewById(R.id.applylayout);
		applyBtn = (TextView) findViewById(R.id.apply_text_view_layer);
        mBtnDiy = (Button) findViewById(R.id.apply_btn_diy);
		soundSettingLayout = (LinearLayout) findViewById(R.id.sound_setting_layout);
		deleteLayout = (LinearLayout) findViewById(R.id.deletelayout);
		charIconSettingLayout = (LinearLayout) findViewById(R.id.charicon_layout);
		deleteTextViewLayout = (TextView) findViewById(R.id.delete_text_view_layer);
		downLayout = (LinearLayout) findViewById(R.id.downlayout);
		downingLayout = (LinearLayout) findViewById(R.id.downinglayout);
		// Opens the unlock-tone settings after logging an analytics event; this row is only
		// visible when ifHasSound finds the tone file.
		soundSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HiAnalytics.instance(LockThemeLocalDetailActivity.this).submitEvent(LockThemeLocalDetailActivity.this,39300305);
                Intent intent = new Intent(LockThemeLocalDetailActivity.this,LockToneSettingActivity.class);
                startActivity(intent);
            }
		});
		charIconSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // Po-type themes open wallpaper settings, char-icon themes open
                // CharLockSettingActivity with the theme path and type, and any other type builds
                // no intent so the tap does nothing.
                if (LockUtil.isPoLockType(themeItem.themeSkinType)) {
                    intent = new Intent(LockThemeLocalDetailActivity.this, WallpaperSettingActivity.class);
                } else if (LockUtil.isCharIconLockType(themeItem.themeSkinType)) {
                    intent = new Intent(LockThemeLocalDetailActivity.this, CharLockSettingActivity.class);
                    intent.putExtra("themepath", themeItem.themeSkinAptPath);
                    intent.putExtra("themetype", themeItem.themeSkinType);
                }
                if (intent != null) {
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        //No Activity
                        e.printStackTrace();
                    }
                }
            }
        });
        mBtnDiy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LockThemeLocalDetailActivity.this, ThemeDiyActivity.class);
                intent.putExtra("extra_theme_path", themeItem.themeSkinAptPath);
                // Coordinates of the last touch-up recorded in dispatchTouchEvent are passed along
                // when present, so the DIY screen can start from where the user tapped.
                if (mTempMotionEvent != null) {
                    intent.putExtra("extra_target_touch_raw_x", mTempMotionEvent.getRawX());
                    intent.putExtra("extra_target_touch_raw_y", mTempMotionEvent.getRawY());
                }
                try {
                    startActivity(intent);
                    //统计
                    String param = CommonLockUtil.isThemeV6DiyPath(themeItem.themeSkinAptPath) ? "local_diy"  : "local_so";
                    HiAnalytics.instance(LockThemeLocalDetailActivity.this).submitEvent(LockThemeLocalDetailActivity.this, 5100201,param);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The screen finishes 1500 ms later even when startActivity threw.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1500);
            }
        });
		if (localTheme)
			deleteTextViewLayout
					.setBackgroundResource(R.drawable.g_transsp_button_selector);
		// Three states: a recommended theme whose unpacked directory is missing shows only the
		// download button; one whose directory exists, and every non-recommended theme, shows the
		// apply group; the downloading layout always starts hidden.
		if (localRecommend) {
			if (isDirExsit()) {
				setApplyBtnVisible(View.VISIBLE);
				downLayout.setVisibility(View.GONE);
				downingLayout.setVisibility(View.GONE);
			} else {
				downLayout.setVisibility(View.VISIBLE);
				setApplyBtnVisible(View.GONE);
				downingLayout.setVisibility(View.GONE);
			}
		} else {
			setApplyBtnVisible(View.VISIBLE);
			downLayout.setVisibility(View.GONE);
			downingLayout.setVisibility(View.GONE);
		}
		downloadingText = (TextView) findViewById(R.id.downinglayout_downloading_id);
		progressText = (TextView) findViewById(R.id.downinglayout_progress_id);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// Same delete-hiding rule as in mLockStateReceiver, applied after setApplyBtnVisible so it
		// overrides that method's delete visibility.
		if("cn.com.nd.s".equals(themeItem.resId) || 4097 == themeItem.themeSkinType ||
				"挣钱锁屏".equals(themeItem.resName+"")) {
			deleteLayout.setVisibility(View.INVISIBLE);
		}
		// Click handlers are attached only after all layouts were looked up, since each one
		// dereferences those fields.
		applyLockTheme();
		deleteLockTheme();
		shareLockTheme();
		downLockTheme();
		downingLockTheme();
		btnShareChar = (ImageView) findViewById(R.id.btn_char_share);
		// The share button is shown only for char-icon and DIY themes; from API 19 its top margin
		// grows by the status-bar height, e.g. 10 px plus a 24 px status bar gives 34 px.
		if (LockUtil.isCharIconLockType(themeItem.themeSkinType) ||
		        LockUtil.isDiyLockType(themeItem.themeSkinType)) {
			btnShareChar.setOnClickListener(onShareClickListener);
			btnShareChar.setVisibility(View.VISIBLE);
			int currentapiVersion = android.os.Build.VERSION.SDK_INT;
			if (currentapiVersion >= 19) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btnShareChar.getLayoutParams();
				if (params != null) {
					params.topMargin += DisplayUtils.getStatusBarHeight(LockThemeLocalDetailActivity.this);
					btnShareChar.setLayoutParams(params);
				}
			}
		}
	}
	/**
	 * Checks for BASE_DIR/md5Hex(downloadUrl), the same directory name resetItem and
	 * makeDownloadInfo derive from the download URL.
	 */
	private boolean isDirExsit() {
		String md5 = DigestUtils.md5Hex(themeItem.downloadUrl);
		String displayLockDir = LockUtil.BASE_DIR;
		StringBuilder sb = new StringBuilder();
		sb.append(displayLockDir).append("/").append(md5);
		File dir = new File(sb.toString());
		if (dir.exists()) {
			return true;
		} else {
			return false;
		}

	}
	private boolean isProgressDialogShowing() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			return true;
		} else
			return false;
	}
	/**
	 * The one-argument-free form also finishes the screen when the loading dialog was showing.
	 */
	final void dismissProgressDialog() {
		dismissProgressDialog(true);
	}
	/**
	 * The screen finishes only when the loading dialog was actually showing and needFinish is
	 * true; with no dialog up this does nothing.
	 */
	final void dismissProgressDialog(boolean needFinish) {
		try {
			boolean isShowing = isProgressDialogShowing();
			if (isShowing) {
				loadingDialog.dismiss();
			}
			if (isShowing && needFinish)
				finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The loading dialog is created lazily once and reused, and shown only when not already
	 * showing so repeated calls do not stack.
	 */
	public void showProgressDialog() {

        if (loadingDialog == null) {
            loadingDialog = new CommShapeLoadingDialog(this);
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
	}

	MotionEvent mTempMotionEvent;
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_UP:
				// The framework may recycle the dispatched event, so a copy is kept; each touch-up
				// replaces the stored copy, and the DIY and character-edit launches read its raw
				// coordinates.
				mTempMotionEvent = MotionEvent.obtain(ev);
				break;
		}
		return super.dispatchTouchEvent(ev);
	}
	/**
	 * Shows the share chooser and forwards the picked type to shareTheme(LockShareType).
	 */
	private View.OnClickListener onShareClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			CharLockShareUtils.showShareItemDialog(LockThemeLocalDetailActivity.this, new OnShareItemClickListener() {
				@Override
				public void onClick(int position, LockShareType item) {
					shareTheme(item);
				}
			});
		}
	};

	/**
	 * 选择分享对象
	 * 
	 * @param shareType
	 */
	final void shareTheme(final LockShareType shareType) {
		// Analytics logs "0", "1" or "2" for preview, theme and app sharing before the share
		// itself is handled.
		if(LockShareType.PREVIEW.equals(shareType)){
			HiAnalytics.instance(this).submitEvent(this, 31010201, "0");
		}else if(LockShareType.THEME.equals(shareType)){
			HiAnalytics.instance(this).submitEvent(this, 31010201, "1");
		}else if(LockShareType.APK.equals(shareType)){
			HiAnalytics.instance(this).submitEvent(this, 31010201, "2");
		}

		if (LockShareType.PREVIEW.equals(shareType)) {
			// Preview sharing prefers preview.jpg in the theme folder, then preview.png, and
			// silently does nothing when neither exists.
			String themeFloder = themeItem.themeSkinAptPath;
			String shareFile = themeFloder + File.separator + "preview.jpg";
			if (!FileUtils.fileExists(shareFile)) {
				shareFile = themeFloder + File.separator + "preview.png";
				if(!FileUtils.fileExists(shareFile)){
					return;
				}
			}
			shareTheme(shareFile, LockShareType.PREVIEW);
		} else if (LockShareType.APK.equals(shareType)) {
			CharLockShareUtils.shareApp(this);
		} else if (LockShareType.THEME.equals(shareType)) {
			String themeFloder = themeItem.themeSkinAptPath;
			// The share-file name resource is appended straight to the folder path with no
			// separator, so where the zip lands depends on whether the path ends in a slash.
			final String zipPath = themeFloder + getString(R.string.char_lock_share_theme_file_name);
			
			// 删除原先的剩余
			File file = new File(zipPath);
			// The old archive is removed first so a stale one is not reused or, when it lies
			// inside the theme folder, packed into the new one.
			if(file.exists()){
				FileUtils.deleteFile(zipPath);
			}
			
			// Zipping runs on a worker thread; on success the result is posted back to the main
			// thread, which closes the loading dialog without finishing and starts sharing.
			showProgressDialog();
			ThreadUtil.execute(new Runnable(){
				@Override
				public void run() {
					// 打包主题目录下的文件
					Collection<File> files = new ArrayList<>();
					File themeDir = new File(themeItem.themeSkinAptPath);
					if (themeDir.exists()) {
						// Only the direct children of the theme directory are gathered; a missing
						// directory yields an empty list.
						for (int i = 0; i < themeDir.listFiles().length; i++) {
							files.add(themeDir.listFiles()[i]);
						}
					}
					try {
						ZipCopyRecommendThemeUtils.zipFiles(files, new File(zipPath));
						// The shared copy sits beside the zip and is named from a string resource,
						// the theme name and the share-file suffix; an older copy is deleted
						// before copying.
						final String sharePath = new File(zipPath).getParent() + File.separator
								+ getString(2131165487) + themeItem.resName
								+ getString(R.string.char_lock_share_theme_file_name);
						if (FileUtils.fileExists(sharePath)) {
							FileUtils.deleteFile(sharePath);
						}
						FileUtils.copyFile(zipPath, sharePath);
						handler.post(new Runnable() {
							@Override
							public void run() {
								dismissProgressDialog(false);
								shareTheme(sharePath, LockShareType.THEME);
							}
						});
					} catch (IOException e) {
						// On IOException nothing is posted, so the loading dialog stays up until
						// onResume or the lock-state broadcast closes it.
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * 分享主题
	 * zipPath 分享文件路径
	 * shareType 分享类型
	 */
	final void shareTheme(String zipPath, final LockShareType shareType) {
		// Sharing goes ahead only when a share target app is installed; otherwise analytics logs
		// "3" and a toast explains why.
		boolean isShareAppInstalled = CharLockShareUtils.isShareApplicationInstalled(LockThemeLocalDetailActivity.this);
		if (isShareAppInstalled) {
			CharLockShareUtils.shareLock(LockThemeLocalDetailActivity.this, zipPath, themeItem.resName, getString(R.string.share_to), shareType);
		} 
		if(!isShareAppInstalled){
			HiAnalytics.instance(this).submitEvent(this, 31010201, "3");
			Toast.makeText(ctx, R.string.char_lock_share_tip_un_install_app, Toast.LENGTH_SHORT).show();
		}
	}

	private void shareLockTheme() {

		
	}

	private void registerDownloadProgressReceiver() {
		try {
			// The receiver is created once and reused; it listens for download-state broadcasts
			// and the local refresh action.
			if (mProgressReceiver == null)
				mProgressReceiver = new DownloadProgressReceiver(this);
			IntentFilter localFilter = new IntentFilter("com.nd.android.pandahome2_APK_DOWNLOAD_STATE");
			localFilter.addAction("com.nd.lock.internal.local.lock.refresh");
			registerReceiver(mProgressReceiver, localFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	private void unregisterDownloadProgressReceiver() {
		try {
			if (mProgressReceiver != null)
				unregisterReceiver(mProgressReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Removes every occurrence of the fixed sub-path, e.g.
	 * "/a/widget/lockscreen/locktheme/91Lock/x" becomes "/a/x"; a null path returns "". delete
	 * uses it for skin type 4 to remove the theme root.
	 */
	final String reNamePath(String path) {
		String newPath = "";
		try {
			if (path != null) {
				newPath = path.replace("/widget/lockscreen/locktheme/91Lock", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newPath;
	}

	/**
	 * Binding goes through the application context, and only the first instance binds because
	 * mConnection is static and checked for null.
	 */
	private void bindService() {
		if (mConnection == null) {
			try {
				mConnection = new DownloadServerServiceConnection(this);
				getApplicationContext().bindService(new Intent(this, DownloadServerService.class), mConnection, Context.BIND_AUTO_CREATE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void unbindService() {
		if (mConnection == null)
			return;

	}

	final void hideDialog() {
		// Posting makes the dismissal run on the main thread, so delete's worker can call this
		// directly.
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void applyLockTheme() {

		applyLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Live-wallpaper themes get a chooser: the first option applies only the lock
				// theme; the second applies the live-wallpaper theme, sets the wallpaper directly
				// when it is not active, then closes the dialog and the screen; the third does the
				// same but through the picker with livewallpaperCode, or applies the lock theme at
				// once when the wallpaper is already active.
				if (themeItem.isLiveWallpaper) {			
					Dialog dialog = LockCommonManager.createCommonDialog(LockThemeLocalDetailActivity.this,
							new LockCommonManager.OnCommonDialogClick() {

							@Override
							public void onItemClick(String value) {
							  if (themeItem.isLiveWallpaper) {
	                                showProgressDialog();
	                                if(value.equals(content[0])) {
	                                    ThemeApplyService.applyLockTheme(ctx, themeItem);
                                    } else if(value.equals(content[1])) {
	                                    ThemeApplyService.applyLiveWallpaperTheme(ctx, themeItem);
	            						HiAnalytics.instance(LockThemeLocalDetailActivity.this).submitEvent(LockThemeLocalDetailActivity.this, 39300304,themeItem.resName );
	                                    boolean lwpUsing = LauncherAnimationHelp.isLiveWallpaperActive(ctx, "org.cocos2dx.lib.Cocos2dxGLWallpaperService");
	                                    if (!lwpUsing) {
	                                        LauncherAnimationHelp.setLiveWallpaper(ctx, ctx.getPackageName(), "org.cocos2dx.lib.Cocos2dxGLWallpaperService");
	                                    }
	                                    // The loading dialog was just shown, so this call also
	                                    // finishes the screen.
	                                    dismissProgressDialog();
                                    } else if(value.equals(content[2])) {
                                        ThemeApplyService.applyLiveWallpaperTheme(ctx, themeItem);
                                        HiAnalytics.instance(LockThemeLocalDetailActivity.this).submitEvent(LockThemeLocalDetailActivity.this, 39300304,themeItem.resName );

                                        boolean lwpUsing = LauncherAnimationHelp.isLiveWallpaperActive(ctx, "org.cocos2dx.lib.Cocos2dxGLWallpaperService");
                                        if (!lwpUsing) {
                                            LauncherAnimationHelp.setLiveWallpaper(LockThemeLocalDetailActivity.this, ctx.getPackageName(), "org.cocos2dx.lib.Cocos2dxGLWallpaperService", livewallpaperCode);
                                        } else {
                                            ThemeApplyService.applyLockTheme(ctx, themeItem);
                                        }
                                    }
                              }
							
								
							}

							@Override
							public String getDefaultData() {
								return null;
							}
						}, getResources().getString(R.string.choose_wallpaper), content);
					
				    dialog.show();

				} else {
                    // Types 4101 and 4100 open their editors after tearing down the floating view;
                    // the loading dialog they show is closed later by onResume or the lock-state
                    // broadcast.
                    if (themeItem.themeSkinType == 4101) {
				        showProgressDialog();
                        FloatViewMgr.getInstance().onDestroy();
                        try {
                            Intent intent = new Intent(LockThemeLocalDetailActivity.this, CharIconPwdSettingActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("item", themeItem);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (themeItem.themeSkinType == 4100) {
                        showProgressDialog();
                        FloatViewMgr.getInstance().onDestroy();
                        Intent e = new Intent(LockThemeLocalDetailActivity.this, CharacterLockCreateActivity.class);
                        e.putExtra("isEdit", true);
                        e.putExtra("resPath", themeItem.themeSkinAptPath);
                        e.putExtra("isNeedReEdit", false);
                        e.putExtra("extra_target_color", getResources().getColor(R.color.overview_hint_bg_submit));
                        if (mTempMotionEvent != null) {
                            e.putExtra("extra_target_touch_raw_x", mTempMotionEvent.getRawX());
                            e.putExtra("extra_target_touch_raw_y", mTempMotionEvent.getRawY());
                        }
                        startActivity(e);
                    } else if ("画报锁屏".equals(themeItem.resName)) {
                        // For the theme with this fixed name, the user is asked first unless the
                        // wallpaper type is already "settings_changing_background"; accepting
                        // switches the type and applies, while the cancel button or dismissing
                        // applies without changing it, and no loading dialog is shown here.
                        if (!SettingsConfig.getInstance(getApplicationContext()).getLockWallpaperType().equals("settings_changing_background")) {
                            CommMsgDialog msgDialog = new CommMsgDialog(LockThemeLocalDetailActivity.this, "温馨提示", "是否开启百变背景");
                            msgDialog.setOnAcceptButtonClickListener(new CommDialog.OnClickListener() {

                                @Override
                                public void onClick(View v, String result, int position) {
                                    SettingsConfig.getInstance(getApplicationContext()).setLockWallpaperType("settings_changing_background");
                                    ThemeApplyService.applyLockTheme(ctx, themeItem);
                                }
                            });

                            msgDialog.setOnCancelButtonClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ThemeApplyService.applyLockTheme(ctx, themeItem);
                                }
                            });

                            msgDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    ThemeApplyService.applyLockTheme(ctx, themeItem);
                                }
                            });
                            msgDialog.show();
                        } else {
                            ThemeApplyService.applyLockTheme(ctx, themeItem);
                        }
                    } else {
				        showProgressDialog();
                        ThemeApplyService.applyLockTheme(ctx, themeItem);
                    }
				}
				// One analytics event is logged for every apply tap, whichever branch ran.
				HiAnalytics.instance(ctx).submitEvent(ctx,14072414, themeItem.resName + "");
			}
		});
	}

	/**
	 * Apply and delete follow the argument; the sound row follows it only when unlock.ogg exists;
	 * the char-icon row is visible for char-icon and po types regardless of the argument; the DIY
	 * button appears for DIY themes or effective so themes and gives apply a weight of 1 to share
	 * the row, and nothing here hides it again.
	 */
	public void setApplyBtnVisible(int visiblity) {
		applyLayout.setVisibility(visiblity);
		deleteLayout.setVisibility(visiblity);
		if(ifHasSound(themeItem)) {
			soundSettingLayout.setVisibility(visiblity);
		} else {
			soundSettingLayout.setVisibility(View.GONE);
		}
        if (LockUtil.isCharIconLockType(themeItem.themeSkinType) ||
                LockUtil.isPoLockType(themeItem.themeSkinType)) {
            charIconSettingLayout.setVisibility(View.VISIBLE);
        } else {
            charIconSettingLayout.setVisibility(View.GONE);
        }

        if (LockUtil.isDiyLockType(themeItem.themeSkinType) || (LockUtil.isSoLockType(themeItem.themeSkinType) && DiyUtil.isEffectiveSoTheme(themeItem.themeSkinAptPath))) {
            mBtnDiy.setVisibility(View.VISIBLE);
            applyLayout.setBackgroundResource(R.drawable.btn_action_1_selector);
            ((LinearLayout.LayoutParams)applyLayout.getLayoutParams()).weight = 1;
            applyLayout.requestLayout();

        }
	}

	/**
	 * The tone is looked for in themeSkinAptPath, or BASE_DIR/resId when that is null, with a
	 * slash added when missing, e.g. "/sd/t" checks "/sd/t/unlock.ogg"; a null item returns false.
	 */
	public boolean ifHasSound(LockItem item) {
		if (item == null)
			return false;
		String sounddir;
		if (item.themeSkinAptPath != null) {
			sounddir = item.themeSkinAptPath;
		} else {
			sounddir = LockUtil.BASE_DIR + "/" + item.resId;
		}
		if (sounddir.lastIndexOf("/") != sounddir.length() - 1) {
			sounddir += "/";
		}
		return FileUtils.fileExists(sounddir + "unlock.ogg");

	}

	/**
	 * Asks for confirmation and runs delete only from the positive button.
	 */
	final void confirmDelete(final LockItem item) {
		DialogInterface.OnClickListener btnDelete = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				delete(item);
			}
		};
		DialogInterface.OnClickListener btncancle = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
		LockViewFactory.getAlertDialog(ctx, ctx.getString(R.string.sharebox_tips), ctx.getString(R.string.confirm_delete), btnDelete, btncancle).show();
	}

	/**
	 * Without external storage only a toast is shown; otherwise a progress dialog appears and
	 * files are removed on a worker thread using per-type rules.
	 */
	final void delete(final LockItem item) {
		if (!LockUtil.isSdExsit()) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			Toast.makeText(ctx, R.string.ms_has_unmount, Toast.LENGTH_LONG).show();
		} else {
			dialog = CommonProgressDialog.createDialog(ctx, ctx.getString(R.string.dialog_delete_hint), false);
			dialog.show();
			ThreadTool.executeMore(new Runnable() {
				@Override
				public void run() {
					try {
						if (item.themeSkinType == 4099) {
							FileUtils.deleteAll(item.themeSkinAptPath);
						}
						Log.e("item.themeSkinAptPath", item.themeSkinAptPath + "");
						Log.e("item.themeSkinAptPath", item.resId + "");
						if (item.themeSkinType == 4) {
							FileUtils.deleteAll(reNamePath(item.themeSkinAptPath));
							// Type 4 items also broadcast the online refresh action after their
							// root is deleted.
							ctx.sendBroadcast(new Intent("com.nd.lock.internal.online.lock.refresh"));
						}
						if (item.themeSkinType == 1) {
							// Type 1 themes are dropped from the loader's cache and uninstalled
							// when their package is installed, otherwise their files are deleted.
							ThemeSkinLoader.GlobalProMap.remove(item.resId);
							if (AndroidPackageUtils.isPkgInstalled(ctx, item.resId))
								AndroidPackageUtils.uninstallApp(ctx, item.resId);
							else
								FileUtils.deleteAll(item.themeSkinAptPath);
						}
                        if (item.themeSkinType == 4101 || item.themeSkinType == 4100) {
                            FileUtils.deleteAll(item.themeSkinAptPath);
                        }

						if ((item.themeSkinType == 4103
								|| item.themeSkinType == 4104)
								&& item.themeSkinAptPath != null) {
							String widgetSkinAptPath = item.themeSkinAptPath;
							File file = new File(widgetSkinAptPath);
							// Widget skins stored under a "widget" folder delete the grandparent
							// directory, e.g. "/sd/x/widget/skin" removes "/sd/x".
							if (file != null && file.getParentFile() != null && file.getParentFile().getName().toString().equals("widget")) {
								widgetSkinAptPath = file.getParentFile().getParent();
							}
							FileUtils.deleteAll(widgetSkinAptPath);
						}
						// On success the local refresh is broadcast (this screen's own receivers
						// also get it), the dialog is hidden and the screen finishes.
						handler.post(new Runnable() {
							@Override
							public void run() {
								Intent refresh = new Intent("com.nd.lock.internal.local.lock.refresh");
								ctx.sendBroadcast(refresh);
								hideDialog();
								((Activity) ctx).finish();
							}
						});
					} catch (Exception e) {
						// A failure hides the dialog but leaves the screen open.
						hideDialog();
						e.printStackTrace();
					}
				}
			});
		}
	}

	private void deleteLockTheme() {

		deleteLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The theme currently in use, matched by resId, cannot be deleted; local themes
				// only get an explanatory note, other themes get the confirmation dialog.
				LockItem i = LockerMgr.getCurrentTheme(ctx);
				if (i != null && i.resId != null && i.resId.equals(themeItem.resId)) {
					ToastUtil.show(ctx, ctx.getString(R.string.cannot_delete_used_theme));
				} else {
					if (localTheme) {
						deleteNote(themeItem);
					} else {
						confirmDelete(themeItem);
					}
					HiAnalytics.instance(ctx).submitEvent(ctx,14072415,themeItem.resName+"" );
				}
			}
		});
	}

	final void deleteNote(LockItem wpItem) {
		DialogInterface.OnClickListener btncancle = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
		DialogInterface.OnClickListener btnDelete = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
		String content = ctx.getString(R.string.cannot_delete_default_theme);
		// The message switches to another string when the theme path contains BASE_DX_THEMEDIR;
		// both buttons only dismiss.
		if (wpItem != null && wpItem.themeSkinAptPath != null && wpItem.themeSkinAptPath.indexOf(LockUtil.BASE_DX_THEMEDIR) != -1) {
			content = ctx.getString(2131165787);
		}
		LockViewFactory.getAlertDialog(ctx, ctx.getString(R.string.sharebox_tips), content, btnDelete, btncancle).show();
	}

	private void downLockTheme() {
		downLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				downWP();
			}
		});
	}

	TextView downloadingText;

	/**
	 * The UI jumps to the downloading state at 0% at once, and the task is queued off the main
	 * thread; with no connection nothing is queued and the layout stays until a broadcast changes
	 * it.
	 */
	final void downWP() {
		try {
			downLayout.setVisibility(View.GONE);
			downingLayout.setVisibility(View.VISIBLE);
			downloadingText.setText(getString(R.string.downloading));
			progressBar.setProgress(0);
			progressText.setText("0%");
			ThreadUtil.execute(new Runnable() {
				@Override
				public void run() {
					if (mConnection != null) {
						mConnection.addDownloadTask(makeDownloadInfo(themeItem));
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	private void downingLockTheme() {
		// Tapping the progress row opens the download manager through an implicit action with
		// SHOW_TYPE 3.
		downingLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent("com.baidu.screenlock.downloadmanager.SHOW");
				intent.putExtra("SHOW_TYPE", 3);
				startActivity(intent);
			}
		});
	}
	/**
	 * After a recommended theme is downloaded, this points themeSkinAptPath at the unpacked
	 * BASE_DIR/md5 folder: widget-style themes use getThemeSkinAptPath, template-plus-detail
	 * themes use the folder itself and become live wallpapers when a live path is found.
	 */
	public void resetItem() {
		try {
			if (themeItem != null && localRecommend) {
				String md5 = DigestUtils.md5Hex(themeItem.downloadUrl);
				String pathBase = LockUtil.BASE_DIR;
				// 换肤
				String themeSkinPath = pathBase + "/" + md5;
				if (LockUtil.checkThemeLockWidget(themeSkinPath)) {
					themeItem.themeSkinAptPath = LockUtil.getThemeSkinAptPath(pathBase, md5);
				} else if (FileUtils.fileExists(LockUtil.getTemplete(themeSkinPath)) && FileUtils.fileExists(LockUtil.getdetail(themeSkinPath))) {
					themeItem.themeSkinAptPath = pathBase + "/" + md5;
					String livepath = LockCommonManager.getLiveWallPaperPath(themeItem.themeSkinAptPath, false);
					if (livepath != null) {
						themeItem.isLiveWallpaper = true;
					}
				}
				// content is re-chosen because isLiveWallpaper may have just changed; only
				// Resources.NotFoundException is caught.
				if (themeItem.isLiveWallpaper)
					content = getResources().getStringArray(R.array.setlocklive_simple);
				else
					content = getResources().getStringArray(R.array.setlock_simple);
			}

		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Creates the target directory, then describes the download with id PRE plus resId, the theme
	 * file type, URL, name, type-specific directory, a zip named md5Hex(url).zip and the preview
	 * URL.
	 */
	final BaseDownloadInfo makeDownloadInfo(LockItem item) {
		String path = ThemeUtil.getLockThemePath(item, true);
		FileUtils.createDir(path, true);
		String localZipName = DigestUtils.md5Hex(item.downloadUrl) + ".zip";
		return new BaseDownloadInfo(PRE + item.resId, FileType.FILE_THEME.getId(), item.downloadUrl,
				item.resName, ThemeUtil.getLockThemeDir(item.themeSkinType), localZipName, item.previewUrl.toString());
	}

	/**
	 * Holds a direct reference to the activity and updates its fields; registered in onCreate and
	 * unregistered in onDestroy.
	 */
	public static class DownloadProgressReceiver extends BroadcastReceiver {
		final LockThemeLocalDetailActivity activity;

		public DownloadProgressReceiver(LockThemeLocalDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// The local refresh switches to the apply state; any other broadcast is acted on
				// only when its identification matches this theme.
				if ("com.nd.lock.internal.local.lock.refresh".equals(intent.getAction())) {
					activity.downingLayout.setVisibility(View.GONE);
					activity.downLayout.setVisibility(View.GONE);
					activity.setApplyBtnVisible(View.VISIBLE);
				} else if (intent.getStringExtra("identification").equals(PRE + activity.themeItem.resId)) {
					// A missing state reads as 6, which matches none of the handled values. State
					// 0 updates progress, 3 completes, 2 returns to the download button and 7 does
					// the same with an error toast.
					int state = intent.getIntExtra("state", 6);
					if (state == 0) {
						int progress = intent.getIntExtra("progress", 0);

						// A progress of 100 is not drawn, leaving completion to the state 3
						// branch.
						if (progress != 100) {

							activity.setApplyBtnVisible(View.GONE);
							activity.downLayout.setVisibility(View.GONE);
							activity.downingLayout.setVisibility(View.VISIBLE);
							activity.downloadingText.setText(activity.getString(R.string.downloading));
							activity.progressBar.setProgress(progress);
							activity.progressText.setText(progress + "%");
						}
					} else if (state == 3) {
						activity.setApplyBtnVisible(View.VISIBLE);
						activity.downLayout.setVisibility(View.GONE);
						activity.downingLayout.setVisibility(View.GONE);
						Intent refresh = new Intent("com.nd.lock.internal.local.lock.refresh");
						activity.ctx.sendBroadcast(refresh);
						activity.resetItem();
						// After resetItem the resource id is saved as its own key and committed.
						ConfigHelper.GetInstance(activity.ctx).saveKey(activity.themeItem.resId, activity.themeItem.resId);
						ConfigHelper.GetInstance(activity.ctx).commit();
					} else if (state == 2) {
						activity.setApplyBtnVisible(View.GONE);
						activity.downLayout.setVisibility(View.VISIBLE);
						activity.downingLayout.setVisibility(View.GONE);

					} else if (state == 7) {
						activity.setApplyBtnVisible(View.GONE);
						activity.downLayout.setVisibility(View.VISIBLE);
						activity.downingLayout.setVisibility(View.GONE);
						ThemeUtil.showToast(activity.ctx, activity.ctx.getString(R.string.download_error));

					}
				}
			} catch (Exception e) {
				Log.w("FontOnlineAdapter", "DownloadReceiver.onReceive exception:" + e.toString());
			}

		}
	}
}
