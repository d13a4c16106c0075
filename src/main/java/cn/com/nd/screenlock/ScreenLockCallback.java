package cn.com.nd.screenlock;

import cn.com.nd.locker.core.customview.CustomViewListener;

/**
 * When the three-section locker moves its handle row, the locker is laid out again.
 */
class ScreenLockCallback implements CustomViewListener {

	final ScreenLockActivity activity;

	ScreenLockCallback(ScreenLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOffsetChanged() {
		activity.postLayoutUpdate();
	}

}
