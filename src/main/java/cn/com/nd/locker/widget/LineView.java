package cn.com.nd.locker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import cn.com.nd.locker.feedback.ResourceSelector;

/**
 * A vertical line view. It tiles the line bitmap down to the given height,
 * trailing a handle as it slides down.
 */
public class LineView extends View {
	/**
	 * The theme's "line" drawable must be a BitmapDrawable, or the cast throws ClassCastException
	 * on every draw.
	 */
	Context context;
	private ResourceSelector themeResources;
	int totalHeight=0;
	int offsetX=0;

	public LineView(Context context) {
		super(context);
		this.context = context;
	}

	private ResourceSelector getThemeResources() {
    if (themeResources == null) {
      themeResources = ResourceSelector.getInstance(context);
    }
    return themeResources;
  }

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		BitmapDrawable drawable = (BitmapDrawable)getThemeResources().getDrawable("line");
		Bitmap line = drawable.getBitmap();
		// clear canvas
		canvas.drawColor(Color.TRANSPARENT);
		// draw line tiles
		int lineHeight = line.getHeight();
		// Tiles start at y=0 and step by the bitmap height, so the last tile may pass totalHeight.
		// For example, totalHeight 100 with 30 px tiles draws at 0, 30, 60 and 90. A totalHeight
		// of 0 draws nothing.
		for (int i=0;i<totalHeight;i+=lineHeight) {
			canvas.drawBitmap(line,offsetX,i,null);
		}
	}
}
