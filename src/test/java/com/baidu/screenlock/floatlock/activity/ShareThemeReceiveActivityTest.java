/*
 * Builds a theme archive on disk, checks that VIEW intents for it resolve to the receive activity,
 * then launches that activity and waits for it to unpack the archive and open the local detail
 * page on the unpacked folder. A second test feeds a truncated file and expects the screen to
 * close. Both tests poll, sleeping and idling the main looper, until the result shows.
 */
package com.baidu.screenlock.floatlock.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.baidu.screenlock.core.common.model.LockItem;
import com.baidu.screenlock.theme.LockThemeLocalDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opening a shared theme file, handed on by another app, unpacks it and shows the theme's detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareThemeReceiveActivityTest {

    /**
     * The JUnit rule gives each test a fresh folder and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void sharedDiyThemeOpensItsDetail() throws Exception {
        File shared = tmp.newFile("friend.locktheme");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(shared));
        // The archive holds a single diy.xml entry naming a theme type and an unlock type.
        zip.putNextEntry(new ZipEntry("diy.xml"));
        zip.write(("<map><string name=\"key_theme_type\">diy</string>"
                + "<string name=\"unlock_type\">UP_SLIDE</string></map>").getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.close();

        // A file manager or chat app hands the file on with a VIEW intent, typed or not.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(shared));
        // The second form carries a content URI with a generic binary MIME type and an extra dot
        // in the file name; it must resolve to the same activity as the plain file URI.
        Intent typed = new Intent(Intent.ACTION_VIEW).setDataAndType(
                Uri.parse("content://files.example/shared/friend.v2.locktheme"), "application/octet-stream");
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        assertEquals(ShareThemeReceiveActivity.class.getName(), pm.resolveActivity(view, 0).activityInfo.name);
        assertEquals(ShareThemeReceiveActivity.class.getName(), pm.resolveActivity(typed, 0).activityInfo.name);
        // The activity must be exported, or apps outside this one could not start it.
        assertTrue(pm.resolveActivity(view, 0).activityInfo.exported);

        ShareThemeReceiveActivity activity = Robolectric.buildActivity(ShareThemeReceiveActivity.class, view).setup().get();
        Intent detail = null;
        // Up to 100 passes of 50 ms sleep plus 500 ms looper time, stopping at the first started
        // activity.
        for (int i = 0; i < 100 && detail == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            detail = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(detail);
        assertEquals(LockThemeLocalDetailActivity.class.getName(), detail.getComponent().getClassName());
        LockItem item = (LockItem) detail.getParcelableExtra("item");
        // The item's path must point at the unpacked folder, which now holds the archive's entry.
        assertTrue(new File(item.themeSkinAptPath, "diy.xml").exists());
        // The receive screen closes itself after handing on to the detail page.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSharedFileThatDoesNotUnpackClosesTheScreen() throws Exception {
        // A file that arrived cut short is not a readable archive.
        File shared = tmp.newFile("cut.locktheme");
        FileOutputStream out = new FileOutputStream(shared);
        // Only the two bytes a zip file begins with, so opening it as an archive fails.
        out.write("PK".getBytes(StandardCharsets.UTF_8));
        out.close();

        ShareThemeReceiveActivity activity = Robolectric.buildActivity(ShareThemeReceiveActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(shared))).setup().get();
        // Polls up to 100 times, stopping as soon as the activity finishes.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }
}
