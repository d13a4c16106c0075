/*
 * Shows a full-screen, swipeable gallery of images whose URLs arrive in the launching intent,
 * opening at the position the intent gives. A page indicator follows each new selection, tapping
 * an image closes the screen, and on destroy the adapter drops its URLs and image cache.
 */
package com.baidu.screenlock.core.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.widget.PageControlView;

import java.util.ArrayList;

/**
 * 预览有滚动能力的大图
 */
public class ScrollPreviewImgActivity extends Activity {
	public static final String TAG = ScrollPreviewImgActivity.class
			.getSimpleName();
	Context ctx = null;
	LayoutInflater mInflater = null;
	/**
	 * Last selection reported to the page indicator; it starts at 0, so a first selection of 0 is
	 * not reported again.
	 */
	int mCurSel = 0;

	private int initPos = 0;

	PageControlView pageControl;
	private Gallery mGalleryLarge;
	ThemeLargeImageAdapter imgAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.lcc_theme_detail_activity_preview);

		ctx = this;
		mInflater = getLayoutInflater();

		Intent inIntent = getIntent();
		initPos = inIntent.getIntExtra("curImagePostion", 0);

		ArrayList<String> imgsList = inIntent
				.getStringArrayListExtra("imageUrlList");
		// A missing list becomes empty, giving an empty gallery and an indicator count of 0.
		if (imgsList == null)
			imgsList = new ArrayList<String>();

		mGalleryLarge = (Gallery) findViewById(R.id.theme_shop_theme_detail_image_large);
		imgAdapter = new ThemeLargeImageAdapter(this, mGalleryLarge);
		imgAdapter.addImgUrlList(imgsList);
		mGalleryLarge.setAdapter(imgAdapter);
		mGalleryLarge.setSelection(initPos);

		pageControl = (PageControlView) findViewById(R.id.pageControl);
		pageControl.setCount(imgsList.size());
		pageControl.generatePageControl(initPos);

		mGalleryLarge.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView parent, View view,
					int position, long id) {

				// Any tap on an image, whatever its position, closes the preview.
				finish();
			}

		});

		mGalleryLarge.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView parent, View view,
					int position, long id) {
				// Ignores positions outside 0 to count-1, e.g. -1 or anything at or past the
				// adapter's count.
				if (position < 0 || position > imgAdapter.getCount() - 1)
					return;

				if (mCurSel != position) {
					mCurSel = position;

					pageControl.callback(position);
				}
			}

			@Override
			public void onNothingSelected(AdapterView arg0) {

			}

		});

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// imgAdapter is still null if onCreate ended before creating it.
		if (null != imgAdapter) {
			imgAdapter.clearRes();
		}
	}

}
