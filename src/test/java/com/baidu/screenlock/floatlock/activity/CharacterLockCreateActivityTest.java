/*
 * Drives the character-password editor end to end. The first test opens it for a number pad, draws
 * the same four-cell pattern twice, names and saves the theme, runs the apply service by hand,
 * then checks the applied theme's lock view rejects another pattern and unlocks for the saved one.
 * The second checks an icon theme's date view is built only once. Touch helpers send
 * screen-coordinate gestures to the pad. Both tests rely on the floating lock manager singleton
 * being cleared before and torn down after each test.
 */
package com.baidu.screenlock.floatlock.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.passwordlock.character.PwdCharCenterView.CharType;
import com.baidu.passwordlock.character.PwdCharIconDateView;
import com.baidu.screenlock.R;
import com.baidu.screenlock.core.common.autoset.ATActionManagerTest;
import com.baidu.screenlock.core.common.model.LockItem;
import com.baidu.screenlock.core.lock.lockview.LockType;
import com.baidu.screenlock.core.lock.lockview.base.BaseLockInterface;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.floatlock.service.ThemeApplyService;
import com.baidu.screenlock.lockcore.lockview.FloatViewMgr;
import com.baidu.screenlock.lockcore.service.LockerMgr;
import com.baidu.screenlock.settings.SettingsConfigReset;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Number theme from the home menu: the editor takes a password drawn twice, builds and applies the theme, and the
 * lock's pad of that theme refuses another pattern and opens for the one drawn.
 */
@RunWith(RobolectricTestRunner.class)
public class CharacterLockCreateActivityTest {

    /**
     * Clearing the static instance makes getInstance here build a new manager instead of reusing
     * one another test class left.
     */
    @Before
    public void noLockLeftByOtherTests() {
        ReflectionHelpers.setStaticField(FloatViewMgr.class, "mFloatViewMgr", null);
    }

    @After
    public void closeTheLockAndDropSettings() throws Exception {
        // applying the theme shows the lock window; it goes while this test's receivers still stand
        FloatViewMgr.getInstance().onDestroy();
        // Runs what the teardown posted while this manager is still the current instance, before
        // the field is cleared.
        shadowOf(Looper.getMainLooper()).idle();
        ReflectionHelpers.setStaticField(FloatViewMgr.class, "mFloatViewMgr", null);
        SettingsConfigReset.reset();
    }

    /**
     * Polls up to 100 times; each pass sleeps 50 ms of real time, for background work, then
     * advances the main looper 100 ms, for delayed posts. It returns quietly at the limit, so
     * callers assert afterwards.
     */
    static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Sends one event straight to the view's dispatchTouchEvent with down and event time both now
     * and no meta state, then recycles it.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Draws through the pad's cells (0 = top left, row by row) with screen coordinates. */
    public static void draw(View center, int... cells) {
        int[] at = new int[2];
        float x = 0, y = 0;
        for (int i = 0; i < cells.length; i++) {
            // The cell index goes through CELLS to a view id looked up inside the given pad, so
            // valid indexes run 0 to 11.
            View cell = center.findViewById(CELLS[cells[i]]);
            cell.getLocationOnScreen(at);
            // the press starts beside the cell's label, which takes clicks of its own
            x = at[0] + cell.getWidth() / 2f + (i == 0 ? cell.getHeight() / 3f : 0);
            y = at[1] + cell.getHeight() / 2f;
            // Only the first cell sends DOWN; the rest are MOVEs in the same gesture. For cells
            // 0,1,2,5 that is DOWN on 0, MOVE over 1, 2 and 5, then UP at 5's centre.
            touch(center, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
        }
        touch(center, MotionEvent.ACTION_UP, x, y);
        // Runs whatever the pad posted at the end of the gesture before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Twelve ids in reading order; the index passed to draw picks one.
     */
    static final int[] CELLS = {R.id.bd_l_cha_rl_one, R.id.bd_l_cha_rl_two, R.id.bd_l_cha_rl_three, R.id.bd_l_cha_rl_four,
            R.id.bd_l_cha_rl_five, R.id.bd_l_cha_rl_six, R.id.bd_l_cha_rl_seven, R.id.bd_l_cha_rl_eight, R.id.bd_l_cha_rl_nine,
            R.id.bd_l_cha_rl_ten, R.id.bd_l_cha_rl_eleven, R.id.bd_l_cha_rl_twelve};

    @Test
    public void numberThemePasswordIsCreatedAndUnlocks() throws Exception {
        // The pad type is passed as the enum constant's name.
        Intent open = new Intent().putExtra("type", CharType.TYPE_NUMBER.toString());
        ActivityController<CharacterLockCreateActivity> editor = Robolectric.buildActivity(CharacterLockCreateActivity.class, open).setup();
        final CharacterLockCreateActivity activity = editor.get();
        SettingsConfig.getInstance(activity).setSafeBackupUnlock("backup");
        // The pad is not there right after setup, so the test polls for it.
        idleUntil(() -> activity.findViewById(R.id.bd_l_cha_center) != null);
        View center = activity.findViewById(R.id.bd_l_cha_center);

        // Finish starts the first drawing; the first-step OK button asks for it again, and both
        // drawings use cells 0,1,2,5.
        activity.findViewById(R.id.cha_password_bottom_menu_finish).performClick();
        draw(center, 0, 1, 2, 5);
        activity.findViewById(R.id.cha_password_step_first_ok).performClick();
        draw(center, 0, 1, 2, 5);
        // The naming dialog appears after the second drawing; its create button saves the theme.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog name = ShadowDialog.getLatestDialog();
        name.findViewById(R.id.bd_l_dialog_cha_create_button).performClick();
        // Saving ends the editor, so its finishing flag marks the save as done.
        idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());

        // The host runs the apply service the editor starts.
        Intent apply = shadowOf(activity).getNextStartedService();
        // Other services may be started first; the loop skips to the first one with a lockItem
        // extra, and apply is null if none has one.
        while (apply != null && !apply.hasExtra("lockItem")) {
            apply = shadowOf(activity).getNextStartedService();
        }
        // Robolectric does not run started services itself, so the test creates the service and
        // delivers the intent with start id 1.
        Robolectric.buildService(ThemeApplyService.class, apply).create().startCommand(0, 1);
        // Applying completes later, so the test polls until the current theme reports type 4100.
        idleUntil(() -> LockerMgr.getCurrentTheme(activity).themeSkinType == 4100);
        LockItem current = LockerMgr.getCurrentTheme(activity);
        assertEquals(4100, current.themeSkinType);

        // The lock's view of that theme type refuses another pattern and opens for the one drawn.
        final List<String> calls = new ArrayList<String>();
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        // Builds the lock implementation for the saved type inside a plain host activity.
        BaseLockInterface lock = LockType.fromId(current.themeSkinType).getBaseLockInterface(host.get());
        // A dynamic proxy implements the callback: it logs each method name and returns false for
        // boolean methods and null otherwise, since null returned for a primitive boolean would
        // throw.
        lock.setOnLockCallBack((BaseLockInterface.OnLockCallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {BaseLockInterface.OnLockCallBack.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                }));
        // The lock reads the saved theme from the path the applied item records.
        lock.setResourcePath(current.themeSkinAptPath);
        host.get().setContentView(lock.getView());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View pad = lock.getView().findViewById(R.id.bd_l_cha_center);
        // Cells 0,1,2,4 differ from the saved 0,1,2,5 only in the last cell, and must produce no
        // callback at all.
        draw(pad, 0, 1, 2, 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(calls.isEmpty());
        draw(pad, 0, 1, 2, 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After the matching pattern the only call is onUnLock.
        assertEquals(Arrays.asList("onUnLock"), calls);
        // Destroys both activities before the teardown closes the lock window.
        host.pause().stop().destroy();
        editor.pause().stop().destroy();
    }

    @Test
    public void anIconThemesClockIsBuiltOnce() throws Exception {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        File theme = new File(host.get().getFilesDir(), "icon-theme");
        theme.mkdirs();
        // A minimal character.xml whose theme type key says TYPE_ICON is enough to build the icon
        // pad.
        FileOutputStream out = new FileOutputStream(new File(theme, "character.xml"));
        out.write("<map><string name=\"key_theme_type\">TYPE_ICON</string></map>".getBytes("UTF-8"));
        out.close();
        // The lock is built for 4101 and pointed at the folder just written.
        BaseLockInterface lock = LockType.fromId(4101).getBaseLockInterface(host.get());
        lock.setResourcePath(theme.getPath());
        host.get().setContentView(lock.getView());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // After layout the date view must hold exactly one child; building its clock a second time
        // would add another.
        assertEquals(1, ATActionManagerTest.find(lock.getView(), PwdCharIconDateView.class).getChildCount());
        host.pause().stop().destroy();
    }
}
