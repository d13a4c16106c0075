package cn.com.nd.locker.widget;

/**
 * A slide of the camera item to its end starts that item's action.
 */
class CameraSlideListener implements StateListener {
	final ShortcutLayout owner;

	CameraSlideListener(ShortcutLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onSlideFinished(Boolean unlocked) {
		if (unlocked) {
			owner.startAnimationTwo();
		}
	}
}
