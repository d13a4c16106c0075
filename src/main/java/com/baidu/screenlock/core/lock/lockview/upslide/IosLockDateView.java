/*
 * Shows a lock-screen clock built from four digit images and a separator image, with date and
 * weekday text, and slides those parts in and out with staggered animations. The constructor
 * inflates the layout and initView looks up the children, then updateTime reads the current time
 * and swaps digit drawables loaded from assets only when the hour or minute changed, and the texts
 * only when their strings changed. While attached to a window the view registers a receiver for
 * the system time-tick broadcast that calls updateTime, and detaching unregisters it.
 * startAnimation sets three flags in a shared listener that clears each flag as its entry
 * animation ends, so isAnimating stays true until all three have ended or resetAnimaionStatus
 * clears them.
 */
package com.baidu.screenlock.core.lock.lockview.upslide;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.passwordlock.util.AssetsUtil;
import com.baidu.screenlock.core.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期和时间View
 */

public class IosLockDateView extends LinearLayout {

    private ImageView ivWeather;
    private TextView tvDate;
    private TextView tvWeek;
    private View dateLayout;
    private View timeLayout;

    private DataChangeReceiver receiver;
    private boolean onAttached = false;

    /**
     * Cached values of what is on screen; null and -1 mean nothing has been drawn yet, so the
     * first updateTime call always fills every digit and text.
     */
    private String week = null; // 星期几
    private String monthAndDay = null; // 月日
    private int hour = -1;
    private int minute = -1;
    /**
     * ivTime1 and ivTime2 hold the tens and ones digit of the hour, ivTime3 and ivTime4 those of
     * the minute, as set in updateTime.
     */
    private ImageView ivTimeDot;
    private ImageView ivTime4;
    private ImageView ivTime3;
    private ImageView ivTime2;
    private ImageView ivTime1;
    /**
     * Kept for loading digit and separator images from assets.
     */
    private Context context;
    public IosLockDateView(Context context) {
        this(context, null);
    }

    public IosLockDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // attachToRoot is true, so the layout's children become children of this LinearLayout,
        // which is what lets findViewById in initView find them.
        LayoutInflater.from(context).inflate(R.layout.hwsl_ios_lock_time, this,
                true);

        initData();
        initView();
    }

    private void initData() {
    }

    /**
     * Runs from the constructor and again on every attach; it rebinds the children, reloads the
     * separator image, then calls updateTime so the digits show at once instead of waiting for the
     * next tick.
     */
    private void initView() {
        
        ivTime1 = (ImageView) findViewById(R.id.hwsl_time1);
        ivTime2 = (ImageView) findViewById(R.id.hwsl_time2);
        ivTimeDot = (ImageView) findViewById(R.id.hwsl_time_dot);
        ivTime3 = (ImageView) findViewById(R.id.hwsl_time3);
        ivTime4 = (ImageView) findViewById(R.id.hwsl_time4);
        ivWeather = (ImageView) findViewById(R.id.hwsl_ios_lock_weather);
        
        Drawable timeDot = AssetsUtil.getDrawableFromAssetsFile(context, "Lock/LockQuickMake/2/hwsl_time_dot.png");
        ivTimeDot.setImageDrawable(timeDot);
        
        tvDate = (TextView) findViewById(R.id.hwsl_ios_lock_date);
        tvWeek = (TextView) findViewById(R.id.hwsl_ios_lock_week);
        timeLayout = findViewById(R.id.time_layout);
        dateLayout = findViewById(R.id.date_layout);

        updateTime();

    }

    private void updateWeatherIcon() {
    }

    /**
     * 返回日期布局
     */
    public View getDateView() {
        return dateLayout;
    }

    /**
     * 返回时间布局
     */
    public View getTimeView() {
        return timeLayout;
    }

    public View getWeekView() {
        return tvWeek;
    }

    /**
     * True while any of the three entry animations has not yet reported its end.
     */
    public boolean isAnimating() {
        return inAnimationListener.isAnimating();
    }

    /**
     * 用于广播接收器接收日期变换时的刷新操作
     * 
     * 
     */
    static class DataChangeReceiver extends BroadcastReceiver {

        private final IosLockDateView dateView;

        DataChangeReceiver(IosLockDateView dateView) {
            this.dateView = dateView;
        }

        /**
         * Each broadcast triggers a refresh; updateTime itself skips views whose values did not
         * change.
         */
        public void onReceive(Context context, Intent intent) {
            dateView.updateTime();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-running initView here shows the current time right after attach, since no tick was
        // received while detached.
        initView();
        // The onAttached flag and the null check make registration happen once per attach, so
        // repeated attach calls do not register a second receiver.
        if (!onAttached) {
            if (receiver == null) {
                receiver = new DataChangeReceiver(this);
                // The system sends the time-tick broadcast once a minute, and it can only be
                // received by a receiver registered at runtime like this one.
                getContext().registerReceiver(receiver,
                        new IntentFilter(Intent.ACTION_TIME_TICK));
                updateWeatherIcon();
                onAttached = true;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (onAttached) {
            if (receiver != null) {
                // Paired with the registration in onAttachedToWindow; clearing the receiver and
                // flag lets the next attach register again.
                getContext().unregisterReceiver(receiver);
                receiver = null;
                onAttached = false;
            }
        }
    }

    /**
     * The entry animations are package-visible because the listener identifies which one ended by
     * comparing against these fields; all are created lazily and reused.
     */
    Animation mInAnimation1;
    private Animation mOutAnimation1;
    Animation mInAnimation2;
    private Animation mOutAnimation2;
    Animation mInAnimation3;
    private Animation mOutAnimation3;
    /**
     * One listener shared by all three entry animations.
     */
    private InAnimationListener inAnimationListener = new InAnimationListener(this);
    
    /**
     * 重置动画的状态
     */
    public void resetAnimaionStatus() {
        timeLayout.clearAnimation();
        dateLayout.clearAnimation();
        tvWeek.clearAnimation();
        // The flags are cleared directly so the next startAnimation call is not blocked by
        // animations that were cut short.
        inAnimationListener.resetAnimaionStatus();
    }

    /**
     * 显示进入动画
     */
    public void startAnimation() {
        // Flags are set before starting, so a second call while any entry animation still runs
        // does nothing.
        if (!inAnimationListener.isAnimating()) {
            inAnimationListener.setAnimatingStatus();
            if (mInAnimation1 == null) {
                mInAnimation1 = AnimationUtils.loadAnimation(getContext(),
                        R.anim.hwsl_slide_right_in);
                mInAnimation1.setInterpolator(new OvershootInterpolator(0.8f));
                mInAnimation1.setAnimationListener(inAnimationListener);
            }
            if (mInAnimation2 == null) {
                mInAnimation2 = AnimationUtils.loadAnimation(getContext(),
                        R.anim.hwsl_slide_right_in);
                // Staggers the entry: time at 0 ms, date at 150 ms, weekday at 300 ms, each with
                // an overshoot tension of 0.8.
                mInAnimation2.setStartOffset(150);
                mInAnimation2.setAnimationListener(inAnimationListener);
                mInAnimation2.setInterpolator(new OvershootInterpolator(0.8f));
            }
            if (mInAnimation3 == null) {
                mInAnimation3 = AnimationUtils.loadAnimation(getContext(),
                        R.anim.hwsl_slide_right_in);
                mInAnimation3.setStartOffset(300);
                mInAnimation3.setAnimationListener(inAnimationListener);
                mInAnimation3.setInterpolator(new OvershootInterpolator(0.8f));
            }

            timeLayout.startAnimation(mInAnimation1);
            dateLayout.startAnimation(mInAnimation2);
            tvWeek.startAnimation(mInAnimation3);
        }
    }

    /**
     * Exit animations have no listener, so they never affect isAnimating.
     */
    public void startOutAnimation() {
        if (mOutAnimation1 == null) {
            mOutAnimation1 = AnimationUtils.loadAnimation(getContext(),
                    R.anim.hwsl_slide_left_out);
        }
        if (mOutAnimation2 == null) {
            mOutAnimation2 = AnimationUtils.loadAnimation(getContext(),
                    R.anim.hwsl_slide_left_out);
            mOutAnimation2.setStartOffset(60);
        }
        if (mOutAnimation3 == null) {
            mOutAnimation3 = AnimationUtils.loadAnimation(getContext(),
                    R.anim.hwsl_slide_left_out);
            mOutAnimation3.setStartOffset(120);
        }
        // The exit runs in reverse order: mOutAnimation3 (120 ms offset) goes to the time, so the
        // weekday leaves first at 0 ms, then the date at 60 ms, then the time at 120 ms.
        timeLayout.startAnimation(mOutAnimation3);
        dateLayout.startAnimation(mOutAnimation2);
        tvWeek.startAnimation(mOutAnimation1);
    }

    /**
     * 更新日期，可以在日期跳变时调用
     */
    @SuppressLint("SimpleDateFormat")
    public void updateTime() {
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        // Day as two digits, a dot, then the full month name in the default locale; for 5 March in
        // an English locale this gives "05.March".
        String monStr = new SimpleDateFormat("dd.MMMM", Locale.getDefault()).format(c.getTime());
        String weekStr = new SimpleDateFormat("EEEE", Locale.getDefault()).format(c.getTime());

        int nowHour = c.get(Calendar.HOUR_OF_DAY);
        int nowMinute = c.get(Calendar.MINUTE);

        if (hour == -1 || nowHour != hour) {
            Drawable time1 ;
            Drawable time2 ;
            // Splits the hour into two digit images; for 9 this loads "0" and "9", for 14 it loads
            // 14/10 = 1 and 14%10 = 4.
            if (nowHour < 10) {
                 time1 = AssetsUtil.getDrawableFromAssetsFile(context, "Lock/LockQuickMake/2/hwsl_time_0.png");
                 time2 = AssetsUtil.getDrawableFromAssetsFile(context, "Lock/LockQuickMake/2/hwsl_time_"+nowHour+".png");
            }else{
                 time1 = AssetsUtil.getDrawableFromAssetsFile(context, "Lock/LockQuickMake/2/hwsl_time_"+nowHour/10+".png");
                 time2 = AssetsUtil.getDrawableFromAssetsFile(context, "Lock/LockQuickMake/2/hwsl_time_"+nowHour%10+".png");
            }
            ivTime1.setImageDrawable(time1);
            ivTime2.setImageDrawable(time2);
            hour = nowHour;
        }
        
        if (minute == -1 || nowMinute != minute) {
            Drawable time3 ;
            Drawable time4 ;
            // Same split for the minute; 7 becomes "0" and "7", 42 becomes "4" and "2".
            if (nowMinute < 10) {
                 time3 = AssetsUtil.getDrawableFromAssetsFile(context, "Lock/LockQuickMake/2/hwsl_time_0.png");
                 time4 = AssetsUtil.getDrawableFromAssetsFile(context, "Lock/LockQuickMake/2/hwsl_time_"+nowMinute+".png");
            }else{
                 time3 = AssetsUtil.getDrawableFromAssetsFile(context, "Lock/LockQuickMake/2/hwsl_time_"+nowMinute/10+".png");
                 time4 = AssetsUtil.getDrawableFromAssetsFile(context, "Lock/LockQuickMake/2/hwsl_time_"+nowMinute%10+".png");
            }
            ivTime3.setImageDrawable(time3);
            ivTime4.setImageDrawable(time4);
            minute = nowMinute;
        }

        // Text is only rewritten when the formatted string differs from the cached one.
        if (this.monthAndDay == null
                || (monStr != null && !monStr.equals(this.monthAndDay))) {
            tvDate.setText(monStr);
            this.monthAndDay = monStr;
        }

        if (this.week == null
                || (weekStr != null && !weekStr.equals(this.week))) {
            tvWeek.setText(weekStr);
            this.week = weekStr;
        }
        
    }
  

    /**
     * Tracks each entry animation with its own flag; no flag is set on start, only by
     * setAnimatingStatus.
     */
    static class InAnimationListener implements Animation.AnimationListener {

        boolean isAnimating1;
        boolean isAnimating2;
        boolean isAnimating3;
        private final IosLockDateView dateView;

        InAnimationListener(IosLockDateView dateView) {
            this.dateView = dateView;
        }

        public boolean isAnimating() {
            Log.e("Ios8InAnimationListener", "isAnimating1 = " + isAnimating1
                    + "  isAnimating2 = " + isAnimating2 + "  isAnimating3 = "
                    + isAnimating3);
            return isAnimating1 || isAnimating2 || isAnimating3;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The view's animation fields are all non-null here, because startAnimation creates
            // all three before starting any of them.
            if (dateView.mInAnimation1.equals(animation)) {
                isAnimating1 = false;
                Log.e("Ios8InAnimationListener", "isAnimating1 is finish");
            } else if (dateView.mInAnimation2.equals(animation)) {
                isAnimating2 = false;
                Log.e("Ios8InAnimationListener", "isAnimating2 is finish");

            } else if (dateView.mInAnimation3.equals(animation)) {
                isAnimating3 = false;
                Log.e("Ios8InAnimationListener", "isAnimating3 is finish");
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        public void resetAnimaionStatus() {
            isAnimating3 = false;
            isAnimating2 = false;
            isAnimating1 = false;
        }

        public void setAnimatingStatus() {
            isAnimating3 = true;
            isAnimating2 = true;
            isAnimating1 = true;
        }
    }
}
