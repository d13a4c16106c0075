/*
 * Hosts a two-page search pager, with a theme list and a lock list, under a tab strip whose titles
 * are set here, and forwards the host's lifecycle calls to both pages. init builds the pages,
 * inflates the layout, adds the pages to the pager and links the pager and the tab to each other.
 * The search text lives in an EditText handed in through setEditText. Whenever the pager reports a
 * page change, the trimmed text, if not empty, is pushed to the pager as the search key and the
 * soft keyboard is hidden. setInitTab relies on init having found tab and vp, since it uses them
 * without null checks.
 */
package com.baidu.screenlock.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.baidu.screenlock.core.common.widget.CommonListView;
import com.baidu.screenlock.core.common.widget.CommonListView.CommonListType;
import com.baidu.screenlock.core.common.widget.CommonThemeListView;
import com.baidu.screenlock.core.common.widget.CommonThemeListView.CommonThemeListType;
import com.baidu.screenlock.lockcore.activity.ModuleDetailActivity;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nd.hilauncherdev.common.util.StringUtils;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.framework.view.OnPageUpdateListener;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;

import java.util.ArrayList;

/**
 * 搜索页
 */
public class ThemeShopV6ClassifySearchTabView extends CommonAppView {

    private ThemeShopV6ClassifySearchlViewPager vp;
    /**
     * Pages in pager order: index 0 is the theme list and index 1 the lock list, matching the tab
     * titles set in init.
     */
    private ArrayList viewList = new ArrayList();
    private CommonThemeListView searchTheme;
    private CommonListView searchLock;
    private MyPhoneViewPagerTab tab;

    /**
     * Supplied by the host through setEditText and null until then; while it is null, page changes
     * neither update the search nor hide the keyboard.
     */
    EditText mEditKeyword;

    public ThemeShopV6ClassifySearchTabView(Context context) {
        super(context);
        init(context);
    }

    public ThemeShopV6ClassifySearchTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    //创建好所有要显示在viewpager中的 view
    private void createViewList(Context context) {
        searchTheme = new CommonThemeListView(getContext(), CommonThemeListType.SEARCH_THEME);
        // Lock results open ModuleDetailActivity with the clicked item's bundle as extras, while
        // theme results keep CommonThemeListView's own click handling.
        searchLock = new CommonListView(getContext(), CommonListType.SEARCH_LOCK) {
            @Override
            public void onItemClick(Bundle bundle, int position) {
                Intent itnent = new Intent(getContext(), ModuleDetailActivity.class);
                itnent.putExtras(bundle);
                getContext().startActivity(itnent);
            }
        };
        viewList.add(searchTheme);
        viewList.add(searchLock);
    }

    private void init(Context context) {
        createViewList(context);
        // Inflates this view's layout, which must happen before the pager and the tab are looked
        // up in it.
        addView(2130903235);
        vp = (ThemeShopV6ClassifySearchlViewPager) findViewById(2131558427);
        // Adding pages in list order makes each child index equal its tab index, which the pager's
        // getChildAt(index) lookups depend on.
        for (int i = 0; i < viewList.size(); i++) {
            vp.addView((View) viewList.get(i));
        }
        tab = (MyPhoneViewPagerTab) findViewById(2131558787);
        // 设置tab的高度为40dp
        int newHeight = DisplayUtils.dipToPx(getContext(), 40.0F);
        ViewGroup.LayoutParams layout = tab.getLayoutParams();
        layout.height = newHeight;
        tab.setLayoutParams(layout);
        // Title order must match viewList: the first title belongs to the theme page and the
        // second to the lock page.
        String tabName[] = new String[]{
                "主题",
                "锁屏",
        };

        tab.setTitles(tabName);
        tab.setViewPager(vp);

        // The tab receives the pager and the pager receives the tab, so each side can follow the
        // other.
        vp.setTab(tab);
        vp.setOnPageSelectedListenner(new OnPageUpdateListener() {
            @Override
            public void onUpdate(int screen) {
                if (mEditKeyword != null) {
                    String keyWord = mEditKeyword.getText().toString().trim();
                    // A blank keyword skips the search, so the new page keeps its previous
                    // results, but the keyboard is still hidden.
                    if (!StringUtils.isEmpty(keyWord)) {
                        setSearchKey(keyWord);
                    }
                    ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mEditKeyword.getWindowToken(), 0);
                }
            }
        });

    }

    /**
     * Reports page 0 when the pager was not found in the layout.
     */
    public int getCurrentScreen() {
        return vp != null ? vp.getCurrentScreen() : 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each entry is cast to CommonAppView, so every page added to viewList must be one or the
        // cast throws; the other three lifecycle forwards depend on the same cast.
        for (int i = 0; i < viewList.size(); i++) {
            ((CommonAppView) viewList.get(i)).onDestroy();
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

    public void setEditText(EditText editText) {
        mEditKeyword = editText;
    }

    /**
     * Selects the starting page on both the tab and the pager and loads its content at once; the
     * load searches with whatever keyword the pager holds, which is empty if none has been set
     * yet.
     */
    public void setInitTab(int tabIndex) {
        tab.setInitTab(tabIndex);
        vp.setInitTab(tabIndex);
        vp.loadContentData(tabIndex);
    }

    /**
     * Does nothing when there is no pager; otherwise the pager stores the key and searches only on
     * the page now shown.
     */
    public void setSearchKey(String searchKey) {
        if (vp != null) {
            vp.setSearchKey(searchKey);
        }
    }

}
