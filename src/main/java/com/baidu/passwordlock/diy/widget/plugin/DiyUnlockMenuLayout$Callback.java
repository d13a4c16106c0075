package com.baidu.passwordlock.diy.widget.plugin;

import com.baidu.passwordlock.diy.util.DiyUnlockType;

/**
 * Listener that receives the unlock type chosen in the unlock menu.
 */
public interface DiyUnlockMenuLayout$Callback {
	public void onSelect(DiyUnlockType type);
}
