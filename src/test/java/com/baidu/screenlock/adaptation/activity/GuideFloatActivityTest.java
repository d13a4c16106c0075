/*
 * Starts GuideFloatActivity with the open-access guide key in its intent. It checks that the OK
 * button is present and that clicking it finishes the activity.
 */
package com.baidu.screenlock.adaptation.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.screenlock.adaptation.util.AdaptationGuideConstants;
import com.baidu.screenlock.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideFloatActivityTest {

    @Test
    public void guideShowsItsLayoutAndOkClosesIt() {
        Intent intent = new Intent().putExtra(AdaptationGuideConstants.GUIDE_INTENT_KEY,
                AdaptationGuideConstants.GUIDE_OPEN_ACCESS);
        GuideFloatActivity activity = Robolectric.buildActivity(GuideFloatActivity.class, intent).setup().get();
        View ok = activity.findViewById(R.id.bd_l_a_guide_ok_btn);
        // A null here means the layout shown for this guide has no OK button.
        assertNotNull(ok);
        ok.performClick();
        // Clicking OK is enough to finish the activity, with no other step in between.
        assertTrue(activity.isFinishing());
    }
}
