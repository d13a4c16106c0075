package cn.com.nd.locker.widget;

import com.baidu.screenlock.core.lock.lockcore.manager.ConfigHelper;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;

import cn.com.nd.locker.feedback.DeviceUtils;
import cn.com.nd.s.music.MusicPlayerHelper;

/**
 * A listener for the LockerLayout's last slot handle. Shows the other slot handles
 * once it has been swiped down.
 */
class LockerSwipeListener implements SwipeListener {

	final LockerLayout2 owner;

	LockerSwipeListener(LockerLayout2 owner) {
		this.owner = owner;
	}

	@Override
	public void onSwipeFinished(boolean activeState) {
		// if done swiping slot handle
		if (activeState) {
			// determine which slot handles to show
			owner.setHandleStates(false, true, true, true, false);
			owner.unlocked = true;
			// check tone feedback setting
			if (SettingsConfig.getInstance(owner.context6).getBoolean(ConfigHelper.KEY_ENABLE_TONE, true)) {
				// play tone
				if (!MusicPlayerHelper.isPlaying()) {
					DeviceUtils.playTone(owner.context6);
				}
			}
			// animate visible slot handles
			LockerLayout2.animateHandle(owner.slotHandle1, 0);
			LockerLayout2.animateHandle(owner.slotHandle2, 200);

			LockerLayout2.animateHandle(owner.slotHandle3, 400);

		}

	}
}
