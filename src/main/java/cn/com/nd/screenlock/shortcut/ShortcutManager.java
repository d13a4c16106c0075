package cn.com.nd.screenlock.shortcut;

import android.content.ComponentName;
import android.content.Context;

import com.baidu.screenlock.core.lock.settings.SettingsConfig;

import java.util.ArrayList;

/**
 * Holds the three lock screen shortcuts, read from the settings slots key_screen_app0 to 2.
 */
public class ShortcutManager {
	private static final String[] SLOT_KEYS = { "key_screen_app0", "key_screen_app1", "key_screen_app2" };
	private static ShortcutManager instance;
	private final Context context;
	private final ArrayList items = new ArrayList();

	private ShortcutManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized ShortcutManager getInstance(Context context) {
		if (instance == null) {
			instance = new ShortcutManager(context);
		}
		return instance;
	}

	/**
	 * Rereads the three slots; an empty slot gets its placeholder from the settings.
	 */
	public synchronized void loadDefaultApps(Context context) {
		ArrayList loaded = new ArrayList();
		for (String key : SLOT_KEYS) {
			ComponentName cn = SettingsConfig.getInstance(context).getDefaultApp(key);
			loaded.add(new ShortcutItem(cn.getPackageName(), cn.getClassName()));
		}
		items.clear();
		items.addAll(loaded);
	}

	/**
	 * The shortcuts in slot order; loaded on first use.
	 */
	public synchronized ArrayList getItems() {
		if (items.isEmpty()) {
			loadDefaultApps(context);
		}
		return items;
	}
}
