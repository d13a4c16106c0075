/*
 * Hosts a ListView with a loading view and a "loading more" footer, and pages through server data
 * as the user scrolls. load() resets to page 1 and calls startLoad(), which fetches a page through
 * the subclass's loadListData on a worker thread and posts the result back to the main thread.
 * There it fills the adapter, updates the record counts and sets the loading and last-page state.
 * The scroll listener moves to the next page when the user stops scrolling with the last row in
 * view. Callers must run initView(Map, boolean) to install the adapter before load() does
 * anything.
 */
package com.baidu.screenlock.core.common.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.manager.CommonDebugControl;
import com.baidu.screenlock.core.common.net.ServerResult;
import com.baidu.screenlock.core.common.widget.LoadingView.LoadingState;
import com.baidu.screenlock.core.common.widget.LoadingView.OnRefresh;
import com.baidu.screenlock.core.common.widget.adapter.CommonLockListBaseAdapter;
import com.nd.hilauncherdev.common.util.DeviceUtils;
import com.nd.hilauncherdev.common.util.ThreadUtil;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用来展示ListView列表的对象. 不限定是adapter的类型
 */
public abstract class CommonLockListViewBase extends CommonAppView {
	public static final String TAG = "CommonLockListViewBase";
	private String mUrl = "";
	private String mKey = "";
	/**
	 * The value last passed to search(); a repeated search with the same key is ignored.
	 */
	private HashMap mPostHeader = null;
    public static String LOCK_THEHE_RECOMMEND = "";
	ListView mListView;
	private JSONObject mParams = null;
	/**
	 * Page numbers are 1-based. The page listener increments this, and it is decremented again
	 * when a later page fails on the network.
	 */
	int mPageIndex = 1;
	private final int startPage = 1;
	int mRecordCount = 0;
	/**
	 * Running total of rows received since the last reset, compared with mRecordCount to detect
	 * the end of the list.
	 */
	int mCurrentRecordCount = 0; //当前listview可以显示的数量
	Map mKeyMap = null;
	LoadingView mLoadingView;
    View mFooterView;
    TextView mFooterTxt;
	/**
	 * Set once the server reports the last page or the total is reached. While set, reaching the
	 * bottom only shows the end message and fetches nothing.
	 */
	boolean isLastView = false;
	/**
	 * Stops the scroll listener from starting a second fetch while one is in flight.
	 */
	private boolean loadingFlag = false;
	/**
	 * Raised by each startLoad. A result whose number no longer matches came from an older request
	 * and is dropped.
	 */
	private int mLoadSeq = 0;
	boolean scrollFlag = false;
	boolean mBusy = false;
	/**
	 * Rows requested per page.
	 */
	int mPageSize = 15;
	
	Handler mHandler = new Handler();
	CommonLockListBaseAdapter mListAdapter;
	private CommonLockListBaseAdapter.CommonListViewCallback mCallback;

	public CommonLockListViewBase(Context context) {
		super(context);
		init();
	}

	
//   1.本地数据
    private void initData() {
    	
    }

    
    private String buildLockThemeURl(int pageindex, int pageSize){
    	
    	StringBuffer sb = new StringBuffer();
		sb.append("http://lockserver.example/iphonetheme/lockwidget.aspx?act=1&IV=4&pid=66&Mt=4");
		sb.append("&Pi="+pageindex).append("&Ps="+pageSize);
		sb.append("&DivideVersion="+DeviceUtils.getDivideVersion(getContext()));
    	
       return sb.toString();
    }
    
    
//  2.数据加载展示
    private void initView() {
		inflate(getContext(), R.layout.lcc_layout_lock_online_list, this);
		
		mListView = (ListView) findViewById(R.id.theme_shop_theme_list_ranking);
		mLoadingView = (LoadingView) findViewById(R.id.loadingview);
		mFooterView = inflate(getContext(), R.layout.lcc_common_loading_style_bottom, null);
		mFooterTxt = (TextView)mFooterView.findViewById(R.id.footertxt);
		mFooterTxt.setText(R.string.txt_loading);
		mListView.setVisibility(View.INVISIBLE);
		mListView.addFooterView(mFooterView);
		mFooterView.setVisibility(View.GONE);
		
		// 设定list的加载方式，加载模式
		setOnScrollListener(mListView);
		
		mCallback = new CommonLockListBaseAdapter.CommonListViewCallback() {
			@Override
			public void startActivity(Bundle bundle,int position) {
				onItemClick(bundle,position);
			}
		};
		

	}
    
    private void initSet() {
    	mLoadingView.setOnRefresh(new OnRefresh() {
			@Override
			public void refresh() {
				load();
			}
		});
    }

	/**
	 * 判断最后一项是否完全可见.
	 * 
	 * @param view
	 */
	final boolean isLastItemVisible(ListView view) {
        final Adapter adapter = view.getAdapter();
        if (null == adapter || adapter.isEmpty()) {
            return true;
        }

        final int lastItemPosition = view.getCount() - 1;
        final int lastVisiblePosition = view.getLastVisiblePosition();

        if (lastVisiblePosition >= lastItemPosition - 1) {
            final int childIndex = lastVisiblePosition - view.getFirstVisiblePosition();
            final View lastVisibleChild = view.getChildAt(childIndex);
            if (lastVisibleChild != null && lastVisibleChild.getBottom() <= view.getBottom()) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }
	
	private void setOnScrollListener(final ListView listView) {
		listView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// On the first page with no more pages, scrolling sets no flag, so the footer is
				// not shown. Any scroll event otherwise arms the next-page check.
				if (mPageIndex == startPage && isLastView) {
					// 第一页不需要查询
					scrollFlag = false;
				} else {
					scrollFlag = true;
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				Log.e("scrollState",""+scrollState);
				switch (scrollState) {
				// Once scrolling stops, the adapter is told and its rows are redrawn, then the
				// next-page check runs.
				case OnScrollListener.SCROLL_STATE_IDLE:
					mBusy = false;
					if (mListAdapter != null) {
						mListAdapter.setScrolling(mBusy);
						mListAdapter.notifyDataSetChanged();
					}
					if(isLastItemVisible(listView)){
						if (scrollFlag) {
							scrollFlag = false;
							mFooterView.setVisibility(View.VISIBLE);
							if(isLastView){
								mFooterTxt.setText(R.string.list_header_is_last);
								// The end-of-list text is shown for 1000 ms and then the footer is
								// hidden again.
								mHandler.postDelayed(new Runnable() {
									
									@Override
									public void run() {
										mFooterView.setVisibility(View.GONE);
									}
								}, 1000);
							}else{
								mFooterTxt.setText(R.string.txt_loading);
								if (!loadingFlag) {
									// Advance before startLoad, which reads mPageIndex on the
									// worker thread to choose the page to fetch.
									mPageIndex++;
									startLoad();
								}
							}
						}
						
					}
					
					break;

				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					mBusy = true;
					if (mListAdapter != null) {
						mListAdapter.setScrolling(mBusy);
					}
					break;

				case OnScrollListener.SCROLL_STATE_FLING:
					mBusy = true;
					if (mListAdapter != null) {
						mListAdapter.setScrolling(mBusy);
					}
					break;
				}
			}
		});

	}

//  3.数据操作，加载，点击事件等
	final void startLoad() {
		loadingFlag = true;
		// The number is captured so that the posted callback can tell whether a newer load has
		// begun since.
		final int seq = ++mLoadSeq;
		// 加载数据
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				CommonDebugControl.getInstance().LOG_E(CommonLockListViewBase.TAG, "LoadDataTask","start");
				// Runs off the main thread; only the posted block below touches views and the
				// adapter.
				final ServerResult result = loadListData(mKeyMap,mPageIndex,mPageSize);

                mHandler.post(new Runnable() {
					@Override
					public void run() {
						if(seq != mLoadSeq){
							return;
						}
						// loadingFlag is only cleared by the latest request, so a stale reply
						// cannot let a second fetch start early.
						loadingFlag = false;
						if(mListAdapter == null){
							return;
						}
						// A first-page result replaces the list rather than adding to it; this
						// also covers a fresh load() after a search.
						if(mPageIndex ==1){
							if(mListAdapter !=null){
								mListAdapter.clear();
							}
						}
						bInitFlag = false;
						if (result != null) {
							if(result.getCsResult().isbNetworkProblem()){
								if(mPageIndex ==startPage){
									mLoadingView.setState(LoadingState.NetError);
								}else{
									mFooterView.setVisibility(View.GONE);
									// A failed later page rolls the index back, so the next scroll
									// to the bottom asks for the same page again.
									mPageIndex--;
									Toast.makeText(getContext(), R.string.frame_viewfacotry_net_break_text, Toast.LENGTH_SHORT).show();
								}
								
							}
							else{
								if(result.getPageInfo()!=null){
									mRecordCount = result.getPageInfo().totalRecordNums;
								}
								if (result.itemList != null && result.itemList.size() > 0) {
									mCurrentRecordCount = mCurrentRecordCount+result.itemList.size();
									mListAdapter.addRecItems(result.itemList);
									// With a total of 40 and pages of 15, 15 and 10, the running
									// count reaches 40 after the third page and isLastView is set.
									// Below the total, the server's atLastPage flag decides.
									if(mCurrentRecordCount>=mRecordCount){
										isLastView=true;
									}else{
										isLastView=result.atLastPage;									
									}
									mLoadingView.setState(LoadingState.None);
									if (mPageIndex == startPage) {
										mListView.setSelection(0);
									}
									mListView.setVisibility(View.VISIBLE);
								} else {
									if (mPageIndex == startPage) {
										//没有数据...
										mLoadingView.setState(LoadingState.NoData);
									}
									else
									{
										mLoadingView.setState(LoadingState.None);
									}
								}
							}
						}
						else{
							//加载失败..
							if (mPageIndex == startPage) {
								// A null result on a later page changes no loading state.
								mLoadingView.setState(LoadingState.NoData);
							}
						}

					}

				});
			}
		});

	}
	
	public void init() {
		initData();
		initView();
		initSet();
	}

	/**
	 * Resets the counts, asks the subclass for a fresh adapter and hands it the click callback.
	 * With immediateLoad false, the caller must call load() later.
	 */
	public void initView(Map keyMap,boolean immediateLoad)
	{
		mKeyMap = keyMap;
		mRecordCount = 0;
		mCurrentRecordCount = 0;
		mListAdapter = getListAdapter(mListView);
		
		if (mListAdapter != null) {
			mListAdapter.setCallback(mCallback);
			mListView.setAdapter(mListAdapter);
		}
				
		bInitFlag = false;
		if(immediateLoad){
			load();
		}
		
	}
	
	
	  /**
	   * Does nothing until an adapter is installed. Otherwise it shows the loading state, hides
	   * the list and restarts from page 1.
	   */
	  public void load()
	    {
	    	if(mListAdapter==null){
	    		return;
	    	}
	    	mLoadingView.setState(LoadingState.Loading);
	        mListView.setVisibility(View.INVISIBLE);
	        mPageIndex = startPage;
	        mRecordCount = 0;
	        mCurrentRecordCount = 0;
	        CommonDebugControl.getInstance().LOG_E(TAG, "load","enter");
	        startLoad();
	    }
	  
	  
	  // abstract
      public abstract CommonLockListBaseAdapter getListAdapter(ListView listView);

      public abstract ServerResult loadListData(Map param, int curPager, int countPerpager);

      public abstract void onItemClick(Bundle params,int position);
	  
	  
	  //API for outside
	  
	  public void setCallback(CommonLockListBaseAdapter.CommonListViewCallback callBack)
	    {
	    	// Replaces the default callback that routes clicks to onItemClick. It also applies to
	    	// the current adapter and to adapters installed later.
	    	mCallback = callBack;
	    	if (mListAdapter != null)
	        {
	    		mListAdapter.setCallback(mCallback);
	        }
	    }
	  
	  @Override
	  public void onDestroy() {
		  super.onDestroy();
		}
	  
	  @Override
	  public void onPause() {
		  super.onPause();
		}
	  public void releaseRes(boolean removeCache) {
	    	
	    }
	  
	 /**
	  * The key map is stored even when the search is then ignored for a blank key or for the same
	  * key as before.
	  */
	 public void search(Map keyMap)
	    {
	   	    mKeyMap = keyMap;
	        if (mKeyMap != null)
	        {
	            String newKey = (String)mKeyMap.get("searchKey") ;
	            if (newKey==null||newKey.trim().equals(""))
	            {
	                return;
	            }
	            
	            if(newKey.equals(mKey))
	            {
	                return;
	            }

	            mPageIndex = startPage;
	            if (mPageIndex == startPage && mListAdapter != null)
	            {
	                mRecordCount = 0;
	                mCurrentRecordCount = 0;
	                // Clears old rows and counts at once, so results from the previous search are
	                // not shown while the new first page loads.
	                mListAdapter.clear();
	            }
	            mFooterView.setVisibility(View.GONE);
	            mKey = newKey;
	            load();
	        }
	    }
}
