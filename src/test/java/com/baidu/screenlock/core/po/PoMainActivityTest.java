/*
 * Fetches the first sticker of category 11 from StubServer through CommonNetOptApi, opens its
 * detail popup in PoMainActivity's main view, and presses apply. The popup is read from the view's
 * private mPopupWindow field. Applying must finish the activity with RESULT_OK and an intent whose
 * PasterPath extra equals the item's download URL.
 */
package com.baidu.screenlock.core.po;

import android.app.Activity;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.net.CommonNetOptApi;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sticker picker: applying a sticker from its detail returns the sticker's download address to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class PoMainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void applyReturnsTheChosenSticker() {
        PoMainActivity activity = Robolectric.buildActivity(PoMainActivity.class).setup().get();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("CataId", 11);
        // The request runs synchronously on the test thread. The cast requires the returned list
        // to hold PoListItemInfo entries.
        PoListItemInfo item = (PoListItemInfo) CommonNetOptApi.getPoList_7022(activity, 1, 18, params).itemList.get(0);

        activity.mPoMainView.showPopWindow(item);
        PopupWindow popup = ReflectionHelpers.getField(activity.mPoMainView, "mPopupWindow");
        // The popup's name label confirms it shows the fetched item before apply is pressed.
        assertEquals(item.getItemName(), ((TextView) popup.getContentView().findViewById(R.id.tvName)).getText().toString());
        popup.getContentView().findViewById(R.id.btn_apply).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(item.getDownloadUrl(), shadowOf(activity).getResultIntent().getStringExtra("PasterPath"));
    }
}
