package cn.com.nd.locker.widget;

/**
 * A swipe of slot handle 1 (the first shortcut) down to the bottom starts its action.
 */
class Slot1SwipeListener implements SwipeListener {
	final LockerLayout2 owner;

	Slot1SwipeListener(LockerLayout2 owner) {
		this.owner = owner;
	}

	@Override
	public void onSwipeFinished(boolean activeState) {
		if (activeState) {
			owner.startAnimationOne();
		}
	}
}
