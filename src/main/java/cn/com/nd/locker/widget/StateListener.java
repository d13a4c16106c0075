package cn.com.nd.locker.widget;

/**
 * Told when the handle of a SlideBaseLayout is released; unlocked is true when it reached its end.
 */
public interface StateListener {
	void onSlideFinished(Boolean unlocked);
}
