/*
 * Checks that StatReporter records page and event rows in the events table of StatsDatabase, and
 * that ending the page uploads those rows to StatService and deletes them. Before each test, an
 * empty task is run on TaskExecutor and awaited, and the database singleton is cleared so the next
 * getInstance opens it again. The test then polls the server until the rows arrive and the table
 * until it is empty.
 */
package com.vellano.stat.report;

import android.content.Context;
import android.database.Cursor;

import com.vellano.stat.report.db.StatsDatabase;
import com.vellano.stat.report.util.TaskExecutor;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StatService;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Page and event rows go into the stats table, and the page end sends them and empties it. */
@RunWith(RobolectricTestRunner.class)
public class StatReporterTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** The stats database is process-wide: rows that earlier tests' locks recorded would be sent too. */
    @Before
    public void freshStats() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // Waits at most 20 seconds for the empty task to run, and fails the setup if it has not.
        TaskExecutor.execute(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // Clears the private static instance field by reflection, so the next
        // StatsDatabase.getInstance call builds a new one.
        ReflectionHelpers.setStaticField(StatsDatabase.class, "instance", null);
    }

    private static int rowsLeft(Context context) {
        // Counts the rows still waiting in the events table.
        Cursor c = StatsDatabase.getInstance(context).rawQuery("SELECT COUNT(*) FROM events");
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    @Test
    public void pageAndClickRowsAreRecordedThenSent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The first id is the key under which StatService.rows returns the uploaded rows.
        StatReporter.configure(context, "77", "3");
        StatReporter.reportPageStart(context, 5);
        StatReporter.reportEvent(context, 5, 2, 900, 1);
        StatReporter.reportEventEnd(context, 5, 2, 900, 1);
        StatReporter.reportPageEnd(context, 5);
        // Polls up to 200 times with 50 ms sleeps for three rows to reach the server, because the
        // upload runs in the background.
        for (int i = 0; i < 200 && StatService.rows("77").size() < 3; i++) {
            Thread.sleep(50);
        }
        List<JSONObject> rows = StatService.rows("77");
        // page show, the event row that the click then completed, and the page duration
        assertEquals(3, rows.size());
        int clicks = 0;
        for (JSONObject row : rows) {
            assertEquals(5, row.getInt("pageId"));
            // Every row must carry page 5, and exactly one row has type 4 with resource 900.
            if (row.getInt("type") == 4) {
                clicks++;
                assertEquals(900, row.getInt("resId"));
            }
        }
        assertEquals(1, clicks);
        // After sending, the table must drain to zero rows within about five seconds.
        for (int i = 0; i < 100 && rowsLeft(context) > 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(0, rowsLeft(context));
    }
}
