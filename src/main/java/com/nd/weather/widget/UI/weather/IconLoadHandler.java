/*
 * Handles message 4 under the owner's lock: when arg1 is 1 it decodes the image file named by obj,
 * deletes that file if decoding yields nothing, falls back to warn_any and clears the owner's busy
 * flag.
 */
package com.nd.weather.widget.UI.weather;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.nd.weather.widget.R;

import java.io.File;

class IconLoadHandler extends Handler {
	final WeatherCardController owner;
	/**
	 * bind sets this false when a newer handler replaces this one, so messages still queued here
	 * are dropped.
	 */
	public boolean active = true;

	public IconLoadHandler(WeatherCardController cityItem) {
		owner = cityItem;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!active) {
			return;
		}
		synchronized (owner.lock) {
			switch (msg.what) {
			
			
			case 4:
				Drawable icon = null;
				if (msg.arg1 == 1 && msg.obj != null) {
					String filepath = msg.obj.toString();
					try {
						icon = Drawable.createFromPath(filepath);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					if (icon == null) {
						File file = new File(filepath);
						if (file.exists()) {
							file.delete();
						}
					}
				}
				if (icon == null) {
					icon = owner.resources.getDrawable(R.drawable.warn_any);
				}

				owner.busy = false;
				break;
			}
		}
	}
}
