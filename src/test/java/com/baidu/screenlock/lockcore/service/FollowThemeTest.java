/*
 * Checks that a launcher's theme reaches the lock settings by two routes. The first is the
 * THEME_INFO broadcast received while LockService runs, which takes effect only when follow-theme
 * is on. The second is building LockScreenStart with the same extras. themeOf writes a theme
 * folder whose light_lock_info.json names the lock type and returns an intent carrying themeid and
 * skinPath. Each route is judged afterwards by pandaHomeThemeId and themeSkinType.
 */
package com.baidu.screenlock.lockcore.service;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.lockcore.activity.LockScreenStart;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A launcher hands its theme to the lock: by the theme broadcast, or by starting LockScreenStart. */
@RunWith(RobolectricTestRunner.class)
public class FollowThemeTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each call needs a new themeId, because TemporaryFolder.newFolder fails on a name that
     * already exists.
     */
    private Intent themeOf(String themeId, int lockType) throws Exception {
        File skin = folder.newFolder(themeId);
        File info = new File(skin, "widget/lockscreen/light_lock_info.json");
        info.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(info);
        out.write(("{\"locktype\":" + lockType + "}").getBytes("UTF-8"));
        out.close();
        return new Intent().putExtra("themeid", themeId).putExtra("skinPath", skin.getPath());
    }

    @Test
    public void theLauncherThemeIsAppliedWhenFollowThemeIsOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsConfig config = SettingsConfig.getInstance(app);
        config.setOpenLock(true);
        // LockService is set up before any broadcast, because with it running the theme broadcast
        // gets handled in this test.
        Robolectric.setupService(LockService.class);
        config.setString("pandaHomeThemeId", "before");

        Intent theme = themeOf("t-1", 4100).setAction("com.nd.android.pandahome.THEME_INFO");
        // With follow-theme off, the broadcast must leave the seeded value "before" in place.
        config.setFollowThemeChangeSkin(false);
        app.sendBroadcast(theme);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("before", config.getString("pandaHomeThemeId", ""));

        config.setFollowThemeChangeSkin(true);
        app.sendBroadcast(theme);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("t-1", config.getString("pandaHomeThemeId", ""));
        assertEquals(4100, config.getInt("themeSkinType", 1));

        // Only create is run; by then id t-2 and type 4097 from the extras must be saved, without
        // any broadcast.
        Robolectric.buildActivity(LockScreenStart.class, themeOf("t-2", 4097)).create();
        assertEquals("t-2", config.getString("pandaHomeThemeId", ""));
        assertEquals(4097, config.getInt("themeSkinType", 1));
    }
}
