/*
 * Paints a slide-to-unlock label with a moving shimmer. The label is drawn at fixed coordinates
 * taken from dimension resources, using a mirrored linear gradient. The gradient's band,
 * shimmerBounds, moves 5 px right on every draw and snaps back once it passes the text's right
 * edge. init queues message 10 for a FlickerHandler one second later, and that message is removed
 * when the view leaves the window.
 */
package cn.com.nd.locker.widget;

import com.baidu.screenlock.core.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.com.nd.locker.feedback.ResourceSelector;

public class FlickerText extends TextView {
	private Rect textBounds;
	private Paint paint;
	private Shader shader;
	private Rect shimmerBounds;
	protected ResourceSelector settings;
	private int[] gradientColors;
	public String text = "";
	private Context context;
	int paddingLeft = 0;
	int paddingTop = 0;
	int paddingRight = 0;
	int paddingBottom = 0;
	Handler handler;

	public FlickerText(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public FlickerText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * Moves the shimmer band back to the text's starting bounds.
	 */
	private void resetShimmer() {
		shimmerBounds.left = textBounds.left;
		shimmerBounds.top = textBounds.top;
		shimmerBounds.right = textBounds.right;
		shimmerBounds.bottom = textBounds.bottom;
	}

	/**
	 * The selector is fetched on first use and then cached.
	 */
	public ResourceSelector getSettings() {
		if (settings == null) {
			settings = ResourceSelector.getInstance(this.context);
		}
		return settings;
	}

	public void init() {
		// These values take on other roles. paddingLeft is also the text size and the text x,
		// paddingTop is the baseline y, and paddingBottom is the gradient's lead-in ahead of the
		// band.
		paddingLeft = getContext().getResources().getDimensionPixelSize(R.dimen.normal_text_size);
		paddingTop = getContext().getResources().getDimensionPixelSize(R.dimen.large_margin);
		paddingRight = getContext().getResources().getDimensionPixelSize(R.dimen.locker_size_45);
		paddingBottom = getContext().getResources().getDimensionPixelSize(R.dimen.locker_size_45);
		textBounds = new Rect();
		shimmerBounds = new Rect();
		text = getSettings().getString2("slide_to_unlock");
		// One white stop is followed by ten gray stops spread evenly, so the bright part is a
		// narrow band at the gradient's start, mirrored beyond its ends.
		gradientColors = new int[] { 0xFFFFFFFF, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY,
				Color.GRAY, Color.GRAY };
		paint = new Paint();
		handler = new FlickerHandler(this);
		handler.sendEmptyMessageDelayed(10, 1000);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeMessages(10);
		super.onDetachedFromWindow();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The paint's previous color is restored at the end of the draw.
		int solidColor = paint.getColor();
		paint.setColor(Color.GRAY);
		paint.setTextSize(paddingLeft);
		paint.setAntiAlias(true);
		shader = new LinearGradient(shimmerBounds.left - paddingBottom, shimmerBounds.top, shimmerBounds.right, shimmerBounds.bottom, gradientColors,
				null, Shader.TileMode.MIRROR);
		paint.setShader(shader);
		canvas.drawText(text, textBounds.left, textBounds.top, paint);
		paint.setShader(null);
		// Each draw shifts the band 5 px. It resets once its left edge minus the lead-in passes
		// textBounds.right.
		shimmerBounds.left += 5;
		shimmerBounds.right += 5;
		if (shimmerBounds.left - paddingBottom > textBounds.right)
			resetShimmer();
		paint.setColor(solidColor);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The bounds come from the dimension values, not from w and h.
		textBounds.left = paddingLeft;
		textBounds.top = paddingTop;
		textBounds.right = paddingRight;
		textBounds.bottom = paddingBottom;
		resetShimmer();
	}
}
