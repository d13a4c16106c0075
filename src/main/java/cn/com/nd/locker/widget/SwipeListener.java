package cn.com.nd.locker.widget;

/**
 * Told when a drag of a HandleLayout ends; activeState is true when it was released at the bottom.
 */
public interface SwipeListener {
	void onSwipeFinished(boolean activeState);
}
