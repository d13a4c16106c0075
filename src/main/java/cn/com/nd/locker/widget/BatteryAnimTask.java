/*
 * Runs the charging animation for a BatteryLockLayout by moving it forward one frame per second,
 * and reposts itself on the layout's handler2 while the layout's animating flag stays true. Each
 * run reads the charge percentage from unlockMode and maps it to a floor frame through
 * levelToFrame. It then shows that frame's themed drawable with a status line and moves on to the
 * next frame.
 */
package cn.com.nd.locker.widget;

import com.baidu.screenlock.core.R;

import android.util.Log;

class BatteryAnimTask implements Runnable {
	final BatteryLockLayout owner;
	BatteryAnimTask(BatteryLockLayout owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			// This is recomputed on every tick, so a change in charge moves the floor of the
			// cycle. For example, level 50 gives frame 8.
			this.owner.targetLevel = this.owner.levelToFrame(this.owner.unlockMode);
			if (this.owner.animating) {
				// Frames below the level's frame are skipped, and passing maxFrame wraps back to
				// it, so the cycle climbs from the current charge to full. With level 50 the
				// frames run 8 to 16, then back to 8.
				if (this.owner.animFrame < this.owner.targetLevel) {
					this.owner.animFrame = this.owner.targetLevel;
				}
				if (this.owner.animFrame > this.owner.maxFrame) {
					this.owner.animFrame = this.owner.targetLevel;
				}

				// A level below 5 gives a floor of -2. Once a wrap sets the frame to -2, this
				// branch only logs, and no further run is posted.
				if (this.owner.batteryFrames.length > this.owner.animFrame && this.owner.animFrame >= 0) {
					this.owner.batteryIcon.setBackgroundDrawable(this.owner.getThemeManager().getDrawable(this.owner.batteryFrames[this.owner.animFrame]));
					// At 100 the full text is shown. Otherwise the charging text carries the
					// percentage, for example "(73%)".
					String str = this.owner.unlockMode == 100 ? this.owner.getResources().getString(R.string.battery_full) : this.owner.getResources()
							.getString(R.string.in_charging) + "(" + this.owner.unlockMode + "%)";

					this.owner.batteryText2.setText(str);
					this.owner.animFrame++;

					if (this.owner.animFrame == 17) {
						this.owner.handler2.postDelayed(this, 1000L);
					} else {
						this.owner.handler2.postDelayed(this, 1000L);
					}
				} else {
					int i = this.owner.batteryFrames.length;
					Log.e("LockerIphone", "ArrayIndexOutOfBoundsException length=" + i + ";" + "animIndex=" + this.owner.animFrame);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
