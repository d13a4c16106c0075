/*
 * Starts the local StubServer once for the class and drives PushManager.getPushData through a
 * latch-backed callback. Result captures the PushInfo and PushCallback handed back, and fetch
 * blocks until they arrive. The test then opens the message through that same callback and checks
 * that a second fetch no longer yields the same message ID. The fetch and open must happen in that
 * order, since the final check depends on the open having retired the message.
 */
package com.baidu.screenlock.core.common.pushmsg;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages fetched from the stand-in push server (its push.json) and handed to the screen
 * that shows them; opening one runs its action and retires it.
 */
@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /**
     * Callback sink shared between the thread that delivers the push and the test thread. The
     * latch is counted down only after both fields are set, so a reader whose await returned true
     * sees them filled.
     */
    static class Result implements PushManager.GetPushDataCallback {
        final CountDownLatch done = new CountDownLatch(1);
        PushInfo pushInfo;
        BasePushParser.PushCallback pushCallback;

        @Override
        public void onResult(Context context, PushInfo pushInfo, Bitmap iconBitmap,
                BasePushParser.PushCallback pushCallback) {
            this.pushInfo = pushInfo;
            this.pushCallback = pushCallback;
            done.countDown();
        }
    }

    private static Result fetch(Application app, PushManager.PushParserType type) throws Exception {
        Result result = new Result();
        PushManager.getPushData(app, type, true, result);
        // Waits at most twenty seconds for onResult. The boolean that await returns is discarded,
        // so a timeout shows up later as null fields on the returned Result.
        result.done.await(20, TimeUnit.SECONDS);
        return result;
    }

    @Test
    public void lockScreenPushIsFetchedShownAndRetiredWhenOpened() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        Result lock = fetch(app, PushManager.PushParserType.LOCK_SCREEN);
        assertEquals("New themes", lock.pushInfo.getTitle());
        assertEquals("Six new lock themes this week", lock.pushInfo.getContent());
        assertEquals("4201", lock.pushInfo.getMessageID());

        // Runs the message's action through the callback the manager supplied. The activity it
        // starts is expected to carry the message's page path in its data.
        lock.pushCallback.open(app, lock.pushInfo);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertTrue(String.valueOf(opened), String.valueOf(opened.getData()).contains("pages.example/thanks/2016.html"));

        // Opened once, the message is not offered again.
        Result again = new Result();
        PushManager.getPushData(app, PushManager.PushParserType.LOCK_SCREEN, true, again);
        // Passes in any of three ways: no callback within three seconds, a callback with no
        // message, or a message with a different ID.
        assertTrue(!again.done.await(3, TimeUnit.SECONDS) || again.pushInfo == null
                || !"4201".equals(again.pushInfo.getMessageID()));
    }
}
