/*
 * Base frame for notification cards. The inflated content layout is wrapped in an inner theme
 * frame, and that frame's background, padding and margins follow the notification theme read from
 * SettingsConfig. The constructor must create the theme frame before inflating into it and adding
 * it, and only then sets margins and padding. Subclasses override initView and setNotification,
 * call the base setNotification to keep mNotification current, and reach the frame through
 * getThemeLayout and setThemeLayoutPadding. Callback declares open and close hooks, which are
 * stored in mCallback for subclasses.
 */
package com.baidu.passwordlock.notification.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.passwordlock.notification.LNotification;
import com.baidu.passwordlock.notification.NotificationTheme;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.nd.hilauncherdev.common.util.DisplayUtils;

public class NotificationView extends FrameLayout {

    private static final String TAG = NotificationView.class.getSimpleName();
    private ViewGroup mThemeLayout;
    protected LNotification mNotification;
    protected NotificationView.Callback mCallback;
    protected Context context;
    /**
     * Background opacity as a fraction from 0 to 1; setBgAlpha scales it to the 0 to 255 drawable
     * range.
     */
    private float mBgAlpha=1;

    public NotificationView(Context context, int layout) {
        super(context);
        this.context = context;

        // Must run first, because the next line inflates the content layout into mThemeLayout.
        initThemeLayout();
        // Passing mThemeLayout as the root attaches the inflated content as its child.
        View.inflate(context, layout, mThemeLayout);
        addView(mThemeLayout);

        // Runs after addView, which gives mThemeLayout default FrameLayout layout params, so the
        // cast in adjustLayoutParams finds params to edit.
        adjustLayoutParams();
    }

    /**
     * Starts from the dimension resources and adjusts them per theme. FLAT adds 3dp of padding and
     * keeps the bottom margin. MATERIAL adds 7dp, sets 2dp side margins and removes the bottom
     * margin. COOL_BLACK and TIDY add 3dp and zero all margins. Any other theme keeps the base
     * padding and drops only the bottom margin. The top margin is always 0.
     */
    private void adjustLayoutParams() {
        int padding = (int) context.getResources().getDimension(R.dimen.bd_l_n_item_layout_content_padding);
        int bottomMargin = (int) context.getResources().getDimension(R.dimen.bd_l_n_item_layout_cotent_margin);
        int rightMargin = 0;
        int leftMargin = 0;
        NotificationTheme theme = SettingsConfig.getInstance(context).getNotificationTheme();
        if (NotificationTheme.FLAT.equals(theme)) {
            padding += DisplayUtils.dipToPx(context, 3);
        } else if (NotificationTheme.MATERIAL.equals(theme)) {
            padding += DisplayUtils.dipToPx(context, 7);
            rightMargin = leftMargin = DisplayUtils.dipToPx(context, 2);
            bottomMargin = 0;
        } else if (NotificationTheme.COOL_BLACK.equals(theme)) {
            padding += DisplayUtils.dipToPx(context, 3);
            rightMargin = leftMargin = bottomMargin = 0;
        } else if (NotificationTheme.TIDY.equals(theme)) {
            padding += DisplayUtils.dipToPx(context, 3);
            rightMargin = leftMargin = bottomMargin = 0;
        } else {
            bottomMargin = 0;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mThemeLayout.getLayoutParams();
        if (params != null) {
            params.setMargins(leftMargin, 0, rightMargin, bottomMargin);
        }
        // The same padding is applied to all four sides.
        setThemeLayoutPadding(padding, padding, padding, padding);
    }

    public float getBgAlpha(){
        return mBgAlpha;
    }

    public LNotification getNotification() {
        return mNotification;
    }

    protected ViewGroup getThemeLayout() {
        return mThemeLayout;
    }

    /**
     * Only FLAT and MATERIAL get a background; for other themes mThemeLayout has none, so
     * setBgAlpha finds nothing to change.
     */
    protected void initThemeLayout() {
        NotificationTheme theme = SettingsConfig.getInstance(context).getNotificationTheme();
        mThemeLayout = new FrameLayout(context);
        if (NotificationTheme.FLAT.equals(theme)) {
            mThemeLayout.setBackgroundColor(Color.WHITE);
        } else if (NotificationTheme.MATERIAL.equals(theme)) {
            mThemeLayout.setBackgroundResource(R.drawable.bd_l_bg_white_round_shadow);
        } else if (NotificationTheme.COOL_BLACK.equals(theme)) {
            // no background for this theme
        }
    }

    /**
     * Empty hook; the base constructor never calls it, so subclasses call it themselves after
     * super().
     */
    protected void initView() {

    }

    public void restore() {

    }

    /**
     * The value is stored even when there is no background; e.g. 0.5 becomes (int) 127.5 = 127.
     */
    public void setBgAlpha(float alpha){
        mBgAlpha=alpha;
        Drawable background=mThemeLayout.getBackground();
        if(background!=null){
            background.setAlpha((int) (255*mBgAlpha));
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Only stores the notification; subclasses bind their views after calling this.
     */
    public void setNotification(LNotification notification) {
        mNotification = notification;
    }

    protected void setThemeLayoutPadding(int left, int top, int right, int buttom) {
        mThemeLayout.setPadding(left, top, right, buttom);
    }

    /**
     * Hooks for opening or dismissing a card, each given the view and the notification it shows.
     */
    public interface Callback{
        void onClose(NotificationView view,LNotification ln);
        void onOpen(NotificationView view,LNotification ln);
    }

}
