/*
 * Shows a flat list of CommonListDataInterface items in a ListView as rows of three cells, each
 * row inflated from lcc_layout_listview_item. addRecItems passes each batch through filterRec,
 * which drops ids already seen since the last clear(), and appends the rest to mListRec; getCount
 * and getView slice mListRec into rows. Each visible cell is bound through a new
 * CommonLockListItem, which uses the scrolling flag and preview header set earlier. Clicks go to
 * the CommonListViewCallback, if one is set.
 */
package com.baidu.screenlock.core.common.widget.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.manager.AsyncImageLoader;
import com.baidu.screenlock.core.common.model.CommonListDataInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通用LOCKListView
 */
public class CommonLockListAdapter extends CommonLockListBaseAdapter {

    private Context mContext;
    private final ArrayList mListIDs = new ArrayList();// 记录每个被推荐的ID
    private List mListRec = new ArrayList();
    private HashMap recIDMap = new HashMap();
    private String imgPreHeader = null;
    CommonListViewCallback mCallback = null;
    /**
     * Copied into each CommonLockListItem while binding, so a change affects only cells bound
     * afterwards; while true, images come only from the loader cache.
     */
    private boolean mIsScrolling = false;

    private ListView mListView;

    public CommonLockListAdapter(Context context, ListView listview) {
        mContext = context;
        mAsyncImageLoader = new AsyncImageLoader(true);
        mListView = listview;
    }

    /**
     * Keeps the first item for each id not yet in recIDMap and records that id, so duplicates
     * within one batch and across batches are dropped until clear(). An element that fails the
     * cast or whose getCommonId throws is logged and skipped. A null id is stored with a null
     * value, so every later null-id item also passes the get() test.
     */
    private List filterRec(List list) {
        List l = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            try {
                CommonListDataInterface cinterface = (CommonListDataInterface) list.get(i);
                String cpid = cinterface.getCommonId();
                if (null == recIDMap.get(cpid)) {
                    recIDMap.put(cpid, cpid);
                    l.add(cinterface);
                }
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
        return l;
    }

    private void initItemView(View v, final CommonListDataInterface cldi) {

        v.setVisibility(View.VISIBLE);
        CommonLockListItem clli = new CommonLockListItem(v);

        // Items with this exact id get no image loading; their preview's tag and drawable are
        // cleared instead, so a recycled cell does not keep another item's picture.
        if(!"cn.com.nd.s".equals(cldi.getCommonId())) {
	        // 设置图片
	        clli.setIsScrolling(mIsScrolling);
	        if (cldi.getCommonImageUrl() != null) {
	            // A URL not starting with "http" is treated as relative and prefixed with
	            // imgPreHeader when one is set, e.g. header H and path p.png give H + p.png;
	            // without a header the path is used as given.
	            if (!cldi.getCommonImageUrl().startsWith("http")) {
	                if (imgPreHeader != null) {
	                    String url = imgPreHeader + cldi.getCommonImageUrl();
	                    // The load callback in CommonLockListItem finds its target with
	                    // findViewWithTag on the tag it reports, so only a view still tagged with
	                    // that string gets updated.
	                    clli.localPreview.setTag(url);
	                    clli.setImage(url, mAsyncImageLoader, mListView);
	                } else {
	                	clli.localPreview.setTag(cldi.getCommonImageUrl());
	                	clli.setImage(cldi.getCommonImageUrl(), mAsyncImageLoader, mListView);
	                }
	            } else {
	            	clli.localPreview.setTag(cldi.getCommonImageUrl());
	                clli.setImage(cldi.getCommonImageUrl(), mAsyncImageLoader, mListView);
	            }
	        }
        } else {
            clli.localPreview.setTag(null);
            clli.localPreview.setImageDrawable(null);
        }

        clli.setTitle(cldi.getCommonTitle());
        clli.setUsing(cldi.isUsing());
        clli.setLiveWallPaper(cldi.isLiveWallpaper());

        // Opens the item by putting getCommonData under the key "item" and passing -1 as position;
        // a click does nothing while no callback is set.
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != mCallback) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("item", cldi.getCommonData());
                    mCallback.startActivity(bundle, -1);
                }
            }
        });
    }

    @Override
    public void addRecItems(List list) {
        list = filterRec(list);
        mListRec.addAll(list);
        for (int i = 0; i < list.size(); i++) {
            CommonListDataInterface cinterface = (CommonListDataInterface) list.get(i);
            mListIDs.add(cinterface.getCommonId());
        }
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        if (mListRec != null && mListRec.size() > 0) {
            mListRec.clear();
        }
        if (mListIDs != null && mListIDs.size() > 0) {
            mListIDs.clear();
        }
        // Emptying recIDMap lets ids seen before be added again by a later addRecItems.
        if (recIDMap != null && recIDMap.size() > 0) {
            recIDMap.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 获取当前数据总数需要，重写次方法即可
     */
    public int getCurrentDataCounts() {
        return mListRec.size();
    }

    public int getCount() {
        // Rounds up to whole rows of three: 7 items give (7 + 2) / 3 = 3 rows, 6 give 2, and 0
        // give 0.
        return (mListRec.size() + (3 - 1)) / 3;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ItemCaches caches;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lcc_layout_listview_item, null);
            caches = new ItemCaches(convertView);
            convertView.setTag(caches);
        } else {
            caches = (ItemCaches) convertView.getTag();
        }

        for (int i = 0; i < 3; i++) {
            View v = caches.mView[i];

            // Cell i of a row shows item position * 3 + i; with 7 items, row 2 shows index 6 and
            // hides its second and third cells with GONE.
            if (position * 3 + i < mListRec.size()) {
                v.setVisibility(View.VISIBLE);
                initItemView(v, (CommonListDataInterface) mListRec.get(position * 3 + i));
            } else {
                v.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public void setCallback(CommonListViewCallback callback) {
        mCallback = callback;
    }

    public void setPreViewHeader(String pre) {
        imgPreHeader = pre;
    }

    @Override
    public void setScrolling(boolean iscrolling) {
        mIsScrolling = iscrolling;
    }

    public AsyncImageLoader mAsyncImageLoader; // 异步图片加载类

    class ItemCaches {
    	View[] mView;

    	public ItemCaches(View base) {
    		mView = new View[3];

    		int i = 0;

    		mView[i++] = base.findViewById(R.id.listitem1);
    		mView[i++] = base.findViewById(R.id.listitem2);
    		mView[i++] = base.findViewById(R.id.listitem3);
    	}
    }
}
