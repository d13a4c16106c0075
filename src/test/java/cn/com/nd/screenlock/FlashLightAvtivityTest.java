/*
 * Builds FlashLightAvtivity through its start-up and checks the window it sets up:
 * screenBrightness at its maximum of 1.0, the keep-screen-on flag, and a first content child whose
 * background matches the color resource toggle_default_flash_bg.
 */
package cn.com.nd.screenlock;

import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FlashLightAvtivityTest {

    @Test
    public void theFlashlightScreenIsFullBrightAndStaysOn() {
        FlashLightAvtivity activity = Robolectric.buildActivity(FlashLightAvtivity.class).setup().get();
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        assertEquals(1.0f, params.screenBrightness, 0f);
        assertTrue((params.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The cast requires the root view's background to be a ColorDrawable; any other drawable
        // fails here with ClassCastException.
        ColorDrawable background = (ColorDrawable) content.getChildAt(0).getBackground();
        assertEquals(activity.getResources().getColor(R.color.toggle_default_flash_bg), background.getColor());
    }
}
