/*
 * Builds the activation list off the UI thread and hands it to the activity. doInBackground reads
 * download items from the activity's shared mDbModel, turns each one into a MoneyLockIncomeBean
 * and marks those signed today. onPostExecute then runs on the UI thread, replaces the contents of
 * mActivationItems and tells mActivationAdapter to redraw.
 */
package com.baidu.screenlock.floatlock.moneylock;

import android.os.AsyncTask;

import com.baidu.passwordlock.moneylock.bean.MoneyLockDownloadItem;
import com.baidu.passwordlock.moneylock.bean.MoneyLockIncomeBean;
import com.baidu.passwordlock.moneylock.util.MoneyLockUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

class ActivationDataLoader extends AsyncTask<Void, Void, List> {

    final MoneyLockTaskActivity activity;

    ActivationDataLoader(final MoneyLockTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List doInBackground(Void... params) {
        // The activation tab asks the model for items with argument 1, while DownloadDataLoader
        // passes 0.
        List result = activity.mDbModel.getDownloadItems(1);
        List converResult = new LinkedList();
        if (result != null && result.size() > 0) {
            Iterator iterator = result.iterator();
            while (iterator.hasNext()) {
                MoneyLockDownloadItem item = (MoneyLockDownloadItem) iterator.next();
                MoneyLockIncomeBean bean = activity.mDbModel.getLastSignIn(item.adId);
                // With no sign-in record, the row is built from the item itself, but time and
                // price come from the first income record when one exists; for example, no records
                // at all for adId 7 gives item.date and item.money.
                if (bean == null) {
                    MoneyLockIncomeBean firstAwake = activity.mDbModel.getFirstMoneyIncome(item.adId + "");
                    bean = new MoneyLockIncomeBean();
                    bean.adId = item.adId;
                    bean.taskId = item.taskId;
                    bean.time = firstAwake == null ? item.date : firstAwake.time;
                    bean.pkgName = item.pkgName;
                    bean.appName = item.appName;
                    bean.price = firstAwake == null ? item.money : firstAwake.price;
                }
                boolean isSigned = MoneyLockUtil.isSignedToday(bean);
                if (isSigned) {
                    bean.isSigned = true;
                }
                converResult.add(bean);
            }
            result = converResult;
        } else {
            // An empty or null query yields null, which onPostExecute turns into an empty list.
            result = null;
        }
        return result;
    }

    @Override
    protected void onPostExecute(List list) {
        super.onPostExecute(list);
        activity.mActivationItems.clear();
        if (list != null) {
            activity.mActivationItems.addAll(list);
        }
        activity.mActivationAdapter.notifyDataSetChanged();
    }
}
