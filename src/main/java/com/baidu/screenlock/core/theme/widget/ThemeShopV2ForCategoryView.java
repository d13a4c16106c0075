/*
 * Shows a grid of theme categories fetched from a server and opens a theme list for the tapped
 * category. loadCategory shows the loading state and starts a background thread. That thread
 * fetches a category-id-to-image-URL map and the category list, copies matching URLs onto the
 * items as covers, and posts the result to the handler. The handler, running on its own looper
 * thread, refills the adapter or switches the loading view to its error state, whose refresh
 * callback runs loadCategory again. Each grid row keeps a RowCache as its tag, which the shared
 * click listener reads, and cover images load asynchronously and are matched back to views by a
 * URL tag.
 */
package com.baidu.screenlock.core.theme.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.manager.AsyncImageLoader;
import com.baidu.screenlock.core.common.manager.AsyncImageLoader.ImageCallback;
import com.baidu.screenlock.core.common.model.ThemeCataEnum;
import com.baidu.screenlock.core.common.model.ThemeCataItem;
import com.baidu.screenlock.core.common.net.CommonNetOptApi;
import com.baidu.screenlock.core.common.net.CommonNetOptManager;
import com.baidu.screenlock.core.common.net.ServerResult;
import com.baidu.screenlock.core.common.widget.LoadingView;
import com.baidu.screenlock.core.common.widget.LoadingView.OnRefresh;
import com.baidu.screenlock.core.theme.activity.ThemeShopV6ThemeListActivity;
import com.baidu.screenlock.core.theme.manager.ThemeShopV6ViewParaObj;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;

import java.util.ArrayList;
import java.util.HashMap;

public class ThemeShopV2ForCategoryView extends CommonAppView {

    static final String TAG = "ThemeShopV2ForCategoryView";
    Context ctx;
    LinearLayout mCatagoryMain;
    LoadingView mLoadingView;
    GridView mCategoryContentView;
    LayoutInflater mInflater = null;
    ThemeCatagoryItemAdapter themeCatagoryItemAdapter;

    private static final int MESSAGE_CATAGORY_UPDATE = 1;

    private View refreshView;

    /**
     * ctx must be set before initView runs, because addView and LayoutInflater.from both read it.
     */
    public ThemeShopV2ForCategoryView(Context con) {
        super(con);
        ctx = con;
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // addView inflates the layout directly into this view, so every findViewById below depends
        // on this call coming first.
        addView(R.layout.lcc_theme_catagory_list);
        mInflater = LayoutInflater.from(ctx);
        mCatagoryMain = (LinearLayout) this.findViewById(R.id.catagory_theme_main);
        mLoadingView = (LoadingView) this.findViewById(R.id.loadingview);
        mLoadingView.setOnRefresh(new OnRefresh() {

            @Override
            public void refresh() {
                loadCategory();
            }
        });
        mCategoryContentView = (GridView) this.findViewById(R.id.category_theme_list);
        themeCatagoryItemAdapter = new ThemeCatagoryItemAdapter();
        mCategoryContentView.setAdapter(themeCatagoryItemAdapter);
        // The adapter is attached before loading starts, so the handler only has to fill it and
        // notify it.
        loadCategory();
    }

    final void loadCategory() {
        mLoadingView.setState(LoadingView.LoadingState.Loading);
        // 网络加载提示
        new Thread() {

            @Override
            public synchronized void run() {
                HashMap<String, String> cataImgUrlMaps = null;
                ServerResult serverResult = null;
                cataImgUrlMaps = CommonNetOptApi.getCataImgUrlMap(getContext());
                serverResult = CommonNetOptApi.getThemeCataList_4001(getContext());
                // Covers are merged only when the map is non-empty and the list request succeeded.
                // Keys are the category id as a string, so an item with catId 7 is looked up under
                // "7". Items with no entry keep whatever coverUrl they already had.
                if (cataImgUrlMaps != null && cataImgUrlMaps.size() > 0) {
                    if (serverResult.getCsResult().isRequestOK() && serverResult.itemList != null && serverResult.itemList.size() > 0) {
                        for (int i = 0; i < serverResult.itemList.size(); i++) {
                            ThemeCataItem item = (ThemeCataItem) serverResult.itemList.get(i);
                            String url = cataImgUrlMaps.get("" + item.catId);
                            if (url != null) {
                                item.coverUrl = url;
                            }
                        }
                    }

                }
                // The result, possibly null, is handed to the handler so views are touched only on
                // the handler's thread, which then chooses between showing the list and showing
                // the error state.
                handler.obtainMessage(MESSAGE_CATAGORY_UPDATE, serverResult).sendToTarget();
            }
        }.start();
    }

    /**
     * Created in a field initializer, so it is bound to the looper of the constructing thread. It
     * already exists when the constructor body calls initView and loadCategory.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MESSAGE_CATAGORY_UPDATE:
                // The spinner is hidden and the content shown first. Each failure branch below
                // then overrides this with NetError, whose refresh callback gives the user a
                // retry.
                mLoadingView.setState(LoadingView.LoadingState.None);
                mCatagoryMain.setVisibility(View.VISIBLE);
                ServerResult serverResult = (ServerResult) msg.obj;

                if (serverResult == null) {
                    mLoadingView.setState(LoadingView.LoadingState.NetError);
                    return;
                }
                if (serverResult.getCsResult() != null && serverResult.getCsResult().isRequestOK()) {
                    ArrayList<Object> itemList = serverResult.itemList;
                    if (itemList != null && itemList.size() > 0 && themeCatagoryItemAdapter != null) {
                        // Clearing before adding keeps a retry from appending a second copy of the
                        // categories.
                        themeCatagoryItemAdapter.clear();
                        themeCatagoryItemAdapter.addCatagorys(itemList);
                        themeCatagoryItemAdapter.notifyDataSetChanged();
                    } else {
                        mLoadingView.setState(LoadingView.LoadingState.NetError);
                    }
                } else {
                    mLoadingView.setState(LoadingView.LoadingState.NetError);
                }

                break;
            default:
                break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Holds the items as plain Objects, and getView casts each one to ThemeCataItem, so only that
     * type may be added.
     */
    public class ThemeCatagoryItemAdapter extends BaseAdapter {

        private ArrayList<Object> categoryList;

        /**
         * 异步加载图片
         */
        private AsyncImageLoader mAsyncImageLoader;

        public ThemeCatagoryItemAdapter() {
            categoryList = new ArrayList<Object>();
            mAsyncImageLoader = new AsyncImageLoader();
        }

        public ThemeCatagoryItemAdapter(ArrayList<Object> categoryList) {
            super();
            this.categoryList = categoryList;
        }

        public void addCatagory(ThemeCataItem item) {
            this.categoryList.add(item);
        }

        public void addCatagorys(ArrayList<Object> items) {
            this.categoryList.addAll(items);
        }

        public void clear() {
            this.categoryList.clear();
        }

        @Override
        public int getCount() {
            return categoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return categoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so ids are not stable when the list is cleared and
            // refilled.
            return position;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            // Only newly inflated rows get a RowCache. Recycled rows reuse the one already stored
            // in their tag, so the child lookups happen once per inflated view.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.lcc_theme_catagory_list_grid_item, null);
                RowCache cache = new RowCache(convertView);
                convertView.setTag(cache);
            }
            convertView.setOnClickListener(itemClickListner);
            RowCache row = (RowCache) convertView.getTag();
            ThemeCataItem item = (ThemeCataItem) categoryList.get(pos);
            // Rebound on every call so that a recycled row's click opens the category it now
            // shows, not the one it was first inflated for.
            row.catagoryItem = item;

            if (item.coverUrl != null) {
                // The URL tag lets the image callback find this ImageView through findViewWithTag.
                // If the row has since been recycled to another URL, the lookup under the old URL
                // misses and the stale image is dropped.
                row.categoryImg.setTag(item.coverUrl);
                setCatagoryImage(item.coverUrl, row.categoryImg);
            }
            row.categoryNameTV.setText(item.catName);
            // The count fields are always blanked, so only the name and cover are shown.
            row.updateNumsTV.setText("");
            row.sumNumsTV.setText("");
            return convertView;
        }

        public void setCatagoryImage(String url, ImageView imageview) {
            // A non-null return is shown right away. Otherwise the placeholder is shown until the
            // callback delivers the drawable to whichever view still carries this URL tag.
            Drawable img = mAsyncImageLoader.loadDrawable(url, new ImageCallback() {

                @Override
                public void imageLoaded(Drawable imageDrawable, String imageUrl) {
                    if (mCategoryContentView != null) {
                        ImageView imageViewByTag = (ImageView) mCategoryContentView.findViewWithTag(imageUrl);
                        if (imageViewByTag != null && imageDrawable != null) {
                            imageViewByTag.setImageDrawable(imageDrawable);
                            // Fades the freshly loaded cover from 70% to full opacity over 1000
                            // ms.
                            AlphaAnimation aa = new AlphaAnimation(0.7f, 1.0f);
                            aa.setDuration(1000);
                            imageViewByTag.startAnimation(aa);
                        }
                    }
                }
            });

            if (img == null) {// 加载资源里的默认图标lcc_no_find_small.png
                imageview.setImageResource(R.drawable.lcc_no_find_small);
            } else {
                imageview.setImageDrawable(img);
            }

        }

    }

    OnClickListener itemClickListner = new OnClickListener() {

        @Override
        public void onClick(View view) {
            // The tag is the RowCache set in getView. The category id becomes rid and its name the
            // title, marked as a category listing, and placeId is passed alongside for the list
            // activity.
            RowCache row = (RowCache) view.getTag();
            ThemeShopV6ViewParaObj obj = new ThemeShopV6ViewParaObj();
            obj.rid = row.catagoryItem.catId;
            obj.title = row.catagoryItem.catName;
            obj.themeCataEnum = ThemeCataEnum.THEMECATAGORY;
            Intent intent = new Intent(ThemeShopV2ForCategoryView.this.ctx, ThemeShopV6ThemeListActivity.class);
            intent.putExtra("paraObj", obj);
            intent.putExtra("placeId", CommonNetOptManager.placeid);
            ThemeShopV2ForCategoryView.this.ctx.startActivity(intent);
        }

    };

    /**
     * Caches a row's child views, found once per inflated row, together with the category
     * currently bound to that row.
     */
    class RowCache {

        TextView categoryNameTV;
        TextView updateNumsTV;
        TextView sumNumsTV;
        ImageView categoryImg;
        ThemeCataItem catagoryItem;

        public RowCache(View base) {
            categoryNameTV = (TextView) base.findViewById(R.id.categoryNameTV);
            updateNumsTV = (TextView) base.findViewById(R.id.updateNumsTV);
            sumNumsTV = (TextView) base.findViewById(R.id.sumNumsTV);
            categoryImg = (ImageView) base.findViewById(R.id.categoryImg);
        }

    }

    @Override
    public void addView(int res) {
        // Passing this as the root attaches the inflated children straight to this view instead of
        // returning a detached tree.
        LayoutInflater.from(ctx).inflate(res, this);
    }
}
