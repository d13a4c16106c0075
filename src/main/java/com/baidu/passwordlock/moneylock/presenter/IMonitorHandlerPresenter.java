package com.baidu.passwordlock.moneylock.presenter;

/**
 * One monitoring window: checks the top app every clock interval until totalTimeMillis elapsed.
 */
public interface IMonitorHandlerPresenter {

    void start(int intTag, long totalTimeMillis, long clockTimeMillis);

    void cancel();
}
