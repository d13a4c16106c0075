/*
 * Fills the pages of a lazily loaded pager: loadContentData receives a page index and prepares the
 * child view there according to its type. Each list type is initialized when its init flag reports
 * true, and a plain CommonListView also runs a search with a fixed key on every call, whatever the
 * flag says.
 */
package com.baidu.screenlock.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.screenlock.core.common.widget.CommonListView;
import com.baidu.screenlock.core.common.widget.CommonThemeListView;
import com.baidu.screenlock.core.common.widget.MyPhoneLazyViewPager;
import com.baidu.screenlock.lockcore.service.DebugUtil;
import com.baidu.screenlock.lockcore.widget.CommonLocalListView;
import com.baidu.screenlock.lockcore.widget.LocalTabView;

import java.util.HashMap;
import java.util.Map;

public class LockThemeLazyViewPager extends MyPhoneLazyViewPager {

    public LockThemeLazyViewPager(Context context) {
        super(context);
    }

    public LockThemeLazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockThemeLazyViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean loadContentData(int index) {
        // A missing child gives null, which matches no branch below, and the method still returns
        // true.
        View
                view = getChildAt(index);
        DebugUtil.e(LockThemeLazyViewPager.class.getSimpleName(), "=loadContentData==" + index);
        // The types are tested in this order and only the first match is handled.
        if (view instanceof CommonListView) {
            CommonListView commonListView = (CommonListView) view;
            if (commonListView.getInitFlag()) {
                // Only this plain list passes false as the second initView argument; the other two
                // list types pass true.
                commonListView.initView(null, false);
            }
            // A fresh map is built on each call, holding just the searchKey entry.
            Map<String, String> params = new HashMap<String, String>();
            params.put("searchKey", "科比");
            commonListView.search(params);
        } else if (view instanceof CommonThemeListView) {
            CommonThemeListView commonThemeListView = (CommonThemeListView) view;
            if (commonThemeListView.getInitFlag()) {
                commonThemeListView.initView(null, true);
            }
        } else if (view instanceof CommonLocalListView) {
            CommonLocalListView commonlocalThemeListView = (CommonLocalListView) view;
            if (commonlocalThemeListView.getInitFlag()) {
                commonlocalThemeListView.initView(null, true);
            }
        } else if (view instanceof LocalTabView) {
            LocalTabView localTabView = (LocalTabView) view;
            if (localTabView.getInitFlag()) {
                // Tab views use initSet rather than initView.
                localTabView.initSet();
            }
        }
        return true;
    }

    /**
     * Update requests are ignored by this pager.
     */
    @Override
    public void refreshView(int updateType, String message) {
    }


}
