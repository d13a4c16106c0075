package cn.com.nd.screenlock;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baidu.screenlock.core.common.constants.CommonPaths;
import com.baidu.screenlock.lockcore.activity.LockMainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash asks the stand-in ad server for its position-11 ad, shows it, then moves on. */
@RunWith(RobolectricTestRunner.class)
public class ThemeListActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void theSplashShowsTheAdThenOpensTheMainScreen() throws Exception {
        // The image cache folder, as left by earlier runs of the app.
        new File(CommonPaths.DIR_WALLPAPER_THUMB_CACHE).mkdirs();
        ThemeListActivity activity = Robolectric.buildActivity(ThemeListActivity.class).setup().get();
        View ad = activity.findViewById(R.id.theme_splash_ad);

        // The ad loads on a worker thread; the splash clock stands still meanwhile.
        for (int i = 0; i < 100 && ad.getBackground() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.adShown);
        assertNotNull(ad.getBackground());

        // After the ad's show time the splash opens the main screen.
        Intent next = null;
        for (int i = 0; i < 20 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(LockMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
