/*
 * Shows three tabs of money-earning tasks: today's and tomorrow's lists, fetched from the server
 * on worker threads, and a local list of downloaded items not yet activated, read from
 * MoneyLockModel and matched to advert records. onCreate builds the views through initView, and
 * each onResume reloads all three tabs through initData, showing loading states only on the first
 * resume after creation. Each tab lazily creates a header ListView through the presenter, backed
 * by a DownloadAdapter whose page argument (0 today, 1 tomorrow, 2 local) picks the row summaries
 * and click behaviour. The first-unlock task registers a MyRefreshReceiver that reloads the tabs
 * quietly and unregisters itself after one broadcast.
 */
package com.baidu.screenlock.floatlock.moneylock;

import com.baidu.screenlock.core.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.passwordlock.moneylock.bean.MoneyLockDownloadItem;
import com.baidu.passwordlock.moneylock.model.MoneyLockModel;
import com.baidu.passwordlock.moneylock.util.MoneyLockUtil;
import com.baidu.screenlock.core.common.advert.AdvertManager;
import com.baidu.screenlock.core.common.integral.MemberintegralNetOptApi;
import com.baidu.screenlock.core.common.manager.AsyncImageLoader;
import com.baidu.screenlock.core.common.manager.AsyncImageLoader.ImageCallback;
import com.baidu.screenlock.core.common.model.HuiAdvertItem;
import com.baidu.screenlock.core.common.net.ServerResult;
import com.baidu.screenlock.core.common.widget.HeaderView;
import com.baidu.screenlock.core.common.widget.LoadingView;
import com.baidu.screenlock.core.common.widget.LoadingView.LoadingState;
import com.baidu.screenlock.core.lock.activity.SoakStatusBarActivity;
import com.baidu.screenlock.core.lock.lockview.moneylock.presenter.MoneyLockViewPresenter;
import com.baidu.screenlock.core.personal.LockLoginManager;
import com.baidu.screenlock.floatlock.moneylock.presenter.IMoneyLockActivationPresenter;
import com.baidu.screenlock.floatlock.moneylock.presenter.impl.MoneyLockActivationPresenter;
import com.baidu.screenlock.lockcore.service.LockerMgr;
import com.nd.hilauncherdev.common.util.ThreadUtil;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPager;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The nested adapter reads package-visible fields such as mInflater, mImageLoader, mPackageManager
 * and mContext through its activity reference, so initView must have set them before any row is
 * drawn.
 */
public class MoneyLockActivationActivity extends SoakStatusBarActivity {

    /**
     * Set to this in onCreate; worker threads pass it to the network API, and click handlers pass
     * it to the locker and login managers.
     */
    Context mContext;

    LayoutInflater mInflater;

    /**
     * One loader is shared by all three adapters, so icons cached for one tab are returned at once
     * in another.
     */
    AsyncImageLoader mImageLoader;

    PackageManager mPackageManager;

    private FrameLayout mDownloadView;

    /**
     * One LoadingView per tab moves between Loading, NoData, NetError and None as each load starts
     * and finishes.
     */
    LoadingView mTodayEmptyView;
    LoadingView mTomorrowEmptyView;
    private LoadingView mDownloadEmptyView;

    /**
     * Each adapter stays null until its tab's first successful load; the null check then decides
     * between building the header list and only refreshing it.
     */
    BaseAdapter mTodayAdapter;
    BaseAdapter mTomorrowAdapter;
    private BaseAdapter mDownloadAdapter;
    
    FrameLayout mTodayView;
    FrameLayout mTomorrowView;
    
    private MoneyLockModel mModel;
    /**
     * Holds HuiAdvertItem objects, not MoneyLockDownloadItem, because initLocalTab converts each
     * download record before adding it.
     */
    private List mDownloadItems = new ArrayList();
    
    /**
     * Both lists are written only inside runOnUiThread blocks, so the adapters never see them
     * change from a worker thread.
     */
    List mTodayItems = new ArrayList();
    List mTomorrowItems = new ArrayList();
    
    /**
     * 标示是否第一次创建
     */
    private boolean mIsFirstCreate = false;
    
    /**
     * Created in initView; builds each tab's header ListView and later rewrites its label and sum.
     */
    IMoneyLockActivationPresenter mPresenter;
    
    /**
     * Null while no receiver is registered; the first-unlock click creates and registers it, and
     * tryUnregisterReceiver clears it again.
     */
    MyRefreshReceiver mRefreshReceiver;
    
    static class MyRefreshReceiver extends BroadcastReceiver {
        
        final MoneyLockActivationActivity activity;
        
        MyRefreshReceiver(MoneyLockActivationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads with showLoading false so the current lists stay on screen, then clears the
            // item the click handler stored in MoneyLockViewPresenter.sFirstUnlockItem and
            // unregisters, so one broadcast triggers one reload.
            activity.initData(false);
            MoneyLockViewPresenter.sFirstUnlockItem = null;
            activity.tryUnregisterReceiver();
        }
    }
    
    /**
     * 获取本地和远端的数据
     **/
    private void initData() {
        // Used only for the first resume after onCreate, when the tabs have no content yet and
        // should show Loading.
        initData(true);
    }
    
    /**
     * Both network loads only start background work, so the local tab, built on the calling
     * thread, is always filled first; the network results arrive later through runOnUiThread.
     */
    final void initData(boolean showLoading) {
        loadTodayFromNet(showLoading);
        loadTomorrowFromNet(showLoading);
        initLocalTab(showLoading); 
    }

    /**
     * 初始化本地页
     */
    private void initLocalTab(boolean showLoading) {
        if (showLoading)
            mDownloadEmptyView.setState(LoadingState.Loading);

        // A null result from the model is treated as an empty list: mDownloadItems is still
        // cleared and the tab ends in the NoData state.
        List azItems = mModel.getDownloadItemNotActivation();
        mDownloadItems.clear();
        int money = 0;
        if (azItems != null) {
            for (Iterator it = azItems.iterator(); it.hasNext();) {
                MoneyLockDownloadItem item = (MoneyLockDownloadItem) it.next();
                // The lookup key is the numeric adId turned into a string; a record with no
                // matching advert item is skipped and adds nothing to the sum.
                HuiAdvertItem advertItem = AdvertManager.getAdvertItemById(mContext,
                        item.adId + "");
                if (advertItem != null) {
                    // The advert item takes its title and credit from the download record, so the
                    // row shows the download's name and amount rather than the advert's.
                    advertItem.Title = item.appName;
                    advertItem.adActionCredit = item.money;
                    mDownloadItems.add(advertItem);
                    // With two matched records worth 5 and 10, money becomes 15, and the header
                    // shows "+" followed by MoneyLockUtil.formatPrice(15).
                    money += advertItem.adActionCredit;
                }
            }
        }

        float sum = MoneyLockUtil.formatPrice(money);
        // The adapter and header list are built only once and keep a reference to mDownloadItems.
        // The list must therefore be cleared and refilled in place, never replaced; a reload
        // sets the header's sum anew.
        if (mDownloadAdapter == null) {
            ListView headerListView = mPresenter.generateListView("继续任务即可获得收益",
                    "+" + sum);
            // Page 2 makes the adapter show only installed or not-installed summaries for these
            // rows.
            mDownloadAdapter = new DownloadAdapter(this, mDownloadItems, 2);
            headerListView.setAdapter(mDownloadAdapter);
            mDownloadView.addView(headerListView);
            mDownloadView.setVisibility(View.VISIBLE);
        } else {
            mDownloadAdapter.notifyDataSetChanged();
            // The list was added after the empty view, and its header shows the new sum.
            mPresenter.updateHeader((ListView) mDownloadView.getChildAt(1), "继续任务即可获得收益", "+" + sum);
            mDownloadView.setVisibility(View.VISIBLE);
        }
        // Runs after the list is refilled, so the empty view matches the current contents on both
        // first build and reload.
        if (mDownloadItems.isEmpty())
            mDownloadEmptyView.setState(LoadingState.NoData);
        else
            mDownloadEmptyView.setState(LoadingState.None);
    }
    
    /**
     * Must run before initData, since it creates mPresenter, mModel and the empty views that the
     * loaders use; onCreate calls it before the first onResume.
     */
    private void initView() {
        MoneyLockActivationPresenter presenter = new MoneyLockActivationPresenter(
                this);
        mPresenter = presenter;
        mPackageManager = getPackageManager();
        
        mImageLoader = new AsyncImageLoader();
        mInflater = LayoutInflater.from(this);
        mModel = new MoneyLockModel(this);
        
        mTodayEmptyView = (LoadingView) findViewById(R.id.today_empty);
        mTomorrowEmptyView = (LoadingView) findViewById(R.id.tomorrow_empty);
        mDownloadEmptyView = (LoadingView) findViewById(R.id.local_empty);

        HeaderView top = (HeaderView) findViewById(R.id.top);
        // 沉浸式状态栏
        soakStatusBar(top);
        MyPhoneViewPagerTab tab = (MyPhoneViewPagerTab) findViewById(R.id.vpt_tab);
        MyPhoneViewPager pager = (MyPhoneViewPager) findViewById(R.id.vp_pager);

        mDownloadView = (FrameLayout) findViewById(R.id.ll_local);

        mTodayView = (FrameLayout) findViewById(R.id.ll_today);
        mTomorrowView = (FrameLayout) findViewById(R.id.ll_tomorrow);
        
        top.setTitle(getString(R.string.float_moneylock));
        top.setGoBackListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tab and pager are linked in both directions and both start on tab 0, so switching from
        // either side keeps them in step.
        String[] titles = getResources().getStringArray(R.array.tab_titles);
        tab.setTitles(titles);
        tab.setInitTab(0);
        tab.setViewPager(pager);
        pager.setTab(tab);
        pager.setInitTab(0);
    }


    /**
     * 从网络读取数据
     **/
    private void loadTodayFromNet(final boolean showLoading) {
        // The spinner appears only on a full load; a quiet reload leaves the previous state
        // visible until the result arrives.
        if (showLoading) {
            mTodayEmptyView.setState(LoadingState.Loading);
        }
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // The second argument picks the list: 1 here for today, 2 in loadTomorrowFromNet.
                ServerResult serverResult = MemberintegralNetOptApi
                        .getTaskProfitList_7(mContext, 1);
                // Only a successful request and a network problem update the view; any other
                // result leaves the empty view in whatever state it already had.
                if (serverResult.getCsResult().isRequestOK()) {
                    ArrayList items = serverResult.itemList;
                    // mTodayItems is the same list the adapter holds, so it is refilled in place
                    // on the UI thread rather than replaced.
                    final List newItems = new ArrayList();
                    int money = 0;
                    for (Object it : items) {
                        HuiAdvertItem item = (HuiAdvertItem) it;
                        // An item is kept if AdStatus is 1, its credit is exactly 3, or its action
                        // type is not 1; the phone-binding task is also dropped once a phone is
                        // bound. For example, an item with action type 1, AdStatus 2 and credit 5
                        // is dropped, while the same item with AdStatus 1 is kept and adds 5 to
                        // money.
                        if ((item.AdStatus == 1 || item.adActionCredit == 3
                                || item.adActionType != 1)
                                && !( "绑定手机号".equals(item.Title) && 
                                        LockLoginManager.hasBindPhoneNumber())) {
                            newItems.add(item);
                            money += item.adActionCredit;
                        }
                    }

                    // The sum is computed on the worker thread and made final so the UI runnable
                    // can read it.
                    final float sum = MoneyLockUtil.formatPrice(money);
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            mTodayItems.clear();
                            mTodayItems.addAll(newItems);
                            if (mTodayAdapter == null) {
                                ListView headerListView = mPresenter
                                        .generateListView("即将获得的收益",
                                                "+" + sum);
                                mTodayAdapter = new DownloadAdapter(
                                        MoneyLockActivationActivity.this,
                                        mTodayItems,
                                        0);
                                headerListView.setAdapter(mTodayAdapter);
                                // Inserting at index 0 places the list below the empty view in
                                // drawing order and lets the reload branch find it with
                                // getChildAt(0).
                                mTodayView.addView(headerListView, 0);
                                mTodayView.setVisibility(View.VISIBLE);
                            } else {
                                mTodayAdapter.notifyDataSetInvalidated();
                                mPresenter.updateHeader((ListView) mTodayView.getChildAt(0),
                                        "即将获得的收益", "+" + sum);
                                mTodayView.setVisibility(View.VISIBLE);
                            }
                            // Runs after either branch, so a reload that returns no items switches
                            // the tab back to NoData.
                            if (mTodayItems.isEmpty())
                                mTodayEmptyView
                                        .setState(LoadingState.NoData);
                            else
                                mTodayEmptyView
                                        .setState(LoadingState.None);
                        }
                    });
                } else if (serverResult.getCsResult()
                        .isbNetworkProblem()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the empty view changes; an existing list and header keep their
                            // old contents.
                            mTodayEmptyView.setState(LoadingState.NetError);
                        }
                    });
                }
            }
        });
    }

    /**
     * 从网络读取明日的数据
     */
    private void loadTomorrowFromNet(final boolean showLoading) {
        if (showLoading)
            mTomorrowEmptyView.setState(LoadingState.Loading);

        ThreadUtil.execute(new Runnable() {

            @Override
            public void run() {
                ServerResult serverResult = MemberintegralNetOptApi
                        .getTaskProfitList_7(mContext, 2);
                if (serverResult.getCsResult().isRequestOK()) {
                    ArrayList items = serverResult.itemList;
                    // Built on the worker thread so mTomorrowItems is touched only on the UI
                    // thread.
                    final List newItems = new ArrayList();
                    int money = 0;
                    for (Object it : items) {
                        HuiAdvertItem item = (HuiAdvertItem) it;
                        // Same keep rule as today's list, but without the phone-binding check, so
                        // that task is never filtered out here.
                        if (item.AdStatus == 1 || item.adActionCredit == 3
                                || item.adActionType != 1) {
                            newItems.add(item);
                            money += item.adActionCredit;
                        }
                    }

                    final float sum = MoneyLockUtil.formatPrice(money);
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            mTomorrowItems.clear();
                            mTomorrowItems.addAll(newItems);
                            if (mTomorrowAdapter == null) {
                                ListView headerListView = mPresenter
                                        .generateListView("即将获得的收益",
                                                "+" + sum);
                                mTomorrowAdapter = new DownloadAdapter(
                                        MoneyLockActivationActivity.this,
                                        mTomorrowItems,
                                        1);
                                headerListView.setAdapter(mTomorrowAdapter);
                                // Full width with wrapped height inside the frame, at index 0 like
                                // the today tab, so the reload branch can find it with
                                // getChildAt(0).
                                mTomorrowView.addView(
                                        headerListView,
                                        0,
                                        new FrameLayout.LayoutParams(
                                                FrameLayout.LayoutParams.MATCH_PARENT,
                                                FrameLayout.LayoutParams.WRAP_CONTENT));
                                mTomorrowView.setVisibility(View.VISIBLE);
                            } else {
                                mTomorrowAdapter.notifyDataSetChanged();
                                mPresenter.updateHeader((ListView) mTomorrowView.getChildAt(0),
                                        "即将获得的收益", "+" + sum);
                                mTomorrowView.setVisibility(View.VISIBLE);
                            }
                            if (mTomorrowItems.isEmpty())
                                mTomorrowEmptyView
                                        .setState(LoadingState.NoData);
                            else
                                mTomorrowEmptyView
                                        .setState(LoadingState.None);
                        }
                    });
                } else if (serverResult.getCsResult()
                        .isbNetworkProblem()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTomorrowEmptyView.setState(LoadingState.NetError);
                        }
                    });
                }
            }
        });
    }
    
    /**
     * 尝试反注册广播
     */
    final void tryUnregisterReceiver() {
        // The field is nulled only after a successful unregister, so later calls from onDestroy or
        // a second broadcast do nothing; if unregisterReceiver throws, the error is ignored and
        // the field keeps its value.
        try {
            if (mRefreshReceiver != null) {
                unregisterReceiver(mRefreshReceiver);
                mRefreshReceiver = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView, since Android rejects window
        // features once content is set.
        super.onCreate(savedInstanceState);
        mContext = this;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_tab_activation);
        initView();
        // Marks the coming onResume as the first one, so initData shows loading indicators once.
        mIsFirstCreate = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here covers a receiver still waiting for its broadcast when the screen
        // closes; the model is closed afterwards because no later call uses it.
        tryUnregisterReceiver();
        mModel.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume after the first, such as returning from the locker or an installed app,
        // reloads all tabs quietly.
        if (!mIsFirstCreate) {
            initData(false);
        } else {
            initData();
        }
        mIsFirstCreate = false;
    }
    
    /**
     * Caches the row's views in the row's tag, so a recycled row skips the findViewById calls.
     */
    static class ItemHolder {
        
        final MoneyLockActivationActivity activity;

        ItemHolder(MoneyLockActivationActivity activity) {
            this.activity = activity;
        }

        ImageView imageView;
        TextView titleView;
        TextView summaryView;
        TextView descView;
        TextView moneyView;
    }

    /**
     * Shared by all three tabs; it reads items by position, so the list passed in must be the one
     * the activity refills.
     */
    static class DownloadAdapter extends BaseAdapter {
        
        final MoneyLockActivationActivity activity;
        public DownloadAdapter(MoneyLockActivationActivity activity, List items, int page) {
            super();
            this.activity = activity;
            this.items = items;
            this.page = page;
        }
        
        /**
         * 0 for today, 1 for tomorrow, 2 for the local tab; it chooses the summary and hint texts
         * in getView.
         */
        private final int page;
        
        @Override
        public int getCount() {
            // A null list counts as empty instead of failing.
            return items == null ? 0 : items.size();
        }

        public List items;

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            HuiAdvertItem advertItem = (HuiAdvertItem) items.get(position);
            // The advert id becomes the row id.
            return (long) advertItem.AdId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final HuiAdvertItem item = (HuiAdvertItem) items.get(position);
            final ItemHolder holder;
            if (null == convertView) {
                holder = new ItemHolder(activity);
                convertView = activity.mInflater.inflate(R.layout.money_activation_list_item, null, false);
                holder.imageView = (ImageView) convertView.findViewById(R.id.iv_icon);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                holder.summaryView = (TextView) convertView.findViewById(R.id.tv_summry);
                holder.descView = (TextView) convertView.findViewById(R.id.tv_hint);
                holder.moneyView = (TextView) convertView.findViewById(R.id.tv_money);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            
            // getLaunchIntentForPackage returns null when the package has no launchable activity,
            // so a null intent is read below as not installed.
            Intent launchIntent = null;
            if (!TextUtils.isEmpty(item.adPackName)) {
                launchIntent = activity.mPackageManager.getLaunchIntentForPackage(item.adPackName);
            }

            // The tag records which URL this row now wants; a late callback for a recycled row
            // whose URL changed is ignored by the equals check.
            holder.imageView.setTag(item.AlbumIconUrl);

            if (!TextUtils.isEmpty(item.AlbumIconUrl)) {
                Drawable cacheIcon = activity.mImageLoader.loadDrawable(
                        item.AlbumIconUrl,
                        new ImageCallback() {
                            @Override
                            public void imageLoaded(Drawable imageDrawable, String imageUrl) {
                                if (imageUrl != null && imageUrl.equals(holder.imageView.getTag())) {
                                    holder.imageView.setImageDrawable(imageDrawable);
                                }
                            }
                        });

                // A cached drawable comes back at once; otherwise the callback sets it later if
                // the row still wants that URL.
                if (cacheIcon != null) {
                    holder.imageView.setImageDrawable(cacheIcon);
                }
            } else if (launchIntent != null) {
                Drawable appIcon = null;
                try {
                    List<ResolveInfo> appInfos = activity.mPackageManager.queryIntentActivities(
                            launchIntent,
                            0);
                    appIcon = appInfos.get(0).loadIcon(activity.mPackageManager);
                } catch (Exception e) {
                }
                if (appIcon != null) {
                    holder.imageView.setImageDrawable(appIcon);
                }
            } else {
                holder.imageView.setImageDrawable(null);
            }
            
            holder.titleView.setText(item.Title);
            holder.descView.setText("安装后体验");
            // The money text is built from the item's credit through formatPrice, in the same way
            // as the tab header sums.
            holder.moneyView.setText("+" + "¥"
                    + MoneyLockUtil.formatPrice(item.adActionCredit));

            String summary = "";
            
            // Recycled rows may carry the first-unlock or phone-binding listener, so every row is
            // made non-clickable again before the branches below.
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
            // Items whose action type is not 1 are tasks; on the today tab they are told apart by
            // title, and a title matching neither case leaves the summary empty. Tasks on other
            // tabs, or with an empty title, read as unfinished.
            if (item.adActionType != 1) {
                if (page == 0 && !TextUtils.isEmpty(item.Title)) {
                    if (item.Title.equals("首次启用解锁")) {
                        summary = "首次右滑解锁";
                        holder.descView.setText("奖励");
                        holder.imageView.setImageResource(R.drawable.moneylock_icon_task_lock);
                        convertView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The item is stored in a static field before the locker starts,
                                // and the receiver waits for the refresh action so the tabs reload
                                // once that broadcast is sent.
                                MoneyLockViewPresenter.sFirstUnlockItem = item;
                                LockerMgr.setMoneyLock(activity.mContext);
                                LockerMgr.startLocker(activity.mContext);
                                // A receiver that already exists is reused rather than replaced,
                                // so tryUnregisterReceiver still holds the instance that was
                                // registered.
                                if (activity.mRefreshReceiver == null) {
                                    activity.mRefreshReceiver = new MyRefreshReceiver(activity);
                                }
                                try {
                                    activity.registerReceiver(activity.mRefreshReceiver, 
                                            new IntentFilter("money_activation_refresh"));
                                } catch (Exception e) {
                                }
                            }
                        });
                    } else if (item.Title.equals("绑定手机号")) {
                        summary = "未绑定";
                        holder.descView.setText("绑定手机号奖励");
                        holder.imageView.setImageResource(R.drawable.moneylock_icon_task_bind);
                        convertView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LockLoginManager.bindPhoneNumber(activity.mContext, null);
                            }
                        });
                    }
                } else {
                    summary = "未完成";
                }
            } else {
                // Rows on the today and tomorrow tabs depend on install state and then on
                // AdStatus: 1 and 3 invite opening the app, 2 and 4 show the finished state with
                // no hint. Any other status leaves the summary empty and the default hint in
                // place.
                if (page == 0 || page == 1) {
                    if (launchIntent == null) {
                        summary = "未安装";
                        holder.descView.setText("安装后体验");
                    } else {
                        if (item.AdStatus == 1) {
                            summary = "可签到";
                            holder.descView.setText(page == 0 ? "立即打开体验奖励" : "明日打开体验奖励");
                        } else if (item.AdStatus == 3) {
                            summary = "可激活";
                            holder.descView.setText(page == 0 ? "立即打开体验奖励" : "明日打开体验奖励");
                        } else if (item.AdStatus == 2) {
                            summary = "已签到";
                            holder.descView.setText("");
                        } else if (item.AdStatus == 4) {
                            summary = "已激活";
                            holder.descView.setText("");
                        }
                    }
                } else if (page == 2) {
                    // The local tab only tells installed from not installed and ignores AdStatus.
                    if (launchIntent == null) {
                        summary = "未安装";
                        holder.descView.setText("立即安装体验奖励");
                    } else {
                        summary = "已安装";
                        holder.descView.setText("立即打开体验奖励");
                    }
                }
            }

            // The summary is set last, after the branches above have picked it, so a recycled row
            // never keeps its old text.
            holder.summaryView.setText(summary);
            return convertView;
        }

    }
}
