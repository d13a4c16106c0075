/*
 * Contract the money lock view uses to ask for the unlock reward, report selections and release
 * the presenter.
 */
package com.baidu.screenlock.core.lock.lockview.moneylock.inter;

import com.baidu.screenlock.core.common.model.HuiAdvertItem;

public interface IMoneyLockViewPresenter {

    int getUnlockRewardMoney();

    void onDestroy();

    void onPageSelect(HuiAdvertItem item);

    void onLeftSelect(HuiAdvertItem item);

    void onRightSelect(HuiAdvertItem item);

}
