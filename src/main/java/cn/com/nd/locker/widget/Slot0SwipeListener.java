package cn.com.nd.locker.widget;

/**
 * A swipe of slot handle 0 (the unlock) down to the bottom starts its action.
 */
class Slot0SwipeListener implements SwipeListener {
	final LockerLayout2 owner;

	Slot0SwipeListener(LockerLayout2 owner) {
		this.owner = owner;
	}

	@Override
	public void onSwipeFinished(boolean activeState) {
		if (activeState) {
			owner.startRotate();
		}
	}
}
