/*
 * Public, unchecked fields for one element: a bitmap element uses mBitmap with matrix, and a text
 * element uses mTxt with its start coordinates.
 */
package com.baidu.screenlock.core.common.model;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * 合成图片的一个元素：带矩阵的图片，或带起点的文字
 */
public class CombineBitmapBaseInfo {
	public Bitmap mBitmap;
	public Matrix matrix;
	public Paint mPaint;
	public String mTxt;
	public float startX_txt;
	public float startY_txt;
}
