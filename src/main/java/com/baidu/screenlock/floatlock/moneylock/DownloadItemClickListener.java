/*
 * Click handler for a download row: at click time it fetches the advert matching the item's ad id,
 * converted to a string, and has HuiActionParse perform that advert's action.
 */
package com.baidu.screenlock.floatlock.moneylock;

import android.view.View;
import android.view.View.OnClickListener;

import com.baidu.passwordlock.moneylock.bean.MoneyLockDownloadItem;
import com.baidu.passwordlock.moneylock.util.HuiActionParse;
import com.baidu.screenlock.core.common.advert.AdvertManager;
import com.baidu.screenlock.core.common.model.HuiAdvertItem;

class DownloadItemClickListener implements OnClickListener {

    /**
     * The item is fixed when the row is bound, so each listener acts for exactly one row.
     */
    private final MoneyLockDownloadItem item;

    final MoneyLockTaskActivity activity;

    DownloadItemClickListener(final MoneyLockTaskActivity activity, final MoneyLockDownloadItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        HuiAdvertItem ad = AdvertManager.getAdvertItemById(activity, item.adId + "");
        HuiActionParse.doAction(activity, ad);
    }
};
