package cn.com.nd.locker.widget;

/**
 * A swipe of slot handle 3 (the second shortcut) down to the bottom starts its action.
 */
class Slot3SwipeListener implements SwipeListener {
	final LockerLayout2 owner;

	Slot3SwipeListener(LockerLayout2 owner) {
		this.owner = owner;
	}

	@Override
	public void onSwipeFinished(boolean activeState) {
		if (activeState) {
			owner.startAnimationTwo();
		}
	}
}
