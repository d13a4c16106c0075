/*
 * Runs the one-key setup screen end to end. Registered settings activities let its intents
 * resolve, a shadow gives fake windows a text search, and a bare accessibility service stands in
 * for the system one. The test connects the service and feeds window-change events to
 * ATActionManager until no action is left. It then checks the view state, every row's label, a
 * back action and the application-details intent. The manager is used through static calls, so
 * tearDown calls onDestroy after each test, pass or fail.
 */
package com.baidu.screenlock.core.common.autoset;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.ListView;

import com.baidu.screenlock.core.common.autoset.widget.ATSetView1;
import com.baidu.screenlock.settings.OneKeySetActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One-key setup (OneKeySetActivity with ATSetView1) walks the configured action list once the
 * accessibility service connects: each item opens its settings screen, then acts on the screen
 * events the service passes on, and ends set or failed. On screens that show the named entries
 * every item ends set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ATActionManagerTest.ShadowSearchableNode.class)
public class ATActionManagerTest {

    /** The system's search of a window's nodes by text (case-insensitive, as the system does it). */
    @Implements(AccessibilityNodeInfo.class)
    public static class ShadowSearchableNode extends ShadowAccessibilityNodeInfo {
        /**
         * Lower-cases the query once and hands it to collect, which searches every descendant but
         * not this node itself; for example "screen lock" finds a child labelled "Screen Lock".
         */
        @Implementation
        protected List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text) {
            List<AccessibilityNodeInfo> found = new ArrayList<AccessibilityNodeInfo>();
            collect(this, text.toLowerCase(), found);
            return found;
        }

        /**
         * Walks the tree depth first, adding a matching child before anything under it, and
         * recurses through each child's shadow so the search also covers nodes added with
         * addChild; children without text are skipped but still searched below.
         */
        private static void collect(ShadowSearchableNode node, String text, List<AccessibilityNodeInfo> found) {
            for (int i = 0; i < node.getChildCount(); i++) {
                AccessibilityNodeInfo child = node.getChild(i);
                CharSequence label = child.getText();
                if (label != null && label.toString().toLowerCase().contains(text)) {
                    found.add(child);
                }
                collect((ShadowSearchableNode) Shadow.extract(child), text, found);
            }
        }
    }

    /** The accessibility service the system would run; here it only receives the calls. */
    public static class TestService extends AccessibilityService {
        @Override
        public void onAccessibilityEvent(AccessibilityEvent event) {
        }

        @Override
        public void onInterrupt() {
        }
    }

    /**
     * ATActionManager is driven through static calls, so this runs after every test, pass or fail.
     */
    @After
    public void tearDown() {
        ATActionManager.onDestroy();
    }

    @Test
    public void oneKeySetWalksTheActionListToTheEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device's settings app shows application details.
        ComponentName details = new ComponentName("com.android.settings", "com.android.settings.InstalledAppDetails");
        // Robolectric's package manager resolves an implicit intent only to a registered activity
        // whose filter matches. This filter needs the DEFAULT category and a package: data URI,
        // like the application-details intent checked at the end.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(details);
        IntentFilter filter = new IntentFilter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("package");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(details, filter);
        // And notification access.
        ComponentName access = new ComponentName("com.android.settings", "com.android.settings.NotificationAccessSettings");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(access);
        IntentFilter accessFilter = new IntentFilter(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        accessFilter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(access, accessFilter);

        // visible() attaches the window, so the decor view can be searched for ATSetView1 and the
        // list.
        OneKeySetActivity activity = Robolectric.buildActivity(OneKeySetActivity.class).setup().visible().get();
        ATSetView1 view = find(activity.getWindow().getDecorView(), ATSetView1.class);
        // Before any accessibility service connects, the view waits in one of these two states;
        // the test accepts either.
        assertTrue(view.getState() == ATSetView1.State.WAIT_TO_ADAPT || view.getState() == ATSetView1.State.WAIT_TO_REPAIR);
        ListView list = find(view, ListView.class);
        assertEquals(3, list.getAdapter().getCount());

        // The accessibility service connects, and then passes on each screen event it gets.
        TestService service = Robolectric.buildService(TestService.class).create().get();
        // The settings screens it sees show the entries the guide steps name.
        AccessibilityNodeInfo window = AccessibilityNodeInfo.obtain();
        // Both labels sit directly under the window root, so every step that searches for one of
        // these names finds a node whatever the letter case.
        for (String entry : new String[] { "Allow", "Screen Lock" }) {
            AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
            node.setText(entry);
            shadowOf(window).addChild(node);
        }
        shadowOf(service).setRootInActiveWindow(window);
        // The connect broadcast reaches the screen only when the paused main looper runs, so the
        // idle call is needed before the state can read SETTING.
        ATActionManager.sendConnectBroadcast(service);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ATSetView1.State.SETTING, view.getState());
        // The counter caps the loop at 200 events, so a manager that never runs out of actions
        // fails the asserts instead of hanging the test.
        int events = 0;
        while (ATActionManager.hasNextAction() && events++ < 200) {
            ATActionManager.startAction(service, AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
        }
        // Runs the UI updates posted while the actions ran, before the view state and rows are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ATActionManager.hasNextAction());
        assertEquals(ATSetView1.State.ALL_DONE, view.getState());
        // getView is called with no view to recycle, so each row is built fresh from the adapter's
        // current data, and its state title must show the set label.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals("已设置", ((Button) row.findViewById(com.baidu.screenlock.core.R.id.auto_set_item_state_title)).getText().toString());
        }
        assertTrue(shadowOf(service).getGlobalActionsPerformed().contains(AccessibilityService.GLOBAL_ACTION_BACK));
        boolean detailsOpened = false;
        Intent started;
        // Drains every activity the app started and keeps a flag, so the order of the started
        // intents doesn't matter.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            detailsOpened |= Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(started.getAction())
                    && "package:cn.com.nd.s".equals(String.valueOf(started.getData()));
        }
        assertTrue(detailsOpened);
    }

    /**
     * Searches depth first and returns the first view of the type, counting the given view itself;
     * it returns null when nothing matches.
     */
    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
