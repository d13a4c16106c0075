package com.baidu.screenlock.core.common.download.widget;

/**
 * The menu a {@link SwipeMenuCreator} fills in for a list row.
 */
public class SwipeMenu {
}
