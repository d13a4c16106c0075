/*
 * Draws a themed clock: a background image with a date line, a weekday line and five image slots
 * for HH:MM. Its artwork, colors and positions all come from PwdCharResResolver for the directory
 * given to setResDir. The first onMeasure loads the colon image, sizes the layout to the
 * background and fills in the time. After that, a receiver for the system's per-minute time tick
 * calls updateTime; it is registered on attach and removed on detach. Digit images arrive through
 * OnNumLoadCallBack instances, each bound to one slot, so updateTime only names the digit and the
 * callback places it.
 */
package com.baidu.passwordlock.character.diy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.passwordlock.character.PwdCharCenterView.CharType;
import com.baidu.passwordlock.character.PwdCharResResolver;
import com.baidu.passwordlock.character.PwdCharResResolver.OnLockDrawableLoaded;
import com.baidu.screenlock.core.R;

import java.util.Calendar;

public class DiyDateView extends RelativeLayout {

    // 日期
    TextView tvDate;
    // 星期
    TextView tvWeek;
    // 时:分
    ImageView[] times = new ImageView[5]; // 00:00
    ImageView ivBg;

    RelativeLayout layoutRoot;

    // 字体颜色  日期  // 星期
    private int[] dateColors;

    private boolean isFirstMeasure = true;

    /**
     * Filled from the bd_l_week resource array, which must hold at least seven entries.
     */
    private String[] weeks = new String[7];

    private boolean onAttached = false; // 标记监听是否已注册

    /**
     * Directory key handed to PwdCharResResolver.getInstance. It must be set before the first
     * measure, because onMeasure, updateTime and updateViewLayout all read it.
     */
    private String dir;

    /**
     * Digit callbacks in display order, bound to image slots 0, 1, 3 and 4. Slot 2 gets its image
     * separately in onMeasure.
     */
    private OnNumLoadCallBack[] callBacks = new OnNumLoadCallBack[4];

    /**
     * Guards the inflate and the lookups, because initView runs both from the constructor and
     * again on the first measure.
     */
    private boolean isInitView = false;

    private DataChangeReceiver receiver;

    public DiyDateView(Context context) {
        this(context, null);
    }

    public DiyDateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiyDateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private String formatDate(long now) {
        return DateFormat.format("yyyy-MM-dd", now).toString();
    }

    private void initView() {
        if (!isInitView) {
            // Attaching the inflated layout to this view lets the findViewById calls below find
            // its children.
            LayoutInflater.from(getContext()).inflate(R.layout.bd_l_view_cha_icon_date, this, true);
            TypedArray ta = getContext().getResources().obtainTypedArray(R.array.bd_l_week);
            for (int i = 0; i < weeks.length; i++) {
                weeks[i] = ta.getString(i);
            }

            layoutRoot = (RelativeLayout) findViewById(R.id.bd_l_cha_date_rl_root);
            ivBg = (ImageView) findViewById(R.id.bd_l_cha_date_bg);
            tvDate = (TextView) findViewById(R.id.bd_l_cha_date_date);
            tvWeek = (TextView) findViewById(R.id.bd_l_cha_date_week);
            times[0] = (ImageView) findViewById(R.id.bd_l_cha_date_time_1);
            times[1] = (ImageView) findViewById(R.id.bd_l_cha_date_time_2);
            times[2] = (ImageView) findViewById(R.id.bd_l_cha_date_time_3);
            times[3] = (ImageView) findViewById(R.id.bd_l_cha_date_time_4);
            times[4] = (ImageView) findViewById(R.id.bd_l_cha_date_time_5);

            callBacks[0] = new OnNumLoadCallBack(this, 0);
            callBacks[1] = new OnNumLoadCallBack(this, 1);
            // 第三个view显示的是 ":" 冒号符号
            callBacks[2] = new OnNumLoadCallBack(this, 3);
            callBacks[3] = new OnNumLoadCallBack(this, 4);
            isInitView = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Checking both fields keeps a repeated attach from registering a second receiver.
        // unRegisterTimeReceiver clears the same state, so a later attach registers again.
        if (!onAttached && receiver == null) {
            receiver = new DataChangeReceiver(this);
            getContext().registerReceiver(receiver, new IntentFilter(Intent.ACTION_TIME_TICK));
            onAttached = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters only a receiver that onAttachedToWindow registered, since unregisterReceiver
        // throws IllegalArgumentException for a receiver that is not registered.
        if (onAttached && receiver != null) {
            getContext().unregisterReceiver(receiver);
            receiver = null;
            onAttached = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so getMeasuredWidth and getMeasuredHeight are set before
        // updateViewLayout reads them. The block below runs once, and later measures keep the
        // layout computed here.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (isFirstMeasure) {
            initView();
            PwdCharResResolver.getInstance(dir).getDotDrawable(new OnLockDrawableLoaded() {

                @Override
                public void onLoaded(Drawable drawable) {
                    if (drawable != null) {
                        // times[2] is the one slot that none of the digit callbacks write to.
                        times[2].setImageDrawable(drawable);
                    }
                }

                @Override
                public void onArrayLoaded(Drawable[] drawable) {

                }
            });

            updateViewLayout();
            updateTime();

            isFirstMeasure = false;
        }
    }

    public void setResDir(String dir) {
        this.dir = dir;
    }

    /**
     * Writes one loaded digit drawable into a fixed image slot. A null drawable leaves the slot's
     * previous image in place.
     */
    public class OnNumLoadCallBack implements OnLockDrawableLoaded {
        final DiyDateView dateView;
        private int index;

        public OnNumLoadCallBack(DiyDateView v, int i) {
            dateView = v;
            index = i;
        }

        @Override
        public void onLoaded(Drawable drawable) {
            if (drawable != null) {
                dateView.times[index].setImageDrawable(drawable);
            }
        }

        @Override
        public void onArrayLoaded(Drawable[] drawables) {
        }

    }

    /**
     * Registered only for ACTION_TIME_TICK, which the system sends once a minute, so each
     * broadcast redraws the time, date and weekday together.
     */
    public class DataChangeReceiver extends BroadcastReceiver {

        final DiyDateView dateView;

        public DataChangeReceiver(DiyDateView v) {
            dateView = v;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            dateView.updateTime();
        }

    }

    /**
     * Lets the owner drop the receiver before detach. Resetting onAttached lets a later
     * onAttachedToWindow register a fresh receiver.
     */
    public void unRegisterTimeReceiver() {
        if (receiver != null) {
            getContext().unregisterReceiver(receiver);
            receiver = null;
            onAttached = false;
        }
    }

    public void updateTime() {
        Calendar calendar = Calendar.getInstance();
        long now = System.currentTimeMillis();
        calendar.setTimeInMillis(now);

        PwdCharResResolver resolver = PwdCharResResolver.getInstance(dir);
        if (dateColors == null) {
            dateColors = resolver.getClockTimeColor(CharType.TYPE_ICON);
        }
        // HOUR_OF_DAY is the 24-hour value, so the hour slots show 00 to 23.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // Each value is split into tens and units. Hour 9 sends 0 and 9 to slots 0 and 1, hour 14
        // sends 1 and 4, and minute 7 sends 0 and 7 to slots 3 and 4.
        if (hour < 10) {
            resolver.getNumDrawable(getContext(), 0, callBacks[0]);
            resolver.getNumDrawable(getContext(), hour, callBacks[1]);
        } else {
            resolver.getNumDrawable(getContext(), hour / 10, callBacks[0]);
            resolver.getNumDrawable(getContext(), hour % 10, callBacks[1]);
        }

        if (minute < 10) {
            resolver.getNumDrawable(getContext(), 0, callBacks[2]);
            resolver.getNumDrawable(getContext(), minute, callBacks[3]);
        } else {
            resolver.getNumDrawable(getContext(), minute / 10, callBacks[2]);
            resolver.getNumDrawable(getContext(), minute % 10, callBacks[3]);
        }

        tvDate.setText(formatDate(now));
        tvDate.setTextColor(dateColors[0]);

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives indices 0
        // to 6 into weeks, with entry 0 shown on Sundays.
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        tvWeek.setText(weeks[week]);
        tvWeek.setTextColor(dateColors[1]);
    }

    /**
     * Sizes the root layout to the background's aspect ratio, then positions the date, weekday and
     * time slots using offsets from the resolver's configs, all multiplied by one scale factor.
     */
    public void updateViewLayout() {
        final PwdCharResResolver resolver = PwdCharResResolver.getInstance(dir);
        // 背景图
        resolver.getDateBg(new OnLockDrawableLoaded() {

            @Override
            public void onLoaded(Drawable drawable) {
                if (drawable != null) {
                    LayoutParams params = (LayoutParams) layoutRoot.getLayoutParams();
                    // w and h are the background's size in pixels at screen density. A view wider
                    // than tall keeps its height and derives its width; otherwise it keeps its
                    // width and derives its height, and the +1 makes up for the int truncation.
                    // For example, density 2 and a 100 by 50 image give w 200 and h 100. A view
                    // measured 300 by 400 then gets rate 300/200 = 1.5 and height 151.
                    float scale = getContext().getResources().getDisplayMetrics().density;
                    float w = drawable.getIntrinsicWidth() * scale;
                    float h = drawable.getIntrinsicHeight() * scale;
                    float rate;
                    if (getMeasuredWidth() > getMeasuredHeight()) {
                        rate = ((float) getMeasuredHeight()) / h;
                        params.width = (int) (w * (((float) getMeasuredHeight()) / h)) + 1;
                    } else {
                        rate = ((float) getMeasuredWidth()) / w;
                        params.height = (int) (((float) getMeasuredWidth()) / w * h) + 1;
                    }

                    if (drawable != null) {
                        ivBg.setVisibility(View.VISIBLE);
                        ivBg.setBackgroundDrawable(drawable);
                    }

                    // Each row is {left margin, top margin, text size}, with row 0 for the date
                    // and row 1 for the weekday. Each value is multiplied by rate, the same factor
                    // that maps the background's scaled size onto the view. Only the date's text
                    // size gets the extra pixel.
                    float[][] dateWeekConfig = resolver.getDateWeekConfig();
                    if (dateWeekConfig != null) {
                        tvDate.setVisibility(View.VISIBLE);
                        tvDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateWeekConfig[0][2] * rate + 1);
                        RelativeLayout.LayoutParams dateParams = (
                                RelativeLayout.LayoutParams) tvDate.getLayoutParams();
                        dateParams.leftMargin = (int) (dateWeekConfig[0][0] * rate);
                        dateParams.topMargin = (int) (dateWeekConfig[0][1] * rate);

                       
                        tvWeek.setVisibility(View.VISIBLE);
                        tvWeek.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateWeekConfig[1][2] * rate);
                        RelativeLayout.LayoutParams weekParams = (
                                RelativeLayout.LayoutParams) tvWeek.getLayoutParams();
                        weekParams.leftMargin = (int) (dateWeekConfig[1][0] * rate);
                        weekParams.topMargin = (int) (dateWeekConfig[1][1] * rate);
                    }

                    // Has one row per image slot, colon included, laid out as {left, top, width,
                    // height} and scaled by rate. The config therefore needs at least
                    // times.length, which is five, rows.
                    float[][] timeConfig = resolver.getTimeConfig();
                    if (timeConfig != null) {
                        for (int i = 0; i < times.length; i++) {
                            times[i].setVisibility(View.VISIBLE);
                            RelativeLayout.LayoutParams params1 = (
                                    RelativeLayout.LayoutParams) times[i].getLayoutParams();
                            params1.leftMargin = (int) (timeConfig[i][0] * rate);
                            params1.topMargin = (int) (timeConfig[i][1] * rate);
                            params1.width = (int) (timeConfig[i][2] * rate);
                            params1.height = (int) (timeConfig[i][3] * rate);
                        }
                    }
                }
            }

            @Override
            public void onArrayLoaded(Drawable[] drawables) {

            }
        });

    }

}
