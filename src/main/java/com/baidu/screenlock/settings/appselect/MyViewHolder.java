/*
 * Grid cell view that also holds its child views, its current position and the handler that
 * receives icons. setAppInfo binds the label and check mark, records the position, queues a
 * LoadIconRunnable and clears the old icon. IconHandler applies the result only if mPosition still
 * equals the requested position, so a recycled cell does not show another app's icon.
 */
package com.baidu.screenlock.settings.appselect;

import com.baidu.screenlock.core.R;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.screenlock.settings.appselect.AppSelectActivity.AppInfo;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nd.hilauncherdev.common.util.ThreadUtil;

class MyViewHolder extends LinearLayout {

	/**
	 * 应用icon
	 */
	ImageView ivIcon;
	/**
	 * 应用名称
	 */
	TextView appName;
	/**
	 * 应用是否被选中的标志
	 */
	ImageView ivCheck;
	/*当前位置*/
	int mPosition;
	/*handler*/
	Handler handler = new IconHandler(this);
	final AppSelectAdapter adapter;

	public MyViewHolder(AppSelectAdapter adapter, Context context) {
		super(context);
		this.adapter = adapter;
		// Inflates the item layout into this LinearLayout itself, so the findViewById calls below
		// find its children.
		adapter.mInflater.inflate(R.layout.layout_material_app_item, this, true);
		setOrientation(VERTICAL);
		// 15 dp of padding on every side, converted to pixels for the screen density.
		int padding = DisplayUtils.dipToPx(context, 15.0F);
		setPadding(padding, padding, padding, padding);
		setGravity(Gravity.CENTER_HORIZONTAL);
		appName = (TextView) findViewById(R.id.tv_name);
		ivIcon = (ImageView) findViewById(R.id.iv_icon);
		ivCheck = (ImageView) findViewById(R.id.iv_check);
	}

	public void setAppInfo(AppInfo info, int pos) {
		// Set before the load is queued so that IconHandler compares against the newest position.
		this.mPosition = pos;
		appName.setText(info.mResolveInfo.loadLabel(adapter.pm));
		if (info.isSelected) {
			Log.e(this.getClass().getSimpleName(), info.mResolveInfo.activityInfo.packageName);
		}
		ivCheck.setVisibility(info.isSelected ? View.VISIBLE : View.INVISIBLE);
		ThreadUtil.execute(new LoadIconRunnable(MyViewHolder.this, info, pos));
		// Clears the previous app's icon; the new one arrives later through the handler message.
		ivIcon.setImageDrawable(null);
	}

	@Override
	public void setSelected(boolean selected) {
		ivCheck.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
	}
}
