/*
 * Taps the local button of LockWallPaperActivity and checks that it starts WallPaperSelectActivity
 * for a result. It then feeds back a picked WallPaperItem and checks that the activity finishes
 * with RESULT_OK, returning an item with the same path under the paperItem extra. receiveResult is
 * given the very intent the activity started, so the result reaches the request that asked for it.
 */
package com.baidu.screenlock.wallpaper.loader;

import android.app.Activity;
import android.content.Intent;

import com.baidu.passwordlock.theme.WallPaperBaseItem;
import com.baidu.passwordlock.theme.WallPaperItem;
import com.baidu.passwordlock.theme.WallPaperSelectActivity;
import com.baidu.screenlock.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Wallpaper picker wrapper: "local" opens the picker and the picked wallpaper is handed back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class LockWallPaperActivityTest {

    @Test
    public void pickedWallpaperIsHandedBack() {
        LockWallPaperActivity activity = Robolectric.buildActivity(LockWallPaperActivity.class).setup().get();
        activity.findViewById(R.id.btn_local).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WallPaperSelectActivity.class.getName(), pick.intent.getComponent().getClassName());

        WallPaperItem item = new WallPaperItem();
        // Any type will do here; the enum's first constant is used.
        item.setPaperType(WallPaperBaseItem.WallPaperType.values()[0]);
        item.setPaperOriginal("/sdcard/sea.jpg");
        // The item travels as a Serializable extra, so the returned one is checked by its path.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("paperItem", item));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        WallPaperItem back = (WallPaperItem) shadowOf(activity).getResultIntent().getSerializableExtra("paperItem");
        assertEquals("/sdcard/sea.jpg", back.getPaperOriginal());
    }
}
