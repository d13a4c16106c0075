/*
 * Exercises the main lock home screen. home() creates, starts and resumes it but never idles the
 * main looper. Lists and images arrive later, so the tests poll with step(), which sleeps and
 * advances the looper 50 ms at a time, up to 200 rounds. titles() walks each adapter row and
 * collects the visible localTitle texts, item() finds the clickable view that carries a title, and
 * tapTitle(), launcher() and list() switch tabs and reach pages. StubServer runs for the whole
 * class, and @After clears the animators so a pulse left by one test does not hold up the next.
 */
package com.baidu.screenlock.theme;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.passwordlock.character.PwdCharCenterView.CharType;
import com.baidu.passwordlock.widget.PopUpMenuLayout;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.theme.activity.ThemeShopV6DetailActivity;
import com.baidu.screenlock.floatlock.activity.CharacterLockCreateActivity;
import com.baidu.screenlock.floatlock.activity.ThemeDiyActivity;
import com.baidu.screenlock.lockcore.activity.LockMainActivity;
import com.baidu.screenlock.settings.HomeSettingActivity;
import com.baidu.screenlock.settings.SettingsConfigReset;
import com.nineoldandroids.animation.ValueAnimator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home: the lock-theme and launcher-theme tabs swap the page shown, and the gear opens the settings;
 * the first tab lists what its search finds, every tab title lists its page when tapped, the ranking
 * tab lists every ranked theme, the banner shows the pushed image and opens its target, a launcher
 * theme's detail shows its size, and the DIY tab's "+" opens the menu, whose items open the icon,
 * character, number and DIY theme creators.
 */
@RunWith(RobolectricTestRunner.class)
public class LockMainHomeTest {

    /** The push fetch stores what it got, and opening the banner retires its message. */
    @Rule
    public TestRule settings = SettingsConfigReset.savedSettings();

    @BeforeClass
    public static void startServer() throws Exception {
        // One server serves every test in the class; it is started before any home is built, so
        // the home's first requests reach it.
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** The home's update banner pulses for ever. */
    @After
    public void stopPulses() {
        ValueAnimator.clearAllAnimations();
    }

    /**
     * Not idled: with the stand-in update server up the home shows the update banner, whose endless
     * pulse never lets the main looper go idle; the lists load on worker threads.
     */
    private static LockMainActivity home() {
        return Robolectric.buildActivity(LockMainActivity.class).create().start().resume().get();
    }

    private static void step() throws Exception {
        // The real sleep gives worker threads time to post their results; idleFor then moves the
        // paused main looper's clock 50 ms and runs what became due, which still ends even while
        // an endless animation keeps posting frames.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The titles of the list's items, row by row, as its adapter shows them. */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<String>();
        // Footer rows are left out of the count, so a loading footer adds no title; with no
        // adapter yet, before loading, the result is an empty list.
        for (int row = 0; list.getAdapter() != null && row < list.getAdapter().getCount() - list.getFooterViewsCount(); row++) {
            shownTitles(list.getAdapter().getView(row, null, list), titles);
        }
        return titles;
    }

    private static void shownTitles(View view, List<String> titles) {
        // A hidden view and its whole subtree are skipped, so titles a row keeps hidden are not
        // reported.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A localTitle view is read as text and not searched further.
        if (view.getId() == R.id.localTitle) {
            titles.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTitles(((ViewGroup) view).getChildAt(i), titles);
            }
        }
    }

    /** The item of the list that shows the title: the view a tap goes to. */
    private static View item(ListView list, String title) {
        for (int row = 0; row < list.getAdapter().getCount() - list.getFooterViewsCount(); row++) {
            // Each row is built afresh through the adapter with no view to reuse, so the returned
            // view is not the one on screen, but it carries the click listeners the adapter set.
            View rowView = list.getAdapter().getView(row, null, list);
            List<View> found = new ArrayList<View>();
            // The cast through List<?> gives findViewsWithText the ArrayList it needs;
            // FIND_VIEWS_WITH_TEXT matches views whose text contains the title, ignoring case.
            rowView.findViewsWithText((ArrayList<View>) (List<?>) found, title, View.FIND_VIEWS_WITH_TEXT);
            for (View view : found) {
                // Climbs from the matched text to the nearest ancestor with a click listener;
                // reaching the row root means that match is passed over.
                while (view != rowView && !view.hasOnClickListeners()) {
                    view = (View) view.getParent();
                }
                if (view != rowView) {
                    return view;
                }
            }
        }
        throw new AssertionError(title + " is not listed");
    }

    private static List<String> waitForTitles(ListView list, String expected) throws Exception {
        // Up to 200 steps of about 50 ms each, so a title that never arrives gives up after
        // roughly ten seconds; the titles are then read fresh for the caller's assertions.
        for (int i = 0; i < 200 && !titles(list).contains(expected); i++) {
            step();
        }
        return titles(list);
    }

    /**
     * index picks a tab title by its position among the children of the tab strip.
     */
    private static void tapTitle(View tabView, int index) {
        ((ViewGroup) tabView.findViewById(R.id.common_lockslip_tab)).getChildAt(index).performClick();
    }

    private static PandaThemeTabView launcher(LockMainActivity activity) {
        // The launcher button replaces the content of affliate_tab, so its first child is the
        // launcher tab view afterwards.
        activity.findViewById(R.id.theme_main_launcher).performClick();
        return (PandaThemeTabView) ((FrameLayout) activity.findViewById(R.id.affliate_tab)).getChildAt(0);
    }

    /** The list of the launcher tabs' page. */
    private static ListView list(PandaThemeTabView launcher, int page) {
        // Pages are children of common_lockslip_tabview in tab order, and each page keeps its list
        // under the same ranking id.
        View view = ((ViewGroup) launcher.findViewById(R.id.common_lockslip_tabview)).getChildAt(page);
        return (ListView) view.findViewById(R.id.theme_shop_theme_list_ranking);
    }

    @Test
    public void tabsSwapThemePagesAndGearOpensSettings() {
        LockMainActivity activity = home();
        FrameLayout themeLayout = (FrameLayout) activity.findViewById(R.id.affliate_tab);
        assertTrue(themeLayout.getChildAt(0) instanceof LockThemeTabView);

        activity.findViewById(R.id.theme_main_launcher).performClick();
        // One child after the switch: the lock view is replaced, not stacked under the launcher
        // view.
        assertEquals(1, themeLayout.getChildCount());
        assertTrue(themeLayout.getChildAt(0) instanceof PandaThemeTabView);

        activity.findViewById(R.id.theme_main_lock).performClick();
        assertTrue(themeLayout.getChildAt(0) instanceof LockThemeTabView);

        activity.findViewById(R.id.lock_main_setting).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The gear may start other activities as well, so started intents are drained until one
        // targets HomeSettingActivity; intents without a component are passed over, and if none
        // matches, next ends null and the last line fails.
        while (next != null && !HomeSettingActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(HomeSettingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theFirstTabListsWhatItsSearchFinds() throws Exception {
        LockThemeTabView lock = (LockThemeTabView) home().findViewById(R.id.lock_tab_view);
        ListView first = (ListView) lock.findViewById(LockThemeTabView.initTab, R.id.theme_shop_theme_list_ranking);
        // Waiting for Black Mamba and then finding no Kitty Slide, which the ranking tab does
        // list, shows this tab lists its search results rather than the ranking.
        List<String> found = waitForTitles(first, "Black Mamba");
        assertTrue(found.toString(), found.contains("科比 24") && found.contains("Black Mamba"));
        assertFalse(found.toString(), found.contains("Kitty Slide"));
    }

    @Test
    public void eachTabListsItsPageWhenTapped() throws Exception {
        // Started offline, the launcher tabs open on their local page.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is removed only while the home is built and restored right after, so the
        // launcher tabs start on their local page while later taps can still fetch.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LockMainActivity activity = home();
        shadowOf(connectivity).setActiveNetworkInfo(online);

        LockThemeTabView lock = (LockThemeTabView) activity.findViewById(R.id.lock_tab_view);
        tapTitle(lock, 1);
        ListView ranking = (ListView) lock.findViewById(1, R.id.theme_shop_theme_list_ranking);
        // Wave Unlock is the top-ranked theme, as the ordering test below also expects.
        assertEquals("Wave Unlock", waitForTitles(ranking, "Wave Unlock").get(0));

        PandaThemeTabView launcher = launcher(activity);
        ListView newest = list(launcher, PandaThemeTabView.newestTab);
        // The newest page stays empty until its title is tapped.
        assertTrue(titles(newest).isEmpty());
        tapTitle(launcher, PandaThemeTabView.newestTab);
        assertEquals("Mountain Dawn", waitForTitles(newest, "Mountain Dawn").get(0));
    }

    @Test
    public void theRankingTabListsEveryRankedTheme() throws Exception {
        LockThemeTabView lock = (LockThemeTabView) home().findViewById(R.id.lock_tab_view);
        tapTitle(lock, 1);
        ListView ranking = (ListView) lock.findViewById(1, R.id.theme_shop_theme_list_ranking);
        // the first row holds the top theme alone, the rows after it three each
        assertEquals(Arrays.asList("Wave Unlock", "Kitty Slide", "Kitty Clock", "科比 24", "Black Mamba"),
                waitForTitles(ranking, "Wave Unlock"));
    }

    @Test
    public void theBannerShowsThePushedImageAndOpensItsTarget() throws Exception {
        LockMainActivity activity = home();
        ImageView banner = (ImageView) activity.findViewById(R.id.lock_tab_view).findViewById(R.id.lock_theme_banner);
        // The banner stays hidden until the pushed image arrives; polling stops once it is
        // visible, or after 200 steps.
        for (int i = 0; i < 200 && banner.getVisibility() != View.VISIBLE; i++) {
            step();
        }
        assertEquals(View.VISIBLE, banner.getVisibility());
        Bitmap pushed = ((BitmapDrawable) banner.getDrawable()).getBitmap();
        // The pushed image decodes to a landscape bitmap, wider than it is tall.
        assertTrue(pushed.getWidth() > pushed.getHeight());

        banner.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // Started intents are drained until one whose data holds the pushed message's help page;
        // if none does, opened ends null.
        while (opened != null && !String.valueOf(opened.getData()).contains("pages.example/help/luckymoney.html")) {
            opened = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
    }

    @Test
    public void aLauncherThemesDetailShowsItsSize() throws Exception {
        LockMainActivity activity = home();
        ListView newest = list(launcher(activity), PandaThemeTabView.newestTab);
        // The row must be loaded first, because item() throws as soon as the title is not listed.
        waitForTitles(newest, "Sea Breeze");
        item(newest, "Sea Breeze").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && !ThemeShopV6DetailActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        // Built from the intent the tap produced, so the detail page gets the extras the list put
        // into it.
        ThemeShopV6DetailActivity detail = Robolectric.buildActivity(ThemeShopV6DetailActivity.class, next).create().start().resume().get();
        TextView size = (TextView) detail.findViewById(R.id.theme_shop_theme_detail_size);
        // The size text fills in after the detail page loads its data, so it is polled like the
        // lists.
        for (int i = 0; i < 200 && !"大小:4.2MB".equals(size.getText().toString()); i++) {
            step();
        }
        assertEquals("大小:4.2MB", size.getText().toString());
    }

    @Test
    public void plusMenuOpensEachCreator() throws Exception {
        // The controller is kept so that visible() can be called only after the banner's pulse is
        // stopped.
        ActivityController<LockMainActivity> home = Robolectric.buildActivity(LockMainActivity.class).create().start().resume();
        LockMainActivity activity = home.get();
        // The update banner's endless pulse, once the home is on screen, never lets the main looper
        // go on: the banner comes first and its pulse is stopped.
        View banner = activity.findViewById(R.id.version_main_lock);
        // Up to 100 rounds, about five seconds, waiting for the update banner; its pulse starts
        // then, and clearing it right after lets the idle() calls below return.
        for (int i = 0; i < 100 && banner.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        ValueAnimator.clearAllAnimations();
        // visible() attaches the window, so views get laid out and the menu items have real
        // positions to tap.
        home.visible();
        LockThemeTabView lockTab = (LockThemeTabView) activity.findViewById(R.id.lock_tab_view);
        ViewGroup titles = (ViewGroup) lockTab.findViewById(R.id.common_lockslip_tab);
        titles.getChildAt(LockThemeTabView.diyTab).performClick();
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        // The popup menu is added last to the content frame, so it is its final child.
        PopUpMenuLayout menu = (PopUpMenuLayout) content.getChildAt(content.getChildCount() - 1);

        int[] items = {R.id.pop_icon, R.id.pop_charactor, R.id.pop_number, R.id.pop_diy};
        // null marks the DIY item, which opens ThemeDiyActivity instead of the character creator
        // and sends no type extra.
        String[] types = {CharType.TYPE_CHAR_ICON_DIY.toString(), CharType.TYPE_CHARACTOR.toString(),
                CharType.TYPE_NUMBER.toString(), null};
        for (int i = 0; i < items.length; i++) {
            // Each round reopens the menu from the DIY tab's button, because the previous tap
            // closed it.
            lockTab.findViewById(LockThemeTabView.diyTab, R.id.bnt_set).performClick();
            // 400 ms of looper time lets the menu finish opening before it is touched.
            idle(400);
            assertTrue(menu.isOpened());
            // the user taps where the item shows
            View item = menu.findViewById(items[i]);
            // getX and getY give the item's position in its parent, so its centre is that offset
            // plus half its size: an item at x 100 and 80 wide is tapped at x 140.
            float x = item.getX() + item.getWidth() / 2f;
            float y = item.getY() + item.getHeight() / 2f;
            // A down and an up at the same point make a tap through the menu's own touch handling,
            // not by calling the item's click listener.
            touch(menu, MotionEvent.ACTION_DOWN, x, y);
            touch(menu, MotionEvent.ACTION_UP, x, y);

            Intent next = shadowOf(activity).getNextStartedActivity();
            Class<?> creator = types[i] == null ? ThemeDiyActivity.class : CharacterLockCreateActivity.class;
            while (next != null && !creator.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            assertEquals(creator.getName(), next.getComponent().getClassName());
            // getStringExtra returns null when the intent has no type extra, which matches the
            // null kept for the DIY item.
            assertEquals(types[i], next.getStringExtra("type"));
            // the menu closes itself after the tap
            idle(1000);
            assertFalse(menu.isOpened());
        }
    }

    private static void idle(long millis) {
        // Advances the main looper in 20 ms slices, rounding millis up to a whole slice: 400 runs
        // 20 slices, 1000 runs 50, and 410 would run 21.
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both now, as for a fresh single-finger event; the event
        // comes from the obtain pool and is recycled after dispatch.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
