/*
 * Device helpers shared by the lock screen: a cached screen size, toasts, file copying, a short
 * vibration, tone playback and a screen-bright wake lock. The tone is read from the "tone" raw
 * resource through ResourceSelector, so a skin can replace it. It is written to a file under
 * CommonPaths.DIR_DEFAULT and played on the static player, which ToneCompletionListener releases
 * and nulls when playback ends. acquireWakeLock and releaseWakeLock share one wake lock that is
 * created on first use.
 */
package cn.com.nd.locker.feedback;

import android.content.Context;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.baidu.screenlock.core.common.constants.CommonPaths;
import cn.com.nd.s.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DeviceUtils
{
  /**
   * Package-visible so ToneCompletionListener can release and clear it. playTone makes a new one
   * whenever it is null.
   */
  static MediaPlayer player = null;
  private static PowerManager.WakeLock wakeLock = null;
  private static long lastTime = 0L;
  private static Rect screenRect = null;
  private static  int spare = 0;

  /**
   * The size is computed once from the first context's display metrics and reused afterwards, so
   * it keeps the orientation of that first call.
   */
  public static Rect getScreenRect(Context context)
  {
    if (screenRect == null){
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int i = displayMetrics.heightPixels;
        int j = displayMetrics.widthPixels;
        screenRect = new Rect(0, 0, j, i);
    }
    return screenRect;
  }

  /**
   * getScreenRect is called for its side effect of filling the cache. Example: a 1080 x 1920
   * screen gives 1920.
   */
  public static int getScreenMaxSide(Context context) {

		getScreenRect(context);
		int max = screenRect.height() > screenRect.width() ? screenRect
				.height() : screenRect.width();

		return max;
	}

  public static void showLongToast(Context context, int resId)
  {
    Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
  }

  public static void showToast(Context context, int resId)
  {
    Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
  }

  public static void showToast(Context context, String text)
  {
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
  }

  /**
   * Does nothing when the source is not a readable file, or when the target exists and overwrite
   * is false. overwrite is unboxed only when the target exists. Missing parent directories are
   * created first, and errors are logged, not thrown.
   */
  public static void copyFile(File source, File target,
                              Boolean overwrite) {
    if ((!source.exists()) || (!source.isFile()) || (!source.canRead()))
      return;
    if (!target.getParentFile().exists())
      target.getParentFile().mkdirs();
    if ((target.exists()) && (!overwrite.booleanValue()))
      return;
    if ((target.exists()) && (overwrite.booleanValue()))
      target.delete();
    try {
      FileInputStream fileInputStream = new FileInputStream(source);
      FileOutputStream fileOutputStream = new FileOutputStream(target);

      byte[] buffer = new byte[1024];
      while (true) {
        int i = fileInputStream.read(buffer);
        // A read of zero or -1 ends the copy, and both streams are closed only on this path.
        if (i <= 0) {
          fileInputStream.close();
          fileOutputStream.close();
          break;
        }
        fileOutputStream.write(buffer, 0, i);
      }
    }
    catch (Exception e) {
      Log.e("readfile", e.toString());
    }
  }

  /**
   * Vibrates for 50 ms. A null context does nothing.
   */
  public static void vibrate2(Context context) {
      if (context != null) {
          ((Vibrator) context.getSystemService("vibrator")).vibrate(50L);
      }
  }

   // Copies the "tone" raw resource to a file and plays it.
   public static synchronized void playTone(Context context)
    {
	try{
	    InputStream inputStream = ResourceSelector.getInstance(context).getRawStream("tone");
	    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
	      byte[] buffer = new byte[1024];
	      int i;
	      while (true){
        i = inputStream.read(buffer);
        if (i <= 0)
          break;
        outputStream.write(buffer, 0, i);
	      }

	      outputStream.close();
	      inputStream.close();
	      byte[] toneBytes = outputStream.toByteArray();
	      if (toneBytes == null)
	      {
		LogUtil.e("Utils", "playMp3 null ");
		return;
	      }
	      LogUtil.d("Utils", "playMp3 null ");
	      // The directory is created when missing. createNewFile leaves an existing tone.mp3
	      // alone, and the stream below overwrites its bytes.
	      File file = new File(CommonPaths.DIR_DEFAULT);

	      if(!file.exists()){
		  file.mkdirs();
	      }

	      file = new File(CommonPaths.DIR_DEFAULT + "tone.mp3");
	      file.createNewFile();
	      if (file.exists())
	      {
		  FileOutputStream fileOutputStream = new FileOutputStream(file);
		  fileOutputStream.write(toneBytes);
		  fileOutputStream.close();
		  // reset() returns a reused player to its idle state, so setDataSource can be called
		  // again.
		  if(player==null){
		      player = new MediaPlayer();
		  }
		  player.reset();
		  player.setDataSource(CommonPaths.DIR_DEFAULT + "tone.mp3");
		  player.prepare();
		  player.start();
		  player.setOnCompletionListener(new ToneCompletionListener());
	      }
	}catch(IOException e){
	    e.printStackTrace();
	}
    }

   /**
    * Wake locks are reference counted by default, so each acquire here needs its own release. The
    * lock has no timeout.
    */
   public static void acquireWakeLock(Context context) {
    getWakeLock(context).acquire();
  }

  /**
   * Returns quietly when the lock was never created or is not held, and exceptions from release
   * are swallowed. One call undoes one acquire.
   */
  public static void releaseWakeLock(Context context) {
    try {
      if ((wakeLock == null) || (!getWakeLock(context).isHeld()))
        return;
      getWakeLock(context).release();
      return;
    }
    catch (Exception e)
    {
    }
  }

   /**
    * Created once from the first context passed in, then reused.
    */
   private static PowerManager.WakeLock getWakeLock(Context context)
  {
    if (wakeLock == null)
    {
       wakeLock = ((PowerManager)context.getSystemService("power")).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "91zns_wakelock");
    }
    return wakeLock;
  }
}
