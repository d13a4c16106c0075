package cn.com.nd.screenlock;

import android.os.Handler;
import android.os.Message;

import com.baidu.screenlock.util.TimeHelper;

/**
 * Created with no looper argument, so it runs on the creating thread. Message 4 shows SMS content
 * unless unlocking; message 7 is a clock tick.
 */
class ScreenLockHandler extends Handler {

    final ScreenLockActivity activity;

    ScreenLockHandler(ScreenLockActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 4:
                if (!activity.unlockFlag) {
                    activity.lockerLayout.onAnimationDone();
                }
                break;
            case 7:
                String newTime = TimeHelper.getCurrTime(activity.getApplicationContext());
                // Redraws only when the text changes, passing both the old and the new time.
                if (!newTime.equals(activity.lockTimeText)) {
                    activity.dateLayout.setTimeRange(activity.lockTimeText, newTime);
                    activity.lockTimeText = newTime;
                }
                break;
            default:
                break;
        }
    }

}
