/*
 * Drives the download manager screen against a real download service and a local slow HTTP server.
 * setUp makes the app's bind request return the service's binder. The test adds a task to the
 * service and waits until the list shows it. It then works the row's buttons: pause, resume to the
 * end, and delete. Each step is awaited with waitFor, which also runs the main looper so
 * broadcasts reach the screen. The static helpers waitFor and workersEnded are also used by
 * DownloadStateTest.
 */
package com.baidu.screenlock.core.common.download;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.download.activity.DownloadAdapter;
import com.baidu.screenlock.core.common.download.activity.DownloadManagerActivity;
import com.baidu.screenlock.core.common.download.core.http.AbstractDownloadWorker;
import com.baidu.screenlock.core.common.download.core.model.BaseDownloadInfo;
import com.baidu.screenlock.core.common.download.core.model.DownloadServerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The download manager screen over the download service: it lists a running download, pauses and
 * resumes it from its row, and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private SlowFileServer server;
    private DownloadServerService service;

    /**
     * setComponentNameAndServiceForBindService makes bindService on the app for this component
     * deliver the created service's binder. DownloadManager.mConnection is cleared so each test
     * starts without a stored connection.
     */
    @Before
    public void setUp() throws Exception {
        server = new SlowFileServer();
        Application app = RuntimeEnvironment.getApplication();
        // The host's part: binding the download service hands out the service's binder.
        service = Robolectric.buildService(DownloadServerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadServerService.class),
                service.onBind(new Intent()));
        DownloadManager.mConnection = null;
    }

    /**
     * Tasks are cancelled before waiting for workers, so no worker is left reading from the server
     * when it stops.
     */
    @After
    public void tearDown() throws Exception {
        for (String id : service.getDownloadTasks().keySet()) {
            service.cancel(id);
        }
        workersEnded();
        server.stop();
    }

    /** Waits until no download worker runs, so none reports to the next test's app. */
    static void workersEnded() throws Exception {
        waitFor("the download workers to end", () -> {
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                for (StackTraceElement frame : stack) {
                    if (frame.getClassName().equals(AbstractDownloadWorker.class.getName())) {
                        return false;
                    }
                }
            }
            return true;
        });
    }

    /**
     * Polls the condition for up to 15 seconds, running the paused main looper between tries so
     * posted broadcasts and UI updates get delivered. One last idle after success runs what the
     * final change posted. A timeout throws AssertionError naming what was awaited.
     */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsPausesResumesAndDeletesADownload() throws Exception {
        final BaseDownloadInfo info = new BaseDownloadInfo("apk-1", FileType.FILE_APK.getId(),
                server.url("/file/sample.apk"), "Sample app", tmp.getRoot().getPath(), "sample.apk", null);
        DownloadManagerActivity activity = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        final ListView list = findList(activity.getWindow().getDecorView());
        // The screen's binding and first refresh are delivered on the main looper, so the list is
        // read only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());

        // The screen follows the service's state broadcasts.
        service.addDownloadTask(info);
        waitFor("the task in the list", () -> list.getAdapter().getCount() == 1);

        DownloadAdapter.ViewHolder row = row(list);
        assertEquals("Sample app", row.title.getText().toString());
        // A running row's button shows the myphone_download_parse label, and clicking it pauses.
        assertEquals(activity.getString(R.string.myphone_download_parse), row.funBtn.getText().toString());

        row.funBtn.performClick();
        waitFor("the pause", () -> info.getState() == BaseDownloadInfo.STATE_PAUSE);
        // row() builds a new view on each call, so this holder is from the view made before the
        // pause. The wait passes only once that earlier view's button text is updated.
        final DownloadAdapter.ViewHolder paused = row;
        waitFor("the continue button", () -> activity.getString(R.string.common_button_continue)
                .equals(paused.funBtn.getText().toString()));
        // At 40 ms per 1 KB piece the 48 KB body takes about two seconds, so the pause lands
        // before progress reaches 100.
        assertTrue(info.progress < 100);

        row(list).funBtn.performClick();
        waitFor("the finished download", () -> info.getState() == BaseDownloadInfo.STATE_FINISHED);
        File file = new File(tmp.getRoot(), "sample.apk");
        // Byte-for-byte equality shows the resumed download appended the rest after the part saved
        // before the pause.
        assertArrayEquals(SlowFileServer.BODY, Files.readAllBytes(file.toPath()));
        waitFor("the finished row", () -> activity.getString(R.string.download_finished)
                .equals(row(list).desc.getText().toString()));

        row(list).deleteBtn.performClick();
        waitFor("the empty list", () -> list.getAdapter().getCount() == 0);
        assertFalse(file.exists());
    }

    /**
     * Builds a fresh view for row 0 with no recycling and returns the holder stored in its tag.
     */
    private static DownloadAdapter.ViewHolder row(ListView list) {
        View view = list.getAdapter().getView(0, null, list);
        return (DownloadAdapter.ViewHolder) view.getTag();
    }

    /**
     * Depth-first search returning the first ListView under the given view, or null.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
