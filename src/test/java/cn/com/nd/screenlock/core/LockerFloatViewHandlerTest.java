/*
 * Tests the password overlay that LockerFloatViewHandler adds through the window manager. Before
 * each test the settings are reset and a number password 2580 is set. overlays() reads the views
 * Robolectric's window manager holds, numberView takes the NumberPasswordView as the first child
 * of the first overlay, and enter() types a code by sliding touch events across the pad. The
 * shared callback counts successes in results[0] and failures in results[1]; the tests check both
 * counts and the overlay count after each step.
 */
package cn.com.nd.screenlock.core;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.passwordlock.number.NumberPasswordView;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.main.LockPasswordUtil;
import com.baidu.screenlock.settings.SettingsConfigReset;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockerFloatViewHandlerTest {
    private Application app;
    /**
     * JUnit creates a new instance for each test method, so both counts start at 0 in every test.
     */
    private final int[] results = new int[2];
    private final LockPasswordUtil.NumSucCallBack callback = new LockPasswordUtil.NumSucCallBack() {
        @Override
        public void sucCallBack() {
            results[0]++;
        }

        @Override
        public void failCallBack() {
            results[1]++;
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The reset runs before the two setters, so the lock type and password are the last writes
        // before a test starts.
        SettingsConfigReset.reset();
        SettingsConfig.getInstance(app).setLockSafeType("type_safe_password");
        SettingsConfig.getInstance(app).setLockPassword("2580");
    }

    private List<View> overlays() {
        // Shadow.extract gives the Robolectric shadow of the window service, whose getViews lists
        // the views added through it and not yet removed.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews();
    }

    private NumberPasswordView numberView() {
        // Requires the overlay to be a ViewGroup whose first child is the pad; get(0) throws when
        // no overlay is showing.
        return (NumberPasswordView) ((ViewGroup) overlays().get(0)).getChildAt(0);
    }

    private static Object field(Object owner, String name) throws Exception {
        // Private fields of NumberPasswordView are read by name, so this works only while the
        // fields keep these names.
        Field f = NumberPasswordView.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Slides a finger over the digit cells of the number pad, as a user enters the code. */
    private void enter(String digits) throws Exception {
        NumberPasswordView view = numberView();
        // The down and each move between digits land at (-1000, -1000), off the pad, so the finger
        // leaves one cell before entering the next.
        touch(view, MotionEvent.ACTION_DOWN, -1000, -1000);
        // positions holds one x,y offset per cell; adding numberLayout's on-screen origin gives
        // the point each move is sent to.
        int[][] positions = (int[][]) field(view, "positions");
        int[] origin = new int[2];
        ((View) field(view, "numberLayout")).getLocationOnScreen(origin);
        for (char c : digits.toCharArray()) {
            // Maps a digit to its cell index: '1'..'9' give 0..8 and '0' gives 9, so "2580" visits
            // cells 1, 4, 7 and 9.
            int cell = c == '0' ? 9 : c - '1';
            touch(view, MotionEvent.ACTION_MOVE, origin[0] + positions[cell][0], origin[1] + positions[cell][1]);
            touch(view, MotionEvent.ACTION_MOVE, -1000, -1000);
        }
        touch(view, MotionEvent.ACTION_UP, -1000, -1000);
        // Two seconds of looper time let delayed work queued by the lift run before the counts and
        // overlays are read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    @Test
    public void theRightCodeRemovesThePasswordOverlay() throws Exception {
        LockerFloatViewHandler handler = new LockerFloatViewHandler(app, null);
        handler.showSecurityWindow(callback);
        shadowOf(Looper.getMainLooper()).idle();
        // Showing the window adds exactly one view to the window manager.
        assertEquals(1, overlays().size());

        enter("2580");
        assertEquals(1, results[0]);
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void overlayCompare() throws Exception {
        LockerFloatViewHandler handler = new LockerFloatViewHandler(app, null);

        // A wrong code keeps the overlay up and unlocks nothing.
        handler.showSecurityWindow(callback);
        shadowOf(Looper.getMainLooper()).idle();
        enter("2581");
        assertEquals(0, results[0]);
        assertEquals(1, overlays().size());

        // Showing it again replaces the overlay instead of stacking a second one.
        handler.showSecurityWindow(callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, overlays().size());
        enter("2580");
        assertEquals(1, results[0]);
        assertTrue(overlays().isEmpty());

        // Without a lock password a waiting caller is let through at once, with no overlay.
        SettingsConfig.getInstance(app).setLockSafeType("type_safe_none");
        // No idle follows: with type_safe_none the callback is expected to run within
        // showSecurityWindow itself, raising successes from 1 to 2.
        handler.showSecurityWindow(callback);
        assertEquals(2, results[0]);
        assertTrue(overlays().isEmpty());
        // Not even the wrong entry 2581 called failCallBack; a wrong code only leaves the overlay
        // up.
        assertFalse(results[1] > 0);
    }
}
