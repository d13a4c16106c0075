/*
 * Tests three things on the wallpaper source page: choosing a source, choosing a custom picture,
 * and collecting theme wallpapers. Source boxes act as one choice stored as the lock wallpaper
 * type: picking "changing" unchecks "theme". A custom picture counts only after the cropper
 * returns OK, which also turns off follow-theme. The collect test feeds picker results straight
 * into the collect view's onActivityResult. settle then lets its worker loads post back, so the
 * grid grows only on the main looper and a remote picture fails.
 */
package com.baidu.screenlock.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.passwordlock.theme.WallPaperItem;
import com.baidu.passwordlock.theme.WallPaperLoader;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.constants.CommonPaths;
import com.baidu.screenlock.core.common.util.DigestUtils;
import com.baidu.screenlock.core.common.widget.MultiChoiceView;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.floatlock.activity.SubscriptionActivity;
import com.baidu.screenlock.settings.picture.PicMultiChoiceActivity;
import com.baidu.screenlock.wallpaper.cropimage.CropImage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Wallpaper source: the settings home opens the page; the sources act as one choice that the
 * lock reads back (a custom picture only once the cropper has made it), and the subscription entry
 * opens the subscriptions.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingActivityTest {

    /**
     * Drops the singleton and saves the "settings" preferences, restoring them after each test.
     */
    @Rule
    public final TestRule settings = SettingsConfigReset.savedSettings();

    @Before
    public void freshSettings() throws Exception {
        // Every test starts with the theme background as the chosen source.
        SettingsConfig.getInstance(RuntimeEnvironment.getApplication()).setLockWallpaperType("settings_lock_background");
    }

    @Test
    public void changingPicturesReplacesTheThemeWallpaperAndSubscriptionsOpen() {
        HomeSettingActivity home = Robolectric.buildActivity(HomeSettingActivity.class).setup().get();
        HomeSettingActivityTest.click(home, "settings_change_lock_wallpaper");
        Intent page = shadowOf(home).getNextStartedActivity();
        WallpaperSettingActivity activity = Robolectric.buildActivity(WallpaperSettingActivity.class, page).setup().get();
        CheckBoxPreference theme = (CheckBoxPreference) activity.findPreference("settings_lock_background");
        CheckBoxPreference changing = (CheckBoxPreference) activity.findPreference("settings_changing_background");
        assertTrue(theme.isChecked());

        // The click alone does not check the box; it opens a source dialog, and the box stays off
        // until that dialog's OK.
        HomeSettingActivityTest.click(activity, "settings_changing_background");
        assertFalse(changing.isChecked());
        Dialog sources = ShadowDialog.getLatestDialog();
        // OK in the dialog is what selects the changing source.
        sources.findViewById(R.id.bd_l_dialog_material_ok).performClick();

        assertTrue(changing.isChecked());
        assertFalse(theme.isChecked());
        // Choosing changing unchecks theme and stores its key as the wallpaper type.
        assertEquals("settings_changing_background", SettingsConfig.getInstance(activity).getLockWallpaperType());

        HomeSettingActivityTest.click(activity, "settings_lock_po_subscription");
        Intent subscriptions = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), subscriptions.getComponent().getClassName());
        SubscriptionActivity opened = Robolectric.buildActivity(SubscriptionActivity.class, subscriptions).setup().get();
        // The subscriptions page opens with its save title in the selected-text view.
        assertEquals(opened.getString(R.string.setting_subscription_title_bar_save),
                ((TextView) opened.findViewById(R.id.selected_text)).getText().toString());
    }

    @Test
    public void aCustomPictureIsChosenOnlyOnceItIsCropped() {
        WallpaperSettingActivity activity = Robolectric.buildActivity(WallpaperSettingActivity.class).setup().get();
        // Set to true here so the end of the test can show that the crop turns it off.
        SettingsConfig.getInstance(activity).setFollowThemeChangeWallpaper(true);
        CheckBoxPreference custom = (CheckBoxPreference) activity.findPreference("settings_custom_background");

        HomeSettingActivityTest.click(activity, "settings_custom_background");
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Returns a picked image; picking alone neither checks custom nor changes the stored type.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/3")));
        assertFalse(custom.isChecked());
        assertEquals("settings_lock_background", SettingsConfig.getInstance(activity).getLockWallpaperType());

        // The picked image leads to a CropImage request, whose output extra is the wallpaper file
        // under DIR_DEFAULT.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(CommonPaths.DIR_DEFAULT + "wallpaper.jpg", crop.intent.getStringExtra("output"));
        // Crop OK, even with an empty result intent, is what makes custom the chosen source.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        assertTrue(custom.isChecked());
        assertFalse(((CheckBoxPreference) activity.findPreference("settings_lock_background")).isChecked());
        assertEquals("settings_custom_background", SettingsConfig.getInstance(activity).getLockWallpaperType());
        // A custom picture also stops the wallpaper from following theme changes.
        assertFalse(SettingsConfig.getInstance(activity).getFollowThemeChangeWallpaper());
    }

    /** Runs the collect page's loads and what they post. */
    private static void settle() throws Exception {
        // Twenty rounds of a 50 ms sleep and an idle give worker threads about a second to post,
        // and run what they posted.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void pickTheme(MultiChoiceView collect, String paper) {
        WallPaperItem item = new WallPaperItem();
        item.setPaperOriginal(paper);
        // Request code 4114 with a WallPaperItem under "paperItem" is what the view reads, as if a
        // theme picker had returned.
        collect.onActivityResult(4114, Activity.RESULT_OK, new Intent().putExtra("paperItem", item));
    }

    @Test
    public void aThemeWallpaperIsCollectedIntoTheGridOnTheUiThreadAndAnUnsavedOneFails() throws Exception {
        WallpaperSettingActivity activity = Robolectric.buildActivity(WallpaperSettingActivity.class).setup().get();
        HomeSettingActivityTest.click(activity, "settings_pic_collect_and_diy");
        PicMultiChoiceActivity page = Robolectric.buildActivity(PicMultiChoiceActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The collect view is the content root's first child, and its grid is the view's second
        // child.
        MultiChoiceView collect = (MultiChoiceView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) collect.getChildAt(1);
        settle();
        // Grid size after the first load, the baseline for the added cell.
        int cells = grid.getAdapter().getCount();
        File paper = new File(WallPaperLoader.BASE_THEME_MOXIU, "collect.jpg");
        paper.getParentFile().mkdirs();
        // An empty file is enough; the collect step needs the picked path to exist locally.
        new FileOutputStream(paper).close();

        pickTheme(collect, paper.getPath());
        // Waits, up to 100 rounds of 20 ms, until worker work posts to the main looper, without
        // running it yet.
        for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        // Still unchanged while nothing has run on the main looper, which shows the grid is only
        // updated there.
        assertEquals(cells, grid.getAdapter().getCount());
        settle();
        // After the posted work runs, the success toast shows and the grid has one more cell.
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(cells + 1, grid.getAdapter().getCount());

        // A remote URL with no local file, so collecting must fail.
        pickTheme(collect, "http://pic.example/theme/paper.jpg");
        settle();
        assertEquals("收藏失败", ShadowToast.getTextOfLatestToast());
        // Removes the test picture and its copy in the collect folder, named by the MD5 of the
        // picture path; the assertion needs both files to exist.
        assertTrue(paper.delete() && new File(CommonPaths.DIR_WALLPAPER_COLLECT, DigestUtils.MD5(paper.getPath())).delete());
    }
}
