package com.baidu.passwordlock.diy.widget.plugin;

/**
 * Listener that receives the widget type chosen in the widget menu.
 */
public interface DiyWidgetMenuLayout$Callback {
	void onItemClick(DiyWidgetType type);
}
