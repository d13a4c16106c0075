/*
 * Gives callers a CalendarDataManager through a single getter.
 */
package com.nd.calendar.data;

import com.nd.calendar.manager.CalendarDataManager;

public interface CalendarManager {
	CalendarDataManager getHuangliHelper();
}
