/*
 * Opens the tutorial, checks its pager has two pages and the activity is still running, then turns
 * to the second page and expects the activity to be finishing.
 */
package com.baidu.screenlock.floatlock.activity;

import android.support.v4.view.ViewPager;

import com.baidu.screenlock.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * First-run tutorial: it shows its page and the exit page; turning to the exit page ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class InstructionActivityTest {

    @Test
    public void turningToTheExitPageEndsTheTutorial() {
        InstructionActivity activity = Robolectric.buildActivity(InstructionActivity.class).setup().visible().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertFalse(activity.isFinishing());

        pager.setCurrentItem(1);
        // Checked straight after setCurrentItem with no looper idle, so the page change must
        // finish the activity without posting.
        assertTrue(activity.isFinishing());
    }
}
