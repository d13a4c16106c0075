/*
 * One indicator dot owned by PwdCharMonitor. It draws a circle with the monitor's shared radius
 * and paints, filled when selected and outlined otherwise, and can play a short pulse.
 */
package com.baidu.passwordlock.character;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class MonitorPoint extends View {

	private boolean isSelected;
	private boolean visible = false;
	final PwdCharMonitor monitor;

	private Animation animation;

	public MonitorPoint(PwdCharMonitor monitor,Context context) {
		super(context);
		this.monitor = monitor;
		// Grows to 1.5x around its centre over 200 ms, then repeats once in reverse back to normal
		// size, so one start gives one pulse; fill-after keeps the final frame.
		animation = new ScaleAnimation(1.0F, 1.5F, 1.0F, 1.5F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.setDuration(200);
		animation.setFillAfter(true);
		animation.setRepeatCount(1);
		animation.setRepeatMode(Animation.REVERSE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The private visible flag is separate from View visibility, and both must allow drawing.
		// The centre is offset by the radius plus 1 dp so the circle sits inside the view.
		if (getVisibility() != View.INVISIBLE && visible) {
			if (isSelected) {
				canvas.drawCircle(monitor.radius + monitor.dip2px(1), monitor.radius + monitor.dip2px(1), monitor.radius,
						monitor.solidPaint);
			} else {
				canvas.drawCircle(monitor.radius + monitor.dip2px(1), monitor.radius + monitor.dip2px(1), monitor.radius,
						monitor.hollowPaint);
			}
		}
	}

	@Override
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
		invalidate();
	}

	/**
	 * This overload only sets the drawing flag and does not redraw by itself.
	 */
	public void setVisibility(boolean flag) {
		visible = flag;
	}

	public void startAnimation() {
		startAnimation(animation);
	}

}
