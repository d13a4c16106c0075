/*
 * Sets a loaded icon on the thread whose looper was current when the handler was created.
 * LoadIconRunnable sends it the result as a message.
 */
package com.baidu.screenlock.settings.appselect;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

/**
 * icon获取回调handler
 *
 */
class IconHandler extends Handler {

	final MyViewHolder holder;

	IconHandler(MyViewHolder holder) {
		super();
		this.holder = holder;
	}

	@Override
	public void handleMessage(Message msg) {
		// The position check drops an icon for a position that the recycled holder no longer
		// shows.
		if (holder.mPosition == msg.arg1) {
			Drawable icon = (Drawable) msg.obj;
			holder.ivIcon.setImageDrawable(icon);
		}
	}
};
