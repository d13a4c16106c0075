/*
 * Feeds a chat notification into the lock's notification area in two ways: through
 * NotificationService as a notification listener, and through MyAccessibility as an accessibility
 * event. Both tests allow the chat package in SettingsConfig and install it in the package manager
 * shadow. They also register a subscriber with a fresh NotificationMgr whose displayLayout is a
 * FrameLayout. shownOnce then polls until the view added to that layout counts exactly one
 * notification. keepSettings and putBack save and restore the two settings and null both
 * singletons.
 */
package com.baidu.screenlock.adaptation.service;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.widget.FrameLayout;
import android.view.accessibility.AccessibilityEvent;
import android.widget.RemoteViews;

import com.baidu.passwordlock.notification.LNotification;
import com.baidu.passwordlock.notification.LStatusBarNotification;
import com.baidu.passwordlock.notification.NotificationDisplayView;
import com.baidu.passwordlock.notification.NotificationMgr;
import com.baidu.screenlock.core.lock.service.MyAccessibility;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationListenerService;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    /**
     * The same package name is used in the receiver setting, as the installed package and as the
     * posting package, so the notification passes the lock's package filter.
     */
    private static final String CHAT = "com.example.chat";

    private SettingsConfig config;
    /**
     * The notification settings in force before the test, written back in putBack.
     */
    private boolean wasOpen;
    private String receivers;

    @Before
    public void keepSettings() {
        config = SettingsConfig.getInstance(RuntimeEnvironment.getApplication());
        wasOpen = config.getBoolean("setttings_lock_notification", false);
        receivers = config.getNotificationReceiver();
    }

    /** The manager and the service are process-wide: a later test's lock must not find this test's ones. */
    @After
    public void putBack() {
        config.setOpenLockNotification(wasOpen);
        config.setNotificationReceiver(receivers);
        ReflectionHelpers.setStaticField(NotificationMgr.class, "mNotificationMgr", null);
        NotificationService.mNotificationService = null;
    }

    /** The chat app may show on the lock, whose notification area is subscribed to a fresh manager. */
    private NotificationMgr.NotificationSubscriber lockShowingChatNotifications(Application app) {
        config.setOpenLockNotification(true);
        config.setNotificationReceiver(CHAT + ",Chat");
        PackageInfo chat = new PackageInfo();
        chat.packageName = CHAT;
        chat.applicationInfo = new ApplicationInfo();
        chat.applicationInfo.packageName = CHAT;
        // Installed so lookups of the chat package through the package manager find it.
        shadowOf(app.getPackageManager()).installPackage(chat);

        // one manager a process: drop the one an earlier test of this JVM left behind
        ReflectionHelpers.setStaticField(NotificationMgr.class, "mNotificationMgr", null);
        NotificationMgr.NotificationSubscriber subscriber = new NotificationMgr.NotificationSubscriber(app);
        // shownOnce reads the notification view from this layout's first child.
        subscriber.displayLayout = new FrameLayout(app);
        NotificationMgr.getInstance(app).register(subscriber);
        return subscriber;
    }

    private static Notification chatMessage(Application app) {
        // FLAG_IMMUTABLE is given because newer platform levels refuse a PendingIntent without a
        // mutability flag; its action is the one checked once the notification is opened.
        Notification n = new Notification.Builder(app, "chat").setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle("Ann").setContentText("hello").setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(app, 0, new Intent("com.example.chat.OPEN"),
                        PendingIntent.FLAG_IMMUTABLE))
                .build();
        // The notification carries a RemoteViews layout titled "Ann" and a large-icon bitmap, as a
        // real chat notification would.
        n.contentView = new RemoteViews(CHAT, android.R.layout.simple_list_item_1);
        n.contentView.setTextViewText(android.R.id.text1, "Ann");
        n.extras.putParcelable(Notification.EXTRA_LARGE_ICON, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        return n;
    }

    private static NotificationDisplayView shownOnce(NotificationMgr.NotificationSubscriber subscriber)
            throws Exception {
        // The first child must already be a NotificationDisplayView here; the loop only waits for
        // its count to rise.
        NotificationDisplayView shown = (NotificationDisplayView) subscriber.displayLayout.getChildAt(0);
        // Up to 100 rounds of a 50 ms real sleep and a looper idle, for work posted from other
        // threads.
        for (int i = 0; i < 100 && shown.getNotificationNum() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one, so a notification shown twice also fails.
        assertEquals(1, shown.getNotificationNum());
        return shown;
    }

    @Test
    public void aPostedNotificationShowsOnTheLockAndOpensAndClears() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Lists the service as an enabled notification listener in secure settings.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationService.class).flattenToString());
        NotificationMgr.NotificationSubscriber subscriber = lockShowingChatNotifications(app);
        NotificationMgr mgr = NotificationMgr.getInstance(app);

        NotificationService service = Robolectric.setupService(NotificationService.class);
        // Bound first, since the platform binds a listener before it posts anything to it.
        service.onBind(new Intent());
        Notification n = chatMessage(app);
        ShadowNotificationListenerService listener = shadowOf(service);
        // The notification is added with id 7 and read back, so onNotificationPosted gets the same
        // record the service lists as active.
        listener.addActiveNotification(CHAT, 7, n);
        StatusBarNotification posted = service.getActiveNotifications()[0];
        service.onNotificationPosted(posted);

        shownOnce(subscriber);

        List active = mgr.getActiveNotificationsList();
        LStatusBarNotification item = (LStatusBarNotification) active.get(0);
        assertEquals("Ann", item.title);
        // Opening the item fires its content intent, starting an activity with the chat's action.
        mgr.openNotification((LNotification) item);
        assertEquals("com.example.chat.OPEN", shadowOf(app).getNextStartedActivity().getAction());

        // A second active notification, id 8, is added before clearing, so zero left shows that
        // every active notification was cleared, not only the one shown.
        listener.addActiveNotification(CHAT, 8, n);
        mgr.clearNotification();
        assertEquals(0, service.getActiveNotifications().length);
    }

    @Test
    public void withoutTheListenerANotificationSeenByAccessibilityShowsOnTheLock() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Accessibility is on and lists MyAccessibility, while this test enables no notification
        // listener.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + MyAccessibility.class.getName());
        NotificationMgr.NotificationSubscriber subscriber = lockShowingChatNotifications(app);

        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        // The notification travels as the event's parcelable data, in the way the platform reports
        // notification changes to accessibility services.
        event.setParcelableData(chatMessage(app));
        Robolectric.setupService(MyAccessibility.class).onAccessibilityEvent(event);
        shownOnce(subscriber);
    }
}
