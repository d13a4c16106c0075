/*
 * Lets the user pick launcher apps and stores the choice as one string under a settings key passed
 * in the starting intent. onPreLoading reads the key. doInBackground parses the stored string into
 * selected entries, then builds the launcher list and marks it from those entries. onPostLoading
 * inflates the grid and binds the adapter to that list. The stored format is packageName,className
 * pairs, each followed by '|'. On back or Finish, saveCurSelected writes back the ticked entries
 * plus stored ones no longer found, then sends a change broadcast.
 */
package com.baidu.screenlock.settings.appselect;

import com.baidu.screenlock.core.R;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.baidu.passwordlock.widget.material.MaterialActivity;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AppSelectActivity extends MaterialActivity {
    private static final String TAG = AppSelectActivity.class.getSimpleName();
    // 用户键值
    public static final String EXTRA_SHARE_KEY = "extra_share_key";
    // 内容分隔符
    private static final String Separator = "|";
    /**
     * Settings key from EXTRA_SHARE_KEY; when it is null or empty, saveCurSelected skips writing.
     */
    private String mShareKey;
    private Button mFinishBtn;
    private View.OnClickListener mFinishClickListener = new FinishClickListener(this);
    // 背景布局
    private FrameLayout mBgView;
    // 普通内容布局
    private GridView mRecyclerView;

    private AppSelectAdapter mAdapter; // all content
    /**
     * Entries parsed from the stored string, all marked selected; set in doInBackground before
     * listApps reads it.
     */
    private List mSelectedApps;
    /**
     * Launcher entries shown in the grid; the adapter flips their isSelected flags in place and
     * saveCurSelected reads them back.
     */
    private List applicationInfos;
    /**
     * Stored entries that matched no launcher activity, kept so a save does not drop them.
     */
    private List mUnInstallSelectedApps = new ArrayList<AppInfo>();

    private String getShareValue() {
        // Returns the empty string when the key has no stored value, which getSelectedApps treats
        // as no selection.
        return SettingsConfig.getInstance(this).getString(mShareKey, "");
    }

    private void initView() {
        mBgView = (FrameLayout) findViewById(R.id.bg);
        mRecyclerView = (GridView) findViewById(R.id.recyclerview);
        mFinishBtn = (Button) findViewById(R.id.finish);
        mFinishBtn.setOnClickListener(mFinishClickListener);
    }

    /**
     * 获取应用列表
     */
    private List listApps() {
        // Finds every activity that answers MAIN with the LAUNCHER category, then sorts them by
        // display label.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> pkgAppsList = getPackageManager().queryIntentActivities(mainIntent, 0);
        Collections.sort(pkgAppsList, new ResolveInfo.DisplayNameComparator(getPackageManager()));

        List<AppInfo> list = new ArrayList<AppInfo>();
        for (ResolveInfo info : pkgAppsList) {
            list.add(new AppInfo(info, false));
        }

        // 标记已选中的应用
        for (AppInfo app : (List<AppInfo>) mSelectedApps) {
            // A stored entry matches on both package and class name; the break marks only the
            // first matching launcher item.
            boolean isSearched = false;
            for (AppInfo info : list) {
                ActivityInfo ai1 = app.mResolveInfo.activityInfo;
                ActivityInfo ai2 = info.mResolveInfo.activityInfo;
                if (ai1.packageName != null && ai1.packageName.equals(ai2.packageName)) {
                    if (ai1.name != null && ai1.name.equals(ai2.name)) {
                        info.isSelected = true;
                        isSearched = true;
                        break;
                    }
                }
            }

            if (!isSearched) {// 已选择列表中存在，但没有在app列表出现的
                mUnInstallSelectedApps.add(app);
            }
        }

        // 按照顺序排列
        Collections.sort(list, new AppInfoComparator(this));
        return list;
    }

    private List parsorApps(String str) {
        // The separator is escaped because split takes a regex and a bare '|' is alternation.
        // Example: "a,b|c,d|" gives ["a,b","c,d"], since split drops trailing empty pieces.
        String[] strings = str.split("\\" + Separator);
        List list = new ArrayList();

        for (int i = 0; i < strings.length; ++i) {
            String string = strings[i];
            if (!string.equals("")) {
                try {
                    // A piece without a comma throws at split[1]; the catch skips only that piece,
                    // and the rest are still parsed.
                    String[] split = string.split(",");
                    Intent intent = new Intent();
                    ResolveInfo resolveInfo = new ResolveInfo();

                    resolveInfo.activityInfo = new ActivityInfo();
                    resolveInfo.activityInfo.packageName = split[0];
                    resolveInfo.activityInfo.name = split[1];

                    // These entries carry only packageName and name, which is all that the
                    // matching in listApps and the save need.
                    list.add(new AppInfo(resolveInfo, true));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * Writes each ResolveInfo as package,name| and then each specialList key,value the same way. A
     * null list gives "", and so does an empty list with no specialList. Example: two items give
     * "p1,c1|p2,c2|".
     */
    public static String parsorAppsString(Context context, List list, Map<String, String> specialList) {
        if (list != null) {
            StringBuffer sb = new StringBuffer();
            for (Object object : list) {
                ResolveInfo rI = (ResolveInfo) object;
                // An item whose activityInfo is null throws on access and is skipped without
                // stopping the loop.
                try {
                    String pk = rI.activityInfo.packageName;
                    String name = rI.activityInfo.name;
                    sb.append(pk + "," + name + Separator);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (specialList != null) {
                for (Map.Entry<String, String> intent : specialList.entrySet()) {
                    sb.append(intent.getKey() + "," + intent.getValue() + Separator);
                }
            }

            return sb.toString();
        }
        return "";
    }

    /**
     * 调用finish前要调用该方法，保存已选择的内容。
     */
    final void saveCurSelected() {
        // Writing needs a key and a loaded list; the broadcast below is sent either way.
        if (mShareKey != null && !mShareKey.equals("") && applicationInfos != null) {
            List info = new ArrayList();
            for (AppInfo app : (List<AppInfo>) applicationInfos) {
                if (app.isSelected) {
                    info.add(app.mResolveInfo);
                }
            }
            // 添加未安装应用信息
            for (AppInfo unst : (List<AppInfo>) mUnInstallSelectedApps) {
                // Unmatched stored entries are appended after the ticked ones so they survive the
                // save.
                info.add(unst.mResolveInfo);
            }

            String str = AppSelectActivity.parsorAppsString(this, info, null);
            SettingsConfig.getInstance(this).setString(mShareKey, str);
        }
        // 发送广播，取应用列表信息.
        sendBroadcast(new Intent("action_app_receivers_changed"));
    }

    /**
     * The stored selection must be parsed first, because listApps marks entries from mSelectedApps
     * and collects the unmatched ones.
     */
    @Override
    protected Object doInBackground() {
        // 已选的应用
        mSelectedApps = getSelectedApps();
        // 要显示的内容
        applicationInfos = listApps();
        return null;
    }

    public List getSelectedApps() {
        // 处理已选择的配置。
        String selectedInfo = getShareValue();
        List apps;

        // An empty stored value gives an empty list without parsing.
        if (selectedInfo.equals("")) {
            apps = new ArrayList();
        } else {
            apps = parsorApps(selectedInfo);
        }
        return apps;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Saves when leaving by back as well, not only through the Finish button.
        saveCurSelected();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
    }

    @Override
    protected void onPostLoading(Object o) {
        // Views exist only after this inflate, so initView must follow it.
        setContentView(R.layout.layout_material_applist);
        initView();

        /**
         * 背景设为白色
         */
        mBgView.setBackgroundColor(Color.WHITE);
        // Pins the background to the origin and sets its size to fill the parent.
        ViewHelper.setX(mBgView, 0);
        ViewHelper.setY(mBgView, 0);
        ViewGroup.LayoutParams params = mBgView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        // The adapter shares applicationInfos, so taps change the same objects that
        // saveCurSelected reads.
        mAdapter = new AppSelectAdapter(this, applicationInfos);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onPreLoading() {
        // Read before loading so that getShareValue in doInBackground has the key.
        mShareKey = getIntent().getStringExtra(EXTRA_SHARE_KEY);
    }

    /**
     * 启动项信息封装类
     *
     */
    public static class AppInfo {

        public boolean isSelected;
        public ResolveInfo mResolveInfo;

        public AppInfo(ResolveInfo info, boolean selected) {
            this.mResolveInfo = info;
            this.isSelected = selected;
        }

        @Override
        public boolean equals(Object o) {
            // Accepts either an AppInfo or a bare ResolveInfo. With a ResolveInfo only the wrapped
            // info is compared and the flag is ignored; with an AppInfo both must match.
            if (o == null
                    || !(o instanceof AppInfo || o instanceof ResolveInfo)) {
                return false;
            }

            if (o instanceof ResolveInfo) {
                return mResolveInfo.equals(o);
            }

            AppInfo app = (AppInfo) o;
            return mResolveInfo.equals(app.mResolveInfo) && isSelected == app.isSelected;
        }

    }
}
