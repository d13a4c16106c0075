/*
 * Shows the battery charge text on the date view: while the broadcast status is charging it
 * displays the level followed by a localized suffix, otherwise it clears and hides the text.
 */
package com.baidu.screenlock.core.lock.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;

import com.baidu.screenlock.core.R;

class BatteryReceiver extends BroadcastReceiver {

    final Ios8DateView dateView;

    BatteryReceiver(Ios8DateView view) {
        this.dateView = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing level extra reads as 0, so charging with no level shows "0" plus the suffix.
        int level = intent.getIntExtra("level", 0);
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
            int status = intent.getIntExtra("status",
                    BatteryManager.BATTERY_STATUS_UNKNOWN);
            // Only the charging status shows the text; full, discharging, not charging and unknown
            // all hide it.
            if (status == BatteryManager.BATTERY_STATUS_CHARGING) { // 充电中
                dateView.tvBattery.setVisibility(View.VISIBLE);
                dateView.tvBattery.setText(new StringBuilder().append(level)
                        .append(dateView.getContext().getString(R.string.bd_l_cha_charge_level)).toString());
            } else { // 未充电
                dateView.tvBattery.setText("");
                dateView.tvBattery.setVisibility(View.GONE);
            }
        }
    }
}
