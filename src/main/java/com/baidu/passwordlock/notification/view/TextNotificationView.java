/*
 * Adds theme-dependent text colours on top of the themed notification frame: initTheme reads the
 * theme from SettingsConfig and recolours the title, body and time views, skipping any that is
 * null.
 */
package com.baidu.passwordlock.notification.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.baidu.passwordlock.notification.NotificationTheme;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;

public class TextNotificationView extends NotificationView {
    public TextNotificationView(Context context, int layout) {
        super(context, layout);
    }

    /**
     * Only COOL_BLACK and TIDY change colours. COOL_BLACK leaves the title as it is and gives the
     * body and time translucent black. TIDY uses an opaque white title, with the body and then the
     * time in increasingly translucent white.
     */
    protected void initTheme(TextView tvTitle,TextView t,TextView time){
        NotificationTheme theme = SettingsConfig.getInstance(context).getNotificationTheme();
        if (NotificationTheme.COOL_BLACK.equals(theme)) {
             if(t!=null) t.setTextColor(Color.parseColor("#a3000000"));
            if(time!=null) time.setTextColor(Color.parseColor("#a3000000"));
        } else if (NotificationTheme.TIDY.equals(theme)) {
            if(tvTitle!=null)
                tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));
            // Like the other views, t may be null.
            if(t!=null) t.setTextColor(Color.parseColor("#a3ffffff"));
            if(time!=null) time.setTextColor(Color.parseColor("#52ffffff"));
        }
    }
}
