/*
 * Starts a stub stat server for the class and checks two analytics paths. First, an event
 * submitted through HiAnalytics must appear in the log. Second, a page start, show, click and end
 * on the unlock page must reach the server as rows. Reporting runs on TaskExecutor, so the test
 * queues a countdown task and waits for it before reading results. Before and after each test the
 * stats database singleton is dropped and recreated.
 */
package com.baidu.screenlock.analytics;

import android.content.Context;

import com.vellano.stat.report.db.StatsDatabase;
import com.vellano.stat.report.util.TaskExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StatService;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HiTMAnalyticsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** The stats database is process-wide: what earlier tests' locks recorded stays out of this count. */
    @Before
    @After
    public void freshStats() throws Exception {
        // The wait fails the test if the executor hasn't reached this task within 20 seconds.
        CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.execute(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // With the static instance nulled, getInstance opens a new database object.
        ReflectionHelpers.setStaticField(StatsDatabase.class, "instance", null);
        StatsDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void eventsReachTheSdkAndTheLockPageIsReportedToTheStatServer() throws Exception {
        // LockApplication.onCreate has run HiTMAnalytics.init, which configures StatReporter.
        Context app = RuntimeEnvironment.getApplication();
        // Taken before any event is submitted, so only rows this test made have a start at or
        // after it.
        long begin = System.currentTimeMillis();
        HiAnalytics.instance(app).submitEvent(app, 14072408, "x");
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NdAnalytics")) {
            // The log line for an event is "event", its id and its label, separated by spaces.
            logged |= item.msg.equals("event 14072408 x");
        }
        assertTrue(logged);

        int page = HiTMAnalytics.UNLOCK_UI_PAGE_ID;
        HiTMAnalytics.submitPageStartEvent(app, page);
        HiTMAnalytics.submitShowEvent(app, page, HiTMAnalytics.UNLOCK_UI_UNLOCK_RESID_ID,
                HiTMAnalytics.UNLOCK_UI_UNLOCK_RESTYPE_ID);
        HiTMAnalytics.submitClickEvent(app, page, HiTMAnalytics.UNLOCK_UI_UNLOCK_RESID_ID,
                HiTMAnalytics.UNLOCK_UI_UNLOCK_RESTYPE_ID);
        HiTMAnalytics.submitPageEndEvent(app, page);
        CountDownLatch done = new CountDownLatch(1);
        // Queued after the page events, so their reporting tasks have been taken up before the
        // server's rows are read.
        TaskExecutor.execute(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));

        List<Integer> types = new ArrayList<Integer>();
        for (JSONObject row : StatService.rows("66")) {
            // rows that earlier tests' locks recorded are older
            if (row.getInt("pageId") == page && row.getLong("start") >= begin) {
                types.add(row.getInt("type"));
                // The type 4 row, the unlock button's, must carry that button's resource id.
                if (row.getInt("type") == 4) {
                    assertEquals(HiTMAnalytics.UNLOCK_UI_UNLOCK_RESID_ID, row.getInt("resId"));
                }
            }
        }
        // page shown, unlock button shown and then clicked (one row), time on the page
        assertEquals("[1, 4, 2]", types.toString());
    }
}
