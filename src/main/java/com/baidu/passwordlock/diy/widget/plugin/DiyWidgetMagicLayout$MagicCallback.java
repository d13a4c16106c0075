package com.baidu.passwordlock.diy.widget.plugin;

/**
 * Listener that receives the index of a chosen magic menu entry.
 */
public interface DiyWidgetMagicLayout$MagicCallback {
	void onSelect(int index);
}
