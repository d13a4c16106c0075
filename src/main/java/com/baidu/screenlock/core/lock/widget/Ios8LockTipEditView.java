/*
 * Shows an overlay for editing the tip text: an editable custom text field and a button carrying
 * the default text. The buttons route through one click listener to the caller's OnClickListener.
 * OK reports both texts, Cancel reports cancel, and the default button copies its text into the
 * edit field; touching the background also reports cancel. The view never hides itself on those
 * events, so the caller decides. disMiss() closes the keyboard and fades out, with mOnTouchCtrl
 * blocking repeat fades until onAnimationEnd sets the view GONE.
 */
package com.baidu.screenlock.core.lock.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.baidu.passwordlock.widget.material.ButtonFlat;
import com.baidu.passwordlock.widget.material.FloatingEditText;
import com.baidu.screenlock.core.R;

/**
 * ios8 锁定屏幕提示语编辑界面
 * 
 */
public class Ios8LockTipEditView extends FrameLayout {
	public interface OnClickListener {

		// 取消
		public void onCancel(Ios8LockTipEditView tipEditView);

		// 确定
		public void onAccept(Ios8LockTipEditView tipEditView, String diyText, String defaultText);
	}

	private FrameLayout layoutRoot;

	FloatingEditText etDiy; // 自定义

	ButtonFlat etDefault; // 默认的

	private ButtonFlat btnOk;
	private ButtonFlat btnCancel;

	private Animation outAnimation;

	OnClickListener onClickListener;

	public Ios8LockTipEditView(Context context) {
		this(context, null);
	}

	public Ios8LockTipEditView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Ios8LockTipEditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		View.inflate(context, R.layout.zns_ios8_lock_tip_edit, this);

		initView();
	}

	private void initView() {
		layoutRoot = (FrameLayout) findViewById(R.id.zns_ios8_lock_tip_fl_root);
		etDiy = (FloatingEditText) findViewById(R.id.zns_ios8_lock_tip_diy);
		etDefault = (ButtonFlat) findViewById(R.id.zns_ios8_lock_tip_default);
		btnCancel = (ButtonFlat) findViewById(R.id.zns_ios8_lock_tip_cancel);
		btnOk = (ButtonFlat) findViewById(R.id.zns_ios8_lock_tip_ok);

		Drawable dRoot = layoutRoot.getBackground();
		if (dRoot != null) {
			// Makes the root's background partly transparent; skipped when the layout gives it
			// none.
			dRoot.setAlpha(0x96);
		}
		btnCancel.setOnClickListener(mOnClickListener);
		btnOk.setOnClickListener(mOnClickListener);
		etDefault.setOnClickListener(mOnClickListener);

		View backGroundView = findViewById(R.id.zns_ios8_lock_tip_background);
		if (backGroundView != null) {
			backGroundView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Runs for every touch event the background gets, so one gesture can report
					// onCancel more than once; returning false leaves the event unconsumed.
					if (onClickListener != null) {
						onClickListener.onCancel(Ios8LockTipEditView.this);
					}
					return false;
				}
			});
		}
	}

	public void disMiss() {
		if (mOnTouchCtrl && getVisibility() == View.VISIBLE) {
			mOnTouchCtrl = false;

			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context
					.INPUT_METHOD_SERVICE);
			// The keyboard is hidden before the fade starts, using the edit field's window token.
			imm.hideSoftInputFromWindow(etDiy.getWindowToken(), 0);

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

	public void setDefaultText(String text) {
		// A null text keeps the current default text.
		if (text != null) {
			etDefault.setText(text);
		}
	}

	public void setDiyText(String text) {
		etDiy.setText(text);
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
			setVisibility(View.GONE);
			// Re-enabled only after the view is GONE, so the next disMiss() can run again.
			mOnTouchCtrl = true;
		}
	};
	boolean mOnTouchCtrl = true; // 是否可以响应用户的点击操作

	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public void show() {
		// Leaves the edit field and default text as they were; set them with setDiyText and
		// setDefaultText.
		setVisibility(View.VISIBLE);
	}

	private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// With no listener set, clicks do nothing, including the default-text copy below.
			if (onClickListener != null) {

				if (v.getId() == R.id.zns_ios8_lock_tip_background || v.getId() == R.id.zns_ios8_lock_tip_cancel) {
					onClickListener.onCancel(Ios8LockTipEditView.this);
				} else if (v.getId() == R.id.zns_ios8_lock_tip_ok) {
					// Concatenating with an empty string turns each CharSequence into a String for
					// the callback.
					onClickListener.onAccept(Ios8LockTipEditView.this, "" + etDiy.getText(), "" + etDefault
							.getText());
				} else if (v.getId() == R.id.zns_ios8_lock_tip_default) {
					etDiy.setText("" + etDefault.getText());
				}
			}

		}
	};

}
