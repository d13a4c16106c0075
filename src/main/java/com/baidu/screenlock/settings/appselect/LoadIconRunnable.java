/*
 * Looks up one app icon where ThreadUtil.execute runs it, then sends it to the holder's handler
 * tagged with the position it was requested for. The adapter's weak-reference cache, keyed by
 * package name, is checked first. A miss or a cleared reference loads the icon from PackageManager
 * and stores a new reference.
 */
package com.baidu.screenlock.settings.appselect;

import android.graphics.drawable.Drawable;
import android.os.Message;

import com.baidu.screenlock.settings.appselect.AppSelectActivity.AppInfo;

import java.lang.ref.WeakReference;

/**
 * 加载icon动作
 *
 */
class LoadIconRunnable implements Runnable {

	private final AppInfo mAppInfo;
	private final int mPosition;
	final MyViewHolder holder;
	
	public LoadIconRunnable(MyViewHolder holder, AppInfo info, int position) {
		this.holder = holder;
		this.mPosition = position;
		this.mAppInfo = info;
	}
	
	@Override
	public void run() {
		Drawable icon = null;
		String packageName = mAppInfo.mResolveInfo.activityInfo.packageName;
		
		if (holder.adapter.icons.containsKey(packageName)) {
			WeakReference<Drawable> dr = holder.adapter.icons.get(packageName);
			// get() returns null once the drawable has been collected, which falls through to a
			// reload below.
			icon = dr.get();
		}

		if (icon == null) {
			icon = mAppInfo.mResolveInfo.loadIcon(holder.adapter.pm);
			holder.adapter.icons.put(packageName, new WeakReference<Drawable>(icon));
		}

		Message msg = Message.obtain();
		msg.obj = icon;
		msg.arg1 = mPosition;
		// arg1 carries the requested position so IconHandler can compare it with the holder's
		// current one.
		holder.handler.sendMessage(msg);
	}
}
