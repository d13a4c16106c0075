// Stand-in for the wheel picker library's WheelView (thirdParty.WheelView): a vertical list of
// text items with the current one in the middle; dragging up or down moves the current item.
package thirdParty.WheelView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class WheelView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ArrayWheelAdapter adapter;
	private int visibleItems = 5;
	private float lineSpacing = 0f;
	private int current = 0;
	private float lastY;
	private float dragged;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				context.getResources().getDisplayMetrics()));
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/** Sets the adapter. */
	public void setAdapter(ArrayWheelAdapter adapter) {
		this.adapter = adapter;
		setCurrentItem(current);
		requestLayout();
		invalidate();
	}

	/** Sets how many items show at once. */
	public void setVisibleItems(int count) {
		visibleItems = Math.max(1, count);
		requestLayout();
	}

	/** Sets the extra space between lines, as a fraction of the text height. */
	public void setLineSpacing(float spacing) {
		lineSpacing = spacing;
		requestLayout();
	}

	/** Sets the current item, kept within the adapter's items. */
	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.count();
		current = count == 0 ? 0 : Math.max(0, Math.min(index, count - 1));
		invalidate();
	}

	/** Returns the current item. */
	public int getCurrentItem() {
		return current;
	}

	private float itemHeight() {
		return (paint.descent() - paint.ascent()) * (1.5f + lineSpacing);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) Math.ceil(itemHeight() * visibleItems) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		float h = itemHeight();
		float centerY = getHeight() / 2f;
		float x = getWidth() / 2f;
		int half = visibleItems / 2;
		for (int k = -half; k <= half; k++) {
			int index = current + k;
			if (index < 0 || index >= adapter.count()) {
				continue;
			}
			paint.setColor(adapter.textColor);
			paint.setAlpha(k == 0 ? 255 : 110);
			float baseline = centerY + k * h - (paint.ascent() + paint.descent()) / 2f;
			canvas.drawText(adapter.text(index).toString(), x, baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			dragged = 0;
			return true;
		case MotionEvent.ACTION_MOVE:
			dragged += lastY - event.getY();
			lastY = event.getY();
			int steps = (int) (dragged / itemHeight());
			if (steps != 0) {
				dragged -= steps * itemHeight();
				setCurrentItem(current + steps);
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
