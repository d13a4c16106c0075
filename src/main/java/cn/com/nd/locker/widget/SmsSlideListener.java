package cn.com.nd.locker.widget;

/**
 * A slide of the sms item to its end starts that item's action.
 */
class SmsSlideListener implements StateListener {
	final ShortcutLayout owner;

	SmsSlideListener(ShortcutLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onSlideFinished(Boolean unlocked) {
		if (unlocked) {
			owner.startAnimationOne();
		}
	}
}
