package cn.com.nd.locker.widget;

/**
 * A swipe of slot handle 2 (the third shortcut) down to the bottom starts its action.
 */
class Slot2SwipeListener implements SwipeListener {
	final LockerLayout2 owner;

	Slot2SwipeListener(LockerLayout2 owner) {
		this.owner = owner;
	}

	@Override
	public void onSwipeFinished(boolean activeState) {
		if (activeState) {
			owner.startAnimationThree();
		}
	}
}
