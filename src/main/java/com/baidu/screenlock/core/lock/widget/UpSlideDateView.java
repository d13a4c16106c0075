/*
 * A lock-screen panel that shows the time, month/day, weekday, lunar date, a charging percentage
 * and a tips label. The constructor inflates a layout and caches the child views once. Attaching
 * to a window refreshes the text and registers receivers for minute ticks and battery changes;
 * detaching unregisters them. updateTime rewrites the time, date and weekday only when the cached
 * values differ, and rewrites the lunar text on every call. startInAnimation slides the rows in
 * with staggered start offsets, and an inner listener keeps one flag per animation so isAnimating
 * blocks a restart until each started animation ends.
 */
package com.baidu.screenlock.core.lock.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.BatteryManager;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.util.DateUtil;
import com.baidu.screenlock.core.common.util.DateUtil.DateType;
import com.baidu.screenlock.core.lock.utils.Lunar;

import java.util.Calendar;
import java.util.Random;

public class UpSlideDateView extends LinearLayout {

	/**
	 * Clears the animations on the time, date row and lunar views and resets the listener flags so
	 * startInAnimation can run again; the battery and tips animations are not cleared, only their
	 * flags are reset.
	 */
	public void resetAnimaionStatus() {
		tvTime.clearAnimation();
		layoutDate.clearAnimation();
		tvLunar.clearAnimation();
		inAnimationListener.resetAnimaionStatus();
	}

	/**
	 * Palette for the tips background; setNextTipsColor draws from it.
	 */
	private static final int[] TIPS_COLORS = {// 动态广告颜色
	Color.parseColor("#f8c068"), Color.parseColor("#60608c"), Color.parseColor("#e93f2d"),
			Color.parseColor("#0078f2"), Color.parseColor("#965aff"), Color.parseColor("#00d47f"), };
	/**
	 * Starts as the first palette entry, and setNextTipsColor only accepts a different color, so
	 * its first call never picks index 0.
	 */
	private int mCurTipsColor = TIPS_COLORS[0];
	/**
	 * Shadow radius, offsets and color for every text view except the tips label; they are public
	 * static, so one change affects all instances.
	 */
	public static float SRADIUS = 3f;
	public static float SDX = 1f;
	public static float SDY = 1f;
	public static int SCOLOR = 0xb2000000;
	/**
	 * The _BAK copies hold the shadow values last applied; updateTime compares against them to
	 * detect a change and reapply.
	 */
	public static float SRADIUS_BAK = SRADIUS;
	public static float SDX_BAK = SDX;
	public static float SDY_BAK = SDY;
	public static int SCOLOR_BAK = SCOLOR;

	/**
	 * Reuses an existing ShapeDrawable background so only its paint changes; otherwise it builds a
	 * rounded rectangle with a corner radius of one fifth of the view height, e.g. 60px gives 12.
	 * Before layout the height is 0, so the radius falls back to 12.
	 */
	private void setTipsTextColor(int color) {
		Drawable bg = tvTips.getBackground();
		ShapeDrawable round = null;
		if (bg == null || !(bg instanceof ShapeDrawable)) {
			int height = (int) (tvTips.getHeight() * 1f / 5);
			if (0 == height)
				height = 12;
			float radius = height;
			float[] radiusArray = new float[] { radius, radius, radius, radius, radius, radius, radius, radius, };
			RoundRectShape rr = new RoundRectShape(radiusArray, null, null);
			round = new ShapeDrawable(rr);
		} else {
			round = (ShapeDrawable) bg;
		}
		Paint p = round.getPaint();
		if (null == p) {
			p = new Paint();
			p.setAntiAlias(true);
		}
		p.setColor(color);
		// Setting alpha after the color overrides the color's own alpha, giving a translucent fill
		// of 100/255.
		p.setAlpha(100);
		// setBackground exists only from API 16; older devices use the deprecated setter.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			tvTips.setBackground(round);
		} else {
			tvTips.setBackgroundDrawable(round);
		}
		tvTips.invalidate();
	}

	public int getTextColor() {
		return textColor;
	}

	public void setOnTipsTextLongClickListener(OnLongClickListener listener) {
		tvTips.setOnLongClickListener(listener);
	}

	/**
	 * Guards initView so it runs once; it is called from both the constructor and
	 * onAttachedToWindow.
	 */
	private boolean isInitView = false;

	public UpSlideDateView(Context context) {
		this(context, null);
	}

	public UpSlideDateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// attachToRoot is true, so the inflated views become children of this layout and
		// findViewById below finds them.
		LayoutInflater.from(context).inflate(R.layout.zns_upslide_date_view, this, true);
		initView();
	}

	private void initView() {
		if (!isInitView) {
			tvTime = (TextView) findViewById(R.id.zns_sd_time);
			tvDate = (TextView) findViewById(R.id.zns_sd_date);
			tvWeek = (TextView) findViewById(R.id.zns_sd_week);
			tvBattery = (TextView) findViewById(R.id.zns_sd_battery);
			layoutDate = (LinearLayout) findViewById(R.id.zns_sd_ll_date);
			tvLunar = (TextView) findViewById(R.id.zns_sd_lunar);
			tvTips = (TextView) findViewById(R.id.zns_us_date_tips);
			tvTime.setShadowLayer(SRADIUS, SDX, SDY, SCOLOR);
			tvDate.setShadowLayer(SRADIUS, SDX, SDY, SCOLOR);
			tvWeek.setShadowLayer(SRADIUS, SDX, SDY, SCOLOR);
			tvBattery.setShadowLayer(SRADIUS, SDX, SDY, SCOLOR);
			tvLunar.setShadowLayer(SRADIUS, SDX, SDY, SCOLOR);
			// If the font fails to load, the error is printed and the time keeps the default
			// typeface.
			try {
				Typeface type = Typeface.createFromAsset(getContext().getAssets(), "fonts/zns_time.ttf");
				tvTime.setTypeface(type);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Copies the first seven entries of the weekday array; updateTime indexes it with
			// DAY_OF_WEEK - 1.
			TypedArray array = getContext().getResources().obtainTypedArray(R.array.bd_l_week);
			for (int i = 0; i < weeks.length; i++) {
				String s = array.getString(i);
				weeks[i] = s;
			}
			isInitView = true;
		}
	}

	private TextView tvTime, tvDate, tvWeek, tvLunar;
	TextView tvBattery;
	private TextView tvTips;
	private LinearLayout layoutDate;
	private String[] weeks = new String[7];

	/**
	 * Last values shown; -1 means nothing has been shown yet, which forces the first update.
	 */
	private int month = -1;// 记录当前月
	private int week = -1;// 记录当前星期
	private int day = -1;
	private int hour = -1;
	private int minute = -1;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		initView();
		updateTime();
		// Registers once per attach; detach resets onAttached and dateReceiver so a later attach
		// registers again. BATTERY_CHANGED is a sticky broadcast, so the battery receiver gets the
		// current state right away.
		if (!onAttached && dateReceiver == null) {
			dateReceiver = new DataChangeReceiver();
			getContext().registerReceiver(dateReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
			onAttached = true;
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.intent.action.BATTERY_CHANGED");
			getContext().registerReceiver(batteryReceiver, filter);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Exceptions from unregistering are printed and swallowed, so the flags below are still
		// reset.
		if (onAttached) {
			try {
				if (null != dateReceiver) {
					getContext().unregisterReceiver(dateReceiver);
				}
				if (batteryReceiver != null) {
					getContext().unregisterReceiver(batteryReceiver);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Only dateReceiver is dropped; batteryReceiver stays a field and is reused on the
			// next attach.
			dateReceiver = null;
			onAttached = false;
		}
	}

	/**
	 * While charging it shows the left string, the raw level extra (default 0) and the right
	 * string; any other status clears and hides the label.
	 */
	private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int level = intent.getIntExtra("level", 0);
			if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
				int plug = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
				if (plug == BatteryManager.BATTERY_STATUS_CHARGING) {
					tvBattery.setVisibility(View.VISIBLE);
					tvBattery.setText(getContext().getString(R.string.zns_upslide_date_charge_left) + level + getContext().getString(R.string.zns_upslide_date_charge_right));
				} else {
					tvBattery.setText("");
					tvBattery.setVisibility(View.GONE);
					// Going from visible to GONE changes the layout, so a new pass is requested.
					requestLayout();
				}
			}
		}
	};

	/**
	 * Runs updateTime on each minute tick; only the fields that changed are rewritten.
	 */
	public class DataChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			updateTime();
		}
	}

	private boolean onAttached;
	private DataChangeReceiver dateReceiver;

	/**
	 * Hiding the lunar row also clears its animation flag, so isAnimating does not wait on an
	 * animation that will not run; isLunarVisiable decides which flags the listener checks.
	 */
	public void setLunnarVisiable(boolean isVisiable) {
		if (isVisiable) {
			tvLunar.setVisibility(View.VISIBLE);
		} else {
			tvLunar.setVisibility(View.GONE);
			inAnimationListener.isAnimating3 = false;
		}
		isLunarVisiable = isVisiable;
	}

	boolean isLunarVisiable = true;

	private InAnimationListener inAnimationListener = new InAnimationListener();

	/**
	 * Makes up to 15 random draws for a color different from the current one; with six colors all
	 * draws fail with chance (1/6)^15, and then the color is left unchanged.
	 */
	public void setNextTipsColor() {
		try {
			if(null != TIPS_COLORS && TIPS_COLORS.length > 1){
			for (int i = 0; i < 15; i++) {
				int index = new Random().nextInt(TIPS_COLORS.length);
				if (mCurTipsColor != TIPS_COLORS[index]) {
					mCurTipsColor = TIPS_COLORS[index];
					setTipsTextColor(TIPS_COLORS[index]);
					break;
				}
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isAnimating() {
		return inAnimationListener.isAnimating();
	}

	/**
	 * One flag per in-animation; setAnimatingStatus sets them together and onAnimationEnd clears
	 * each as its animation ends. When the lunar row is hidden, flag 3 is neither set, reset nor
	 * checked.
	 */
	class InAnimationListener implements Animation.AnimationListener {
		boolean isAnimating1;
		boolean isAnimating2;
		boolean isAnimating3;
		boolean isAnimating4;
		boolean isAnimating5;
		
		public void resetAnimaionStatus() {
			if (isLunarVisiable) {
				isAnimating1 = false;
				isAnimating2 = false;
				isAnimating3 = false;
				isAnimating4 = false;
				isAnimating5 = false;
			} else {
				isAnimating1 = false;
				isAnimating2 = false;
				isAnimating4 = false;
				isAnimating5 = false;
			}
		}

		public void setAnimatingStatus() {
			if (isLunarVisiable) {
				isAnimating1 = true;
				isAnimating2 = true;
				isAnimating3 = true;
				isAnimating4 = true;
				isAnimating5 = true;
			} else {
				isAnimating1 = true;
				isAnimating2 = true;
				isAnimating4 = true;
				isAnimating5 = true;
			}
		}

		/**
		 * The log line shows only flags 1 to 3.
		 */
		public boolean isAnimating() {
			boolean isAnimating = false;
			Log.e("Ios8InAnimationListener", "isAnimating1 = " + isAnimating1 + "  isAnimating2 = " + isAnimating2 + "  isAnimating3 = "
					+ isAnimating3);
			if (isLunarVisiable) {
				isAnimating = isAnimating1 || isAnimating2 || isAnimating3 || isAnimating4 || isAnimating5;
			} else {
				isAnimating = isAnimating1 || isAnimating2 || isAnimating4 || isAnimating5;
			}
			return isAnimating;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			if (inAnimation1.equals(animation)) {
				isAnimating1 = false;
				Log.e("Ios8InAnimationListener", "isAnimating1 is finish");
			} else if (inAnimation2.equals(animation)) {
				isAnimating2 = false;
				Log.e("Ios8InAnimationListener", "isAnimating2 is finish");
			} else if (animation.equals(inAnimation3)) {
				isAnimating3 = false;
				Log.e("Ios8InAnimationListener", "isAnimating3 is finish");
			} else if (inAnimation4.equals(animation)) {
				isAnimating4 = false;
				Log.e("Ios8InAnimationListener", "isAnimating4 is finish");
			} else if (inAnimation5.equals(animation)) {
				isAnimating5 = false;
				Log.e("Ios8InAnimationListener", "isAnimating5 is finish");
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	Animation inAnimation1;// 时间动画
	Animation inAnimation2;// 星期和日期的动画
	Animation inAnimation3;// 农历动画
	Animation inAnimation4;// 电池动画
	Animation inAnimation5;// 提示动画
	private Context context;

	/**
	 * Does nothing while a previous run is still in progress. Animations are built on first use
	 * and reused; the offsets 0, 200, 300, 400 and 500 ms make the rows enter one after another.
	 * inAnimation3 is built only while the lunar row is visible.
	 */
	public void startInAnimation() {
		if (!inAnimationListener.isAnimating()) {
			inAnimationListener.setAnimatingStatus();
			if (inAnimation1 == null) {
				inAnimation1 = AnimationUtils.loadAnimation(context, R.anim.zns_translate_left_in);
				inAnimation1.setInterpolator(new OvershootInterpolator(0.8f));
				inAnimation1.setAnimationListener(inAnimationListener);
			}
			if (inAnimation2 == null) {
				inAnimation2 = AnimationUtils.loadAnimation(context, R.anim.zns_translate_left_in);
				inAnimation2.setStartOffset(200);
				inAnimation2.setInterpolator(new OvershootInterpolator(0.8f));
				inAnimation2.setAnimationListener(inAnimationListener);
			}

			if (inAnimation3 == null && isLunarVisiable) {
				inAnimation3 = AnimationUtils.loadAnimation(context, R.anim.zns_translate_left_in);
				inAnimation3.setStartOffset(300);
				inAnimation3.setInterpolator(new OvershootInterpolator(0.8f));
				inAnimation3.setAnimationListener(inAnimationListener);
			}

			if (inAnimation4 == null) {
				inAnimation4 = AnimationUtils.loadAnimation(context, R.anim.zns_translate_left_in);
				inAnimation4.setStartOffset(400);
				inAnimation4.setInterpolator(new OvershootInterpolator(0.8f));
				inAnimation4.setAnimationListener(inAnimationListener);
			}

			if (inAnimation5 == null) {
				inAnimation5 = AnimationUtils.loadAnimation(context, R.anim.zns_translate_left_in);
				inAnimation5.setStartOffset(500);
				inAnimation5.setInterpolator(new OvershootInterpolator(0.8f));
				inAnimation5.setAnimationListener(inAnimationListener);
			}
			tvTime.clearAnimation();
			tvTime.startAnimation(inAnimation1);
			layoutDate.clearAnimation();
			layoutDate.startAnimation(inAnimation2);

			if (isLunarVisiable) {
				tvLunar.clearAnimation();
				tvLunar.startAnimation(inAnimation3);
			}
			tvBattery.clearAnimation();
			// A hidden battery label gets no animation, so its flag is cleared here; otherwise
			// isAnimating would stay true and block every later start.
			if (tvBattery.getVisibility() == View.VISIBLE) {
				tvBattery.startAnimation(inAnimation4);
			} else {
				inAnimationListener.isAnimating4 = false;
			}
			tvTips.clearAnimation();
			tvTips.startAnimation(inAnimation5);
		}
	}

	/**
	 * 更新时间信息
	 */
	public void updateTime() {
		try {
			// Reapplies the shadow only when a static value differs from its backup.
			if (SRADIUS_BAK != SRADIUS || SDX_BAK != SDX || SDY_BAK != SDY || SCOLOR_BAK != SCOLOR) {
				tvTime.setShadowLayer(SRADIUS, SDX, SDY, SCOLOR);
				tvDate.setShadowLayer(SRADIUS, SDX, SDY, SCOLOR);
				tvWeek.setShadowLayer(SRADIUS, SDX, SDY, SCOLOR);
				tvBattery.setShadowLayer(SRADIUS, SDX, SDY, SCOLOR);
				tvLunar.setShadowLayer(SRADIUS, SDX, SDY, SCOLOR);
				SRADIUS_BAK = SRADIUS;
				SDX_BAK = SDX;
				SDY_BAK = SDY;
				SCOLOR_BAK = SCOLOR;
			}
			DateType dateType = DateUtil.getNowDateOfSystemFormat(getContext());
			int hour = dateType.HOUR_OF_DAY;
			int minute = dateType.MINUTE;
			int month = dateType.MONTH;
			int day = dateType.DAY_OF_MONTH;
			int week = dateType.DAY_OF_WEEK;
			// 修改时分
			if (this.hour == -1 || this.minute == -1 || this.hour != hour || this.minute != minute) {
				String strh = "" + hour;
				if (!dateType.IS_TIME_12) { // 24小时制
					if (hour < 10) {
						strh = "0" + hour;
					}
				}
				String strm = "" + minute;
				if (minute < 10)
					strm = "0" + minute;
				tvTime.setText(strh + ":" + strm);
				this.hour = hour;
				this.minute = minute;
			}
			// 修改日期
			if (this.month == -1 || this.day == -1 || this.month != month || this.day != day) {
				// MONTH is zero-based here, so month 0 and day 7 give "01/07".
				String strM = month + 1 < 10 ? "0" + (month + 1) : "" + (month + 1);
				String strD = day < 10 ? "0" + day : "" + day;
				tvDate.setText(strM + "/" + strD);
				this.month = month;
				this.day = day;
			}
			// 修改星期
			try {
				// DAY_OF_WEEK values 1 to 7 map to weeks[0..6]; an out-of-range value is caught
				// and the weekday text is left as it was.
				if (this.week == -1 || this.week != week) {
					tvWeek.setText(weeks[week - 1]);
					this.week = week;
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
			// The lunar text is rebuilt from a fresh Calendar on every call, not from dateType,
			// and is not compared with the previous value.
			Calendar calendar = Calendar.getInstance();
			Lunar lunar = new Lunar(calendar);
			tvLunar.setText(lunar.toString() + context.getString(R.string.lunar_summary));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The color goes to every text view except the tips label, and textColor keeps it for
	 * getTextColor.
	 */
	public void setTextColor(int color) {
		tvTime.setTextColor(color);
		tvBattery.setTextColor(color);
		tvDate.setTextColor(color);
		tvWeek.setTextColor(color);
		tvLunar.setTextColor(color);
		textColor = color;
	}

	public void setTipsText(String text) {
		tvTips.setText(text);
	}

	/**
	 * When isChageColor is true, the tips background also switches to another random palette
	 * color.
	 */
	public void setTipsText(String text, boolean isChageColor) {
		this.setTipsText(text);
		if (isChageColor) {
			setNextTipsColor();
		}
	}

	private int textColor = 0xffffffff;

}
