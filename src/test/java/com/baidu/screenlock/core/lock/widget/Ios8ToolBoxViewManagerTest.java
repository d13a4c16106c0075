/*
 * Exercises the lock's tool box in separate tests. Shortcut buttons report their type, and whether
 * to unlock first, to the callback, and the shortcut launcher starts the calculator package's
 * activity. ShortCutActivity handles a second shortcut delivered through newIntent, and the mobile
 * data toggle falls back off when the switch does not take. The slide bar opens the box and back
 * closes it, and the collect button on a real lock view answers with a toast. The rule restores
 * saved settings after each test and putBack removes any lock view left showing, so no test leaks
 * state into the next.
 */
package com.baidu.screenlock.core.lock.widget;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ToggleButton;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.lock.activity.ShortCutActivity;
import com.baidu.screenlock.core.lock.lockcore.manager.ShortCutApplicationManager;
import com.baidu.screenlock.core.lock.lockcore.manager.ShortCutApplicationManager.ShortCutType;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.lockcore.lockview.FloatViewMgr;
import com.baidu.screenlock.lockcore.lockview.LockViewReset;
import com.baidu.screenlock.lockcore.service.LockerMgr;
import com.baidu.screenlock.settings.SettingsConfigReset;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Ios8ToolBoxViewManagerTest {

    /**
     * Restores the settings saved before each test, since some tests change the theme skin and the
     * wallpaper type.
     */
    @Rule
    public TestRule settings = SettingsConfigReset.savedSettings();

    /** The collect case shows the lock. */
    @After
    public void putBack() {
        LockViewReset.takeAway();
    }

    @Test
    public void aToolBoxButtonAsksTheLockForItsAppWhichThenStarts() {
        Application app = RuntimeEnvironment.getApplication();
        // Filled by the callback in click order, so index 0 belongs to the first click.
        final List<ShortCutType> asked = new ArrayList<ShortCutType>();
        final List<Boolean> unlockFirst = new ArrayList<Boolean>();
        Ios8ToolBoxViewManager manager = new Ios8ToolBoxViewManager(app);
        // Only onStartShortCutApplication records anything; the other callback methods are left
        // empty.
        manager.setCallback(new Ios8ToolBoxViewManager.ToolBoxCallback() {
            public void previous() { }
            public void play() { }
            public void pause() { }
            public void next() { }
            public void collect() { }
            public void onIconClick(View view) { }
            public void onShortCutMove(int offsetY) { }
            public void onVisibleChange(int visible) { }
            public void onUpdatingPrepareBg(Drawable drawable) { }

            public void onStartShortCutApplication(boolean finishLockView, boolean addEnterAnimation,
                    ShortCutType type, int aniType, Bundle bundle) {
                asked.add(type);
                unlockFirst.add(finishLockView);
            }
        });

        manager.findViewById(R.id.shortcut_calculator).performClick();
        manager.findViewById(R.id.shortcut_settings).performClick();
        assertEquals(ShortCutType.CACULATOR, asked.get(0));
        // The calculator opens over the lock without unlocking first, while the settings shortcut
        // asks for the lock to finish first.
        assertEquals(false, unlockFirst.get(0));
        assertEquals(ShortCutType.HOMESETTINGS, asked.get(1));
        assertEquals(true, unlockFirst.get(1));

        PackageInfo calculator = new PackageInfo();
        calculator.packageName = "com.android.calculator2";
        // With the package installed, the shortcut manager can resolve it, and the started
        // component is expected to be that package's Calculator activity.
        shadowOf(app.getPackageManager()).installPackage(calculator);
        ShortCutApplicationManager.startShortCutApplication(app, ShortCutType.CACULATOR, null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.calculator2.Calculator", started.getComponent().getClassName());
    }

    @Test
    public void aSecondShortcutWhileTheLaunchScreenLivesStartsTheSecondApp() {
        ActivityController<ShortCutActivity> screen = Robolectric.buildActivity(ShortCutActivity.class,
                new Intent().putExtra("shortcuttype", "HOMESETTINGS")).setup();
        // Drains the activity started for the first shortcut, so the next read sees only the one
        // started for the second.
        shadowOf(screen.get()).getNextStartedActivity();
        // Pause, newIntent, resume: the running screen receives another shortcut instead of being
        // recreated.
        screen.pause().newIntent(new Intent().putExtra("shortcuttype", "WALLPAPER_SETTING")).resume();
        assertEquals("com.baidu.screenlock.settings.WallpaperSettingActivity",
                shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMobileDataSwitchTheSystemRefusesTurnsBackOff() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A ready SIM lets the toggle attempt the switch; on this host the switch does not take,
        // and the button is expected to go back off.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_READY);
        ToolBoxView box = new ToolBoxView(activity);
        activity.setContentView(box);
        ToggleButton data = (ToggleButton) box.findViewById(R.id.switch_network);
        data.performClick();
        // Polls up to 100 times, 20 ms apart, running main-looper tasks each round because the
        // outcome arrives asynchronously. The loop exits early once the button is unchecked.
        for (int i = 0; i < 100 && data.isChecked(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(false, data.isChecked());
    }

    @Test
    public void theToolBoxOpensFromItsBarAndBackClosesIt() {
        Ios8ToolBoxViewManager manager = new Ios8ToolBoxViewManager(RuntimeEnvironment.getApplication());
        View bar = manager.findViewById(R.id.toolbox_top_button);
        // A tap on the bar: down, then up 10 ms later at the same point, with no movement.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(manager.isOpen());
        // onKeyBack returns true only when it had an open box to close. The second call finds the
        // box closed and returns false.
        assertTrue(manager.onKeyBack());
        assertEquals(false, manager.isOpen());
        assertEquals(false, manager.onKeyBack());
    }

    @Test
    public void collectOnTheLocksToolBoxWithNoPictureShownYetAnswersWithAToast() {
        Application app = RuntimeEnvironment.getApplication();
        // The theme skin and changing-background wallpaper are set before locking, so the lock
        // built by startLocker includes the collect control.
        SettingsConfig.getInstance(app).setInt("themeSkinType", 4099);
        SettingsConfig.getInstance(app).setLockWallpaperType("settings_changing_background");
        // Removing any existing lock view first makes startLocker build a fresh one with these
        // settings.
        FloatViewMgr.getInstance().removeLockView();
        LockerMgr.startLocker(app);
        shadowOf(Looper.getMainLooper()).idle();
        // The lock view is reached through the manager's private field.
        View lock = (View) ReflectionHelpers.getField(FloatViewMgr.getInstance(), "mCommonLockView");
        lock.findViewById(R.id.switch_change_background_collect_layout).performClick();
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        // The toast appears without unlocking; the lock stays up.
        assertTrue(FloatViewMgr.getInstance().isLock());
    }
}
