/*
 * Music-control notification card: album art, title, text, and previous, play and next buttons
 * that fire the intents carried by an LStatusBarNotification. The play icon has three states in
 * mCurPlayIconId: play, pause and a spinning checking state. Pressing play, or receiving a new
 * notification, shows the checking state and schedules mCheckPlayRunnable two seconds later. That
 * check asks AudioManager whether music is active and settles the icon on pause or play.
 */
package com.baidu.passwordlock.notification.view;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.passwordlock.notification.LNotification;
import com.baidu.passwordlock.notification.LStatusBarNotification;
import com.baidu.passwordlock.notification.NotificationTheme;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;


public class MusicNotificationView extends TextNotificationView {

    private ImageView ivAlbums;
    ImageView ivPlay;
    private ImageView ivPre;
    private ImageView ivNext;

    private TextView tvTitle;
    private TextView tvContent;

    /**
     * Set only by setNotification when it receives an LStatusBarNotification; until then it is
     * null, and a button tap throws inside onClick's try, where the error is only printed.
     */
    protected LStatusBarNotification mNotification;
    /**
     * Holds the drawable currently shown on ivPlay; ID_DRAWABLE_CHECKING means a check is pending.
     */
    int mCurPlayIconId = ID_DRAWABLE_PLAY;

    private static final int ID_DRAWABLE_PLAY = R.drawable.zns_l_n_play;
    private static final int ID_DRAWABLE_PAUSE = R.drawable.zns_l_n_pause;
    static final int ID_DRAWABLE_CHECKING = R.drawable.zns_l_n_checking;

    public MusicNotificationView(Context context) {
        super(context, R.layout.bd_l_n_notification_layout_music);
        initView();
    }

    private OnClickListener mItemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.e(getClass().getSimpleName(), "onClick");
            try {
                int vId = v.getId();

                if (vId == R.id.bd_l_n_btn_previous) {
                    Log.e(getClass().getSimpleName(), "上一曲");
                    // Previous falls back to the next intent when the notification has no previous
                    // one, and the analytics event below is submitted even when no intent was
                    // sent.
                    if (mNotification.preIntent != null) {
                        mNotification.preIntent.send();
                    } else if (mNotification.nextIntent != null) {
                        mNotification.nextIntent.send();
                    }
                    HiAnalytics.instance(context).submitEvent(context, 31060203, "上一首");
                } else if (vId == R.id.bd_l_n_btn_next) {
                    Log.e(getClass().getSimpleName(), "下一曲");
                    if (mNotification.nextIntent != null) {
                        mNotification.nextIntent.send();
                    }
                    HiAnalytics.instance(context).submitEvent(context, 31060203, "下一首");
                } else if (vId == R.id.bd_l_n_btn_play) {
                    // Taps while a check is pending are ignored, so play cannot be sent twice
                    // within the two-second window.
                    if (mCurPlayIconId == ID_DRAWABLE_CHECKING) {
                        return;
                    }
                    Log.e(getClass().getSimpleName(), "播放");
                    if (mNotification.playIntent != null) {
                        mNotification.playIntent.send();
                    }

                    HiAnalytics.instance(context).submitEvent(context, 31060203, "播放");
                    // The state is already checking when updatePlayIcon runs, so it skips its own
                    // switch and only schedules the check.
                    mCurPlayIconId = ID_DRAWABLE_CHECKING;
                    startLoading();
                    ivPlay.setImageResource(mCurPlayIconId);
                    updatePlayIcon();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Runs from mCheckPlayRunnable. If AudioManager cannot be obtained, the icon stays in the
     * checking state with the spinner running. Otherwise the spinner stops and the icon becomes
     * pause while music plays, and play when it does not.
     */
    final void performCheckMusic() {
        AudioManager am = null;
        boolean ismusic = false;
        try {
            am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (am != null) {
            ismusic = am.isMusicActive();
            stopLoading();
            mCurPlayIconId = ismusic ? ID_DRAWABLE_PAUSE : ID_DRAWABLE_PLAY;
            ivPlay.setImageResource(mCurPlayIconId);
        }
    }

    final void startLoading() {
        Animation loadingAnim = AnimationUtils.loadAnimation(context, R.anim.bd_l_anim_loading_round_right);
        ivPlay.clearAnimation();
        ivPlay.startAnimation(loadingAnim);
    }

    private void stopLoading() {
        ivPlay.clearAnimation();
    }

    /**
     * Enters the checking state if needed, then removes any pending check before posting a new
     * one, so only one is ever queued. Each call restarts the 2000 ms delay: calls at 0 ms and
     * 1500 ms give a single check at 3500 ms.
     */
    private void updatePlayIcon() {
        if (mCurPlayIconId != ID_DRAWABLE_CHECKING) {
            mCurPlayIconId = ID_DRAWABLE_CHECKING;
            startLoading();
            ivPlay.setImageResource(ID_DRAWABLE_CHECKING);
        }
        try {
            removeCallbacks(mCheckPlayRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postDelayed(mCheckPlayRunnable, 2000);
    }

    private Runnable mCheckPlayRunnable = new Runnable() {

        @Override
        public void run() {
            performCheckMusic();
        }
    };

    /**
     * Beyond the inherited text theming, tints the three control icons black under COOL_BLACK and
     * white under TIDY; other themes keep the drawables' own colors.
     */
    @Override
    protected void initTheme(TextView title, TextView content, TextView time) {
        super.initTheme(title, content, time);
        NotificationTheme currentTheme = SettingsConfig.getInstance(context).getNotificationTheme();
        if (NotificationTheme.COOL_BLACK.equals(currentTheme)) {
            ivPre.setColorFilter(Color.BLACK);
            ivPlay.setColorFilter(Color.BLACK);
            ivNext.setColorFilter(Color.BLACK);
        } else if (NotificationTheme.TIDY.equals(currentTheme)) {
            ivPre.setColorFilter(Color.WHITE);
            ivPlay.setColorFilter(Color.WHITE);
            ivNext.setColorFilter(Color.WHITE);
        }
    }

    @Override
    protected void initView() {
        ivPre = (ImageView) findViewById(R.id.bd_l_n_btn_previous);
        ivPlay = (ImageView) findViewById(R.id.bd_l_n_btn_play);
        ivNext = (ImageView) findViewById(R.id.bd_l_n_btn_next);
        ivAlbums = (ImageView) findViewById(R.id.bd_l_n_album);

        tvTitle = (TextView) findViewById(R.id.bd_l_n_title);
        tvContent = (TextView) findViewById(R.id.bd_l_n_text);

        ivPre.setOnClickListener(mItemClickListener);
        ivPlay.setOnClickListener(mItemClickListener);
        ivNext.setOnClickListener(mItemClickListener);

        initTheme(tvTitle, tvContent, null);
    }

    @Override
    public void setNotification(LNotification notification) {
        // Only an LStatusBarNotification updates this view's fields; any other type stops after
        // the super call. Every accepted notification restarts the play-state check.
        super.setNotification(notification);
        if (notification != null && notification instanceof LStatusBarNotification) {
            mNotification = (LStatusBarNotification) notification;
            ivAlbums.setImageBitmap(mNotification.albums);
            tvTitle.setText(mNotification.title);
            tvContent.setText(mNotification.text);
            updatePlayIcon();
        }
    }
}
