package cn.com.nd.locker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.ImageView;

/**
 * The slide track of LockerLayout4: the bar image stretched over the view, with the part the
 * button has passed (slideOffset pixels, from the left when positive, from the right when
 * negative) covered by the black image.
 */
class SlideBarView extends ImageView {
	Bitmap barBitmap;
	Bitmap blackBitmap;
	int slideOffset = 0;

	SlideBarView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (barBitmap != null) {
			canvas.drawBitmap(barBitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
		}
		if (blackBitmap != null && slideOffset != 0) {
			Rect covered = slideOffset > 0 ? new Rect(0, 0, Math.min(slideOffset, getWidth()), getHeight())
					: new Rect(Math.max(getWidth() + slideOffset, 0), 0, getWidth(), getHeight());
			canvas.drawBitmap(blackBitmap, null, covered, null);
		}
	}
}
