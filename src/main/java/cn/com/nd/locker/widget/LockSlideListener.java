package cn.com.nd.locker.widget;

/**
 * A slide of the unlock item to its end starts that item's action.
 */
class LockSlideListener implements StateListener {
	final ShortcutLayout owner;

	LockSlideListener(ShortcutLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onSlideFinished(Boolean unlocked) {
		if (unlocked) {
			owner.startRotate();
		}
	}
}
