/*
 * Lockout countdown: starts at TIME_COUNTDOWN, reposts itself each second, reports seconds left
 * from 13 down to 0, then reopens touch.
 */
package com.baidu.passwordlock.gesture;

class MCanbeTouchTimer implements Runnable {
	final LockPatternView owner;
	public int time;

	MCanbeTouchTimer(LockPatternView owner) {
		this.owner = owner;
		this.time = LockPatternView.TIME_COUNTDOWN;
	}

	@Override
	public void run() {
		if (time == 0) {
			owner.isTouchable = true;
		} else {
			time--;
			if(time <= 13)
				owner.onAllowTouch(time);
			owner.handler.postDelayed(this, 1000);
		}
	}
}
