/*
 * Runs the theme home screen: a header with an update bar and a title that can switch to a search
 * box, a content area whose FrameLayout shows either the lock-theme tab view or the launcher-theme
 * tab view, and a pop-up menu for creating character, number, icon and DIY locks. onCreate sets
 * ctx and calls init, which inflates the layout, runs initData and then initView, and fires
 * one-time first-run work. On API 14 and above, dispatchTouchEvent turns vertical drags that start
 * inside the theme pager into a slide of the content over the header. setEndYAndAlpha and
 * autoMoveVertical move the content and fade the header as it slides. Lifecycle callbacks are
 * forwarded to the tab views, and the last touch-up is kept so launched screens receive its raw
 * coordinates.
 */
package com.baidu.screenlock.floatlock.moneylock;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.passwordlock.character.PwdCharCenterView.CharType;
import com.baidu.passwordlock.dialog.CommShapeLoadingDialog;
import com.baidu.passwordlock.view.UpdateVersionLayout;
import com.baidu.passwordlock.widget.PopUpMenuLayout;
import com.baidu.screenlock.adaptation.util.AdaptationAutoBootUtil;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.analytics.HiTMAnalytics;
import com.baidu.screenlock.core.common.advert.AdvertManager;
import com.baidu.screenlock.core.lock.activity.SoakStatusBarFragmentActivity;
import com.baidu.screenlock.core.lock.lockcore.manager.LockBackgroundManager;
import com.baidu.screenlock.core.lock.lockcore.manager.LockViewFactory;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.core.upgrade.main.SoftUpdateRunnable;
import com.baidu.screenlock.core.upgrade.main.SoftUpdateUtil;
import com.baidu.screenlock.floatlock.R;
import com.baidu.screenlock.floatlock.activity.CharacterLockCreateActivity;
import com.baidu.screenlock.floatlock.activity.InstructionActivity;
import com.baidu.screenlock.floatlock.activity.SafeSettingGesturePwdActivity;
import com.baidu.screenlock.floatlock.activity.ThemeDiyActivity;
import com.baidu.screenlock.lockcore.manager.GuidDialogActivity;
import com.baidu.screenlock.lockcore.service.LockerMgr;
import com.baidu.screenlock.search.ThemeShopV6ClassifySearchActivity;
import com.baidu.screenlock.settings.HomeSettingActivity;
import com.baidu.screenlock.theme.LockThemeTabView;
import com.baidu.screenlock.theme.PandaThemeTabView;
import com.nd.hilauncherdev.common.util.DeviceUtils;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nd.hilauncherdev.common.util.IntentUtils;
import com.nd.hilauncherdev.common.util.ThreadUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * 主题首页
 *
 */
public class MoneyLockMainActivity extends SoakStatusBarFragmentActivity {
    /**
     * Values stored in flag by refurbishTabState and sent as the "from" extra when a search is
     * started.
     */
    public static final int FROM_LOCK_THEME = 0;
    public static final int FROM_LAUNCHER_THEME = 1;

    View mHeadView;
    View mContentLayout;
    View mTitleContentLayout;
    private ViewGroup mRootLayout;
    UpdateVersionLayout mUpdateVersionLayout;


    FrameLayout themeLayout;
    LockThemeTabView lockTabView;
    PandaThemeTabView pandaThemeTabView;

    RelativeLayout lockMainTitle;
    RelativeLayout lockMainTitleSearch;
    private LinearLayout themeMainLock;
    LinearLayout themeMainLauncher;
    private ImageView themeMainLockImage;
    private ImageView themeMainLauncherImage;
    private TextView themeMainLockText;
    private TextView themeMainLauncherText;

    private ImageView lockMainSetting;
    private ImageView lockMainSearch;
    private ImageView lockMainBack;
    private LinearLayout lockMainSearchBtn;
    EditText lockMainSearchEdittext;
    /**
     * Copy of the last ACTION_UP seen by dispatchTouchEvent, cleared on each ACTION_DOWN. While it
     * is non-null, the menu handlers add a target colour and the raw touch position to the intents
     * they start.
     */
    MotionEvent mTouchUpEvent;
    PopUpMenuLayout mPopUpMenuLayout;
    private CommShapeLoadingDialog loadingDialog;
    private String TAG = "LockMainActivity";
    private View mBottomLayout;
    /**
     * Drag thresholds in pixels, 10dp horizontal and 5dp vertical. They are computed lazily on the
     * first dispatched event, so zero means not yet measured.
     */
    private float mHoriResLength;
    private float mVerResLength;

    // 搜索框中的主题类型（0:锁屏 1:桌面 ）
    int flag = 0;

    /**
     * Makes the global layout listener resize mContentLayout only once, although the listener
     * stays registered.
     */
    boolean isAdjustLayout = false;

    // 头部可上移的最大距离
    int mMaxtranslateY;
    /**
     * True only for a gesture whose ACTION_DOWN fell inside the theme pager's bounds; only such
     * gestures can slide the header. Reset on up or cancel.
     */
    private boolean isResponTouch;
    private float mStartTouchY;
    private float mStartTouchX;

    /**
     * Y of mContentLayout at ACTION_DOWN; each move adds the vertical finger delta to this base.
     */
    private float mStartContentY;
    /**
     * Direction lock for the current gesture: once a horizontal move is detected, vertical sliding
     * stops, and once a vertical move starts, the horizontal check is skipped. Both flags are
     * cleared on up or cancel.
     */
    private boolean isHorizentalMove = false;
    private boolean isVerticalMove = false;
    /**
     * isOnResume and isShowed gate checkGuideDialogShow, so the guide activity opens only while
     * the screen is resumed and at most once per activity instance.
     */
    private boolean isOnResume = false;
    private boolean isShowed = false;
    /**
     * Set in onCreate before init, because every helper that init calls reads it.
     */
    Context ctx;

    // 更新版本
    private View.OnClickListener goUpdate = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Acts only while the update bar is visible. It hides the bar, restores the title and
            // opens the update dialog with the URL, version and text that checkVersionUpdate
            // stored in the bar.
            if (mUpdateVersionLayout.getVisibility() == View.VISIBLE) {
                HiAnalytics.instance(getApplicationContext()).submitEvent(getApplicationContext(), 5000201);
                mUpdateVersionLayout.setVisibility(View.INVISIBLE);
                mTitleContentLayout.setVisibility(View.VISIBLE);
                SoftUpdateRunnable.showUpdateDialog(MoneyLockMainActivity.this, mUpdateVersionLayout.getVersion(),
                        mUpdateVersionLayout.getUrl(), mUpdateVersionLayout.getContent());
            }
        }
    };

    /**
     * 1：判断当前的位置，到达两端，直接将运动设置成结束坐标 2：在中间的话,判断结束位置，做动画过度
     *
     * @param y
     */
    private void autoMoveVertical(float y) {
        // At either bound, the position is applied directly; otherwise the content animates to the
        // nearer bound.
        if (y == -mMaxtranslateY) {
            setEndYAndAlpha(-mMaxtranslateY);
        } else if (y == 0) {
            setEndYAndAlpha(0);
        } else {
            boolean tempCritical = false;
            // Picks the bound by the halfway point. With mMaxtranslateY = 200, y = -120 is below
            // -100 and animates to -200, while y = -80 animates back to 0, each over 100 ms.
            if (y < -mMaxtranslateY / 2f) {
                tempCritical = true;
            }
            ValueAnimator animator = ObjectAnimator.ofFloat(y, tempCritical ? -mMaxtranslateY : 0);
            animator.setDuration(100);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    setEndYAndAlpha(value);
                }
            });
            final boolean moveToTop = tempCritical;
            animator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Applies the target bound once more when the animation ends, so the content
                    // rests exactly at the top or the bottom.
                    setEndYAndAlpha(moveToTop ? -mMaxtranslateY : 0);
                }
            });
            animator.start();
        }
    }

    private void checkGuideDialogShow() {
        // Opens the guide when the float lock is not active, or when notifications are supported
        // but not yet adapted. It also requires the screen to be resumed and the guide not yet
        // shown by this instance. isShowed is set before starting, so the call from initData and
        // the one from onAttachedToWindow cannot both open it.
        if (((!LockerMgr.isFloatLock(this) || (AdaptationAutoBootUtil.isSupportNotifications() && !AdaptationAutoBootUtil
                .isAdaptNotifications(this))) && isOnResume && !isShowed)) {
            isShowed = true;
            Intent dialogIntent = new Intent();
            dialogIntent.setClass(this, GuidDialogActivity.class);
            startActivity(dialogIntent);
        }
    }

    /**
     * 首次进入时加载锁屏背景数据
     */
    private void checkKantuFirstLoad() {
        // The first-load flag is cleared before the Wi-Fi check, so if Wi-Fi is off on the first
        // launch, this method does not try the background load again. The load itself runs on a
        // worker thread through ThreadUtil.
        boolean isKantuFirst = SettingsConfig.getInstance(ctx).isKantuFirstLoad();
        if (isKantuFirst) {
            SettingsConfig.getInstance(ctx).setKantuFirstLoad(false);

            if (DeviceUtils.isWifiEnabled(ctx)) {
                ThreadUtil.execute(new Runnable() {

                    @Override
                    public void run() {
                        LockBackgroundManager.getInstance().loadData(ctx, true, true);
                    }
                });
            }
        }
    }

    // 检测版本更新
    private void checkVersionUpdate() {
        // The Handler is created without a Looper argument, so it binds to the thread that calls
        // this method. From onCreate that is the main thread, which lets handleMessage change
        // views.
        SoftUpdateUtil.getNewVersionInfo(this, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    String softUrl = bundle.getString("soft_url");
                    String newVersion = bundle.getString("new_version");
                    String content = bundle.getString("content");
                    // All three values must be non-empty. The update bar then replaces the title,
                    // and goUpdate later reads the values back from the bar.
                    if (!TextUtils.isEmpty(softUrl) && !TextUtils.isEmpty(newVersion) && !TextUtils.isEmpty(content)) {
                        mUpdateVersionLayout.setVisibility(View.VISIBLE);
                        mUpdateVersionLayout.setNewVersionInfo(softUrl, newVersion, content);
                        mTitleContentLayout.setVisibility(View.INVISIBLE);

                    }
                }
            }
        });
    }

    private void init() {
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_money_lock_main);
        soakStatusBar(R.id.layout_lock_main_tag);
        // initView must finish during init, because onPause and onResume read mUpdateVersionLayout
        // without a null check.
        initData();
        initView();
        if (SettingsConfig.getInstance(ctx).getOpenLock()) {
            LockerMgr.tryToStartService(this);
        }
        HiAnalytics.instance(ctx).onStartSession(ctx);
        HiAnalytics.instance(ctx).submitEvent(ctx, 39100401);
        initUserGuideAndSendError();
        checkKantuFirstLoad();

    }

    private void initData() {
        // On the first run, isOnResume is forced true so the guide can open before onResume has
        // run. The guide is started first and the instruction screen is then stacked on top, and
        // the flag is cleared so neither repeats on a later launch.
        if (SettingsConfig.getInstance(this).isNeedInstruction()) {
            isOnResume = true;
            checkGuideDialogShow();
            SettingsConfig.getInstance(this).setNeedInstruction(false);
            Intent introIntent = new Intent(this, InstructionActivity.class);
            startActivity(introIntent);
        }
        checkVersionUpdate();// 检测版本更新
        // 初始化广告数据
        AdvertManager.initAdvertsData(this);

    }

    private void initUserGuideAndSendError() {
        try {
            // Stores the current version code only while the saved value is 0, so the first
            // version seen is kept. A lookup failure is printed and skipped, and the
            // reset-password check below still runs.
            PackageInfo info = ctx.getPackageManager().getPackageInfo(getPackageName(), 0);
            int currVersioncode = info.versionCode;
            if (SettingsConfig.getInstance(ctx).getUpdateUserVersionCode() == 0) {
                SettingsConfig.getInstance(ctx).setUpdateUserVersionCode(currVersioncode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // One-time check that defaults to true. If the saved safe type is the gesture type, the
        // reset dialog is shown. The flag is cleared either way, so this never runs twice.
        if (SettingsConfig.getInstance(ctx).getBoolean("setting_new_user_guide_reset_pwd", true)) {
            if ("type_safe_gest".equals(SettingsConfig.getInstance(ctx).getLockSafeType())) {

                showPwdResetDialog();
            }
            SettingsConfig.getInstance(ctx).setBoolean("setting_new_user_guide_reset_pwd", false);
        }

    }

    private void initView() {

        // 更新栏
        mUpdateVersionLayout = (UpdateVersionLayout) findViewById(R.id.lock_main_version_update);
        mUpdateVersionLayout.setOnClickListener(goUpdate);
        // 上半部分
        mHeadView = findViewById(R.id.layout_lock_main_tag);
        mContentLayout = findViewById(R.id.layout_lock_tab_view);
        mRootLayout = (ViewGroup) findViewById(R.id.content_lock_main_layout);
        // 底部
        mBottomLayout = findViewById(R.id.bottom_layout);
        mTitleContentLayout = findViewById(R.id.lock_main_title_content);
        themeLayout = (FrameLayout) findViewById(R.id.content_lock_tab_layout);

        lockTabView = (LockThemeTabView) findViewById(R.id.lock_tab_theme_view);
        // The button is looked up on the tab view's screen 3. A click opens the pop-up menu only
        // when that screen is current and the menu is closed.
        lockTabView.findViewById(3, R.id.iv_create_lock_theme_layout).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 如果是在creat screen上的话，点击会弹出下拉菜单
                if (lockTabView.getCurrentScreen() == 3 && mPopUpMenuLayout.isClosed()) {
                    HiAnalytics.instance(MoneyLockMainActivity.this).submitEvent(MoneyLockMainActivity.this, 5000204);
                    mPopUpMenuLayout.open();
                }
            }
        });
        // The launcher-theme view is built here but is only added to themeLayout when its bottom
        // tab is clicked.
        if (pandaThemeTabView == null) {
            pandaThemeTabView = new PandaThemeTabView(ctx);
        }

        lockTabView.setInitTab(0);
        // Binds the bottom tabs, including themeMainLauncher, which the global layout listener
        // below reads for its height.
        snapBottomTheme();

        // 标题部分控件的显示
        lockMainTitle = (RelativeLayout) findViewById(R.id.lock_main_title);
        lockMainTitleSearch = (RelativeLayout) findViewById(R.id.rl_lock_main_search);
        lockMainSearchBtn = (LinearLayout) findViewById(R.id.lock_main_tag_view_offics);
        lockMainSetting = (ImageView) findViewById(R.id.iv_lock_title_setting);
        lockMainSearch = (ImageView) findViewById(R.id.iv_lock_title_search);
        lockMainBack = (ImageView) findViewById(R.id.iv_lock_main_title_back);
        lockMainSearchEdittext = (EditText) findViewById(R.id.et_lock_main_search_edittext);

        // 设置标题的点击事件
        lockMainSearch.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                lockMainTitle.setVisibility(View.GONE);
                lockMainTitleSearch.setVisibility(View.VISIBLE);
                lockMainSearchEdittext.setText("");
            }
        });

        lockMainBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                lockMainTitle.setVisibility(View.VISIBLE);
                lockMainTitleSearch.setVisibility(View.GONE);
                // Hides the soft keyboard opened by the search field before showing the title
                // again.
                InputMethodManager imm = (InputMethodManager) MoneyLockMainActivity.this.getSystemService(MoneyLockMainActivity.this.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(lockMainSearchEdittext.getWindowToken(), 0);
            }
        });
        findViewById(R.id.lock_main_tag_view_setting).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                HiAnalytics.instance(ctx).submitEvent(ctx, 39100201);
                Intent intent = new Intent().setClass(ctx, HomeSettingActivity.class);
                MoneyLockMainActivity.this.startActivity(intent);

            }
        });
        // Returns false, so a long press is not consumed and has no effect of its own.
        findViewById(R.id.lock_main_tag_view_setting).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

        lockMainSetting.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                HiAnalytics.instance(ctx).submitEvent(ctx, 39100201);
                Intent intent = new Intent().setClass(ctx, HomeSettingActivity.class);
                MoneyLockMainActivity.this.startActivity(intent);

            }
        });

        lockMainSearchBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) MoneyLockMainActivity.this.getSystemService(MoneyLockMainActivity.this.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(lockMainSearchEdittext.getWindowToken(), 0);
                // The query may be empty. flag tells the search screen which tab, lock or
                // launcher, was selected last.
                String searchKey = lockMainSearchEdittext.getText().toString();
                Intent intent = new Intent();
                intent.setClass(MoneyLockMainActivity.this, ThemeShopV6ClassifySearchActivity.class);
                intent.putExtra("search_key", searchKey);
                intent.putExtra("from", flag);
                MoneyLockMainActivity.this.startActivity(intent);
            }
        });

        FrameLayout layout = (FrameLayout) this.findViewById(android.R.id.content);
        // The menu is added to android.R.id.content, so it overlays the whole activity rather than
        // a single section.
        mPopUpMenuLayout = new PopUpMenuLayout(this);
        mPopUpMenuLayout.setOnItemClickListener(new PopUpMenuLayout.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Positions 0 to 2 create icon, character and number locks through
                // onMenuItemClick, and position 3 opens the DIY theme screen. Any other position
                // only schedules the menu to close.
                if (position == 0) {
                    onMenuItemClick(CharType.TYPE_CHAR_ICON_DIY);
                } else if (position == 1) {
                    onMenuItemClick(CharType.TYPE_CHARACTOR);
                } else if (position == 2) {
                    onMenuItemClick(CharType.TYPE_NUMBER);
                } else if (position == 3) {
                    Intent intent = new Intent(MoneyLockMainActivity.this, ThemeDiyActivity.class);
                    if (mTouchUpEvent != null) {
                        intent.putExtra("extra_target_color", getResources().getColor(R.color.money_lock_theme_purple));
                        intent.putExtra("extra_target_touch_raw_x", mTouchUpEvent.getRawX());
                        intent.putExtra("extra_target_touch_raw_y", mTouchUpEvent.getRawY());
                    }
                    ctx.startActivity(intent);
                    HiAnalytics.instance(ctx).submitEvent(ctx, 5100201, "main");
                }
                // Closes the menu 500 ms after an item is picked, and only if it is still open by
                // then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPopUpMenuLayout.isOpened()) {
                            mPopUpMenuLayout.close();
                        }
                    }
                }, 500);

            }
        });
        layout.addView(mPopUpMenuLayout);
        if (isNeedHideTitle()) {// 半透明的时候使用此方法
            // Once the bottom tab has a non-zero height, the content height is set to screen
            // height minus status bar minus bottom tab plus header height. For example, 1920 - 60
            // - 150 + 400 = 2110, which keeps the content reaching the bottom tab when the header
            // is slid away.
            mRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int mBottomViewHeight = MoneyLockMainActivity.this.themeMainLauncher.getHeight();
                    ViewGroup.LayoutParams layoutParams = mContentLayout.getLayoutParams();
                    if (!isAdjustLayout && mBottomViewHeight != 0 && layoutParams != null) {
                        isAdjustLayout = true;
                        layoutParams.height = DisplayUtils.getScreenHeight(MoneyLockMainActivity.this) - DisplayUtils.getStatusBarHeight(MoneyLockMainActivity.this) - MoneyLockMainActivity.this.themeMainLauncher.getHeight() + mHeadView.getHeight();
                        mContentLayout.setLayoutParams(layoutParams);

                    }
                }
            });
        }
    }

    /**
     * Header sliding and the layout resize apply only on API 14 and above.
     */
    private boolean isNeedHideTitle() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * Resets both tabs to their default icon and colour, then highlights the clicked one and
     * records it in flag. Any other id leaves both tabs in their default state and flag unchanged.
     */
    final void refurbishTabState(View v) {
        themeMainLockImage.setImageResource(R.drawable.theme_main_lock_default);
        themeMainLockText.setTextColor(getResources().getColor(R.color.theme_bottom_tab_default_text_color));
        themeMainLauncherImage.setImageResource(R.drawable.theme_main_launcher_default);
        themeMainLauncherText.setTextColor(getResources().getColor(R.color.theme_bottom_tab_default_text_color));

        switch (v.getId()) {
            case R.id.theme_main_lock:
                flag = FROM_LOCK_THEME;
                themeMainLockImage.setImageResource(R.drawable.theme_main_lock_pressed);
                themeMainLockText.setTextColor(getResources().getColor(R.color.theme_bottom_tab_pressed_text_color));
                break;
            case R.id.theme_main_launcher:
                flag = FROM_LAUNCHER_THEME;
                themeMainLauncherImage.setImageResource(R.drawable.theme_main_launcher_pressed);
                themeMainLauncherText.setTextColor(getResources().getColor(R.color.theme_bottom_tab_pressed_text_color));
                break;
        }
    }

    /**
     * The event is copied with obtain because the framework may reuse the object after dispatch.
     */
    private void saveTouchEventForChar(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchUpEvent = null;
                break;
            case MotionEvent.ACTION_UP:
                mTouchUpEvent = MotionEvent.obtain(event);
                break;
        }
    }

    /**
     * Skips the work when the position is unchanged. alpha = (max + y) / max, so with max = 200, y
     * = 0 gives 1, y = -100 gives 0.5 and y = -200 gives 0. The update bar's bubble animation
     * stops only when the header is fully faded.
     */
    final void setEndYAndAlpha(float y) {
        if (y == ViewHelper.getY(mContentLayout)) {
            return;
        }
        ViewHelper.setY(mContentLayout, y);
        float alpha = (mMaxtranslateY + y) / mMaxtranslateY;
        ViewHelper.setAlpha(mHeadView, alpha);
        if (alpha == 0) {
            mUpdateVersionLayout.stopBubbleAnimation();
        } else {
            mUpdateVersionLayout.startBubbleAnimation();
        }
    }

    /**
     * The confirm button opens the gesture password screen with isResetPwd set to true, and the
     * other button only dismisses the dialog.
     */
    private void showPwdResetDialog() {
        LockViewFactory.getAlertDialog(
                this,
                getString(R.string.new_user_guide_title),
                getString(R.string.new_user_guide_text),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        Intent intent = new Intent(
                                MoneyLockMainActivity.this,
                                SafeSettingGesturePwdActivity.class);
                        intent.putExtra("isResetPwd",
                                true);
                        IntentUtils.startActivitySafely(
                                MoneyLockMainActivity.this,
                                intent);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Each tab click updates the tab state and then swaps the FrameLayout content. removeAllViews
     * detaches the current tab view first, because a view can have only one parent.
     */
    private void snapBottomTheme() {
        // 2.设置底部主题按钮
        themeMainLock = (LinearLayout) findViewById(R.id.theme_main_lock);
        themeMainLauncher = (LinearLayout) findViewById(R.id.theme_main_launcher);
        themeMainLockImage = (ImageView) findViewById(R.id.theme_main_lock_image);
        themeMainLauncherImage = (ImageView) findViewById(R.id.theme_main_launcher_image);
        themeMainLockText = (TextView) findViewById(R.id.theme_main_lock_text);
        themeMainLauncherText = (TextView) findViewById(R.id.theme_main_launcher_text);
        themeMainLock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refurbishTabState(v);
                themeLayout.removeAllViews();
                themeLayout.addView(lockTabView);

            }
        });
        themeMainLauncher.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refurbishTabState(v);
                themeLayout.removeAllViews();
                themeLayout.addView(pandaThemeTabView);

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        saveTouchEventForChar(ev);
        boolean dispatchResult;
        if (!isNeedHideTitle()) {// 低于4.0的系统直接分发
            dispatchResult = super.dispatchTouchEvent(ev);
        } else {// 4.0及以上系统处理头部的上下滑动
            // The thresholds are converted from dp only once, on the first event that reaches this
            // branch.
            if (mHoriResLength == 0) {
                mHoriResLength = DisplayUtils.dipToPx(this, 10f);
            }
            if (mVerResLength == 0) {
                mVerResLength = DisplayUtils.dipToPx(this, 5f);
            }
            float x = ev.getRawX();
            float y = ev.getRawY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A touch counts only if it lands inside the pager's screen position, measured
                    // with themeLayout's size. The slide range is the header height minus the
                    // status bar on API 19 and above: a 300px header with a 60px status bar gives
                    // 240.
                    int[] location = new int[2];
                    lockTabView.getPagerLocation(location);
                    if (x > location[0] && (x - location[0]) < themeLayout.getWidth() &&
                            y > location[1] && (y - location[1]) < themeLayout.getHeight()) {
                        isResponTouch = true;
                    }
                    mStartTouchY = y;
                    mStartTouchX = x;
                    mStartContentY = ViewHelper.getY(mContentLayout);
                    mMaxtranslateY = mHeadView.getHeight() - (Build.VERSION.SDK_INT >= 19 ? DisplayUtils.getStatusBarHeight(this) : 0);
                    dispatchResult = super.dispatchTouchEvent(ev);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isResponTouch && !isHorizentalMove) {
                        float translateY = y - mStartTouchY;
                        float translateX = x - mStartTouchX;
                        if (isHorizentalMove) {
                            dispatchResult = super.dispatchTouchEvent(ev);
                            break;
                        }
                        // Unless the gesture is already vertical, a horizontal move beyond 10dp
                        // locks it as horizontal, and later events pass through unchanged.
                        if (!isVerticalMove && Math.abs(translateX) > mHoriResLength) {
                            isHorizentalMove = true;
                            dispatchResult = super.dispatchTouchEvent(ev);
                            break;
                        }
                        // Beyond 5dp, the start Y plus the delta is clamped to the range
                        // -mMaxtranslateY to 0. For example, a start of -50, a delta of -300 and a
                        // range of 240 give -350, which is clamped to -240.
                        if (Math.abs(translateY) > mVerResLength) {
                            float evaluateY;
                            if (mStartContentY + translateY < -mMaxtranslateY) {
                                evaluateY = -mMaxtranslateY;
                            } else if (mStartContentY + translateY > 0) {
                                evaluateY = 0;
                            } else {
                                evaluateY = translateY + mStartContentY;
                            }
                            isVerticalMove = true;
                            setEndYAndAlpha(evaluateY);
                        }
                        if (isVerticalMove) {
                            // During a vertical slide, children get a copy of the event with x
                            // pinned to the start x, so the pager sees no sideways motion.
                            MotionEvent temp = MotionEvent.obtain(ev);
                            temp.setLocation(mStartTouchX, y);
                            dispatchResult = super.dispatchTouchEvent(temp);
                            break;
                        }
                        dispatchResult = super.dispatchTouchEvent(ev);
                        break;
                    } else {
                        dispatchResult = super.dispatchTouchEvent(ev);
                        break;
                    }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The gesture flags are cleared first, and the content then snaps to the
                    // nearer bound. If the content ended between the bounds, the up event is not
                    // passed on and the method reports it as handled.
                    isVerticalMove = false;
                    isHorizentalMove = false;
                    isResponTouch = false;
                    float moveTranslationY = ViewHelper.getY(mContentLayout) - 0;
                    autoMoveVertical(moveTranslationY);
                    if (moveTranslationY == -mMaxtranslateY || moveTranslationY == 0) {
                        if (!isResponTouch) {
                            dispatchResult = super.dispatchTouchEvent(ev);
                        } else {
                            dispatchResult = super.dispatchTouchEvent(ev);
                        }
                    } else {
                        dispatchResult = true;
                    }
                    break;
                default:
                    dispatchResult = super.dispatchTouchEvent(ev);
                    break;
            }
        }

        return dispatchResult;
    }

    /**
     * Gives the guide a second chance once the window exists. It still only opens if isOnResume is
     * true and the guide has not been shown.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        checkGuideDialogShow();
    }

    /**
     * Back closes the search bar first, then an open pop-up menu, and only then leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (lockMainTitleSearch.getVisibility() == View.VISIBLE) {
            lockMainTitleSearch.setVisibility(View.GONE);
            lockMainTitle.setVisibility(View.VISIBLE);
            return;
        }
        if (mPopUpMenuLayout != null && mPopUpMenuLayout.isOpened()) {
            mPopUpMenuLayout.close();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ctx must be set before init, because init and the helpers it calls read it.
        ctx = MoneyLockMainActivity.this;
        init();
        HiTMAnalytics.submitPageStartEvent(getApplicationContext(), HiTMAnalytics.LOCKMAIN_BANNER_PAGE_ID);
    }

    /**
     * Forwards destroy to both tab views. The page end event pairs with the page start sent in
     * onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lockTabView != null) {
            lockTabView.onDestroy();
        }
        if (pandaThemeTabView != null) {
            pandaThemeTabView.onDestroy();
        }
        Log.e(TAG,"onDestroy");
        HiTMAnalytics.submitPageEndEvent(getApplicationContext(), HiTMAnalytics.LOCKMAIN_BANNER_PAGE_ID);
    }

    /**
     * Each known type starts CharacterLockCreateActivity with the type name and its analytics
     * label: "1" for character, "0" for number and "2" for icon. A colour and touch coordinates
     * are added only while a touch-up is recorded, and an unknown type starts nothing.
     */
    public void onMenuItemClick(CharType type) {
        Intent createCharIntent = null;
        if (type.equals(CharType.TYPE_CHARACTOR)) {
            createCharIntent = new Intent(ctx, CharacterLockCreateActivity.class);
            createCharIntent.putExtra("type", CharType.TYPE_CHARACTOR.toString());
            if (mTouchUpEvent != null) {
                createCharIntent.putExtra("extra_target_color", getResources().getColor(R.color.money_lock_theme_blue));
            }
            HiAnalytics.instance(ctx).submitEvent(ctx, 39900201, "1");
        } else if (type.equals(CharType.TYPE_NUMBER)) {
            createCharIntent = new Intent(ctx, CharacterLockCreateActivity.class);
            createCharIntent.putExtra("type", CharType.TYPE_NUMBER.toString());
            if (mTouchUpEvent != null) {
                createCharIntent.putExtra("extra_target_color", getResources().getColor(R.color.money_lock_theme_green));
            }
            HiAnalytics.instance(ctx).submitEvent(ctx, 39900201, "0");
        } else if (type.equals(CharType.TYPE_CHAR_ICON_DIY)) {
            createCharIntent = new Intent(ctx, CharacterLockCreateActivity.class);
            createCharIntent.putExtra("type", CharType.TYPE_CHAR_ICON_DIY.toString());
            if (mTouchUpEvent != null) {
                createCharIntent.putExtra("extra_target_color", getResources().getColor(R.color.money_lock_theme_orange));
            }
            HiAnalytics.instance(ctx).submitEvent(ctx, 39900201, "2");
        }
        if (createCharIntent != null) {
            if (mTouchUpEvent != null) {
                createCharIntent.putExtra("extra_target_touch_raw_x", mTouchUpEvent.getRawX());
                createCharIntent.putExtra("extra_target_touch_raw_y", mTouchUpEvent.getRawY());
            }
            ctx.startActivity(createCharIntent);
        }
    }

    /**
     * Only the lock-theme tab view receives the new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (lockTabView != null) {
            lockTabView.onNewIntent(intent);
        }
        Log.e(TAG,"onNewIntent");
    }

    /**
     * Clears isOnResume so checkGuideDialogShow cannot open the guide while paused, pauses the
     * lock tab view and stops the bubble animation if the update bar is visible.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isOnResume = false;
        if (lockTabView != null) {
            lockTabView.onPause();
        }
        if (mUpdateVersionLayout.getVisibility() == View.VISIBLE) {
            mUpdateVersionLayout.stopBubbleAnimation();
        }
        Log.e(TAG,"onPause");
    }

    /**
     * Sets isOnResume, resumes both tab views and restarts the bubble animation if the update bar
     * is visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isOnResume = true;
        if (lockTabView != null) {
            lockTabView.onResume();
        }
        if (pandaThemeTabView != null) {
            pandaThemeTabView.onResume();
        }
        if (mUpdateVersionLayout.getVisibility() == View.VISIBLE) {
            mUpdateVersionLayout.startBubbleAnimation();
        }
        Log.e(TAG,"onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e(TAG,"onStart");
    }

    /**
     * Stops both tab views. The analytics session end pairs with onStartSession in init.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (lockTabView != null) {
            lockTabView.onStop();
        }
        if (pandaThemeTabView != null) {
            pandaThemeTabView.onStop();
        }
        HiAnalytics.instance(ctx).onStopSession(ctx);
        Log.e(TAG,"onStop");
    }

    /**
     * 展示对话框
     */
    public void showProgressDialog() {
        // The dialog is created once and reused, and it is shown only when not already showing, so
        // repeated calls do not stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = new CommShapeLoadingDialog(ctx);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

}
