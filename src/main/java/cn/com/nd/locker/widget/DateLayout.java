package cn.com.nd.locker.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.nd.locker.feedback.DeviceUtils;
import cn.com.nd.locker.feedback.ResourceSelector;
import cn.com.nd.s.single.lock776363.R;

import java.util.Locale;

/**
 * Shows time as HH:MM digit images and a date as eight digit images, all named drawables from
 * ResourceSelector. Input of an unexpected length hides the images and shows the raw string
 * instead.
 */
public class DateLayout extends LinearLayout {

    private final String logTag = "DateLayout";

    private View rootView;
    private Context context;
    private ViewGroup container;

    private View hourTens;
    private View hourOnes;
    private ImageView colon;

    private View dotTop;
    private View dotBottom;

    private View minuteTens;
    private View minuteOnes;

    private View yearDigit1;
    private View yearDigit2;
    private View yearDigit3;
    private View yearDigit4;
    private View monthDigit1;
    private View monthDigit2;
    private View dayDigit1;
    private View dayDigit2;

    private ImageView weekIcon;

    public DateLayout(Context paramContext) {
        super(paramContext);
        this.context = paramContext;
        initViews();
    }

    public DateLayout(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.context = paramContext;
        initViews();
    }

    /**
     * Maps ':', '.' and '0' to '9' to drawable names. Any other character returns null, and
     * setDigit dereferences the result, so only these characters may reach it.
     */
    private Drawable getDigitDrawable(char ch) {
        ResourceSelector selector = ResourceSelector
                .getInstance(getContext());
        if (':' == ch) {
            return selector.getDrawable("number_point");
        } else if ('.' == ch) {
            return selector.getDrawable("date_point");
        } else if ('0' == ch) {
            return selector.getDrawable("number0");
        } else if ('1' == ch) {
            return selector.getDrawable("number1");
        } else if ('2' == ch) {
            return selector.getDrawable("number2");
        } else if ('3' == ch) {
            return selector.getDrawable("number3");
        } else if ('4' == ch) {
            return selector.getDrawable("number4");
        } else if ('5' == ch) {
            return selector.getDrawable("number5");
        } else if ('6' == ch) {
            return selector.getDrawable("number6");
        } else if ('7' == ch) {
            return selector.getDrawable("number7");
        } else if ('8' == ch) {
            return selector.getDrawable("number8");
        } else if ('9' == ch) {
            return selector.getDrawable("number9");
        } else {
            return null;
        }
    }

    /**
     * prefixName is appended, not prepended. For example, '5' with "_d" tries "number5_d" and then
     * falls back to "number5". Characters outside the switch return null.
     */
    private Drawable getDigitDrawable(char ch, String prefixName) {
        Drawable drawable = null;
        ResourceSelector selector = ResourceSelector
                .getInstance(getContext());
        switch (ch) {
            case ':':
                drawable = selector.getDrawable("number_point" + prefixName);
                if (null == drawable) {
                    drawable = selector.getDrawable("number_point");
                }
                break;
            case '.':
                drawable = selector.getDrawable("date_point" + prefixName);
                if (null == drawable) {
                    drawable = selector.getDrawable("date_point");
                }
                break;
            case '0':
                drawable = selector.getDrawable("number0" + prefixName);
                if (null == drawable) {
                    drawable = selector.getDrawable("number0");
                }
                break;
            case '1':
                drawable = selector.getDrawable("number1" + prefixName);
                if (null == drawable) {
                    drawable = selector.getDrawable("number1");
                }
                break;
            case '2':
                drawable = selector.getDrawable("number2" + prefixName);
                if (null == drawable) {
                    drawable = selector.getDrawable("number2");
                }
                break;
            case '3':
                drawable = selector.getDrawable("number3" + prefixName);
                if (null == drawable) {
                    drawable = selector.getDrawable("number3");
                }
                break;
            case '4':
                drawable = selector.getDrawable("number4" + prefixName);
                if (null == drawable) {
                    drawable = selector.getDrawable("number4");
                }
                break;
            case '5':
                drawable = selector.getDrawable("number5" + prefixName);
                if (null == drawable) {
                    drawable = selector.getDrawable("number5");
                }
                break;
            case '6':
                drawable = selector.getDrawable("number6" + prefixName);
                if (null == drawable) {
                    drawable = selector.getDrawable("number6");
                }
                break;
            case '7':
                drawable = selector.getDrawable("number7" + prefixName);
                if (null == drawable) {
                    drawable = selector.getDrawable("number7");
                }
                break;
            case '8':
                drawable = selector.getDrawable("number8" + prefixName);
                if (null == drawable) {
                    drawable = selector.getDrawable("number8");
                }
                break;
            case '9':
                drawable = selector.getDrawable("number9" + prefixName);
                if (null == drawable) {
                    drawable = selector.getDrawable("number9");
                }
                break;
        }
        return drawable;
    }

    /**
     * Inflates the layout once and caches every child. Both constructors run it, so the setters
     * can rely on these fields.
     */
    private void initViews() {
        setClickable(true);

        rootView = inflate(getContext(), 2130903271, null);
        addView(rootView);

        container = (ViewGroup) rootView.findViewById(R.id.container);

        hourTens = rootView.findViewById(R.id.hourTensIV);
        hourOnes = rootView.findViewById(R.id.hourOnesIV);
        colon = (ImageView) rootView.findViewById(R.id.colon);

        dotTop = rootView.findViewById(R.id.dotTopIV);
        dotBottom = rootView.findViewById(R.id.dotBottomIV);

        minuteTens = rootView.findViewById(R.id.minuteTensIV);
        minuteOnes = rootView.findViewById(R.id.minuteOnesIV);

        yearDigit1 = rootView.findViewById(R.id.yearDigit1);
        yearDigit2 = rootView.findViewById(R.id.yearDigit2);
        yearDigit3 = rootView.findViewById(R.id.yearDigit3);
        yearDigit4 = rootView.findViewById(R.id.yearDigit4);
        monthDigit1 = rootView.findViewById(R.id.monthDigit1);
        monthDigit2 = rootView.findViewById(R.id.monthDigit2);
        dayDigit1 = rootView.findViewById(R.id.dayDigit1);
        dayDigit2 = rootView.findViewById(R.id.dayDigit2);

        weekIcon = (ImageView) rootView.findViewById(R.id.weekIcon);
    }

    /**
     * 数字帧动画
     */
    private void animateDigits(View v, int type, int start, int end) {
        // Builds a one-shot animation stepping from start to end at 50 ms per frame. When end is
        // below start it counts up through 9 and wraps to 0: start 8, end 1 gives 8, 9, 0, 1, four
        // frames in 200 ms. Equal values give one frame. Both must be 0 to 9, since charAt(0)
        // keeps only the leading digit of larger numbers.
        ImageView iv = (ImageView) v;
        AnimationDrawable animationDrawable = new AnimationDrawable();
        animationDrawable.setOneShot(true);
        char c;
        // 正常的动画 从0到2
        if (end >= start) {
            for (int i = start; i <= end; i++) {
                c = String.valueOf(i).charAt(0);
                animationDrawable.addFrame(getDigitDrawable(c), 50);
                Log.i(logTag, "c = " + c + "  frame = " + getDigitDrawable(c));
            }
        } else {
            // 特殊时候 2到0
            for (int i = start; i <= 9; i++) {
                c = String.valueOf(i).charAt(0);
                animationDrawable.addFrame(getDigitDrawable(c), 50);
                Log.i(logTag, "c = " + c + "  frame = " + getDigitDrawable(c));
            }
            for (int j = 0; j <= end; j++) {
                c = String.valueOf(j).charAt(0);
                animationDrawable.addFrame(getDigitDrawable(c), 50);
                Log.i(logTag, "c = " + c + "  frame = " + getDigitDrawable(c));
            }
        }
        iv.setImageDrawable(animationDrawable);
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        // The fallbacks read frame 0, so the start digit must map to a real image.
        int w = animationDrawable.getIntrinsicWidth();
        if (w <= 0) {
            w = animationDrawable.getFrame(0).getIntrinsicWidth();
        }
        int h = animationDrawable.getIntrinsicHeight();
        if (h <= 0) {
            h = animationDrawable.getFrame(0).getIntrinsicHeight();
        }
        Log.i(logTag, "w = " + w + "  h = " + h);
        // Width is capped at one eighth of the screen rect's right edge, and height is scaled to
        // keep the aspect ratio. For example, 1080 gives a cap of 135, so a 200 x 300 frame
        // becomes 135 x 202. Multiplying before dividing keeps integer math from truncating early.
        int width = (int) (DeviceUtils.getScreenRect(getContext()).right * 0.125);
        if (w > width) {
            lp.width = width;
            lp.height = h * width / w;
            iv.setLayoutParams(lp);
        } else {
            lp.width = w;
            lp.height = h;
            iv.setLayoutParams(lp);
        }
        iv.setImageDrawable(animationDrawable);
        animationDrawable.start();
    }

    /**
     * Unlike animateDigits, this only shrinks: a drawable no wider than the cap keeps the view's
     * existing layout size. drawable must not be null.
     */
    private void setDigit(View v, Drawable drawable) {
        ImageView iv = (ImageView) v;
        iv.setBackgroundDrawable(null);
        iv.setImageDrawable(drawable);
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        float w = drawable.getIntrinsicWidth();
        float h = drawable.getIntrinsicHeight();

        int width = (int) (DeviceUtils.getScreenRect(getContext()).right * 0.125);
        if (w > width) {
            lp.width = width;
            lp.height = (int) (h * width / w);
            iv.setLayoutParams(lp);
        }
    }

    /**
     * week 0 selects "week7", and 1 to 6 select "week1" to "week6". Locale.TAIWAN has language
     * "zh", like Locale.CHINESE, so both pick the names without "_e".
     */
    public void setWeek(int week) {
        //判断语言
        final String language = Locale.getDefault().getLanguage();
        final boolean isChinese = language
                .equals(Locale.CHINESE.getLanguage())
                || language.equals(Locale.TAIWAN.getLanguage());
        Drawable drawable = null;
        ResourceSelector selector = ResourceSelector
                .getInstance(getContext());
        switch (week) {
            case 0:
                drawable = selector.getDrawable(isChinese ? "week7" : "week7_e");
                break;
            case 1:
                drawable = selector.getDrawable(isChinese ? "week1" : "week1_e");
                break;
            case 2:
                drawable = selector.getDrawable(isChinese ? "week2" : "week2_e");
                break;
            case 3:
                drawable = selector.getDrawable(isChinese ? "week3" : "week3_e");
                break;
            case 4:
                drawable = selector.getDrawable(isChinese ? "week4" : "week4_e");
                break;
            case 5:
                drawable = selector.getDrawable(isChinese ? "week5" : "week5_e");
                break;
            case 6:
                drawable = selector.getDrawable(isChinese ? "week6" : "week6_e");
                break;
        }
        // A missing image, or a week outside 0 to 6, falls back to the string-array entry at that
        // index, so week must still be a valid index into that array.
        if (null == drawable) {
            TextView tv = (TextView) rootView.findViewById(R.id.weekTextView);
            tv.setVisibility(View.VISIBLE);
            tv.setText(getResources().getStringArray(2131492920)[week]);
        } else {
            weekIcon.setImageDrawable(drawable);
        }
    }

    public void setDate(String date) {
        // Expects exactly 10 characters, with digits at positions 0-3, 5-6 and 8-9. Positions 4
        // and 7 are never read; both separators are always drawn with the '.' image.
        if (date.length() != 10) {
            rootView.findViewById(R.id.date_container).setVisibility(View.GONE);
            ((TextView) rootView.findViewById(2131559573)).setText(date);
        } else {
            Drawable drawable = getDigitDrawable(date.charAt(0), "_d");
            yearDigit1.setBackgroundDrawable(drawable);
            drawable = getDigitDrawable(date.charAt(1), "_d");
            yearDigit2.setBackgroundDrawable(drawable);
            drawable = getDigitDrawable(date.charAt(2), "_d");
            yearDigit3.setBackgroundDrawable(drawable);
            drawable = getDigitDrawable(date.charAt(3), "_d");
            yearDigit4.setBackgroundDrawable(drawable);
            drawable = getDigitDrawable(date.charAt(5), "_d");
            monthDigit1.setBackgroundDrawable(drawable);
            drawable = getDigitDrawable(date.charAt(6), "_d");
            monthDigit2.setBackgroundDrawable(drawable);
            drawable = getDigitDrawable(date.charAt(8), "_d");
            dayDigit1.setBackgroundDrawable(drawable);
            drawable = getDigitDrawable(date.charAt(9), "_d");
            dayDigit2.setBackgroundDrawable(drawable);
            dotTop.setBackgroundDrawable(getDigitDrawable('.'));
            dotBottom.setBackgroundDrawable(getDigitDrawable('.'));
        }
    }

    /**
     * The length of end selects the format: 4 means "H:MM" and 5 means "HH:MM". A non-empty start
     * must share that layout, or substring and parseInt throw. For example, "09:58" to "10:03"
     * moves the hour tens 0 to 1 and wraps the other three digits.
     */
    public void setTimeRange(String start, String end) {
        Log.i(logTag, "startTime = " + start + "   endTime = " + end);
        int l = end.length();
        final String t = TextUtils.isEmpty(start) ? (l == 4 ? "0:00" : "00:00")
                : start;
        if (l >= 4 && l <= 5) {
            // With four characters, the lone hour digit animates in hourOnes and hourTens is left
            // as it was.
            int startHourTen = Integer.parseInt(t.substring(0, 1));
            int endHourTen = Integer.parseInt(end.substring(0, 1));
            animateDigits(l == 4 ? hourOnes : hourTens, 0, startHourTen, endHourTen);
            int index = 1;
            if (l != 4) {
                int startHourOnes = Integer.parseInt(t.substring(index, 2));
                int endHourOnes = Integer.parseInt(end.substring(index, 2));
                animateDigits(hourOnes, 1, startHourOnes, endHourOnes);
                ++index;
            }
            // Steps over the ':' so index lands on the minute tens: 3 for "H:MM" and 4... no, 2
            // for "H:MM" and 3 for "HH:MM".
            ++index;
            int startMinuteTen = Integer.parseInt(t.substring(index, index + 1));
            int endMinuteTen = Integer
                    .parseInt(end.substring(index, index + 1));
            animateDigits(minuteTens, 2, startMinuteTen, endMinuteTen);
            ++index;
            int startMinuteOnes = Integer.parseInt(t.substring(index, index + 1));
            int endMinuteOnes = Integer
                    .parseInt(end.substring(index, index + 1));
            animateDigits(minuteOnes, 3, startMinuteOnes, endMinuteOnes);
        } else {
            Log.e(logTag, "time format error");
            container.setVisibility(View.GONE);
            TextView tv = (TextView) rootView.findViewById(R.id.timeTextView);
            tv.setVisibility(View.VISIBLE);
            tv.setText(end);
        }
    }

    /**
     * A four-character time gets a '0' image in hourTens, so "7:45" shows 0, 7, colon, 4, 5. A
     * non-digit character leaves that slot's image unchanged.
     */
    public void setTime(String time) {
        int l = time.length();
        if (l >= 4 && l <= 5) {
            int index = 1;
            char c;
            if (l == 4) {
                setDigit(hourTens, getDigitDrawable('0'));
                c = time.charAt(0);
                if (Character.isDigit(c)) {
                    setDigit(hourOnes, getDigitDrawable(c));
                }
            } else {
                c = time.charAt(0);
                if (Character.isDigit(c)) {
                    setDigit(hourTens, getDigitDrawable(c));
                }
                c = time.charAt(index);
                if (Character.isDigit(c)) {
                    setDigit(hourOnes, getDigitDrawable(c));
                }
                ++index;
            }
            ++index;
            c = time.charAt(index);
            if (Character.isDigit(c)) {
                setDigit(minuteTens, getDigitDrawable(c));
            }
            ++index;
            c = time.charAt(index);
            if (Character.isDigit(c)) {
                setDigit(minuteOnes, getDigitDrawable(c));
            }
            // The ':' in the input is never read; the colon image is set every time.
            colon.setImageDrawable(getDigitDrawable(':'));
            colon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            Log.e(logTag, "time format error");
            container.setVisibility(View.GONE);
            TextView tv = (TextView) rootView.findViewById(R.id.timeTextView);
            tv.setVisibility(View.VISIBLE);
            tv.setText(time);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Log.i(logTag, "onLayout ============> ");
    }

}
