/*
 * Single-method callback interface that is passed a DiyTagView in onCreate.
 */
package com.baidu.passwordlock.diy.util;

import com.baidu.passwordlock.diy.tag.DiyTagView;

public interface DiyWidgetCallback {
	public void onCreate(DiyTagView diyTagView);
}
