/*
 * Declares an empty presenter contract with no methods to implement.
 */
package com.baidu.screenlock.floatlock.moneylock.presenter;

public interface IMoneyLockMyPresenter {
}
