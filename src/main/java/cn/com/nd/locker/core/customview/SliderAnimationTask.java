package cn.com.nd.locker.core.customview;

import android.os.Message;

/**
 * Plays the two pulse views of a locker one after the other, then lets the layout start the next
 * run (onAnimationDone sets isShowing before starting it).
 */
public class SliderAnimationTask extends Thread {
	private static final long PULSE_GAP = 600;
	final BaseLockerLayout layout;

	public SliderAnimationTask(BaseLockerLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		try {
			Message.obtain(layout.handler, 2, 0, 0).sendToTarget();
			Thread.sleep(PULSE_GAP);
			Message.obtain(layout.handler, 2, 1, 0).sendToTarget();
			Thread.sleep(PULSE_GAP);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		layout.isShowing = false;
	}
}
