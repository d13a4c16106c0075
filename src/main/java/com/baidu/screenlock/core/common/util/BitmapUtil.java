/*
 * Bitmap helpers for the lock screen: scaling, round cropping, saving to files, thumbnail
 * generation, reading the system wallpaper, cutting one screen's slice out of a wide image and
 * compositing layers. Most methods draw into a new Bitmap and leave the input alone.
 * getCurrentScreenImage can return its input unchanged, and getWallpaperByService can return the
 * wallpaper drawable's own bitmap, so a caller should check identity before recycling a result.
 */
package com.baidu.screenlock.core.common.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.baidu.screenlock.core.common.model.CombineBitmapBaseInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 图片工具
 */
public class BitmapUtil {

	/** 缩略图最长边 */
	private static final int SMALL_IMAGE_MAX_SIDE = 480;

	/**
	 * Null entries and already recycled bitmaps are skipped, so passing the same bitmap twice is
	 * harmless.
	 */
	public static void recycleBitmap(Bitmap... bitmaps) {
		if (bitmaps == null) {
			return;
		}
		for (Bitmap bitmap : bitmaps) {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	/**
	 * 按比例缩放
	 */
	public static Bitmap zoom(Bitmap bitmap, float scale) {
		if (bitmap == null) {
			return null;
		}
		Matrix matrix = new Matrix();
		// The same factor on both axes keeps the aspect ratio; for example, 0.5 turns 800x600 into
		// 400x300, and the filter flag true smooths the result.
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 圆角图片，roundPx 为圆角半径
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
		if (bitmap == null) {
			return null;
		}
		// ARGB_8888 carries an alpha channel, so the cut-off corners stay transparent.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		// Clears the canvas to fully transparent before the mask is drawn.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
		// SRC_IN keeps the source bitmap only where the rounded rectangle was drawn, so the paint
		// colour above acts only as a mask and never shows.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * 取中间的正方形并裁成圆形
	 */
	public static Bitmap getRoundedBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		// Centre square: for a 300x200 image the side is 200 and the crop starts at x=50, y=0.
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2,
				side, side);
		// A corner radius of half the side turns the rounded square into a full circle.
		Bitmap output = getRoundedCornerBitmap(square, side / 2.0f);
		// createBitmap can return the input itself when the crop covers the whole image, so only a
		// distinct intermediate copy is recycled.
		if (square != bitmap) {
			square.recycle();
		}
		return output;
	}

	/**
	 * 把图片保存为 dir/fileName，成功返回 true
	 */
	public static boolean saveImageFile(String dir, String fileName, Bitmap bitmap, Bitmap.CompressFormat format) {
		if (dir == null || fileName == null || bitmap == null) {
			return false;
		}
		FileOutputStream out = null;
		try {
			File folder = new File(dir);
			if (!folder.exists()) {
				// mkdirs also creates missing parent folders; its result is not checked, so a
				// failure surfaces as an exception when the stream is opened.
				folder.mkdirs();
			}
			out = new FileOutputStream(new File(folder, fileName));
			// Quality 100 is the highest setting, and PNG ignores the value; the result is
			// whatever compress reports.
			return bitmap.compress(format, 100, out);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// Closing in finally releases the file handle on both success and failure.
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 生成最长边不超过 480 像素的缩略图保存到 desFile
	 */
	public static boolean getSmallImage(String srcFile, String desFile, Bitmap.CompressFormat format) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass reads only the dimensions, without allocating pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcFile, opts);
		// Non-positive sizes mean the file is missing or is not a decodable image.
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return false;
		}
		int sample = 1;
		// Doubles the sample until the longest side fits 480. For a 2000x1500 image, 2000 > 480
		// gives 2, 1000 gives 4, 500 gives 8, and 250 ends the loop, so the sample is 8.
		while (Math.max(opts.outWidth, opts.outHeight) / sample > SMALL_IMAGE_MAX_SIDE) {
			sample *= 2;
		}
		// New Options so that inJustDecodeBounds from the first pass does not carry over and this
		// decode returns real pixels.
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(srcFile, opts);
		if (bitmap == null) {
			return false;
		}
		File des = new File(desFile);
		// A bare file name has no parent, so the current directory is used.
		boolean saved = saveImageFile(des.getParent() == null ? "." : des.getParent(), des.getName(), bitmap, format);
		bitmap.recycle();
		return saved;
	}

	/**
	 * 系统当前壁纸，sampleSize 大于 1 时按比例缩小；取不到时返回 null
	 */
	public static Bitmap getWallpaperByService(Context context, int sampleSize) {
		try {
			Drawable drawable = WallpaperManager.getInstance(context).getDrawable();
			if (drawable == null) {
				return null;
			}
			Bitmap bitmap;
			// A BitmapDrawable's own bitmap is used as it is; any other drawable is drawn into a
			// new bitmap at its intrinsic size.
			if (drawable instanceof BitmapDrawable) {
				bitmap = ((BitmapDrawable) drawable).getBitmap();
			} else {
				// Intrinsic sizes are -1 for drawables without a fixed size, so each side is
				// clamped to at least 1 pixel.
				int w = Math.max(1, drawable.getIntrinsicWidth());
				int h = Math.max(1, drawable.getIntrinsicHeight());
				bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				drawable.setBounds(0, 0, w, h);
				drawable.draw(canvas);
			}
			if (bitmap != null && sampleSize > 1) {
				// Each side is divided by sampleSize, with a floor of 1; for example, 1080x1920
				// with sampleSize 2 becomes 540x960.
				bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / sampleSize),
						Math.max(1, bitmap.getHeight() / sampleSize), true);
			}
			return bitmap;
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 当前屏的图片：图片横向分为 screenCount 屏，取第 screenIndex 屏（从 1 开始），按屏幕宽高比居中裁剪，
	 * 缩放到屏幕大小。已是屏幕大小时返回原图
	 */
	public static Bitmap getCurrentScreenImage(Context context, Bitmap bitmap, int screenIndex, int screenCount) {
		if (bitmap == null || context == null) {
			return bitmap;
		}
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int screenW = dm.widthPixels;
		int screenH = dm.heightPixels;
		if (screenW <= 0 || screenH <= 0) {
			return bitmap;
		}
		if (bitmap.getWidth() == screenW && bitmap.getHeight() == screenH) {
			return bitmap;
		}
		// A screenCount below 1 becomes 1, and screenIndex is held within 1..count; for example,
		// index 0 becomes 1, and index 7 with 5 screens becomes 5.
		int count = Math.max(1, screenCount);
		int index = Math.min(Math.max(1, screenIndex), count);
		// Each screen owns an equal-width vertical strip; for a 2160-wide image with 3 screens the
		// strip is 720 wide, and screen 2 starts at x=720.
		int pageW = bitmap.getWidth() / count;
		int left = pageW * (index - 1);
		int srcW = pageW;
		int srcH = bitmap.getHeight();
		// 按屏幕宽高比裁剪
		if ((long) srcW * screenH > (long) srcH * screenW) {
			// The strip is wider than the screen ratio, so the full height is kept and a centred
			// width is taken. For a 1000x1000 strip on a 1080x1920 screen, w = 1000*1080/1920 =
			// 562 and left moves right by 219. The long casts keep the cross products from
			// overflowing int.
			int w = (int) ((long) srcH * screenW / screenH);
			left += (srcW - w) / 2;
			srcW = w;
		} else {
			// Otherwise the full strip width is kept and the height is cut to the screen ratio,
			// centred vertically just below.
			srcH = (int) ((long) srcW * screenH / screenW);
		}
		// In the wide-strip branch srcH is still the full height, so top is 0.
		int top = (bitmap.getHeight() - srcH) / 2;
		Bitmap output = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		// FILTER_BITMAP_FLAG smooths the scaling from the cropped rectangle to the screen size.
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bitmap, new Rect(left, top, left + srcW, top + srcH), new Rect(0, 0, screenW, screenH), paint);
		return output;
	}

	/**
	 * 按顺序把各元素画到 width x height 的图上：有图片的按其矩阵画图片，有文字的在起点画文字
	 */
	public static Bitmap comBineBitmap(int width, int height, List infos) {
		// The new bitmap starts fully transparent, so a null list yields an empty transparent
		// image of the requested size.
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		if (infos == null) {
			return output;
		}
		for (Object o : infos) {
			// The list is untyped, so entries of other types are skipped instead of failing a
			// cast.
			if (!(o instanceof CombineBitmapBaseInfo)) {
				continue;
			}
			CombineBitmapBaseInfo info = (CombineBitmapBaseInfo) o;
			if (info.mBitmap != null && !info.mBitmap.isRecycled()) {
				// Entries draw in list order, so later ones cover earlier ones; a missing matrix
				// draws the bitmap unscaled at the origin, and drawBitmap accepts a null paint.
				canvas.drawBitmap(info.mBitmap, info.matrix == null ? new Matrix() : info.matrix, info.mPaint);
			}
			// Text needs a paint, so text without mPaint is skipped; it is drawn after the same
			// entry's bitmap and sits on top of it.
			if (info.mTxt != null && info.mPaint != null) {
				canvas.drawText(info.mTxt, info.startX_txt, info.startY_txt, info.mPaint);
			}
		}
		return output;
	}
}
