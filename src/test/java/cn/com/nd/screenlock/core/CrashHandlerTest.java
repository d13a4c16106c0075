/*
 * Installs CrashHandler as the default uncaught-exception handler and calls its private
 * handleException by reflection with a made-up exception. It then checks that one log file named
 * 91locker….log appears under 91zns/crash on external storage, holding the exception line and a
 * versionName entry.
 */
package cn.com.nd.screenlock.core;

import android.app.Application;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void anUncaughtCrashIsWrittenToTheCrashLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's external storage is marked mounted because the log is expected under its
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CrashHandler handler = CrashHandler.getInstance();
        handler.init(app);
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());

        // uncaughtException handles the crash this way and then kills the process, which a test
        // cannot survive, so the handling step is called directly.
        Method handle = CrashHandler.class.getDeclaredMethod("handleException", Throwable.class);
        handle.setAccessible(true);
        // invoke boxes the boolean result, so the comparison is with Boolean.TRUE.
        assertEquals(Boolean.TRUE, handle.invoke(handler, new IllegalStateException("lock screen broke")));

        File dir = new File(Environment.getExternalStorageDirectory(), "91zns/crash");
        File[] logs = dir.listFiles();
        assertNotNull(logs);
        // Expecting exactly one file requires the crash folder to hold no earlier log.
        assertEquals(1, logs.length);
        assertTrue(logs[0].getName().startsWith("91locker") && logs[0].getName().endsWith(".log"));
        String log = new String(Files.readAllBytes(logs[0].toPath()), Charset.defaultCharset());
        assertTrue(log.contains("java.lang.IllegalStateException: lock screen broke"));
        assertTrue(log.contains("versionName="));
    }
}
