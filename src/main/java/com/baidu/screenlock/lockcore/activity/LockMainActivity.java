/*
 * Hosts the main screen: a bottom tab bar that swaps a lock-theme view and a launcher-theme view
 * inside one frame, a title bar that can turn into a search bar, a pop-up menu of lock creation
 * options, and an update banner. onCreate calls init, which inflates the layout, reads settings,
 * may start the lock service and show a reset-password dialog, and wires the click listeners. On
 * API 14 and above, dispatchTouchEvent lets a vertical drag that starts over the theme pager slide
 * the content up over the header and fade the header out. On release, autoMoveVertical snaps the
 * content to the fully open or fully covered position. The last touch-up event is kept so launched
 * screens receive the tap position.
 */
package com.baidu.screenlock.lockcore.activity;

import android.app.Service;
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
import android.view.View.OnLongClickListener;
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
import com.baidu.screenlock.R;
import com.baidu.screenlock.adaptation.util.AdaptationAutoBootUtil;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.analytics.HiTMAnalytics;
import com.baidu.screenlock.core.common.advert.AdvertManager;
import com.baidu.screenlock.core.lock.activity.SoakStatusBarActivity;
import com.baidu.screenlock.core.lock.lockcore.manager.LockBackgroundManager;
import com.baidu.screenlock.core.lock.lockcore.manager.LockViewFactory;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.core.upgrade.main.SoftUpdateRunnable;
import com.baidu.screenlock.core.upgrade.main.SoftUpdateUtil;
import com.baidu.screenlock.floatlock.activity.CharacterLockCreateActivity;
import com.baidu.screenlock.floatlock.activity.InstructionActivity;
import com.baidu.screenlock.floatlock.activity.SafeSettingGesturePwdActivity;
import com.baidu.screenlock.floatlock.activity.ThemeDiyActivity;
import com.baidu.screenlock.lockcore.service.LockerMgr;
import com.baidu.screenlock.search.ThemeShopV6ClassifySearchActivity;
import com.baidu.screenlock.settings.HomeSettingActivity;
import com.baidu.screenlock.theme.LockThemeTabView;
import com.baidu.screenlock.theme.PandaThemeTabView;
import com.nd.hilauncherdev.common.util.DeviceUtils;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nd.hilauncherdev.common.util.SystemUtil;
import com.nd.hilauncherdev.common.util.ThreadUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

public class LockMainActivity extends SoakStatusBarActivity {
    private String TAG = "LockMainActivity";

    Context ctx;

    /**
     * Values stored in flag and sent as the "from" extra of a search, telling it which bottom tab
     * is selected.
     */
    public static final int FROM_LOCK_THEME = 0;
    public static final int FROM_LAUNCHER_THEME = 1;
    /**
     * Copy of the latest ACTION_UP, cleared to null on each ACTION_DOWN. Null means no tap
     * position is passed to launched screens.
     */
    MotionEvent mTouchUpEvent;
    /**
     * Set by refurbishTabState when a bottom tab is clicked; starts as the lock tab.
     */
    int flag = FROM_LOCK_THEME;

    private ImageView themeMainLockImage, themeMainLauncherImage;
    private TextView themeMainLockText, themeMainLauncherText;
    private LinearLayout themeMainLock;

    LinearLayout themeMainLauncher;
    LockThemeTabView lockTabView;
    PandaThemeTabView pandaThemeTabView;
    FrameLayout themeLayout;

    RelativeLayout lockMainTitle;
    RelativeLayout lockMainTitleSearch;

    EditText lockMainSearchEdittext;
    private ImageView lockMainSetting;
    private ImageView lockMainSearch;
    private ImageView lockMainBack;
    private LinearLayout lockMainSearchBtn;
    /**
     * One-shot guard so the global layout listener resizes the content layout only once.
     */
    boolean isAdjustLayout = false;

    /**
     * Acts only while the banner is visible. It hides the banner, brings back the title content
     * and shows the update dialog with the values that checkVersionUpdate stored in the banner.
     */
    private View.OnClickListener goUpdate = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mUpdateVersionLayout.getVisibility() == View.VISIBLE) {
                HiAnalytics.instance(getApplicationContext())
                        .submitEvent(getApplicationContext(), 5000201);
                mUpdateVersionLayout.setVisibility(View.INVISIBLE);
                mTitleContentLayout.setVisibility(View.VISIBLE);
                SoftUpdateRunnable.showUpdateDialog(LockMainActivity.this, mUpdateVersionLayout.getVersion(),
                        mUpdateVersionLayout.getUrl(), mUpdateVersionLayout.getContent());
            }
        }
    };

    /**
     * Shown and hidden opposite to the update banner, so only one of them occupies the title area.
     */
    View mTitleContentLayout;

    View mHeadView;
    View mContentLayout;
    private ViewGroup mRootLayout;
    private View mBottomLayout;
    PopUpMenuLayout mPopUpMenuLayout;
    private CommShapeLoadingDialog loadingDialog;
    UpdateVersionLayout mUpdateVersionLayout;

    /**
     * Drag thresholds in pixels (10dp horizontal, 5dp vertical). They are computed lazily on the
     * first touch; 0 means not yet computed.
     */
    private float mHoriResLength;
    private float mVerResLength;
    /**
     * Direction locks for one gesture. Once one direction wins, the other is ignored until
     * ACTION_UP or ACTION_CANCEL resets both.
     */
    private boolean isHorizentalMove = false;
    private boolean isVerticalMove = false;

    /**
     * Raw touch position and content Y captured at ACTION_DOWN. Each move is measured against
     * these.
     */
    private float mStartTouchX;
    private float mStartTouchY;
    private float mStartContentY;
    /**
     * True only when the gesture went down inside the pager's bounds. Only then may a drag move
     * the content.
     */
    private boolean isResponTouch;
    /**
     * Farthest the content may slide up: the header height, minus the status bar height on API 19
     * and above. It is recomputed on every ACTION_DOWN.
     */
    int mMaxtranslateY;

    /**
     * isOnResume tracks the resumed state. isShowed is set once by checkGuideDialogShow.
     */
    private boolean isOnResume = false;
    private boolean isShowed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        init();

        // Page start event; the matching end event is sent in onDestroy.
        HiTMAnalytics.submitPageStartEvent(getApplicationContext(), HiTMAnalytics.LOCKMAIN_BANNER_PAGE_ID);
    }

    private void init() {
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_lock);

        // Takes an id from the inflated layout, so it runs after setContentView.
        soakStatusBar(R.id.main_header);
        initData();
        initView();

        // 启动监测服务
        if (SettingsConfig.getInstance(ctx).getOpenLock()) {
            LockerMgr.tryToStartService(this);
        }
        // Analytics session begins here and is stopped in onStop.
        HiAnalytics.instance(ctx).onStartSession(ctx);

        HiAnalytics.instance(ctx).submitEvent(ctx, 39100401);

        initUserGuideAndSendError();
        checkKantuFirstLoad();
    }

    private void initData() {
        // First-run guide. The flag is cleared before the guide is launched, so it appears once.
        // isOnResume is set first so checkGuideDialogShow can mark isShowed.
        if (SettingsConfig.getInstance(LockMainActivity.this).isNeedInstruction()) {
            isOnResume = true;
            checkGuideDialogShow();
            SettingsConfig.getInstance(LockMainActivity.this).setNeedInstruction(false);
            startActivity(new Intent(this, InstructionActivity.class));
        }
        checkVersionUpdate();
        AdvertManager.initAdvertsData(this);
    }

    private void initUserGuideAndSendError() {
        try {
            // Stores the installed versionCode only when the stored value is still 0, meaning
            // unset. A lookup failure is printed and skipped.
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(getPackageName(), 0);
            int versionCode = pi.versionCode;
            if (SettingsConfig.getInstance(ctx).getUpdateUserVersionCode() == 0) {
                SettingsConfig.getInstance(ctx).setUpdateUserVersionCode(versionCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 重设密码弹层
        if (SettingsConfig.getInstance(ctx).getBoolean("setting_new_user_guide_reset_pwd", true)) {
            if ("type_safe_gest".equals(SettingsConfig.getInstance(ctx).getLockSafeType())) {
                showPwdResetDialog();
            }
            SettingsConfig.getInstance(ctx).setBoolean("setting_new_user_guide_reset_pwd", false);
        }
    }

    private void initView() {
        mUpdateVersionLayout = (UpdateVersionLayout) findViewById(R.id.version_main_lock);
        // The banner stays clickable while hidden, but goUpdate ignores clicks unless it is
        // visible.
        mUpdateVersionLayout.setOnClickListener(goUpdate);

        mHeadView = findViewById(R.id.main_header);
        mContentLayout = findViewById(R.id.main_content_layout);
        mRootLayout = (ViewGroup) findViewById(R.id.main_root_layout);
        mBottomLayout = findViewById(R.id.main_ll_tab);
        mTitleContentLayout = findViewById(R.id.main_title_content_layout);

        themeLayout = (FrameLayout) findViewById(R.id.affliate_tab);
        lockTabView = (LockThemeTabView) findViewById(R.id.lock_tab_view);
        // The button opens the pop-up menu only while the tab view's current screen is 3 and the
        // menu is closed, so repeated taps do not reopen it.
        lockTabView.findViewById(3, R.id.bnt_set).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (lockTabView.getCurrentScreen() == 3
                                && mPopUpMenuLayout.isClosed()) {
                            HiAnalytics.instance(LockMainActivity.this).submitEvent(LockMainActivity.this, 5000204);
                            mPopUpMenuLayout.open();
                        }
                    }
                });
        // Built in code rather than inflated. It is attached to themeLayout only when the launcher
        // tab is clicked.
        if (pandaThemeTabView == null) {
            pandaThemeTabView = new PandaThemeTabView(ctx);
        }
        lockTabView.setInitTab(0);
        // Binds the bottom tab views. themeMainLauncher must be set before the layout listener
        // below reads its height.
        snapBottomTheme();
        lockMainTitle = (RelativeLayout) findViewById(R.id.lock_main_title);
        lockMainTitleSearch = (RelativeLayout) findViewById(R.id.lock_main_title_search);
        lockMainSearchBtn = (LinearLayout) findViewById(R.id.lock_main_search_btn);
        lockMainSetting = (ImageView) findViewById(R.id.lock_main_setting);
        lockMainSearch = (ImageView) findViewById(R.id.lock_main_search);
        lockMainBack = (ImageView) findViewById(R.id.lock_main_back);
        lockMainSearchEdittext = (EditText) findViewById(R.id.lock_main_search_text);

        lockMainSearch.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Entering search clears the previous query.
                lockMainTitle.setVisibility(View.GONE);
                lockMainTitleSearch.setVisibility(View.VISIBLE);
                lockMainSearchEdittext.setText("");
            }
        });
        lockMainBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Leaving search also hides the soft keyboard, which would otherwise stay over the
                // screen.
                lockMainTitle.setVisibility(View.VISIBLE);
                lockMainTitleSearch.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(lockMainSearchEdittext.getWindowToken(), 0);
            }
        });
        // The container and the icon both open the same settings screen and log the same event.
        findViewById(R.id.lock_main_set_container).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HiAnalytics.instance(ctx).submitEvent(ctx, 39100201);
                startActivity(new Intent(ctx, HomeSettingActivity.class));
            }
        });
        findViewById(R.id.lock_main_set_container).setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, so the release still delivers
                // the normal click.
                return false;
            }
        });

        lockMainSetting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HiAnalytics.instance(ctx).submitEvent(ctx, 39100201);
                startActivity(new Intent(ctx, HomeSettingActivity.class));
            }
        });
        lockMainSearchBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(lockMainSearchEdittext.getWindowToken(), 0);
                // The query is sent as typed, even if empty, together with the current tab flag.
                String key = lockMainSearchEdittext.getText().toString();
                Intent i = new Intent();
                i.setClass(LockMainActivity.this, ThemeShopV6ClassifySearchActivity.class);
                i.putExtra("search_key", key);
                i.putExtra("from", flag);
                startActivity(i);
            }
        });

        // The menu is added to the window's root content frame so it overlays the whole layout.
        FrameLayout contentLayout = (FrameLayout) findViewById(android.R.id.content);
        mPopUpMenuLayout = new PopUpMenuLayout(this);
        mPopUpMenuLayout.setOnItemClickListener(new PopUpMenuLayout.OnItemClickListener() {

            @Override
            public void onClick(int position) {
                // Positions 0 to 2 map to lock types through onMenuItemClick. Position 3 opens the
                // theme editor with the tap position. Any other position only closes the menu.
                if (position == 0) {
                    onMenuItemClick(CharType.TYPE_CHAR_ICON_DIY);
                } else if (position == 1) {
                    onMenuItemClick(CharType.TYPE_CHARACTOR);
                } else if (position == 2) {
                    onMenuItemClick(CharType.TYPE_NUMBER);
                } else if (position == 3) {
                    Intent intent = new Intent(LockMainActivity.this, ThemeDiyActivity.class);
                    if (mTouchUpEvent != null) {
                        // The color and coordinates are only added when a touch-up was recorded.
                        intent.putExtra("extra_target_color", getResources().getColor(R.color.lock_80_ffffff));
                        intent.putExtra("extra_target_touch_raw_x", mTouchUpEvent.getRawX());
                        intent.putExtra("extra_target_touch_raw_y", mTouchUpEvent.getRawY());
                    }
                    ctx.startActivity(intent);
                    HiAnalytics.instance(ctx).submitEvent(ctx, 5100201, "main");
                }
                // The menu closes 500 ms after the tap. The isOpened check skips close if back
                // already closed it.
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
        contentLayout.addView(mPopUpMenuLayout);

        // The resize and the drag behaviour both exist only on API 14 and above.
        if (isNeedHideTitle()) {
            mRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {

                    // The listener runs on every layout pass. It acts once, and only after the
                    // launcher tab has been measured with a non-zero height.
                    final int themeHeight = themeMainLauncher.getHeight();
                    ViewGroup.LayoutParams contentLayoutParams = mContentLayout
                            .getLayoutParams();
                    if (!isAdjustLayout && themeHeight != 0
                            && contentLayoutParams != null) {
                        isAdjustLayout = true;
                        // Example: screen 1920, status bar 60, tab bar 150, header 300 gives 1920
                        // - 60 - 150 + 300 = 2010. The extra header height lets the content still
                        // reach the tab bar after it slides up over the header.
                        contentLayoutParams.height = DisplayUtils
                                .getScreenHeight(LockMainActivity.this)
                                - DisplayUtils.getStatusBarHeight(LockMainActivity.this)
                                - themeMainLauncher.getHeight()
                                + mHeadView.getHeight();
                        mContentLayout.setLayoutParams(contentLayoutParams);
                    }
                }
            });
        }
    }

    private boolean isNeedHideTitle() {
        // API 14 and above.
        return Build.VERSION.SDK_INT >= 14;
    }

    /**
     * Refreshes the bottom tab state after a tab switch.
     *
     * @param view the clicked tab
     */
    final void refurbishTabState(View view) {
        // Resets both tabs to the normal look, then highlights the clicked one. Any other id
        // leaves both unhighlighted and flag unchanged.
        themeMainLockImage.setImageResource(R.drawable.theme_main_lock_iconsets);
        themeMainLockText.setTextColor(getResources().getColor(R.color.theme_main_tab_text));
        themeMainLauncherImage.setImageResource(R.drawable.theme_main_launcher_iconsets);
        themeMainLauncherText.setTextColor(getResources().getColor(R.color.theme_main_tab_text));
        switch (view.getId()) {
            case R.id.theme_main_lock:
                flag = FROM_LOCK_THEME;
                themeMainLockImage.setImageResource(R.drawable.theme_main_lock_iconsets_hl);
                themeMainLockText.setTextColor(getResources().getColor(R.color.theme_main_tab_text_hl));
                break;
            case R.id.theme_main_launcher:
                flag = FROM_LAUNCHER_THEME;
                themeMainLauncherImage.setImageResource(R.drawable.theme_main_launcher_iconsets_hl);
                themeMainLauncherText.setTextColor(getResources().getColor(R.color.theme_main_tab_text_hl));
                break;
            default:
                break;
        }
    }

    private void saveTouchEventForChar(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchUpEvent = null;
                break;
            case MotionEvent.ACTION_UP:
                // A copy is taken because the framework recycles the dispatched event after
                // delivery. ACTION_UP falls through to the default break.
                mTouchUpEvent = MotionEvent.obtain(event);
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Records the tap before any drag logic, so the menu and create screens see every up.
        saveTouchEventForChar(ev);
        if (isNeedHideTitle()) {
            // Lazy conversion; 0 means not yet computed.
            if (mHoriResLength == 0) {
                mHoriResLength = DisplayUtils.dipToPx(this, 10);
            }
            if (mVerResLength == 0) {
                mVerResLength = DisplayUtils.dipToPx(this, 5);
            }
            float rawX = ev.getRawX();
            float rawY = ev.getRawY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Determine if it is in the content area
                    int[] locs = new int[2];
                    // getPagerLocation fills the pager's screen origin. The raw touch must fall
                    // within themeLayout's width and height measured from that origin.
                    lockTabView.getPagerLocation(locs);
                    if (rawX > locs[0] && rawX - locs[0] < themeLayout.getWidth() && rawY > locs[1]
                            && rawY - locs[1] < themeLayout.getHeight()) {
                        isResponTouch = true;
                    }

                    mStartTouchY = rawY;
                    mStartTouchX = rawX;
                    mStartContentY = ViewHelper.getY(mContentLayout);
                    // Subtracting the status bar on API 19 and above leaves that much of the
                    // header uncovered at the top position.
                    mMaxtranslateY = mHeadView.getHeight()
                            - (Build.VERSION.SDK_INT >= 19 ? DisplayUtils.getStatusBarHeight(this) : 0);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only pager-started gestures not locked to horizontal are handled here.
                    // Everything else is dispatched unchanged.
                    if (isResponTouch && !isHorizentalMove) {
                        float tranY = rawY - mStartTouchY;
                        float tranX = rawX - mStartTouchX;
                        if (isHorizentalMove) {
                            return super.dispatchTouchEvent(ev);
                        }
                        // Horizontal wins only if vertical scrolling has not already started.
                        // After that, sideways drift is ignored for the rest of the gesture.
                        if (!isVerticalMove && Math.abs(tranX) > mHoriResLength) {
                            isHorizentalMove = true;
                            return super.dispatchTouchEvent(ev);
                        }
                        if (Math.abs(tranY) > mVerResLength) { // Vertical scrolling

                            float moveToY = 0.f;
                            // Clamps the target between -mMaxtranslateY and 0. With max 240 and
                            // start 0, a drag of -300 gives -240, a drag of +50 gives 0, and a
                            // drag of -100 gives -100.
                            if (mStartContentY + tranY < -mMaxtranslateY) {
                                moveToY = -mMaxtranslateY;
                            } else if (mStartContentY + tranY > 0) {
                                moveToY = 0.f;
                            } else {
                                moveToY = mStartContentY + tranY;
                            }

                            isVerticalMove = true;
                            setEndYAndAlpha(moveToY);
                        }
                        if (isVerticalMove) {
                            // Children receive a copy pinned to the starting X, so they see no
                            // horizontal motion while the content is dragged.
                            MotionEvent ev1 = MotionEvent.obtain(ev);
                            ev1.setLocation(mStartTouchX, rawY);
                            return super.dispatchTouchEvent(ev1);
                        }
                    } else {
                        return super.dispatchTouchEvent(ev);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Clears the gesture state for the next touch sequence.
                    isVerticalMove = false;
                    isHorizentalMove = false;
                    isResponTouch = false;
                    // The content's current Y offset, which is then snapped to an end.
                    float tranY = ViewHelper.getY(mContentLayout) - 0;
                    autoMoveVertical(tranY);
                    // If the content rests exactly at either end, the release is dispatched
                    // normally. Otherwise it is consumed so no child receives the up of a partial
                    // drag.
                    if (tranY == -mMaxtranslateY || tranY == 0) {
                        if (!isResponTouch) {
                            return super.dispatchTouchEvent(ev);
                        } else {

                        }
                    } else {
                        return true;
                    }
                    break;
                default:
                    break;
            }
            return super.dispatchTouchEvent(ev);

        }
        return super.dispatchTouchEvent(ev);
    }

    final void setEndYAndAlpha(float y) {
        // Skips the work when Y is unchanged.
        if (y != ViewHelper.getY(mContentLayout)) {
            ViewHelper.setY(mContentLayout, y);
            // Header alpha follows the offset: y 0 gives 1, y -max gives 0, and with max 240, y
            // -120 gives 0.5.
            float alpha = (mMaxtranslateY + y) / mMaxtranslateY;
            ViewHelper.setAlpha(mHeadView, alpha);
            // The banner bubble animation stops when the header is fully transparent and restarts
            // at any other alpha. It is called on every move.
            if (alpha == 0) {
                mUpdateVersionLayout.stopBubbleAnimation();
            } else {
                mUpdateVersionLayout.startBubbleAnimation();
            }
        }
    }

    private void autoMoveVertical(float translateY) {
        // Exact end positions are applied directly, without animating.
        if (translateY == -mMaxtranslateY) {
            setEndYAndAlpha(-mMaxtranslateY);
        } else if (translateY == 0.f) {
            setEndYAndAlpha(0);
        } else {
            ValueAnimator animator;
            boolean moveToTop = false;
            // Snaps toward the nearer end. With max 240, a Y of -150 is past -120, so it animates
            // to -240; a Y of -100 returns to 0.
            if (translateY < -mMaxtranslateY / 2.0f) {
                // Animates a plain float without a target. The update listener applies each value
                // to the content and header.
                animator = ObjectAnimator.ofFloat(translateY, -mMaxtranslateY);
                moveToTop = true;
            } else {
                moveToTop = false;
                animator = ObjectAnimator.ofFloat(translateY, 0);
            }
            final boolean moveToTop2 = moveToTop;
            animator.setDuration(100);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setEndYAndAlpha((Float) animation.getAnimatedValue());
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // final trans y
                    setEndYAndAlpha(moveToTop2 ? -mMaxtranslateY : 0);
                }
            });
            animator.start();
        }

    }

    private void checkVersionUpdate() {
        // The Handler is created on the calling thread's looper, which is the main thread in
        // onCreate, so the views can be touched in handleMessage.
        SoftUpdateUtil.getNewVersionInfo(this, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle data = msg.getData();
                if (data != null) {
                    String softUrl = data.getString("soft_url");
                    String newVersion = data.getString("new_version");
                    String content = data.getString("content");
                    // The banner appears only when the URL, version and content are all non-empty.
                    // These values are stored in it for goUpdate, and the title content is hidden.
                    if (!TextUtils.isEmpty(softUrl) && !TextUtils.isEmpty(newVersion) && !TextUtils.isEmpty(content)) {
                        mUpdateVersionLayout.setVisibility(View.VISIBLE);
                        mUpdateVersionLayout.setNewVersionInfo(softUrl, newVersion, content);
                        mTitleContentLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    private void checkKantuFirstLoad() {
        if (SettingsConfig.getInstance(ctx).isKantuFirstLoad()) {
            // The flag is cleared before the network check. If the device is offline on first
            // load, this load is not retried here.
            SettingsConfig.getInstance(ctx).setKantuFirstLoad(false);
            if (DeviceUtils.isNetworkAvailable(ctx)) {
                // The background data load runs off the main thread.
                ThreadUtil.execute(new Runnable() {

                    @Override
                    public void run() {
                        LockBackgroundManager.getInstance().loadData(ctx, true, true);
                    }
                });
            }
        }
    }

    private void checkGuideDialogShow() {

        // Returns early when the float lock is on and notifications are either unsupported or
        // already adapted.
        if (LockerMgr.isFloatLock(this)
                && (!AdaptationAutoBootUtil.isSupportNotifications() || AdaptationAutoBootUtil
                .isAdaptNotifications(this))) {
            // floatlock enabled
            return;
        }
        // Otherwise the only effect is marking isShowed once, while the activity is resumed.
        if (isOnResume && !isShowed) {
            isShowed = true;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs again once the window is attached, after onResume has set isOnResume.
        checkGuideDialogShow();
    }

    private void showPwdResetDialog() {
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the gesture password screen in reset mode; cancel just dismisses.
                Intent intent = new Intent(LockMainActivity.this, SafeSettingGesturePwdActivity.class);
                intent.putExtra("isResetPwd", true);
                SystemUtil.startActivitySafely(LockMainActivity.this, intent);
            }
        };

        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        LockViewFactory.getAlertDialog(LockMainActivity.this,
                getString(R.string.baidu_alert_dialog_title),
                getString(R.string.new_user_guide_reset_pwd_content), okListener, cancelListener).show();
    }

    /**
     * Bottom navigation bar
     */
    private void snapBottomTheme() {
        // Binds the tab bar views. Each click highlights its tab and swaps the single child of
        // themeLayout.
        themeMainLock = (LinearLayout) findViewById(R.id.theme_main_lock);
        themeMainLauncher = (LinearLayout) findViewById(R.id.theme_main_launcher);
        themeMainLockImage = (ImageView) findViewById(R.id.theme_main_lock_imageview);
        themeMainLauncherImage = (ImageView) findViewById(R.id.theme_main_launcher_imageview);
        themeMainLockText = (TextView) findViewById(R.id.theme_main_lock_textview);
        themeMainLauncherText = (TextView) findViewById(R.id.theme_main_launcher_textview);

        themeMainLock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refurbishTabState(v);
                // The frame is emptied first because a view can have only one parent. Re-adding a
                // tab that is still attached would throw.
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
    protected void onStart() {
        super.onStart();
        Log.e(TAG, "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the banner bubble animation only if the banner is showing.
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
        Log.e(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only lockTabView is paused here; both tab views are stopped in onStop.
        isOnResume = false;
        if (lockTabView != null) {
            lockTabView.onPause();
        }
        if (mUpdateVersionLayout.getVisibility() == View.VISIBLE) {
            mUpdateVersionLayout.stopBubbleAnimation();
        }
        Log.e(TAG, "onPause");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (lockTabView != null) {
            // New intents are passed only to lockTabView.
            lockTabView.onNewIntent(intent);
        }
        Log.e(TAG, "onNewIntent");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lockTabView != null) {
            lockTabView.onDestroy();
        }
        if (pandaThemeTabView != null) {
            pandaThemeTabView.onDestroy();
        }
        Log.e(TAG, "onDestroy");
        // Closes the page event opened in onCreate.
        HiTMAnalytics.submitPageEndEvent(getApplicationContext(), HiTMAnalytics.LOCKMAIN_BANNER_PAGE_ID);
    }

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
        Log.e(TAG, "onStop");
    }

    @Override
    public void onBackPressed() {
        // Back first leaves search, then closes an open menu, and only then performs the default
        // back action.
        if (lockMainTitleSearch.getVisibility() == View.VISIBLE) {// search
            lockMainTitleSearch.setVisibility(View.GONE);
            lockMainTitle.setVisibility(View.VISIBLE);
        } else {
            if (mPopUpMenuLayout != null && mPopUpMenuLayout.isOpened()) {
                mPopUpMenuLayout.close();
            } else {
                super.onBackPressed();
            }
        }
    }

    public void showProgressDialog() {

        // The dialog is created once and reused. show is skipped if it is already visible.
        if (loadingDialog == null)
            loadingDialog = new CommShapeLoadingDialog(ctx);

        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    public void onMenuItemClick(CharType position) {

        Intent intent = null;
        // Each type picks its own color and analytics label. The color and the tap coordinates are
        // attached only when a touch-up was recorded. An unlisted type leaves the intent null, and
        // nothing is launched.
        if (position.equals(CharType.TYPE_CHARACTOR)) {
            intent = new Intent(ctx, CharacterLockCreateActivity.class);
            intent.putExtra("type", CharType.TYPE_CHARACTOR.toString());
            if (mTouchUpEvent != null) {
                intent.putExtra("extra_target_color", getResources().getColor(R.color.lock_80_243549));
            }
            HiAnalytics.instance(ctx).submitEvent(ctx, 39900201, "1");
        } else if (position.equals(CharType.TYPE_NUMBER)) {
            intent = new Intent(ctx, CharacterLockCreateActivity.class);
            intent.putExtra("type", CharType.TYPE_NUMBER.toString());
            if (mTouchUpEvent != null) {
                intent.putExtra("extra_target_color", getResources().getColor(R.color.lock_80_2A5369));
            }
            HiAnalytics.instance(ctx).submitEvent(ctx, 39900201, "0");
        } else if (position.equals(CharType.TYPE_CHAR_ICON_DIY)) {
            intent = new Intent(ctx, CharacterLockCreateActivity.class);
            intent.putExtra("type", CharType.TYPE_CHAR_ICON_DIY.toString());
            if (mTouchUpEvent != null) {
                intent.putExtra("extra_target_color", getResources().getColor(R.color.lock_80_2593b4));
            }
            HiAnalytics.instance(ctx).submitEvent(ctx, 39900201, "2");
        }
        if (intent != null) {
            if (mTouchUpEvent != null) {
                intent.putExtra("extra_target_touch_raw_x", mTouchUpEvent.getRawX());
                intent.putExtra("extra_target_touch_raw_y", mTouchUpEvent.getRawY());
            }
            ctx.startActivity(intent);
        }
    }
}
