/*
 * Search pager that holds one keyword and runs it on the page being shown, passing it in a map
 * under "searchKey". loadContentData first initialises a page that still reports its init flag and
 * then searches that page. setSearchKey stores the keyword but searches the current page only if
 * that page is already initialised. Pages not yet loaded pick up the stored keyword when
 * loadContentData reaches them.
 */
package com.baidu.screenlock.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.screenlock.core.common.model.ThemeCataEnum;
import com.baidu.screenlock.core.common.widget.CommonLockListViewBase;
import com.baidu.screenlock.core.common.widget.MyPhoneLazyViewPager;
import com.baidu.screenlock.core.theme.manager.ThemeShopV6ViewParaObj;

import java.util.HashMap;
import java.util.Map;

public class ThemeShopV6ClassifySearchlViewPager extends MyPhoneLazyViewPager {

    /**
     * Starts empty, so a page that loads before any key is set searches with "".
     */
    private String keyword = "";

    public ThemeShopV6ClassifySearchlViewPager(Context context) {
        super(context);
    }

    public ThemeShopV6ClassifySearchlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemeShopV6ClassifySearchlViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void refreshView(int viewIndex, String localKey) {

    }

    /**
     * Builds a SEARCH parameter object that carries the given id as rid, cid as its local key, and
     * the keyword under THEME_SEARCH_KEY.
     */
    private ThemeShopV6ViewParaObj buildParaObj(int id, String cid) {
        ThemeShopV6ViewParaObj paraObj = new ThemeShopV6ViewParaObj();
        paraObj.rid = id;
        paraObj.title = "";
        paraObj.themeCataEnum = ThemeCataEnum.SEARCH;
        paraObj.paraMap.put(ThemeShopV6Constant.THEME_SEARCH_KEY, keyword);
        paraObj.localKey = cid;
        return paraObj;
    }

    @Override
    protected boolean loadContentData(int currentIndex) {
        // Only CommonLockListViewBase pages are searched; any other child is skipped, and the
        // method still returns true.
        View view = getChildAt(currentIndex);
        if (view instanceof CommonLockListViewBase) {
            CommonLockListViewBase phoneView = (CommonLockListViewBase) view;
            if (phoneView.getInitFlag()) {
                phoneView.initView(null, false);
            }
            Map paraMap = new HashMap();
            paraMap.put("searchKey", keyword);
            phoneView.search(paraMap);
        }

        return true;
    }

    public void setSearchKey(String searchKey) {
        this.keyword = searchKey;
        View view = getChildAt(getCurrentScreen());
        if (view instanceof CommonLockListViewBase) {
            CommonLockListViewBase phoneView = (CommonLockListViewBase) view;
            // A page not yet initialised is left alone here; it searches with the stored keyword
            // once loadContentData initialises it.
            if (phoneView.getInitFlag())
                return;
            Map paraMap = new HashMap();
            paraMap.put("searchKey", keyword);
            phoneView.search(paraMap);
        }
    }
}
