/*
 * Shows a theme bitmap named battery.png above a charge label, but only while charging or in edit
 * mode. The image is requested from an AsyncImageLoader under mThemeDirectory. If the loader does
 * not return it at once, MyImageLoaderCallback can deliver it later through onImageLoad, which
 * stores it and redraws. initTagRect stacks the bitmap, the padding and the text into one
 * rectangle, and onDrawTag lays them out from top to bottom.
 */
package com.baidu.passwordlock.diy.tag.battery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.baidu.passwordlock.diy.tag.DiyBatteryTagView;
import com.baidu.passwordlock.diy.util.DiyUtil;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.manager.AsyncImageLoader;
import com.nd.hilauncherdev.common.util.DisplayUtils;

public class DiyBatteryTagSoView extends DiyBatteryTagView
{
	private Bitmap mTagBitmap;
	private float mDrawablePadding;
	private AsyncImageLoader mImageLoader = new AsyncImageLoader();

	public DiyBatteryTagSoView(Context context)
	{
		this(context, null);
	}

	public DiyBatteryTagSoView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public DiyBatteryTagSoView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// Five density-independent pixels between the bitmap and the label, converted once for
		// this display.
		mDrawablePadding = DisplayUtils.dipToPx(context, 5.0F);
	}

	private Bitmap getBitmap(String file)
	{
		// A Bitmap comes back only when the loader returns a BitmapDrawable right away; otherwise
		// the result is null and the view waits for the callback.
		Drawable drawable = mImageLoader.loadDrawable(mThemeDirectory + "/" + file,
				new MyImageLoaderCallback(this, this));
		return drawable != null && BitmapDrawable.class.isInstance(drawable) ? BitmapDrawable.class
				.cast(drawable).getBitmap() : null;
	}

	private void loadBitmap()
	{
		if (!mIsCharging && !isOnEditStatus())
			return;
		// Once a bitmap is held, it is not requested again, so later calls only redraw.
		if (mTagBitmap == null)
		{
			mTagBitmap = getBitmap("battery.png");
		}
		invalidate();
	}

	final void onImageLoad(Bitmap bmp)
	{
		mTagBitmap = bmp;
		invalidate();
	}

	@Override
	protected void beforeDraw()
	{

	}

	@Override
	protected void beforeInitRect()
	{
		if (mIsCharging || isOnEditStatus())
		{
			loadBitmap();
		}
	}

	@Override
	protected void beforeOperation()
	{

	}

	@Override
	protected void initTagRect(RectF rect)
	{
		if (mTagBitmap == null)
			return;
		// Example with a 40 by 60 bitmap, an 80 by 20 label and 5 px of padding: the width is 80
		// and the height is 85, so the rectangle runs from (-40, -42.5) to (40, 42.5).
		float width = Math.max(mTagBitmap.getWidth(), mTextWidth);
		float height = mTagBitmap.getHeight() + mDrawablePadding + mTextHeight;
		rect.left = -width / 2;
		rect.top = -height / 2;
		rect.right = rect.left + width;
		rect.bottom = rect.top + height;
	}

	@Override
	protected void onCharging()
	{
		loadBitmap();
	}
	
	@Override
	protected void onSaveFileResource(String newDir)
	{
		super.onSaveFileResource(newDir);
		// A null directory, or one equal to newDir, skips the copy.
		if (mThemeDirectory != null && !mThemeDirectory.equals(newDir))
		{
			DiyUtil.copySoBatteryFiles(mThemeDirectory, newDir);
		}
	}

	@Override
	protected void onDisCharging(int battery)
	{

	}

	@Override
	protected void onDrawTag(Canvas canvas, RectF rect)
	{
		if ((!mIsCharging && !isOnEditStatus()) || mTagBitmap == null || mText == null)
			return;
		canvas.drawBitmap(mTagBitmap, rect.centerX() - mTagBitmap.getWidth() / 2.0F, rect.top, mBitmapPaint);
		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		// The first part moves from the text's vertical centre to its baseline. The second part is
		// the centre of the band below the bitmap and padding; in the example above it is 42.5 -
		// (85 - 60 - 5) / 2 = 32.5.
		float baseline = (fm.bottom - fm.top) / 2 - fm.bottom
				+ (rect.bottom - (rect.height() - mTagBitmap.getHeight() - mDrawablePadding) / 2);
		canvas.drawText(mText, rect.centerX(), baseline, mTextPaint);
	}

	@Override
	protected void onFull()
	{

	}

	@Override
	public void setBattery(int why)
	{
		// The label is set before delegating, so the base class sees the current text.
		mText = getResources().getString(R.string.zns_upslide_date_charge_left) + why
				+ getResources().getString(R.string.zns_upslide_date_charge_right);
		super.setBattery(why);
	}

	@Override
	public void setColor(int color)
	{
		mTextPaint.setColor(color);
		mBitmapPaint.setColorFilter(new PorterDuffColorFilter(color, android.graphics.PorterDuff.Mode.SRC_ATOP));
		super.setColor(color);
	}

}
