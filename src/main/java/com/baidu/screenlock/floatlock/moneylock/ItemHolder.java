/*
 * Caches one list row's title, button and icon views so that binding avoids repeated findViewById
 * lookups.
 */
package com.baidu.screenlock.floatlock.moneylock;

import android.widget.ImageView;
import android.widget.TextView;

class ItemHolder {

    public TextView textView;

    public TextView button;

    ImageView imageView;

    final MoneyLockTaskActivity activity;

    ItemHolder(MoneyLockTaskActivity activity) {
        this.activity = activity;
    }
}
