/*
 * Lets the user pick one icon bitmap from a theme and returns it to the caller. initData loads the
 * bitmaps through ThemeResourceLoader from the path in the EXTRA_THEME_PATH extra, and initView
 * then shows them in a grid. Tapping a cell sets RESULT_OK with that bitmap under RESULT_IMG and
 * finishes. A null path or any exception during loading sets RESULT_CANCELED and finishes instead.
 */
package com.baidu.screenlock.core.theme.icon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.constants.CommonPaths;

import java.io.File;
import java.util.ArrayList;

/**
 * 主题图标列表Activity
 */
public class ThemeIconActivity extends Activity {
	public static final String EXTRA_THEME_PATH = "EXTRA_THEME_PATH";
	public static final String RESULT_IMG = "RESULT_IMG";  
	private static final String filePath = CommonPaths.PANDAHOME_THEME_DIR + File.separator + "3bbc3e888e5445d4966962d74ecfa243";
	GridView mGridView;
	/**
	 * Raw list holding Bitmap items. It stays null until loading succeeds, and the adapter treats
	 * null as an empty grid.
	 */
	ArrayList mDataList = null;
	private String mFilePath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bd_activity_theme_icon);
		
		init();
	}

	private void init() {
		// finish() does not stop onCreate, so initView still runs after a cancel, with mDataList
		// possibly still null.
		initData();
		initView();
	}

	private void initData() {
		try {
			// With no extras at all, getExtras() returns null and the call throws. The catch below
			// turns that into a cancel.
			mFilePath = this.getIntent().getExtras().getString(EXTRA_THEME_PATH);
			if (mFilePath != null) {
				mDataList = ThemeResourceLoader.getBitmapResource(mFilePath);
			} else {
				setResult(RESULT_CANCELED);
				this.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			setResult(RESULT_CANCELED);
			this.finish();
		}
			
	}

	private void initView() {
		((TextView) findViewById(R.id.preference_activity_title_text)).setText("主题图标");
		findViewById(R.id.preference_activity_title_image).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						finish();
					}
				});

		mGridView = (GridView) findViewById(R.id.themeiconlist);
		MyAdapter adpter = new MyAdapter();
		mGridView.setAdapter(adpter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				// Ignores positions outside the loaded list.
				if(position < 0 || position >= mDataList.size()){
					return;
				}
				final Bitmap b = (Bitmap) mDataList.get(position);
				Intent mIntent = new Intent();  
				// Bitmap is Parcelable, so the image itself travels in the result intent.
				mIntent.putExtra(RESULT_IMG, b);  
				ThemeIconActivity.this.setResult(RESULT_OK,mIntent);  
				ThemeIconActivity.this.finish();
			}
		});
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			if(mDataList == null)
				return 0;
			return mDataList.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Items are not exposed through the adapter, and the click handler reads mDataList by
			// position instead.
			return null;
		}

		@Override
		public long getItemId(int pos) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ImageView pic = null;
			// Reuses a recycled cell when the grid supplies one and only creates a wrap-content
			// ImageView for new cells.
			if (convertView == null) {
				pic = new ImageView(ThemeIconActivity.this);
				pic.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
				convertView = pic;
			}else{
				pic = (ImageView) convertView;
			}
			pic.setImageBitmap((Bitmap)mDataList.get(position));
			
			return convertView;
		}
		
	}
}
