/*
 * Shows a push as a prompt notification through NotificationMgr, carrying the push's title,
 * content, message id and downloaded icon. The notification's open and close callbacks forward to
 * the PushCallback built in CommonPushParser.parse, which performs the push's action or disables
 * its id. A show event is submitted when the notification is added, and a click event after open
 * returns; both are keyed by the numeric message id.
 */
package com.baidu.screenlock.core.common.pushmsg;

import android.content.Context;
import android.graphics.Bitmap;

import com.baidu.passwordlock.notification.LNotification;
import com.baidu.passwordlock.notification.LPromptNotification;
import com.baidu.passwordlock.notification.NotificationMgr;
import com.baidu.screenlock.analytics.HiTMAnalytics;

/**
 * 锁屏推送
 */
public class LockScreenPushParser extends CommonPushParser {

    private final String mTypeKey = "lockScreen";

    /***
     * @see com.baidu.screenlock.core.common.pushmsg.CommonPushParser#push
     */
    @Override
    public void push(Context context, final PushInfo pushInfo, Bitmap bitmap,
                     final PushCallback callback) {

        LPromptNotification uNotification = new LPromptNotification();
        uNotification.title = pushInfo.getTitle();
        uNotification.text = pushInfo.getContent();

        uNotification.id = pushInfo.getMessageID();
        uNotification.callback = new LNotification.Callback() {
            @Override
            public void open(Context ctx, LNotification uNotification) {
                try {
                    // With a null callback, a click does nothing and no click event is counted.
                    if (callback != null) {
                        callback.open(ctx, pushInfo);

                        // The click event is submitted only after callback.open returns; if open
                        // throws, the catch below skips it.
                        HiTMAnalytics.submitClickEvent(ctx
                                        .getApplicationContext(),
                                HiTMAnalytics.UNLOCK_UI_PAGE_ID,
                                pushInfo.getMessageIdInt(),
                                HiTMAnalytics.UNLOCK_AD_RESTYPE_ID);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void close(Context ctx, LNotification uNotification) {
                try {
                    if (callback != null) {
                        callback.close(ctx, pushInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        uNotification.icon = bitmap;
        NotificationMgr.getInstance(context).addPromptNotification(
                uNotification);

        // getMessageIdInt yields 0 for a non-numeric id, so all such pushes are counted under id
        // 0.
        HiTMAnalytics.submitShowEvent(context.getApplicationContext(),
                HiTMAnalytics.UNLOCK_UI_PAGE_ID, pushInfo.getMessageIdInt(),
                HiTMAnalytics.UNLOCK_AD_RESTYPE_ID);
    }

    /***
     * @see com.baidu.screenlock.core.common.pushmsg.BasePushParser#getTypeKey
     */
    @Override
    public String getTypeKey() {
        return mTypeKey;
    }
}
