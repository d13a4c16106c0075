package com.baidu.screenlock.floatlock.moneylock.presenter;

import android.widget.ListView;

public interface IMoneyLockActivationPresenter {

    public ListView generateListView(String startFrom, String startRate);
}
