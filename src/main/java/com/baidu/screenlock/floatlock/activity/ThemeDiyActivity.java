/*
 * Runs the lock-screen theme editor: it loads an existing theme or the system wallpaper, lets the
 * user add and style tags through secondary menus, then saves and applies the result. The base
 * class's loading hooks run in a set order: onPreLoading creates the handler and service
 * connection, doInBackground binds ThemeApplyService and resolves the theme path, and
 * onPostLoading builds the views, restores saved settings and seeds a fresh theme. Bottom-bar
 * buttons and tag taps open secondary menus, which are inflated from ViewStubs on first use and
 * cached in fields. At most one secondary menu is shown at a time, tracked by mShowSummaryMenu and
 * the visibility flags. Saving goes from the OK button to the name dialog, then onFinishDiy
 * snapshots the theme view and MySaveAsyncTask writes, applies and records it before closing the
 * activity.
 */
package com.baidu.screenlock.floatlock.activity;

import com.baidu.screenlock.lockcore.manager.LocalLockLoader;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.passwordlock.dialog.CharCreateInputDialog;
import com.baidu.passwordlock.dialog.CommShapeLoadingDialog;
import com.baidu.passwordlock.diy.tag.DiyLayout;
import com.baidu.passwordlock.diy.tag.DiyTagType;
import com.baidu.passwordlock.diy.tag.DiyTagView;
import com.baidu.passwordlock.diy.tag.DiyTextTagView;
import com.baidu.passwordlock.diy.tag.DiyTimerTagView;
import com.baidu.passwordlock.diy.tag.date.DiyDateTag1View;
import com.baidu.passwordlock.diy.util.DiyCharacterInterface;
import com.baidu.passwordlock.diy.util.DiyColorTagInterface;
import com.baidu.passwordlock.diy.util.DiyUnlockType;
import com.baidu.passwordlock.diy.util.DiyUtil;
import com.baidu.passwordlock.diy.util.DiyWidgetCallback;
import com.baidu.passwordlock.diy.widget.DiyThemeLayout;
import com.baidu.passwordlock.diy.widget.character.DiyCharacterEditLayout;
import com.baidu.passwordlock.diy.widget.character.DiyCharacterMenuLayout;
import com.baidu.passwordlock.diy.widget.plugin.DiyMenuColorLayout;
import com.baidu.passwordlock.diy.widget.plugin.DiyTimerMenuLayout;
import com.baidu.passwordlock.diy.widget.plugin.DiyUnlockMenuLayout;
import com.baidu.passwordlock.diy.widget.plugin.DiyWidgetBatteryLayout;
import com.baidu.passwordlock.diy.widget.plugin.DiyWidgetDateLayout;
import com.baidu.passwordlock.diy.widget.plugin.DiyWidgetMagicDisplayLayout;
import com.baidu.passwordlock.diy.widget.plugin.DiyWidgetMagicLayout;
import com.baidu.passwordlock.diy.widget.plugin.DiyWidgetMenuLayout;
import com.baidu.passwordlock.diy.widget.plugin.DiyWidgetTimerEditLayout;
import com.baidu.passwordlock.diy.widget.plugin.DiyWidgetType;
import com.baidu.passwordlock.theme.BaseWallpaperSelectActivity;
import com.baidu.screenlock.R;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.common.constants.CommonPaths;
import com.baidu.screenlock.core.common.fingermagic.MagicControl;
import com.baidu.screenlock.core.common.model.LockItem;
import com.baidu.screenlock.core.common.util.BitmapUtil;
import com.baidu.screenlock.core.common.util.DigestUtils;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.core.lock.utils.CommonLockUtil;
import com.baidu.screenlock.core.po.PoMainView;
import com.baidu.screenlock.floatlock.service.IThemeApplyManager;
import com.baidu.screenlock.floatlock.service.ThemeApplyService;
import com.baidu.screenlock.lockcore.service.LockerMgr;
import com.baidu.screenlock.util.LockUtil;
import com.nd.hilauncherdev.b.a.FileHelper;
import com.nd.hilauncherdev.common.util.FileUtil;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ThemeDiyActivity extends BaseWallpaperSelectActivity {
	
	/**
	 * Key of the intent string extra that initThemePath reads as the theme to edit; when it names
	 * neither a DIY theme nor a usable so theme, loading falls back to the system wallpaper and a
	 * blank layout.
	 */
	public static final String EXTRA_THEME_PATH = "extra_theme_path";

	/**
	 * Root under which getSaveDirectory creates a new folder, named by getDate, for any theme that
	 * is not already a DIY directory.
	 */
	public static final String SAVE_DIRECTORY = CommonLockUtil.BASE_THEMEV6_DIY;

	private static final String TAG = ThemeDiyActivity.class.getSimpleName();

	/**
	 * 个性化标签布局
	 */
	private PoMainView mPoTagLayout;

	private static final int WHAT_SAVE_THEME = 1;

	/**
	 * 字符输入布局
	 */
	DiyCharacterEditLayout mCharacterEditLayout;

	/**
	 * 字符选择布局
	 */
	DiyCharacterMenuLayout mCharacterMenuLayout;

	/**
	 * 颜色选择布局
	 */
	DiyMenuColorLayout mColorLayout;

	/**
	 * 壁纸
	 */
	TextView mTvWallPaper;

	/**
	 * 文字
	 */
	TextView mTvCharacter;

	/**
	 * 预置
	 */
	TextView mTvWidget;

	/**
	 * 个性化
	 */
	private TextView mTvTag;

	/**
	 * 图案
	 */
	TextView mTvPattern;

	/**
	 * 预置编辑
	 */
	private DiyWidgetMenuLayout mWidgetMenuLayout;

	private DiyWidgetDateLayout mWidgetDateLayout;

	private DiyWidgetBatteryLayout mWidgetBatteryLayout;

	/**
	 * 预置定时播放菜单
	 */
	private DiyTimerMenuLayout mTimerMenuLayout;

	/**
	 * 魔法布局
	 */
	private DiyWidgetMagicLayout mMagicMenuLayout;

	/**
	 * 解锁方式布局
	 */
	private DiyUnlockMenuLayout mUnlockLayout;

	/**
	 * 底部编辑选项内容布局
	 */
	private LinearLayout mBottomItemsLayout;

	/**
	 * 中间内容布局
	 */
	private FrameLayout mContentLayout;

	/**
	 * 顶部内容布局
	 */
	private FrameLayout mTopItemsLayout;

	/**
	 * 取消按钮
	 */
	private ImageView mIvCancel;

	/**
	 * 确定按钮
	 */
	private ImageView mIvOk;

	/**
	 * 显示布局
	 */
	DiyThemeLayout mThemeLayout;

	/**
	 * 魔法显示
	 */
	private MagicControl mMagicControl;

	/**
	 * 魔法显示布局
	 */
	private DiyWidgetMagicDisplayLayout mMagicDisplayLayout;

	/**
	 * 预置定时播放编辑器
	 */
	DiyWidgetTimerEditLayout mWidgetTimerLayout;

	private ObjectAnimator animator;

	/**
	 * 当前展开的菜单
	 */
	private View mShowSummaryMenu;

	/**
	 * 当前选中的编辑按钮
	 */
	private View mSelectMenuItem;

	private CommShapeLoadingDialog mLoadingDialog;

	/**
	 * These flags mirror the bottom bar, the secondary menu and the top bar. The show and hide
	 * methods test them first, so repeated calls do nothing, and onBgClick branches on them, so a
	 * flag must only change together with its setVisibility call.
	 */
	private boolean mIsMainMenuShow = true;
	private boolean mIsSummaryShow = false;
	private boolean mIsTopMenuShow = true;

	/**
	 * 解锁方式
	 */
	DiyUnlockType mUnlockType = DiyUnlockType.RIGHT_SLIDE;

	/**
	 * 魔法类型
	 */
	int mMagicType = 0;

	/**
	 * 主题路径
	 */
	private String mThemePath;

	/**
	 * 主题名称
	 */
	private String mThemeName;

	/**
	 * 保存目录
	 */
	String mSaveDirectory;

	/**
	 * Created in onPreLoading; here it only posts the delayed dismissal of the loading dialog in
	 * initView(Bitmap).
	 */
	private MyHandler mHandler;

	/**
	 * Remote interface set once the service connection reports in; it stays null until then, which
	 * the save task checks before applying the theme.
	 */
	IThemeApplyManager mThemeApplyManager;

	/**
	 * Each stub id also serves as the selector passed to showSummaryMenu, which inflates the
	 * matching ViewStub the first time and reuses the cached layout after that.
	 */
	private static final int STUB_CHARACTER_EDIT = R.id.text_editor_root_layout_stub;

	private static final int STUB_CHARACTER_MENU = R.id.character_menu_layout_stub;

	private static final int STUB_WIDGET_MENU = R.id.widget_menu_layout_stub;

	private static final int STUB_WIDGET_MENU_DATE = R.id.widget_menu_date_layout_stub;

	private static final int STUB_WIDGET_MENU_BATTERY = R.id.widget_menu_battery_layout_stub;

	private static final int STUB_WIDGET_MENU_TIMER = R.id.widget_menu_timer_layout_stub;

	private static final int STUB_WIDGET_TIMER_EDITOR = R.id.widget_menu_timer_editor_layout_stub;

	private static final int STUB_WIDGET_MENU_COLOR = R.id.widget_menu_color_layout_stub;

	private static final int STUB_WIDGET_MENU_MAGIC = R.id.widget_menu_magic_layout_stub;

	private static final int STUB_WIDGET_MENU_TAG = R.id.widget_menu_tag_layout_stub;

	private static final int STUB_WIDGET_MENU_UNLOCK = R.id.widget_menu_unlock_layout_stub;

	private static final int STUB_WIDGET_MAGIC_DISPLAY = R.id.widget_menu_magic_display_stub;

	/**
	 * Handed to the theme layout in initView, so taps on timer and text tags open the matching
	 * editor menus.
	 */
	private DiyTimerTagView.OnEditClickListener mTimerTagClickListener = new TimerTagClickListener(this);

	private DiyTextTagView.OnEditClickListener mTextTagEditClickListener = new TextTagEditClickListener(this);

	/**
	 * Package-visible because the text, widget and tag callbacks call its onItemDoubleClick
	 * directly to open a style menu right after a tag is created or edited.
	 */
	DiyLayout.Callback mTagLayoutCallback = new TagLayoutCallback(this);

	/**
	 * Created in onPreLoading, bound in doInBackground and possibly bound again by the save task,
	 * and unbound in onDestroy.
	 */
	ServiceConnection mServiceConnect;

	/**
	 * Formats the current time to the second and returns its MD5 digest, which becomes a folder
	 * name. Two calls within the same second give the same name.
	 */
	public static String getDate() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		Date date = new Date();
		String dateString = format.format(date);
		return DigestUtils.MD5(dateString);
	}

	/**
	 * Holds the activity weakly so that queued messages do not keep it alive. Runnables posted to
	 * it, such as the loading dismissal, run through Handler's own callback dispatch rather than
	 * through handleMessage.
	 */
	private static class MyHandler extends Handler {

		WeakReference reference;

		public MyHandler(ThemeDiyActivity activity) {
			reference = new WeakReference(activity);
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (reference == null || reference.get() == null)
				return;
			switch (msg.what) {

			default:
				break;
			}

		}
	}

	/**
	 * 取消当前选中的按钮
	 */
	final void cancelCurrentSelectMenuItem() {
		if (mSelectMenuItem != null) {
			mSelectMenuItem.setSelected(false);
		}
		mSelectMenuItem = null;
	}

	/**
	 * 若锁屏数据文件已存在则将其重命名
	 */
	final void checkDataFileExits(Context context, String path) {
		// The path gets a trailing slash before LockerMgr is asked for the lock data file path
		// inside it.
		if (!path.endsWith("/")) {
			path += "/";
		}
		String lockerPath = LockerMgr.getLockDataFilePath(path, context);
		if (FileUtil.exists(lockerPath)) {
			// The existing data file is renamed, not deleted: the MD5 of the current millisecond
			// time is appended to its name, which frees the original path while the old content
			// stays under a unique name.
			String newLockerPath = lockerPath + DigestUtils.MD5(String.valueOf(System.currentTimeMillis()));
			FileUtil.renameFile(lockerPath, newLockerPath);
		}
	}

	/**
	 * 隐藏加载布局
	 */
	final void dismissLoading() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	/**
	 * Builds the key/value pairs passed to saveThemeConfig, using the same keys that
	 * restoreConfigs looks up. magic_type is added only once a MagicControl exists, so a theme
	 * never touched by the magic menu stores no magic entry, while picking 3 and then 0 stores
	 * "0".
	 */
	final HashMap getConfigs() {
		HashMap configs = new HashMap();

		if (mMagicControl != null) {
			configs.put("magic_type", mMagicType + "");
		}

		if (mUnlockType != null) {
			configs.put("unlock_type", mUnlockType.toString());
		}

		return configs;
	}

	/**
	 * 获取保存目录
	 */
	final String getSaveDirectory() {
		// A theme opened from a DIY directory is saved back into that directory. Any other source
		// gets one new folder under SAVE_DIRECTORY, cached in mSaveDirectory, so later calls
		// during the same save return the same path.
		if (LockUtil.isThemeV6DiyPath(mThemePath)) {
			mSaveDirectory = mThemePath;
		}
		if (mSaveDirectory == null) {
			mSaveDirectory = SAVE_DIRECTORY + "/" + getDate();
			// 防止父目录不存在
			FileUtil.createDir(mSaveDirectory);
		}
		return mSaveDirectory;
	}

	/**
	 * Only the fallback path of doInBackground returns a Bitmap. For an existing theme, data is
	 * null and no default tag is added.
	 */
	private void handleInitView(Object data) {
		if (Bitmap.class.isInstance(data)) {
			initView(Bitmap.class.cast(data));
		}
	}

	/**
	 * 隐藏主菜单
	 */
	private void hideMainMenu() {
		if (mIsMainMenuShow) {
			mIsMainMenuShow = false;
			mBottomItemsLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 隐藏编辑二级菜单
	 */
	final void hideSummaryMenu() {
		// The bottom bar, and with it the top bar, is always restored first, even when no
		// secondary menu is open, because menus opened with isHideBottomItem hid it.
		if (!mIsMainMenuShow) {
			showMainMenu();
		}
		if (mIsSummaryShow && mShowSummaryMenu != null) {
			mShowSummaryMenu.setVisibility(View.INVISIBLE);
			// The text editor brings up the soft keyboard, so the keyboard is closed explicitly
			// when that menu is hidden.
			if (DiyCharacterEditLayout.class.isInstance(mShowSummaryMenu)) {
				InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
				manager.hideSoftInputFromWindow(mShowSummaryMenu.getWindowToken(), 0);
			}
			mIsSummaryShow = false;
			mShowSummaryMenu = null;
			cancelCurrentSelectMenuItem();
		}
	}

	/**
	 * 隐藏顶部菜单
	 */
	private void hideTopMenu() {
		if (mIsTopMenuShow) {
			mIsTopMenuShow = false;
			mTopItemsLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 初始化view stub 布局 如果异常退出则返回null
	 */
	private View inflateViewStub(int stubId) {
		// After a stub has been inflated, the stub is no longer found under its id. The cast or
		// the inflate then throws inside the try and null comes back, which is why callers keep
		// the first result in a field.
		ViewStub stub = null;
		View view = null;
		try {
			stub = (ViewStub) findViewById(stubId);
			view = stub.inflate();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Only resolves mThemeName, which prefills the name dialog. A missing or nonexistent path
		// leaves it null.
		if (mThemePath != null) {
			File file = new File(mThemePath);
			if (file.exists()) {
				// For a DIY theme the path itself is the entry: its parent is the root and its
				// name is the entry name.
				if (CommonLockUtil.isThemeV6DiyPath(mThemePath)) {
					LockItem item = CommonLockUtil.getThemeV6Diy(file.getParent(), file.getName());
					if (item != null) {
						mThemeName = item.resName;
					}
				} else {
					// Example: for "A/B/widget/lockscreen/locktheme/C" the parent is
					// "A/B/widget/lockscreen/locktheme", the replace turns it into "A/B", and
					// entry "B" is looked up in root "A".
					String so_theme = file.getParent();
					// 去除定制so主题路径多出的后面多出的路径
					so_theme = so_theme.replace("/widget/lockscreen/locktheme", "");
					File so_theme_f = new File(so_theme);
					if (so_theme_f.exists()) {
						LockItem item = LocalLockLoader.getThemeSo(so_theme_f.getParent(), so_theme_f.getName());
						if (item != null) {
							mThemeName = item.resName;
						}
					}
				}
			}
		}
	}

	/**
	 * 初始化主题路径
	 */
	private boolean initThemePath() {
		// Returns true for a DIY theme or a usable so theme. When an so theme already has an
		// existing DIY directory, mThemePath is redirected to it, so getSaveDirectory later saves
		// in place. Otherwise the so path is kept and a new folder is created on save.
		boolean can = false;
		Intent intent = getIntent();
		if (intent != null) {
			mThemePath = intent.getStringExtra(EXTRA_THEME_PATH);
			if (CommonLockUtil.isThemeV6DiyPath(mThemePath)) {
				can = true;
			} else if (DiyUtil.isEffectiveSoTheme(mThemePath)) {
				String diyDirectory = DiyUtil.getDiyDirectoryFromSoTheme(mThemePath);
				if (diyDirectory != null && FileUtil.exists(diyDirectory) && CommonLockUtil.isThemeV6DiyPath(diyDirectory)) {
					mThemePath = diyDirectory;
				}
				can = true;
			}
		}
		return can;
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		// The activity's root content frame. Taps on it that no child consumes toggle the menus
		// through onBgClick, and it is also the reference view for magic finger touches.
		mContentLayout = (FrameLayout) findViewById(android.R.id.content);

		mThemeLayout = (DiyThemeLayout) findViewById(R.id.theme_view_parent);
		// On the fallback path mThemePath may still hold whatever the intent carried, possibly
		// null.
		mThemeLayout.setThemeDirectory(mThemePath);
		mThemeLayout.setTextDiyEditCallback(mTextTagEditClickListener);
		mThemeLayout.setTimerTagCallback(mTimerTagClickListener);
		mThemeLayout.setTagLayoutCallback(mTagLayoutCallback);

		mBottomItemsLayout = (LinearLayout) findViewById(R.id.bottom_items_layout);
		mTvWallPaper = (TextView) findViewById(R.id.tv_wallpaper);
		mTvCharacter = (TextView) findViewById(R.id.tv_character);
		mTvWidget = (TextView) findViewById(R.id.tv_widget);
		mTvTag = (TextView) findViewById(R.id.tv_personalize);
		mTvPattern = (TextView) findViewById(R.id.tv_pattern);

		mTvWallPaper.setOnClickListener(mBottomItemsClickListener);
		mTvCharacter.setOnClickListener(mBottomItemsClickListener);
		mTvWidget.setOnClickListener(mBottomItemsClickListener);
		mTvTag.setOnClickListener(mBottomItemsClickListener);
		mTvPattern.setOnClickListener(mBottomItemsClickListener);

		mTopItemsLayout = (FrameLayout) findViewById(R.id.top_items_layout);
		mIvCancel = (ImageView) findViewById(R.id.iv_cancel);
		mIvOk = (ImageView) findViewById(R.id.iv_ok);
		mIvCancel.setOnClickListener(mTopItemsClickListener);
		mIvOk.setOnClickListener(mTopItemsClickListener);

		mContentLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				onBgClick();
			}
		});
	}

	/**
	 * Seeds a fresh theme: the wallpaper becomes the background and a default date tag is placed
	 * at the top centre.
	 */
	private void initView(Bitmap data) {

		mThemeLayout.setBgBitmap(data);

		final DiyDateTag1View dateTag1View = new DiyDateTag1View(this);
		mThemeLayout.addTagView(dateTag1View, true);
		// 日历顶部居中显示
		dateTag1View.setGravity(Gravity.TOP | Gravity.CENTER);
		dateTag1View.setTagCallback(new DiyTagView.TagCallback() {

			@Override
			public void onTagInit(DiyTagView view) {
				// Once the tag knows its size, it is shifted down by half its original height; a
				// 200px tag moves 100px below the top edge.
				view.postTranslate(0, view.getTagOriHeight() / 2.0F);
			}
		});
		dateTag1View.setIsTimeBold(false);
		// This font file is the one onThemePathDisEffective copies from assets into the thumbnail
		// cache on the same fallback path.
		dateTag1View.setTimeFontPath(FileUtil.joinPath(new String[] { CommonPaths.DIR_WALLPAPER_THUMB_CACHE, "zns_time.ttf" }));

		// Closes the loading dialog, if one is open, one second after the default content is set
		// up.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				dismissLoading();
			}
		}, 1000);
	}

	private boolean isPoTagLayoutShow() {
		return (mPoTagLayout != null && (mPoTagLayout.getVisibility() == View.VISIBLE));
	}

	/**
	 * 背景点击
	 */
	final void onBgClick() {
		// A tap on empty space first closes an open secondary menu. Otherwise it toggles both bars
		// together: with everything visible, one tap hides both bars and the next brings both
		// back.
		if (mIsSummaryShow) {
			hideSummaryMenu();
		} else {
			if (!mIsMainMenuShow) {
				showMainMenu();
				if (!mIsTopMenuShow) {
					showTopMenu();
				}
			} else {
				hideMainMenu();
				if (mIsTopMenuShow) {
					hideTopMenu();
				}
			}
		}
	}

	/**
	 * 完成DIY
	 */
	final void onFinishDiy(String themeName) {
		// 保存最后的主题
		hideSummaryMenu();
		hideMainMenu();
		hideTopMenu();
		// Editing is switched off before buildDrawingCache, so the bitmap handed to the save task
		// is captured in the non-editable state. Nothing turns editing back on, because a
		// successful save finishes the activity.
		mThemeLayout.setEditable(false);
		mThemeLayout.buildDrawingCache();
		final Bitmap bitmap = mThemeLayout.getDrawingCache();

		new MySaveAsyncTask(this, themeName).execute(bitmap);
	}

	/**
	 * 魔法类型变换
	 */
	final void onMagicTypeChange(int magicType) {
		// The display layer is inflated and one MagicControl is started on first use. Type 0
		// clears the effect and stops its driver, and any other value switches the effect.
		// mMagicType changes only when both objects exist, so a failed inflate keeps the previous
		// type.
		if (mMagicDisplayLayout == null) {
			mMagicDisplayLayout = (DiyWidgetMagicDisplayLayout) inflateViewStub(STUB_WIDGET_MAGIC_DISPLAY);
		}
		if (mMagicControl == null && mMagicDisplayLayout != null) {
			mMagicControl = new MagicControl(this, mMagicDisplayLayout);
			mMagicControl.start();
		}
		if (mMagicControl != null && mMagicDisplayLayout != null) {
			if (magicType == 0) {
				mMagicControl.clearMagic();
				mMagicControl.stopDriver();
			} else {
				mMagicControl.changeMagic(magicType);
			}
			mMagicType = magicType;
		}
	}

	/**
	 * Reached through MyServiceConnection once the bind to ThemeApplyService completes.
	 */
	final void onServiceConnected(IBinder service) {
		mThemeApplyManager = IThemeApplyManager.Stub.asInterface(service);
	}

	/**
	 * Fallback when the path is not editable. It fetches the system wallpaper through BitmapUtil
	 * and makes sure the time font exists in the thumbnail cache, copying it from assets only when
	 * missing, for the default date tag.
	 */
	private Bitmap onThemePathDisEffective() {
		// mThemePath无效
		Bitmap bitmap = BitmapUtil.getWallpaperByService(this, 1);
		if (!FileUtil.exists(FileUtil.joinPath(new String[] { CommonPaths.DIR_WALLPAPER_THUMB_CACHE, "zns_time.ttf" })))
			FileHelper.copyAssetFile(this, "fonts/zns_time.ttf", CommonPaths.DIR_WALLPAPER_THUMB_CACHE, "zns_time.ttf");
		return bitmap;
	}

	/**
	 * 恢复配置
	 */
	private void restoreConfigs() {
		// Runs after initView, because onMagicTypeChange may inflate a stub from the layout set in
		// onPostLoading. mUnlockType is always replaced by whatever DiyUnlockType.obtain returns
		// for the stored string, even when the key is absent. A magic type is applied only when it
		// is present and not "0".
		if (mThemePath != null) {
			File parentFile = new File(mThemePath);
			if (parentFile.exists()) {
				List<String> keys = new ArrayList<String>();
				keys.add("magic_type");
				keys.add("unlock_type");
				HashMap configs = CommonLockUtil.getXmlValues(keys, FileUtil.joinPath(new String[] { mThemePath, "diy.xml" }));

				mUnlockType = DiyUnlockType.obtain((String) configs.get("unlock_type"));
				String magic_type = (String) configs.get("magic_type");
				if (magic_type != null && !magic_type.trim().equals("0")) {
					try {
						// A non-numeric value such as "abc" makes parseInt throw; the catch leaves
						// the magic effect off and mMagicType at 0.
						int parseInt = Integer.parseInt(magic_type);
						onMagicTypeChange(parseInt);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 点击显示二级菜单时 选中按钮
	 */
	final void selectMenuItem(View view) {
		// Keeps at most one bottom button highlighted by clearing the previous one before marking
		// the new one.
		if (view != null) {
			if (mSelectMenuItem != view && mSelectMenuItem != null) {
				mSelectMenuItem.setSelected(false);
			}
			mSelectMenuItem = view;
			mSelectMenuItem.setSelected(true);
		}
	}

	/**
	 * 显示加载布局
	 */
	final void showLoading() {
		// The dialog is created once and reused; show is skipped while it is already visible.
		if (mLoadingDialog == null) {
			mLoadingDialog = new CommShapeLoadingDialog(this);
		}
		if (!mLoadingDialog.isShowing()) {
			mLoadingDialog.show();
		}
	}

	/**
	 * 显示主菜单
	 */
	private void showMainMenu() {
		// Showing the bottom bar also forces the top bar back.
		if (!mIsMainMenuShow) {
			mIsMainMenuShow = true;
			mBottomItemsLayout.setVisibility(View.VISIBLE);
			showTopMenu();
		}
	}

	/**
	 * 显示输入主题名称对话框
	 */
	final void showNameInputDialog() {
		final CharCreateInputDialog dialog = new CharCreateInputDialog(this);
		if (mThemeName != null) {
			dialog.setContentText(mThemeName);
		}
		dialog.setOnClickListener(new CharCreateInputDialog.OnClickListener() {

			@Override
			public void onClick(View view, String content) {
				// An empty or null entry falls back to the R.string.dl_unlock text, so the saved
				// theme always has a name.
				if (content == null || "".equals(content)) {
					content = getResources().getString(R.string.dl_unlock);
				}
				dialog.dismiss();
				onFinishDiy(content);
			}
		});
		dialog.show();
	}

	/**
	 * 显示编辑二级菜单
	 */
	final void showSummaryMenu(int stub, boolean isHideBottomItem) {
		showSummaryMenu(stub, isHideBottomItem, false);
	}

	/**
	 * 显示编辑二级菜单
	 */
	private void showSummaryMenu(int view, boolean isHideBottomItem, boolean isHideOthers) {
		// Maps a stub id to its cached layout, inflating it and wiring its callback the first
		// time. The colour and character menus get their target tag from the caller afterwards,
		// and zero or an unknown id does nothing.
		if (view != 0) {
			View menu = null;
			if (view == STUB_CHARACTER_EDIT) {
				if (mCharacterEditLayout == null) {
					mCharacterEditLayout = (DiyCharacterEditLayout) inflateViewStub(view);
					mCharacterEditLayout.setCallback(new MyCharacterLayoutCallback(this));
				}
				menu = mCharacterEditLayout;
			} else if (view == STUB_CHARACTER_MENU) {
				if (mCharacterMenuLayout == null) {
					mCharacterMenuLayout = (DiyCharacterMenuLayout) inflateViewStub(view);
				}
				menu = mCharacterMenuLayout;
			} else if (view == STUB_WIDGET_MENU) {
				if (mWidgetMenuLayout == null) {
					mWidgetMenuLayout = (DiyWidgetMenuLayout) inflateViewStub(view);
					mWidgetMenuLayout.setCallback(new MyWidgetMenuCallback(this));
				}
				menu = mWidgetMenuLayout;
			} else if (view == STUB_WIDGET_MENU_DATE) {
				if (mWidgetDateLayout == null) {
					mWidgetDateLayout = (DiyWidgetDateLayout) inflateViewStub(view);
					mWidgetDateLayout.setCallback(new MyWidgetCallback(this));
				}
				menu = mWidgetDateLayout;
			} else if (view == STUB_WIDGET_MENU_BATTERY) {
				if (mWidgetBatteryLayout == null) {
					mWidgetBatteryLayout = (DiyWidgetBatteryLayout) inflateViewStub(STUB_WIDGET_MENU_BATTERY);
					mWidgetBatteryLayout.setCallback(new MyWidgetCallback(this));
				}
				menu = mWidgetBatteryLayout;
			} else if (view == STUB_WIDGET_TIMER_EDITOR) {
				if (mWidgetTimerLayout == null) {
					mWidgetTimerLayout = (DiyWidgetTimerEditLayout) inflateViewStub(STUB_WIDGET_TIMER_EDITOR);
					mWidgetTimerLayout.setCallback(new MyWidgetCallback(this));
				}
				menu = mWidgetTimerLayout;
			} else if (view == STUB_WIDGET_MENU_TIMER) {
				if (mTimerMenuLayout == null) {
					mTimerMenuLayout = (DiyTimerMenuLayout) inflateViewStub(STUB_WIDGET_MENU_TIMER);
					mTimerMenuLayout.setCallback(new MyTimerMenuCallback(this));
				}
				menu = mTimerMenuLayout;
			} else if (view == STUB_WIDGET_MENU_COLOR) {
				if (mColorLayout == null) {
					mColorLayout = (DiyMenuColorLayout) inflateViewStub(STUB_WIDGET_MENU_COLOR);
				}
				menu = mColorLayout;
			} else if (view == STUB_WIDGET_MENU_MAGIC) {
				if (mMagicMenuLayout == null) {
					mMagicMenuLayout = (DiyWidgetMagicLayout) inflateViewStub(STUB_WIDGET_MENU_MAGIC);
					mMagicMenuLayout.setCallback(new MyMagicCallback(this));
				}
				menu = mMagicMenuLayout;
			} else if (view == STUB_WIDGET_MENU_TAG) {
				if (mPoTagLayout == null) {
					mPoTagLayout = (PoMainView) inflateViewStub(STUB_WIDGET_MENU_TAG);
					mPoTagLayout.setCallback(new MyPoTagCallback(this));
				}
				menu = mPoTagLayout;
			} else if (view == STUB_WIDGET_MENU_UNLOCK) {
				if (mUnlockLayout == null) {
					mUnlockLayout = (DiyUnlockMenuLayout) inflateViewStub(STUB_WIDGET_MENU_UNLOCK);
					mUnlockLayout.setCallback(new MyUnlockCallback(this));
				}
				menu = mUnlockLayout;
			}
			if (menu != null) {
				showSummaryMenu(menu, isHideBottomItem, isHideOthers);
			}
		}
	}

	/**
	 * 显示编辑二级菜单
	 */
	private void showSummaryMenu(View showSummaryMenu, boolean ishideBottomItem, boolean isHideOthers) {
		// Reopening the menu that is already shown does nothing. A different open menu is closed
		// first, which also clears the highlighted bottom button, so callers highlight their
		// button after this call.
		if (showSummaryMenu != null) {
			if (mIsSummaryShow && mShowSummaryMenu != null) {
				if (showSummaryMenu == mShowSummaryMenu)
					return;
				hideSummaryMenu();
			}

			if (ishideBottomItem) {
				hideMainMenu();
			}

			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) showSummaryMenu.getLayoutParams();
			// A menu that keeps the bottom bar sits just above it: a 120px bar gives a 120px
			// bottomMargin, while a hidden bar gives 0. The layout is requested again only when
			// the value changes. The cast assumes the menu's parent is a FrameLayout.
			int newMargin = ishideBottomItem ? 0 : mBottomItemsLayout.getHeight();
			if (params.bottomMargin != newMargin) {
				params.bottomMargin = newMargin;
				showSummaryMenu.requestLayout();
			}

			mIsSummaryShow = true;
			mShowSummaryMenu = showSummaryMenu;
			mShowSummaryMenu.setVisibility(View.VISIBLE);

			// Every opening of the text editor resets its selection and detaches any tag, so it
			// starts out adding new text. TextTagEditClickListener attaches the tapped tag after
			// this call.
			if (DiyCharacterEditLayout.class.isInstance(showSummaryMenu)) {
				DiyCharacterEditLayout.class.cast(showSummaryMenu).restSelect();
				DiyCharacterEditLayout.class.cast(showSummaryMenu).setTextTagView(null);
			}
		}
	}

	/**
	 * 显示顶部菜单
	 */
	private void showTopMenu() {
		if (!mIsTopMenuShow) {
			mIsTopMenuShow = true;
			mTopItemsLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Once the magic display exists, every touch is fed to it first, so finger effects follow
		// touches anywhere in the window; normal dispatch then continues unchanged.
		if (mMagicDisplayLayout != null) {
			mMagicDisplayLayout.onFingerTouch(mContentLayout, ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Runs the base loading work, waits one second, and binds the service with the connection made
	 * in onPreLoading before resolving the theme. It returns a wallpaper Bitmap only on the
	 * fallback path, otherwise null.
	 */
	@Override
	protected Object doInBackground() {
		super.doInBackground();
		Bitmap wallpaperBitmap = null;
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		bindService(new Intent(this, ThemeApplyService.class), mServiceConnect, Context.BIND_AUTO_CREATE);
		if (initThemePath()) {
			initData();
		} else {
			wallpaperBitmap = onThemePathDisEffective();
		}
		return wallpaperBitmap;
	}

	@Override
	public void onBackPressed() {
		// While the personalised tag panel is visible it handles Back itself through goBack. Other
		// secondary menus simply close, and Back leaves the activity only when no menu is open.
		if (mIsSummaryShow) {
			if (isPoTagLayoutShow()) {
				mPoTagLayout.goBack();
			} else {
				hideSummaryMenu();
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onDestroy() {
		// The try is there because unbindService throws when the connection was never bound.
		clearCacheFiles();
		try {
			unbindService(mServiceConnect);
			if (mMagicControl != null && mMagicDisplayLayout != null)
				mMagicControl.stopDriver();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	protected void onPaperSelect(String path) {
		// A picked wallpaper goes straight to the theme layout as its background.
		mThemeLayout.setBgPath(path);
	}

	@Override
	protected void onPostLoading(Object data) {
		// The content view must exist before initView looks up views. restoreConfigs then applies
		// saved settings, and handleInitView adds defaults only for a fresh theme.
		setContentView(R.layout.activity_theme_edit_v6);
		try {
			initView();
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
		restoreConfigs();
		handleInitView(data);
	}

	@Override
	protected void onPreLoading() {
		// Prepares what doInBackground needs: the handler and the service connection must exist
		// before bindService is called there.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mHandler = new MyHandler(this);
		mServiceConnect = new MyServiceConnection(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Forwarded only once the character menu has been inflated.
		if (mCharacterMenuLayout != null) {
			mCharacterMenuLayout.onResume();
		}
	}

	private View.OnClickListener mBottomItemsClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// The wallpaper button closes any menu and opens the base wallpaper picker. The
			// character and personalise menus cover the bottom bar and leave no button
			// highlighted, while the widget and pattern menus keep the bar and highlight their
			// button.
			int id = view.getId();
			if (view == mTvWallPaper) {
				hideSummaryMenu();
				showSelectWallpaperDialog();
				cancelCurrentSelectMenuItem();
			} else if (view == mTvCharacter) {
				showSummaryMenu(STUB_CHARACTER_EDIT, true);
				cancelCurrentSelectMenuItem();
			} else if (view == mTvWidget) {
				showSummaryMenu(STUB_WIDGET_MENU, false);
				selectMenuItem(view);

			} else if (id == R.id.tv_personalize) {
				showSummaryMenu(STUB_WIDGET_MENU_TAG, true);
				cancelCurrentSelectMenuItem();
			} else if (view == mTvPattern) {
				showSummaryMenu(STUB_WIDGET_MENU_UNLOCK, false);
				selectMenuItem(view);
			}
		}
	};

	private View.OnClickListener mTopItemsClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// Cancel finishes the activity without saving; OK starts the save through the name
			// dialog.
			int id = view.getId();
			if (id == R.id.iv_cancel) {
				finish();
			} else if (id == R.id.iv_ok) {
				showNameInputDialog();
			}
		}
	};

	private static class MyServiceConnection implements ServiceConnection {

		/**
		 * Holds the activity weakly so a pending bind does not keep a finished activity alive. On
		 * connection it hands the binder to the activity; disconnection leaves mThemeApplyManager
		 * unchanged.
		 */
		private final WeakReference reference;

		public MyServiceConnection(ThemeDiyActivity activity) {
			reference = new WeakReference(activity);
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			ThemeDiyActivity activity = (ThemeDiyActivity) reference.get();
			if (activity != null) {
				activity.onServiceConnected(service);

			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			ThemeDiyActivity activity = (ThemeDiyActivity) reference.get();
			if (activity != null) {
			}
		}

	}

	/**
	 * 保存DIY主题AsyncTask
	 */
	private static class MySaveAsyncTask extends AsyncTask<Bitmap, Void, Void> {

		/**
		 * Weak, so a save in progress does not keep the activity alive. If the activity has been
		 * collected, doInBackground returns early and onPostExecute skips the toast and finish.
		 */
		private final WeakReference reference;

		private final String themeName;

		public MySaveAsyncTask(ThemeDiyActivity activity, String themeName) {
			reference = new WeakReference(activity);
			this.themeName = themeName;
		}

		@Override
		protected Void doInBackground(Bitmap... params) {
			Bitmap bitmap = params[0];
			ThemeDiyActivity activity = (ThemeDiyActivity) reference.get();
			if (activity == null) {
				return null;
			}
			// getSaveDirectory runs inside the argument list of saveThemeConfig and fills
			// mSaveDirectory, which every later step reads directly as a field; for a new theme
			// that field is null before this call.
			int themeSkinType;
			// 保存配置文件
			activity.mThemeLayout.saveThemeConfig(activity.getSaveDirectory(), bitmap, activity.getConfigs(), themeName);
			// 删掉缩略图
			FileUtil.deleteFile(FileUtil.joinPath(new String[] { activity.mSaveDirectory, "preview.jpg_cps" }));
			// After writing, an existing lock data file in the folder is renamed aside.
			activity.checkDataFileExits(activity, activity.mSaveDirectory);
			// 皮肤类型: 4103 右滑解锁, 4104 上滑解锁
			if (DiyUnlockType.RIGHT_SLIDE.equals(activity.mUnlockType)) {
				themeSkinType = 4103;
			} else if (DiyUnlockType.UP_SLIDE.equals(activity.mUnlockType)) {
				themeSkinType = 4104;
			} else {
				themeSkinType = 4103;
			}
			activity.sendBroadcast(new Intent("com.nd.lock.internal.local.lock.refresh"));
			if (FileUtil.exists(activity.mSaveDirectory)) {
				LockItem diy = CommonLockUtil.getThemeV6Diy(FileHelper.getFileWithParentDir(activity.mSaveDirectory).getParent(), FileHelper.getFileWithParentDir(activity.mSaveDirectory).getName());
				try {
					// If the service has not connected yet, the task binds again and sleeps two
					// seconds. If the manager is still null, or the remote call throws, the catch
					// applies the theme through ThemeApplyService.applyLockThemeProcess instead.
					if (activity.mThemeApplyManager == null) {
						activity.bindService(new Intent(activity, ThemeApplyService.class), activity.mServiceConnect, Context.BIND_AUTO_CREATE);
						Thread.sleep(2000);
					}
					activity.mThemeApplyManager.applyTheme(diy);
				} catch (Exception e) {
					e.printStackTrace();
					ThemeApplyService.applyLockThemeProcess(activity, diy);
				}
			}
			// The skin type is stored after the apply attempt, whichever branch ran.
			SettingsConfig.getInstance(activity).setInt("themeSkinType", themeSkinType);
			HiAnalytics.instance(activity).submitEvent(activity, 5100203, activity.mMagicType + "");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The toast, the dialog dismissal and finish all run on completion, so the editor
			// closes after every save that reaches this point.
			super.onPostExecute(result);
			ThemeDiyActivity activity = (ThemeDiyActivity) reference.get();
			if (activity != null) {
				Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
				activity.dismissLoading();
				activity.finish();
				HiAnalytics.instance(activity).submitEvent(activity, 5100208);
			}
		}

		@Override
		protected void onPreExecute() {
			// Shows the loading dialog that onPostExecute dismisses.
			super.onPreExecute();
			if (reference.get() != null) {
				((ThemeDiyActivity) reference.get()).showLoading();
			}
		}

	}

	/**
	 * DIY定制布局各种监听回调
	 */
	private class MyCharacterLayoutCallback implements DiyCharacterEditLayout.Callback {
		final ThemeDiyActivity activity;

		MyCharacterLayoutCallback(ThemeDiyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onOkClick(String content, DiyTextTagView diyTextTagView) {
			DiyLayout.Callback mTagLayoutCallback = activity.mTagLayoutCallback;
			// Closes the editor, and with it the keyboard, before the tag changes. A null tag
			// means the editor was opened from the bottom bar, so a new text tag is added;
			// otherwise the existing tag's text is replaced. In both cases the style menu for the
			// tag opens next through the tag layout callback.
			activity.hideSummaryMenu();
			if (diyTextTagView != null) {
				diyTextTagView.setText(content);
			} else {

				diyTextTagView = activity.mThemeLayout.addTextTag(content, true);
				HiAnalytics.instance(activity).submitEvent(activity, 5100202, content + "");
			}
			// 修改后自动显示字符编辑菜单
			if (diyTextTagView != null) {
				mTagLayoutCallback.onItemDoubleClick(diyTextTagView, DiyTagType.obtain(diyTextTagView.getClass()));
			}
		}
	}

	/**
	 * 标签点击监听回调
	 */
	private static class TimerTagClickListener implements DiyTimerTagView.OnEditClickListener {
		final ThemeDiyActivity activity;

		TimerTagClickListener(ThemeDiyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DiyTagView diyTagView, String themeDir, Calendar calendar, int timerType) {
			// The timer editor is shown first, which may inflate it. The null check covers a
			// failed inflate before the tag and its timer type are handed over.
			if (DiyTimerTagView.class.isInstance(diyTagView)) {
				activity.showSummaryMenu(STUB_WIDGET_TIMER_EDITOR, false);
				if (activity.mWidgetTimerLayout != null) {
					activity.mWidgetTimerLayout.setDiyTimerTagView(DiyTimerTagView.class.cast(diyTagView));
					activity.mWidgetTimerLayout.setTimerType(timerType);
				}
			}
		}
	}

	private static class TextTagEditClickListener implements DiyTextTagView.OnEditClickListener {
		final ThemeDiyActivity activity;

		TextTagEditClickListener(ThemeDiyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(String content, DiyTagView diyTagView) {
			// The editor is opened first, because opening resets its target tag. The current text
			// and the tapped tag are filled in afterwards, so OK updates this tag instead of
			// adding a new one.
			if (DiyTextTagView.class.isInstance(diyTagView)) {
				activity.showSummaryMenu(STUB_CHARACTER_EDIT, true);
				if (activity.mCharacterEditLayout != null) {
					activity.mCharacterEditLayout.setEditText("" + content);
					activity.mCharacterEditLayout.setTextTagView(DiyTextTagView.class.cast(diyTagView));
				}
			}
		}
	}

	private static class TagLayoutCallback implements DiyLayout.Callback {
		final ThemeDiyActivity activity;

		TagLayoutCallback(ThemeDiyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemDelete(DiyTagView view, DiyTagType type) {
			// Deleting or deselecting a tag closes whatever menu was editing it.
			activity.hideSummaryMenu();
		}

		@Override
		public void onItemDisSelect(DiyTagView diyTagView, DiyTagType type) {
			activity.hideSummaryMenu();
		}

		@Override
		public void onItemDoubleClick(DiyTagView diyTagView, DiyTagType type) {
			// Opens the style menu that fits the tag: character styling for text-like tags, the
			// colour picker for colour-capable ones, and nothing for other kinds. It is also
			// called right after tags are created or edited, so their menu opens straight away.
			if (DiyTagType.isCharacterType(diyTagView)) {
				activity.showSummaryMenu(STUB_CHARACTER_MENU, true);
				activity.mCharacterMenuLayout.setTextTagView((DiyCharacterInterface) diyTagView);
			} else if (DiyTagType.isColorType(diyTagView)) {
				activity.showSummaryMenu(STUB_WIDGET_MENU_COLOR, true);
				activity.mColorLayout.setTagView((DiyColorTagInterface) diyTagView);
			}
		}
	}

	/**
	 * 预置控件创建回调
	 */
	private class MyWidgetCallback implements DiyWidgetCallback {
		final ThemeDiyActivity activity;

		MyWidgetCallback(ThemeDiyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCreate(DiyTagView diyTagView) {
			// Called by the date, battery and timer editors with the tag they built. The menu
			// closes, the tag is added to the theme layout, and its style menu opens just as a
			// double tap would open it.
			activity.hideSummaryMenu();
			if (diyTagView != null) {
				activity.mThemeLayout.addTagView(diyTagView, true);
				DiyTagType type = DiyTagType.obtain(diyTagView.getClass());
				activity.mTagLayoutCallback.onItemDoubleClick(diyTagView, type);
			}
		}
	}

	/**
	 * 预置布局Callback
	 */
	private static class MyWidgetMenuCallback implements DiyWidgetMenuLayout.Callback {
		final ThemeDiyActivity activity;

		MyWidgetMenuCallback(ThemeDiyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(DiyWidgetType diyWidgetType) {
			// The widget list is closed before the chosen widget's submenu opens, with the bottom
			// bar kept visible. An unrecognised type only closes the list.
			activity.hideSummaryMenu();
			if (DiyWidgetType.DATE.equals(diyWidgetType)) {
				activity.showSummaryMenu(STUB_WIDGET_MENU_DATE, false);
			} else if (DiyWidgetType.BATTERY.equals(diyWidgetType)) {
				activity.showSummaryMenu(STUB_WIDGET_MENU_BATTERY, false);
			} else if (DiyWidgetType.TIMER.equals(diyWidgetType)) {
				activity.showSummaryMenu(STUB_WIDGET_MENU_TIMER, false);
			} else if (DiyWidgetType.MAGIC.equals(diyWidgetType)) {
				activity.showSummaryMenu(STUB_WIDGET_MENU_MAGIC, false);
			}
		}
	}

	private class MyTimerMenuCallback implements DiyTimerMenuLayout.Callback {
		final ThemeDiyActivity activity;

		MyTimerMenuCallback(ThemeDiyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSelect(int timer_type) {
			// Records the chosen timer type in analytics, then opens the timer editor set to that
			// type.
			HiAnalytics.instance(activity.getApplicationContext()).submitEvent(activity.getApplicationContext(), 5100210,
					DiyWidgetTimerEditLayout.toString(timer_type));
			activity.showSummaryMenu(STUB_WIDGET_TIMER_EDITOR, false);
			activity.mWidgetTimerLayout.setTimerType(timer_type);
		}
	}

	/**
	 * 魔法选择回调
	 */
	private class MyMagicCallback implements DiyWidgetMagicLayout.MagicCallback {
		final ThemeDiyActivity activity;

		MyMagicCallback(ThemeDiyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSelect(int magicType) {
			// Delegates the picked effect to onMagicTypeChange, which also records it for
			// getConfigs.
			activity.onMagicTypeChange(magicType);
		}

	}

	/**
	 * 个性化标签回调
	 */
	private class MyPoTagCallback implements PoMainView.Callback {
		final ThemeDiyActivity activity;

		MyPoTagCallback(ThemeDiyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onFinish() {
			activity.hideSummaryMenu();
		}

		@Override
		public void onResult(String path) {
			// A null path only closes the panel; otherwise the returned image is added as a bitmap
			// tag before closing.
			if (path != null) {
				activity.mThemeLayout.addBitmapTag(path, true);
			}
			activity.hideSummaryMenu();
			HiAnalytics.instance(activity).submitEvent(activity, 5100206);
		}

	}

	/**
	 * 解锁方式布局监听
	 */
	private class MyUnlockCallback implements DiyUnlockMenuLayout.Callback {
		final ThemeDiyActivity activity;

		MyUnlockCallback(ThemeDiyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSelect(DiyUnlockType unlockType) {
			// The choice is stored for getConfigs and for the save task's skin type whatever its
			// value. Only the two known types show a toast and send an analytics event.
			activity.mUnlockType = unlockType;
			if (DiyUnlockType.RIGHT_SLIDE.equals(unlockType)) {
				Toast.makeText(activity, R.string.cps_unlock_right_slide, Toast.LENGTH_SHORT).show();
				HiAnalytics.instance(activity).submitEvent(activity, 5100207, "right");
			} else if (DiyUnlockType.UP_SLIDE.equals(unlockType)) {
				Toast.makeText(activity, R.string.cps_unlock_up_slide, Toast.LENGTH_SHORT).show();
				HiAnalytics.instance(activity).submitEvent(activity, 5100207, "up");
			}
			activity.hideSummaryMenu();
		}
	}

}
