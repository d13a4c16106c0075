/*
 * Singleton that shows the lock screen as an overlay window added straight through WindowManager.
 * showLockView reads the saved theme type and builds either a CommonLockView for themed locks or a
 * FloatLockDefaultView for the no-password type, and clears the other. Both share one lazily built
 * LayoutParams, whose window type and navigation-bar extension are set again before each add.
 * Adding a view resets the screen-off timeout, and removing it restores the timeout and turns
 * SystemKeyReceiver off. Unlock, screen-on and shortcut events go only to an attached view, while
 * screen-off goes to whichever view is held.
 */
package com.baidu.screenlock.lockcore.lockview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.baidu.passwordlock.util.SystemBarTintManager.SystemBarConfig;
import com.baidu.screenlock.analytics.HiTMAnalytics;
import com.baidu.screenlock.core.lock.lockcore.manager.LockControl;
import com.baidu.screenlock.core.lock.lockcore.manager.SystemKeyReceiver;
import com.baidu.screenlock.core.lock.lockview.LockType;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.floatlock.activity.FloatLockScreenActivity;
import com.baidu.screenlock.floatlock.view.FloatLockDefaultView;
import com.baidu.screenlock.lockcore.service.LockerMgr;
import com.baidu.screenlock.util.LockUtil;
import com.nd.hilauncherdev.common.util.DisplayUtils;

import java.util.ArrayList;

/**
 * 锁屏悬浮窗管理类：通过WindowManager显示、隐藏和移除锁屏界面
 * （CommonLockView 或 FloatLockDefaultView）。
 */
public class FloatViewMgr {

    /**
     * Created lazily inside the synchronized getInstance.
     */
    private static volatile FloatViewMgr mFloatViewMgr = null;

    /**
     * When true, the next initLockView passes onScreenOn to the view it attaches and clears the
     * flag. showLockView also clears it after building a view.
     */
    private boolean mScreenOnFail = false;

    private WindowManager mWindowManager;
    private LayoutParams wmParams;
    CommonLockView mCommonLockView;// 通用界面
    private FloatLockDefaultView lockDefaultView;

    private FloatViewMgr() {

    }

    /**
     * 将view加入到全局
     *
     * @param view
     */
    private void addView(View view) {
        // The default add extends the window under the navigation bar. Only the no-password view
        // is added with false.
        addView(view, true);
    }

    /**
     * 将view加入到全局
     *
     * @param view
     */
    private void addView(View view, boolean menuKeyAble) {
        if (view != null) {
            // A view that already has a parent is not added again. Failures from
            // WindowManager.addView are logged and the screen-off timeout is put back.
            if (view.getParent() == null) {
                try {
                    // The timeout reset comes before the add, and resumScreenOffTimeOut undoes it
                    // if the add throws. disMissLockView also undoes it on normal removal.
                    LockControl.resetScreenOffTimeOut(view.getContext());

                    // The manager and params are built on first use, then the height and flags are
                    // set for this view before it is added.
                    initWindowManager(view.getContext());

                    setTranslateNavigation(view.getContext(), menuKeyAble);

                    mWindowManager.addView(view, wmParams);
                } catch (Exception e) {
                    e.printStackTrace();
                    LockControl.resumScreenOffTimeOut(view.getContext());
                }
            }
        }
    }

    /**
     * 从全局视图中删除界面
     *
     * @param view
     */
    final void disMissLockView(View view) {
        // Does nothing unless the view is attached, so the analytics events are sent once for each
        // removal. FloatLockScreenActivity.disMiss and the analytics still run if removeView
        // throws.
        if (mWindowManager != null && view != null) {
            if (view.getParent() != null) {
                try {
                    // Restores the timeout and disables the system key receiver before the window
                    // is removed.
                    LockControl.resumScreenOffTimeOut(view.getContext());

                    SystemKeyReceiver.setActive(false);

                    mWindowManager.removeView(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 删除界面时 同时删除中转的Activity的界面
                FloatLockScreenActivity.disMiss();
                HiTMAnalytics.submitClickEvent(view.getContext()
                                .getApplicationContext(),
                        HiTMAnalytics.UNLOCK_UI_PAGE_ID,
                        HiTMAnalytics.UNLOCK_UI_UNLOCK_RESID_ID,
                        HiTMAnalytics.UNLOCK_UI_UNLOCK_RESTYPE_ID);
                HiTMAnalytics.submitPageEndEvent(view.getContext()
                                .getApplicationContext(),
                        HiTMAnalytics.UNLOCK_UI_PAGE_ID);
            }
        }
    }

    /**
     * 获取FloatViewMgr的实例对象
     *
     * @return
     */
    public static synchronized FloatViewMgr getInstance() {
        if (mFloatViewMgr == null) {
            mFloatViewMgr = new FloatViewMgr();
        }
        return mFloatViewMgr;
    }

    /**
     * 初始化安全界面
     *
     * @param context
     */
    private void initLockView(Context context, LockType lockType,
                              String aptFilePath, boolean showlock, boolean forceRecreate) {
        // A themed lock first removes and recycles the no-password view. A held CommonLockView is
        // reused when its type matches and forceRecreate is false. Otherwise a new one is made,
        // and the old one is destroyed first if its type differed. For example, saved type
        // LOCKTYPE_DIY with a DIY view already held keeps that view and only resets and relocks
        // it.
        if (lockDefaultView != null) {
            disMissLockView(lockDefaultView);
            lockDefaultView.recycle();
            lockDefaultView = null;
        }

        if (mCommonLockView != null
                && lockType != mCommonLockView.getLockType()) {
            mCommonLockView.onDestroy();
        }

        if (forceRecreate || mCommonLockView == null
                || lockType != mCommonLockView.getLockType()) {
            // The callback reads the field at unlock time, so it removes whichever CommonLockView
            // is held then.
            mCommonLockView = new CommonLockView(context, lockType) {
                @Override
                public void unLockCallback() {
                    disMissLockView(mCommonLockView);
                }
            };
        }

        if (mCommonLockView != null) {
            // Steps run in the same order as CommonLockActivity: reset, load the theme, build the
            // window view, make it visible and lock it, and only then attach it.
            mCommonLockView.reset();
            mCommonLockView.initResource(aptFilePath, true);
            mCommonLockView.initWindowsView();
            mCommonLockView.setVisibility(View.VISIBLE);
            mCommonLockView.lock(showlock);

            addView(mCommonLockView);

            // A screen-on that could not be delivered earlier is replayed once the new view is
            // attached.
            if (mScreenOnFail) {
                mScreenOnFail = false;
                mCommonLockView.onScreenOn();
            }
        }
    }

    /**
     * 初始化锁屏界面View 利用WindowManager 来展示
     */
    private void initWindowManager(Context context) {
        // 初始化WindowManager对象
        if (mWindowManager == null) {

            // The manager comes from the application context. The manager and the LayoutParams are
            // each created only on the first call and reused later, so the full-screen setting
            // below is read only when the params are first built.
            mWindowManager = (WindowManager) context.getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE);
        }
        // 锁屏界面的
        if (wmParams == null) {
            // WindowManger.LayoutParams, 类型，大小，格式，参数包含了该窗口view 的所有属性
            wmParams = new LayoutParams();

            // 此处设置的是系统类型的参数LayoutParams.
            // TYPE_SYSTEM_ALERT, 此类型窗口显示在所有应用程序窗口之上,
            // 可接受touch Event.
            wmParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
            // The window type is TYPE_SYSTEM_ALERT unless LockerMgr selects TYPE_TOAST.
            // showLockView repeats this choice on each show because the params are built only
            // once.
            if (LockerMgr.isUseLockToastType(context)) {
                Log.e("AutoWakeupCheck", "isUseLockToastType");
                wmParams.type = LayoutParams.TYPE_TOAST;
            }
            wmParams.format = PixelFormat.TRANSLUCENT;

            // LayoutParams.FLAG_NOT_TOUCH_MODAL,此flag标识系统会将当前Window区域以外的单击事件传递给底层的Window,
            // 当前Window区域以内的单击事件则自己处理

            wmParams.flags |= LayoutParams.FLAG_NOT_TOUCH_MODAL;
            if (android.os.Build.VERSION.SDK_INT >= 19) {
                wmParams.flags |= LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            }
            int statusbarFlags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;

            if (SettingsConfig.getInstance(context).getFullScreen()) {
                statusbarFlags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            }
            // These keyguard and full-screen flags match those CommonLockActivity puts on its own
            // window.
            wmParams.flags |= LayoutParams.FLAG_HARDWARE_ACCELERATED;
            wmParams.flags |= statusbarFlags;

            wmParams.gravity = Gravity.TOP | Gravity.LEFT;

            // 设置悬浮的宽高,--窗口大小
            wmParams.width = LayoutParams.MATCH_PARENT;
            wmParams.height = LayoutParams.MATCH_PARENT;
        }

    }

    /**
     * 判断该界面是否在屏幕上
     *
     * @param view
     * @return
     */
    private boolean isLock(View view) {
        return view != null && view.getParent() != null;
    }

    /**
     * 设置窗口是否延伸到导航栏下方
     *
     * @param context
     * @param showNavigation true时窗口高度加上导航栏高度
     */
    private void setTranslateNavigation(Context context, boolean showNavigation) {
        // Acts only when a navigation bar exists. With showNavigation true the window drops layout
        // limits and its height becomes screen height plus navigation bar height, for example 1920
        // + 144 = 2064.
        if (SystemBarConfig.hasNavBar(context)) {
            if (showNavigation) {
                wmParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                wmParams.height = DisplayUtils.getScreenHeight(context)
                        + SystemBarConfig
                        .getNavigationBarHeight(context);
            } else {
                wmParams.flags ^= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                wmParams.height = LayoutParams.MATCH_PARENT;
            }
        }
    }

    /**
     * 显示锁屏界面
     */
    private void showLockView(Context context, boolean showlock) {
        // If a lock view is already attached, it is only made visible again, and a CommonLockView
        // is relocked. Nothing is rebuilt.
        if (isLock()) {
            if (isLock(mCommonLockView)
                    && mCommonLockView.getVisibility() != View.VISIBLE) {
                mCommonLockView.setVisibility(View.VISIBLE);
                mCommonLockView.lock(showlock);
            } else if (isLock(lockDefaultView)
                    && lockDefaultView.getVisibility() != View.VISIBLE) {
                lockDefaultView.setVisibility(View.VISIBLE);
            }
        } else {
            // 根据保存的数据获取当前类型
            LockType lockType = LockType.fromId(SettingsConfig.getInstance(
                    context).getInt("themeSkinType", 1));
            if (wmParams != null) {
                wmParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
                if (LockerMgr.isUseLockToastType(context)) {
                    Log.e("AutoWakeupCheck", "isUseLockToastType showLockView");
                    wmParams.type = LayoutParams.TYPE_TOAST;
                }
            }

            // LOCKTYPE_DEFAULT gets a null theme path, and the themed types below use the saved
            // path as rebuilt by LockerMgr. A type not listed builds no view.
            switch (lockType) {
                case LOCKTYPE_DEFAULT:// 默认密码
                    initLockView(context, lockType, null, showlock, false);
                    break;
                case LOCKTYPE_IOS8:
                case LOCKTYPE_CHARACTER:
                case LOCKTYPE_CHARICON:
                case LOCKTYPE_PICFLOW:
                case LOCKTYPE_DIY:
                case LOCKTYPE_DIY_UP_SLIDE:
                case LOCKTYPE_MONEY_LOCK:
                    String aptFilePath = SettingsConfig.getInstance(context)
                            .getString("aptFilePath", "");
                    initLockView(context, lockType,
                            LockerMgr.reBuildThemePath(context, aptFilePath),
                            showlock, false);
                    break;
                // No-password type: any CommonLockView is removed and destroyed, and the params
                // are prepared without extending under the navigation bar.
                case LOCKTYPE_NONE:// 无锁屏密码
                    if (mCommonLockView != null) {
                        disMissLockView(mCommonLockView);
                        mCommonLockView.onDestroy();
                        mCommonLockView = null;
                    }
                    initWindowManager(context);
                    setTranslateNavigation(context, false);

                    // The default view is built once and then reused. When not full screen on API
                    // 19+, it gets the status bar height as its top offset.
                    if (lockDefaultView == null) {
                        int topOnsetHeigh = 0;
                        if (!SettingsConfig.getInstance(context)
                                .getFullScreen()
                                && android.os.Build.VERSION.SDK_INT >= 19) {
                            topOnsetHeigh = LockUtil.getStatusBarHeight(context);
                        }
                        lockDefaultView = new FloatLockDefaultView(context,
                                topOnsetHeigh, showlock);
                    }
                    addView(lockDefaultView, false);
                    // Opens password entry at once only if the setting asks for it and a safe type
                    // other than type_safe_none is chosen.
                    if (SettingsConfig.getInstance(context)
                            .getSettingsSafeDirectOpenPwd()
                            && !"type_safe_none"
                            .equals(SettingsConfig.getInstance(context)
                                    .getLockSafeType())
                            && lockDefaultView != null) {
                        lockDefaultView.showPassword();
                    }
                    break;
            }
            // Reached for every type, so the receiver is re-enabled even when no view ended up
            // attached.
            mScreenOnFail = false;
            SystemKeyReceiver.setActive(true);
        }
    }

    /**
     * 强制解锁
     */
    public void enforceUnLock() {
        // A visible CommonLockView goes through its own unLock, whose callback removes the window.
        // A hidden one is removed directly.
        if (mCommonLockView != null && isLock(mCommonLockView)) {
            if (mCommonLockView.getVisibility() == View.VISIBLE) {
                mCommonLockView.unLock();
            } else {
                disMissLockView(mCommonLockView);
            }
        } else if (lockDefaultView != null && isLock(lockDefaultView)) {
            lockDefaultView.enforceUnLock();
        }
    }

    /**
     * 将锁屏界面隐藏起来
     */
    public void hideLockView() {
        // Hiding fully removes and releases both views, so the next showLockView builds them
        // again.
        removeLockView();
    }

    /**
     * 判断锁屏是否为锁屏状态
     *
     * @return
     */
    public boolean isLock() {
        return isLock(mCommonLockView) || isLock(lockDefaultView);
    }

    /**
     * 销毁时移除锁屏界面
     */

    public void onDestroy() {
        removeLockView();
    }

    /**
     * Goes to the held view even if it is not attached, and prefers the CommonLockView.
     */
    public void onScreenOff() {
        if (mCommonLockView != null) {
            mCommonLockView.onScreenOff();
        } else if (lockDefaultView != null) {
            lockDefaultView.onScreenOff();
        }
    }

    /**
     * Only an attached view gets screen-on, and delivering it clears mScreenOnFail.
     */
    public void onScreenOn() {
        if (isLock(mCommonLockView)) {
            if (mCommonLockView != null) {
                mScreenOnFail = false;
                mCommonLockView.onScreenOn();
            } else {
                mScreenOnFail = true;
            }
        } else if (isLock(lockDefaultView)) {
            if (lockDefaultView != null) {
                mScreenOnFail = false;
                lockDefaultView.onScreenOn();
            } else {
                mScreenOnFail = true;
            }
        }
    }

    /**
     * 移除悬浮窗口
     */
    public void removeLockView() {
        // Both views are detached if attached, then released and nulled, so the next show builds
        // new ones.
        disMissLockView(mCommonLockView);
        disMissLockView(lockDefaultView);

        if (lockDefaultView != null) {
            lockDefaultView.recycle();
            lockDefaultView = null;
        }

        if (mCommonLockView != null) {
            mCommonLockView.onDestroy();
            mCommonLockView = null;
        }
    }

    /**
     * 初始化展示锁屏界面 开启显示锁屏界面
     */
    public void startLock(Context context, boolean showlock) {
        // 获取的是全局变量Context
        context = context.getApplicationContext();

        showLockView(context, showlock);
        // Called after the window is set up. disMissLockView calls FloatLockScreenActivity.disMiss
        // when the window is removed.
        FloatLockScreenActivity.lock(context);
    }

    /**
     * Goes to whichever view is attached. Only the CommonLockView receives isUpLock.
     */
    public void unLockforShortCut(ArrayList paths, boolean isUpLock) {
        if (mCommonLockView != null && isLock(mCommonLockView)) {
            mCommonLockView.unLockForShortCut(paths, isUpLock);
        } else if (lockDefaultView != null && isLock(lockDefaultView)) {
            lockDefaultView.unLockForShortCut(paths);
        }
    }
}
