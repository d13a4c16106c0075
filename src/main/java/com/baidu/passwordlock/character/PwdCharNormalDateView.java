/*
 * Clock view that shows the time as five images (two hour digits, a separator, two minute digits)
 * plus a text date and weekday. Digits come either from bundled default-theme assets, set at once,
 * or from a PwdCharResResolver for a resource directory, which hands them back through
 * OnNumLoadCallBack and DotLoadCallBack. While attached, a DataChangeReceiver for the minute tick
 * calls updateTime. setDefaultTheme or setResDir pick the source, and the resolver path needs dir
 * from setResDir.
 */
package com.baidu.passwordlock.character;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.passwordlock.util.AssetsUtil;
import com.baidu.passwordlock.util.ElementInfoUtils;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.util.DateUtil;
import com.baidu.screenlock.core.common.util.DateUtil.DateType;
import com.baidu.screenlock.core.lock.widget.Ios8DateView;
import com.nd.hilauncherdev.common.util.DisplayUtils;

import java.util.ArrayList;

public class PwdCharNormalDateView extends RelativeLayout {

	private TextView tvDate;
	private TextView tvWeek;
	/**
	 * Slots 0-1 hold the hour digits, 2 the separator and 3-4 the minute digits; filled by
	 * initView.
	 */
	ImageView[] times = new ImageView[5];
	private String[] weeks = new String[7];
	private DataChangeReceiver receiver;
	private boolean onAttached = false;
	private boolean isInitView = false;
	/**
	 * One per digit; they write to slots 0, 1, 3 and 4, skipping the separator at 2.
	 */
	private OnNumLoadCallBack[] callBacks = new OnNumLoadCallBack[4];
	/**
	 * Index 0 colours the date text and index 1 the weekday; created lazily in updateTime.
	 */
	private int[] dateColors;
	private String dir;
	private int color = Color.WHITE;
	private boolean isTimeDotInit;
	private boolean isUseDefaultTheme;
	private boolean isFirstMeasure = true;

	public PwdCharNormalDateView(Context context) {
		super(context);
	}

	public PwdCharNormalDateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only this constructor inflates at once; the other two leave initView to onAttachedToWindow
	 * or the theme setters.
	 */
	public PwdCharNormalDateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	// 格式化日期(yyyy-MM-dd)
	private String formatDate(long nowTime) {
		return DateFormat.format("yyyy-MM-dd", nowTime).toString();
	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		// The flag makes repeated calls from attach, setDefaultTheme and setResDir inflate only
		// once.
		if (!isInitView) {
			((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.bd_l_view_cha_normal_date, this, true);
			// Weekday names are read in order; updateTime indexes them with DAY_OF_WEEK minus 1.
			TypedArray ta = this.getContext().getResources().obtainTypedArray(R.array.bd_l_week);
			for (int i = 0; i < weeks.length; i++) {
				weeks[i] = ta.getString(i);
			}
			tvDate = (TextView) findViewById(R.id.bd_l_cha_date_n_date);
			tvWeek = (TextView) findViewById(R.id.bd_l_cha_date_n_week);
			tvDate.setShadowLayer(Ios8DateView.SRADIUS, Ios8DateView.SDX, Ios8DateView.SDY, Ios8DateView.SCOLOR);
			tvWeek.setShadowLayer(Ios8DateView.SRADIUS, Ios8DateView.SDX, Ios8DateView.SDY, Ios8DateView.SCOLOR);
			times[0] = (ImageView) findViewById(R.id.bd_l_cha_date_1);
			times[1] = (ImageView) findViewById(R.id.bd_l_cha_date_2);
			times[2] = (ImageView) findViewById(R.id.bd_l_cha_date_3);
			times[3] = (ImageView) findViewById(R.id.bd_l_cha_date_4);
			times[4] = (ImageView) findViewById(R.id.bd_l_cha_date_5);
			callBacks[0] = new OnNumLoadCallBack(this, 0);
			callBacks[1] = new OnNumLoadCallBack(this, 1);
			callBacks[2] = new OnNumLoadCallBack(this, 3);
			callBacks[3] = new OnNumLoadCallBack(this, 4);
			isInitView = true;
		}

	}
	
	private void reLayoutTimeDot() {
		Bitmap bit = null;
		Drawable d = times[2].getDrawable();
		if (d != null && d instanceof BitmapDrawable) {
			bit = ((BitmapDrawable) d).getBitmap();
		}

		if (bit != null) {
			// Measured height over the bitmap height at screen density. For example, a 40 px view
			// and an 80 px bitmap give 0.5, so a 30 px wide bitmap maps to 15.
			float scale = times[2].getMeasuredHeight() * 1.0f / ((float) bit.getScaledHeight(DisplayUtils.getDensityDpi(getContext())));
			int w;
			int h;
			if (scale < 1.0f) {
				w = (int) (scale * bit.getScaledWidth(DisplayUtils.getDensityDpi(getContext())));
				h = times[2].getMeasuredHeight();
			} else {
				h = bit.getScaledHeight(DisplayUtils.getDensityDpi(getContext()));
				w = bit.getScaledWidth(DisplayUtils.getDensityDpi(getContext()));
			}
			ViewGroup.LayoutParams lp = times[2].getLayoutParams();
			times[2].setLayoutParams(lp);
			times[2].setBackgroundColor(Color.WHITE);
			Log.e(PwdCharNormalDateView.class.getSimpleName(), w + "::" + h);
		}
		Log.e(PwdCharNormalDateView.class.getSimpleName(), times[2].getMeasuredWidth() + "::"
				+ bit.getScaledWidth(DisplayUtils.getDensityDpi(getContext())) + bit.getWidth());
		Log.e(PwdCharNormalDateView.class.getSimpleName(), times[2].getMeasuredHeight() + "::"
				+ bit.getScaledHeight(DisplayUtils.getDensityDpi(getContext())) + bit.getHeight());
	}

	private void setTimeDot(Drawable drawable) {
		isTimeDotInit = true;
		times[2].setImageDrawable(drawable);
	}

	public int getColor() {
		return color;
	}

	/**
	 * Collects, in order, the five time images, each with a SRC_ATOP filter in the current colour,
	 * then the date and weekday text; scale and alpha are passed through to ElementInfoUtils.
	 */
	public ArrayList getElementInfos(float scale, float alpha){
		ArrayList list = new ArrayList();
		// 时间图片
		for (int i = 0; i < times.length; i++) {
			list.add(ElementInfoUtils.getBitmapInfo(getContext(), times[i], scale,
					alpha, new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP), 255));
		}

		list.add(ElementInfoUtils.getTextInfo(getContext(), tvDate, scale, alpha));
		list.add(ElementInfoUtils.getTextInfo(getContext(), tvWeek, scale, alpha));

		return list;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		initView();
		// Both guards together stop a second registration when the view is attached again.
		if (!onAttached && receiver == null) {
			receiver = new DataChangeReceiver(this);
			getContext().registerReceiver(receiver, new IntentFilter(Intent.ACTION_TIME_TICK));
			onAttached = true;
		}
		// Refresh failures are printed and ignored so attaching still completes.
		try {
			updateTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Unregisters only what attach registered; resetting both fields lets the next attach
		// register a fresh receiver.
		if (onAttached && receiver != null) {
			getContext().unregisterReceiver(receiver);
			receiver = null;
			onAttached = false;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if(isFirstMeasure){
			isFirstMeasure = false;
		}
	}

	/**
	 * Writes into dateColors, so updateTime must already have created that array; digit images are
	 * tinted with a colour filter, and later updateTime calls keep these text colours.
	 */
	public void setColor(int colors) {
		color = colors;
		dateColors[0] = colors;
		dateColors[1] = colors;
		tvDate.setTextColor(colors);
		tvWeek.setTextColor(colors);
		for (int i = 0; i < times.length; i++) {
			times[i].setColorFilter(colors);
		}
	}

	/**
	 * Switches to bundled assets. updateTime creates white dateColors only when none exist, so
	 * colours from an earlier setResDir remain.
	 */
	public void setDefaultTheme() {
		isUseDefaultTheme = true;
		initView();
		updateTime();
	}

	/**
	 * Requests the separator from the theme through DotLoadCallBack, then the four digits through
	 * updateTime.
	 */
	public void setResDir(String dirs) {
		isUseDefaultTheme = false;
		dir = dirs;
		initView();
		PwdCharResResolver resResolver = PwdCharResResolver.getInstance(dir);
		Log.e(PwdCharNormalDateView.class.getSimpleName(), "setResDir dir = " + dir);
		resResolver.getDotDrawable(new DotLoadCallBack(this));
		updateTime();
	}

	/**
	 * Same cleanup as detach but callable while attached; the next attach registers again because
	 * both guards are reset.
	 */
	public void unRegisterTimeReceiver() {
		if (receiver != null) {
			getContext().unregisterReceiver(receiver);
			receiver = null;
			onAttached = false;
		}
	}

	public void updateTime() {
		Log.e("PwdCharNormalDateView", "isUseDefaultTheme = " + isUseDefaultTheme);
		DateType date = DateUtil.getNowDateOfSystemFormat(getContext());
		// Resolver path: digits may arrive later through the callbacks, and each number requested
		// is 0-9.
		if (!isUseDefaultTheme) {
			PwdCharResResolver resResolver = PwdCharResResolver.getInstance(dir);
			if(dateColors == null) {
				dateColors = resResolver.getClockTimeColor(PwdCharCenterView.CharType.TYPE_CHARACTOR);
			}
			int hour = date.HOUR_OF_DAY;
			int minutes = date.MINUTE;
			// Hours below 10 get a leading zero: 7 gives digits 0 and 7, while 15 gives 1 and 5;
			// minutes follow the same rule.
			if (hour < 10) {
				resResolver.getNumDrawable(getContext(), 0, callBacks[0]);
				resResolver.getNumDrawable(getContext(), hour, callBacks[1]);
			} else {
				resResolver.getNumDrawable(getContext(), hour / 10, callBacks[0]);
				resResolver.getNumDrawable(getContext(), hour % 10, callBacks[1]);
			}
			if (minutes < 10) {
				resResolver.getNumDrawable(getContext(), 0, callBacks[2]);
				resResolver.getNumDrawable(getContext(), minutes, callBacks[3]);
			} else {
				resResolver.getNumDrawable(getContext(), minutes / 10, callBacks[2]);
				resResolver.getNumDrawable(getContext(), minutes % 10, callBacks[3]);
			}
		} else {
			if(dateColors == null) {
				dateColors = new int[2];
				dateColors[0] = Color.WHITE;
				dateColors[1] = Color.WHITE;
			}
			int hour = date.HOUR_OF_DAY;
			int minutes = date.MINUTE;
			// Asset names are built from each digit; 9:05 loads time_0, time_9, time_dot, time_0
			// and time_5.
			if (hour < 10) {
				times[0].setImageDrawable(AssetsUtil.getDrawableFromAssetsFile(getContext(),
						"char/defaultTheme/time_0.png"));
				times[1].setImageDrawable(AssetsUtil.getDrawableFromAssetsFile(getContext(),
						"char/defaultTheme/time_" + hour + ".png"));
			} else {
				times[0].setImageDrawable(AssetsUtil.getDrawableFromAssetsFile(getContext(),
						"char/defaultTheme/time_" + hour / 10 + ".png"));
				times[1].setImageDrawable(AssetsUtil.getDrawableFromAssetsFile(getContext(),
						"char/defaultTheme/time_" + hour % 10 + ".png"));
			}
			times[2].setImageDrawable(AssetsUtil.getDrawableFromAssetsFile(getContext(),
					"char/defaultTheme/time_dot.png"));
			
			if (minutes < 10) {
				times[3].setImageDrawable(AssetsUtil.getDrawableFromAssetsFile(getContext(),
						"char/defaultTheme/time_0.png"));
				times[4].setImageDrawable(AssetsUtil.getDrawableFromAssetsFile(getContext(),
						"char/defaultTheme/time_" + minutes + ".png"));
			} else {
				times[3].setImageDrawable(AssetsUtil.getDrawableFromAssetsFile(getContext(),
						"char/defaultTheme/time_" + minutes / 10 + ".png"));
				times[4].setImageDrawable(AssetsUtil.getDrawableFromAssetsFile(getContext(),
						"char/defaultTheme/time_" + minutes % 10 + ".png"));
			}
		}
		// The date text uses the current clock in yyyy-MM-dd form, not the DateType value.
		tvDate.setText(formatDate(System.currentTimeMillis()));
		tvDate.setTextColor(dateColors[0]);
		int day = date.DAY_OF_WEEK;
		// DAY_OF_WEEK is taken as 1-based, so 1 maps to weeks[0].
		tvWeek.setText(weeks[day - 1]);
		tvWeek.setTextColor(dateColors[1]);
	}

}
