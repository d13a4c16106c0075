package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.baidu.screenlock.core.upgrade.main.SoftUpdateUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The update check asks update.example (the stand-in server) about the app's version 1.0. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // LockApplication is not in the build yet
public class UpdateCheckTest {
	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	@AfterClass
	public static void stopServer() {
		StubServer.stop();
	}

	@Test
	public void newerReleaseIsOffered() {
		Bundle info = SoftUpdateUtil.getNewVersionInfo(RuntimeEnvironment.getApplication());
		assertNotNull(info);
		assertEquals("6.3.2", info.getString("new_version"));
		assertTrue(info.getString("soft_url").endsWith("/files/update/soft66_6.3.2.apk"));
	}
}
