/*
 * Launches the detail, activation and task center activities from the supplied Context, using one
 * explicit Intent per method with no extras; startGuideActivity opens the activation activity.
 */
package com.baidu.screenlock.floatlock.moneylock.presenter.impl;

import android.content.Context;
import android.content.Intent;

import com.baidu.screenlock.floatlock.moneylock.MoneyLockActivationActivity;
import com.baidu.screenlock.floatlock.moneylock.MoneyLockDetailActivity;
import com.baidu.screenlock.floatlock.moneylock.MoneyLockTaskCenterActivity;
import com.baidu.screenlock.floatlock.moneylock.presenter.IMoneyLockIncomePresenter;

public class MoneyLockIncomePresenter implements IMoneyLockIncomePresenter {

    private final Context mContext;

    public MoneyLockIncomePresenter(Context context) {
        mContext = context;
    }

    @Override
    public void startDetailActivity() {
        // Calling startActivity from a non-Activity Context without FLAG_ACTIVITY_NEW_TASK fails
        // on most Android versions, so callers pass an Activity.
        Intent intent = new Intent(mContext, MoneyLockDetailActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void startGuideActivity() {
        Intent intent = new Intent(mContext, MoneyLockActivationActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void startTaskCenterActivity() {
        Intent intent = new Intent(mContext, MoneyLockTaskCenterActivity.class);
        mContext.startActivity(intent);
    }

}
