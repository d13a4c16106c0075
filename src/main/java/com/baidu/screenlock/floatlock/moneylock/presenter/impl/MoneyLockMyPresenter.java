/*
 * Implements the empty presenter contract and holds only the Context it was built with; no method
 * reads that Context.
 */
package com.baidu.screenlock.floatlock.moneylock.presenter.impl;

import android.content.Context;

import com.baidu.screenlock.floatlock.moneylock.presenter.IMoneyLockMyPresenter;

public class MoneyLockMyPresenter implements IMoneyLockMyPresenter {

    private final Context mContext;

    public MoneyLockMyPresenter(Context context) {
        mContext = context;
    }
}
