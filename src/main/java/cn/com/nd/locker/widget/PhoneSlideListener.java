package cn.com.nd.locker.widget;

/**
 * A slide of the phone item to its end starts that item's action.
 */
class PhoneSlideListener implements StateListener {
	final ShortcutLayout owner;

	PhoneSlideListener(ShortcutLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onSlideFinished(Boolean unlocked) {
		if (unlocked) {
			owner.startAnimationThree();
		}
	}
}
