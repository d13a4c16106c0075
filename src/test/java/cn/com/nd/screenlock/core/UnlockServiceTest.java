/*
 * Creates UnlockService and checks that it writes the raw tone resource byte for byte to tone.mp3
 * under CommonPaths.DIR_DEFAULT. After one second of looper time the service must have stopped
 * itself and cleared its static mediaPlayer.
 */
package cn.com.nd.screenlock.core;

import android.app.Application;
import android.os.Looper;

import com.baidu.screenlock.core.common.constants.CommonPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnlockServiceTest {

    @Test
    public void theServicePlaysTheUnlockToneOnceAndStops() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String tonePath = CommonPaths.DIR_DEFAULT + "tone.mp3";
        // ShadowMediaPlayer needs media info registered for a data source before it can play it; a
        // 300 ms duration with no preparation delay lets playback complete well within the 1 s
        // idled below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(tonePath), new ShadowMediaPlayer.MediaInfo(300, 0));

        UnlockService service = Robolectric.buildService(UnlockService.class).create().get();

        // The raw tone is copied out to the file the player reads.
        InputStream in = app.getResources().openRawResource(cn.com.nd.screenlock.R.raw.tone);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Copies the resource into memory in 1 KB chunks until read reports end of stream, then
        // compares it with the file the service wrote.
        for (int n; (n = in.read(buffer)) > 0;) {
            raw.write(buffer, 0, n);
        }
        in.close();
        assertArrayEquals(raw.toByteArray(), Files.readAllBytes(new File(tonePath).toPath()));

        // When the tone has played, the player is released and the service stops itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(UnlockService.mediaPlayer);
    }
}
