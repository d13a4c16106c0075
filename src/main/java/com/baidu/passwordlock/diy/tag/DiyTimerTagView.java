/*
 * Draws a two-line tag: a title and, below it, a days/hours/minutes/seconds readout of the gap
 * between the current time and a target time held in mTargetCalendar. While the view is attached
 * and the screen is on, a weakly referenced runnable calls updateTime once a second. updateTime
 * rebuilds the timer text through setTimer and schedules a redraw. Text widths and font heights
 * are cached whenever the text or its size changes, and initTagRect and onDrawTag lay out from
 * those cached values. onRestore and getConfig map the same state to and from string entries in a
 * HashMap, and onSaveFileResource copies a custom font into the save directory.
 */
package com.baidu.passwordlock.diy.tag;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.baidu.passwordlock.diy.util.DiyCharacterInterface;
import com.baidu.passwordlock.diy.util.DiyUtil;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.util.DateUtil;
import com.baidu.screenlock.core.common.util.DigestUtils;
import com.nd.hilauncherdev.common.util.FileUtil;
import com.nd.hilauncherdev.common.util.ThreadUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class DiyTimerTagView extends DiyTagView implements DiyCharacterInterface {

	private static final String TAG = DiyTimerTagView.class.getSimpleName();

	private String mTitleText = "";
	private int mTextColor = Color.WHITE;
	private int mShadowColor = Color.TRANSPARENT;
	private float mTitleSize = DEFAULT_TITLE_TEXT_SIZE;
	private float mTimerSize = DEFAULT_TIMER_TEXT_SIZE;
	private Typeface mTypeface;
	private String mFontPath;
	/**
	 * Shared target time. getTargetTimer and the edit listener receive this same instance, so
	 * changes made through them show up at the next updateTime.
	 */
	private Calendar mTargetCalendar = Calendar.getInstance();
	private Date mTargetDate;

	private Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mTimerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private static final float DEFAULT_TITLE_TEXT_SIZE = 70;
	private static final float DEFAULT_TIMER_TEXT_SIZE = 50;

	/**
	 * setTimerType accepts only 1 or 2. With 2 the readout stops at zero once the target has
	 * passed; with 1 it keeps showing the absolute gap either side of the target.
	 */
	private int mTimerType = 2;
	private String mTimerText = "";

	/**
	 * Widths are estimated from DiyUtil.getLength times the text size. Heights are bottom minus
	 * top of the paint's font metrics and must be recomputed whenever a text size changes.
	 */
	private float mTitleWidth;
	private float mTimerWidth;
	private Paint.FontMetrics mTitleFontMetrics;
	private float mTitleHeight;
	private Paint.FontMetrics mTimerFontMetrics;
	private float mTimerHeight;

	private OnEditClickListener mOnEditClickListener;


    private Runnable myRunnable;

	public DiyTimerTagView(Context context) {
		this(context, null);
	}

	public DiyTimerTagView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DiyTimerTagView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mTitlePaint.setColor(mTextColor);
		mTitlePaint.setTextSize(mTitleSize);
		mTitlePaint.setTextAlign(Paint.Align.CENTER);

		mTimerPaint.setColor(mTextColor);
		mTimerPaint.setTextSize(mTimerSize);
		mTimerPaint.setTextAlign(Paint.Align.CENTER);

		// Metrics are read only after the default sizes are set on the paints, so the cached
		// heights match the initial sizes.
		mTitleFontMetrics = mTitlePaint.getFontMetrics();
		mTitleHeight = mTitleFontMetrics.bottom - mTitleFontMetrics.top;

		mTimerFontMetrics = mTimerPaint.getFontMetrics();
		mTimerHeight = mTimerFontMetrics.bottom - mTimerFontMetrics.top;

        myRunnable =  new MyUpdateRunnable(this);
		
		// With the default type 2 and a target equal to now, the first updateTime shows all zeros.
		mTargetDate = DateUtil.getNow();
		// 默认显示当前时间
		mTargetCalendar.setTime(mTargetDate);
		showModifyButton();
	}

	@Override
	protected void beforeInitRect() {
		
	}

	@Override
	protected void beforeDraw() {

	}

	@Override
	protected void beforeOperation() {
		
	}

	@Override
	protected void initTagRect(RectF rect) {
		// Centers the box on the origin: width is the wider of the two lines, height is both line
		// heights stacked. For example, widths 280 and 400 with heights 90 and 60 give left -200,
		// right 200, top -75, bottom 75.
		rect.left = -Math.max(mTitleWidth, mTimerWidth) / 2.0f;
		rect.top =  -(mTitleHeight + mTimerHeight) /2.0f;
		rect.right = rect.left + Math.max(mTitleWidth, mTimerWidth);
		rect.bottom = rect.top + mTitleHeight + mTimerHeight;

	}

	@Override
	protected void onDrawTag(Canvas canvas, RectF viewRect) {
		if (mTitleText != null) {
			// The two half-heights add up to the full line height. Subtracting the font's bottom
			// puts the glyphs' lowest edge on the bottom of the title line.
			float y = viewRect.top + mTitleHeight / 2 + mTitleHeight / 2 - mTitleFontMetrics.bottom;
			canvas.drawText(mTitleText, viewRect.centerY(), y, mTitlePaint);
		}

		if (mTimerText != null) {
			// Same placement as the title, shifted down by the title height so the timer sits
			// directly under it.
			float y = viewRect.top + mTitleHeight + mTimerHeight / 2 + mTimerHeight / 2 - mTimerFontMetrics.bottom;
			canvas.drawText(mTimerText, viewRect.centerY(), y, mTimerPaint);
		}
	}

	@Override
	public void setTypeface(Typeface typeface, String fontPath) {
		// A null typeface is ignored entirely, leaving the previous font and path in place.
		if (typeface != null) {
			mFontPath = fontPath;
			mTypeface = typeface;
			mTitlePaint.setTypeface(mTypeface);
			mTimerPaint.setTypeface(mTypeface);
			postInvalidate();
		}
	}

	@Override
	public void setTypeface(final String fontPath) {
		// A path that does not exist is ignored. Decoding runs on a ThreadUtil worker, and the
		// result is posted back to the view's thread before the paints are touched.
		if (FileUtil.exists(fontPath)) {
			ThreadUtil.execute(new Runnable() {
				@Override
				public void run() {
					final Typeface typeface = DiyUtil.loadTypeface(fontPath);
					post(new Runnable() {
						@Override
						public void run() {
							setTypeface(typeface, fontPath);
						}
					});
				}
			});
		}
	}

	@Override
	public Typeface getTypeface() {
		return mTypeface;
	}

	@Override
	public String getTypefaceFontPath() {
		return mFontPath;
	}

	@Override
	public int getTextColor() {
		return mTextColor;
	}

	public String getTitleText() {
		return mTitleText;
	}

	public Calendar getTargetTimer() {
		return mTargetCalendar;
	}

	/**
	 * 根据系统时间与目标时间的差值计算天、时、分、秒;计时类型为2且系统时间已到达目标时间时全部显示为0
	 */
	final void updateTime() {
		long now = System.currentTimeMillis();
		long target = mTargetCalendar.getTimeInMillis();
		if (mTimerType == 2 && now >= target) {
			setTimer(0, 0, 0, 0);
			return;
		}

		// Integer division truncates toward zero, so a negative diff (target still ahead) gives
		// components that are all zero or negative, and setTimer shows their absolute values. For
		// a target 1 day 1 h 1 min 1 s ahead, diff is -90061000: days -1, hours -25+24 = -1,
		// minutes -1501+1440+60 = -1, seconds -90061+86400+3600+60 = -1, each shown as 1.
		long diff = now - target;
		long days = diff / 86400000L;
		long hours = diff / 3600000L - days * 24L;
		long minutes = diff / 60000L - days * 24L * 60L - hours * 60L;
		long seconds = diff / 1000L - days * 24L * 60L * 60L - hours * 60L * 60L - minutes * 60L;
		setTimer(days, hours, minutes, seconds);
	}

	public void setTimerType(int type) {
		// Any other value is ignored and the current type stays.
		if (type == 1 || type == 2) {
			mTimerType = type;
		}
	}

	public void setTitleText(String title) {
		if (title != null) {
			mTitleText = title;
			// Only the width is re-estimated; the height stays because the text size has not
			// changed.
			mTitleWidth = (float) (DiyUtil.getLength(mTitleText) * mTitleSize);
			postInvalidate();
		}
	}

	public void setOnEditClickListener(OnEditClickListener listener) {
		mOnEditClickListener = listener;
	}

	@Override
	public void setShadowColor(int color) {
		mShadowColor = color;
		DiyUtil.setShadowColor(mTitlePaint, color);
		DiyUtil.setShadowColor(mTimerPaint, color);
		postInvalidate();
	}

	@Override
	public int getShadowColor() {
		return mShadowColor;
	}

	@Override
	public void setTextColor(int color) {
		mTextColor = color;
		mTitlePaint.setColor(color);
		mTimerPaint.setColor(color);
		// Paint.setColor also replaces the paint's alpha with the color's alpha, so the tag alpha
		// is reapplied to keep fading intact.
		onTagAlphaChange(getTagAlpha());
		postInvalidate();
	}

	public void setTargetTime(Date date) {
		if (date != null) {
			mTargetDate = date;
			mTargetCalendar.setTime(mTargetDate);
			// Refreshes the readout right away instead of waiting for the next one-second tick.
			updateTime();
		}
	}

    public void setTimer(long days, long hour, long minutes, long seconds) {
        Resources res = getResources();
        // Unit labels come from string resources. Absolute values make time before and after the
        // target read the same way.
        mTimerText = new StringBuilder().append(Math.abs(days)).append(res.getString(R.string.zns_diy_timer_day)).append(Math.abs(hour)).append(res.getString(R.string.zns_diy_timer_hour)).append(Math.abs(minutes)).append(res.getString(R.string.zns_diy_timer_minutes)).append(Math.abs(seconds)).append(res.getString(R.string.zns_diy_timer_seconds)).toString();
        mTimerWidth = (float) (DiyUtil.getLength(mTimerText) * mTimerSize);
        postInvalidate();
    }

	public void setTitleTextSize(float textSize) {
		mTitleSize = textSize;
		mTitlePaint.setTextSize(mTitleSize);
		mTitleFontMetrics = mTitlePaint.getFontMetrics();
		mTitleHeight = mTitleFontMetrics.bottom - mTitleFontMetrics.top;
		mTitleWidth = (float) (DiyUtil.getLength(mTitleText) * mTitleSize);
		postInvalidate();
	}

	public void setTimerTextSize(float textSize) {
		mTimerSize = textSize;
		mTimerPaint.setTextSize(mTimerSize);
		mTimerFontMetrics = mTimerPaint.getFontMetrics();
		mTimerHeight = mTimerFontMetrics.bottom - mTimerFontMetrics.top;
		// The cached timer text is re-measured at the new size, so the box from initTagRect stays
		// in step.
		mTimerWidth = (float) (DiyUtil.getLength(mTimerText) * mTimerSize);
		postInvalidate();
	}

	public void setTargetTime(Calendar target) {
		if (target != null) {
			setTargetTime(target.getTime());
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		onScreenOn();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		onScreenOff();
	}
	
	@Override
	public void onScreenOn() {
		super.onScreenOn();
		// Removing first keeps a single tick loop when onScreenOn runs more than once, for example
		// on attach and again when the screen turns on.
		removeCallbacks(myRunnable);
		updateTime();
		postDelayed(myRunnable, 1000);
	}
	
	@Override
	public void onScreenOff() {
		super.onScreenOff();
		// Stops the one-second loop; it restarts from onScreenOn or onAttachedToWindow.
		removeCallbacks(myRunnable);
	}
	@Override
	protected void onRestore(HashMap config) {

		// Every entry is read as a string with a fallback value passed alongside it, using the
		// same keys that getConfig writes.
		String color = (String) config.get("text_color");
		setTextColor(DiyUtil.parseInt(color, Color.WHITE));
		setTitleText((String) config.get("title_text") + "");

		color = (String) config.get("shadow_color");
		setShadowColor(DiyUtil.parseInt(color, Color.TRANSPARENT));

		String size = (String) config.get("title_size");
		setTitleTextSize(DiyUtil.parseFloat(size, DEFAULT_TITLE_TEXT_SIZE));

		size = (String) config.get("timer_size");
		setTimerTextSize(DiyUtil.parseFloat(size, DEFAULT_TIMER_TEXT_SIZE));
		
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(System.currentTimeMillis());
		
		// The timer type is restored before the target so that the updateTime inside setTargetTime
		// already uses the saved type. The variable named color is reused for each string read
		// here.
		color = (String) config.get("timer_type");
		setTimerType(DiyUtil.parseInt(color, 2));

		color = (String) config.get("target_year");
		int year = DiyUtil.parseInt(color, now.get(Calendar.YEAR));

		color = (String) config.get("target_month");
		// Month is the zero-based Calendar.MONTH value, matching what getConfig stores. Missing
		// target fields fall back to the matching field of the current time.
		int month = DiyUtil.parseInt(color, now.get(Calendar.MONTH));

		color = (String) config.get("target_day");
		int day = DiyUtil.parseInt(color, now.get(Calendar.DAY_OF_MONTH));

		color = (String) config.get("target_hour");
		int hour = DiyUtil.parseInt(color, now.get(Calendar.HOUR_OF_DAY));

		color = (String) config.get("target_minutes");
		int minutes = DiyUtil.parseInt(color, now.get(Calendar.MINUTE));

		color = (String) config.get("target_seconds");
		int seconds = DiyUtil.parseInt(color, now.get(Calendar.SECOND));

		Calendar target = Calendar.getInstance();
		target.set(year, month, day, hour, minutes, seconds);
		setTargetTime(target);

		String font = (String) config.get("font_name");
		// The font is looked up by name under mThemeDirectory and loaded asynchronously only if
		// that file exists.
		if (font != null) {
			if (FileUtil.exists(FileUtil.joinPaths(new String[] {mThemeDirectory, font}))) {
				setTypeface(FileUtil.joinPaths(new String[] {mThemeDirectory, font}));
			}
		}
	}

	@Override
	protected HashMap getConfig(HashMap configs) {

		// Sizes, colors and the type are stored by string concatenation, and the target is split
		// into Calendar fields that onRestore reassembles.
		configs.put("title_size", mTitleSize + "");
		configs.put("timer_size", mTimerSize + "");

		configs.put("title_text", mTitleText + "");

		configs.put("shadow_color", mShadowColor + "");
		configs.put("text_color", mTextColor + "");
		configs.put("target_year", mTargetCalendar.get(Calendar.YEAR) + "");
		configs.put("target_month", mTargetCalendar.get(Calendar.MONTH) + "");
		configs.put("target_day", mTargetCalendar.get(Calendar.DAY_OF_MONTH) + "");
		configs.put("target_hour", mTargetCalendar.get(Calendar.HOUR_OF_DAY) + "");
		configs.put("target_minutes", mTargetCalendar.get(Calendar.MINUTE) + "");
		configs.put("target_seconds", mTargetCalendar.get(Calendar.SECOND) + "");
		configs.put("timer_type", mTimerType + "");

		// The font entry is written only when a font path is set and the file still exists.
		if (mFontPath != null && FileUtil.exists(mFontPath)) {
			configs.put("font_name", FileUtil.resolvePath(mFontPath, true));
		}
		return configs;
	}

	@Override
	protected void onTagAlphaChange(float alpha) {
		super.onTagAlphaChange(alpha);
		// Tag alpha runs from 0 to 1 and is scaled to the paint's 0–255 range; 0.5 gives (int)
		// 127.5 = 127.
		mTitlePaint.setAlpha((int) (alpha * 255));
		mTimerPaint.setAlpha((int) (alpha * 255));
	}

	@Override
	void onAdditionClick() {
		super.onAdditionClick();
		// The listener fires only while the modify button is shown. It receives the live
		// mTargetCalendar, not a copy.
		if (isShowModify() && mOnEditClickListener != null) {
			mOnEditClickListener.onClick(this, mTitleText, mTargetCalendar, mTimerType);
		}
	}

	@Override
	protected void onSaveFileResource(String targetPath) {
		super.onSaveFileResource(targetPath);
		// A font is copied only when it is missing or lives outside targetPath. The copy is named
		// from the MD5 of the current path plus ".ttf", so the same source maps to the same file
		// and an existing copy is reused. mFontPath then points into targetPath, so getConfig
		// records the copy.
		if (mFontPath != null && (!FileUtil.exists(mFontPath) || !FileUtil.getFile(mFontPath).getParent().equals(targetPath))) {
			if (FileUtil.exists(FileUtil.joinPaths(new String[] { targetPath, DigestUtils.MD5(mFontPath) + ".ttf" }))) {
				mFontPath = FileUtil.joinPaths(new String[] { targetPath, DigestUtils.MD5(mFontPath) + ".ttf" });
			} else {
				File destFile = new File(targetPath, DigestUtils.MD5(mFontPath) + ".ttf");
				FileUtil.copyFile(new File(mFontPath), destFile, true);
				mFontPath = destFile.getAbsolutePath();
			}
		}
	}

	/**
	 * 编辑倒计时控件的回调
	 */
	public interface OnEditClickListener {
		/**
		 * 倒计时控件被点击
		 *
		 * @param tagView    控件本身
		 * @param title      标题
		 * @param time       当前倒计时设置的目标时间
		 * @param timerType  当前计时类型
		 */
		void onClick(DiyTagView tagView, String title, Calendar time, int timerType);
	}

	/**
	 * Holds the view through a WeakReference, so a pending callback in the view's message queue
	 * does not keep the view alive. Each run refreshes the text and reposts itself one second
	 * later, until removeCallbacks removes it or the view is collected.
	 */
	static class MyUpdateRunnable implements Runnable {

		WeakReference reference;

		public MyUpdateRunnable(DiyTimerTagView r) {
			reference = new WeakReference<>(r);
		}

		@Override
		public void run() {
			if (reference != null) {
				DiyTimerTagView r = ((DiyTimerTagView) reference.get());
				if (r != null) {
					r.updateTime();
					r.postDelayed(this, 1000);
				}
			}
		}
	}
}
