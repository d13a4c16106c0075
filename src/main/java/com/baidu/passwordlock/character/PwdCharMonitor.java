/*
 * Row of up to twelve dots that shows how many password characters have been entered. setHollow
 * and setNum set how many dots are visible (allNum) and how many are filled (curIndex);
 * layoutPoints then centres the visible dots in this frame and selects those before curIndex. The
 * child MonitorPoint views read radius and both paints from this class, so setColor and setRadius
 * reach every dot at once. Layout runs in onLayout and again after each state change.
 */
package com.baidu.passwordlock.character;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PwdCharMonitor extends FrameLayout {
	/**
	 * Limits in dp; the static getters return these dp values, not pixels.
	 */
	public static final int RADIUS_MAX_DIP = 7;

	public static final int RADIUS_DEFAULT_DIP = 4;

	/**
	 * Gap between neighbouring dots, in dp.
	 */
	public static final int SPACING_POINT = 9;

	/**
	 * Both the number of dot views created and their side length in dp.
	 */
	public static final int LENGTH_POING = 12;

	private Context context;
	/**
	 * Dot radius in pixels, read directly by MonitorPoint when drawing.
	 */
	int radius;
	Paint hollowPaint;
	Paint solidPaint;
	private int allNum;

	private int curIndex;

	/**
	 * -1 is opaque white as an ARGB int.
	 */
	private int indexColor = -1;

	private MonitorPoint[] points = new MonitorPoint[LENGTH_POING];

	public PwdCharMonitor(Context context) {
		this(context, null);
	}

	public PwdCharMonitor(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PwdCharMonitor(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initData();
		initView();
		// Set after the children exist; they read it only at draw time.
		radius = dip2px(RADIUS_DEFAULT_DIP);
		setWillNotDraw(false);
	}

	/**
	 * Rounds to the nearest pixel: 4 dp at density 2.0 gives 8.5, truncated to 8. If the resources
	 * cannot be read, the dp value is returned unchanged.
	 */
	final int dip2px(float dpValue) {
		try {
			float density = context.getResources().getDisplayMetrics().density;
			return (int) (dpValue * density + 0.5f);
		} catch (Exception e) {
			e.printStackTrace();
			return (int) dpValue;
		}
	}

	public static int getDefaultRadius() {
		return RADIUS_DEFAULT_DIP;
	}

	public static int getMaxRadius() {
		return RADIUS_MAX_DIP;
	}

	private void initData() {
		hollowPaint = new Paint();
		// Outline dots start transparent, so unfilled dots stay invisible until setColor or
		// setHollow gives this paint a colour.
		hollowPaint.setColor(Color.TRANSPARENT);
		hollowPaint.setAntiAlias(true);
		hollowPaint.setStyle(Style.STROKE);
		hollowPaint.setStrokeWidth(3);
		solidPaint = new Paint();
		solidPaint.setColor(Color.WHITE);
		solidPaint.setAntiAlias(true);
		solidPaint.setStyle(Style.FILL);
		solidPaint.setStrokeWidth(2);
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		for (int i = 0; i < points.length; i++) {
			points[i] = new MonitorPoint(this,context);
			points[i].setVisibility(false);
			// Each child is 12 dp square; its real position comes later from layoutPoints.
			addView(points[i], dip2px(LENGTH_POING), dip2px(LENGTH_POING));
		}
	}

	/**
	 * Marks the dot visible, fills it when its index is below curIndex, and places it in the given
	 * box.
	 */
	private void layoutPoint(int index, MonitorPoint v, int l,int t, int r, int b) {
		v.setVisibility(true);
		if (index < curIndex) {
			v.setSelected(true);
		} else {
			v.setSelected(false);
		}
		v.layout(l, t, r, b);
		v.invalidate();
		
	}

	/**
	 * 摆放点
	 */
	private void layoutPoints() {
		// With no dots there is nothing to place, and the hidden flags stay as the caller left
		// them.
		if (allNum == 0) {
			return;
		}
		int width = getWidth()/2;
		int height = getHeight()/2;
		int spacing = dip2px(SPACING_POINT);
		// radiusR adds 3 px to the radius; each dot box is 2*radiusR square and vertically
		// centred.
		int radiusR = radius + 3;
		int sy = height - radiusR;
		// Exceptions are printed and swallowed, which can leave dots partly laid out.
		try {
			int ey = sy + 2 * radiusR;
			// Even count: the centre falls in a gap. With 4 dots, half width 100, spacing 18 and
			// radiusR 11, the boxes start at 29, 69, 109 and 149, each 22 wide with 18 between.
			if (allNum % 2 == 0) {
				for (int i = 0; i < allNum / 2; i++) {
					int s = allNum / 2 - 1 - i;
					int sx = width
							- spacing / 2
							- 2 * radiusR * (s + 1)
							- s * spacing;
					layoutPoint(i, points[i], sx, sy,
							sx + 2 * radiusR, ey);
				}
				for (int i = allNum / 2; i < allNum; i++) {
					int s = i - allNum / 2;
					int sx = spacing / 2 + width + s
							* (2 * radiusR + spacing);
					layoutPoint(i, points[i], sx, sy, sx + 2 * radiusR,
							ey);
				}
			} else {
				int sx = 0;
				for (int i = 0; i < allNum / 2; i++) {
					int s = allNum / 2 - 1 - i;
					sx = width - radiusR - (s + 1) * (2 * radiusR + spacing);
					layoutPoint(i, points[i], sx, sy, sx + 2 * radiusR,
							ey);
				}
				sx = width - radiusR;
				layoutPoint(allNum / 2, points[allNum / 2], sx, sy, sx
						+ 2 * radiusR, ey);
				for (int i = 1 + allNum / 2; i < allNum; i++) {
					int s = i - allNum / 2 - 1;
					sx = width + radiusR + (s + 1) * spacing + s
							* (2 * radiusR);
					layoutPoint(i, points[i], sx, sy, sx + 2 * radiusR,
							ey);
				}

			}
			// Pulses the most recently filled dot; this runs on every layoutPoints call, including
			// those from onLayout.
			if(curIndex>0){
				points[curIndex-1].startAnimation();
			}
			// Dots past the visible count are cleared and hidden.
			for (int i = allNum; i < LENGTH_POING; i++) {
				points[i].setSelected(false);
				points[i].setVisibility(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inverse of dip2px, used by getRadius to report dp.
	 */
	private int px2dip(float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Resets both counts, hides every dot and makes outlines transparent again; the following
	 * layoutPoints returns at once because allNum is 0.
	 */
	public void clear() {
		allNum = 0;
		curIndex = 0;
		for (int i = 0; i < points.length; i++) {
			points[i].setSelected(false);
			hollowPaint.setColor(Color.TRANSPARENT);
			points[i].setVisibility(false);
		}
		layoutPoints();
	}

	/**
	 * 取得当前颜色
	 */
	public int getColor() {
		return indexColor;
	}

	/**
	 * 取得点数量
	 */
	public int getNum() {
		return allNum;
	}

	/**
	 * 取得半径
	 */
	public int getRadius() {
		// Returns dp to match setRadius input; rounding through pixels can differ slightly from
		// the value set.
		return px2dip(radius);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Repositions the children after the normal frame layout, replacing FrameLayout's
		// placement.
		layoutPoints();
	}

	/**
	 * 预览性质的使用，4个点大小全部填充
	 */
	public void preview() {
		// Fills four dots. The other eight get the draw flag set here, but layoutPoints hides
		// every dot past allNum again.
		int num = 4;
		allNum = num;
		curIndex = num;
		for (int i = 0; i < num; i++) {
			points[i].setSelected(true);
			points[i].setVisibility(true);
		}
		for (int i = num; i < points.length; i++) {
			points[i].setSelected(false);
			points[i].setVisibility(true);
		}
		layoutPoints();
		invalidate();
	}

	/**
	 * 设置颜色
	 */
	public void setColor(int colors) {
		// Both paints are shared, so one change colours all dots; each child is invalidated
		// because it draws itself.
		indexColor = colors;
		solidPaint.setColor(indexColor);
		hollowPaint.setColor(indexColor);
		for (int i = 0; i < points.length; i++) {
			points[i].invalidate();
		}
		invalidate();
	}

	/**
	 * 设置空心点的数量
	 */
	public void setHollow(int num) {
		// Counts outside 0..12 are ignored. Shows num outline dots with none filled and gives the
		// outline paint indexColor, so outlines become visible again after clear.
		if (num < 0 || num > LENGTH_POING) {
			return;
		}
		allNum = num;
		curIndex = 0;
		for (int i = 0; i < points.length; i++) {
			if (i < num) {
				points[i].setVisibility(true);
				hollowPaint.setColor(indexColor);
			} else {
				points[i].setVisibility(false);
			}
			points[i].postInvalidate();
			points[i].setSelected(false);
		}
		layoutPoints();
		invalidate();
	}

	/**
	 * 设置实心点数量
	 */
	public void setNum(int num) {
		// Accepts 1..12. The visible count only grows: setNum(3) after setHollow(6) keeps six dots
		// and fills the first three.
		if (num > LENGTH_POING || num <= 0) {
			return;
		}
		if (num > allNum) {
			allNum = num;
		}
		curIndex = num;
		layoutPoints();
		postInvalidate();
	}

	/**
	 * 设置半径
	 */
	public void setRadius(int radiuss) {
		// Takes dp and stores pixels.
		radius = dip2px(radiuss);
		layoutPoints();
		invalidate();
	}
}
