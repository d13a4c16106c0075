/*
 * An abstract two-tab pager that holds a recommend list and a root category list, built from its
 * layout in init. Item clicks are forwarded to the abstract showDetail and displayPoList, which
 * the owner implements; PoMainView routes them to its popup and view stack. Because the pager's
 * auto loading is turned off, setInitTab must be called after construction to select a tab and
 * load it.
 */
package com.baidu.screenlock.core.po;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.po.PoListView.PoListViewType;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;

import java.util.ArrayList;

public abstract class PoTabView extends LinearLayout{

	private ArrayList viewList = new ArrayList();
	private MyPhoneViewPagerTab tab;
	private PoViewPager vp;
	public abstract void displayPoList(int cataId,String parentName,boolean isShowList);
	public abstract void showDetail(PoListItemInfo item);
	
	public PoTabView(Context context) {
		this(context, null);
	}

	public PoTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void init(){
		addView(inflate(getContext(), R.layout.layout_po_tabview, null));
		//推荐页面
		PoListView rootListView = new PoListView(getContext(),PoListViewType.RECOMMEND) {
			
			@Override
			public void onItemClick(Bundle clickDataItem, int position) {
				if(clickDataItem!=null){
					PoListItemInfo item = (PoListItemInfo)clickDataItem.getParcelable("item");
					if(item != null){
						showDetail(item);
					}
				}
			}

		};
		viewList.add(rootListView);
		//分类页面
		PoListView maketPluginClassifyListView = new PoListView(getContext(),PoListViewType.CLASSIFY) {
			
			@Override
			public void onItemClick(Bundle clickDataItem, int position) {
				// Falls back to the root id and default title when no bundle comes with the click;
				// the chosen category always opens as another category page (false).
				int mParentCataId = 0;
				String mParentName = "贴纸库";
				if(clickDataItem!=null){
					mParentCataId = clickDataItem.getInt("CataId");
					mParentName = clickDataItem.getString("ParentName");
				}
				PoTabView.this.displayPoList(mParentCataId, mParentName,false);
			}
		};
		maketPluginClassifyListView.setParentCataId(0);
		viewList.add(maketPluginClassifyListView);
		//tab配置
		vp = (PoViewPager)findViewById(R.id.pager);
		// With auto loading off, a page fills only through loadContentData, as setInitTab does for
		// the starting page.
		vp.setAutoLoadContent(false);
		for(int i=0;i<viewList.size();i++){
			vp.addView((View)viewList.get(i));
		}
		// Titles line up with viewList by index: the recommend list first, the category list
		// second.
		String[] titles = new String[]{"推荐","分类"};
		tab = (MyPhoneViewPagerTab)findViewById(R.id.pagertab);
		tab.setTitles(titles);
		tab.setViewPager(vp);
		vp.setTab(tab);
	}
	
	/**
	 * Moves both the tab indicator and the pager to pos, then loads that page's list.
	 */
	public void setInitTab(int pos){
		tab.setInitTab(pos);
		vp.setInitTab(pos);
		vp.loadContentData(pos);
	}
}
