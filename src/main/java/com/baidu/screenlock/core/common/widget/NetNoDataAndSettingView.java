/*
 * Inflates a no-data layout holding an image and a description and lets callers set both through
 * setNoDataInfo; only the constructor taking attributes inflates the layout and finds the views.
 */
package com.baidu.screenlock.core.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.screenlock.core.R;

/**
 * 暂无数据与设置控件
 */
public class NetNoDataAndSettingView extends LinearLayout {
	private ImageView nodate_img;
	private TextView nodate_desc;

	public NetNoDataAndSettingView(Context context) {
		super(context);
	}

	public NetNoDataAndSettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		final LayoutInflater factory = LayoutInflater.from(context);
		factory.inflate(R.layout.lcc_theme_nodata, this, true);
		initView();
	}

	private void initView() {
		nodate_img = (ImageView) findViewById(R.id.nodate_img);
		nodate_desc = (TextView) findViewById(R.id.nodate_desc);
	}

	/**
	 * Both values are applied as given, with no skip for a zero id or null text; any exception
	 * thrown here is printed instead of passed on.
	 */
	public void setNoDataInfo(int imgRid, String desc) {
		try {
			nodate_img.setImageResource(imgRid);
			nodate_desc.setText(desc);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
