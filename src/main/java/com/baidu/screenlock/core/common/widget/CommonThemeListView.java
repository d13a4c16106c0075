/*
 * Shows a list of themes whose data source is fixed by the CommonThemeListType given to the
 * constructor. loadListData maps each type to one CommonNetOptApi call and passes the same
 * startRow and pageSize through. getListAdapter supplies a CommonLockListAdapter, and onItemClick
 * opens ThemeShopV6DetailActivity with the clicked item's bundle. With a null type, no adapter is
 * built and no data is fetched.
 */
package com.baidu.screenlock.core.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.baidu.screenlock.core.common.net.CommonNetOptApi;
import com.baidu.screenlock.core.common.net.ServerResult;
import com.baidu.screenlock.core.common.widget.adapter.CommonLockListAdapter;
import com.baidu.screenlock.core.common.widget.adapter.CommonLockListBaseAdapter;
import com.baidu.screenlock.core.theme.activity.ThemeShopV6DetailActivity;

import java.util.Map;

public class CommonThemeListView extends CommonLockListViewBase {
	private final Handler handler = new Handler();
	private Dialog dialog;
	/**
	 * Set once in the constructor and read by every override; null turns both the adapter and
	 * loading off.
	 */
	private CommonThemeListType mCommonThemeListType = null;

	public enum CommonThemeListType {
		THEME_NEWEST, THEME_NEWEST_LIVE, THEME_CLASSIFY, SEARCH_THEME;
	}

	public CommonThemeListView(Context context,
			CommonThemeListType mCommonThemeListType) {
		super(context);
		this.mCommonThemeListType = mCommonThemeListType;
	}

	@Override
	public CommonLockListBaseAdapter getListAdapter(ListView listView) {
		// A null type gives a null adapter, matching loadListData, which then returns null as
		// well.
		return ((mCommonThemeListType == null) ? null : new CommonLockListAdapter(
				getContext(), listView));
	}

	@Override
	public ServerResult loadListData(Map params, int startRow, int pageSize) {

		if (mCommonThemeListType != null) {
			switch (mCommonThemeListType) {
			case THEME_NEWEST:
				return CommonNetOptApi.getThemeNew_4008(getContext(), startRow,
						pageSize);
			case THEME_NEWEST_LIVE:
				return CommonNetOptApi.getLiveThemeList_4032(getContext(),
						startRow, pageSize);
			case THEME_CLASSIFY:
				if (params == null) {
					return null;
				}
				// The cast assumes "catId" holds an Integer; any other value type throws
				// ClassCastException.
				Integer classifyId = (Integer) params.get("catId");
				return CommonNetOptApi.getThemeListByCataId_4002(getContext(),
						classifyId, startRow, pageSize);
			case SEARCH_THEME:
				if (params == null) {
					return null;
				}
				String key = (String) params.get("searchKey");
				// A whitespace-only key such as "  " trims to empty and returns null, so no search
				// request is sent.
				if (key == null || key.trim().equals("")) {
					return null;
				}
				return CommonNetOptApi.getThemeBySearch_4007(getContext(), key,
						startRow, pageSize);
			default:
				return null;
			}

		}
		return null;
	}

	@Override
	public void onItemClick(Bundle bundle, int key) {
		Intent it = new Intent().setClass(getContext(),
				ThemeShopV6DetailActivity.class);
		it.putExtras(bundle);
		// FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when getContext() is not an
		// Activity context.
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(it);
	}
}
