package com.baidu.screenlock.floatlock.moneylock.presenter;

import android.widget.ListView;

public interface IMoneyLockActivationPresenter {

    public ListView generateListView(String startFrom, String startRate);

    /** Sets the header of a list that generateListView made to the new rate. */
    public void updateHeader(ListView listView, String startFrom, String startRate);
}
