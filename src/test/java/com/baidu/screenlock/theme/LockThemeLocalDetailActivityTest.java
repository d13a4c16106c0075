/*
 * Checks three paths for local lock themes, using files laid out in a TemporaryFolder. The first
 * writes a DIY theme's diy.xml, builds its LockItem with CommonLockUtil.getThemeV6Diy and confirms
 * the delete on the detail page. The second lays out a theme folder with a wallpaper config,
 * builds its item with LocalLockLoader.getThemeSo and checks the apply chooser's rows. The third
 * writes two template folders under LockUtil.BASE_MODEDIR and checks that LocalThemeLoader lists
 * both. write() creates missing parent folders before writing each file.
 */
package com.baidu.screenlock.theme;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.model.LockItem;
import com.baidu.screenlock.core.lock.utils.CommonLockUtil;
import com.baidu.screenlock.lockcore.manager.LocalLockLoader;
import com.baidu.screenlock.lockcore.manager.LocalThemeLoader;
import com.baidu.screenlock.util.LockUtil;
import com.nd.hilauncherdev.common.util.FileUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A saved DIY lock theme's detail page deletes the theme after the user confirms; a live-wallpaper
 * theme's apply first asks how to apply it.
 */
@RunWith(RobolectricTestRunner.class)
public class LockThemeLocalDetailActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void confirmedDeleteRemovesTheTheme() throws Exception {
        // External storage is reported as mounted, so code that checks the storage state before
        // reading or deleting goes on.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // SDCART_PATH is a static field; pointing it at the temporary folder keeps the deletion
        // there, and it is not reset after the test.
        LockUtil.SDCART_PATH = tmp.getRoot().getPath();
        // Creates diy/mine; the item below is built from the parent path and the folder name.
        File theme = tmp.newFolder("diy", "mine");
        FileOutputStream out = new FileOutputStream(new File(theme, "diy.xml"));
        // A preferences-style map whose key_theme_type entry is diy.
        out.write("<map><string name=\"key_theme_type\">diy</string></map>".getBytes(StandardCharsets.UTF_8));
        out.close();
        LockItem item = CommonLockUtil.getThemeV6Diy(theme.getParent(), theme.getName());

        LockThemeLocalDetailActivity activity = Robolectric.buildActivity(LockThemeLocalDetailActivity.class,
                new Intent().putExtra("item", item)).setup().get();
        // The delete button only shows a confirm dialog; nothing is removed until its positive
        // button is pressed.
        activity.findViewById(R.id.deletelayout).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The activity finishes once deletion is done, so the loop sleeps and idles the looper up
        // to 200 times, about ten seconds.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        // The whole theme folder is gone, not only diy.xml.
        assertFalse(theme.exists());
    }

    @Test
    public void liveWallpaperApplyShowsItsChooser() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File theme = tmp.newFolder("sea");
        write(new File(theme, "panda_theme.xml"), "<theme-config name=\"Sea\"/>");
        write(new File(theme, "widget/lockscreen/91lock_theme.xml"), "<theme/>");
        // With wallpaperback.xml in place, the item must come out as a live wallpaper, as the next
        // assertion checks.
        write(new File(theme, "widget/lockscreen/locktheme/91Wallpaper/wallpaperback.xml"), "<wallpaper/>");
        // the local lock list builds its items so and hands the detail page the one tapped
        LockItem item = LocalLockLoader.getThemeSo(tmp.getRoot().getPath(), "sea");
        assertTrue(item.isLiveWallpaper);

        LockThemeLocalDetailActivity activity = Robolectric.buildActivity(LockThemeLocalDetailActivity.class,
                new Intent().putExtra("item", item)).setup().get();
        activity.findViewById(R.id.applylayout).performClick();
        // Idling runs the queued work that shows the chooser dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        assertEquals(activity.getString(R.string.choose_wallpaper),
                ((TextView) chooser.findViewById(R.id.name_tv)).getText().toString());
        ListView choices = (ListView) chooser.findViewById(R.id.listview);
        String[] ways = activity.getResources().getStringArray(R.array.setlocklive_simple);
        // getChildCount counts only the rows the list has laid out, so this also checks that every
        // choice is shown at once.
        assertEquals(ways.length, choices.getChildCount());
        for (int i = 0; i < ways.length; i++) {
            TextView way = (TextView) choices.getChildAt(i).findViewById(R.id.txt_lockercore_common_item);
            assertEquals(ways[i], way.getText().toString());
        }
        chooser.dismiss();
    }

    @Test
    public void everyTemplateModeThemeIsListed() throws Exception {
        for (String name : new String[] {"first", "second"}) {
            // BASE_MODEDIR is used as it stands, not moved into the temporary folder, so the
            // finally block deletes that whole directory afterwards.
            write(new File(LockUtil.BASE_MODEDIR, name + "/templete.xml"), "<templete/>");
            // detail.txt holds the folder's own name.
            write(new File(LockUtil.BASE_MODEDIR, name + "/detail.txt"), name);
        }
        try {
            List<String> names = new ArrayList<String>();
            for (Object item : LocalThemeLoader.loadLocalTheme(RuntimeEnvironment.getApplication())) {
                // Each item's resName is expected to match its folder name.
                names.add(((LockItem) item).resName);
            }
            assertTrue(names.toString(), names.contains("first") && names.contains("second"));
        } finally {
            FileUtil.deleteAll(LockUtil.BASE_MODEDIR);
        }
    }

    private static void write(File file, String text) throws Exception {
        // mkdirs lets callers pass nested paths such as the widget/lockscreen files above.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.close();
    }
}
