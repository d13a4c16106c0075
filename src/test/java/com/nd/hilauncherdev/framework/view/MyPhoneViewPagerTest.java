/*
 * Links a MyPhoneViewPagerTab and a MyPhoneViewPager over three empty pages. It then checks that
 * tapping the third tab scrolls the pager there, selects that tab and reports the page to the
 * listener. Both links must be in place before the tap: the tab to the pager and the pager to the
 * tab.
 */
package com.nd.hilauncherdev.framework.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyPhoneViewPagerTest {

	@Test
	public void tappingATabMovesThePagerAndSelectsTheTab() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		MyPhoneViewPagerTab tab = new MyPhoneViewPagerTab(activity);
		MyPhoneViewPager pager = new MyPhoneViewPager(activity);
		pager.addView(new View(activity));
		pager.addView(new View(activity));
		pager.addView(new View(activity));
		root.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
		root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
		activity.setContentView(root);

		tab.setTitles(new String[] { "a", "b", "c" });
		tab.setInitTab(0);
		tab.setViewPager(pager);
		pager.setTab(tab);
		pager.setInitTab(0);
		final List<Integer> selected = new ArrayList<Integer>();
		pager.setOnPageSelectedListenner(new OnPageUpdateListener() {
			@Override
			public void onUpdate(int screen) {
				selected.add(screen);
			}
		});
		// An exact measure and layout give the pager a width of 480 pixels, which the scroll
		// positions below depend on.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 500);

		// Child 2 is the third title, "c".
		tab.getChildAt(2).performClick();
		// the snap takes at most 500 ms
		for (int i = 0; i < 40; i++) {
			ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
			// Nothing draws in the test to drive the scroller, so computeScroll is called by hand.
			// The 40 steps of 20 ms give 800 ms, more than the snap needs.
			pager.computeScroll();
		}

		// Page 2 times the 480-pixel width gives 960.
		assertEquals(960, pager.getScrollX());
		assertEquals(2, pager.getCurrentScreen());
		assertTrue(tab.getChildAt(2).isSelected());
		// Only the last reported page is checked, as the scroll may report earlier pages first.
		assertEquals(Integer.valueOf(2), selected.get(selected.size() - 1));
	}
}
