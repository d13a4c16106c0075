/*
 * Shows the themes that have finished downloading, three to a row, and reloads them when
 * download-state broadcasts arrive. The constructor registers the broadcast receiver, inflates the
 * layout and shows the loading indicator. initView, also run by the refresh button, binds the
 * download service. When the bind succeeds, loadDownloadList copies the matching tasks into
 * mDownloadedData on a worker thread, then posts refreshAllTabs back to mHandler to rebuild the
 * adapter. mDownloadedData is shared between those two threads under a lock on this, and
 * themeIDMap is shared with the adapter for removing duplicates.
 */
package com.baidu.screenlock.core.theme.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.download.DownloadServerServiceConnection;
import com.baidu.screenlock.core.common.download.FileType;
import com.baidu.screenlock.core.common.download.core.model.BaseDownloadInfo;
import com.baidu.screenlock.core.common.download.core.model.CommonCallBack;
import com.baidu.screenlock.core.common.download.helper.IFileTypeHelper;
import com.baidu.screenlock.core.common.manager.PageInfo;
import com.baidu.screenlock.core.common.model.ThemeItem;
import com.baidu.screenlock.core.common.widget.NetNoDataAndSettingView;
import com.baidu.screenlock.core.theme.activity.ThemeShopV6DetailActivity;
import com.nd.hilauncherdev.common.util.ThreadUtil;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ThemeShopV6LocalList extends CommonAppView {
    private ListView mGridViewTheme;
    private ThemeGridViewAdapter themeAdapter;
    private NetNoDataAndSettingView nodata_layout;
    private LinearLayout wait_layout;
    private LinearLayout wait_layout2;
    private LinearLayout neterror_layout;
    private View refreshView;
    private ThemeDownloadStateReceiver mProgressReceiver;
    /**
     * Holds each identification already added to the adapter, keyed and valued by the same string;
     * filterTheme reads and fills it, and the adapter's clear empties it.
     */
    HashMap themeIDMap = new HashMap();
    LayoutInflater mInflater = null;

    protected DownloadServerServiceConnection mDownloadService = null;
    /**
     * Created on the thread that constructs the view; worker results and bind callbacks are posted
     * through it so that adapter and view changes happen on that thread.
     */
    Handler mHandler = new Handler();
    Context ctx;

    public ThemeShopV6LocalList(Context context) {
        super(context);
        this.ctx = context;
        // The receiver is live before any views exist, and its reloads call loadDownloadList,
        // which reads mDownloadService; that field is only assigned once initView has run.
        this.registerDownloadProgressReceiver();
        addView(R.layout.lcc_theme_list);
        mInflater = LayoutInflater.from(ctx);
        setupViews();
    }

    /**
     * Snapshot of the finished theme downloads, written by the worker in copyDonwloadInfo and read
     * in refreshAllTabs, both while holding the lock on this.
     */
    private ArrayList mDownloadedData;

    /**
     * A null map leaves the previous snapshot untouched. Otherwise each task is copied into a new
     * BaseDownloadInfo and kept only when its file type is the theme type and its state is 3.
     */
    final void copyDonwloadInfo(Map map) {
        if (null != map) {
            synchronized (this) {
                if (mDownloadedData == null)
                    mDownloadedData = new ArrayList();

                // Clearing before the refill makes the snapshot match the current task map instead
                // of growing across reloads.
                mDownloadedData.clear();
                for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext();) {
                    Map.Entry entry = (Map.Entry)iterator.next();
                    BaseDownloadInfo localInfo = new BaseDownloadInfo((BaseDownloadInfo)entry.getValue(), ctx);
                    if (localInfo.getFileType() == FileType.FILE_THEME.getId() && localInfo.getState() == 3) {
                        mDownloadedData.add(localInfo);
                    }
                }
            }
        }
    }
    
    private void initServiceAndReceiver()
    {
        this.mDownloadService = new DownloadServerServiceConnection(ctx);
        this.mDownloadService.bindDownloadService(new DownloadServiceBindCallBack(this));
    }
    /**
     * Does nothing while the service is unbound. The copy runs off the calling thread, and only
     * the adapter refresh is posted to mHandler.
     */
    final synchronized void loadDownloadList() {
        if (this.mDownloadService.isBind())
        {
            ThreadUtil.execute(new Runnable() {
                public void run() {
                    copyDonwloadInfo(mDownloadService.getDownloadTasks());
                    mHandler.post(new Runnable() {
                        public void run() {
                            refreshAllTabs();
                        }
                    });
                }
            });
        }
    }

    /**
     * Rebuilds the adapter from scratch. clear also empties themeIDMap, so filterTheme does not
     * reject themes that were shown before. Relies on copyDonwloadInfo having created
     * mDownloadedData. Both loading layouts are hidden, and the no-data view is shown only for an
     * empty snapshot.
     */
    final void refreshAllTabs() {
        synchronized (this) {
            themeAdapter.clear();
            themeAdapter.addThemeItems(mDownloadedData);
            themeAdapter.notifyDataSetChanged();
            this.wait_layout.setVisibility(View.GONE);
            this.wait_layout2.setVisibility(View.GONE);
            if (mDownloadedData.size() == 0) {
                this.nodata_layout.setNoDataInfo(R.drawable.lcc_theme_shop_v6_theme_nodata,
                        this.ctx.getString(R.string.theme_shop_v2_theme_nodata_local));
                this.nodata_layout.setVisibility(View.VISIBLE);
            } else {
                this.nodata_layout.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * The receiver is created lazily and registered for the download-state action; any exception
     * is printed and swallowed, so construction still finishes.
     */
    private void registerDownloadProgressReceiver()
    {
        try
        {
            if (this.mProgressReceiver == null)
                this.mProgressReceiver = new ThemeDownloadStateReceiver(this);
            IntentFilter filter = new IntentFilter("com.nd.android.pandahome2_APK_DOWNLOAD_STATE");
            this.ctx.registerReceiver(this.mProgressReceiver, filter);
            return;
        }
        catch (Exception exc)
        {
            exc.printStackTrace();
        }
    } 

    /**
     * The loading indicator stays visible until refreshAllTabs hides it. The refresh button reruns
     * initView, which binds a new service connection.
     */
    private void setupViews() {
        mGridViewTheme = (ListView) this.findViewById(R.id.theme_shop_theme_list_grid);
        nodata_layout = (NetNoDataAndSettingView) this.findViewById(R.id.nodata_layout);
        wait_layout = (LinearLayout) this.findViewById(R.id.loadingmid);
        wait_layout2 = (LinearLayout) this.findViewById(R.id.wait_layout2);
        neterror_layout = (LinearLayout) this.findViewById(R.id.neterror_layout);
        refreshView = findViewById(R.id.framework_viewfactory_refresh_btn);
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initView();
            }
        });
        this.wait_layout.setVisibility(VISIBLE);
        themeAdapter = new ThemeGridViewAdapter(this);
        this.mGridViewTheme.setAdapter(themeAdapter);
    }

    private void unregisterDownloadProgressReceiver()
    {
        try
        {
            if (this.mProgressReceiver != null)
            {
            	this.ctx.unregisterReceiver(this.mProgressReceiver);
            }
            return;
        }
        catch (Exception exc)
        {
            exc.printStackTrace();
        }
    }
    
    
    /**
     * Inflates straight into this view as parent, which lets the findViewById calls in setupViews
     * reach the inflated children.
     */
    @Override
    public void addView(int layoutID) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        inflater.inflate(layoutID, this);
    }

    /**
     * Sub-views of a single cell; a new instance is built for each visible cell on every getView
     * call and is not kept as a tag.
     */
    static class ItemCache {
        final ThemeShopV6LocalList list;
        public ImageView imgIcon;
        public TextView tvwTitle;
        public TextView tvwPrice;
        public BaseDownloadInfo themeItem;

        public ItemCache(ThemeShopV6LocalList list, View view) {
            this.list = list;
            imgIcon = (ImageView) view.findViewById(R.id.localPreview);
            tvwTitle = (TextView) view.findViewById(R.id.localTitle);
            tvwPrice = (TextView) view.findViewById(R.id.localPrice);
        }
    }

    /**
     * Each list row holds up to three themes, so row positions and theme indexes differ by a
     * factor of three.
     */
    static class ThemeGridViewAdapter extends BaseAdapter {
        final ThemeShopV6LocalList list;
        private List mListTheme = new ArrayList();
        private final ArrayList mlistThemeIDs = new ArrayList();

        public ThemeGridViewAdapter(ThemeShopV6LocalList list) {
            this.list = list;
        }

        /**
         * Stored as the row's tag so that a recycled row reuses its three cell lookups.
         */
        public static class GridItemCache {
            final ThemeGridViewAdapter adapter;
            public View[] itemViews;

            public GridItemCache(ThemeGridViewAdapter adapter, View view) {
                this.adapter = adapter;
                itemViews = new View[3];
                itemViews[0] = view.findViewById(R.id.listitem1);
                itemViews[1] = view.findViewById(R.id.listitem2);
                itemViews[2] = view.findViewById(R.id.listitem3);
            }
        }

        /**
         * Keeps only the first theme per identification, and the check spans calls until clear.
         * Example: ids [a, b, a] yield [a, b], and a later call with [b, c] yields only [c].
         */
        private List filterTheme(List list) {
            List newList = new ArrayList(); 
            for (int i = 0; i < list.size(); i++) {
                BaseDownloadInfo tempInfo = (BaseDownloadInfo) list.get(i);
                String id = tempInfo.getIdentification();
                if (this.list.themeIDMap.get(id) == null) {
                    this.list.themeIDMap.put(id, id);
                    newList.add(tempInfo);
                }
            }
            return newList;
        }

        /**
         * mlistThemeIDs grows in step with mListTheme, one identification per theme added.
         */
        public void addThemeItems(List list) {

            List listNew = filterTheme(list);
            mListTheme.addAll(listNew);
            for (int i = 0; i < listNew.size(); ++i) {
                BaseDownloadInfo item = (BaseDownloadInfo)listNew.get(i);
                mlistThemeIDs.add(item.getIdentification());
            }
        }

        public void clear() {
            mListTheme.clear();

            mlistThemeIDs.clear();
            list.themeIDMap.clear();
        }

        @Override
        public int getCount() {

            // Row count is the theme count divided by three, rounded up: 7 themes give (7+2)/3 = 3
            // rows, 6 give 2, and 0 give 0.
            return (mListTheme.size() + 2) / 3;
        }

        @Override
        public Object getItem(int position) {

            return mListTheme.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public List getItems() {

            return mListTheme;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView;
            GridItemCache gridItemCache;
            ItemCache itemCache;            
            if (convertView == null) {
                itemView = list.mInflater.inflate(
                R.layout.lcc_theme_shop_v6_ranking_grid_items_three, null);
                gridItemCache = new GridItemCache(this, itemView);
                itemView.setTag(gridItemCache);
            } else {
                itemView = convertView;
                gridItemCache = (GridItemCache) itemView.getTag();
            }
            // Cell i of row position shows theme 3*position+i. With 7 themes, row 2 shows index 6
            // in cell 0 and sets cells 1 and 2 to GONE, so a short last row leaves no empty slots
            // visible.
            for(int i =0 ; i < 3 ; ++i)
            {
                View view = gridItemCache.itemViews[i];
                if(3*position + i < mListTheme.size())
                {
                    view.setVisibility(View.VISIBLE);
                    itemCache = new ItemCache(list, view);
                    BaseDownloadInfo info =(BaseDownloadInfo) mListTheme.get(3*position + i);
                    itemCache.themeItem = info;
                    Bitmap bitmap = null;
                    // The icon is tried in order: the download's own icon path, then the default
                    // icon path from the file type's helper, then the built-in lcc_no_find_small
                    // drawable.
                    if (info.getIconPath() != null)
                    {
                        bitmap = list.getIcon(info.getIconPath()); // load from
                                                                    // download
                                                                    // path
                    }

                    if (bitmap == null) {
                        IFileTypeHelper helper = FileType.fromId(info.getFileType()).getHelper();
                        if (helper != null)
                            bitmap = list.getIcon(helper.getItemDefIconPath());
                    }
                    if (bitmap == null)
                        itemCache.imgIcon.setImageResource(R.drawable.lcc_no_find_small);
                    else
                        itemCache.imgIcon.setImageBitmap(bitmap);
                    // Captured as final for the click listener. Integer.valueOf needs it to be a
                    // decimal integer string when the cell is tapped.
                    final String identification = itemCache.themeItem.getIdentification();
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent().setClass(list.ctx,
                                    ThemeShopV6DetailActivity.class);
                            ThemeItem item = new ThemeItem();
                            item.ThemeId = Integer.valueOf(identification);
                            intent.putExtra("item", item);
                            // NEW_TASK lets startActivity run from a context that is not an
                            // Activity. CLEAR_TOP removes any activities above an existing detail
                            // activity in the task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            list.ctx.startActivity(intent);
                        }
                    });                 
                    itemCache.tvwTitle.setText(info.getTitle());
                    
                }else
                {
                    view.setVisibility(View.GONE);
                }
                
            }
            return itemView;

        }
    }

    /**
     * A value starting with "drawable:" is looked up by the name after its last colon as a
     * drawable in this package, and an identifier of 0 means not found, which leaves null. Any
     * other value is decoded as a file path, and decodeFile gives null when it cannot decode it. A
     * null argument also returns null.
     */
    protected Bitmap getIcon(String prsImageFile) {
        Bitmap bmp = null;
        if (prsImageFile != null) {
            if (prsImageFile.startsWith("drawable:"))
            {
                Resources res = ctx.getResources();
                int resId = res.getIdentifier(prsImageFile.substring(prsImageFile.lastIndexOf(":")+1) , "drawable", ctx.getPackageName());
                if (resId != 0)
                    bmp = BitmapFactory.decodeResource(res, resId);
            }else
                bmp = BitmapFactory.decodeFile(prsImageFile);
        }
        return bmp;
    }
    public void clearData() {
        if (themeAdapter != null)
        {
            themeAdapter.clear();
        }
    }

    /**
     * Resets the inherited bInitFlag and swaps the error and empty views for the loading view.
     * Each call builds and binds a new DownloadServerServiceConnection.
     */
    public void initView() {
        this.bInitFlag = false;
        this.wait_layout.setVisibility(View.VISIBLE);
        this.neterror_layout.setVisibility(View.GONE);
        this.nodata_layout.setVisibility(View.GONE);
        initServiceAndReceiver();
    }

    public interface Callback {
        public void onStarting();

        public void onFinished(PageInfo info);
    }

    /**
     * Unbinding errors are ignored, so the receiver is still unregistered and the adapter's
     * backing list still cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try
        {
            this.mDownloadService.unBindDownloadService();
        }catch (Exception e)
        {
            
        }
        
        unregisterDownloadProgressReceiver();
        
        this.themeAdapter.getItems().clear();
        System.gc();
    }
    
    
    /**
     * Receives the outcome of the service bind and starts the first load only when binding
     * succeeded.
     */
    static class DownloadServiceBindCallBack implements CommonCallBack
    {
        final ThemeShopV6LocalList list;
        
        DownloadServiceBindCallBack(ThemeShopV6LocalList layout)
        {
            this.list = layout;
        }
        
        /**
         * Runs on mHandler. A missing or empty argument array counts as a failed bind.
         */
        public void invoke(final Boolean... params)
        {
            list.mHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    boolean bindResult = false;
                    if ((params != null) && (params.length > 0))
                        bindResult = params[0].booleanValue();
                    if (bindResult)
                        list.loadDownloadList();
                }
            });
        }

        /**
         * The arguments must actually be a Boolean[] array, or the cast throws ClassCastException.
         */
        @Override
        public void invoke(Object... params)
        {
            invoke((Boolean[]) params);
        }
    }
    
    /**
     * Triggers a reload for download-state broadcasts whose state extra is 2 or 3.
     */
    static class ThemeDownloadStateReceiver extends BroadcastReceiver
    {
        final ThemeShopV6LocalList list;
        
        ThemeDownloadStateReceiver(ThemeShopV6LocalList layout)
        {
            this.list = layout;
        }
        
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if ((null != intent.getAction()))
            {
                // An absent state extra reads as 6, which matches neither reload case, so the
                // broadcast is ignored.
                int status = intent.getIntExtra("state", 6);
                if (status == 3)
                    list.loadDownloadList();
                else if (status == 2)
                    list.loadDownloadList();
            }
        }
    }
}
