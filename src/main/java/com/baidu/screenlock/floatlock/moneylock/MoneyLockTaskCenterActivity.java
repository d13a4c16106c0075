/*
 * Shows two tabs of reward tasks fetched from the server: a task list limited to apps that cannot
 * yet be launched on the device, and a history shown as returned. On every resume both loads run
 * on a background thread through ThreadUtil. Results come back through runOnUiThread, which is the
 * only place the shared item lists change and where each tab's ListView and TaskAdapter are built
 * on the first successful load. Each tab's LoadingView shows the loading, no-data, network-error
 * or hidden state and can trigger a reload. Tapping a row looks the task up by its id through
 * AdvertManager and passes it to HuiActionParse.
 */
package com.baidu.screenlock.floatlock.moneylock;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.passwordlock.moneylock.util.HuiActionParse;
import com.baidu.passwordlock.moneylock.util.MoneyLockUtil;
import com.baidu.screenlock.R;
import com.baidu.screenlock.core.common.advert.AdvertManager;
import com.baidu.screenlock.core.common.integral.MemberintegralNetOptApi;
import com.baidu.screenlock.core.common.manager.AsyncImageLoader;
import com.baidu.screenlock.core.common.model.HuiAdvertItem;
import com.baidu.screenlock.core.common.net.ServerResult;
import com.baidu.screenlock.core.common.widget.HeaderView;
import com.baidu.screenlock.core.common.widget.LoadingView;
import com.baidu.screenlock.core.lock.activity.SoakStatusBarActivity;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nd.hilauncherdev.common.util.ThreadUtil;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPager;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务中心
 */
public class MoneyLockTaskCenterActivity extends SoakStatusBarActivity {

    private static final String TAG = MoneyLockTaskCenterActivity.class.getSimpleName();
    /**
     * One status overlay per tab: the task list and the history.
     */
    LoadingView mListEmptyView;
    LoadingView mHistoryEmptyView;
    FrameLayout mListLayout;
    FrameLayout mHistoryLayout;
    /**
     * Stay null until that tab's first successful load; the loaders test for null to decide
     * whether to build the ListView or just notify the adapter.
     */
    BaseAdapter mListAdapter;
    BaseAdapter mHistoryAdapter;
    /**
     * The adapters hold these exact list objects, so the loaders clear and refill them in place on
     * the UI thread instead of replacing them.
     */
    List mListItems = new ArrayList<>();
    List mHistoryItems = new ArrayList<>();
    AsyncImageLoader mImageLoader;

    /**
     * Read from the background thread in loadListFromNet and on the UI thread in getView.
     */
    PackageManager mPackageManager;

    LayoutInflater mInflater;

    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_money_lock_task_center);
        initView();
        // Set after initView so the onResume that follows a fresh create can tell it is the first
        // one.
        mIsFirstCreate = true;
    }

    private boolean mIsFirstCreate = false;

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after onCreate shows the loading indicator. Later resumes refresh
        // quietly over whatever is already shown. The flag is then cleared for good.
        if (!mIsFirstCreate) {
            initData(false);
        } else {
            initData();
        }
        mIsFirstCreate = false;
    }

    private void initData() {
        initData(true);
    }

    /**
     * The two loads run independently, so either tab can finish, fail or be empty without
     * affecting the other.
     */
    private void initData(boolean needLoadingView) {
        loadListFromNet(needLoadingView);
        loadHistoryFromNet(needLoadingView);
    }

    private void initView() {
        mPackageManager = getPackageManager();
        mImageLoader = new AsyncImageLoader();
        mInflater = LayoutInflater.from(this);
        mListEmptyView = (LoadingView) findViewById(R.id.list_loading_view);
        mHistoryEmptyView = (LoadingView) findViewById(R.id.history_loading_view);

        mListEmptyView.setNoDataInfo(0, getString(R.string.list_empty_info_money_lock_task_center));
        mHistoryEmptyView.setNoDataInfo(0, getString(R.string.history_empty_info_money_lock_task_center));

        // The overlay's refresh reloads only its own tab and shows the loading state again.
        mListEmptyView.setOnRefresh(new LoadingView.OnRefresh() {
            @Override
            public void refresh() {
                loadListFromNet(true);
            }
        });
        mHistoryEmptyView.setOnRefresh(new LoadingView.OnRefresh() {
            @Override
            public void refresh() {
                loadHistoryFromNet(true);
            }
        });
        HeaderView headerView = (HeaderView) findViewById(R.id.header_view);

        soakStatusBar(headerView);

        headerView.setTitle(getString(R.string.title_task_center));
        headerView.setGoBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        MyPhoneViewPagerTab tab = (MyPhoneViewPagerTab) findViewById(R.id.tab);
        MyPhoneViewPager pager = (MyPhoneViewPager) findViewById(R.id.pager);
        // Tab and pager are linked in both directions and both start on tab 0.
        tab.setTitles(getResources().getStringArray(R.array.money_lock_task_center_tabs));
        tab.setInitTab(0);
        tab.setViewPager(pager);
        pager.setTab(tab);
        pager.setInitTab(0);

        // These frames receive the ListViews created later by the loaders.
        mListLayout = (FrameLayout) findViewById(R.id.mvp_layout);
        mHistoryLayout = (FrameLayout) findViewById(R.id.mvp_layout_1);
    }

    /**
     * Fetches the history with request code 2. On success it replaces mHistoryItems and shows the
     * list or the no-data state. On failure it shows the network-error or no-data state and leaves
     * mHistoryItems unchanged.
     */
    final void loadHistoryFromNet(boolean needLoadingView) {
        if (needLoadingView)
            mHistoryEmptyView.setState(LoadingView.LoadingState.Loading);
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                ServerResult result = MemberintegralNetOptApi.getTaskList_8(mContext, 2);
                if (result.getCsResult().isRequestOK()) {
                    // Captured as final so the UI-thread runnable can read it; a null list is
                    // treated as empty.
                    final ArrayList itemList = result.itemList;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing first means a successful empty response removes rows left
                            // from an earlier load.
                            mHistoryItems.clear();
                            if (itemList != null) {
                                mHistoryItems.addAll(itemList);
                            }
                            if (mHistoryAdapter == null) {
                                final ListView view = generateListView();
                                mHistoryAdapter = new TaskAdapter(mHistoryItems, 1);
                                view.setAdapter(mHistoryAdapter);
                                // Inserting at index 0 places the ListView under any child already
                                // in the FrameLayout, since later children draw on top.
                                mHistoryLayout.addView(view, 0);
                            } else {
                                mHistoryAdapter.notifyDataSetChanged();
                            }
                            if (mHistoryItems.isEmpty()) {
                                mHistoryEmptyView.setState(LoadingView.LoadingState.NoData);
                            } else {
                                mHistoryEmptyView.setState(LoadingView.LoadingState.None);
                            }
                        }
                    });
                } else {
                    // A network problem offers the error state; any other failure is shown as no
                    // data.
                    if (result.getCsResult().isbNetworkProblem()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mHistoryEmptyView.setState(LoadingView.LoadingState.NetError);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mHistoryEmptyView.setState(LoadingView.LoadingState.NoData);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Fetches the task list with request code 1. Only tasks whose package is empty or has no
     * launch intent on this device are kept.
     */
    final void loadListFromNet(boolean needLoadingView) {
        if (needLoadingView)
            mListEmptyView.setState(LoadingView.LoadingState.Loading);
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                ServerResult result = MemberintegralNetOptApi.getTaskList_8(mContext, 1);
                if (result.getCsResult().isRequestOK()) {
                    ArrayList itemList = result.itemList;
                    final List newItems = new ArrayList<>();
                    if (itemList != null) {
                        // The loop walks backwards, so the kept items come out in reverse server
                        // order; for example, server items A, B, C with none installed become C,
                        // B, A.
                        for (int i = itemList.size() - 1; i >= 0; i--) {
                            HuiAdvertItem item = (HuiAdvertItem) itemList.get(i);
                            // An item whose app already has a launch intent is dropped from this
                            // tab.
                            if (TextUtils.isEmpty(item.adPackName)
                                    || mPackageManager.getLaunchIntentForPackage(item.adPackName) == null) {
                                newItems.add(item);
                            }
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mListItems.clear();
                            mListItems.addAll(newItems);
                            if (mListAdapter == null) {
                                final ListView view = generateListView();
                                // Page 0 makes the adapter use the download wording for every row.
                                mListAdapter = new TaskAdapter(mListItems, 0);
                                view.setAdapter(mListAdapter);
                                mListLayout.addView(view, 0);
                            } else {
                                mListAdapter.notifyDataSetChanged();
                            }
                            if (mListItems.isEmpty()) {
                                mListEmptyView.setState(LoadingView.LoadingState.NoData);
                            } else {
                                mListEmptyView.setState(LoadingView.LoadingState.None);
                            }
                        }
                    });
                } else {
                    if (result.getCsResult().isbNetworkProblem()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mListEmptyView.setState(LoadingView.LoadingState.NetError);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mListEmptyView.setState(LoadingView.LoadingState.NoData);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Builds a tab's ListView. Row clicks rely on getItemId returning the task's AdId.
     */
    final ListView generateListView() {
        ListView view = new ListView(this);
        view.setVerticalScrollBarEnabled(false);
        // Removing the divider drawable and then setting its height leaves an empty 15dp gap
        // between rows.
        view.setDivider(null);
        view.setDividerHeight(DisplayUtils.dipToPx(mContext, 15));
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View v, int position, long id) {
                // The numeric id is turned into a string for the lookup; the stored item, not the
                // row object, is passed to HuiActionParse.
                HuiAdvertItem advertItemById = AdvertManager.getAdvertItemById(mContext, id + "");
                HuiActionParse.doAction(mContext, advertItemById);
            }
        });
        return view;
    }

    /**
     * Binds HuiAdvertItem rows. Page 0 is the task list and page 1 the history, as passed by the
     * two loaders.
     */
    class TaskAdapter extends BaseAdapter {
        private final List items;
        private final int page;

        public TaskAdapter(List items, int page) {
            this.items = items;
            this.page = page;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returning AdId here is what lets the click listener find the task again by id.
            return ((HuiAdvertItem) items.get(position)).AdId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            // New rows get a holder stored in the view's tag; recycled rows reuse theirs.
            if (convertView == null) {
                holder = new ItemHolder();
                convertView = holder.layout;
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            HuiAdvertItem item = (HuiAdvertItem) items.get(position);
            if (!TextUtils.isEmpty(item.AlbumIconUrl)) {
                // The URL tag marks which image this row expects. The callback sets the image only
                // if the tag still matches, so a late load for a recycled row is ignored.
                holder.icon.setTag(item.AlbumIconUrl);
                Drawable drawable = mImageLoader.loadDrawable(item.AlbumIconUrl, new AsyncImageLoader.ImageCallback() {
                    @Override
                    public void imageLoaded(Drawable drawable, String imageUrl) {
                        if (drawable != null && !TextUtils.isEmpty(imageUrl) && imageUrl.equals(holder.icon.getTag())) {
                            holder.icon.setImageDrawable(drawable);
                        }
                    }
                });
                // A non-null return is shown at once, without waiting for the callback.
                if (drawable != null) {
                    holder.icon.setImageDrawable(drawable);
                }
            }
            // Looked up on every bind, so the history wording follows whether the app is installed
            // right now.
            Intent launchIntentForPackage = mPackageManager.getLaunchIntentForPackage(item.adPackName);
            // The list tab always shows the download label in its own color, with the install
            // summary and credit.
            if (page == 0) {
                holder.left.setBackgroundColor(mContext.getResources().getColor(R.color.money_lock_task_list_left_download));
                holder.left.setText("下载");
                holder.setSummaryText("安装体验可获得奖励", item.adActionCredit);
            } else if (page == 1) {
                // The finish icon is hidden by default and shown only for status 3.
                holder.finish.setVisibility(View.GONE);
                if (item.AdTaskStatus == 2) {
                    holder.left.setText("未完成");
                    // The summary chooses between the install and open wording, depending on
                    // whether the package is set and has a launch intent.
                    holder.setSummaryText(TextUtils.isEmpty(item.adPackName) || launchIntentForPackage == null ? "立即安装体验奖励" : "立即打开体验奖励", item.adActionCredit);
                } else if (item.AdTaskStatus == 3) {
                    holder.left.setText("已过期");
                    holder.setSummaryText("已过期", item.adActionCredit);
                    holder.finish.setVisibility(View.VISIBLE);
                } else {//待激活
                    holder.left.setText("待激活");
                    holder.setSummaryText(TextUtils.isEmpty(item.adPackName) || launchIntentForPackage == null ? "立即安装体验奖励" : "立即打开体验奖励", item.adActionCredit);
                }
                // All history rows share this background color, whatever their status.
                holder.left.setBackgroundColor(Color.parseColor("#ffb900"));
            }
            holder.title.setText(item.Title);
            return convertView;
        }
    }

    /**
     * Holds a row's inflated layout and child views so recycled rows skip the findViewById
     * lookups.
     */
    class ItemHolder {
        View layout;
        ImageView icon;
        ImageView finish;
        TextView left;
        TextView title;
        TextView summary;

        public ItemHolder() {
            // Inflated without a parent; the ListView attaches it when the row is returned from
            // getView.
            layout = mInflater.inflate(R.layout.layout_moneylock_task_center_item, null, false);
            icon = (ImageView) layout.findViewById(R.id.icon);
            left = (TextView) layout.findViewById(R.id.left);
            title = (TextView) layout.findViewById(R.id.title);
            summary = (TextView) layout.findViewById(R.id.summary);
            finish = (ImageView) layout.findViewById(R.id.status_icon);
        }

        /**
         * Appends the formatted credit and colors it. For example, if formatPrice returns "5", the
         * text becomes info followed by two spaces and "+5", and the span covers " +5" to the end.
         */
        public void setSummaryText(String info, int credit) {
            String theCredit = " +" + MoneyLockUtil.formatPrice(credit);
            String totalInfo = info + " " + theCredit;
            SpannableStringBuilder style = new SpannableStringBuilder(totalInfo);
            // indexOf finds the first place the credit string appears, so the coloring starts
            // there.
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#f95f54")), totalInfo.indexOf(theCredit), totalInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            summary.setText(style);
        }
    }
}
