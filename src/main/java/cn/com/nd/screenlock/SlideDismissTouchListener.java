package cn.com.nd.screenlock;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.screenlock.core.lock.lockcore.manager.ConfigHelper;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;

/**
 * Drags a missed-call or SMS notice to the right; it cannot move left of mid-screen. Releasing it
 * while pinned at the mid-line dismisses it.
 */
class SlideDismissTouchListener implements View.OnTouchListener {
	
	final ScreenLockActivity activity;

	
	SlideDismissTouchListener( ScreenLockActivity activity)
	{
		this.activity = activity;
	}

	@Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (activity.visible) {
            Rect rect = new Rect();
            v.getWindowVisibleDisplayFrame(rect);
            activity.visible = false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stores raw X so MOVE can apply only the change since the last event.
                activity.lastTouchDensity = event.getRawX();
                break;
            case MotionEvent.ACTION_UP:
                // released at the half-screen limit: dismiss the notice
                if (activity.touchStartX == ScreenLockActivity.screenWidth / 2) {
                    // Set only for missCallView or missSmsView, so this listener must be attached
                    // only to those two views.
                    Runnable cleanTask = null;
                    if (v == activity.missCallView) {
                        SettingsConfig.getInstance(activity).saveBooleanKey(
                                ConfigHelper.KEY_IGNORE_MISS_CALL, true);
                        SettingsConfig.getInstance(activity).saveKey(
                                ConfigHelper.KEY_IGNORE_MISS_CALL_DATE, activity.lastMissCallDate);
                        cleanTask = new IgnoreMissCallRunnable(this);
                    }
                    if (v == activity.missSmsView) {
                        SettingsConfig.getInstance(activity).saveBooleanKey(
                                ConfigHelper.KEY_IGNORE_MISS_SMS, true);
                        SettingsConfig.getInstance(activity).saveKey(
                                ConfigHelper.KEY_IGNORE_MISS_SMS_DATE, activity.lastMissSmsDate);
                        cleanTask = new IgnoreMissSmsRunnable(this);
                    }
                    // The ignore flags are already saved. With a password, the cleanup waits for
                    // unlock; without one, it runs now.
                    if (activity.hasLockPassword()) {
                        activity.passwordView.show();
                        activity.passwordView.setPendingAction(cleanTask);
                    } else {
                        cleanTask.run();
                    }
                    // Hidden at once, even while the password view is still pending.
                    v.setVisibility(View.GONE);
                }
                // After any release, the view is laid out again with its right edge at screen
                // width and a width of missIconSize.
                v.layout(activity.touchEndX - activity.missIconSize, activity.touchStartY, activity.touchEndX,
                        activity.touchEndY);
                v.postInvalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds the movement since the last event to the left edge, e.g. left 300 moved by
                // 40 gives 340.
                float xDensity = event.getRawX() - activity.lastTouchDensity;
                activity.touchStartX = (int) (xDensity + v.getLeft());
                activity.touchStartY = v.getTop();
                activity.touchEndX = ScreenLockActivity.screenWidth;
                activity.touchEndY = v.getBottom();
                // Clamped so the left edge never goes under half the screen, e.g. 360 on a
                // 720-wide screen.
                if (activity.touchStartX < ScreenLockActivity.screenWidth / 2) {
                    activity.touchStartX = ScreenLockActivity.screenWidth / 2;
                }
                v.layout(activity.touchStartX, activity.touchStartY, activity.touchEndX, activity.touchEndY);
                activity.lastTouchDensity = event.getRawX();
                break;
        }
        // Not consumed, so the view's own handling still runs.
        return false;
    }
	
}
