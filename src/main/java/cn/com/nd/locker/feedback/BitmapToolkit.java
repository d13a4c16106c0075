/*
 * Loads, decodes, scales and masks bitmaps for the lock screen's theme and feedback code. Files
 * are read in one of two ways: whole into bytes (loadDrawable, readFileBytes), or through a
 * bounds-only pass that picks a sample size before the real decode (loadScaledBitmap via
 * decodeSampledBitmap). loadScaledBitmap then deletes a file that decodes to null. Mask layers
 * come from ResourceSelector, so the current skin can supply its own. applyMask puts an icon
 * between a background and a foreground, drawing through one static Canvas and locking on that
 * Canvas.
 */
package cn.com.nd.locker.feedback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.com.nd.screenlock.R;
import cn.com.nd.s.util.LogUtil;

import com.baidu.screenlock.core.common.util.BitmapUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BitmapToolkit
{
  /**
   * Reused by every applyMask call. applyMask synchronizes on it because setBitmap retargets it,
   * so two threads drawing at once would write into each other's result.
   */
  private static Canvas sharedCanvas = new Canvas();

  /**
   * Returns null when neither the skin nor the app has a drawable of this name. The drawable must
   * be a BitmapDrawable, since any other kind throws ClassCastException at the cast.
   */
  public static Bitmap loadBitmap(Context context, String name)
  {
    Drawable drawable = ResourceSelector.getInstance(context).getDrawable(name);
    Bitmap myBitmap = null;
    if(drawable != null)
    {
        myBitmap =  ((BitmapDrawable) drawable).getBitmap();
    }
    return myBitmap;
  }

  public static Bitmap applyDefaultMask(Drawable drawable, Context context)
  {
    // The three layers are looked up by name on every call. If any one is missing, applyMask hands
    // back the icon's own bitmap unmasked.
    return applyMask(drawable, context, loadBitmap(context, "default_icon_mask_9_background"), loadBitmap(context, "default_icon_mask_9_mask"), loadBitmap(context, "default_icon_mask_9_frontground"));
  }

  public static Bitmap applyMask(Drawable drawable, Context context, Bitmap bg, Bitmap mask, Bitmap frontground)
  {
    synchronized(sharedCanvas){
    // Without all three layers nothing is built, and the returned bitmap is the drawable's own,
    // not a new copy.
    if ((bg == null) || (mask == null) || (frontground == null))
      return ((BitmapDrawable)drawable).getBitmap();
    int sizeInt = context.getResources().getDimensionPixelSize(R.dimen.default_theme_icon_size);
    // The output is square, with the background's width as its side, and the icon is inset by the
    // theme icon size on every side. Example: a 136 px background with a 20 px size gives i = 96
    // and m = n = 20, so the icon fills (20,20)-(116,116).
    int i = bg.getWidth() - sizeInt * 2;
    int j = bg.getWidth();
    int k = bg.getWidth();
    Bitmap result = Bitmap.createBitmap(j, k, Bitmap.Config.ARGB_8888);
    Canvas canvas = sharedCanvas;
    canvas.setBitmap(result);
    int m = (j - i) / 2;
    int n = (k - i) / 2;
    canvas.drawBitmap(bg, 0.0F, 0.0F, null);
    Bitmap maskedIcon = Bitmap.createBitmap(j, k, Bitmap.Config.ARGB_8888);
    Canvas maskCanvas = new Canvas();
    maskCanvas.setBitmap(maskedIcon);
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setFilterBitmap(true);
    // The drawable's bounds are saved and restored around the draw, so the caller's drawable keeps
    // its layout after being painted at the inset position.
    Rect oldBounds = new Rect(0, 0, i, i);
    oldBounds.set(drawable.getBounds());
    drawable.setBounds(m, n, i + m, i + n);
    drawable.draw(maskCanvas);
    drawable.setBounds(oldBounds);
    // keep only the part of the icon covered by the mask
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    maskCanvas.drawBitmap(mask, 0.0F, 0.0F, paint);
    // Layers go down as background, then masked icon, then foreground on top. maskedIcon is
    // recycled right after it is copied into result.
    canvas.drawBitmap(maskedIcon, 0.0F, 0.0F, null);
    BitmapUtil.recycleBitmap(maskedIcon);
    canvas.drawBitmap(frontground, 0.0F, 0.0F, null);
    return result;
    }
  }

  public static Bitmap decodeByteArray(byte[] data)
  {
    // Returns null when the bytes are not a decodable image. A null array throws
    // NullPointerException at data.length.
    return BitmapFactory.decodeByteArray(data, 0, data.length);
  }

  /**
   * Any exception or OutOfMemoryError is printed and swallowed, giving null. The file is deleted
   * only when decoding returned null normally, not when decoding threw.
   */
  public static Bitmap loadScaledBitmap(String path, int reqWidth, int reqHeight)
  {
    Bitmap bitmap = null;

    try
    {
      bitmap = decodeSampledBitmap(path, reqWidth, reqHeight);
      deleteBrokenPic(path, bitmap);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    catch(OutOfMemoryError e)
    {
    	e.printStackTrace();
    }

    return bitmap;
  }

  /**
   * Returns null when the file is missing, cannot be read or is not an image.
   */
  public static Drawable loadDrawable(String path, float scale)
  {
    File file = new File(path);
    byte[] data = null;
    try {
        if (file.exists())
        {
        FileInputStream inputStream = new FileInputStream(file);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(1000);
        byte[] buffer = new byte[1000];
        while (true)
        {
            int i = inputStream.read(buffer);
            if (i == -1)
            {
            break;
            }
            outputStream.write(buffer, 0, i);
        }
        inputStream.close();
        outputStream.close();
        data = outputStream.toByteArray();
        }
    } catch (IOException e) {
    }
    if (data == null)
      return null;
    Bitmap bitmap = decodeByteArray(data);
    if (bitmap == null)
      return null;
    // Only images narrower than 200 px are scaled, by the same factor on both sides: a 48 x 48
    // icon with scale 2.0 becomes 96 x 96. A scale of zero or less leaves the bitmap as decoded.
    if ((bitmap.getWidth() < 200) && (scale > 0))
    {
      Bitmap original = bitmap;
      bitmap = Bitmap.createScaledBitmap(original, (int)(scale * original.getWidth()), (int)(scale * original.getHeight()), true);
      // createScaledBitmap may return the same object when the size is unchanged, so the source is
      // recycled only when a new bitmap was made.
      if (bitmap != original)
        BitmapUtil.recycleBitmap(original);
    }
    if (bitmap.isRecycled())
    {
        return null;
    }
    return new BitmapDrawable(bitmap);
  }

  /**
   * Treats a file that exists but decodes to null as corrupt and removes it, logging whether the
   * delete succeeded.
   */
  private static void deleteBrokenPic(String path, Bitmap bitmap)
  {
    if (bitmap == null)
    {
      File file = new File(path);
      if (file.exists())
      {
        boolean bool = file.delete();
        LogUtil.d("BitmapToolkit", "deletePic" + path + "result:" + bool);
      }
    }
  }

  /**
   * Returns the whole file content, or null when the file does not exist or reading fails partway.
   */
  public static byte[] readFileBytes(String path) {
      LogUtil.d("BitmapToolkit", "TAGTAG" + path);
      File file = new File(path);
      byte[] fileBytes = null;
      try {
          if (file.exists())
          {
          FileInputStream inputStream = new FileInputStream(file);
          ByteArrayOutputStream outputStream = new ByteArrayOutputStream(1000);
          byte[] buffer = new byte[1000];
          while (true)
          {
              int i = inputStream.read(buffer);
              if (i == -1)
              {
              break;
              }
              outputStream.write(buffer, 0, i);
          }
          inputStream.close();
          outputStream.close();
          fileBytes = outputStream.toByteArray();
          }
      } catch (IOException e) {
      }

      byte[] result;
      if (fileBytes != null)
          result = fileBytes;
      else {
          result = null;
      }
      return result;
  }

  /**
   * Decodes in two passes. The first only fills outWidth and outHeight; the second decodes with a
   * sample size taken from the larger of the two ratios. Example: a 1000 x 800 image with a 200 x
   * 200 request gives ceil(800/200) = 4 and ceil(1000/200) = 5, so inSampleSize is 5. When both
   * ratios are 1 or less, the default sample size is kept.
   */
  public static Bitmap decodeSampledBitmap(String path, int reqWidth,
		int reqHeight) {
	BitmapFactory.Options options = new BitmapFactory.Options();
	options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int i = (int) Math.ceil((float) options.outHeight / reqHeight);
		int j = (int) Math.ceil((float) options.outWidth / reqWidth);
		if ((i > 1) || (j > 1)) {
			if (i > j) {
				options.inSampleSize = i;
			} else {
				options.inSampleSize = j;
			}
		}
		options.inJustDecodeBounds = false;
		options.inDither = false;
		options.inPurgeable = true;
		options.inTempStorage = new byte[32768];
		return BitmapFactory.decodeFile(path, options);
	}
}
