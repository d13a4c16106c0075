/*
 * Opens the theme list for category rid 1, passing a ThemeShopV6ViewParaObj in the paraObj extra,
 * and waits for the list to fill from StubServer. It then clicks the first theme row and follows
 * the started intent into ThemeShopV6DetailActivity, where it waits for the author field to show
 * the server's author. Both waits poll with sleeps and main-looper idling because the data loads
 * asynchronously.
 */
package com.baidu.screenlock.core.theme.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.theme.manager.ThemeShopV6ViewParaObj;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Launcher theme shop: a category lists its themes from the server, and a theme opens its detail with the server's author.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeShopV6ThemeListActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void categoryListsThemesAndOpensTheDetail() throws Exception {
        ThemeShopV6ViewParaObj obj = new ThemeShopV6ViewParaObj();
        obj.rid = 1;
        obj.title = "Cartoon";
        Intent open = new Intent().putExtra("paraObj", obj);
        // visible() attaches the activity's window, so the list is laid out and its adapter views
        // can be built.
        ThemeShopV6ThemeListActivity activity = Robolectric.buildActivity(ThemeShopV6ThemeListActivity.class, open).setup().visible().get();
        ListView list = (ListView) activity.findViewById(R.id.theme_shop_theme_list_ranking);
        // Waits until the adapter holds at least one data row, counted as the total minus header
        // and footer rows, so a list holding only a loading footer keeps waiting. The wait gives
        // up after 200 rounds of 50 ms.
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() < 1); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Position getHeaderViewsCount() is the first data row; its view is built fresh from the
        // adapter and its listitem1 child is clicked.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.listitem1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(ThemeShopV6DetailActivity.class.getName(), detail.getComponent().getClassName());

        ThemeShopV6DetailActivity page = Robolectric.buildActivity(ThemeShopV6DetailActivity.class, detail).setup().get();
        TextView author = (TextView) page.findViewById(R.id.theme_shop_theme_detail_author);
        // Ends early once the expected name appears; if it never does, the assertion after the
        // loop reports the actual text.
        for (int i = 0; i < 200 && !author.getText().toString().contains("Mia"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(author.getText().toString(), author.getText().toString().contains("Mia"));
    }
}
