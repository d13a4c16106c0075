/*
 * Lists installed third-party apps that look like other lock screens and lets the user uninstall
 * one by tapping its row. onCreate starts a worker thread that fills infoList through
 * getLoskPackageInfo and then posts a "lodingok" message. The handler hides the loading layout,
 * shows the list and attaches a LockerAdapter that reads infoList directly. A tap opens the system
 * uninstall screen, and onRestart rebuilds infoList with getNewPackageInfos so that removed apps
 * drop out before the adapter is told to redraw.
 */
package com.baidu.screenlock.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.screenlock.core.lock.activity.SoakStatusBarActivity;

import java.util.LinkedList;
import java.util.List;

public class CloseOtherLockerActivity extends SoakStatusBarActivity {
    /**
     * Created only when the load message arrives and null until then, which is why onRestart
     * checks it before notifying.
     */
    LockerAdapter mAdapter = null;
    TextView closeOtherLockerTips;
    /**
     * Holds PackageInfo rows. It is written by the worker thread in onCreate and replaced in
     * onRestart, and the adapter and click listener both read whichever list the field currently
     * holds.
     */
    List infoList;
    ListView listView;
    LinearLayout loadLayout;

    /**
     * Collects installed non-system apps whose label contains one of two filter strings
     * and that request the DISABLE_KEYGUARD permission.
     */
    public static List getLoskPackageInfo(Context context) {
        LinkedList linkedList = new LinkedList();
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
            for (PackageInfo packageInfo : installedPackages) {
                // Packages with no application info or no label are skipped, because the label is
                // what the filter matches on.
                if (!(packageInfo.applicationInfo == null || packageInfo.applicationInfo.loadLabel(packageManager) == null)) {
                    ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                    // Bit 1 is ApplicationInfo.FLAG_SYSTEM, so only apps not flagged as system
                    // apps go on.
                    if ((packageInfo.applicationInfo.flags & 1) <= 0) {
                        String obj = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                        // A match on either filter string anywhere in the label is enough, since
                        // indexOf returns -1 only when the string is absent.
                        int indexOf = obj.indexOf(context.getString(2131165929));
                        int indexOf2 = obj.indexOf(context.getString(2131165930));
                        if (indexOf != -1 || indexOf2 != -1) {
                            try {
                                // 4096 is PackageManager.GET_PERMISSIONS. It is needed because the
                                // first query used flags 0 and carries no requestedPermissions. A
                                // package that vanishes between the two calls throws
                                // NameNotFoundException and is skipped.
                                String[] strArr = packageManager.getPackageInfo(packageInfo.packageName, 4096).requestedPermissions;
                                // requestedPermissions is null for an app that requests no
                                // permissions.
                                if (strArr != null) {
                                    int i = 0;
                                    // The scan stops at the first DISABLE_KEYGUARD entry, so each
                                    // package is added at most once.
                                    while (true) {
                                        if (i >= strArr.length) {
                                            break;
                                        }
                                        if (!"android.permission.DISABLE_KEYGUARD".equals(strArr[i])) {
                                            i++;
                                        } else {
                                            // This one fixed package name is never listed, even
                                            // when it matches.
                                            if (!"cn.com.nd.s".equals(packageInfo.packageName) && !"cn.com.nd.s".equals(packageInfo.packageName)) {
                                                linkedList.add(packageInfo);
                                            }
                                            break;
                                        }
                                    }
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return linkedList;
    }

    /**
     * Re-queries each current entry by package name with flags 0. A package uninstalled since the
     * last load throws NameNotFoundException and is left out, so after the user returns from the
     * uninstall screen the removed app is gone from the list. The new objects carry no requested
     * permissions, and the adapter only reads applicationInfo.
     */
    private List getNewPackageInfos() {
        LinkedList linkedList = new LinkedList();
        List<PackageInfo> list = this.infoList;
        for (PackageInfo packageInfo : list) {
            try {
                PackageInfo packageInfo2 = getPackageManager().getPackageInfo(packageInfo.packageName, 0);
                if (packageInfo2 != null) {
                    linkedList.add(packageInfo2);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return linkedList;
    }

    /**
     * Binds the views that the handler toggles and sets the row click listener. It runs on every
     * resume, and the handler depends on it having run before the load message is handled.
     */
    private void init() {
        this.loadLayout = (LinearLayout) findViewById(com.baidu.screenlock.core.R.id.close_other_locker_load);
        this.listView = (ListView) findViewById(com.baidu.screenlock.core.R.id.close_other_locker_list);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // A package: URI sent with ACTION_DELETE asks the system to uninstall that app.
                // Position i indexes infoList, the same field that getCount and getItem read, so
                // the tapped row and the package match.
                Uri parse = Uri.parse("package:" + ((PackageInfo) CloseOtherLockerActivity.this.infoList.get(i)).packageName);
                Intent intent = new Intent();
                intent.setAction("android.intent.action.DELETE");
                intent.setData(parse);
                CloseOtherLockerActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Built in a field initializer, so it is bound to the looper of the thread that creates the
     * activity, and the worker's UI changes run there. Returning false lets the Handler's own
     * handleMessage run as well.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.getData().getBoolean("lodingok")) {
                // The loading view is swapped for the list.
                CloseOtherLockerActivity.this.loadLayout.setVisibility(View.GONE);
                CloseOtherLockerActivity.this.listView.setVisibility(View.VISIBLE);
                CloseOtherLockerActivity closeOtherLockerActivity = CloseOtherLockerActivity.this;
                closeOtherLockerActivity.mAdapter = new LockerAdapter(closeOtherLockerActivity);
                CloseOtherLockerActivity.this.listView.setAdapter(CloseOtherLockerActivity.this.mAdapter);
                // An empty result leaves the list with no rows and switches the tip text to its
                // second string.
                if (CloseOtherLockerActivity.this.infoList.size() == 0) {
                    CloseOtherLockerActivity.this.closeOtherLockerTips.setText(com.baidu.screenlock.core.R.string.close_other_locker_tip2);
                }
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(com.baidu.screenlock.core.R.layout.activity_close_other_locker);
        soakStatusBar(com.baidu.screenlock.core.R.id.bd_lockscreen_home_title_layout);
        TextView textView = (TextView) findViewById(com.baidu.screenlock.core.R.id.base_title_txt);
        textView.setText(2131165872);
        this.closeOtherLockerTips = (TextView) findViewById(com.baidu.screenlock.core.R.id.close_other_locker_tip);
        findViewById(com.baidu.screenlock.core.R.id.base_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CloseOtherLockerActivity.this.finish();
            }
        });
        // Load the locker list off the UI thread, then notify the handler
        new Thread(new Runnable() {
            @Override
            public void run() {
                CloseOtherLockerActivity closeOtherLockerActivity = CloseOtherLockerActivity.this;
                // infoList is assigned before the message is sent, so the handler sees the loaded
                // list.
                closeOtherLockerActivity.infoList = CloseOtherLockerActivity.getLoskPackageInfo(closeOtherLockerActivity);
                Message message = new Message();
                Bundle bundle2 = new Bundle();
                bundle2.putBoolean("lodingok", true);
                message.setData(bundle2);
                CloseOtherLockerActivity.this.handler.sendMessage(message);
            }
        }).start();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Skipped until the first load has finished, because getNewPackageInfos iterates over
        // infoList.
        if (this.infoList != null) {
            this.infoList = getNewPackageInfos();
        }
        if (this.mAdapter != null) {
            try {
                // Any exception from the redraw is printed instead of propagated.
                this.mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        init();
    }

    /**
     * Reads the outer infoList on every call and keeps no copy, so replacing the field and calling
     * notifyDataSetChanged is enough to refresh the rows.
     */
    class LockerAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public LockerAdapter(Context context) {
            this.mInflater = (LayoutInflater) context.getSystemService("layout_inflater");
        }

        @Override
        public int getCount() {
            return infoList.size();
        }

        @Override
        public Object getItem(int i) {
            return infoList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewCache viewCache;
            // A recycled row keeps its ViewCache in its tag, so findViewById runs only when a row
            // is first inflated.
            if (view == null) {
                view = this.mInflater.inflate(com.baidu.screenlock.core.R.layout.close_other_locker_item, (ViewGroup) null);
                ImageView imageView = (ImageView) view.findViewById(com.baidu.screenlock.core.R.id.close_other_locker_item_icon);
                TextView textView = (TextView) view.findViewById(com.baidu.screenlock.core.R.id.close_other_locker_item_name);
                viewCache = new ViewCache();
                viewCache.appName = textView;
                viewCache.appIcon = imageView;
                view.setTag(viewCache);
            } else {
                viewCache = (ViewCache) view.getTag();
            }
            PackageInfo packageInfo = (PackageInfo) infoList.get(i);
            TextView textView2 = viewCache.appName;
            ImageView imageView2 = viewCache.appIcon;
            PackageManager packageManager = getPackageManager();
            // Label and icon are loaded from PackageManager on every bind. An entry with no
            // application info leaves whatever the recycled view last showed.
            if (!(packageInfo == null || packageInfo.applicationInfo == null)) {
                String obj = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                imageView2.setImageDrawable(packageInfo.applicationInfo.loadIcon(packageManager));
                textView2.setText(obj);
            }
            return view;
        }
    }

    class ViewCache {
        public ImageView appIcon;
        public TextView appName;

        ViewCache() {
        }
    }
}
