/*
 * Starts StubServer once for the class and sets the installed versionName to "6.1". The test then
 * clicks the update preference and polls until the activity starts SoftUpdateDialog carrying the
 * version the server offers. Next the contact preference must start ConnectionUsActivity, whose
 * title ends with the same installed version.
 */
package com.baidu.screenlock.settings;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.Preference;
import android.widget.TextView;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.upgrade.main.SoftUpdateDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * About: "check for update" asks the stand-in server and offers its newer release; "contact us" opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for all tests in the class and stopped in stopServer after the last one.
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void updateCheckOffersTheNewReleaseAndContactUsOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Changes the package info that Robolectric reports for this package, so both the update
        // check and the contact page see "6.1".
        info.versionName = "6.1";
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

        Preference update = activity.findPreference("settings_version_update");
        update.performClick(activity.getPreferenceScreen());
        Intent dialog = null;
        // The update check finishes off the test thread. Each round waits 50 ms and then runs
        // queued main-thread work; 200 rounds allow up to 10 seconds.
        for (int i = 0; i < 200 && dialog == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(dialog);
        assertEquals(SoftUpdateDialog.class.getName(), dialog.getComponent().getClassName());
        // "6.3.2" is the version the server offers, and it is newer than the installed "6.1".
        assertEquals("6.3.2", dialog.getStringExtra("new_version"));

        activity.findPreference("settings_connection_us").performClick(activity.getPreferenceScreen());
        Intent contact = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConnectionUsActivity.class.getName(), contact.getComponent().getClassName());
        // Built with the intent that the About page started, so the page receives whatever extras
        // that intent carries.
        ConnectionUsActivity page = Robolectric.buildActivity(ConnectionUsActivity.class, contact).setup().get();
        String title = ((TextView) page.findViewById(R.id.about_title)).getText().toString();
        // The title is passed as the failure message, so a failing run shows the actual text.
        assertTrue(title, title.endsWith("V6.1"));
    }
}
