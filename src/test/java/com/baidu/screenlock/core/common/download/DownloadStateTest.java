/*
 * Exercises DownloadServerService directly, without a screen, against SlowFileServer. The first
 * test checks the two-task running limit and which tasks pause, continue and cancel move. The
 * second checks retrying a failed download, and a second service instance restoring a running task
 * as paused and finishing it from its partial file. Each test ends by cancelling the first
 * service's tasks and waiting for every worker to stop.
 */
package com.baidu.screenlock.core.common.download;

import android.app.Application;

import com.baidu.screenlock.core.common.download.core.model.BaseDownloadInfo;
import com.baidu.screenlock.core.common.download.core.model.BaseDownloadWorkerSupervisor;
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

import static com.baidu.screenlock.core.common.download.DownloadManagerActivityTest.waitFor;
import static com.baidu.screenlock.core.common.download.DownloadManagerActivityTest.workersEnded;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * State changes of download tasks in the download service: the queue limit, pause, continue,
 * cancel, failure and the tasks restored after a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadStateTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private SlowFileServer server;
    private DownloadServerService service;
    private Application app;

    /**
     * Unlike the screen test, nothing binds here; the test calls the service object's methods
     * itself.
     */
    @Before
    public void setUp() throws Exception {
        server = new SlowFileServer();
        app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(DownloadServerService.class).create().get();
    }

    @After
    public void tearDown() throws Exception {
        for (String id : service.getDownloadTasks().keySet()) {
            service.cancel(id);
        }
        workersEnded();
        server.stop();
    }

    /**
     * The id is also the title and the file name, so task "a" saves to a.apk in the temporary
     * folder and keeps its partial data in a.apk.temp while running.
     */
    private BaseDownloadInfo task(String id, String path) {
        return new BaseDownloadInfo(id, FileType.FILE_APK.getId(), server.url(path), id,
                tmp.getRoot().getPath(), id + ".apk", null);
    }

    @Test
    public void queueRunsTwoAtATimeAndPauseContinueCancelMoveTheRightTasks() throws Exception {
        final BaseDownloadInfo a = task("a", "/file/a");
        final BaseDownloadInfo b = task("b", "/file/b");
        final BaseDownloadInfo c = task("c", "/file/c");
        // With two tasks already running, the third is queued as waiting.
        service.addDownloadTask(a);
        service.addDownloadTask(b);
        service.addDownloadTask(c);
        assertEquals(BaseDownloadInfo.STATE_DOWNLOADING, a.getState());
        assertEquals(BaseDownloadInfo.STATE_DOWNLOADING, b.getState());
        assertEquals(BaseDownloadInfo.STATE_WAITING, c.getState());

        // Pausing a queued task takes it out of the queue; a second pause changes nothing.
        assertTrue(service.pause("c"));
        assertEquals(BaseDownloadInfo.STATE_PAUSE, c.getState());
        // Pausing a paused task returns false, and so does continuing a task that is already
        // running.
        assertFalse(service.pause("c"));
        assertFalse(service.continueDownload("a"));

        // A cancelled task leaves the service and its partial file is dropped.
        assertTrue(service.cancel("a"));
        assertNull(service.getDownloadTask("a"));
        assertEquals(BaseDownloadInfo.STATE_CANCEL, a.getState());
        // The worker stops on its own thread, so the test waits until the supervisor drops the
        // task and the partial file is gone.
        waitFor("the cancelled worker to stop", () -> BaseDownloadWorkerSupervisor.getDownloadInfo("a") == null
                && !new File(tmp.getRoot(), "a.apk.temp").exists());
        // A cancelled task is no longer in the service, so a second cancel returns false.
        assertFalse(service.cancel("a"));

        // The freed slot goes to the resumed task, which then runs to the end.
        assertTrue(service.continueDownload("c"));
        assertEquals(BaseDownloadInfo.STATE_DOWNLOADING, c.getState());
        waitFor("b and c to finish", () -> b.getState() == BaseDownloadInfo.STATE_FINISHED
                && c.getState() == BaseDownloadInfo.STATE_FINISHED);
        // The finished file's length equals the whole 48 KB body.
        assertEquals(100, c.progress);
        assertEquals(SlowFileServer.BODY.length, new File(tmp.getRoot(), "c.apk").length());
        // A finished task can't be paused.
        assertFalse(service.pause("c"));
    }

    @Test
    public void aFailedDownloadCanBeRetriedAndPausedStateSurvivesARestart() throws Exception {
        final BaseDownloadInfo missing = task("m", "/missing/m");
        service.addDownloadTask(missing);
        // The /missing/ path answers 404, so the task ends failed; continueDownload accepts a
        // failed task and it fails again.
        waitFor("the failure", () -> missing.getState() == BaseDownloadInfo.STATE_FAILED);
        assertTrue(service.continueDownload("m"));
        waitFor("the second failure", () -> missing.getState() == BaseDownloadInfo.STATE_FAILED);

        final BaseDownloadInfo running = task("r", "/file/r");
        service.addDownloadTask(running);
        // Waiting for progress above zero makes sure the partial file holds data before the
        // restart.
        waitFor("some progress", () -> running.progress > 0);

        // A new service reads the tasks back: one still running when the process ended comes
        // back paused, and resuming it finishes the file from the part already saved.
        DownloadServerService restarted = Robolectric.buildService(DownloadServerService.class).create().get();
        final BaseDownloadInfo restored = restarted.getDownloadTask("r");
        assertEquals(BaseDownloadInfo.STATE_PAUSE, restored.getState());
        // The first service's worker is still writing r.apk.temp. It is paused, and its stop
        // awaited, before the restored task resumes, so only one worker writes to the file.
        assertTrue(service.pause("r"));
        waitFor("the old worker to stop", () -> BaseDownloadWorkerSupervisor.getDownloadInfo("r") == null);
        assertTrue(new File(tmp.getRoot(), "r.apk.temp").length() > 0);
        // Resuming sends a Range request from the saved length, and the server answers with the
        // rest of the body.
        assertTrue(restarted.continueDownload("r"));
        waitFor("the restored task to finish", () -> restored.getState() == BaseDownloadInfo.STATE_FINISHED);
        assertArrayEquals(SlowFileServer.BODY, Files.readAllBytes(new File(tmp.getRoot(), "r.apk").toPath()));
        // tearDown cancels only the first service's tasks, so the restarted instance's tasks are
        // cancelled here.
        restarted.cancel("r");
        restarted.cancel("m");
    }
}
