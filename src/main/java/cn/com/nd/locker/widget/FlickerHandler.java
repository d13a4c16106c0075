package cn.com.nd.locker.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Redraws the text on each message 10 and queues the next one, so the highlight band keeps
 * sweeping until the view is detached.
 */
class FlickerHandler extends Handler {
	private static final long FRAME_DELAY = 40;
	final FlickerText text;

	FlickerHandler(FlickerText text) {
		this.text = text;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 10) {
			text.invalidate();
			sendEmptyMessageDelayed(10, FRAME_DELAY);
		}
	}
}
