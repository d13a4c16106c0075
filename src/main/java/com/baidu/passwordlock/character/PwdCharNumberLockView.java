/*
 * A lock screen view built on PwdCharView that sits on a translucent black background, reserves
 * bottom padding for a transparent navigation bar, and reports unlock or cancel to one
 * OnUnlockListener. A successful match either unlocks at once or fades the view out through the
 * out-animation callbacks and then unlocks. Repeated errors bring up a BackupUnlockView, and a
 * backup match starts a password preview whose finish unlocks. While
 * mIsDisallowInterceptTouchEvent is set, a gesture that starts outside the center view is kept
 * from the parent's interception until it ends.
 */
package com.baidu.passwordlock.character;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.passwordlock.base.OnUnlockListener;
import com.baidu.passwordlock.pwd.BackupUnlockView;
import com.baidu.passwordlock.util.SystemBarTintManager.SystemBarConfig;
import com.baidu.screenlock.core.lock.lockview.LockType;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.nineoldandroids.view.ViewHelper;

/**
 *	字符数字密码锁界面，连续输错时可切换到备用解锁
 */
public class PwdCharNumberLockView extends PwdCharView {

	/**
	 * Chooses in onMatchSuccess between fading out before unlocking and unlocking at once; false
	 * unless setShowUnlockAnimation changes it.
	 */
	private boolean							isShowUnlockAnimation			= false;
	/**
	 * 备用解锁的Callback
	 */
	private BackupUnlockView.MatchCallback	mBackupCallback					= new BackupUnlockView.MatchCallback() {
																				// Routes the backup page's results to the
																				// overridable onBackupCancel and onBackupMatch
																				// hooks, so subclasses change behavior without
																				// replacing the callback.
																				@Override
																				public void onCancel() {
																					onBackupCancel();
																				};

																				@Override
																				public void
																						onMatch() {
																					onBackupMatch();
																				}
																			};

	/**
	 * Created once in the constructor, but added as a child only when showBackupView first finds a
	 * backup unlock configured.
	 */
	private BackupUnlockView				mBackupView;
	/**
	 * Stays 0 unless the device has a navigation bar and the current lock type needs it
	 * transparent.
	 */
	private int								mNavigationBarHeight;

	/**
	 * Receives both unlock and cancel; while null, both results are dropped.
	 */
	OnUnlockListener						mUnlockListener;

	public PwdCharNumberLockView(Context context) {
		super(context);
		setIsShowDateLayout(false);
		// 设置半透明背景色
		ColorDrawable drawable = new ColorDrawable(Color.parseColor("#90000000"));
		// setBackground exists only from Jelly Bean, so older versions use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			setBackground(drawable);
		} else {
			setBackgroundDrawable(drawable);
		}

		// 备用解锁
		mBackupView = new BackupUnlockView(context);
		mBackupView.setMatchCallback(mBackupCallback);

		initNavigationBar();

		getCenterView().setIsOnlyTouchDownInCenter(true);
	}

	/**
	 * 初始化底部虚拟按键,透明时占的位置会盖到皮肤底色的地界区域
	 */
	private void initNavigationBar() {
		// Both conditions must hold, and a reported height of 0 leaves the bottom padding
		// untouched.
		if (SystemBarConfig.hasNavBar(getContext()) && LockType.isCurrentTypeNeedTransparentNavBar(getContext())) {
			mNavigationBarHeight = SystemBarConfig.getNavigationBarHeight(getContext());
			if (mNavigationBarHeight > 0) {
				setLayoutBottomPadding(mNavigationBarHeight);
			}
		}
	}

	/**
	 * Compares raw screen coordinates with the center view's on-screen bounds, exclusive on every
	 * edge: for a view at x=100 with width 200, rawX 100 or 300 counts as outside and 101 to 299
	 * as inside.
	 */
	private boolean isTouchInCenterView(MotionEvent event) {
		PwdCharCenterView centerView = getCenterView();
		int[] local = new int[2];
		centerView.getLocationOnScreen(local);
		if (event.getRawX() > local[0] && event.getRawX() < (local[0] + centerView.getWidth())
				&& event.getRawY() > local[1] && event.getRawY() < (local[1] + centerView.getHeight())) {
			return true;
		}
		return false;
	}

	private void onCancel() {
		if (mUnlockListener != null) {
			mUnlockListener.onCancel();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result;

		// Without the flag, touches pass through unchanged.
		if (!mIsDisallowInterceptTouchEvent) {
			// 没有滑动的请求
			result = super.dispatchTouchEvent(ev);
		} else {
			// 处理滑动的在外部的解锁
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A press outside the center view blocks ancestor interception, dispatches to
				// children and returns true whatever they returned, so this view keeps the
				// gesture; a press inside falls through to normal dispatch with interception still
				// allowed.
				if (!isTouchInCenterView(ev)) {
					// 按下点在中心区域外时，禁止父控件拦截
					requestDisallowInterceptTouchEvent(true);
					super.dispatchTouchEvent(ev);
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Lifts the block when the gesture ends so the parent can intercept later
				// gestures.
				requestDisallowInterceptTouchEvent(false);
				break;
			}
			result = super.dispatchTouchEvent(ev);
		}

		return result;
	}

	/**
	 * 备用解锁页面cancel
	 */
	protected void onBackupCancel() {
	}

	/**
	 * 备用解锁页面回调
	 */
	protected void onBackupMatch() {
		// Starts the password preview; when it finishes, onPreviewFinish notifies the listener.
		previewPassword(false);
	}

	@Override
	public void onMatchSuccess() {
		super.onMatchSuccess();
		// With the animation, onUnlock is deferred to onOutAnimationEnd.
		if (isShowUnlockAnimation) {
			startOutAnimation();
		} else {
			onUnlock();
		}
	}

	@Override
	public void onOutAnimating(float rate) {
		super.onOutAnimating(rate);
		// Fades with progress: rate 0 gives alpha 1, rate 0.5 gives 0.5, rate 1 fully transparent.
		ViewHelper.setAlpha(this, 1f - rate);
	}

	@Override
	public void onOutAnimationEnd() {
		super.onOutAnimationEnd();
		onUnlock();
		// Opacity is restored after unlocking so the view is not left invisible if shown again.
		ViewHelper.setAlpha(this, 1f);
	}

	@Override
	public void onPreviewFinish() {
		// Acts only during a preview, so a finish outside one neither unlocks nor reaches the
		// superclass.
		if (isPreviewing()) {
			if (mUnlockListener != null) { // 解锁
				mUnlockListener.onUnlock();
			}
			super.onPreviewFinish();
		}
	}

	@Override
	public void onRepeatedError() {
		// Superclass handling runs first, then the backup page is offered.
		super.onRepeatedError();
		// 显示备用解锁界面
		showBackupView();
	}

	/**
	 * 成功解锁
	 */
	@Override
	public void onUnlock() {
		if (mUnlockListener != null) {
			mUnlockListener.onUnlock();
		}
	}

	@Override
	public void setIsDisallowInterceptTouchEvent(boolean intercept) {
		// Only stores the flag read by dispatchTouchEvent; the superclass setter is not called.
		mIsDisallowInterceptTouchEvent = intercept;
	}

	@Override
	public void setOnUnlockListener(OnUnlockListener mUnlockListener) {
		this.mUnlockListener = mUnlockListener;
	}

	public void setShowUnlockAnimation(boolean isShowUnlockAnimation) {
		this.isShowUnlockAnimation = isShowUnlockAnimation;
	}

	@Override
	public void setTransplantBackgroud() {
		ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			setBackground(drawable);
		} else {
			setBackgroundDrawable(drawable);
		}
	}

	public void showBackupView() {
		// 检查是否设置备用解锁
		String safeBackup = SettingsConfig.getInstance(getContext()).getSafeBackupUnlock();
		// A null or empty setting means no backup unlock is configured, so nothing is shown.
		if (safeBackup == null || safeBackup.equals("")) {
			return;
		}
		// The first call adds the view filling this layout; later calls reshow it only if hidden,
		// so it is never added twice.
		if (mBackupView.getParent() == null) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			addView(mBackupView, layoutParams);
		} else {
			if (!mBackupView.isShowed()) {
				mBackupView.showView();
			}
		}
	}

	public void showCancelButton() {
		// The cancel button reports straight to the listener.
		showCancelView(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mUnlockListener != null) {
					mUnlockListener.onCancel();
				}
			}
		});
	}

}
