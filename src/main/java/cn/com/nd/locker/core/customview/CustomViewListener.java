package cn.com.nd.locker.core.customview;

/**
 * Told by a locker layout when its handle offset changes.
 */
public interface CustomViewListener {
	void onOffsetChanged();
}
