/*
 * A list screen whose adapter and data source are both chosen by the list type given to the
 * constructor. The base class drives paging and calls back into this class: it calls
 * getListAdapter once when initView(Map, boolean) runs, then loadListData on a worker thread for
 * each page. Only onItemClick is still left for subclasses to supply.
 */
package com.baidu.screenlock.core.common.widget;

import android.content.Context;
import android.widget.ListView;

import com.baidu.screenlock.core.common.net.CommonLockNetOptApi;
import com.baidu.screenlock.core.common.net.CommonNetOptApi;
import com.baidu.screenlock.core.common.net.ServerResult;
import com.baidu.screenlock.core.common.net.ServerResultHeader;
import com.baidu.screenlock.core.common.widget.adapter.CommonLockListAdapter;
import com.baidu.screenlock.core.common.widget.adapter.CommonLockListBaseAdapter;
import com.baidu.screenlock.core.common.widget.adapter.CommonRankingListAdapter;
import com.baidu.screenlock.core.lock.model.CommonResult;

import java.util.Map;

public abstract  class CommonListView extends CommonLockListViewBase{
	public enum CommonListType {
		LOCK_RECOMMEND , LOCK_NEWEST , LOCK_RANKING ,LOCK_DIY_NEWEST ,LOCK_NEWEST_LIVE , SEARCH_LOCK ;
	}

	/**
	 * A null type makes getListAdapter return null, and the base class then never loads anything.
	 */
	private CommonListType mCommonListType = null;
    public CommonListView(Context context , CommonListType listType) {
    	super(context);
    	this.mCommonListType = listType;
	}
    
    private void oldResult2Result(ServerResult result, CommonResult oldResult) {
		if (oldResult == null || oldResult.getResult()==null) {
			return;
		}
		ServerResultHeader header = new ServerResultHeader();
		header.setbNetworkProblem(oldResult.getResult().isbNetworkProblem());
		header.setResultCode(oldResult.getCode());
		header.setResultMessage(oldResult.getMsg());
		result.setCsResult(header);
		result.getPageInfo().currentPageNum = oldResult.getResult().getPageIndex();
		result.getPageInfo().pagesize = oldResult.getResult().getPageSize();
		result.getPageInfo().totalPages = oldResult.getResult().getPageCount();
		result.getPageInfo().totalRecordNums = oldResult.getResult().getRecordCount();
		result.atLastPage = oldResult.getResult().atLastPage;
		result.itemList.addAll(oldResult.getResult().items);
	}

	/**
	 * Only the ranking list gets a different row adapter; all other types share
	 * CommonLockListAdapter, so changing one of their rows changes them all.
	 */
	@Override
	public CommonLockListBaseAdapter getListAdapter(ListView listView) {
		CommonLockListBaseAdapter adapter = null;
		if(CommonListView.this.mCommonListType != null){
			switch (CommonListView.this.mCommonListType) {
			
			case LOCK_RECOMMEND:
				adapter = new CommonLockListAdapter(getContext(),listView);
				break;
	            
			case LOCK_NEWEST:
				adapter = new CommonLockListAdapter(getContext(),listView);
				break;
	            
			case LOCK_RANKING:
				adapter = new CommonRankingListAdapter(getContext(),listView);
				break;
			case LOCK_DIY_NEWEST:
				adapter = new CommonLockListAdapter(getContext(),listView);
				break;	
			case LOCK_NEWEST_LIVE:
				adapter = new CommonLockListAdapter(getContext(),listView);
				break;	
			case SEARCH_LOCK:
				adapter = new CommonLockListAdapter(getContext(),listView);
				break;	
			default:
				break;
			}
		}
		return adapter;
	}

	/**
	 * Runs on a background thread, so it must not touch views. It returns the first page as page 1
	 * because the base class starts counting at 1. A null return is treated by the base class as
	 * "no data" on the first page.
	 */
	@Override
	public ServerResult loadListData(Map keys, int currentPage, int countPerPage) {
		ServerResult ret = null;
		if(CommonListView.this.mCommonListType != null){
			switch (CommonListView.this.mCommonListType) {
			
			// The recommend list and the newest list call the same endpoint; only the extra true
			// argument tells them apart.
			case LOCK_RECOMMEND:
				return CommonNetOptApi.getResListByTypeId_4017(getContext(), currentPage, countPerPage,true);
				
			case LOCK_NEWEST:
				return CommonNetOptApi.getResListByTypeId_4017(getContext(), currentPage, countPerPage);
				
			case LOCK_RANKING:
				return CommonNetOptApi.getMoudleRankingList_4038(getContext(), currentPage, countPerPage);
				
			// The DIY list calls the lock-specific API class instead of the common one.
			case LOCK_DIY_NEWEST:
				return CommonLockNetOptApi.getResListByTypeId_4017(getContext(), currentPage, countPerPage);
				
			case LOCK_NEWEST_LIVE:
				return CommonNetOptApi.getLiveResListByTypeId_4017(getContext(), currentPage, countPerPage);
				
			// Searching needs a "searchKey" entry in the key map. A missing map, a missing key or
			// a blank key such as "  " returns null and no request is sent.
			case SEARCH_LOCK:				
				if(keys == null) return null;
				String key = (String) keys.get("searchKey");
		        if (key==null||key.trim().equals(""))
		        {
		            return null;
		        }
		        else
		        {
		            return CommonNetOptApi.getModuleSearch_4027(getContext(), key, currentPage, countPerPage);
		        }
		        
			default:
				ret = null;
				break;
			}
		}
		return ret;
	}	
}
