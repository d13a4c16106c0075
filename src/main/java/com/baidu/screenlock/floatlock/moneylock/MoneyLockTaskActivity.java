/*
 * Shows two tabbed lists of money-earning tasks, download and activation, over data held in a
 * MoneyLockModel. onCreate builds the header and tabs, opens the model and shows the download tab.
 * Each tab switch and each onResume starts a fresh AsyncTask loader that queries the model and
 * refills the matching list field, mDownloadItems or mActivationItems. The adapters read those
 * package-private lists and call back into updateDownLoadItemHolder or updateActivationItemHolder
 * to bind rows, whose click listeners run the advert's action. The model is closed in onDestroy.
 */
package com.baidu.screenlock.floatlock.moneylock;

import com.baidu.screenlock.core.R;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.baidu.passwordlock.moneylock.bean.MoneyLockDownloadItem;
import com.baidu.passwordlock.moneylock.bean.MoneyLockIncomeBean;
import com.baidu.passwordlock.moneylock.core.ApplicationUseMonitor;
import com.baidu.passwordlock.moneylock.model.MoneyLockModel;
import com.baidu.passwordlock.view.RadioGroupLayout;
import com.baidu.passwordlock.view.RadioGroupLayout.ActionCallBack;
import com.baidu.screenlock.core.common.widget.HeaderView;
import com.baidu.screenlock.core.lock.activity.SoakStatusBarActivity;
import com.baidu.screenlock.core.lock.lockcore.manager.LockControl;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载赚钱任务页面
 */
public class MoneyLockTaskActivity extends SoakStatusBarActivity implements ActionCallBack {

    private RadioGroupLayout mRadioGroupLayout;    //下载与激活列表切换

    private ListView mDownloadListView;

    private ListView mActivationListView;

    /**
     * Filled only by DownloadDataLoader.onPostExecute on the UI thread and read by
     * DownloadItemAdapter; it is a raw list holding MoneyLockDownloadItem objects.
     */
    List mDownloadItems = new ArrayList();

    /**
     * Created in initData before any loader starts, which the loaders rely on because they
     * dereference it directly; closed in onDestroy.
     */
    MoneyLockModel mDbModel;

    /**
     * Holds the MoneyLockIncomeBean rows built by ActivationDataLoader and is replaced whole on
     * each load.
     */
    List mActivationItems = new ArrayList();

    /**
     * Adapters are created by the field initialisers, before onCreate, but only read the lists
     * once they are attached in initView.
     */
    BaseAdapter mDownloadAdapter = new DownloadItemAdapter(this);

    BaseAdapter mActivationAdapter = new ActivationItemAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.moneylock_download_main_id);
        soakStatusBar(R.id.header_layout);
        HeaderView header = (HeaderView) findViewById(R.id.header_layout);
        header.setGoBackListener(new BackClickListener(this));
        header.setTitle(getString(R.string.moneylock_label_name));
        // init runs after setContentView because initView looks up views in that layout.
        init();
    }

    private void init() {
        // initData must come first: initView calls showDownloadView, which starts a loader that
        // uses mDbModel.
        initData();
        initView();
    }

    private void initData() {
        mDbModel = new MoneyLockModel(this);
    }

    private void initView() {
        mRadioGroupLayout = (RadioGroupLayout) findViewById(R.id.radio_grp_group);
        Resources res = getResources();
        String tabstr1 = res.getString(R.string.char_tab_first);
        String tabstr2 = res.getString(R.string.char_tab_second);
        // Tab index 0 maps to the download list and index 1 to activation, matching onSelect.
        mRadioGroupLayout.setItems(new String[]{tabstr1, tabstr2});
        mRadioGroupLayout.setActionCallBack(this);
        mDownloadListView = (ListView) findViewById(R.id.download_list_view);
        mDownloadListView.setAdapter(mDownloadAdapter);
        mActivationListView = (ListView) findViewById(R.id.activation_list_view);
        mActivationListView.setAdapter(mActivationAdapter);
        // The download tab is shown first; onResume, which follows, reloads both lists.
        showDownloadView();
    }

    private void showActivationView() {
        mDownloadListView.setVisibility(View.GONE);
        mActivationListView.setVisibility(View.VISIBLE);
        asyncLoadActivationData();
    }

    private void showDownloadView() {
        mActivationListView.setVisibility(View.GONE);
        mDownloadListView.setVisibility(View.VISIBLE);
        asyncLoadDownloadData();
    }

    final void updateActivationItemHolder(ItemHolder holder, int index, View v) {
        try {
            // index comes from the adapter's position, so it must be within mActivationItems; any
            // exception here is printed, and the row keeps whatever it showed before.
            MoneyLockIncomeBean bean = (MoneyLockIncomeBean) mActivationItems.get(index);
            String pkgName = bean.pkgName;
            // An app that is not installed, or has no launcher entry, gets neither icon nor name
            // here, since the text is set only on this path.
            Intent openApp = getPackageManager().getLaunchIntentForPackage(pkgName);
            if (openApp != null) {
                List<ResolveInfo> info = LockControl.getResolveInfoByIntent(getApplicationContext(), openApp);

                if (info != null && info.size() > 0) {
                    // Only the first matching activity supplies the icon.
                    ResolveInfo app = info.get(0);
                    Drawable drawable = app.loadIcon(getPackageManager());
                    if (drawable != null) {
                        holder.imageView.setImageDrawable(drawable);
                    }
                    holder.textView.setText(bean.appName + "");
                }
            }
            ActivationItemClickListener listener = new ActivationItemClickListener(this, bean);
            // Rows signed today get the label and no listener. Unsigned rows get the listener on
            // both the whole row and the button.
            if (bean.isSigned) {
                v.setOnClickListener(null);
                holder.button.setOnClickListener(null);
                holder.button.setText("今日已签");
            } else {
                v.setOnClickListener(listener);
                holder.button.setOnClickListener(listener);
                holder.button.setText("赚取0.03");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Download version of the method above, reading mDownloadItems. The title is always set and
     * the icon cleared first, so an app not yet installed shows its own title and no icon. Every
     * row gets a new listener bound to its own item, so a recycled view never keeps the previous
     * item's action.
     */
    final void updateDownLoadItemHolder(ItemHolder holder, int index, View v) {
        try {
            MoneyLockDownloadItem item = (MoneyLockDownloadItem) mDownloadItems.get(index);
            String pkgName = item.pkgName;
            holder.textView.setText(item.title + "");
            holder.imageView.setImageDrawable(null);
            Intent openApp = getPackageManager().getLaunchIntentForPackage(pkgName);
            if (openApp != null) {

                List<ResolveInfo> info = LockControl.getResolveInfoByIntent(getApplicationContext(), openApp);

                if (info != null && info.size() > 0) {
                    ResolveInfo app = info.get(0);
                    Drawable drawable = app.loadIcon(getPackageManager());
                    if (drawable != null) {
                        holder.imageView.setImageDrawable(drawable);
                    }
                    holder.textView.setText(item.title + "");
                }
            }
            DownloadItemClickListener listener = new DownloadItemClickListener(this, item);
            v.setOnClickListener(listener);
            holder.button.setOnClickListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by RadioGroupLayout on a tab change; indexes other than 0 and 1 are ignored.
     */
    @Override
    public void onSelect(int index) {
        if (index == 0) {
            showDownloadView();
        } else if (index == 1) {
            showActivationView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the model opened in initData.
        mDbModel.close();
    }

    /**
     * 页面resume时候加载数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Monitoring of app use is stopped whenever this page comes to the front.
        ApplicationUseMonitor.getInstance(this).stopMonitor();
        // Both lists reload on every resume, so counts and signed state are current after
        // returning from a launched app.
        asyncLoadDownloadData();
        asyncLoadActivationData();
    }

    private void asyncLoadDownloadData() {
        DownloadDataLoader loader = new DownloadDataLoader(this);
        // A fresh task is made for each load because an AsyncTask can execute only once.
        loader.execute(new Void[0]);
    }

    private void asyncLoadActivationData() {
        ActivationDataLoader loader = new ActivationDataLoader(this);
        loader.execute(new Void[0]);
    }
}
