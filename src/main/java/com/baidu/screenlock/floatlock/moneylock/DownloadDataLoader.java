/*
 * Loads download items with argument 0 on a background thread, then on the UI thread replaces
 * mDownloadItems and redraws mDownloadAdapter; a null result leaves the list empty.
 */
package com.baidu.screenlock.floatlock.moneylock;

import android.os.AsyncTask;

import java.util.List;

class DownloadDataLoader extends AsyncTask<Void, Void, List> {

    final MoneyLockTaskActivity activity;

    DownloadDataLoader(final MoneyLockTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List doInBackground(Void... args) {
        return activity.mDbModel.getDownloadItems(0);
    }

    @Override
    protected void onPostExecute(List l) {
        super.onPostExecute(l);
        activity.mDownloadItems.clear();
        if (l != null) {
            activity.mDownloadItems.addAll(l);
        }
        activity.mDownloadAdapter.notifyDataSetChanged();
    }
}
