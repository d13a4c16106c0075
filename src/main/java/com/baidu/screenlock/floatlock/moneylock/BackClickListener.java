/*
 * Closes the task page when the header's back control is pressed.
 */
package com.baidu.screenlock.floatlock.moneylock;

import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {

    final MoneyLockTaskActivity activity;

    BackClickListener(final MoneyLockTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
