package com.baidu.passwordlock.notification;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RemoteViews;

import com.baidu.passwordlock.redpocket.RedPocketPresenter;
import com.baidu.screenlock.adaptation.service.NotificationService;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.lock.lockcore.manager.LockControl;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.floatlock.activity.TopMonitorActivity;
import com.baidu.screenlock.lockcore.lockview.FloatViewMgr;
import com.baidu.screenlock.lockcore.lockview.LockViewReset;
import com.baidu.screenlock.lockcore.service.LockerMgr;
import com.baidu.screenlock.plugin.onekeylock.OneKeyLockSettingUtil;
import com.nineoldandroids.animation.ValueAnimator;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notification list of the default lock (4099): a posted notification shows on the lock (a plain
 * builder message and one with an old-style content view alike), a left swipe dismisses it, the
 * clear button clears all, a double tap opens one; a notification wakes the screen and, in a
 * pocket, the one-key lock turns it off again; a QQ red packet alerts.
 */
@RunWith(RobolectricTestRunner.class)
public class LockNotificationListTest {

    private static final String CHAT = "com.example.chat";

    private Application app;
    private SettingsConfig config;
    private NotificationService service;
    private NotificationMgr mgr;

    @Before
    public void lockWithNotificationAccess() {
        app = RuntimeEnvironment.getApplication();
        // an animation an earlier test left running makes nineoldandroids believe a frame is
        // already queued, so the swipe's dismiss animation would never end
        ValueAnimator.clearAllAnimations();
        ReflectionHelpers.setStaticField(NotificationMgr.class, "mNotificationMgr", null);
        ReflectionHelpers.setStaticField(AutoWakeupCheck.class, "mAutoWakeupCheck", null);
        ReflectionHelpers.setStaticField(FloatViewMgr.class, "mFloatViewMgr", null);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationService.class).flattenToString());
        config = SettingsConfig.getInstance(app);
        config.setLockSafeType("type_safe_none");
        config.setOpenLockNotification(true);
        config.setNotificationReceiver(CHAT + ",Chat");
        install(CHAT);
        service = Robolectric.setupService(NotificationService.class);
        service.onBind(new Intent());

        config.setInt("themeSkinType", 4099);
        LockerMgr.startLocker(app);
        shadowOf(Looper.getMainLooper()).idle();
        mgr = NotificationMgr.getInstance(app);
        assertTrue(mgr.isRegistered());
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the lock started on its own
        }
        ShadowPowerManager.clearWakeLocks();
    }

    @After
    public void putBack() {
        config.setWakeUpNotificationPosted(false);
        config.setNotificationPocketOptimiaztion(false);
        config.setNotificationReceiver("");
        config.setOpenLockNotification(false);
        LockControl.setHideLockView(false);
        LockViewReset.takeAway();
        ReflectionHelpers.setStaticField(AutoWakeupCheck.class, "mAutoWakeupCheck", null);
    }

    @Test
    public void postedNotificationsShowAndAreDismissedClearedAndOpened() throws Exception {
        post(7, "Ann", 1);
        assertTrue(mgr.isNotificationDisplayLayoutShowed());
        post(8, "Bob", 2);

        // a single tap only bounces the item; a left swipe on it dismisses and cancels it
        NotificationListView list = mgr.mControlView.mNotificationListView;
        tap(list, list.getChildAt(0));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        swipe(list, list.getChildAt(0), -0.6f);
        assertEquals(1, service.getActiveNotifications().length);
        for (int i = 0; i < 50 && list.getNotificationNum() != 1; i++) {
            idle(100);
        }
        assertEquals(1, list.getNotificationNum());

        // the clear button removes the rest and hides the list
        post(9, "Cid", 2);
        mgr.mControlView.ivClear.performClick();
        idle(1000);
        assertEquals(0, service.getActiveNotifications().length);
        assertEquals(0, list.getNotificationNum());
        assertFalse(mgr.isNotificationDisplayLayoutShowed());

        // a double tap opens the item: its content intent is sent
        post(10, "Dee", 1);
        list.getChildAt(0).performClick();
        list.getChildAt(0).performClick();
        idle(2000);
        assertEquals("com.example.chat.OPEN", shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(0, service.getActiveNotifications().length);
    }

    @Test
    public void aPlainMessageAndOneWithAnOldStyleViewAreListed() throws Exception {
        // as the platform builds them: no content view kept, the avatar kept as an Icon
        Notification plain = new Notification.Builder(app, "chat").setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle("Ann").setContentText("hello").build();
        RemoteViews view = new RemoteViews(CHAT, android.R.layout.simple_list_item_1);
        view.setTextViewText(android.R.id.text1, "Bob");
        Notification oldStyle = new Notification.Builder(app, "chat").setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle("Bob").setContentText("hi").setContent(view)
                .setLargeIcon(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)).build();
        post(7, plain, 1);
        post(8, oldStyle, 2);
        Set<String> titles = new HashSet<String>();
        for (Object item : mgr.getActiveNotificationsList()) {
            titles.add(((LStatusBarNotification) item).title);
        }
        assertEquals(new HashSet<String>(Arrays.asList("Ann", "Bob")), titles);
    }

    @Test
    public void aNotificationWakesTheScreenAndThePocketCheckLocksItAgain() throws Exception {
        config.setWakeUpNotificationPosted(true);
        config.setNotificationPocketOptimiaztion(true);
        // the pocket check needs the one-key lock as device admin; the settings singleton keeps the
        // context of the first test of this JVM, so that one is asked too
        for (Context c : new Context[] {app, (Context) ReflectionHelpers.getField(config, "context")}) {
            DevicePolicyManager dpm = (DevicePolicyManager) c.getSystemService(Context.DEVICE_POLICY_SERVICE);
            shadowOf(dpm).setActiveAdmin(new ComponentName(OneKeyLockSettingUtil.PKG_LOCK, OneKeyLockSettingUtil.DEVICE_LOCK));
        }
        ResolveInfo oneKeyLock = new ResolveInfo();
        oneKeyLock.activityInfo = new ActivityInfo();
        oneKeyLock.activityInfo.packageName = OneKeyLockSettingUtil.PKG_LOCK;
        oneKeyLock.activityInfo.name = OneKeyLockSettingUtil.CLS_LOCK;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(app.getString(R.string.act_lock_device)), oneKeyLock);
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(sm).addSensor(proximity);

        post(7, "Ann", 1);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // with the list already shown, the next notification samples the proximity sensor
        post(8, "Bob", 2);
        for (int i = 0; i < 50 && !shadowOf(sm).hasListener(AutoWakeupCheck.getInstance(app), proximity); i++) {
            idle(20);
        }
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] {0f}).build());
        idle(1000);
        boolean locked = false;
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            locked |= OneKeyLockSettingUtil.CLS_LOCK.equals(started.getComponent().getClassName());
        }
        assertTrue(locked);
        assertFalse(shadowOf(sm).hasListener(AutoWakeupCheck.getInstance(app), proximity));
    }

    @Test
    public void aQQRedPacketOnTheLockAlertsAndOpensThePacket() throws Exception {
        String qq = "com.tencent.mobileqq";
        config.setNotificationReceiver(CHAT + ",Chat|" + qq + ",QQ");
        install(qq);
        Notification n = new Notification.Builder(app, "qq").setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle("Ann").setTicker("Ann: [QQ\u7ea2\u5305]x")
                .setContentIntent(PendingIntent.getActivity(app, 3, new Intent("com.example.qq.OPEN"),
                        PendingIntent.FLAG_IMMUTABLE))
                .build();
        n.contentView = new RemoteViews(qq, android.R.layout.simple_list_item_1);
        n.contentView.setTextViewText(android.R.id.text1, "Ann");
        n.extras.putParcelable(Notification.EXTRA_LARGE_ICON, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(service).addActiveNotification(qq, 3, n);
        service.onNotificationPosted(service.getActiveNotifications()[0]);
        RedPocketPresenter presenter = (RedPocketPresenter) mgr.mRedPocketPresenter;
        for (int i = 0; i < 100 && presenter.mCurrentLayout == null; i++) {
            idle(20);
        }
        idle(3000);

        // the packet alert shows over the lock, vibrates and wakes the screen; auto-open being on by
        // default, the packet's own notification is opened
        assertTrue(presenter.mCurrentLayout.isShown());
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(RedPocketPresenter.VIBRATE_DURATION, shadowOf(vibrator).getMilliseconds());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // the lock hands the packet to TopMonitorActivity, which opens it
        Intent monitor = shadowOf(app).getNextStartedActivity();
        assertEquals(TopMonitorActivity.class.getName(), monitor.getComponent().getClassName());
        Robolectric.buildActivity(TopMonitorActivity.class, monitor).setup();
        assertEquals("com.example.qq.OPEN", shadowOf(app).getNextStartedActivity().getAction());
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void post(int id, String who, int shown) throws Exception {
        Notification n = new Notification.Builder(app, "chat").setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle(who).setContentText("hello").setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(app, id, new Intent("com.example.chat.OPEN"),
                        PendingIntent.FLAG_IMMUTABLE))
                .build();
        n.contentView = new RemoteViews(CHAT, android.R.layout.simple_list_item_1);
        n.contentView.setTextViewText(android.R.id.text1, who);
        n.extras.putParcelable(Notification.EXTRA_LARGE_ICON, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        post(id, n, shown);
    }

    private void post(int id, Notification n, int shown) throws Exception {
        shadowOf(service).addActiveNotification(CHAT, id, n);
        android.service.notification.StatusBarNotification[] active = service.getActiveNotifications();
        service.onNotificationPosted(active[active.length - 1]);
        for (int i = 0; i < 100 && mgr.mControlView.getNotificationNum() != shown; i++) {
            idle(20);
        }
        assertEquals(shown, mgr.mControlView.getNotificationNum());
    }

    private static void idle(long millis) throws InterruptedException {
        Thread.sleep(Math.min(millis, 20));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void tap(View list, View item) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(1000);
    }

    private static void swipe(View list, View item, float byWidth) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        float to = x + byWidth * item.getWidth();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x + (to - x) * i / 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, to, y, 0));
        idle(1000);
    }
}
