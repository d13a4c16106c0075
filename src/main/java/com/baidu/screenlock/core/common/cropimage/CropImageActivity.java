/*
 * Lets the user confirm a centred crop of one image and saves it. onCreate reads the request
 * extras, decodes the image, computes the crop rectangle once with getCropRect and shows a copy
 * with the frame drawn on it. The confirm button runs saveAndFinish, which calls crop to cut and
 * resize from the unmarked bitmap and then writes the file. A missing image, path or name cancels
 * before any view is built, and a failed save also returns RESULT_CANCELED.
 */
package com.baidu.screenlock.core.common.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.util.BitmapUtil;

import java.io.File;
import java.io.InputStream;

/**
 * 裁剪图片：显示 CUSTOM_URI 的图片与裁剪框（高宽比 CUSTOM_RATIO，居中取最大），确定后把框内图片保存到
 * CUSTOM_SAVEPATH/CUSTOM_SAVENAME（CUSTOM_FINALWIDTH 指定输出宽度，CUSTOM_MINWIDTH 指定最小宽度），
 * 返回 RESULT_OK，结果中 CUSTOM_SAVEPATH 为保存的文件
 */
public class CropImageActivity extends Activity {

	/**
	 * Decoded source image; the preview draws on a copy, so crop reads pixels without the frame.
	 */
	private Bitmap mBitmap;
	/**
	 * Crop area in source pixel coordinates, set once in onCreate and not changed afterwards in
	 * this class.
	 */
	private Rect mCropRect;
	private String mSavePath;
	private String mSaveName;
	/**
	 * Output width in pixels; when above zero it takes precedence over mMinWidth in crop.
	 */
	private int mFinalWidth;
	private int mMinWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Uri uri = intent.getParcelableExtra("CUSTOM_URI");
		// A missing ratio reads as 0, which getCropRect treats as the whole image.
		float ratio = intent.getFloatExtra("CUSTOM_RATIO", 0f);
		mSavePath = intent.getStringExtra("CUSTOM_SAVEPATH");
		mSaveName = intent.getStringExtra("CUSTOM_SAVENAME");
		mFinalWidth = intent.getIntExtra("CUSTOM_FINALWIDTH", 0);
		mMinWidth = intent.getIntExtra("CUSTOM_MINWIDTH", 0);

		mBitmap = loadBitmap(uri);
		// Any missing piece ends the activity here, so mCropRect and the views are only set up for
		// a usable request.
		if (mBitmap == null || mSavePath == null || mSaveName == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		mCropRect = getCropRect(mBitmap.getWidth(), mBitmap.getHeight(), ratio);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.BLACK);
		ImageView image = new ImageView(this);
		image.setImageBitmap(drawCropFrame(mBitmap, mCropRect));
		image.setAdjustViewBounds(true);
		// Height 0 with weight 1 gives the image all the height left over after the button row.
		root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout buttons = new LinearLayout(this);
		Button cancel = new Button(this);
		cancel.setText(R.string.common_button_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		Button ok = new Button(this);
		ok.setText(R.string.common_button_confirm);
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				saveAndFinish();
			}
		});
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		setContentView(root);
	}

	/**
	 * Returns null when the URI is null, opening throws, or the data cannot be decoded; the stream
	 * is closed whenever it was opened.
	 */
	private Bitmap loadBitmap(Uri uri) {
		if (uri == null) {
			return null;
		}
		InputStream in = null;
		try {
			in = getContentResolver().openInputStream(uri);
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 图片中居中的、高宽比为 ratio 的最大矩形；ratio 不大于 0 时为整张图
	 */
	static Rect getCropRect(int width, int height, float ratio) {
		if (ratio <= 0) {
			return new Rect(0, 0, width, height);
		}
		// ratio is height divided by width: start from full width, and if the matching height does
		// not fit, use full height and derive the width. Example: 1000 x 800 with ratio 1.5 gives
		// h 1500, too tall, so h 800 and w round(800 / 1.5) = 533, centred at left 233, top 0,
		// giving Rect(233, 0, 766, 800).
		int w = width;
		int h = Math.round(w * ratio);
		if (h > height) {
			h = height;
			w = Math.round(h / ratio);
		}
		int left = (width - w) / 2;
		int top = (height - h) / 2;
		return new Rect(left, top, left + w, top + h);
	}

	private static Bitmap drawCropFrame(Bitmap bitmap, Rect rect) {
		Bitmap preview = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(preview);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		// Stroke scales with image width: 1000 px wide gives 5 px, and anything under 600 px gets
		// the minimum of 2.
		paint.setStrokeWidth(Math.max(2, bitmap.getWidth() / 200));
		canvas.drawRect(rect, paint);
		return preview;
	}

	/**
	 * 裁出框内的图片并按要求的宽度缩放
	 */
	Bitmap crop() {
		Bitmap cropped = Bitmap.createBitmap(mBitmap, mCropRect.left, mCropRect.top, mCropRect.width(),
				mCropRect.height());
		int width = cropped.getWidth();
		// mFinalWidth wins even when smaller than mMinWidth; mMinWidth only enlarges crops
		// narrower than it.
		if (mFinalWidth > 0) {
			width = mFinalWidth;
		} else if (mMinWidth > 0 && width < mMinWidth) {
			width = mMinWidth;
		}
		if (width != cropped.getWidth()) {
			// Height keeps the crop's aspect and is at least 1 px. Example: a 533 x 800 crop with
			// mMinWidth 720 scales to 720 x round(800 * 720 / 533) = 720 x 1081.
			int height = Math.max(1, Math.round(cropped.getHeight() * (float) width / cropped.getWidth()));
			cropped = Bitmap.createScaledBitmap(cropped, width, height, true);
		}
		return cropped;
	}

	void saveAndFinish() {
		Bitmap cropped = crop();
		// The extension check ignores case, so "a.PNG" is saved as PNG; every other name, with or
		// without an extension, is written as JPEG.
		Bitmap.CompressFormat format = mSaveName.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
				: Bitmap.CompressFormat.JPEG;
		if (!BitmapUtil.saveImageFile(mSavePath, mSaveName, cropped, format)) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		Intent data = new Intent();
		// The caller gets the full file path back under the same CUSTOM_SAVEPATH key it used to
		// pass the directory.
		data.putExtra("CUSTOM_SAVEPATH", new File(mSavePath, mSaveName).getPath());
		setResult(RESULT_OK, data);
		finish();
	}
}
