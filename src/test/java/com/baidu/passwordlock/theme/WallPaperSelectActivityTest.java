/*
 * Drives the wallpaper picker under Robolectric by writing real JPEG files into the folders the
 * loader scans. It then starts the activity and polls until the background loaders have filled the
 * grids. waitForGrid alternates between advancing the main looper's clock and sleeping the test
 * thread. grid walks the window's view tree depth-first to pick the nth visible GridView. click
 * gives a grid a fixed layout so its item views exist before an item click is sent. The second
 * test writes into shared theme folders, so its finally block deletes the theme and the preview
 * cache files it may produce.
 */
package com.baidu.passwordlock.theme;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.baidu.screenlock.core.R;
import com.nd.hilauncherdev.common.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallpaper picker lists the wallpaper albums found on the device, opens one, previews a
 * wallpaper and returns it to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class WallPaperSelectActivityTest {

    /** Lets the loader threads finish and runs what they posted, until grid has count items. */
    private static GridView waitForGrid(Activity activity, int index, int count) throws Exception {
        // At most 100 rounds of 100 ms looper time plus a 50 ms real sleep, so a grid that never
        // fills gives null after a few seconds and the caller's assertNotNull fails instead of
        // hanging.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A new one-element array each round, because grid counts it down as it passes visible
            // grids.
            GridView grid = grid(activity.getWindow().getDecorView(), new int[]{index});
            // count is a lower bound, so albums already on the device beyond the ones written here
            // don't stop the wait.
            if (grid != null && grid.getAdapter().getCount() >= count) {
                return grid;
            }
            // The real sleep gives the loader threads time to post their results before the looper
            // is idled again.
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * skip is a one-element array so that a single countdown is shared across the recursion; index
     * 0 picks the first visible GridView in depth-first order, index 1 the second.
     */
    private static GridView grid(View v, int[] skip) {
        if (v instanceof GridView && v.isShown()) {
            // Post-decrement compares the old value: with {1}, the first visible grid drops it to
            // 0 and is passed over, and the second one matches.
            if (skip[0]-- == 0) {
                return (GridView) v;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView g = grid(((ViewGroup) v).getChildAt(i), skip);
                if (g != null) {
                    return g;
                }
            }
        }
        return null;
    }

    private static void click(GridView grid, int position) {
        // Without measure and layout the grid has no child views, and getChildAt(position) would
        // return null; the position doubles as the item id.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void anAlbumIsListedOpenedAndItsWallpaperReturned() throws Exception {
        // One JPEG in BASE_THEME_MOXIU should show up as an album of type MOXIU.
        File dir = new File(WallPaperLoader.BASE_THEME_MOXIU);
        dir.mkdirs();
        Bitmap paper = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        paper.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(new File(dir, "blue.jpg"));
        paper.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();

        ActivityController<WallPaperSelectActivity> controller =
                Robolectric.buildActivity(WallPaperSelectActivity.class).setup().visible();
        WallPaperSelectActivity activity = controller.get();
        GridView albums = waitForGrid(activity, 0, 1);
        assertNotNull(albums);
        WallPaperAlbum album = (WallPaperAlbum) albums.getAdapter().getItem(0);
        assertEquals(WallPaperBaseItem.WallPaperType.MOXIU, album.getPaperType());

        click(albums, 0);
        // Index 1 asks for the second visible grid in tree order, the one that lists the opened
        // album's wallpapers.
        GridView papers = waitForGrid(activity, 1, 1);
        assertNotNull(papers);
        click(papers, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        activity.findViewById(R.id.bd_l_wp_preview_btn).performClick();
        // Finishing happens after posted work, so this polls up to 100 times, sleeping and idling
        // the looper each round.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The chosen wallpaper comes back as a Serializable under "paperItem", and its original
        // path is the file written above.
        WallPaperItem item = (WallPaperItem) shadowOf(activity).getResultIntent().getSerializableExtra("paperItem");
        assertEquals(WallPaperBaseItem.WallPaperType.MOXIU, item.getPaperType());
        assertTrue(item.getPaperOriginal().endsWith("blue.jpg"));
    }

    @Test
    public void a91HomeThemesLockBackgroundIsListedAndKept() throws Exception {
        // A 91 home theme: its wallpaper, and the lock background the zns album is made of.
        File theme = new File(WallPaperLoader.BASE_THEME_91HOME, "green");
        // Built by string concatenation, not File(parent, child), so BASE_BG_PATH_ZNS_JPG is
        // appended to the theme path exactly as it is.
        File bg = new File(theme.getPath() + WallPaperLoader.BASE_BG_PATH_ZNS_JPG);
        File wallpaper = new File(theme, "wallpaper/drawable-hdpi/wallpaper.b");
        Bitmap paper = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        paper.eraseColor(Color.GREEN);
        // Both files get the same green JPEG bytes, including the .b wallpaper file.
        for (File file : new File[]{bg, wallpaper}) {
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            paper.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        }
        try {
            ActivityController<WallPaperSelectActivity> controller =
                    Robolectric.buildActivity(WallPaperSelectActivity.class).setup().visible();
            GridView albums = waitForGrid(controller.get(), 0, 2);
            assertNotNull(albums);
            boolean zns = false;
            // Any album of type ZNS passes, so the order of the albums in the grid doesn't matter.
            for (int i = 0; i < albums.getAdapter().getCount(); i++) {
                zns |= ((WallPaperAlbum) albums.getAdapter().getItem(i)).getPaperType() == WallPaperBaseItem.WallPaperType.ZNS;
            }
            assertTrue(zns);
            // making the album's preview leaves the theme's own background in place
            assertTrue(bg.exists());
        } finally {
            // Deleting a cache file that was never made just returns false, so cleanup doesn't
            // fail.
            FileUtil.deleteAll(theme.getPath());
            new File(WallPaperLoader.BASE_CACHES_ZNS, "green_preview_cps").delete();
            new File(WallPaperLoader.BASE_CACHES_91HOME, "green_cps_pre").delete();
        }
    }
}
