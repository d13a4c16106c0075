/*
 * Draws only the part of a full-screen bitmap that lies under this view, so the view acts as a
 * window onto that image. setSourceImage stores the bitmap and schedules a redraw; onDraw maps the
 * view's on-screen bounds into bitmap pixels with getSourceRect and stretches that slice into the
 * view's drawing area, both rectangles trimmed to the screen by resetDrawingRect. Until a bitmap
 * is set, only the transparent background shows.
 */
package com.baidu.screenlock.core.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.passwordlock.util.SystemBarTintManager.SystemBarConfig;
import com.nd.hilauncherdev.common.util.DisplayUtils;

/**
 * 提供模糊background局部图片功能
 */
public class LocalBlurImage extends View {
	Bitmap mBitmap;

	public LocalBlurImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LocalBlurImage(Context context) {
		this(context, null);
	}

	private void drawBitmap(Canvas canvas) {
		if (canvas == null || mBitmap == null) {
			return;
		}
		Rect bitmapRect = getSourceRect(mBitmap);// 根据bitmap尺寸获取对应的rect信息
		if (bitmapRect != null) {
			Rect drawRect = new Rect();
			this.getDrawingRect(drawRect);// 获取视图相对坐标
			int[] location = new int[2];
			this.getLocationOnScreen(location);// 获取单签视图绝对坐标
			resetDrawingRect(drawRect, location);//考虑特殊情况如：canvas位置调整等因素
			if (drawRect != null) {
				canvas.drawBitmap(mBitmap, bitmapRect, drawRect, null);
			}
		}
	}

	/*
	 * 获取图片的 截取范围
	 */
	private Rect getSourceRect(Bitmap bitmap) {
		Rect bitmapRect = null;
		if (bitmap != null) {
			int scnWidth = DisplayUtils.getScreenWidth(getContext());
			int scnHeight = DisplayUtils.getScreenHeight(getContext())
					+ SystemBarConfig.getNavigationBarHeight(getContext());
			// The bitmap is mapped onto the screen size plus the navigation bar height; for
			// example a 540-pixel-wide bitmap on a 1080-pixel-wide screen gives scaleW 0.5, so a
			// view edge at x=100 samples bitmap column 50.
			double scaleW = bitmap.getWidth() * 1.0 / scnWidth;
			double scaleH = bitmap.getHeight() * 1.0 / scnHeight;

			int[] location = new int[2];
			this.getLocationOnScreen(location);// 绝对坐标
			Rect localRect = new Rect();
			localRect.left = location[0];
			localRect.top = location[1];
			localRect.right = localRect.left + this.getWidth();
			localRect.bottom = localRect.top + this.getHeight();
			// No offset is passed here, so only edge trimming applies: a view hanging below the
			// screen gets its bottom cut to the screen height.
			resetDrawingRect(localRect);//考虑特殊情况如：canvas位置调整等因素
			if (localRect != null) {
				bitmapRect = new Rect();
				bitmapRect.left = (int) (localRect.left * scaleW);
				bitmapRect.top = (int) (localRect.top * scaleH);
				bitmapRect.right = (int) (localRect.right * scaleW);
				bitmapRect.bottom = (int) (localRect.bottom * scaleH);
			}
		}
		return bitmapRect;
	}

	private void init() {
		this.setBackgroundColor(Color.TRANSPARENT);
		initBitmap();
	}

	private void initBitmap() {
	}

	/**
	 * Clips drawRect in place so that, shifted by the optional x and y offsets, it stays on
	 * screen; a rect starting past the right or bottom edge is left unchanged. Example: screen
	 * height 2200, offsetY 2000 and bottom 300 give bottom 200, while offsetY -50 with top 0 gives
	 * top 50.
	 */
	private void resetDrawingRect(Rect drawRect, int... location) {
		int offsetX = 0;
		int offsetY = 0;
		if (location != null) {
			offsetX = location.length > 0 ? location[0] : 0;
			offsetY = location.length > 1 ? location[1] : 0;
		}

		int scnWidth = DisplayUtils.getScreenWidth(getContext());
		int scnHeight = DisplayUtils.getScreenHeight(getContext())
				+ SystemBarConfig.getNavigationBarHeight(getContext());

		if (offsetX > scnWidth || offsetY > scnHeight
				|| (drawRect.top + offsetY > scnHeight)
				|| (drawRect.left + offsetX > scnWidth)) {
			return;
		}
		if ((drawRect.left + offsetX) < 0) {
			if (offsetX > 0) {
				drawRect.left = 0;
			} else {
				drawRect.left = Math.abs(offsetX);
			}
		}
		if ((drawRect.top + offsetY) < 0) {
			if (offsetY > 0) {
				drawRect.top = 0;
			} else {
				drawRect.top = Math.abs(offsetY);
			}
		}
		if ((drawRect.right + offsetX) > scnWidth) {
			drawRect.right = Math.abs(scnWidth - offsetX);
		}
		if ((drawRect.bottom + offsetY) > scnHeight) {
			drawRect.bottom = Math.abs(scnHeight - offsetY);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawBitmap(canvas);
	}

	/**
	 * 设置图片
	 */
	public void setSourceImage(Bitmap bitmap) {
		// A null bitmap is ignored and the previous one is kept; postInvalidate lets this be
		// called off the UI thread.
		if (bitmap != null) {
			mBitmap = bitmap;
			postInvalidate();// 刷新
		}
	}
}
