/*
 * Lets the user pick picture categories to subscribe to and saves the choice as a comma-separated
 * id list in SettingsConfig. onCreate builds the screen. initData then fetches the category list
 * off the UI thread, and formatData wraps each entry as a SubscriptionItem. onPostExecute marks
 * the saved ids as selected before handing the items to the grid. The save button joins the
 * selected ids, stores them and, if the list changed, asks updatePoPicInfo for a forced refresh.
 */
package com.baidu.screenlock.floatlock.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.passwordlock.theme.WallPaperBaseView;
import com.baidu.screenlock.R;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.common.model.PoTypeItem;
import com.baidu.screenlock.core.common.net.CommonNetOptApi;
import com.baidu.screenlock.core.common.net.ServerResult;
import com.baidu.screenlock.core.lock.activity.SoakStatusBarActivity;
import com.baidu.screenlock.core.lock.lockcore.manager.LockBackgroundManager;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nd.hilauncherdev.common.util.DeviceUtils;
import com.nd.hilauncherdev.common.util.ThreadUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SubscriptionActivity extends SoakStatusBarActivity {

    /**
     * Saved id list as read by updateLayoutLocalConfig. The save handler compares the new list
     * against it; it stays null until a fetched list arrives.
     */
    String poSubscription;
    /**
     * Stays null until a fetch succeeds, and onPostExecute treats null as no data and closes the
     * screen.
     */
    List subscriptionItems;

    /**
     * Joins the selected PoTypeIds with commas and no trailing comma, so ids 3, 7 and 12 give
     * "3,7,12". With nothing selected it shows the failure toast and the screen stays open.
     */
    private View.OnClickListener mFinishSelectCallback = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            List selectedList = mMultipleSelectView.getSelectedList();
            StringBuffer stringbuffer = new StringBuffer();
            if (selectedList != null && selectedList.size() > 0) {
                int count = selectedList.size();
                for (int i = 0; i < count; i++) {
                    stringbuffer.append(((SubscriptionItem) selectedList.get(i)).poTypeItem.PoTypeId);
                    stringbuffer.append(i == count - 1 ? "" : ",");
                }

                // Only a non-empty selection is stored, so an empty one keeps the saved choice
                // while the screen stays open.
                SettingsConfig.getInstance(getApplicationContext()).setPoSubscription(stringbuffer.toString());
            }

            if (selectedList != null && selectedList.size() > 0) {
                String oldConfig = poSubscription;
                // The + "" turns a null old value into "null", which never equals an id list, so
                // that case counts as a change. Order matters: "7,3" differs from "3,7".
                if (!(oldConfig + "").equals(stringbuffer.toString())) {
                    updatePoPicInfo();
                }
                Toast.makeText(getApplicationContext(),
                        R.string.setting_subscription_option_success,
                        Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(getApplicationContext(),
                        R.string.setting_subscription_option_fail,
                        Toast.LENGTH_SHORT).show();
            }


        }
    };
    MultipleSelectView mMultipleSelectView;

    /**
     * 将获取到的栏目数据包装成可选择的订阅项（在后台线程中调用）
     */
    final void formatData(ArrayList arraylist) {
        if (arraylist == null) {
            finish();
        }

        // Replaced on each call, so items are never appended to an earlier list.
        subscriptionItems = new ArrayList();

        SubscriptionItem item;
        Iterator iterator = arraylist.iterator();
        while (iterator.hasNext()) {
            PoTypeItem object = (PoTypeItem) iterator.next();
            // Each item shows PoIconUrl as its preview and PoName as its label, and keeps the
            // source PoTypeItem so a selection maps back to its id.
            item = new SubscriptionItem();
            item.poTypeItem = object;
            item.setPreviewPath(object.PoIconUrl);
            item.setName(object.PoName);
            subscriptionItems.add(item);
        }
    }

    private void initData() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                // Runs on the AsyncTask worker thread. A null result, a failed request or a null
                // item list all leave subscriptionItems null.
                ServerResult result = CommonNetOptApi.getPoTypeList_4049(SubscriptionActivity.this.getApplicationContext());

                if (result != null && result.getCsResult().isRequestOK() && result.itemList != null) {
                    formatData(result.itemList);
                }
                return null;

            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);


                // Runs on the UI thread after doInBackground has returned, so the list written
                // there is visible here.
                if (subscriptionItems == null) {
                    finish();
                    Toast.makeText(getApplicationContext(), R.string.setting_subscription_option_no_data, Toast.LENGTH_SHORT).show();
                } else {
                    mMultipleSelectView.disMissLoading();
                    // Must run before addData so each item's isSelected flag is set before the
                    // grid shows it.
                    updateLayoutLocalConfig();
                    mMultipleSelectView.addData(subscriptionItems, true);
                }
            }

        }.execute();
    }

    private void initView() {

        LinearLayout linearlayout = new LinearLayout(this);
        linearlayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(linearlayout);

        View.inflate(this, R.layout.setting_theme_title, linearlayout);

        soakStatusBar(R.id.setting_title);

        TextView title = (TextView) findViewById(R.id.setting_title_name);
        title.setText(R.string.setting_tab_title_subscription);

        findViewById(R.id.setting_title_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The first constructor argument is ignored, and the view is built with the
        // setting_theme_item layout.
        mMultipleSelectView = new MultipleSelectView(this, this);
        mMultipleSelectView.setIsMultipleCheck(true);
        mMultipleSelectView.setSquareItem(true);
        mMultipleSelectView.setItemTextSize(14);

        // Height 0 with weight 1 lets the grid fill the space left between the title and the
        // bottom bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        params.weight = 1;
        linearlayout.addView(mMultipleSelectView, params);


        RelativeLayout spaceling = (RelativeLayout) View.inflate(this, R.layout.multiple_bottom_bar, null);

        spaceling.setBackgroundColor(Color.WHITE);
        TextView mBMsaureText = (TextView) spaceling.findViewById(R.id.selected_text);
        mBMsaureText.setText(R.string.setting_subscription_title_bar_save);
        mBMsaureText.setOnClickListener(mFinishSelectCallback);

        linearlayout.addView(spaceling, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(this, 50)));
    }

    class MultipleSelectView extends WallPaperBaseView {


        public MultipleSelectView(SubscriptionActivity wallpaperbaseactivity, Context context) {
            super(context, R.layout.setting_theme_item);
        }


        /**
         * Left empty because the items are pushed in through addData from onPostExecute.
         */
        @Override
        public void initData(int i, int j) {

        }

        @Override
        public void onItemClick(com.baidu.passwordlock.theme.WallPaperBaseItem wallpaperitem) {
            // The cast holds because only subscriptionItems are added to this grid. A click only
            // reports the category name to analytics.
            SubscriptionItem item = (SubscriptionItem) wallpaperitem;
            HiAnalytics.instance(context).submitEvent(context, 5000203, item.poTypeItem.PoName);

        }
    }

    /**
     * 订阅配置更新
     */
    final void updateLayoutLocalConfig() {
        if (subscriptionItems == null) {
            return;
        }
        // A null setting becomes the string "null", which is not empty, splits into one entry and
        // then fails to parse.
        poSubscription = SettingsConfig.getInstance(this).getPoSubscription() + "";

        if (!TextUtils.isEmpty(poSubscription)) {
            String[] poSubscriptionArray = poSubscription.split(",");
            int[] subscriptionItemsIndex = new int[poSubscriptionArray.length];
            for (int i = 0; i < poSubscriptionArray.length; i++) {
                // An entry that fails to parse is only printed and leaves its slot at the array
                // default of 0.
                try {
                    subscriptionItemsIndex[i] = Integer.parseInt(poSubscriptionArray[i]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Example: saved "3,7" gives [3,7], so an item with PoTypeId 7 is marked selected and
            // one with 5 keeps its flag. Items are never unmarked here.
            for (Iterator iterator = subscriptionItems.iterator(); iterator.hasNext(); ) {
                SubscriptionItem item = (SubscriptionItem) iterator.next();

                if (item.poTypeItem == null) {
                    continue;
                }
                for (int k : subscriptionItemsIndex) {

                    if (k == item.poTypeItem.PoTypeId) {
                        item.isSelected = true;
                        break;
                    }
                }
            }
        }

    }


    /**
     * 只有锁屏处于壁纸设置的时候才需要在配置修改之后，更新以下配置的数据
     */
    final void updatePoPicInfo() {
        // The refresh needs all three conditions: the changing-background wallpaper mode, network
        // image data enabled, and an available network.
        String Settings = SettingsConfig.getInstance(this).getLockWallpaperType();
        boolean poEnable = LockBackgroundManager.getInstance().isLoadNetImageDataAvailable(this);
        if ("settings_changing_background".equals(Settings)
                && poEnable && DeviceUtils.isNetworkAvailable(this)) {
            //如果订阅栏目调整了  则启动强制更新线程

            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs on a ThreadUtil worker so the network load stays off the UI thread,
                        // and any exception is only printed.
                        LockBackgroundManager.getInstance().loadData(SubscriptionActivity.this, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature must come before setContentView, which initView calls, or Android
        // throws. initData runs last because its callback uses mMultipleSelectView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView();
        initData();
    }


}
