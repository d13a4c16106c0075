/*
 * Shows a ranking list in a ListView: row 0 holds the first item alone, and each later row holds
 * the next three items with rank badges for places 2 to 10. addRecItems drops ids already seen
 * through filterRec before appending to mListRec, and clear() resets both the list and the seen
 * ids. Each row inflated from lcc_layout_rankings_list_item holds a single-item view and a
 * three-item view, and getView shows exactly one of them. Cells are bound through
 * CommonLockListItem with the scrolling flag and preview header set earlier; clicks go to the
 * CommonListViewCallback.
 */
package com.baidu.screenlock.core.common.widget.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.manager.AsyncImageLoader;
import com.baidu.screenlock.core.common.model.CommonListDataInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 排行榜
 */
public class CommonRankingListAdapter extends CommonLockListBaseAdapter {

    private Context mContext;
    // 记录已经推荐的ID
    private final ArrayList mListIDs = new ArrayList();
    // 推荐
    private List mListRec = new ArrayList();
    // 推荐
    private HashMap recIDMap = new HashMap();
    private String imgPreHeader = null;

    CommonListViewCallback mCallback = null;

    // 一行显示的item数量
    private int columsNumber = 3;

    private boolean mIsScrolling = false;
    private ListView mListView;

    public CommonRankingListAdapter(Context context, ListView listview) {
        mContext = context;
        mAsyncImageLoader = new AsyncImageLoader();
        mListView = listview;
    }

    /**
     * Keeps the first item for each unseen id and records the id, across batches until clear(); an
     * element that fails the cast or id lookup is logged and skipped. Null ids pass the get() test
     * every time, since their stored value is null.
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

    private void initItemView(View v,  final CommonListDataInterface cldi) {

        v.setVisibility(View.VISIBLE);
        CommonLockListItem clli = new CommonLockListItem(v);

        // Here the special id only skips image loading; unlike CommonLockListAdapter, the preview
        // is not cleared.
        if(!"cn.com.nd.s".equals(cldi.getCommonId())) {
	        // 设置图片
	        clli.setIsScrolling(mIsScrolling);
	        if (cldi.getCommonImageUrl() != null) {
	            // A relative URL is loaded only when a preview header is set, e.g. header H and
	            // path p.png give H + p.png; with no header the preview is left as it was.
	            if (!cldi.getCommonImageUrl().startsWith("http")) {
	                if (imgPreHeader != null) {
	                	String url = imgPreHeader + cldi.getCommonImageUrl();
	                	clli.localPreview.setTag(url);
	                    clli.setImage(url, mAsyncImageLoader, mListView);
	                }
	            } else {
		            clli.localPreview.setTag(cldi.getCommonImageUrl());
	                clli.setImage(cldi.getCommonImageUrl(), mAsyncImageLoader, mListView);
	            }
	        }
        }
        
        
        clli.setTitle(cldi.getCommonTitle());
        // The in-use marker is always hidden in rankings, whatever isUsing reports.
        clli.setUsing(false);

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

        clli.setDesc(cldi.getCommonDesc());

        // The price area, when the layout has one, opens the same item with the same Bundle as a
        // cell click.
        if (null != clli.priceLayout) {
            clli.priceLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("item", cldi.getCommonData());
                    mCallback.startActivity(bundle, -1);
                }
            });
        }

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

    /**
     * Zero items give zero rows. Otherwise the count is 1 + (size + 1) / 3: 7 items give
     * 1 + 8 / 3 = 3, and 1 item gives 1 + 0 = 1.
     */
    public int getCount() {
        int num = 0;
        if (mListRec.size() == 0) {
            num = 0;
        } else {
            // This equals 1 + ceil((size - 1) / 3) because row 0 holds one item and later rows
            // three; e.g. 5 items give rows {0}, {1, 2, 3}, {4}.
            num = 1 + (mListRec.size() + (columsNumber - 2)) / columsNumber;
            if (num == 0) {
                num = 1;
            }
        }
        return num;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lcc_layout_rankings_list_item, null);
            caches = new ItemCaches(convertView);
            convertView.setTag(caches);
        } else {
            caches = (ItemCaches) convertView.getTag();
        }

        // Row 0 is requested only for a non-empty list, since getCount returns 0 otherwise; it
        // shows item 0 in the single view with no rank badge.
        if (position == 0) {
            CommonListDataInterface cldi = (CommonListDataInterface) mListRec.get(position * columsNumber);
            caches.itemView_one.setVisibility(View.VISIBLE);
            caches.itemView_three.setVisibility(View.GONE);
            initItemView(caches.itemView_one, cldi);
        } else {
            caches.itemView_one.setVisibility(View.GONE);
            caches.itemView_three.setVisibility(View.VISIBLE);
            // A new ThreeItemCaches is built on every bind, because ItemCaches keeps only the two
            // container views.
            ThreeItemCaches rtc = new ThreeItemCaches(caches.itemView_three);
            for (int i = 0; i < columsNumber; i++) {
                View v = rtc.mView[i];
                View rankingV = rtc.mRankingsView[i];
                // The -2 offset skips item 0, which row 0 already shows: row 1 maps to items 1, 2,
                // 3, row 2 to 4, 5, 6, row 3 to 7, 8, 9.
                int j = position * columsNumber + i - 2;
                if (j < mListRec.size()) {
                    v.setVisibility(View.VISIBLE);
                    initItemView(v, (CommonListDataInterface) mListRec.get(j));

                    // 初始化排名
                    if (j > 0 && j < 10) {
                        rankingV.setVisibility(View.VISIBLE);
                        RankingsCache rankingsCaches = new RankingsCache(rankingV);
                        rankingsCaches.setPlaces(j + 1);
                    } else {
                        rankingV.setVisibility(View.GONE);
                    }

                } else {
                    v.setVisibility(View.GONE);
                    rankingV.setVisibility(View.GONE);
                }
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

    /**
     * Shared by every cell this adapter binds; the cache-only lookup during scrolling reads its
     * imageCache.
     */
    public AsyncImageLoader mAsyncImageLoader; // 异步图片加载类

    public class ItemCaches {

        View itemView_one;
        View itemView_three;

        public ItemCaches(View base) {
            itemView_one = base.findViewById(R.id.rankings_list_one);
            itemView_three = base.findViewById(R.id.rankings_list_three);
        }

    }

    class RankingsCache {
        ImageView placesBg;
        TextView places;

        public RankingsCache(View base) {
            placesBg =  (ImageView)base.findViewById(R.id.placesbg);
            places = (TextView) base.findViewById(R.id.places);
        }

        /**
         * Sets the number text, then the background: places 2 and 3 get purple, every other place
         * gray; if either view is missing nothing changes.
         */
        public void setPlaces(int place) {
            if (places == null || placesBg == null) {
                return;
            }
            places.setText("" + place);
            if (place > 1 && place < 4) {
                placesBg.setBackgroundResource(R.drawable.lcc_theme_shop_v6_ranking_purple_bj);
            } else {
                placesBg.setBackgroundResource(R.drawable.lcc_theme_shop_v6_ranking_gray_bj);
            }
        }
    }

    /**
     * Looks up the three cells and their badge views by index, so getView pairs cell i with badge
     * i.
     */
    class ThreeItemCaches {

        View[] mView;
        View[] mRankingsView;

        public ThreeItemCaches(View base) {
            mView = new View[3];
            mRankingsView = new View[3];

            mView[0] = base.findViewById(R.id.listitem1);
            mView[1] = base.findViewById(R.id.listitem2);
            mView[2] = base.findViewById(R.id.listitem3);

            mRankingsView[0] = base.findViewById(R.id.top_first);
            mRankingsView[1] = base.findViewById(R.id.top_second);
            mRankingsView[2] = base.findViewById(R.id.top_third);

        }
    }
}
