/*
 * Transparent view over the status bar that starts the screen lock on a double tap or a long
 * press, but only when the status-bar lock setting is on. Taps are counted in mClickCount, and
 * each tap reschedules a reset task 300 ms ahead, so taps closer than that gap add up.
 */
package com.baidu.screenlock.plugin.onekeylock;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;

public class StatusBarTouchLayout extends View implements View.OnClickListener,
		View.OnLongClickListener {

	private Runnable mRunnable = new ClickResetTask(this);

	class ClickResetTask implements Runnable {

		final StatusBarTouchLayout owner;

		ClickResetTask(StatusBarTouchLayout owner) {
			this.owner = owner;
		}

		@Override
		public void run() {
			owner.mClickCount = 0;
		}
	}

	int mClickCount;

	public StatusBarTouchLayout(Context context) {
		this(context, null);
	}

	public StatusBarTouchLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StatusBarTouchLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		setOnClickListener(this);
		setOnLongClickListener(this);
	}

	private void onDoubleClick(View v) {
		SettingsConfig config = SettingsConfig.getInstance(this.getContext());
		if (config.isStatusBarOneKeyLock()) {
			OneKeyLockSettingUtil.startLock(v.getContext());
			HiAnalytics.instance(getContext()).submitEvent(this.getContext(),
					5120201, "click");
		}
	}

	@Override
	public void onClick(View v) {
		// The pending reset is cancelled so the count keeps growing while taps arrive within 300
		// ms. E.g. taps at 0 and 200 ms make the count 2 and lock; a third tap at 400 ms makes it
		// 3 and locks again.
		removeCallbacks(mRunnable);

		if (++mClickCount >= 2) {
			onDoubleClick(v);
		}
		postDelayed(mRunnable, 300);
	}

	@Override
	public boolean onLongClick(View v) {
		SettingsConfig config = SettingsConfig.getInstance(this.getContext());
		if (config.isStatusBarOneKeyLock()) {
			// 长按启动
			OneKeyLockSettingUtil.startLock(v.getContext());
			HiAnalytics.instance(getContext()).submitEvent(this.getContext(),
					5120201, "pressed");
		}
		// Returning true consumes the long press, so no click follows it.
		return true;
	}

	public void updateBackgroundColor(boolean isVisual) {
		int color;
		color = Color.TRANSPARENT;
		setBackgroundColor(color);
	}
}
