/*
 * A non-bindable service that plays a bundled tone when created and stops itself once playback
 * ends. The static mediaPlayer is shared with PlayerCompletionListener, which releases it, sets it
 * to null and calls stopSelf. The tone is staged as tone.mp3 under CommonPaths.DIR_DEFAULT because
 * the player is given a file path.
 */
package cn.com.nd.screenlock.core;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.baidu.screenlock.core.common.constants.CommonPaths;
import cn.com.nd.s.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class UnlockService extends Service {
    
    
    /**
     * Static so PlayerCompletionListener can release and null it; onCreate reuses it while it is
     * still set.
     */
    static MediaPlayer mediaPlayer;
    
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    
    
    // copies the raw tone resource to a file and plays it once
    @Override
    public void onCreate() {
        try {
            InputStream in = getResources().openRawResource(2131099651);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // Reads 1024-byte chunks until read returns 0 or -1, then closes both streams.
            while (true) {  
                int len = 0;
                if ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }  else {
                    out.close();
                    in.close();
                    break;
                }
            }
            byte[] data = out.toByteArray();
            if (data == null) {
                LogUtil.warn("UnlockService", "playMp3 null ");
                return;
            } else {
                LogUtil.debug("UnlockService", "playMp3 null ");
            }
            
            File soundFile = null;
            File dir = new File(CommonPaths.DIR_DEFAULT);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            soundFile = new File(CommonPaths.DIR_DEFAULT + "tone.mp3");
            // createNewFile does nothing for an existing file; FileOutputStream then overwrites
            // its contents.
            soundFile.createNewFile();
            
            if (soundFile.exists()) {
                FileOutputStream fout = new FileOutputStream(soundFile);
                fout.write(data);
                fout.close();
                
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                // reset returns a reused player to its idle state so setDataSource and the
                // blocking prepare can run again.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(CommonPaths.DIR_DEFAULT + "tone.mp3");
                    mediaPlayer.prepare();
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
            }
        } catch (Exception e) {
            
            // Failures are only printed; stopSelf then never runs, so the service stays alive.
            e.printStackTrace();
        }
    }
    
}
