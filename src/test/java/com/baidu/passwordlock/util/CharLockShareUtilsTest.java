/*
 * Checks that shareLock returns false when no activity takes an image/jpeg send. Once the package
 * manager shadow knows one such activity, it checks that a chooser is started wrapping a send
 * intent aimed at that activity, carrying the text and a file URI.
 */
package com.baidu.passwordlock.util;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.baidu.passwordlock.util.CharLockShareUtils.LockShareType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CharLockShareUtilsTest {

    @Test
    public void sharingAThemePreviewOffersTheInstalledChatAppWithTheFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Nothing is registered yet, so the preview share is reported as failed.
        assertFalse(CharLockShareUtils.shareLock(app, "/sdcard/p.jpg", "look", "Share", LockShareType.PREVIEW));

        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        // The activity needs both a presence in the package manager and a filter for an
        // ACTION_SEND of image/jpeg in the default category before the share can resolve to it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(wechat);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/jpeg");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(wechat, filter);

        assertTrue(CharLockShareUtils.shareLock(app, "/sdcard/p.jpg", "look", "Share", LockShareType.PREVIEW));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(wechat, share.getComponent());
        assertEquals("image/jpeg", share.getType());
        assertEquals("look", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("file:///sdcard/p.jpg"), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
