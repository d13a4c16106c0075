/*
 * A horizontal notice bar that lives directly in a WindowManager window and removes itself from
 * it. It closes on the Back key, on a click of its button, which first sends the attached
 * notification's content intent, or when the runnable posted by startAutoClose fires.
 * setNotification and cancelAutoDismiss drop a pending auto-close. removeSelf notifies CallBack
 * before detaching.
 */
package com.baidu.passwordlock.redpocket;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.passwordlock.redpocket.presenter.IRedOpenLayoutPresenter;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.R;
import com.nd.hilauncherdev.common.util.DisplayUtils;

import java.lang.ref.WeakReference;

public class RedPocketOpenedLayout extends LinearLayout implements View.OnClickListener, IRedOpenLayoutPresenter {
    /**
     * Auto-close delay in milliseconds; startAutoClose posts the same 12000 value.
     */
    public static final int sTimeRemoveSelf = 12000;
    private Button mButton;
    private CallBack mCallBack;
    private Notification mNotification;
    private MyRunnable mRemoveRunnable;

    public interface CallBack {
        public void onRemoved();
    }

    public RedPocketOpenedLayout(Context context) {
        this(context, null);
    }

    public RedPocketOpenedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RedPocketOpenedLayout(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.zns_rp_layout_show, this, true);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.zns_rp_notice_bg_color));
        int dip2px = DisplayUtils.dipToPx(getContext(), 5.0f);
        setPadding(dip2px, dip2px, dip2px, dip2px);
        setOrientation(LinearLayout.HORIZONTAL);
        this.mButton = (Button) findViewById(R.id.zns_rp_button);
        this.mButton.setOnClickListener(this);
        this.mRemoveRunnable = new MyRunnable(this);
    }

    /**
     * Acts only while attached; getParent() is null after removal, so later calls from Back, click
     * or the timer do nothing. The timer is cancelled and onRemoved runs before the window is
     * removed, and any failure is printed rather than thrown.
     */
    final void removeSelf() {
        WindowManager windowManager = (WindowManager) getContext().getApplicationContext().getSystemService("window");
        try {
            if (getParent() != null) {
                removeCallbacks(this.mRemoveRunnable);
                if (this.mCallBack != null) {
                    this.mCallBack.onRemoved();
                }
                windowManager.removeView(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelAutoDismiss() {
        removeCallbacks(this.mRemoveRunnable);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            // Back closes the notice, and the event still continues through
            // normal dispatch.
            case KeyEvent.KEYCODE_BACK:
                removeSelf();
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Sends the content intent when one is set, then always removes the notice, even if the intent
     * was already cancelled.
     */
    public void onClick(View v) {
        if (this.mNotification != null && this.mNotification.contentIntent != null) {
            try {
                this.mNotification.contentIntent.send();
                HiAnalytics.instance(getContext()).submitEvent(getContext(), 5110203);
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
        removeSelf();
    }

    /**
     * Claiming every touch keeps the later events of a gesture coming to this layout.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public void setButtonVisibility(int visbility) {
        this.mButton.setVisibility(visbility);
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * A null notification is ignored; a non-null one replaces the stored one and stops any pending
     * auto-close until startAutoClose runs again.
     */
    public void setNotification(Notification notification) {
        if (notification != null) {
            this.mNotification = notification;
            removeCallbacks(this.mRemoveRunnable);
        }
    }

    public void startAutoClose() {
        // Cancelling first keeps at most one removal queued, so each call restarts the 12-second
        // count.
        cancelAutoDismiss();
        postDelayed(this.mRemoveRunnable, 12000);
    }

    static class MyRunnable implements Runnable {
        /**
         * Held weakly so a queued removal does not keep a detached layout alive; if the layout has
         * been collected, run does nothing.
         */
        private final WeakReference reference;

        public MyRunnable(RedPocketOpenedLayout view) {
            this.reference = new WeakReference(view);
        }

        public void run() {
            RedPocketOpenedLayout view = (RedPocketOpenedLayout) this.reference.get();
            if (view != null) {
                view.removeSelf();
            }
        }
    }
}
