/*
 * Orders AppInfo entries so selected ones come before unselected ones and treats entries with the
 * same flag as equal. listApps sorts with it, and because Collections.sort is stable the earlier
 * name order holds within each group.
 */
package com.baidu.screenlock.settings.appselect;

import com.baidu.screenlock.settings.appselect.AppSelectActivity.AppInfo;

import java.util.Comparator;

/**
 * 对AppSelectActivity内的应用列表排序，选中的排在前面。
 *
 */
class AppInfoComparator implements Comparator<AppInfo> {

	final AppSelectActivity mActivity;

	AppInfoComparator(AppSelectActivity activity) {
		this.mActivity = activity;
	}

	@Override
	public int compare(AppInfo lhs, AppInfo rhs) {
		// Equal flags return 0, so sorting keeps the earlier order for those two entries.
		if (lhs.isSelected == rhs.isSelected) {
			return 0;
		}
		if ((!lhs.isSelected) && rhs.isSelected) {
			return 1;
		} else {
			return -1;
		}
	}

}
