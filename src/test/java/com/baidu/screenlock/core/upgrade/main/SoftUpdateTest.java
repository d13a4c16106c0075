/*
 * Sets the app's reported version name through the package manager shadow, points UpdateBaseInfo
 * at a temporary folder, and runs SoftUpdateRunnable as a manual check against StubServer. An
 * older local version leads to SoftUpdateDialog being started with the server's version and
 * download address. An equal version starts nothing and only shows a toast. The last test feeds
 * that address to WaitForDownloadDialog, waits for its download thread, and checks that the saved
 * file is a zip handed to the installer by a view intent.
 */
package com.baidu.screenlock.core.upgrade.main;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.screenlock.core.R;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.zip.ZipInputStream;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Update check and download against the stand-in server (its update.json holds release 6.3.2).
 */
@RunWith(RobolectricTestRunner.class)
public class SoftUpdateTest {

    /**
     * A fresh folder for each test, so a download from one test never satisfies another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /**
     * Must run before each SoftUpdateRunnable call: the version name is what the check compares
     * with the server's release, and initData sets where downloads land.
     */
    private Application init(String localVersion) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Edits the package info the package manager hands out, so later lookups of this app's
        // version see the new name.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionName = localVersion;
        UpdateBaseInfo.initData("test", tmp.getRoot().getPath(), "Lock");
        return app;
    }

    @Test
    public void manualCheckOpensTheUpdateDialogWithTheServersRelease() throws Exception {
        Application app = init("6.1");

        // The dialog intent is read right after run returns, with no looper idling, so the
        // activity is started during run itself.
        SoftUpdateRunnable.run(app, new Handler(Looper.getMainLooper()), true);

        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(SoftUpdateDialog.class.getName(), dialog.getComponent().getClassName());
        assertEquals("6.3.2", dialog.getStringExtra("new_version"));
        assertTrue(dialog.getStringExtra("soft_url").endsWith(".apk"));

        SoftUpdateDialog activity = Robolectric.buildActivity(SoftUpdateDialog.class, dialog).setup().get();
        String content = ((TextView) activity.findViewById(R.id.update_content)).getText().toString();
        // The update text names both the installed version and the new one.
        assertTrue(content, content.contains("6.1") && content.contains("6.3.2"));
    }

    @Test
    public void manualCheckOnTheLatestVersionOnlySaysSo() throws Exception {
        Application app = init("6.3.2");

        SoftUpdateRunnable.run(app, new Handler(Looper.getMainLooper()), true);
        // The main looper is idled before the toast is read, so anything posted to the handler has
        // run.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.soft_update_not_found_new_version), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void waitDialogDownloadsTheReleaseAndHandsItToTheInstaller() throws Exception {
        Application app = init("6.1");
        SoftUpdateRunnable.run(app, new Handler(Looper.getMainLooper()), true);
        String url = shadowOf(app).getNextStartedActivity().getStringExtra("soft_url");

        Intent intent = new Intent(app, WaitForDownloadDialog.class).putExtra("URL", url).putExtra("NAME", "lock_update");
        WaitForDownloadDialog activity = Robolectric.buildActivity(WaitForDownloadDialog.class, intent).setup().get();
        // Waits up to ten seconds for the download thread, then idles the main looper so work it
        // posted, such as starting the installer, can run.
        activity.mSoftUpdateDownloadThread.join(10000);
        shadowOf(Looper.getMainLooper()).idle();

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        File apk = new File(install.getData().getPath());
        // The file name is the NAME extra plus .apk, placed in the folder given to initData.
        assertEquals(new File(tmp.getRoot(), "lock_update.apk"), apk);
        ZipInputStream zip = new ZipInputStream(new FileInputStream(apk));
        // Only the first entry is checked; reading it shows the downloaded file opens as the
        // served zip archive.
        assertEquals("release.json", zip.getNextEntry().getName());
        zip.close();
        assertTrue(activity.isFinishing());
    }
}
