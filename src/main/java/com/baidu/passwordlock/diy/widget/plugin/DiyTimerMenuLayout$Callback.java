/*
 * Listener that receives the int code of a chosen timer menu entry.
 */
package com.baidu.passwordlock.diy.widget.plugin;

public interface DiyTimerMenuLayout$Callback {
	public void onSelect(int type);
}
