/*
 * Draws one grid dot: a small circle in the middle of its own square view, which a scale animation
 * grows to full size when the dot is selected. The owner lays these views out, hit-tests them with
 * isSelect, and marks them through check and reset. getX and getY give the dot's center in the
 * owner's coordinates, which the owner uses to draw the connecting lines.
 */
package com.baidu.passwordlock.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

import com.baidu.passwordlock.base.BaseColorPasswordView.PwdMode;

class MPointView extends View {
	final LockPatternView owner;
	private float radius;
	private float x;
	private float y;
	private int color;
	private int id;
	private boolean isChecked;
	private Paint paint;
	private ScaleAnimation animation;
	private boolean isStartAnimation = false;

	public MPointView(LockPatternView owner, Context context, float radius, int color,
			float x, float y, int id) {

		super(context);
		this.owner = owner;
		this.radius = radius;
		this.color = color;
		this.x = x;
		this.y = y;
		this.id = id;
		initPaint();
		initAnimation();
	}

	/**
	 * Scales from a quarter to full size about the view center over 300 ms; since radius is
	 * largeRadius / SCALE_RATE, a quarter-scale large circle matches the resting dot. One reversed
	 * repeat brings the dot back to a quarter unless setFillAfter(true) removes the repeat.
	 */
	private void initAnimation() {
		animation = new ScaleAnimation(0.25f, 1.0f, 0.25f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new OvershootInterpolator(4f));;
		animation.setDuration(300);
		animation.setFillAfter(true);
		animation.setRepeatCount(1);
		animation.setRepeatMode(Animation.REVERSE);
	}

	private void initPaint() {
		paint = new Paint();
		paint.setColor(color);
		paint.setAntiAlias(true);
	}

	public void check() {
		if (!this.isChecked) {
			this.isChecked = true;
			if(owner.mode != PwdMode.GESTURE_UNLOCK || owner.isPointAnimation){
				startAnimation();
			}
		}
	}

	public int getColor() {
		return color;
	}

	public int getId() {
		return id;
	}

	public float getRadius() {
		return radius;
	}

	/**
	 * Returns the center given at construction, in owner coordinates, not the view's own position.
	 */
	@Override
	public float getX() {
		return x;
	}

	@Override
	public float getY() {
		return y;
	}

	public boolean isChecked() {
		return isChecked;
	}

	/**
	 * Reach is six small radii, i.e. 1.5 largeRadius; with largeRadius 30, a touch within 45 px
	 * counts, while centers lie 120 px apart, so hit areas never overlap.
	 */
	public boolean isSelect(float x, float y) {
		double diatance = Math.sqrt((this.x - x) * (this.x - x) + (this.y - y) * (this.y - y));
		return diatance < radius * 6;// 选择膨胀的tile
	}

	/**
	 * While the animation runs, the large circle is drawn and the view scale sizes it; otherwise
	 * the small resting circle. Both are centered at largeRadius, the middle of the view.
	 */
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(isStartAnimation){
			canvas.drawCircle(owner.largeRadius, owner.largeRadius, owner.largeRadius, paint);
		}else {
			canvas.drawCircle(owner.largeRadius, owner.largeRadius, radius, paint);
		}
	}

	/**
	 * clearAnimation drops the kept scale, so the dot returns to its resting size.
	 */
	public void reset() {
		isChecked = false;
		isStartAnimation =false;
		clearAnimation();
		this.invalidate();
	}

	public void setAnimationListener(Animation.AnimationListener listener) {
		animation.setAnimationListener(listener);
	}

	public void setColor(int color) {
		this.color = color;
		paint.setColor(color);
		this.invalidate();
	}

	public void setFillAfter(boolean isFillAfter) {
		if (isFillAfter)
			animation.setRepeatCount(0);
		else
			animation.setRepeatCount(1);
	}

	/**
	 * Other modes keep whichever interpolator was set last.
	 */
	public void setMode(PwdMode mode) {
		if(PwdMode.GESTURE_CREATE.equals(mode)) {
			animation.setInterpolator(new OvershootInterpolator(4f));
		}else if(PwdMode.GESTURE_UNLOCK.equals(mode)) {
			animation.setInterpolator(new AccelerateDecelerateInterpolator());
		}
	}

	public void startAnimation() {
		// Set before the animation starts, so its first frame already draws the large circle.
		isStartAnimation = true;
		startAnimation(animation);
	}
}
