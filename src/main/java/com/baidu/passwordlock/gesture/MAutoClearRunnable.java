/*
 * Delayed task that resets the pattern view, unless a newer touch has cancelled it.
 */
package com.baidu.passwordlock.gesture;

class MAutoClearRunnable implements Runnable {
	final LockPatternView owner;
	public boolean isCancel = false;

	MAutoClearRunnable(LockPatternView owner) {
		this.owner = owner;
		this.isCancel = false;
	}

	@Override
	public void run() {
		if (!this.isCancel) {
			owner.reset();
		}
	}
}
