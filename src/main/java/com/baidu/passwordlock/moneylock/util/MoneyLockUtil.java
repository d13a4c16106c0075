package com.baidu.passwordlock.moneylock.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.baidu.passwordlock.moneylock.bean.MoneyLockIncomeBean;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.integral.MemberintegralNetOptApi;
import com.baidu.screenlock.core.common.model.HuiAdvertItem;
import com.baidu.screenlock.core.common.net.ServerDetailResult;
import com.baidu.screenlock.core.common.util.DateUtil;
import com.nd.hilauncherdev.common.util.ThreadUtil;

import java.util.Date;

/**
 * Money lock helpers: prices are stored in cents, times as DateUtil.getStringDate text.
 */
public class MoneyLockUtil {

    private static final long ONE_DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static final int NOTIFICATION_ID = 1413976;

    /**
     * Result of postTaskToServer, called on a worker thread. type is the server's TaskType, -1
     * when the reply has none.
     */
    public interface PostTaskCallback {
        void callback(boolean success, int type, int errorCode);
    }

    public static void closeCursor(Cursor c) {
        if (c != null && !c.isClosed()) {
            c.close();
        }
    }

    /**
     * Cents to yuan: 150 gives 1.5.
     */
    public static float formatPrice(long price) {
        return price * 1F / 100;
    }

    /**
     * The task id of one step of an ad. TaskId holds the ids of the steps in order, comma
     * separated, step 1 first; a missing step gives "".
     */
    public static String getId(HuiAdvertItem item, int step) {
        if (item == null || TextUtils.isEmpty(item.TaskId) || step < 1) {
            return "";
        }
        String[] ids = item.TaskId.split(",");
        return step <= ids.length ? ids[step - 1].trim() : "";
    }

    /**
     * True when the record's time falls on today's date.
     */
    public static boolean isSignedToday(MoneyLockIncomeBean bean) {
        return bean != null && bean.time != null && bean.time.startsWith(DateUtil.getStringDateShort());
    }

    /**
     * True when a full day or more has passed since time; an unreadable time counts as passed.
     */
    public static boolean isTimeSpacingMatchOneDay(String time) {
        Date date = DateUtil.strToDateLong(time);
        return date == null || System.currentTimeMillis() - date.getTime() >= ONE_DAY_MILLIS;
    }

    /**
     * Reports a finished task to the server off the calling thread. An empty id sends nothing and
     * reports failure.
     */
    public static void postTaskToServer(final Context context, final String taskId, final PostTaskCallback callback) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                int type = -1;
                int errorCode = -1;
                if (!TextUtils.isEmpty(taskId)) {
                    ServerDetailResult result = MemberintegralNetOptApi.postFinishTaskInformation_2(context, taskId);
                    if (result != null && result.getCsResult() != null) {
                        success = result.getCsResult().isRequestOK();
                        errorCode = result.getCsResult().getResultCode();
                        if (result.detailItem instanceof Integer[]) {
                            type = ((Integer[]) result.detailItem)[1];
                        }
                    }
                }
                if (callback != null) {
                    callback.callback(success, type, errorCode);
                }
            }
        });
    }

    /**
     * Tells the user the money (in cents) just earned.
     */
    public static void sendNotification(Context context, int money) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int icon = context.getApplicationInfo().icon;
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
                .setContentTitle(context.getString(R.string.moneylock_label_name))
                .setContentText("+\u00a5" + formatPrice(money))
                .setAutoCancel(true)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }
}
