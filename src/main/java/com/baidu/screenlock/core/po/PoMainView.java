/*
 * Builds the sticker browser: a header, a content frame, a tab view of recommended and category
 * lists, and a detail popup. Views shown in the frame form a stack in mContentViews, with the tab
 * view at the bottom. Opening a category pushes a new PoListView, and goBack pops the top and
 * redisplays the new top. Picking an item fetches its preview on a background thread and posts UI
 * work through handler. Applying reports the download URL through Callback and then asks the host
 * to finish.
 */
package com.baidu.screenlock.core.po;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.manager.AsyncImageLoader;
import com.baidu.screenlock.core.common.manager.AsyncImageLoader.ImageCallback;
import com.baidu.screenlock.core.common.net.CommonNetOptApi;
import com.baidu.screenlock.core.common.net.ServerResult;
import com.baidu.screenlock.core.common.widget.HeaderView;
import com.baidu.screenlock.core.po.PoListView.PoListViewType;
import com.nd.hilauncherdev.common.util.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

public class PoMainView extends LinearLayout{

	View mRootView;
	HeaderView mHeaderView;
	FrameLayout mContentLayout;
    PoTabView mPoTabView;
    PopupWindow mPopupWindow;
    /**
     * Stack of content views, where the last entry is the one on screen; goBack only pops while
     * more than one entry remains.
     */
    List mContentViews = new ArrayList(4);
    AsyncImageLoader asyncImageLoader;
    /**
     * Bound to the thread that builds the view, so runnables posted from the preview thread run
     * there.
     */
    Handler handler = new Handler();
    Callback mCallback = null;
    
    public PoMainView(Context context){
    	this(context,null);
    }
    
    public PoMainView(Context context,AttributeSet attrs) {
		super(context,attrs);
		init();
	}
	
	/**
	 * Uses the drawable right away when the loader returns one; otherwise it shows a placeholder
	 * until the callback supplies the loaded image.
	 */
	final void displayImage(final ImageView view,String url){
		Drawable drawable = asyncImageLoader.loadDrawable(url, new ImageCallback() {
			@Override
			public void imageLoaded(Drawable imageDrawable, String imageUrl) {
				if(view != null && imageDrawable != null){
					view.setImageDrawable(imageDrawable);
				}
			}
		});
		if(drawable == null){
			view.setImageResource(R.drawable.lcc_no_find_small);
		}else{
			view.setImageDrawable(drawable);
		}
	}
	
	/**
	 * Pushes a new list for cataId onto the stack, titles the header with parentName and shows the
	 * list; noClassify selects data-list mode, otherwise category mode.
	 */
	final void displayPoList(final int cataId,final String parentName,final boolean noClassify){
		PoListView maketPluginDataListView = new PoListView(getContext(),noClassify?PoListViewType.DATALIST:PoListViewType.CLASSIFY) {
			
			@Override
			public void onItemClick(Bundle clickDataItem, int position) {
				// Category page click: under the root list (parent 0), clicking id 5 opens the
				// categories of 5; clicking inside that non-root list opens the item list of the
				// clicked category.
				if(!noClassify){
					// Stays -1 when the click carries no bundle, and loadListData returns null for
					// a negative id, so the new list gets no data.
					int mParentCataId = -1;
					String mParentName = "贴纸库";
					//分类页
					if(clickDataItem!=null){
						mParentCataId = clickDataItem.getInt("CataId");
						mParentName = clickDataItem.getString("ParentName");
					}
					if(this.getParentCataId()!=0){
						displayPoList(mParentCataId, mParentName,true);
					}else{
						displayPoList(mParentCataId, mParentName,false);
					}
				}else{
					//列表页
					if(clickDataItem!=null){
						PoListItemInfo item = (PoListItemInfo)clickDataItem.getParcelable("item");
						if(item != null){
							showPopWindow(item);
						}
					}
				}
			}
		};
		maketPluginDataListView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		maketPluginDataListView.setParentCataId(cataId);
		maketPluginDataListView.setParentName(parentName);
		mContentViews.add(maketPluginDataListView);
		mHeaderView.setTitle(parentName);
		maketPluginDataListView.initView(null, true);
		displayView(maketPluginDataListView);
	}
	
	private void displayView(View view){
		if(view==null){
			return;
		}
		// Only a detached view is swapped in; a view that already has a parent leaves the frame
		// unchanged.
		if(view.getParent()==null){
			mContentLayout.removeAllViews();
			mContentLayout.addView(view);
		}
	}
	
	private void init() {
		initData();
		initView();
	}

	private void initData() {
		asyncImageLoader = new AsyncImageLoader(true);
	}

	private void initView() {
		setClickable(true);
		addView(inflate(getContext(), R.layout.layout_po_main, null));
		//页面背景
		mRootView = findViewById(R.id.root);
		//标题栏
		mHeaderView = (HeaderView)findViewById(R.id.headview);
		mHeaderView.setTitle("贴纸库");
		mHeaderView.setGoBackListener(new OnClickListener() {
			 
            @Override
            public void onClick(View v) {
               goBack();
            }
        });
		//内容视图
		mContentLayout = (FrameLayout)findViewById(R.id.content);
		//tab页面
		mPoTabView = new PoTabView(getContext()) {
			
			@Override
			public void showDetail(PoListItemInfo item) {
				showPopWindow(item);
			}
			
			@Override
			public void displayPoList(int cataId, String parentName,boolean isshowList) {
				PoMainView.this.displayPoList(cataId, parentName,isshowList);
			}
		};
		//页面被添加入此面体中，方便后续出现详情页返回
		mContentViews.add(mPoTabView);
		displayView(mPoTabView);
		// Selects the first tab and loads it explicitly, because the pager's auto loading is
		// turned off.
		mPoTabView.setInitTab(0);
	}

	/**
	 * Redisplays the top of the stack with its title: a PoListView shows its parent name, anything
	 * else shows the default title. An empty stack rebuilds the root category list.
	 */
	private void refresh(){
		if(mContentViews!=null){
			if(mContentViews.size()>0){
				View current = (View)mContentViews.get(mContentViews.size()-1);
				if(current instanceof PoListView){
					String name = ((PoListView)current).getParentName();
					mHeaderView.setTitle(name);
				}else{
					mHeaderView.setTitle("贴纸库");
				}
				displayView(current);
			}else{
				displayPoList(0, "贴纸库", false);
			}
		}
	}
	
	/**
	 * Handles one back step in priority order: dismiss a showing popup, else pop the top view,
	 * else report finish. Returns true only in that last case.
	 */
	public boolean goBack(){
		boolean flag = false;
		if(mPopupWindow!=null && mPopupWindow.isShowing()){
			mPopupWindow.dismiss();
		}else if ( mContentViews!=null && mContentViews.size() > 1) {
			mContentViews.remove(mContentViews.size()-1);
			refresh();
		}else {
			if(mCallback!=null){
				mCallback.onFinish();
			}
			flag = true;
		}
		return flag;
	}

	public void setCallback(Callback callback) {
		this.mCallback = callback;
	}

	/**
	 * The popup is created once and reused, and the apply button is rebound on each call so it
	 * acts on the current item.
	 */
	public void showPopWindow(final PoListItemInfo info) {
		// 一个自定义的布局作为显示的内容
		if(mPopupWindow == null){
			View contentView = inflate(getContext(), R.layout.layout_po_popwindow, null);
			mPopupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
			mPopupWindow.getContentView().findViewById(R.id.ivClose).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mPopupWindow.dismiss();
				}
			});
		}
		Button btnApply = ((Button)mPopupWindow.getContentView().findViewById(R.id.btn_apply));
		btnApply.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				if(mPopupWindow!=null && mPopupWindow.isShowing()){
					mPopupWindow.dismiss();
				}
				// The result is sent before finish, so the host's result is already set when it
				// closes.
				if(mCallback!=null){
					mCallback.onResult(info.getDownloadUrl());
					mCallback.onFinish();
				}
				if(info!=null){
					String name =info.getItemName() + "("
							+ info.getItemId() + ")";
					HiAnalytics.instance(getContext()).submitEvent(getContext(), 5100209,name);
				} 
			}
		});
		((TextView)mPopupWindow.getContentView().findViewById(R.id.tvName)).setText(info.getItemName());
		((TextView)mPopupWindow.getContentView().findViewById(R.id.tvAuthor)).setText(info.getAuthor());
		// The preview request runs off the UI thread. The popup appears only when the request
		// succeeds with at least one image, and the first URL is used. A failed request shows a
		// toast instead, and an exception is printed with nothing shown.
		ThreadUtil.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					final ServerResult res = CommonNetOptApi.getPasterExample_7023(getContext(), info.getItemId());
					if(res.getCsResult().isRequestOK()){
						if(res.itemList.size()>0){
							handler.post(new Runnable() {
								
								@Override
								public void run() {
									final ImageView imageView = (ImageView)mPopupWindow.getContentView().findViewById(R.id.ivContent);
									mPopupWindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
									displayImage(imageView, (String)res.itemList.get(0));
								}
							});
						}
					}else{
						handler.post(new Runnable() {
							
							@Override
							public void run() {
								Toast.makeText(getContext(), "未能成功获取贴纸预览图", Toast.LENGTH_SHORT).show();
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Implemented by the host: onResult receives the chosen item's download URL, and onFinish asks
	 * the host to close.
	 */
	public interface Callback {

		public void onResult(String pasterUrl);

		public void onFinish();
	}
	
}
