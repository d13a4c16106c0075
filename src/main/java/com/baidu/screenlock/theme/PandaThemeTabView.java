/*
 * Builds a three-page theme shop view: newest online themes, categories, and locally installed
 * themes. The pages go into a LockThemeLazyViewPager in that order, so newestTab, classfyTab and
 * initLocalTab index them. init sets up the theme API and static network settings before it
 * inflates the layout and builds the pages. It then creates the default theme directory, clears
 * cached pictures on a worker thread and may start a launcher download over Wi-Fi. The first page
 * shown depends on network availability, and lifecycle calls are passed on to each page.
 */
package com.baidu.screenlock.theme;

import com.baidu.screenlock.core.R;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.screenlock.core.common.net.CommonNetOptManager;
import com.baidu.screenlock.core.common.widget.CommonThemeListView;
import com.baidu.screenlock.core.theme.shop.api6.ApkDownTread;
import com.baidu.screenlock.core.theme.shop.api6.BdLauncherExAppSkinSetting;
import com.baidu.screenlock.core.theme.shop.api6.BdLauncherExThemeApi;
import com.baidu.screenlock.core.theme.util.HiLauncherThemeGlobal;
import com.baidu.screenlock.core.theme.widget.ThemeShopV2ForCategoryView;
import com.baidu.screenlock.core.theme.widget.ThemeShopV6LocalList;
import com.nd.hilauncherdev.common.util.DeviceUtil;
import com.nd.hilauncherdev.common.util.DeviceUtils;
import com.nd.hilauncherdev.common.util.ThreadUtil;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;

import java.util.ArrayList;

public class PandaThemeTabView extends CommonAppView {

    public static final int newestTab = 0;
    public static final int classfyTab = 1;
    public static final int initLocalTab = 2;

    private MyPhoneViewPagerTab tab;
    private LockThemeLazyViewPager vp;

    private ArrayList viewList = new ArrayList();
    private final int[] names = new int[] { R.string.panda_theme, R.string.loacl_theme_name };

    public PandaThemeTabView(Context context) {
        // Delegates to the two-argument constructor, so init runs once on either path.
        this(context, null);
    }

    public PandaThemeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

        // The theme API is set up before initView creates any page.
        BdLauncherExAppSkinSetting setting = new BdLauncherExAppSkinSetting();
        setting.setCUID("");
        BdLauncherExThemeApi.init(this.getContext(), setting);

        // These are static fields, so the values apply to every user of CommonNetOptManager in the
        // process, not just this view.
        CommonNetOptManager.LAUNCHER_DOWN_URL = "https://dl.example/launcher_AndroidPhone.apk";
        CommonNetOptManager.placeid = 919115;

        // all view use the xml file define
        addView(R.layout.common_lockslip_tabview);
        initView();

        // The default directory is created first, then the cache clearing runs on the worker
        // thread.
        HiLauncherThemeGlobal.createDefaultDir();

        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception from clearing is printed and swallowed, so a failure there
                    // cannot end the worker task.
                    HiLauncherThemeGlobal.clearCachePic(true);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });

        wifiAutoDownLauncher(getContext());
    }

    private void initView() {

        // 最新视图
        CommonThemeListView newestView = new CommonThemeListView(this.getContext(),
                CommonThemeListView.CommonThemeListType.THEME_NEWEST);
        viewList.add(newestView);

        // 分类视图
        ThemeShopV2ForCategoryView categoryView = new ThemeShopV2ForCategoryView(this.getContext());
        viewList.add(categoryView);

        //本地视图
        ThemeShopV6LocalList localView = new ThemeShopV6LocalList(this.getContext());
        // The local list needs its own initView call before it is added as a page.
        localView.initView();
        viewList.add(localView);

        vp = (LockThemeLazyViewPager) findViewById(R.id.common_lockslip_tabview);
        // With auto-load off, only the page chosen in setInitTab loads data at first; other pages
        // load when selected.
        vp.setAutoLoadContent(false);

        for (int i = 0; i < viewList.size(); i++) {
            vp.addView((View) viewList.get(i));
        }

        // Titles follow the page order: newest, category, installed.
        String[] tabNameList = new String[] { this.getContext().getString(
                R.string.theme_shop_2_v6_newest), this.getContext().getString(R.string.theme_shop_2_v6_category),
                this.getContext().getString(R.string.theme_have_des) };
        tab = (MyPhoneViewPagerTab) findViewById(R.id.common_lockslip_tab);
        tab.setTitles(tabNameList);
        tab.setPager(vp);
        vp.setTab(tab);
        // Without a network, the view opens on the installed-themes page (index 2) instead of an
        // online list that cannot load.
        if (DeviceUtil.isNetworkAvailable(getContext())) {
            setInitTab(newestTab);
        } else {
            setInitTab(initLocalTab);
        }
    }

    public void setInitTab(int tabIndex) {
        tab.setInitTab(tabIndex);
        vp.setInitTab(tabIndex);
        vp.loadContentData(tabIndex);
    }

    private void wifiAutoDownLauncher(Context context) {
        // All three checks are required: the auto-download flag, a Wi-Fi connection, and the theme
        // manager package not yet installed.
        if (CommonNetOptManager.IS_WIFI_AUTODOWN_LAUNCHER
                && DeviceUtils.isWifi(context)
                && !ApkDownTread.isInstallAPK(context,
                BdLauncherExThemeApi.THEME_MANAGE_PACKAGE_NAME)) {
            BdLauncherExThemeApi.startDownLauncher(context, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (int i = 0; i < viewList.size(); i++) {
            ((CommonAppView) viewList.get(i)).onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (int i = 0; i < viewList.size(); i++) {
            ((CommonAppView) viewList.get(i)).onResume();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for (int i = 0; i < viewList.size(); i++) {
            ((CommonAppView) viewList.get(i)).onNewIntent(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (int i = 0; i < viewList.size(); i++) {
            ((CommonAppView) viewList.get(i)).onDestroy();
        }
    }
}
