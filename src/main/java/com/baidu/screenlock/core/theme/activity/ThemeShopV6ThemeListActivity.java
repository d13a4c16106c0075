/*
 * Shows the theme list for one category. onCreate reads a serialized ThemeShopV6ViewParaObj from
 * the launching intent and builds a classify-type CommonThemeListView keyed by that object's rid.
 * It places the list in the content frame and takes the screen title from the same object. The
 * back image closes the screen, and onDestroy passes teardown on to the list view.
 */
package com.baidu.screenlock.core.theme.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.widget.CommonThemeListView;
import com.baidu.screenlock.core.common.widget.CommonThemeListView.CommonThemeListType;
import com.baidu.screenlock.core.theme.manager.ThemeShopV6ViewParaObj;

import java.util.HashMap;
import java.util.Map;

public class ThemeShopV6ThemeListActivity extends Activity {

	private int placeId = -1;
	private FrameLayout contentFrame;
	private CommonThemeListView contentListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.lcc_theme_list_activity);

		TextView textView = (TextView)findViewById(R.id.preference_activity_title_text);
		findViewById(R.id.preference_activity_title_image).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		contentFrame = (FrameLayout)findViewById(R.id.contentFrame);

		// Stays at -1 when the intent has no placeId extra.
		placeId = getIntent().getIntExtra("placeId", -1);
		// The paraObj extra is required, because its fields are read directly below.
		ThemeShopV6ViewParaObj paraObj = (ThemeShopV6ViewParaObj)this.getIntent().getSerializableExtra("paraObj");

		contentListView = new CommonThemeListView(this, CommonThemeListType.THEME_CLASSIFY);
		
		Map<String, Object> paraMap = new HashMap<String, Object>();
		paraMap.put("catId", paraObj.rid);
		contentListView.initView(paraMap, true);
		
		// Clears anything the layout already placed in the frame, so the list is its only child.
		contentFrame.removeAllViews();
		contentFrame.addView(contentListView);
		textView.setText(paraObj.title);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Guarded because onCreate may not have reached the list's creation.
		if (contentListView != null) {
			contentListView.onDestroy();
		}
	}
}
