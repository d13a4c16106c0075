/*
 * A horizontal lock-screen pager that holds an optional password page at index 0, a main page
 * supplied by a subclass, and an expanded page that is added on demand at the end. Lifecycle, lock
 * and unlock events go first to the main and expanded pages and then to the OnLockCallBack. The
 * callback also receives shortcut launches, blur alpha and position updates. With a password set,
 * an unlock request scrolls to page 0 and waits for the password view's OnUnlockListener; without
 * one, it unlocks at once. A pending shortcut (type, flags, bundle) stored by tryToUnlock is
 * launched instead of a plain unlock, and it is cleared on cancel, on settling on any page but 0,
 * or after launch.
 */
package com.baidu.screenlock.core.lock.lockview.rightslide;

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
import com.baidu.screenlock.core.lock.lockcore.manager.ShortCutApplicationManager.ShortCutType;
import com.baidu.screenlock.core.lock.lockview.base.BaseLockInterface;
import com.baidu.screenlock.core.lock.lockview.base.BaseLockInterface.OnLockCallBack;
import com.baidu.screenlock.core.lock.lockview.base.BaseLockViewPager;
import com.baidu.screenlock.core.lock.lockview.base.BaseLockViewPager.PageSwitchListener;
import com.baidu.screenlock.core.lock.lockview.base.BaseLockViewPager.ScrollType;
import com.baidu.screenlock.core.lock.lockview.base.LockChildViewInterface;
import com.baidu.screenlock.core.lock.lockview.base.RightSlideBaseInterface;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.nd.hilauncherdev.common.util.DisplayUtils;

public abstract class RightSlideBaseView extends BaseLockViewPager implements BaseLockInterface {
    private final String TAG = RightSlideBaseView.class.getSimpleName();
    /**
     * Set only by setPwd. It decides whether an unlock request goes to page 0 or unlocks directly,
     * and which alpha formula onPageSliding uses.
     */
    boolean mHasPwd = false;
    /**
     * Page the pager returns to on cancel, back key and reset; setPwd makes it 1 when a password
     * is shown and 0 otherwise.
     */
    int mDefaultScreen = 0;
    private OnLockCallBack mOnLockCallBack = null;
    RightSlideBaseInterface mMainView = null;
    LockChildViewInterface mExpandedView = null;
    private PasswordInterface mPasswordView = null;
    /**
     * Last alpha sent to the callback. Starting at -1 means the first value in 0..255 from
     * onPageSliding is always forwarded.
     */
    private int curAlpha = -1;
    /**
     * Pending shortcut, kept together with mParams and mShortCutFlags until resetShortCutFlag
     * clears all three.
     */
    ShortCutType mShortCutType = ShortCutType.NONE;
    private Bundle mParams = null;
    private int mShortCutFlags = 0;
    /**
     * Kept so that an expanded view created later in openExpandedView gets the current height; it
     * is 0 when the last call passed isIn false.
     */
    private int mStatueBarHeight = 0;

    public RightSlideBaseView(Context context) {
        this(context, null);
    }

    public RightSlideBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightSlideBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * Runs inside the constructor, so the abstract getMainView in initView executes before any
     * subclass field initializers have run.
     */
    private void init() {
        initData();
        initView();
        initSet();
    }

    private void initData() {

    }

    private void initSet() {
        this.setScrollType(ScrollType.HORIZONTAL);
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setPagerSwitchListener(mPageSwitchListener);
    }

    private void initView() {
        mMainView = getMainView();
        if (mMainView != null && mMainView.getView() != null) {
            addView(mMainView.getView());
        }
    }

    public void addPwdView(PasswordInterface passwordView) {
        // Removing an existing password child first keeps at most one password page however often
        // this is called.
        if (getChildCount() > 0
                && getChildAt(0) instanceof PasswordInterface) {
            removeViewAt(0);
        }

        // The password view always sits at page 0
        if (passwordView != null
                && passwordView.getView() != null
                && !passwordView.getView().equals(getChildAt(0))
                ) {
            // The listener is attached before insertion, so unlock and cancel from the password
            // view always route through this pager.
            passwordView.setOnUnlockListener(mOnUnlockListener);
            addView(passwordView.getView(), 0);
        }
    }

    @Override
    public void closeExpandedView() {
        // Only detaches the view; mExpandedView stays referenced, so lifecycle calls keep reaching
        // it after closing.
        if (mExpandedView != null && mExpandedView.getView() != null && mExpandedView.getView().getParent() != null) {
            removeView(mExpandedView.getView());
        }
    }

    public abstract LockChildViewInterface getExpandedView();

    public abstract RightSlideBaseInterface getMainView();

    public OnLockCallBack getOnLockCallBack() {
        return mOnLockCallBack;
    }

    public abstract PasswordInterface getPasswordView(
            PasswordInterface passwordView, String params);

    @Override
    public View getView() {
        return this;
    }

    public boolean hasPwd() {
        return mHasPwd;
    }

    @Override
    public void lock(boolean resume) {
        if (mMainView != null) {
            mMainView.onLock(resume);
        }

        if (mExpandedView != null) {
            mExpandedView.onLock(resume);
        }

        if (mOnLockCallBack != null) {
            mOnLockCallBack.onLock();
        }

        // With the direct-open-password setting on, locking jumps to the password page without
        // animation instead of staying on the current page.
        if (mPasswordView != null
                && mPasswordView.getView() != null
                && SettingsConfig
                .getInstance(getContext())
                .getSettingsSafeDirectOpenPwd()) {
            setToScreen(0);
        }
    }

    /**
     * Shared by every password view passed to addPwdView; it turns a successful password entry
     * into either the pending shortcut launch or a normal unlock.
     */
    private OnUnlockListener mOnUnlockListener = new OnUnlockListener() {

        @Override
        public void onUnlock() {
            if (mShortCutType != null && mShortCutType != ShortCutType.NONE) {
                startShortCutApplication();
            } else {
                unLock();
            }
        }

        @Override
        public void onCancel() {
            // Cancelling drops any pending shortcut, so a later successful unlock will not launch
            // it.
            resetShortCutFlag();
            snapToScreen(mDefaultScreen);
        }


    };

    @Override
    public void onDestroy() {
        if (mMainView != null) {
            mMainView.onDestroy();
        }

        if (mExpandedView != null) {
            mExpandedView.onDestroy();
        }
    }

    @Override
    public void onKeyBack() {
        // Main page first, then expanded page; the pager snaps to the default page only when
        // neither consumes the key.
        if (!(mMainView != null && mMainView.onKeyBack())) {
            if (!(mExpandedView != null && mExpandedView.onKeyBack())) {
                snapToScreen(mDefaultScreen);
            }
        }
    }

    @Override
    public void onParentBackgroundChange(Bitmap background, Bitmap blur) {
        mMainView.onParentBackgroundChange(background, blur);
    }

    @Override
    public void onPause() {
        // Resetting before pausing the children means they are paused after the pager has already
        // moved back to its resting page.
        reset();
        if (mMainView != null) {
            mMainView.onPause();
        }

        if (mExpandedView != null) {
            mExpandedView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mMainView != null) {
            mMainView.onResume();
        }

        if (mExpandedView != null) {
            mExpandedView.onResume();
        }
    }

    @Override
    public void onScreenOff() {
        reset();
        if (mMainView != null) {
            mMainView.onScreenOff();
        }

        if (mExpandedView != null) {
            mExpandedView.onScreenOff();
        }
    }

    @Override
    public void onScreenOn() {
        if (mMainView != null) {
            mMainView.onScreenOn();
        }

        if (mExpandedView != null) {
            mExpandedView.onScreenOn();
        }
    }

    @Override
    public void onUpdateRearBackground(Drawable drawable) {
        if (mOnLockCallBack != null) {
            mOnLockCallBack.onUpdateRearBackground(drawable);
        }
    }

    @Override
    public void openExpandedView() {
        // Nothing to do when the expanded view is already attached.
        if (mExpandedView != null && mExpandedView.getView() != null && mExpandedView.getView().getParent() != null) {//if is already exit
        } else {

            // The last child counts as a stale expanded view once the pager holds more than the
            // password and main pages: 3 children with a password view attached, 2 without.
            boolean pwdAttached = mPasswordView != null && mPasswordView.getView() != null
                    && mPasswordView.getView().getParent() == this;
            // Example: with a password attached the children are password, main and old expanded,
            // so a count of 3 drops the last one; without a password, main plus old expanded gives
            // 2.
            if (pwdAttached && getChildCount() >= 3) {
                removeViewAt(getChildCount() - 1);
            } else if (!pwdAttached && getChildCount() >= 2) {
                removeViewAt(getChildCount() - 1);
            }
            // The subclass is asked again on every open, and its result replaces the reference
            // that lifecycle calls use.
            mExpandedView = getExpandedView();
            if (mExpandedView != null && mExpandedView.getView() != null) {
                if (mExpandedView != null) {
                    // Always passes isIn true with the stored height, which is 0 if the bar was
                    // last reported as hidden.
                    mExpandedView.setStatusBarHeight(mStatueBarHeight, true);
                }
                addView(mExpandedView.getView());
                setScrollLimit(2);
            }
        }
    }

    @Override
    public void reset() {
        // Same page choice as lock: the password page when direct-open is enabled, otherwise the
        // default page; no animation either way.
        if (mPasswordView != null
                && mPasswordView.getView() != null
                && SettingsConfig
                .getInstance(getContext())
                .getSettingsSafeDirectOpenPwd()) {
            setToScreen(0);
        } else {
            setToScreen(mDefaultScreen);
        }

        if (mMainView != null) {
            mMainView.reset();
        }
        if (mExpandedView != null) {
            mExpandedView.reset();
        }
        if (mPasswordView != null) {
            mPasswordView.reset();
        }
    }

    /**
     * Also moves the pager immediately, not just the remembered value.
     */
    public void setDefaultPage(int position) {
        mDefaultScreen = position;
        setCurrentPage(mDefaultScreen);
    }

    @Override
    public void setOnLockCallBack(OnLockCallBack callback) {
        this.mOnLockCallBack = callback;
    }

    public void setParentPadingBottom(int i) {
        if (mOnLockCallBack != null) {
            mOnLockCallBack.setPaddingBottom(i);
        }
    }

    @Override
    public void setPwd(String orgPwd, boolean hasPwd, boolean isNew) {
        // The subclass gets the previous password view and the orgPwd string and returns the view
        // to use, which addPwdView then puts at page 0.
        if (isNew) {
            mPasswordView = getPasswordView(mPasswordView, orgPwd);
            addPwdView(mPasswordView);
        }
        // A hidden password view stays a child; only its visibility and the default page change.
        if (mPasswordView != null && mPasswordView.getView() != null) {
            mHasPwd = hasPwd;
            if (mHasPwd) {
                mPasswordView.getView().setVisibility(View.VISIBLE);
                setDefaultPage(1);
            } else {
                mPasswordView.getView().setVisibility(View.GONE);
                setDefaultPage(0);
            }
            if (mPasswordView != null
                    && mPasswordView.getView() != null
                    && SettingsConfig
                    .getInstance(getContext())
                    .getSettingsSafeDirectOpenPwd()) {
                setToScreen(0);
            } else {
                setCurrentPage(mDefaultScreen);
            }

        } else {
            // Without a usable password view the page is treated as unprotected whatever hasPwd
            // says.
            mHasPwd = false;
            setDefaultPage(0);
        }
    }

    @Override
    public void setStatueBarHeight(int height, boolean isIn) {
        // The height passed down to the children is the raw argument; only the stored copy is
        // zeroed when isIn is false.
        if (isIn) {
            mStatueBarHeight = height;
        } else {
            mStatueBarHeight = 0;
        }

        if (mMainView != null) {
            mMainView.setStatusBarHeight(height, isIn);
        }

        if (mExpandedView != null) {
            mExpandedView.setStatusBarHeight(height, isIn);
        }

    }

    /**
     * Clears type, bundle and flags together so no stale part of a shortcut survives.
     */
    final void resetShortCutFlag() {
        mShortCutType = ShortCutType.NONE;
        mParams = null;
        mShortCutFlags = 0;
    }

    final void startShortCutApplication() {
        if (mOnLockCallBack != null) {
            // Launches the stored shortcut with keySafe and isClick both false, then clears it;
            // nothing happens and the shortcut stays pending when there is no callback.
            mOnLockCallBack.startShortCutApplication(false, false, mShortCutType,
                    mShortCutFlags, mParams);
            resetShortCutFlag();
        }
    }

    public void startShortCutApplication(boolean keySafe, boolean isClick, ShortCutType type,
                                         int resId, Bundle params) {
        if (mOnLockCallBack != null) {
            mOnLockCallBack.startShortCutApplication(keySafe, isClick, type,
                    resId, params);
            // This overload does not store the shortcut; with keySafe true any shortcut already
            // pending is left in place.
            if (!keySafe) {
                resetShortCutFlag();
            }
        }
    }

    private void playUnLockSound() {
    }

    /**
     * Unlike tryToUnlock, this ignores and keeps any pending shortcut; without a password it
     * unlocks straight away.
     */
    public void tryToUnLock(boolean hasAnimation) {
        if (mHasPwd) {
            if (hasAnimation) {
                snapToScreen(0);
            } else {
                setToScreen(0);
            }
        } else {
            unLock();
        }
    }

    @Override
    public void tryToUnlock(boolean hasAnimation, ShortCutType type,
                            int flags, Bundle params) {
        // A null type clears the pending shortcut; any non-null type, NONE included, overwrites
        // all three fields.
        if (type == null) {
            resetShortCutFlag();
        } else {
            mShortCutType = type;
            mParams = params;
            mShortCutFlags = flags;
        }

        // With a password the shortcut stays pending until the password view reports onUnlock or
        // onCancel.
        if (mHasPwd) {
            if (hasAnimation) {
                snapToScreen(0);
            } else {
                setToScreen(0);
            }
        } else {
            if (mShortCutType != null && mShortCutType != ShortCutType.NONE) {
                startShortCutApplication();
            } else {
                unLock();
            }
        }
    }

    @Override
    public void unLock() {

        // Children are told first, the expanded page with false, and the callback last with true.
        if (mMainView != null) {
            mMainView.onUnLock();
        }

        if (mExpandedView != null) {
            mExpandedView.onUnLock(false);
        }

        if (mOnLockCallBack != null) {
            mOnLockCallBack.onUnLock(true);
        }
    }

    @Override
    public void updateLockBlurAlpha(int alpha) {
        // Repeated identical alphas are dropped, so sliding within one alpha step does not call
        // the callback again.
        if (mOnLockCallBack != null && curAlpha != alpha) {
            CommonDebugControl.getInstance().LOG_E(TAG, "updateLockBlurAlpha", "updateLockBlurAlpha Enter++++++++++++++++++");
            curAlpha = alpha;
            mOnLockCallBack.updateBlurAlpha(alpha);

        }
    }

    @Override
    public void updateParentPosition(int x) {
        if (mOnLockCallBack != null) {
            mOnLockCallBack.updateParentPosition(x);
        }

    }

    private PageSwitchListener mPageSwitchListener = new PageSwitchListener() {
        @Override
        public void onPageEndMoving(View ll, int current) {
            // Settling anywhere but page 0 drops the pending shortcut, so it only survives while
            // the password page is in view.
            if (current != 0) {
                resetShortCutFlag();
            }

            if (mMainView != null) {
                mMainView.onPageEndMoving(ll, current);
            }

            if (mExpandedView != null) {
                mExpandedView.onPageEndMoving(ll, current);
            }
        }

        @Override
        public void onPageSliding(int scrollX, int width) {
            int alpha = 0;
            if (mExpandedView != null) {
                mExpandedView.onPageSliding(scrollX, width);
            }

            if (mMainView != null) {
                mMainView.onPageSliding(scrollX, width);
            }

            // Example with a password and a 1080 px width: scrollX 270 gives 810, then
            // 810/1080*255 = 191. Without one, scrollX -540 gives 540, then 127; a positive
            // scrollX leaves alpha 0.
            int screenWidth = DisplayUtils.getScreenWidth(getContext());
            if (mHasPwd) {
                if (scrollX < 0) {
                    scrollX = 0;
                } else if (scrollX > screenWidth) {
                    scrollX = screenWidth;
                }
                alpha = screenWidth - scrollX;
            } else {
                if (scrollX < 0) {
                    alpha = -scrollX;
                } else if (scrollX <= 0) {
                    alpha = scrollX;
                }

            }
            // Map the scrolled distance onto a 0..255 blur alpha
            alpha = (int) ((float) alpha / screenWidth * 255);
            // Goes through updateLockBlurAlpha, so the change check and the null-callback check
            // both apply.
            updateLockBlurAlpha(alpha);
        }

        @Override
        public void onPageSwitch(View ll, int current) {

        }

        @Override
        public boolean tryToUnlock(int position) {
            // The pager asks whether a position should unlock; only page 0 with no password does,
            // and returning true reports that the unlock happened.
            if (!hasPwd() && position == 0) {
                unLock();
                return true;
            }

            return false;
        }

    };

}
