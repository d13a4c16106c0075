/*
 * Image view that, when visible with nonzero progress and both bitmaps set, draws the content
 * bitmap shifted right by currentX plus offsetX and up by offsetY, then keeps only the pixels
 * where the mask is opaque. It also reports the locker drawable's size from the "locker" resource
 * and caches it.
 */
package cn.com.nd.locker.core.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.widget.ImageView;

import java.util.Timer;

import cn.com.nd.locker.feedback.ResourceSelector;

/**
 * Locker image view that draws a content bitmap masked by a mask bitmap.
 */
public class MaskedImageView extends ImageView {
	private Bitmap contentBitmap = null;
	private Bitmap maskBitmap = null;
	private boolean enabled = true;
	private final float speedStep = 4;
	private float startOffset = 0;
	private final float maxOffset = 65;

	private float duration = 1000;

	private float timeElapsed = 0;
	private float progress = 0;
	private float minX = 0;
	private float currentX = 0;
	private float maxX = 0;
	private float initialX = 0;
	private float offsetX = 0;
	private float offsetY = 0;

	public MaskedImageView(Context context) {
		super(context);
	}

	private Timer timer = null;

	int cachedHeight = 0;

	/**
	 * A cached value of 0 means not loaded yet, so a drawable whose intrinsic height is 0 is
	 * looked up again on every call.
	 */
	public int getLockerHeight() {
		if (cachedHeight == 0) {
			cachedHeight = ResourceSelector.getInstance(getContext())
					.getDrawable("locker").getIntrinsicHeight();
		}
		return cachedHeight;
	}

	/**
	 * Returns the same cached intrinsic height as getLockerHeight, so layout treats the locker as
	 * square.
	 */
	public int getLockerSize() {
		if (cachedHeight == 0) {
			cachedHeight = ResourceSelector.getInstance(getContext())
					.getDrawable("locker").getIntrinsicHeight();
		}
		return cachedHeight;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (getVisibility() != View.VISIBLE)
			return;

		if (progress == 0)
			return;

		if (maskBitmap == null || contentBitmap == null)
			return;

		Paint paint = new Paint();
		paint.setFilterBitmap(false);
		paint.setStyle(Paint.Style.FILL);
		paint.setStyle(Paint.Style.STROKE);
		paint.setShader(null);
		// The offscreen layer, sized to the mask, limits DST_IN to the content drawn inside it.
		int sc = canvas.saveLayer(0, 0, maskBitmap.getWidth(),
				maskBitmap.getHeight(), null, Canvas.ALL_SAVE_FLAG);
		// Wraps currentX back to minX once it passes maxX.
		currentX = currentX > maxX ? minX : currentX;
		canvas.translate(currentX + offsetX, -offsetY);
		canvas.drawBitmap(contentBitmap, 0, 0, paint);
		// Undoes the shift so the mask is drawn unmoved at the origin.
		canvas.translate(-(currentX + offsetX), offsetY);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawBitmap(maskBitmap, 0, 0, paint);
		paint.setXfermode(null);
		canvas.restoreToCount(sc);
	}

}
