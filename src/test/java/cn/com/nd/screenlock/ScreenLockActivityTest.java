/*
 * Drives ScreenLockActivity through Robolectric for the default skin, a skin folder and a number
 * password. Before each test the static instance fields of SettingsConfig and ResourceSelector are
 * nulled by reflection, so the next getInstance builds fresh state. Settings are written before
 * lock() builds the activity, because the activity reads them as it starts. Unlocking is observed
 * through isFinishing and the started intent, and the password path through clicks on the
 * on-screen number keys.
 */
package cn.com.nd.screenlock;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.nd.locker.core.customview.LockerSliderLayout;
import cn.com.nd.locker.feedback.ResourceSelector;
import cn.com.nd.locker.widget.SwipeUnlockLayout;

import com.baidu.screenlock.core.lock.lockcore.manager.ConfigHelper;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.util.TimeHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreenLockActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Settings and skin are process-wide singletons; each test starts from fresh ones.
        for (Class<?> single : new Class<?>[] { SettingsConfig.class, ResourceSelector.class }) {
            // Requires each class to keep its singleton in a static field named instance; passing
            // null as the owner is how a static field is set by reflection.
            Field instance = single.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    private ScreenLockActivity lock() {
        ScreenLockActivity activity = Robolectric.buildActivity(ScreenLockActivity.class,
                new Intent(app, ScreenLockActivity.class)).setup().get();
        // Running the main looper's queued tasks lets work the activity posted during start-up run
        // before the test reads its fields.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void press(ScreenLockActivity activity, String digits) {
        for (char c : digits.toCharArray()) {
            // Keys are found by resource name, so "2580" clicks the views with ids num2, num5,
            // num8 and num0 in turn.
            int id = app.getResources().getIdentifier("num" + c, "id", app.getPackageName());
            activity.findViewById(id).performClick();
        }
        // One idle after all keys runs the tasks the clicks posted before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theClassicSkinLockShowsClockAndShortcutsAndUnlocks() {
        ScreenLockActivity activity = lock();
        // The default skin gets the three-section locker, and the clock shows the time.
        ViewGroup root = (ViewGroup) activity.findViewById(R.id.root_view);
        assertTrue(root.getChildAt(0) instanceof SwipeUnlockLayout);
        assertEquals(TimeHelper.getCurrTime(app), activity.lockTimeText);

        // The first shortcut slot holds the SMS placeholder: choosing it opens messaging.
        activity.lockerLayout.startAnimationOne();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", started.getType());
        assertTrue(activity.isFinishing());

        // Sliding to the unlock target ends the lock screen.
        activity = lock();
        activity.lockerLayout.startRotate();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withANumberPasswordOnlyTheRightEntryUnlocks() {
        SettingsConfig.getInstance(app).setLockSafeType("type_safe_password");
        SettingsConfig.getInstance(app).setLockPassword("2580");
        ScreenLockActivity activity = lock();

        // With a number password set, the slide is expected to show the password view instead of
        // finishing, so the lock ends only after a correct entry.
        activity.lockerLayout.startRotate();
        assertTrue(activity.passwordView.isShowing());
        assertFalse(activity.isFinishing());

        // "2581" differs from the stored "2580" only in its last digit, so the whole entry must be
        // compared for it to be refused.
        press(activity, "2581");
        assertTrue(activity.passwordView.isShowing());
        assertFalse(activity.isFinishing());

        press(activity, "2580");
        assertFalse(activity.passwordView.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void inTwelveHourTimeTheLoneHourDigitTicksInTheOnesSlot() {
        ScreenLockActivity activity = lock();
        // "7:59" shows 0, 7, colon, 5, 9; the next minute turns only the ones slot to 8.
        activity.dateLayout.setTime("7:59");
        activity.dateLayout.setTimeRange("7:59", "8:00");
        ImageView hourTens = (ImageView) activity.findViewById(R.id.hourTensIV);
        ImageView hourOnes = (ImageView) activity.findViewById(R.id.hourOnesIV);
        // An AnimationDrawable marks a slot that changes; the tens slot holds 0 in both times, so
        // it must keep a still image.
        assertFalse(hourTens.getDrawable() instanceof AnimationDrawable);
        assertTrue(hourOnes.getDrawable() instanceof AnimationDrawable);
    }

    @Test
    public void anSdcardSkinWithAColourItCannotReadStillShowsTheLock() throws Exception {
        // The skin is a folder in the app's files dir holding
        // screenlock/91zns_other_theme_res.xml, whose only element is a battery colour of FFFFFF
        // with no leading #.
        File skin = new File(app.getFilesDir(), "skin");
        File xml = new File(skin, "screenlock/91zns_other_theme_res.xml");
        xml.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(xml);
        out.write("<screen_battery_color>FFFFFF</screen_battery_color>".getBytes("UTF-8"));
        out.close();
        // SKIN_TYPE "sdcard" with SKIN_USED naming the folder makes the activity take this skin
        // instead of the default one.
        SettingsConfig.getInstance(app).setString(ConfigHelper.SKIN_TYPE, "sdcard");
        SettingsConfig.getInstance(app).setString(ConfigHelper.SKIN_USED, skin.getPath());

        ScreenLockActivity activity = lock();
        // The sdcard skin gets the four-direction locker; the colour falls back to the app's own.
        ViewGroup root = (ViewGroup) activity.findViewById(R.id.root_view);
        assertTrue(root.getChildAt(0) instanceof LockerSliderLayout);
        // The expected colour is the app's own resource, so the value from the skin file must not
        // be applied.
        assertEquals(app.getResources().getColor(R.color.screen_battery_color), activity.batteryText.getCurrentTextColor());
    }
}
