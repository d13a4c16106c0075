/*
 * Money lock view contract; adds nothing beyond BaseLockInterface.
 */
package com.baidu.screenlock.core.lock.lockview.moneylock.inter;

import com.baidu.screenlock.core.lock.lockview.base.BaseLockInterface;

public interface IMoneyLockView extends BaseLockInterface {

}
