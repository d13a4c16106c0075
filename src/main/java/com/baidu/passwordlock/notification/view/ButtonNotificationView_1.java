/*
 * A notification card with a title, text, icon and two buttons, built from
 * zns_button_notification_layout. The constructor looks up the views in initView before initTheme
 * recolors them. setNotification fills the views from an LNotification and takes the button labels
 * from an LPromptNotification. Taps on the buttons are routed to the inherited callback as onClose
 * or onOpen, along with the current notification.
 */
package com.baidu.passwordlock.notification.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.passwordlock.notification.LNotification;
import com.baidu.passwordlock.notification.LPromptNotification;
import com.baidu.passwordlock.notification.NotificationTheme;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;

public class ButtonNotificationView_1 extends NotificationView {
    TextView mCancelBtn;
    TextView mOkBtn;
    private ImageView mIcon;
    private TextView mTitle;
    private TextView mContent;

    public ButtonNotificationView_1(Context context) {
        super(context, R.layout.zns_button_notification_layout);
        // initView must run first, because initTheme dereferences the TextViews that it looks up.
        initView();
        initTheme();
    }

    /**
     * This field initializer runs after the super constructor returns and before the constructor
     * body, so the listener is already set when initView attaches it. A tap does nothing while
     * mCallback is null.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mCallback != null) {
                if (v == mCancelBtn) {
                    mCallback.onClose(ButtonNotificationView_1.this, mNotification);
                } else if (v == mOkBtn) {
                    mCallback.onOpen(ButtonNotificationView_1.this, mNotification);
                }
            }
        }
    };

    /**
     * Every theme except TIDY recolors the texts and buttons with translucent black, since the
     * first two hex digits are alpha; under TIDY the layout's own colors stay.
     */
    protected void initTheme() {
        NotificationTheme currentTheme = SettingsConfig.getInstance(context).getNotificationTheme();
        if (!NotificationTheme.TIDY.equals(currentTheme)) {
            mTitle.setTextColor(Color.parseColor("#a3000000"));
            mContent.setTextColor(Color.parseColor("#90000000"));
            mOkBtn.setTextColor(Color.parseColor("#a3000000"));
            mCancelBtn.setTextColor(Color.parseColor("#a3000000"));
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mCancelBtn = (TextView) findViewById(R.id.zns_cancel);
        mOkBtn = (TextView) findViewById(R.id.zns_ok);
        mCancelBtn.setOnClickListener(mOnClickListener);
        mOkBtn.setOnClickListener(mOnClickListener);
        mTitle = (TextView) findViewById(R.id.zns_title);
        mContent = (TextView) findViewById(R.id.zns_content);
        mIcon = (ImageView) findViewById(R.id.zns_icon);
    }

    @Override
    public void setNotification(LNotification notification) {
        super.setNotification(notification);
        // Empty strings and null or recycled bitmaps are skipped, so those views keep whatever
        // they already show; a recycled Bitmap cannot be drawn, hence that check.
        if (notification != null) {
            if (!TextUtils.isEmpty(notification.title)) {
                mTitle.setText(notification.title);
            }
            if (!TextUtils.isEmpty(notification.text)) {
                mContent.setText(notification.text);
            }
            if (notification.icon != null && !notification.icon.isRecycled()) {
                mIcon.setImageBitmap(notification.icon);
            }
            // Button labels change only for an LPromptNotification with a non-empty cancelText or
            // okText; otherwise the layout's labels remain.
            if (LPromptNotification.class.isInstance(notification)) {
                LPromptNotification promptNotification = LPromptNotification.class.cast(notification);
                if (!TextUtils.isEmpty(promptNotification.cancelText)) {
                    mCancelBtn.setText(promptNotification.cancelText);
                }
                if (!TextUtils.isEmpty(promptNotification.okText)) {
                    mOkBtn.setText(promptNotification.okText);
                }
            }
        }
    }
}
