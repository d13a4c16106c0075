/*
 * Dialog that lets the user pick the background alpha of notification items. A sample notification
 * built from app resources is previewed, and its background alpha follows a seek bar ranging over
 * 0..100. The bar starts from the alpha stored in SettingsConfig. On accept, the chosen value is
 * handed to the listener as a fraction in string form and an analytics event is submitted; the
 * setting itself is not written here.
 */
package com.baidu.passwordlock.notification;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.baidu.passwordlock.dialog.CommDialog;
import com.baidu.passwordlock.notification.view.NormalNotificationView;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;

public class NotificationAlphaDialog extends CommDialog {

    NormalNotificationView mNotificationView;
    
    private SeekBar mSeekBar;
    
    /**
     * Seek bar position, 0..100, standing for alpha divided by 100.
     */
    int mCurSelect;
    
    public NotificationAlphaDialog(Context context) {
        super(context);
        setContentView(R.layout.bd_l_n_notification_alpha);
        setTitle(context.getString(R.string.zns_notification_alpha_title));
        setTitleColor(Color.WHITE);
        setButtonTextColor(Color.WHITE);
        setBackgroundColor(context.getResources().getColor(R.color.common_title_bg_color));
        mNotificationView = new NormalNotificationView(context);
        LPromptNotification notification = new LPromptNotification();
        notification.icon = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.icon)).getBitmap();
        notification.title = context.getString(R.string.zns_share_title);
        notification.text = context.getString(R.string.zns_notification_alpha_tip);
        mNotificationView.setNotification(notification);
        ((ViewGroup)findViewById(R.id.bd_l_n_noti_alpha_layout)).addView(mNotificationView);
        mSeekBar = (SeekBar)findViewById(R.id.bd_l_n_noti_alpha_seekbar);
        mSeekBar.setMax(100);
        // The stored alpha is a fraction; 0.75 becomes 75, and the int cast truncates, so 0.755
        // also gives 75.
        mCurSelect = (int)(SettingsConfig.getInstance(getContext()).getNotificationItemAlpha() * 100);
        // Progress is set before the listener is attached, so no change callback fires during
        // setup.
        mSeekBar.setProgress(mCurSelect);
        mSeekBar.setOnSeekBarChangeListener(mSeekBarListener);
        // Applied by hand because the listener was not yet attached when progress was set.
        mNotificationView.setBgAlpha(mCurSelect / 100.0f);
    }

    private OnSeekBarChangeListener mSeekBarListener = new OnSeekBarChangeListener() {
        
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            
        }
        
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            
        }
        
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Maps progress to a fraction for the preview, e.g. 40 becomes 0.4.
            mCurSelect = progress;
            mNotificationView.setBgAlpha(mCurSelect / 100.0f);
        }
    };
    
    @Override
    protected void onAcceptClick(CommDialog.OnClickListener listener, View view) {
        if (listener != null) {
            // A selection of 40 is passed as the string "0.4"; nothing is reported and no
            // analytics event is sent when no listener is set.
            listener.onClick(view, new StringBuilder(String.valueOf(mCurSelect / 100.0f)).toString(), -1);
            HiAnalytics.instance(getContext()).submitEvent(getContext(), 31060208);
        }
    }
    
    
}
