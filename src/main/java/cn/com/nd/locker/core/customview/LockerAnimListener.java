package cn.com.nd.locker.core.customview;

/**
 * Told by a locker layout when the lock starts moving, when a target is reached (vibrate) and
 * when a target is chosen: 0 reset, 1-3 shortcuts, 4 unlock.
 */
public interface LockerAnimListener {
	void onSelected(int index);

	void onStartMoving();

	void onVibrate(int index);
}
