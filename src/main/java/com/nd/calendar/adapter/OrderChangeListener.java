package com.nd.calendar.adapter;

/**
 * Told when a list item is moved from one position to another.
 */
public interface OrderChangeListener {
	void onItemMoved(int from, int to);
}
