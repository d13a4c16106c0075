/*
 * A paged list whose adapter and server request depend on a mode fixed at construction. Category
 * mode lists the subcategories of a parent id, data-list mode pages the items of one category, and
 * recommend mode fetches one batch of top items. Callers set the parent id and name before loading
 * starts. Click handling is empty here and is supplied by subclasses that override onItemClick.
 */
package com.baidu.screenlock.core.po;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.baidu.screenlock.core.common.net.CommonNetOptApi;
import com.baidu.screenlock.core.common.net.ServerResult;
import com.baidu.screenlock.core.common.widget.CommonLockListViewBase;
import com.baidu.screenlock.core.common.widget.adapter.CommonLockListBaseAdapter;

import java.util.HashMap;
import java.util.Map;

public class PoListView extends CommonLockListViewBase{

	public enum PoListViewType {
		CLASSIFY,DATALIST,RECOMMEND
	}

	/**
	 * Parent category id, where 0 is the root; a negative value makes category and data-list
	 * loading return null.
	 */
	int mParentCataId = 0;
	String parentTypeName = "贴纸库";
	PoListViewType mType;
	public PoListView(Context context,PoListViewType type) {
		super(context);
		mType = type;
	}
	
	@Override
	public CommonLockListBaseAdapter getListAdapter(ListView listview) {
		// Category mode gets the category adapter; data-list and recommend modes share the item
		// adapter, and null comes back only when mType is null.
		if(mType==PoListViewType.CLASSIFY)
			return new PoClassifyAdapter(getContext(), listview,true);	
		else if(mType==PoListViewType.DATALIST || mType==PoListViewType.RECOMMEND){
			return new PoListAdapter(getContext(), listview,false);
		}
		return null;
	}
	
	public int getParentCataId() {
		return mParentCataId;
	}
	
	public String getParentName(){
		return parentTypeName;
	}
	@Override
	public ServerResult loadListData(Map params, int curPage,
			int pageSize) {
		if (mType == PoListViewType.CLASSIFY) {
			if(mParentCataId>=0)
				return CommonNetOptApi.getPoClassify_7024(getContext(), mParentCataId);
		}else if (mType == PoListViewType.DATALIST) {
			if(mParentCataId>=0){
				Map<String,Object> mParams = new HashMap<String, Object>();
				mParams.put("CataId", mParentCataId);
				// The page size sent is fixed at 18, so the pageSize argument has no effect here.
				return CommonNetOptApi.getPoList_7022(getContext(), curPage, 18, mParams);
			}
		}else if(mType == PoListViewType.RECOMMEND){
			Map<String,Object> mParams = new HashMap<String, Object>();
			mParams.put("Amount", 30);
			ServerResult res = CommonNetOptApi.getTopPasters_7029(getContext(),mParams);
			// Recommend asks for 30 items in a single request, so the total is set to what
			// actually arrived. For example, 30 items received gives a total of 30, and a null
			// itemList gives 0.
			res.getPageInfo().totalRecordNums = (res.itemList==null?0:res.itemList.size());
			return res;
		}
		return null;
	}

	/**
	 * Empty by default; the lists built in PoMainView and PoTabView replace it in anonymous
	 * subclasses.
	 */
	@Override
	public void onItemClick(Bundle clickDataItem, int position) {
		
	}
	public void setParentCataId(int parentCataId) {
		mParentCataId = parentCataId;
	}
	
	public void setParentName(String parentName){
		parentTypeName = parentName;
	}

}
