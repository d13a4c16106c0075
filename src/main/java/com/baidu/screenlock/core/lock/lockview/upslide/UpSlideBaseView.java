/*
 * Abstract vertical pager that holds a main lock page at index 0 and an optional password page at
 * index 1, forwarding lifecycle events to the main page and lock events to an OnLockCallBack.
 * Subclasses supply both pages through getMainView and getPasswordView; the main page is added
 * during construction and the password page when setPwd is called with recreate true. An unlock
 * request either moves to the password page when a password is set or unlocks at once; a pending
 * shortcut type, flags and bundle can be stored first and are launched instead of a plain unlock
 * once the password page reports success, then cleared. Slide distance is clamped to the screen
 * width and mapped to a blur alpha from 0 to 255 that is reported to the callback.
 */
package com.baidu.screenlock.core.lock.lockview.upslide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.passwordlock.base.OnUnlockListener;
import com.baidu.passwordlock.base.PasswordInterface;
import com.baidu.screenlock.core.common.manager.CommonDebugControl;
import com.baidu.screenlock.core.lock.lockcore.manager.ShortCutApplicationManager;
import com.baidu.screenlock.core.lock.lockview.base.BaseLockInterface;
import com.baidu.screenlock.core.lock.lockview.base.BaseLockViewPager;
import com.baidu.screenlock.core.lock.lockview.base.RightSlideBaseInterface;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.nd.hilauncherdev.common.util.DisplayUtils;

/**
 * 垂直锁屏基础View，继承BaseLockViewPager，扩展Interface功能.
 * 
 */

public abstract class UpSlideBaseView extends BaseLockViewPager implements
        BaseLockInterface {

    private final String TAG = UpSlideBaseView.class.getSimpleName();

    /**
     * Pager index of the password page; the main page sits at index 0.
     */
    private final int mPwdViewId = 1;
    boolean mHasPwd = false;
    /**
     * Page shown after reset, back key or a cancelled password entry.
     */
    int mDefaultScreen = 0;
    private BaseLockInterface.OnLockCallBack mOnLockCallBack = null;
    RightSlideBaseInterface mMainView = null;
    private PasswordInterface mPasswordView = null;
    /**
     * -1 means no alpha has been reported yet, so the first value from 0 to 255 always reaches the
     * callback.
     */
    private int curAlpha = -1;
    ShortCutApplicationManager.ShortCutType mShortCutType = ShortCutApplicationManager.ShortCutType.NONE; // 记录用于之后开锁显示页面的过渡flag
    /**
     * Bundle and flags stored with mShortCutType until the shortcut is launched or cleared.
     */
    Bundle mParams = null;
    private int mShortCutFlags = 0;

    public UpSlideBaseView(Context context) {
        this(context, null);
    }

    public UpSlideBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpSlideBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs before any subclass field initializers, so getMainView implementations cannot rely
        // on the subclass's own fields yet.
        init();
    }

    private void init() {
        initData();
        initView();
        initSet();
    }

    private void initData() {
    }

    private void initSet() {
        setScrollType(ScrollType.VERTICAL);
        // During construction mPasswordView is still null, so this first sets the default page;
        // the password branch matters only if the same rule runs later, as in reset.
        if (mPasswordView != null && mPasswordView.getView() != null
                && SettingsConfig.getInstance(getContext()).getSettingsSafeDirectOpenPwd()) {
            setCurrentPage(mPwdViewId);
        } else {
            setCurrentPage(mDefaultScreen);
        }
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        setPagerSwitchListener(mPageSwitchListener);
    }

    private void initView() {
        // 默认主界面的生成
        mMainView = getMainView();
        if (mMainView != null && mMainView.getView() != null) {
            // Inserted at 0 so the main page always comes before any password page.
            addView(mMainView.getView(), 0);
        }
    }

    public abstract RightSlideBaseInterface getMainView();

    public abstract PasswordInterface getPasswordView(
            PasswordInterface oldInterface, String passwordStr);

    final void resetShortCutFlag() {
        mShortCutType = ShortCutApplicationManager.ShortCutType.NONE;
        mParams = null;
        mShortCutFlags = 0;
    }

    final void startShortCutApplication(Bundle params) {
        // Without a callback nothing is launched and the pending shortcut stays stored.
        if (mOnLockCallBack != null) {
            // 这里只要打开解锁屏再把标志清空
            mOnLockCallBack.startShortCutApplication(false, false,
                    mShortCutType, mShortCutFlags, params);
            resetShortCutFlag();
        }
    }

    /**
     * 解锁监听接口
     */
    private OnUnlockListener mOnUnlockListener = new OnUnlockListener() {

        @Override
        public void onUnlock() {
            // A null type is handled like NONE: a plain unlock.
            if (mShortCutType == null) {
                unLock();
                return;
            }
            if (mShortCutType != ShortCutApplicationManager.ShortCutType.NONE) {
                startShortCutApplication(mParams);
            } else {
                unLock();
            }
        }

        @Override
        public void onCancel() {
            resetShortCutFlag();
            snapToScreen(mDefaultScreen); // 解锁监听接口，内部调用的cancel都是，用于通知从密码界面之后退出
        }

    };

    public void addPwdView(PasswordInterface passwordView) {
        // The old page is removed only when the child at index 1 is itself a PasswordInterface.
        if (getChildAt(1) != null && getChildAt(1) instanceof PasswordInterface) {
            removeViewAt(1);
        }

        if (passwordView != null && passwordView.getView() != null) {
            // With more than one child the page goes in at index 1; with only the main page,
            // appending also lands it at index 1.
            if (getChildCount() > mPwdViewId) {
                passwordView.setOnUnlockListener(mOnUnlockListener);
                addView(passwordView.getView(), mPwdViewId);
            } else {
                passwordView.setOnUnlockListener(mOnUnlockListener);
                addView(passwordView.getView());
            }
        }
    }

    @Override
    public void closeExpandedView() {

    }

    public OnLockCallBack getOnLockCallBack() {
        return mOnLockCallBack;
    }

    @Override
    public View getView() {
        return this;
    }

    public boolean hasPwd() {
        return mHasPwd;
    }

    @Override
    public void lock(boolean recreate) {
        if (mMainView != null) {
            mMainView.onLock(recreate);
        }
        if (mOnLockCallBack != null) {
            mOnLockCallBack.onLock();
        }
        // When the direct-open setting is on, the pager jumps straight to the password page
        // without animation after locking.
        if (mPasswordView != null && mPasswordView.getView() != null
                && SettingsConfig.getInstance(getContext()).getSettingsSafeDirectOpenPwd()) {
            setToScreen(mPwdViewId);
        }
    }

    @Override
    public void onDestroy() {
        if (mMainView != null) {
            mMainView.onDestroy();
        }
    }

    @Override
    public void onKeyBack() {
        // The main page may consume the back key; otherwise the pager animates back to the default
        // page.
        if (mMainView != null && mMainView.onKeyBack()) {

        } else {
            snapToScreen(mDefaultScreen);
        }
    }

    @Override
    public void onParentBackgroundChange(Bitmap clearBackground,
            Bitmap blurBackground) {
        if (mMainView != null) {
            mMainView.onParentBackgroundChange(clearBackground, blurBackground);
        }
    }

    @Override
    public void onPause() {
        reset();
        if (mMainView != null) {
            mMainView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mMainView != null) {
            mMainView.onResume();
        }
    }

    @Override
    public void onScreenOff() {
        reset();
        if (mMainView != null) {
            mMainView.onScreenOff();
        }
    }

    @Override
    public void onScreenOn() {
        if (mMainView != null) {
            mMainView.onScreenOn();
        }

    }

    @Override
    public void onUpdateRearBackground(Drawable newBg) {
        if (mOnLockCallBack != null) {
            mOnLockCallBack.onUpdateRearBackground(newBg);
        }
    }

    @Override
    public void openExpandedView() {

    }

    @Override
    public void reset() {
        // Same page choice as in initSet but without animation, and both pages are also reset to
        // their initial state.
        if (mPasswordView != null && mPasswordView.getView() != null
                && SettingsConfig.getInstance(getContext()).getSettingsSafeDirectOpenPwd()) {
            setToScreen(mPwdViewId);
        } else {
            setToScreen(mDefaultScreen);
        }
        if (mMainView != null) {
            mMainView.reset();
        }
        if (mPasswordView != null) {
            mPasswordView.reset();
        }
    }

    public void setDefaultPage(int defaultPage) {
        this.mDefaultScreen = defaultPage;
        setCurrentPage(mDefaultScreen);
    }

    @Override
    public void setOnLockCallBack(OnLockCallBack lockCallBack) {
        mOnLockCallBack = lockCallBack;
    }

    @Override
    public void setPwd(String pwd, boolean hasPwd, boolean recreate) {
        // With recreate, the subclass may return the old interface or a new one, and addPwdView
        // replaces the page at index 1.
        if (recreate) {
            // 先获取密码View，然后添加上
            mPasswordView = getPasswordView(mPasswordView, pwd);
            addPwdView(mPasswordView);
        }

        if (mPasswordView != null && mPasswordView.getView() != null) {
            mHasPwd = hasPwd;
            // The default page is 0 in every branch; only the password page's visibility depends
            // on hasPwd.
            if (mHasPwd) {
                mPasswordView.getView().setVisibility(VISIBLE);
                setDefaultPage(0);
            } else {
                mPasswordView.getView().setVisibility(GONE);
                setDefaultPage(0);
            }
        } else {
            mHasPwd = false;
            setDefaultPage(0);
        }
    }

    @Override
    public void setStatueBarHeight(int height, boolean isShowSign) {
        if (mMainView != null) {
            mMainView.setStatusBarHeight(height, isShowSign);
        }
    }

    public void startShortCutApplication(boolean flagIsChange,
            boolean keepFlag, ShortCutApplicationManager.ShortCutType type,
            int flags, Bundle params) {
        if (mOnLockCallBack != null) {
            mOnLockCallBack.startShortCutApplication(flagIsChange, keepFlag,
                    type, flags, params);
            // When flagIsChange is true the stored shortcut is kept for a later launch.
            if (!flagIsChange) {
                resetShortCutFlag();
            }
        }
    }

    /**
     * 尝试解锁操作
     * 
     */
    public void tryToUnLock(boolean needAnim) {
        // Ignores any stored shortcut; without a password it unlocks directly.
        if (mHasPwd) {
            if (needAnim) {
                snapToScreen(mPwdViewId);
            } else {
                setToScreen(mPwdViewId);
            }
        } else {
            unLock();
        }
    }

    @Override
    public void tryToUnlock(boolean needAnim, ShortCutApplicationManager.ShortCutType shortCutType,
            int shortCutFlags, Bundle params) {
        // A null type clears any stored shortcut; otherwise the new values are stored so that,
        // with a password, onUnlock from the password page can launch them later.
        if (shortCutType == null) {
            resetShortCutFlag();
        } else {
            this.mShortCutType = shortCutType;
            this.mParams = params;
            this.mShortCutFlags = shortCutFlags;
        }
        if (mHasPwd) {
            if (needAnim) {
                snapToScreen(mPwdViewId);
            } else {
                setToScreen(mPwdViewId);
            }
        } else {
            if (mShortCutType == null) {
                unLock();
                return;
            }
            // Without a password the stored shortcut is launched right away, or a plain unlock
            // happens when the type is NONE.
            if (mShortCutType != ShortCutApplicationManager.ShortCutType.NONE) {
                startShortCutApplication(mParams);
            } else {
                unLock();
            }
        }
    }

    @Override
    public void unLock() {
        if (mMainView != null) {
            mMainView.onUnLock();
        }
        if (mOnLockCallBack != null) {
            mOnLockCallBack.onUnLock(true);
        }
    }

    @Override
    public void updateLockBlurAlpha(int curAlpha) {
        // Calls with an unchanged alpha are dropped, so the callback sees only changes.
        if (mOnLockCallBack != null && this.curAlpha != curAlpha) {
            CommonDebugControl.getInstance().LOG_E(TAG, "updateLockBlurAlpha",
                    "updateLockBlurAlpha Enter++++++++++++++++++");
            this.curAlpha = curAlpha;
            mOnLockCallBack.updateBlurAlpha(this.curAlpha);
        }
    }

    @Override
    public void updateParentPosition(int currentScreen) {
        if (mOnLockCallBack != null) {
            mOnLockCallBack.updateParentPosition(currentScreen);
        }
    }

    /**
     * 页面监听接口，跟随移动事件变换.
     */
    private BaseLockViewPager.PageSwitchListener mPageSwitchListener = new BaseLockViewPager.PageSwitchListener() {
        @Override
        public void onPageEndMoving(View oldPage, int newPage) {
            // 垂直移动，只在最终页面为非密码页面时才清空shortcutflag
            if (newPage != mPwdViewId) {
                // Landing anywhere but the password page drops a shortcut that was waiting for
                // password entry.
                resetShortCutFlag();
            }
            if (mMainView != null) {
                mMainView.onPageEndMoving(oldPage, newPage);
            }
        }

        @Override
        public void onPageSliding(int screen, int dist) {
            if (mMainView != null) {
                mMainView.onPageSliding(screen, dist);
            }

            // The distance is clamped to 0 through screen width the same way in both branches; for
            // a width of 1080 and a distance of 540, alpha is 540/1080*255 = 127.5, truncated to
            // 127.
            int width = DisplayUtils.getScreenWidth(getContext());
            if (mHasPwd) {
                // existPassword情况下
                if (dist < 0) {
                    dist = 0;
                } else if (dist > width) {
                    dist = width;
                }
            } else {
                // 没有有效的密码锁时的逻辑
                if (dist < 0) {
                    dist = 0;
                } else if (dist > width) {
                    dist = width;
                }
            }
            int curAlpha = (int) (((float) dist) / width * 255);
            updateLockBlurAlpha(curAlpha);
        }

        @Override
        public void onPageSwitch(View oldPage, int newPage) {
        }

        @Override
        public boolean tryToUnlock(int newPage) {
            boolean result = false;
            if (!hasPwd()) {
                // Without a password, reaching the last visible page unlocks and returns true;
                // with a password this always returns false.
                if (newPage == getVisibleChildCount() - 1) {
                    unLock();
                    result = true;
                }
            }
            return result;
        }
    };

}
