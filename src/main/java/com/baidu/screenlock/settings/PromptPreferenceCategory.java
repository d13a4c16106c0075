/*
 * A preference category header that restyles its view on every bind: a fixed background and, when
 * the view is a TextView, blue text, 15 dp of top and left padding and text size 15.
 */
package com.baidu.screenlock.settings;

import com.baidu.screenlock.core.R;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.nd.hilauncherdev.common.util.DisplayUtils;

public class PromptPreferenceCategory extends PreferenceCategory {

	/**
	 * Kept from the constructor for the color lookup and dp conversion in onBindView.
	 */
	private Context context = null;
	
	public PromptPreferenceCategory(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		view.setBackgroundResource(R.drawable.prompt_title_bg);
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			tv.setTextColor(context.getResources().getColor(R.color.hl_blue_color));
			tv.setPadding(DisplayUtils.dipToPx(context, 15), DisplayUtils.dipToPx(context, 15), 0, 5);
			tv.setTextSize(15);
		}
	}
	
}
