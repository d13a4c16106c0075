/*
 * Shows the lock through LockerMgr with the skin type set in SettingsConfig. It then reads
 * FloatViewMgr's private fields with ReflectionHelpers to check which view was built. Each test
 * nulls the manager's singleton first, so a lock view left by an earlier test isn't reused. The
 * PIN test writes a theme folder whose character.xml gives key_theme_type as TYPE_ICON and points
 * aptFilePath at it. It then slides through cells of the PwdCharNumberLockView it finds and checks
 * isLock after each try.
 */
package com.baidu.passwordlock.view;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.baidu.passwordlock.character.PwdCharNumberLockView;
import com.baidu.screenlock.R;
import com.baidu.screenlock.core.lock.lockview.upslide.UpSlideView;
import com.baidu.screenlock.core.common.autoset.ATActionManagerTest;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.lockcore.lockview.FloatViewMgr;
import com.baidu.screenlock.lockcore.lockview.LockViewReset;
import com.baidu.screenlock.floatlock.activity.CharacterLockCreateActivityTest;
import com.baidu.screenlock.lockcore.service.LockerMgr;
import com.baidu.screenlock.settings.SettingsConfigReset;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The picture-flow lock (4102) is shown; its colour picker (ColorPickerLargeView) is built with it.
 * A PIN is asked on the theme's icon pad when the theme has one.
 */
@RunWith(RobolectricTestRunner.class)
public class PicFlowLockTest {

    @Rule
    public TestRule settings = SettingsConfigReset.savedSettings();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void putBack() {
        // Sets the skin type to 4099 after every test and calls LockViewReset.takeAway, so the
        // next test doesn't start with this test's 4102 lock.
        SettingsConfig.getInstance(RuntimeEnvironment.getApplication()).setInt("themeSkinType", 4099);
        LockViewReset.takeAway();
    }

    @Test
    public void thePictureFlowLockIsShown() {
        // With the singleton cleared, getInstance builds a fresh manager for this test.
        ReflectionHelpers.setStaticField(FloatViewMgr.class, "mFloatViewMgr", null);
        Application app = RuntimeEnvironment.getApplication();
        SettingsConfig.getInstance(app).setInt("themeSkinType", 4102);
        LockerMgr.startLocker(app);
        // Runs what starting the locker posted, so the lock is up before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FloatViewMgr.getInstance().isLock());
        Object lockView = ReflectionHelpers.getField(FloatViewMgr.getInstance(), "mCommonLockView");
        assertTrue(ReflectionHelpers.getField(lockView, "mLockContent") instanceof UpSlideView);
    }

    @Test
    public void aPinWithAZeroUnlocksOnTheThemesIconPad() throws Exception {
        ReflectionHelpers.setStaticField(FloatViewMgr.class, "mFloatViewMgr", null);
        Application app = RuntimeEnvironment.getApplication();
        SettingsConfig config = SettingsConfig.getInstance(app);
        config.setLockSafeType("type_safe_password");
        // The PIN the pad must accept is 2580.
        config.setLockPassword("2580");
        // a picture-flow theme that brings its icon pad
        File theme = folder.newFolder("flow-icons");
        File icons = new File(theme, "character");
        icons.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(icons, "character.xml"));
        // A one-entry map whose key_theme_type is TYPE_ICON, the value that makes the theme bring
        // its icon pad.
        out.write("<map><string name=\"key_theme_type\">TYPE_ICON</string></map>".getBytes("UTF-8"));
        out.close();
        config.setString("aptFilePath", theme.getPath() + "/");
        // The path is set before the skin type, and both are set before startLocker, which reads
        // them.
        config.setInt("themeSkinType", 4102);

        LockerMgr.startLocker(app);
        // Two seconds of looper time let the theme load and the pad be built before the view tree
        // is searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View lockView = (View) ReflectionHelpers.getField(FloatViewMgr.getInstance(), "mCommonLockView");
        // The helper from the automatic-settings test searches the lock view's tree for a view of
        // the given class.
        PwdCharNumberLockView pad = ATActionManagerTest.find(lockView, PwdCharNumberLockView.class);
        assertNotNull(pad);
        View center = pad.findViewById(R.id.bd_l_cha_center);

        // 2, 5, 8, 9 is refused; 2, 5, 8, 0 unlocks (0 is the cell under 8)
        draw(center, 1, 4, 7, 8);
        // Cells count from 0, row by row, three to a row: 1, 4 and 7 are the 2, 5 and 8 keys and 8
        // is the 9 key, so this wrong PIN leaves the lock up.
        assertTrue(FloatViewMgr.getInstance().isLock());
        draw(center, 1, 4, 7, 10);
        // Cell 10 is the one under 7 (the 8 key), the 0 key, which completes 2580 and removes the
        // lock.
        assertFalse(FloatViewMgr.getInstance().isLock());
    }

    /** Slides a finger through the pad's cells, as the character lock's creator test does, and lets the unlock run. */
    private static void draw(View center, int... cells) {
        CharacterLockCreateActivityTest.draw(center, cells);
        // Three seconds of looper time let the result of the slide, such as the unlock, run before
        // the caller checks isLock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
