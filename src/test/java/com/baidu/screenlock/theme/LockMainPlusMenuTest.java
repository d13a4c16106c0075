package com.baidu.screenlock.theme;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.passwordlock.character.PwdCharCenterView.CharType;
import com.baidu.passwordlock.widget.PopUpMenuLayout;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.floatlock.activity.CharacterLockCreateActivity;
import com.baidu.screenlock.floatlock.activity.ThemeDiyActivity;
import com.baidu.screenlock.lockcore.activity.LockMainActivity;
import com.nineoldandroids.animation.ValueAnimator;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home, DIY tab: its "+" opens the menu, whose items open the icon, character, number and DIY theme creators.
 */
@RunWith(RobolectricTestRunner.class)
public class LockMainPlusMenuTest {

    /** Holds 127.0.0.1:80, so that the update check that the home makes gets the stand-in's answer and no other. */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** The menu's and the home's update banner's animations stay out of later tests. */
    @After
    public void stopAnimations() {
        ValueAnimator.clearAllAnimations();
    }

    @Test
    public void plusMenuOpensEachCreator() throws Exception {
        ActivityController<LockMainActivity> home = Robolectric.buildActivity(LockMainActivity.class).create().start().resume();
        LockMainActivity activity = home.get();
        // The update banner's endless pulse, once the home is on screen, never lets the main looper
        // go on: the banner comes first and its pulse is stopped.
        View banner = activity.findViewById(R.id.version_main_lock);
        for (int i = 0; i < 100 && banner.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        ValueAnimator.clearAllAnimations();
        home.visible();
        LockThemeTabView lockTab = (LockThemeTabView) activity.findViewById(R.id.lock_tab_view);
        ViewGroup titles = (ViewGroup) lockTab.findViewById(R.id.common_lockslip_tab);
        titles.getChildAt(LockThemeTabView.diyTab).performClick();
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        PopUpMenuLayout menu = (PopUpMenuLayout) content.getChildAt(content.getChildCount() - 1);

        int[] items = {R.id.pop_icon, R.id.pop_charactor, R.id.pop_number, R.id.pop_diy};
        String[] types = {CharType.TYPE_CHAR_ICON_DIY.toString(), CharType.TYPE_CHARACTOR.toString(),
                CharType.TYPE_NUMBER.toString(), null};
        for (int i = 0; i < items.length; i++) {
            lockTab.findViewById(LockThemeTabView.diyTab, R.id.bnt_set).performClick();
            idle(400);
            assertTrue(menu.isOpened());
            // the user taps where the item shows
            View item = menu.findViewById(items[i]);
            float x = item.getX() + item.getWidth() / 2f;
            float y = item.getY() + item.getHeight() / 2f;
            touch(menu, MotionEvent.ACTION_DOWN, x, y);
            touch(menu, MotionEvent.ACTION_UP, x, y);

            Intent next = shadowOf(activity).getNextStartedActivity();
            Class<?> creator = types[i] == null ? ThemeDiyActivity.class : CharacterLockCreateActivity.class;
            while (next != null && !creator.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            assertEquals(creator.getName(), next.getComponent().getClassName());
            assertEquals(types[i], next.getStringExtra("type"));
            // the menu closes itself after the tap
            idle(1000);
            assertFalse(menu.isOpened());
        }
    }

    private static void idle(long millis) {
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
