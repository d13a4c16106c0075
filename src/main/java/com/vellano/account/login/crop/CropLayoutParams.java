/*
 * Frame layout params with offsetX/offsetY giving a child's top-left inside CropImageView.
 */
package com.vellano.account.login.crop;

import android.widget.FrameLayout;

/**
 * 带偏移坐标的布局参数，供CropImageView布局子View使用.
 * 
 */
public class CropLayoutParams extends FrameLayout.LayoutParams {
	public int offsetX;
	public int offsetY;

	public CropLayoutParams(int width, int height) {
		super(width, height);
	}
}
