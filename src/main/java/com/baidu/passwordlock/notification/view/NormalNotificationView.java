/*
 * Fills a themed notification card with an icon, a title, a body text and a time label taken from
 * an LNotification. The constructors let the base class build the themed frame, then initView
 * finds the four child views and passes the three text views to initTheme for theme colours.
 * setNotification stores the notification through the superclass before binding each field, so
 * updateTime() can later refresh the label from the stored publish time.
 */
package com.baidu.passwordlock.notification.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.passwordlock.notification.LNotification;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.util.DateUtil;
import com.baidu.screenlock.core.common.util.DateUtil.DateType;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;

public class NormalNotificationView extends TextNotificationView {
    private ImageView imageView;
    private TextView tvTitle;
    private TextView tvText;
    private TextView tvTime;

    public NormalNotificationView(Context context) {
        // initView expects whichever layout is used to contain the icon, title, text and time ids.
        this(context, R.layout.bd_l_n_notification_title_layout);
    }

    public NormalNotificationView(Context context, int layout) {
        super(context, layout);
        // The base constructor does not call initView, so it runs here once the layout has been
        // inflated.
        initView();
    }

    @Override
    protected void initView() {
        imageView = (ImageView) findViewById(R.id.bd_l_n_icon);
        tvTitle = (TextView) findViewById(R.id.bd_l_n_title);
        tvText = (TextView) findViewById(R.id.bd_l_n_text);
        tvTime = (TextView) findViewById(R.id.bd_l_n_time);
        // initTheme recolours text only for the COOL_BLACK and TIDY themes; other themes keep the
        // layout's colours.
        initTheme(tvTitle,tvText,tvTime);
    }

    @Override
    public void setNotification(LNotification notification) {
        // The superclass keeps the notification in mNotification, which updateTime() reads later.
        super.setNotification(notification);
        // A null notification leaves every child view showing what it showed before.
        if(notification!=null) {
            if (notification.icon != null) {
                imageView.setImageDrawable(new BitmapDrawable(getResources(), notification.icon));
            } else {
                // Cleared so that rebinding to a notification without an icon does not keep the
                // earlier icon.
                imageView.setImageDrawable(null);
            }

            if (notification.title != null) {
                tvTitle.setVisibility(VISIBLE);
                tvTitle.setText(notification.title);
            } else {
                tvTitle.setVisibility(GONE);
            }

            // This check must follow the title branch: with content hidden, the body is removed
            // and the title is forced visible and overwritten with the app name, even when the
            // notification has no title.
            if (SettingsConfig.getInstance(context).isHideNotificationContent()) {
                tvText.setVisibility(GONE);
                tvTitle.setVisibility(VISIBLE);
                tvTitle.setText(notification.appName);
            } else if (notification.text != null) {
                tvText.setVisibility(VISIBLE);
                tvText.setText(notification.text);
            } else {
                tvText.setVisibility(GONE);
            }
            updateTime(notification.publishTime);
        }
    }

    public void updateTime() {
        if (mNotification != null) {
            updateTime(mNotification.publishTime);
        }
    }

    /**
     * Any time less than 60000 ms old, including a future time whose difference is negative, shows
     * the "just now" string. Otherwise it shows the hour and a zero-padded minute, e.g. hour 9 and
     * minute 5 give "9:05". In 12-hour mode AM or PM is appended with no space, e.g. "9:05PM".
     */
    public void updateTime(long time) {
        if (System.currentTimeMillis() - time < 60000) {
            tvTime.setText(getResources().getString(R.string.zns_notification_just_now));
        } else {
            DateType datetype = DateUtil.getDateOfSystemForm(context, time);
            String dateString = datetype.HOUR_OF_DAY
                    + ":"
                    + (datetype.MINUTE < 10 ? "0" + datetype.MINUTE : datetype.MINUTE);
            if (datetype.IS_TIME_12) {
                dateString += datetype.IS_AM ? "AM" : "PM";
            }
            tvTime.setText(dateString);
        }
    }
}
