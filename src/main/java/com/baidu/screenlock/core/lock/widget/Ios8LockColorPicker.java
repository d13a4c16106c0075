/*
 * Shows a full-screen overlay holding a large color picker, opened by show() with a starting color
 * and faded out by disMiss() or by touching the background. The picker is sized once, on the first
 * measure, to a share of the overlay. mTouchCtrl is shared by disMiss() and the fade listener and
 * blocks a second fade until the first ends and the overlay is GONE. Color changes go straight to
 * the listener given to setOnColorChangeListener.
 */
package com.baidu.screenlock.core.lock.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.baidu.passwordlock.view.ColorPickerLargeView;
import com.baidu.passwordlock.view.ColorPickerView;
import com.baidu.screenlock.core.R;

/**
 * ios8 锁定屏幕颜色选择器
 *
 */
public class Ios8LockColorPicker extends FrameLayout {
	private ColorPickerLargeView colorPickerView;

	private Animation outAnimation;
	private boolean isFirstMeasure = true;// 第一次测量

	public Ios8LockColorPicker(Context context) {
		this(context, null);
	}

	public Ios8LockColorPicker(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Ios8LockColorPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		View.inflate(context, R.layout.zns_ios8_lock_color_picker, this);
		initView();
	}

	private void initView() {
		colorPickerView = (ColorPickerLargeView) findViewById(R.id.zns_ios8_lock_color_picker);

		View backGroundView = findViewById(R.id.zns_ios8_lock_color_picker_bg);
		if (backGroundView != null) {
			backGroundView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning false leaves the touch unconsumed, and disMiss() ignores repeat
					// calls while the fade runs.
					disMiss();
					return false;
				}

			});
		}
	}

	public void disMiss() {
		// Cleared here and set again only in onAnimationEnd, so touches during the 200 ms fade do
		// not restart it.
		if (getVisibility() == View.VISIBLE && mTouchCtrl) {
			mTouchCtrl = false;

			if (outAnimation == null) {
				outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.bd_l_anim_alpha_out);
				outAnimation.setDuration(200);
				outAnimation.setAnimationListener(outAnimationListener);
			}

			startAnimation(outAnimation);
		}
	}

	public boolean isShow() {
		return getVisibility() == View.VISIBLE;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Children were already measured by super.onMeasure, so the new size takes effect from the
		// next measure pass; e.g. a 1080x1920 overlay gives an 864x1152 picker.
		if (isFirstMeasure) {
			// 第一次测量时定义颜色选择器的大小
			LayoutParams params = (LayoutParams) colorPickerView.getLayoutParams();
			params.height = (int) (getMeasuredHeight() * 0.6);
			params.width = (int) (getMeasuredWidth() * 0.8);

			isFirstMeasure = false;
		}
	}

	/**
	 * 重置选中颜色
	 */
	public void resetCurSelect() {
		colorPickerView.resetCurSelect();
	}

	private final Animation.AnimationListener outAnimationListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Hidden only once the fade finishes, and re-enabling mTouchCtrl here lets the next
			// disMiss() run.
			setVisibility(View.GONE);
			mTouchCtrl = true;
		}
	};
	boolean mTouchCtrl = true; // 是否可以响应用户的点击操作

	public void setOnColorChangeListener(ColorPickerView.OnColorChangeListener onColorChangeListener) {
		colorPickerView.setOnColorChangeListener(onColorChangeListener);
	}

	public void show(int colorValue) {
		this.setVisibility(View.VISIBLE);
		// The color is set after the overlay is made visible; a fade still running will still end
		// in GONE through onAnimationEnd.
		colorPickerView.setCurColor(colorValue);
	}

}
