/*
 * A lock-screen header widget that shows the time, date, weekday, lunar date, battery charge text
 * and a weather strip, built from an inflated layout and wired up once in initView. Attaching to a
 * window refreshes the time, registers a minute-tick receiver that calls updateTime plus a battery
 * receiver, and requests weather asynchronously. Weather results come back on a main-looper
 * Handler as message 1 (info or null) or 2 (failure). Detaching unregisters both receivers. The
 * left, center or right alignment comes from settings and is applied by setDateGravity using child
 * margins captured at init; the staggered slide-in only runs in right alignment and is tracked by
 * InAnimationListener.
 */
package com.baidu.screenlock.core.lock.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.util.DateUtil;
import com.baidu.screenlock.core.common.util.DateUtil.DateType;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.core.lock.utils.Lunar;
import com.baidu.screenlock.core.lock.utils.WeatherUtil;
import com.baidu.screenlock.core.lock.utils.WeatherUtil.WeatherInfo;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class Ios8DateView extends LinearLayout implements Handler.Callback {
    private Context context;
    private TextView tvTime;
    private TextView tvDate;
    private TextView tvWeek;
    /**
     * Filled from a string array resource and indexed by DAY_OF_WEEK minus one, so Sunday (1) is
     * entry 0.
     */
    private String[] weeks = new String[7];
    /**
     * Makes initView idempotent, since both the constructor and onAttachedToWindow call it.
     */
    private boolean isInitView = false;
    /**
     * Last rendered month, weekday, day, hour and minute; -1 means nothing has been rendered yet,
     * which forces the first updateTime to write every field.
     */
    private int month = -1;
    private int week = -1;
    private int day = -1;
    private int hour = -1;
    private int minute = -1;
    TextView tvBattery;
    private DataChangeReceiver dateReceiver;
    private TextView tvLunar;
    /**
     * Also read by InAnimationListener to decide whether the lunar animation counts.
     */
    boolean isLunarVisiable = true;
    private LinearLayout layoutDate;
    /**
     * Starts as RIGHT, so if settings also say RIGHT at init, setDateGravity returns early and the
     * inflated alignment and margins stay as laid out.
     */
    private DateGravity mDateGravity = DateGravity.RIGHT;
    private InAnimationListener inAnimationListener = new InAnimationListener(
            this);
    private int textColor = 0xffffffff;
    private TextView tvTemperature; // 气温
    private TextView tvLocation; // 城市
    private ShadowImageView ivWeatherIcon; // 图标
    /**
     * Prevents registering the receivers twice across repeated attaches.
     */
    private boolean onAttached;
    private List listweather = new ArrayList();
    private Handler mHandler = new Handler(Looper.getMainLooper(), this); // 绑定主线程

    /**
     * Maps each direct child of the root layout to its right margin as inflated; setDateGravity
     * reuses that value as the right margin for RIGHT and as the left margin for LEFT.
     */
    private Map margins = new HashMap(); // LinearLayout 子view的margin
    private LinearLayout layoutWeather; // 天气view
    private LinearLayout mDateLinearLayout; // 根布局
    private View verticalLineView; // 竖线

    /**
     * Shadow settings applied to every text view in initView; changing them affects only views
     * initialized afterwards.
     */
    public static float SRADIUS = 3;
    public static float SDX = 1;
    public static float SDY = 1;
    public static int SCOLOR = 0xb2000000;
    /**
     * Read by WeatherClickListener and may be null, in which case weather taps are ignored.
     */
    OnWeatherClickListener mOnWeatherClickListener;

    public Ios8DateView(Context context) {
        this(context, null);
    }

    public Ios8DateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attaching the inflated children to this view lets initView find them with findViewById.
        LayoutInflater.from(context).inflate(R.layout.zns_ios8_date_view, this,
                true);
        initView();
    }

    private void initView() {
        if (!isInitView) {
            // init views
            tvTime = (TextView) findViewById(R.id.zns_sd_time);
            tvDate = (TextView) findViewById(R.id.zns_sd_date);
            tvWeek = (TextView) findViewById(R.id.zns_sd_week);
            tvBattery = (TextView) findViewById(R.id.zns_sd_battery);
            layoutDate = (LinearLayout) findViewById(R.id.zns_sd_ll_date);
            tvLunar = (TextView) findViewById(R.id.zns_sd_lunar);
            layoutWeather = (LinearLayout) findViewById(R.id.zns_sd_weather_ll);
            tvTemperature = (TextView) findViewById(R.id.zns_sd_weather_temp);
            tvLocation = (TextView) findViewById(R.id.zns_sd_weather_location);
            ivWeatherIcon = (ShadowImageView) findViewById(R.id.zns_sd_weather_icon);
            verticalLineView = findViewById(R.id.zns_sd_weather_line_vertical);

            // 设置阴影
            tvTime.setShadowLayer(SRADIUS, SDX, SDY, SCOLOR);
            tvDate.setShadowLayer(SRADIUS, SDX, SDY, SCOLOR);
            tvWeek.setShadowLayer(SRADIUS, SDX, SDY, SCOLOR);
            tvBattery.setShadowLayer(SRADIUS, SDX, SDY, SCOLOR);
            tvLunar.setShadowLayer(SRADIUS, SDX, SDY, SCOLOR);
            tvTemperature.setShadowLayer(SRADIUS, SDX, SDY, SCOLOR);
            tvLocation.setShadowLayer(SRADIUS, SDX, SDY, SCOLOR);

            // If the font asset cannot be loaded, the error is printed and tvTime keeps its
            // default typeface.
            try {
                Typeface typeFace = Typeface.createFromAsset(getContext()
                        .getAssets(), "fonts/zns_time.ttf");
                tvTime.setTypeface(typeFace);
            } catch (Exception e) {
                e.printStackTrace();
            }

            TypedArray array = getContext().getResources().obtainTypedArray(
                    R.array.bd_l_week);
            for (int i = 0; i < weeks.length; i++) {
                weeks[i] = array.getString(i);
            }

            // weatherClickListener is declared at the end of the class, but as a field initializer
            // it is already set before this constructor-time call.
            tvTemperature.setOnClickListener(weatherClickListener);
            tvLocation.setOnClickListener(weatherClickListener);
            ivWeatherIcon.setOnClickListener(weatherClickListener);
            tvLunar.setOnClickListener(weatherClickListener);
            mDateLinearLayout = (LinearLayout) findViewById(R.id.zns_sd_ll_root);

            // 初始化各 view 的 margin
            final int childCount = mDateLinearLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = mDateLinearLayout.getChildAt(i);
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                margins.put(child, lp.rightMargin);
            }

            final DateGravity dateGravity = SettingsConfig.getInstance(context)
                    .getDateGravity();
            setDateGravity(dateGravity);

            isInitView = true;
        }
    }

    /**
     * Shows the placeholder city and temperature and hides the icon; INVISIBLE keeps the icon's
     * space, and the temperature's left margin drops to 0.
     */
    private void onWeatherUpdateFail() {
        tvLocation.setText(context.getString(R.string.weather_select_city));
        tvTemperature.setText(context.getString(R.string.weather_empty_temperature));
        ivWeatherIcon.setImageDrawable(null);
        ivWeatherIcon.setVisibility(View.INVISIBLE);
        LayoutParams lp = (LayoutParams) tvTemperature
                .getLayoutParams();
        lp.leftMargin = 0;
        tvTemperature.setLayoutParams(lp);
    }

    /**
     * Does nothing when weather is turned off in settings, so the strip keeps whatever it last
     * showed.
     */
    private void updateWeather() {
        boolean isWeatherVisible = SettingsConfig
                .getInstance(getContext()).getIos8WeatherVisiable();
        if (isWeatherVisible) {
            WeatherUtil.getWeatherInfoAsync(context, mHandler);
        }
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Returning false lets the Handler's own handleMessage run too, which does nothing for a plain
     * Handler; other what values are ignored.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // 更新天气成功
                WeatherInfo weatherInfo = (WeatherInfo) msg.obj;
                if (weatherInfo == null) { // 天气信息失败
                    onWeatherUpdateFail();
                    break;
                }
                // An empty city keeps the previous location text instead of blanking it.
                if (!TextUtils.isEmpty(weatherInfo.city)) {
                    tvLocation.setText(weatherInfo.city);
                }

                // Both the interval and the description must be present; otherwise the temperature
                // and icon keep their previous state.
                if (!TextUtils.isEmpty(weatherInfo.temperatureInterval)
                        && !TextUtils.isEmpty(weatherInfo.temperatureDesc)) { // 天气有数据
                    tvTemperature.setText(weatherInfo.temperatureInterval);
                    ivWeatherIcon.setImageResource(weatherInfo.temperatureIcon);
                    ivWeatherIcon.setVisibility(View.VISIBLE);
                    LayoutParams lp = (LayoutParams) tvTemperature
                            .getLayoutParams();
                    // Restores the gap between icon and temperature that onWeatherUpdateFail set
                    // to 0.
                    lp.leftMargin = getResources().getDimensionPixelSize(
                            R.dimen.zns_sd_weather_temp_left_margin);
                    tvTemperature.setLayoutParams(lp);
                }

                break;
            case 2: // 失败
                onWeatherUpdateFail();
                break;
        }
        return false;
    }

    public boolean isAnimating() {
        return inAnimationListener.isAnimating();
    }

    @Override
    protected void onAttachedToWindow() {
        // The time is updated first so the text is current before the first minute tick arrives.
        super.onAttachedToWindow();
        initView();
        updateTime();
        // Registration happens only while neither flag nor receiver exists; weather is still
        // re-requested on every attach.
        if (!onAttached && dateReceiver == null) {
            dateReceiver = new DataChangeReceiver(this);
            getContext().registerReceiver(dateReceiver,
                    new IntentFilter(Intent.ACTION_TIME_TICK));
            onAttached = true;
            // 注册电量变化广播
            IntentFilter batteryFilter = new IntentFilter();
            batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            // Battery-changed is a sticky broadcast, so the receiver gets the current state right
            // after registering.
            getContext().registerReceiver(batteryReceiver, batteryFilter);
        }
        updateWeather();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Unregister errors are printed and swallowed. dateReceiver is nulled so the next attach
        // builds a new one, while batteryReceiver is kept and registered again.
        if (onAttached) {
            try {
                if (dateReceiver != null) {
                    getContext().unregisterReceiver(dateReceiver);
                }

                if (batteryReceiver != null) {
                    getContext().unregisterReceiver(batteryReceiver);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            dateReceiver = null;
            onAttached = false;
        }
    }

    /**
     * Re-reads the alignment setting each time the screen locks; an unchanged value is a no-op.
     */
    public void onLock() {
        final DateGravity dateGravity = SettingsConfig.getInstance(context)
                .getDateGravity();
        setDateGravity(dateGravity);
    }

    /**
     * Stops the time, date and lunar animations and forces the flags off so the next
     * startRightInAnimation is not blocked.
     */
    public void resetAnimaionStatus() {
        tvTime.clearAnimation();
        layoutDate.clearAnimation();
        tvLunar.clearAnimation();
        inAnimationListener.resetAnimaionStatus();
    }

    /**
     * Mutates child layout params in place and relays out; for example, a child recorded with
     * margin 16 gets right 16 and left 0 for RIGHT, left 16 and right 0 for LEFT, and 0 on both
     * sides for CENTER. A null or unchanged gravity returns without layout. The casts require the
     * root layout's parent to be a FrameLayout.
     */
    public void setDateGravity(DateGravity dateGravity) {

        if (dateGravity == null || mDateGravity.equals(dateGravity)) {
            return;
        }

        if (DateGravity.RIGHT.equals(dateGravity)) {
            mDateLinearLayout.setGravity(Gravity.RIGHT);
            FrameLayout.LayoutParams emailParams = (FrameLayout.LayoutParams) mDateLinearLayout
                    .getLayoutParams();
            emailParams.gravity = Gravity.RIGHT;
            for (Iterator iter = margins.entrySet().iterator(); iter.hasNext();) {
                Entry entry = (Entry) iter.next();
                final View child = (View) entry.getKey();
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                final int marginRight = (Integer) entry.getValue();
                lp.rightMargin = marginRight;
                lp.leftMargin = 0;
            }
        } else if (DateGravity.CENTER.equals(dateGravity)) {
            mDateLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mDateLinearLayout
                    .getLayoutParams();
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            for (Iterator iter = margins.entrySet().iterator(); iter.hasNext();) {
                Entry entry = (Entry) iter.next();
                final View child = (View) entry.getKey();
                final LayoutParams childLayoutParams = (LayoutParams) child.getLayoutParams();
                childLayoutParams.rightMargin = 0;
                childLayoutParams.leftMargin = 0;
            }
        } else if (DateGravity.LEFT.equals(dateGravity)) {
            mDateLinearLayout.setGravity(Gravity.LEFT);
            final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mDateLinearLayout
                    .getLayoutParams();
            lp.gravity = Gravity.LEFT;
            for (Iterator iter = margins.entrySet().iterator(); iter.hasNext();) {
                Entry entry = (Entry) iter.next();
                final View child = (View) entry.getKey();
                final LayoutParams childLayoutParams = (LayoutParams) child.getLayoutParams();
                final int marginleft = (Integer) entry.getValue();
                childLayoutParams.rightMargin = 0;
                childLayoutParams.leftMargin = marginleft;
            }
        }
        requestLayout();
        // Stored only after the layout changes, so the early-return check reflects what is
        // actually applied.
        mDateGravity = dateGravity;
    }

    /**
     * Changing this during a run changes which flags isAnimating checks.
     */
    public void setLunnarVisiable(boolean visiable) {
        this.isLunarVisiable = visiable;
        if (isLunarVisiable) {
            tvLunar.setVisibility(View.VISIBLE);
        } else {
            tvLunar.setVisibility(View.GONE);
        }
    }

    public void setOnWeatherClickListener(OnWeatherClickListener listener) {
        mOnWeatherClickListener = listener;
    }

    /**
     * The vertical line takes the color at half alpha, and the icon is tinted through
     * ShadowImageView; the stored color is returned by getTextColor.
     */
    public void setTextColor(int textColor) {
        tvTime.setTextColor(textColor);
        tvBattery.setTextColor(textColor);
        tvDate.setTextColor(textColor);
        tvWeek.setTextColor(textColor);
        tvLunar.setTextColor(textColor);
        tvTemperature.setTextColor(textColor);
        tvLocation.setTextColor(textColor);
        verticalLineView.setBackgroundColor(textColor);
        ViewHelper.setAlpha(verticalLineView, 0.5f);
        ivWeatherIcon.setColor(textColor);
        this.textColor = textColor;
    }

    public void setWeatherVisiable(boolean visiable) {
        if (visiable) {
            layoutWeather.setVisibility(View.VISIBLE);
        } else {
            layoutWeather.setVisibility(View.GONE);
        }
    }

    /**
     * Created lazily on first use and reused; all four load the same slide-in resource and differ
     * only in start offset.
     */
    Animation rightInAnimation1;
    Animation rightInAnimation2;
    Animation rightInAnimation3;
    Animation rightInAnimation4;

    /**
     * Slides in the time, date row, lunar text and weather strip at offsets of 0, 200, 400 and 600
     * ms. It only runs in right alignment and returns while a previous run is still counted as
     * busy.
     */
    public void startRightInAnimation() {
        if (DateGravity.RIGHT.equals(mDateGravity)) {

            Log.e("Ios8DateView",
                    "isAnimating = " + inAnimationListener.isAnimating());
            if (inAnimationListener.isAnimating()) {
                return;
            }

            // Flags are set before any animation starts so that end callbacks always clear a set
            // flag.
            inAnimationListener.setAnimatingStatus();

            if (rightInAnimation1 == null) {
                rightInAnimation1 = AnimationUtils.loadAnimation(context,
                        R.anim.zns_translate_right_in);
                rightInAnimation1.setInterpolator(new OvershootInterpolator(
                        0.8f));
                rightInAnimation1.setAnimationListener(inAnimationListener);
            }

            if (rightInAnimation2 == null) {
                rightInAnimation2 = AnimationUtils.loadAnimation(context,
                        R.anim.zns_translate_right_in);
                rightInAnimation2.setStartOffset(200);
                rightInAnimation2.setInterpolator(new OvershootInterpolator(
                        0.8f));
                rightInAnimation2.setAnimationListener(inAnimationListener);
            }

            // Created only once lunar is visible, so a view that starts with lunar hidden builds
            // it on a later call.
            if (rightInAnimation3 == null && isLunarVisiable) {
                rightInAnimation3 = AnimationUtils.loadAnimation(context,
                        R.anim.zns_translate_right_in);
                rightInAnimation3.setStartOffset(400);
                rightInAnimation3.setInterpolator(new OvershootInterpolator(
                        0.8f));
                rightInAnimation3.setAnimationListener(inAnimationListener);
            }

            if (rightInAnimation4 == null) {
                rightInAnimation4 = AnimationUtils.loadAnimation(context,
                        R.anim.zns_translate_right_in);
                rightInAnimation4.setStartOffset(600);
                rightInAnimation4.setInterpolator(new OvershootInterpolator(
                        0.8f));
                rightInAnimation4.setAnimationListener(inAnimationListener);
            }

            tvTime.clearAnimation();
            tvTime.startAnimation(rightInAnimation1);

            layoutDate.clearAnimation();
            layoutDate.startAnimation(rightInAnimation2);

            if (isLunarVisiable) {
                tvLunar.clearAnimation();
                tvLunar.startAnimation(rightInAnimation3);
            }

            layoutWeather.startAnimation(rightInAnimation4);
        }
    }

    /**
     * Each field's text is rewritten only when its value differs from the cached one. The hour is
     * zero-padded only in 24-hour mode, so 9:05 shows "09:05" in 24-hour and "9:05" in 12-hour
     * mode.
     */
    public void updateTime() {

        final DateType dateType = DateUtil.getNowDateOfSystemFormat(getContext());
        int hour = dateType.HOUR_OF_DAY;
        int minute = dateType.MINUTE;
        int month = dateType.MONTH;
        int day = dateType.DAY_OF_MONTH;
        int week = dateType.DAY_OF_WEEK; // 一周的第几天(星期日:1, 星期一:2 ...星期六:7)

        if (this.hour == -1 || this.minute == -1 || this.hour != hour
                || this.minute != minute) {
            String hourStr = new StringBuilder().append(hour).toString();
            // 24小时制时补零
            if (!dateType.IS_TIME_12 && hour < 10) {
                hourStr = new StringBuilder().append("0").append(hour)
                        .toString();
            }

            String minuteStr = new StringBuilder().append(minute).toString();

            if (minute < 10)
                minuteStr = new StringBuilder().append("0").append(minute)
                        .toString();
            tvTime.setText(new StringBuilder(hourStr).append(":")
                    .append(minuteStr).toString());

            this.hour = hour;
            this.minute = minute;
        }

        if (this.month == -1 || this.day == -1 || this.month != month
                || this.day != day) {
            // MONTH is shown plus one, so month 0 and day 3 render as "1", the month suffix, "3",
            // then the day suffix.
            tvDate.setText(new StringBuilder()
                    .append(month + 1)
                    .append(getContext()
                            .getString(R.string.zns_ios8_date_month))
                    .append(day)
                    .append(getContext().getString(R.string.zns_ios8_date_day))
                    .toString());
            this.month = month;
            this.day = day;
        }
        try {
            // Weekdays 1 to 7 map to weeks[0..6]; an out-of-range value is printed, the text is
            // left as is, and the cache is not updated.
            if (this.week == -1 || this.week != week) {
                tvWeek.setText(weeks[week - 1]);
                this.week = week;
            }
        } catch (ArrayIndexOutOfBoundsException err) {
            err.printStackTrace();
        }
        // The lunar text is recomputed from a fresh Calendar on every call, whether or not the
        // date changed.
        Calendar calendar = Calendar.getInstance();
        Lunar lunar = new Lunar(calendar);
        tvLunar.setText(new StringBuilder().append(lunar.toString())
                .append(context.getString(R.string.lunar_summary)).toString());
    }

    /**
     * Field initializers run before the constructor body, so this receiver and the click listener
     * below exist before initView and onAttachedToWindow use them.
     */
    private BatteryReceiver batteryReceiver = new BatteryReceiver(this);

    private OnClickListener weatherClickListener = new WeatherClickListener(
            this);

    /**
     * Registered for ACTION_TIME_TICK, which is sent once per minute, and refreshes the view's
     * time on each tick.
     */
    public static class DataChangeReceiver extends BroadcastReceiver {

        final Ios8DateView dateView;

        public DataChangeReceiver(Ios8DateView dateView) {
            this.dateView = dateView;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            dateView.updateTime();
        }
    }

    public enum DateGravity {
        LEFT,
        CENTER,
        RIGHT;

        /**
         * Maps a localized settings label back to a value; any unmatched text, including null,
         * yields RIGHT.
         */
        public static DateGravity obtain(Context context, String desc) {
            if (context.getString(R.string.settings_home_date_gravity_left).equals(desc)) {
                return LEFT;
            }
            else if (context.getString(R.string.settings_home_date_gravity_center).equals(desc)) {
                return CENTER;
            }
            else if (context.getString(R.string.settings_home_date_gravity_right).equals(desc)) {
                return RIGHT;
            }
            return RIGHT;
        }

        /**
         * Maps an enum name string; any unmatched or null string yields LEFT, unlike the
         * label-based overload.
         */
        public static DateGravity obtain(String str) {
            DateGravity gravity = LEFT;
            if (LEFT.toString().equals(str)) {
                gravity = LEFT;
            }
            else if (CENTER.toString().equals(str)) {
                gravity = CENTER;
            }
            else if (RIGHT.toString().equals(str)) {
                gravity = RIGHT;
            }
            return gravity;
        }

        /**
         * The inverse of the label-based obtain, returning the localized label for each of the
         * three values.
         */
        public String getDesc(Context context) {
            Resources res = context.getResources();
            return equals(LEFT) ? res.getString(R.string.settings_home_date_gravity_left)
                    : (equals(RIGHT) ? res.getString(R.string.settings_home_date_gravity_right)
                    : (equals(CENTER) ? res.getString(R.string.settings_home_date_gravity_center) : ""));
        }
    }

    /**
     * onWeaterClick is fired for the temperature, icon and lunar text, and onLocationClick for the
     * city text.
     */
    public interface OnWeatherClickListener {
        void onLocationClick();

        void onWeaterClick();
    }
}
