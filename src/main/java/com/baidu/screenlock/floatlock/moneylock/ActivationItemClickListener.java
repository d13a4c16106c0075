/*
 * Click handler for an unsigned activation row: it looks up the advert by the bean's ad id, passed
 * as a string, and hands it to HuiActionParse to run that advert's action.
 */
package com.baidu.screenlock.floatlock.moneylock;

import android.view.View;
import android.view.View.OnClickListener;

import com.baidu.passwordlock.moneylock.bean.MoneyLockIncomeBean;
import com.baidu.passwordlock.moneylock.util.HuiActionParse;
import com.baidu.screenlock.core.common.advert.AdvertManager;
import com.baidu.screenlock.core.common.model.HuiAdvertItem;

class ActivationItemClickListener implements OnClickListener {
    private final MoneyLockIncomeBean bean;

    final MoneyLockTaskActivity activity;

    ActivationItemClickListener(final MoneyLockTaskActivity activity, final MoneyLockIncomeBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The lookup happens at click time, not when the row is bound.
        HuiAdvertItem ad = AdvertManager.getAdvertItemById(activity, bean.adId + "");
        HuiActionParse.doAction(activity, ad);
    }
};
