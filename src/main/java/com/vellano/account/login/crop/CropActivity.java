/*
 * Shows an image for cropping. onCreate decodes the image at the CUSTOM_URI extra into the shared
 * static cropBitmap and closes the screen at once if that gives nothing. It then builds the whole
 * layout in code: a crop area with the image beneath a border view, above a row of Cancel and OK
 * buttons whose listeners receive this activity.
 */
package com.vellano.account.login.crop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.InputStream;

/**
 * 头像裁切界面：显示 CUSTOM_URI 指向的图片和裁切框，确定后 CropImageView 把裁切结果存成
 * personal_head_img_custom.png 并返回 RESULT_OK
 */
public class CropActivity extends Activity {

	/** 待裁切的图片；saveCrop 用裁切结果替换它 */
	public static Bitmap cropBitmap;

	CropImageView cropImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri uri = getIntent().getParcelableExtra("CUSTOM_URI");
		// Cleared first, so that a bitmap left from an earlier run is never shown when decoding
		// fails.
		cropBitmap = null;
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			cropBitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached with null when the URI is missing or cannot be opened, or when its data does not
		// decode.
		if (cropBitmap == null) {
			finish();
			return;
		}

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		cropImageView = new CropImageView(this);
		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageBitmap(cropBitmap);
		HighlightView border = new HighlightView(this);
		// The image is added before the border, so the border is drawn on top. The border fills
		// the crop area.
		cropImageView.addView(imageView, new CropLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		cropImageView.addView(border, new CropLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Passes the bitmap's own pixel size along with the view that shows it.
		cropImageView.setImageView(imageView, cropBitmap.getWidth(), cropBitmap.getHeight());
		cropImageView.setCropBorder(border);
		// A height of 0 with weight 1 lets the crop area take all the height the button row leaves
		// free.
		root.addView(cropImageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout buttons = new LinearLayout(this);
		Button cancel = new Button(this);
		cancel.setText(android.R.string.cancel);
		cancel.setOnClickListener(new CropCancelListener(this));
		Button confirm = new Button(this);
		confirm.setText(android.R.string.ok);
		confirm.setOnClickListener(new CropConfirmListener(this));
		// A width of 0 with equal weights splits the row evenly between the two buttons.
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		setContentView(root);
	}
}
