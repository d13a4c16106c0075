package com.baidu.screenlock.theme;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.model.LockItem;
import com.baidu.screenlock.core.lock.utils.CommonLockUtil;
import com.baidu.screenlock.util.LockUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A saved DIY lock theme's detail page deletes the theme after the user confirms.
 */
@RunWith(RobolectricTestRunner.class)
public class LockThemeLocalDetailActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void confirmedDeleteRemovesTheTheme() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LockUtil.SDCART_PATH = tmp.getRoot().getPath();
        File theme = tmp.newFolder("diy", "mine");
        FileOutputStream out = new FileOutputStream(new File(theme, "diy.xml"));
        out.write("<map><string name=\"key_theme_type\">diy</string></map>".getBytes(StandardCharsets.UTF_8));
        out.close();
        LockItem item = CommonLockUtil.getThemeV6Diy(theme.getParent(), theme.getName());

        LockThemeLocalDetailActivity activity = Robolectric.buildActivity(LockThemeLocalDetailActivity.class,
                new Intent().putExtra("item", item)).setup().get();
        activity.findViewById(R.id.deletelayout).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertFalse(theme.exists());
    }
}
