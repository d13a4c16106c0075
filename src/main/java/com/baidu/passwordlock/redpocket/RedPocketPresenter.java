/*
 * Detects red-packet notifications from the two chat apps matched by package name and reacts to
 * them. On the lock screen and on the desktop it can vibrate, play a sound, wake the screen and
 * show a floating open-red-packet layout through the WindowManager. It also builds prompt and
 * status-bar entries for notification lists. A pending QQ red packet is remembered across later QQ
 * notifications through a flag, a count and the last notification, guarded by one lock object.
 * Results and UI work are posted to a main-looper Handler, so callers may invoke the checks from
 * any thread.
 */
package com.baidu.passwordlock.redpocket;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.baidu.passwordlock.notification.AutoWakeupCheck;
import com.baidu.passwordlock.notification.LNotification;
import com.baidu.passwordlock.notification.LPromptNotification;
import com.baidu.passwordlock.notification.LStatusBarNotification;
import com.baidu.passwordlock.notification.view.LayoutType;
import com.baidu.passwordlock.redpocket.presenter.IRedPocketPresenter;
import com.baidu.screenlock.adaptation.util.AdaptationAutoBootUtil;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.lock.lockcore.manager.CommonSoundManager;
import com.baidu.screenlock.core.lock.lockcore.manager.LockControl;
import com.baidu.screenlock.core.lock.lockcore.manager.ShortCutApplicationManager.ShortCutBaseInfo;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class RedPocketPresenter implements IRedPocketPresenter  {
    private static final String TAG = RedPocketPresenter.class.getSimpleName();

    /**
     * Passed to Vibrator.vibrate(long), so the value is in milliseconds: one 700 ms buzz per
     * alert.
     */
    public static final long VIBRATE_DURATION = 700;

    /**
     * Set as the id of prompts built in getNoticeNotification, one per chat app, so callers can
     * tell the two kinds of entry apart.
     */
    public static final String ID_RED_POCKET_WEI_XIN = "id_rd_pocket_wei_xin";
    public static final String ID_RED_POCKET_QQ = "id_rd_pocket_qq";

    // 锁屏红包检测结果回调
    public interface CallBack {
        /**
         * Always run on the main looper. type is -1 when nothing was found or the feature is off;
         * otherwise it is the value checkReadPocketOnLock returned.
         */
        void onHandle(LStatusBarNotification notification, int type);
    }

    // 上下文
	Context mContext;

    // 显示拆红包布局的窗口
	private WindowManager mWindowManager;
	/**
	 * Created once in checkWindowManagerInit and shared by every overlay display; only its y field
	 * changes between calls.
	 */
	private WindowManager.LayoutParams mWmLayoutParams;
    // 震动器
    private Vibrator mVibrator;

    /**
     * Bound to the main looper, so runnables posted from a notification-listener thread do their
     * UI work on the main thread.
     */
    private Handler mHandler;

    /**
     * The single overlay view: created on the first showOpenRedPocketLayout call and reused
     * afterwards instead of stacking new windows.
     */
    public RedPocketOpenedLayout mCurrentLayout;

    public RedPocketPresenter(Context c) {
        mContext = c;
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Lock held while mQQPocketNotification is written or read, and while the count comparison and
     * reset in cancelMarkQQrEDpOCKET run as one step.
     */
    private final Object obj = new Object();
    /**
     * Count reported by RedPocketUtil.getNotificationCount when the QQ red packet was marked. A
     * later non-red-packet QQ notification with a count not above it clears the mark.
     */
    private AtomicInteger mQQPocketIndex = new AtomicInteger(0);
    /**
     * True while a QQ red packet is marked as pending. While it is true, getNoticeNotifications
     * can still list the remembered notification.
     */
    private AtomicBoolean mIsExitQQPocket = new AtomicBoolean(false);
    private LStatusBarNotification mQQPocketNotification;

    /**
     * Runs only while a mark exists, notifications are adapted and the package is QQ. Example:
     * marked at count 3, a plain QQ notification with count 3 clears the mark, while one with
     * count 5 keeps it and becomes the remembered notification. Exceptions are printed and
     * swallowed.
     */
    private void cancelMarkQQrEDpOCKET(LStatusBarNotification notification) {
        try {
            if (mIsExitQQPocket.get() && AdaptationAutoBootUtil.isAdaptNotifications(mContext)) {
                if ("com.tencent.mobileqq".equals(notification.pkg)) {
                    synchronized (obj) {
                        int nowIndex = RedPocketUtil.getNotificationCount(mContext, notification.title, notification.text);
                        if (nowIndex <= mQQPocketIndex.get()) {
                            performCancelMarkQQRedPocket();
                        } else {
                            mQQPocketNotification = notification;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is set first, then the count, then the notification under the lock. A QQ red packet
     * arriving later overwrites all three.
     */
    private void markQQRedPocket(LStatusBarNotification notification) {
        try {
            if (AdaptationAutoBootUtil.isAdaptNotifications(mContext)) {
                if ("com.tencent.mobileqq".equals(notification.pkg)) {
                    mIsExitQQPocket.set(true);
                    int nowNum = RedPocketUtil.getNotificationCount(mContext, notification.title, notification.text);
                    mQQPocketIndex.set(nowNum);
                    synchronized (obj) {
                        mQQPocketNotification = notification;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the flag, the count and the notification together. Its caller holds obj, so readers
     * in getNoticeNotifications never see a half-cleared mark.
     */
    private void performCancelMarkQQRedPocket() {
        mIsExitQQPocket.set(false);
        mQQPocketIndex.set(0);
        mQQPocketNotification = null;
    }

    /**
     * 检查窗口初始化
     */
    private void checkWindowManagerInit() {
        // Lazy one-time setup. The window type chosen here by API level stays fixed for the life
        // of this presenter.
        if (mWindowManager == null || mWmLayoutParams == null) {
            mWindowManager = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

            mWmLayoutParams = new WindowManager.LayoutParams();
            if (Build.VERSION.SDK_INT >= 19) {
                mWmLayoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                mWmLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            mWmLayoutParams.format = PixelFormat.TRANSLUCENT;
            // Not-touch-modal passes touches outside the overlay to the windows behind it.
            // Watch-outside-touch still reports them to the view as outside events.
            mWmLayoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            mWmLayoutParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
            // Show-when-locked and dismiss-keyguard let the overlay appear above the lock screen.
            mWmLayoutParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;

            // Anchored at the top-left with full width, so the y value set in
            // showOpenRedPocketLayout is an offset from the top of the screen.
            mWmLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;

            mWmLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            mWmLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Alerts without waking the screen; the desktop path uses this form.
     */
    final void doSomethingForConfigs() {
        doSomethingForConfigs(false);
    }

    @Override
    public void doSomethingForConfigs(boolean weakUp) {
        if (SettingsConfig.getInstance(mContext).isRedPocketVibrator()) {
            vibrator();
        }
        if (SettingsConfig.getInstance(mContext).isOpenRedPocketSound()) {
            CommonSoundManager.getInstance().playSound(mContext, CommonSoundManager.SoundType.RedPocketTip);
        }
        if (weakUp) {
            performWeakUp();
        }
    }

    // 唤醒屏幕
    private void performWeakUp() {
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired. The timed acquire
        // releases itself after 10000 ms, so no release call is needed.
        PowerManager.WakeLock wake = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
                PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");

        wake.acquire(10000);
        // When the optimization setting is on, AutoWakeupCheck gets a follow-up check after each
        // wake.
        boolean isOpen = SettingsConfig.getInstance(mContext).isOpenNotificationPocketOptimization();
        if (isOpen) {
            AutoWakeupCheck.getInstance(mContext).checkWeakup();
        }
    }

    // 调用系统震动，提醒红包
    private void vibrator() {
        if (mVibrator == null) {
            mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        }
        mVibrator.vibrate(VIBRATE_DURATION);
    }

    @SuppressWarnings("unused")
	@Override
    public LPromptNotification checkNeedOpenRedPocket() {
        LPromptNotification notification = null;

        if (!(SettingsConfig.getInstance(mContext).isOpenLockNotification() &&
                SettingsConfig.getInstance(mContext).isOpenWeChatRedPocket()) &&
                !SettingsConfig.getInstance(mContext).isNoticeOpenRedPocket()) {
            notification = new LPromptNotification();
            // The prompt cannot be swiped away and uses the single-button layout, with separate
            // cancel and confirm texts.
            notification.removable = false;
            notification.layoutType = LayoutType.Button_1;

            notification.icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.zns_rp_with_circle);
            notification.title = mContext.getResources().getString(R.string.settings_we_chat_red_package_enter);
            notification.text = mContext.getResources().getString(R.string.settings_we_chat_notification_notice);

            notification.cancelText = mContext.getResources().getString(R.string.zns_rp_cancel);
            notification.okText = mContext.getResources().getString(R.string.zns_rp_open_right_now);

            // 无论打开设置还是取消, 之后都不再提示
            notification.callback = new LNotification.Callback() {

                @Override
                public void open(Context context, LNotification notification) {
                    RedPocketUtil.goRedPocketSetting(context);
                    SettingsConfig.getInstance(context).setIsNoticeOpenRedPocket(true);
                }

                @Override
                public void close(Context context, LNotification notification) {
                    SettingsConfig.getInstance(context).setIsNoticeOpenRedPocket(true);
                }
            };
        }

        return notification;
    }

    /**
     * Same as the two-argument form with the red-packet content check turned on.
     */
    private LStatusBarNotification getStatusBarNoticeNotification(LStatusBarNotification notification) {
        return getStatusBarNoticeNotification(notification, true);
    }

    /**
     * needCheck false skips checkRedPocket so a remembered QQ notification can still be listed.
     * pkg, tag, id and the Notification are copied so the entry maps back to the original. For any
     * other package accepted by isRedPocketApplication the title is left unset.
     */
    private LStatusBarNotification getStatusBarNoticeNotification(LStatusBarNotification notification, boolean needCheck) {
        LStatusBarNotification noticeNotification = null;
        if (notification != null && RedPocketUtil.isRedPocketApplication(notification.pkg) && (!needCheck || RedPocketUtil.checkRedPocket(notification.pkg, notification.notification) != -1)) {
            noticeNotification = new LStatusBarNotification();
            noticeNotification.layoutType = LayoutType.NORMAL;
            noticeNotification.icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.zns_rp_with_circle);
            if ("com.tencent.mm".equals(notification.pkg)) {
                noticeNotification.title = mContext.getResources().getString(R.string.zns_rp_notice_title_weixin);
            } else if ("com.tencent.mobileqq".equals(notification.pkg)) {
                noticeNotification.title = mContext.getResources().getString(R.string.zns_rp_notice_title_qq);
            }
            noticeNotification.text = mContext.getResources().getString(R.string.zns_rp_notice_content);
            noticeNotification.isOpenPassword = false;
            noticeNotification.unlockFlags = 0;
            ShortCutBaseInfo info = new ShortCutBaseInfo();
            info.setPackageName(notification.pkg);
            noticeNotification.baseInfos.add(info);
            noticeNotification.notification = notification.notification;
            noticeNotification.pkg = notification.pkg;
            noticeNotification.tag = notification.tag;
            noticeNotification.id = notification.id;
        }
        return noticeNotification;
    }

    /**
     * 检测锁屏通知栏的红包
     */
    @Override
    public int checkReadPocketOnLock(final LStatusBarNotification notification, final CallBack callback) {
        if (notification != null && RedPocketUtil.isRedPocketApplication(notification.pkg) && SettingsConfig.getInstance(mContext).isOpenWeChatRedPocket()) {
            // A one-element array lets the posted Runnable read the value after it is reassigned
            // below, since captured locals must be effectively final.
            final int [] data = {RedPocketUtil.checkRedPocket(notification.pkg, notification.notification)};
            if (data[0] == -1) {
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onHandle(notification, -1);
                        }
                    }
                });

                // A QQ notification that is not a red packet may clear the pending QQ mark.
                cancelMarkQQrEDpOCKET(notification);
                return -1;
            } else {
                if (SettingsConfig.getInstance(mContext).isAutoOpenQQPocket()) {
                    data[0] = 0;
                }

                // Captured once so the posted Runnable and this method agree. When it is true the
                // result is 1 and no vibration, sound or wake happens.
                final boolean isWXRedPocketDisable = LockControl.isWXRedPocketDisable(mContext);
                if (isWXRedPocketDisable) {
                    data[0] = 1;
                }

                // Marked before posting, so getNoticeNotifications can see the pending QQ packet
                // before the callback has run.
                markQQRedPocket(notification);
                HiAnalytics.instance(mContext).submitEvent(mContext, 5110201, "lock");
                HiAnalytics.instance(mContext).submitEvent(mContext, 5110205, notification.pkg + "");
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Mutates the caller's notification on the main thread: no password, no
                        // unlock flags, and a shortcut target for its package. The callback then
                        // receives this changed object.
                        notification.isOpenPassword = false;
                        notification.unlockFlags = 0;
                        ShortCutBaseInfo info = new ShortCutBaseInfo();
                        info.setPackageName(notification.pkg);
                        notification.baseInfos.add(info);

                        // Result 0 shows the lock-screen form of the overlay, with no
                        // Notification, no buttons and y at 0.
                        if (data[0] == 0) {
                            showOpenRedPocketLayout(null);
                        }

                        if (!isWXRedPocketDisable) {
                            doSomethingForConfigs(true);
                        }
                        callback.onHandle(notification, data[0]);
                    }
                });
                return data[0];
            }
        } else {
            // Reached also when notification is null or the feature is off; the callback then gets
            // -1.
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (callback != null) {
                        callback.onHandle(notification, -1);
                    }
                }
            });

            cancelMarkQQrEDpOCKET(notification);
        }
        return -1;
    }

    /**
     * 检测桌面红包
     */
    @Override
    public boolean checkRedPocketOnDesk(final LStatusBarNotification notification) {
        if (notification != null && RedPocketUtil.isRedPocketApplication(notification.pkg) &&
                SettingsConfig.getInstance(mContext).isOpenWeChatRedPocket() &&
                SettingsConfig.getInstance(mContext).isRedPocketDeskNotice() &&
                RedPocketUtil.checkRedPocket(notification.pkg, notification.notification) != -1 && !LockControl.isWXRedPocketDisable(mContext)) {
            markQQRedPocket(notification);
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    showOpenRedPocketLayout(notification.notification);
                    doSomethingForConfigs();
                    HiAnalytics.instance(mContext).submitEvent(mContext, 5110201, "desk");
                    HiAnalytics.instance(mContext).submitEvent(mContext, 5110205, notification.pkg + "");
                }
            });
            return true;
        } else {
            cancelMarkQQrEDpOCKET(notification);
        }
        return false;
    }

    /**
     * 显示拆红包的布局
     */
    @Override
    public void showOpenRedPocketLayout(Notification n) {
        try {
            checkWindowManagerInit();

            RedPocketOpenedLayout view;
            if (mCurrentLayout != null) {
                view = mCurrentLayout;
                view.cancelAutoDismiss();
            } else {
                view = new RedPocketOpenedLayout(mContext);
                mCurrentLayout = view;
            }
            view.setNotification(n);
            view.startAutoClose();
            if (n == null) {
                view.setOnTouchListener(null);

                mWmLayoutParams.y = 0;
                view.setButtonVisibility(View.INVISIBLE);
            } else {
                view.setOnTouchListener(new RedOpenLayoutTouchListener(mContext, view));
                // The desktop form takes its vertical offset from a stored setting and gets a
                // touch listener bound to this view.
                mWmLayoutParams.y = SettingsConfig.getInstance(mContext).getRedNoticeLayoutDesY();
                view.setButtonVisibility(View.VISIBLE);
            }

            if (view.getParent() == null) {
                mWindowManager.addView(view, mWmLayoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public LPromptNotification getNoticeNotification(final LStatusBarNotification n) {
        LPromptNotification res = null;
        if (n != null && RedPocketUtil.isRedPocketApplication(n.pkg) && RedPocketUtil.checkRedPocket(n.pkg, n.notification) != -1) {
            res = new LPromptNotification();
            res.layoutType = LayoutType.NORMAL;
            res.icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.zns_rp_with_circle);
            if ("com.tencent.mm".equals(n.pkg)) {
                res.title = mContext.getResources().getString(R.string.zns_rp_notice_title_weixin);
                res.id = ID_RED_POCKET_WEI_XIN;
            } else if ("com.tencent.mobileqq".equals(n.pkg)) {
                res.title = mContext.getResources().getString(R.string.zns_rp_notice_title_qq);
                res.id = ID_RED_POCKET_QQ;
            }

            ShortCutBaseInfo info = new ShortCutBaseInfo();
            info.setPackageName(
                    n.pkg
            );
            res.baseInfos.add(info);
            res.text = mContext.getResources().getString(R.string.zns_rp_notice_content);
            res.isOpenPassword = false;
            res.unlockFlags = 0;
            res.callback = new LNotification.Callback() {

                @Override
                public void close(Context context, LNotification notification) {
                }

                @Override
                public void open(final Context context, LNotification notification) {
                    try {
                        PendingIntent p = n.notification.contentIntent;
                        if (p != null) {
                            p.send();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        return res;
    }

    @Override
    public List getNoticeNotifications(List list) {
        List res = null;
        if (list != null && list.size() != 0) {
            res = new LinkedList();
            boolean isQQExit = false;
            boolean isNoticeQQ = false;
            for (int i = 0; i < list.size(); i++) {
                LStatusBarNotification n = (LStatusBarNotification) list.get(i);
                if ("com.tencent.mobileqq".equals(n.pkg)) {
                    isQQExit = true;
                }
                LStatusBarNotification noticeNotification = getStatusBarNoticeNotification(n);
                if (noticeNotification != null) {
                    if ("com.tencent.mobileqq".equals(noticeNotification.pkg)) {
                        isNoticeQQ = true;
                    } else if ("com.tencent.mm".equals(noticeNotification.pkg)) {
                        if (LockControl.isWXRedPocketDisable(mContext)) {
                            continue;
                        }
                    }
                    res.add(noticeNotification);
                }
            }

            // Fallback for QQ: a QQ notification is present but none in the list is recognized as
            // a red packet. If a mark is still pending, an unchecked entry built from the
            // remembered notification is appended. Example: a plain QQ chat message after an
            // unopened QQ packet still lists that packet.
            synchronized (obj) {
                if (isQQExit && !isNoticeQQ) {
                    if (mIsExitQQPocket.get() && mQQPocketNotification != null) {
                        LStatusBarNotification noticeNotification = getStatusBarNoticeNotification(mQQPocketNotification, false);
                        if (noticeNotification != null) {
                            res.add(noticeNotification);
                        }
                    }
                }
            }
        } else {
            res = new ArrayList();
        }
        return res;
    }
}
