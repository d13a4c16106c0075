package com.baidu.passwordlock.moneylock.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.screenlock.core.common.model.HuiAdvertItem;
import com.baidu.screenlock.core.lock.activity.NetPlanWebActivity;

/**
 * Runs the action of an ad card: its page opens in NetPlanWebActivity, which also handles the
 * download, usage and sign-in steps.
 */
public class HuiActionParse {

    /**
     * An item without a link does nothing.
     */
    public static void doAction(Context context, HuiAdvertItem item) {
        if (context == null || item == null || TextUtils.isEmpty(item.LinkUrl)) {
            return;
        }
        Intent intent = new Intent(context, NetPlanWebActivity.class);
        intent.putExtra("HuiAdvertItem", item);
        intent.putExtra("postUrl", item.LinkUrl);
        intent.putExtra("title", item.Title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
