/*
 * Declares the three screen-navigation actions that an income screen's presenter provides.
 */
package com.baidu.screenlock.floatlock.moneylock.presenter;

public interface IMoneyLockIncomePresenter {

    public void startDetailActivity();
    public void startGuideActivity();
    public void startTaskCenterActivity();
}
