/*
 * Inflates a network-error layout whose tip text, built from an HTML string resource, acts as a
 * button that opens the system Wi-Fi settings; only the constructor taking attributes inflates and
 * wires it.
 */
package com.baidu.screenlock.core.common.widget;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.screenlock.core.R;

/**
 * 网络出错与设置控件
 */
public class NetErrorAndSettingView extends LinearLayout{
	TextView netSettingBtn;

	public NetErrorAndSettingView(Context context) {
		super(context);
	}

	public NetErrorAndSettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		final LayoutInflater factory = LayoutInflater.from(context);
		factory.inflate(R.layout.lcc_theme_neterror, this, true);
		initView(context);
	}

	private void initView(Context context) {
		netSettingBtn = (TextView) this
				.findViewById(R.id.framework_viewfactory_err_btn);
		netSettingBtn.setText(Html.fromHtml(context
				.getString(R.string.common_neterror_tips)));

		netSettingBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The new-task flag is needed to start an activity from a plain context; if
					// the settings screen cannot be started the exception is only printed.
					Intent intent = new Intent(
							android.provider.Settings.ACTION_WIFI_SETTINGS);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getContext().startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		
		});
	}
}
