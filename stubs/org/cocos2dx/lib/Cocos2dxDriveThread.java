// Stand-in for the cocos2d-x engine's Cocos2dxDriveThread (org.cocos2dx.lib): the registry of
// wallpaper engines (drive objects) keyed by their create time. No engine animates here, so it
// runs no timer: switching a module on, or waking all of them, asks each active module for one
// render.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Cocos2dxDriveThread {
	public static boolean logRender = false;

	private static Cocos2dxDriveThread instance;

	public interface Cocos2dxDriveObject {
		void renderView(boolean fourceX);
	}

	private static class Module {
		final Cocos2dxDriveObject object;
		boolean active;
		float waitTime;

		Module(Cocos2dxDriveObject object, boolean active) {
			this.object = object;
			this.active = active;
		}
	}

	private final Map<Long, Module> modules = new HashMap<Long, Module>();

	public static synchronized Cocos2dxDriveThread getInstance() {
		if (instance == null) {
			instance = new Cocos2dxDriveThread();
		}
		return instance;
	}

	public synchronized void addDriveModule(long key, boolean active, Cocos2dxDriveObject object) {
		modules.put(key, new Module(object, active));
	}

	/** keep false removes the module; otherwise active switches its driving on or off. */
	public void driveDeviceChange(long key, boolean active, boolean keep) {
		Cocos2dxDriveObject toRender = null;
		synchronized (this) {
			Module module = modules.get(key);
			if (module == null) {
				return;
			}
			if (!keep) {
				modules.remove(key);
				return;
			}
			module.active = active;
			if (active) {
				toRender = module.object;
			}
		}
		if (toRender != null) {
			toRender.renderView(false);
		}
	}

	public synchronized void updateWaitTime(long key, float waitTime) {
		Module module = modules.get(key);
		if (module != null) {
			module.waitTime = waitTime;
		}
	}

	/** Wakes every active module for one render. */
	public void driveDeviceActive() {
		List<Cocos2dxDriveObject> active = new ArrayList<Cocos2dxDriveObject>();
		synchronized (this) {
			for (Module module : modules.values()) {
				if (module.active) {
					active.add(module.object);
				}
			}
		}
		for (Cocos2dxDriveObject object : active) {
			object.renderView(true);
		}
	}
}
