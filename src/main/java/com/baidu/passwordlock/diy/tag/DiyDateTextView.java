/*
 * Abstract lock-screen tag that draws a time string and a date string. Each uses its own Paint,
 * but the two share one text color, shadow and alpha. Subclasses place and draw the text, and turn
 * the current date into strings in onDateChange by calling setTimeText and setDateText, which also
 * redraw. While attached, a minute-tick broadcast drives updateTime. Fonts load on background
 * threads, are copied into the save directory by onSaveFileResource, and round-trip through
 * getConfig and onRestore.
 */
package com.baidu.passwordlock.diy.tag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.baidu.passwordlock.diy.util.DiyCharacterInterface;
import com.baidu.passwordlock.diy.util.DiyUtil;
import com.baidu.screenlock.core.common.util.DateUtil;
import com.baidu.screenlock.core.common.util.DateUtil.DateType;
import com.baidu.screenlock.core.common.util.DigestUtils;
import com.nd.hilauncherdev.common.util.FileUtils;
import com.nd.hilauncherdev.common.util.ThreadUtil;

import java.io.File;
import java.util.HashMap;

public abstract class DiyDateTextView extends DiyTagView implements DiyCharacterInterface{
	private static final String TAG = DiyDateTextView.class.getSimpleName();
	private Typeface mTypeface;
	protected Paint mTimePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected Paint mDatePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private DataChangeReceiver mDateReceiver;
	
	private int mTextColor = 0xffffffff;
    private int mShadowColor = 0x0;

    protected String mTimeText = "";
    protected String mDateText = "";
    
    protected int mTimeTextSize = 80;
    protected int mDateTextSize = 20;
    protected float mTimeWidth;
    protected float mTimeHeight;
    protected float mDateWidth;
    protected float mDateHeight;
    
    /**
     * Absolute font file paths, empty until a font is set; the date and time setters compare them
     * so one loaded Typeface can serve both paints.
     */
    String mTimeFontPath = "";
    String mDateFontPath = "";
	private boolean mIsTimeBold;
	private boolean mIsDateBold;
    
    protected Paint.FontMetrics mTimeFontMetrics;
    protected Paint.FontMetrics mDateFontMetrics;
	/**
	 * Lock shared by both font-loading runnables, so the date and time typefaces are applied one
	 * at a time and each can reuse the typeface the other paint already holds.
	 */
	final Object sObj = new Object(); 
	public DiyDateTextView(Context context) {
		this(context, null);
	}
	
	public DiyDateTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public DiyDateTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mTimePaint.setTextSize(mTimeTextSize);
		mDatePaint.setTextSize(mDateTextSize);
		
		mTimePaint.setColor(mTextColor);
		mDatePaint.setColor(mTextColor);
		
		mTimePaint.setTextAlign(Paint.Align.CENTER);
		mDatePaint.setTextAlign(Paint.Align.CENTER);
		
        // Metrics are read once here at the default sizes 80 and 20, and setTimeText and
        // setDateText reuse them for the text heights.
        mTimeFontMetrics = mTimePaint.getFontMetrics();
        mDateFontMetrics = mDatePaint.getFontMetrics();
	}
	
	@Override
	protected void beforeInitRect() {
	}

	@Override
	protected abstract void initTagRect(RectF globalRect);
	
	@Override
	protected void beforeOperation() {
	}

	@Override
	protected void beforeDraw() {
	}
	
	@Override
	protected abstract void onDrawTag(Canvas canvas, RectF globalRect);

	/**
	 * Per-part font keys take precedence: font_name is read only when neither date_font_path nor
	 * time_font_path is present. Each path is resolved against mThemeDirectory and used only if
	 * that file exists; bold flags are changed only when their key is present.
	 */
	@Override
	protected void onRestore(HashMap config) {
		// 恢复配置信息
		//文本颜色
		int textColor = DiyUtil.parseInt((String) config.get("text_color"), 0xffffffff);
		setTextColor(textColor);
		int shadowColor = DiyUtil.parseInt((String) config.get("shadow_color"), 0x0);
		setShadowColor(shadowColor);
		//文本字体
		String dateFontPath = (String) config.get("date_font_path");
		String timeFontPath = (String) config.get("time_font_path");
		if (dateFontPath != null || timeFontPath != null) {
			if (dateFontPath != null) {
				String dateFontFile = FileUtils.joinPath(mThemeDirectory,
						dateFontPath);
				if (FileUtils.exists(dateFontFile)) {
					setDateFontPath(dateFontFile);
				}
			}
			if (timeFontPath != null) {
				String timeFontFile = FileUtils.joinPath(mThemeDirectory,
						timeFontPath);
				if (FileUtils.exists(timeFontFile)) {
					setTimeFontPath(timeFontFile);
				}
			}
		} else {
			String fontName = (String) config.get("font_name");
			if (fontName != null) {
				String fontFile = FileUtils.joinPath(mThemeDirectory, fontName);
				if (FileUtils.exists(fontFile)) {
					setTypeface(FileUtils.joinPath(mThemeDirectory, fontName));
				}
			}
		}
		// 是否是时间粗体
		String strTimeBold = (String) config.get("is_time_bold");
		if (strTimeBold != null) {
			setIsTimeBold(DiyUtil.parseBoolean(strTimeBold, false));
		}
		// 是否是日期粗体
		String strDateBold = (String) config.get("is_date_bold");
		if (strDateBold != null) {
			setIsDateBold(DiyUtil.parseBoolean(strDateBold, false));
		}
	}

	/**
	 * The date font is saved first, and the time font is compared with the date path as it is
	 * after saving. When both start as the same outside file, the time copy is made as well, but
	 * saveFontFile then finds the date copy under the same derived name and returns it.
	 */
	@Override
	protected void onSaveFileResource(String targetFileName) {
		super.onSaveFileResource(targetFileName);
		mDateFontPath = saveFontFile(targetFileName, mDateFontPath);
		if (mTimeFontPath == null
				|| (!mTimeFontPath.equals(mDateFontPath))) {
			mTimeFontPath = saveFontFile(targetFileName, mTimeFontPath);
		}
	}
	
	/**
	 * Returns "" for null, the path unchanged when the font already sits directly in targetPath,
	 * and otherwise a .ttf in targetPath named from DigestUtils.MD5 of the source path. Saving the
	 * same source again reuses that copy instead of copying it once more.
	 */
	protected String saveFontFile(String targetPath, String fontPath) {
		if (fontPath == null) {
			return "";
		}
		if (FileUtils.exists(fontPath)
				&& FileUtils.getFile(fontPath).getParent().equals(targetPath)) {
			return fontPath;
		}
		String desTffPath = FileUtils.joinPath(targetPath,
				DigestUtils.MD5(fontPath) + ".ttf");
		if (FileUtils.exists(desTffPath)) {
			return desTffPath;
		}
		File desTtf = new File(targetPath, DigestUtils.MD5(fontPath) + ".ttf");
		FileUtils.copyFile(new File(fontPath), desTtf, true);
		return desTtf.getAbsolutePath();
	}

	/**
	 * Colors are stored as decimal strings and bold flags as "true"/"false", which onRestore
	 * parses back. A font path is written, as a relative path, only when its file still exists.
	 */
	@Override
	protected HashMap getConfig(HashMap config) {
		config.put("shadow_color", Integer.toString(mShadowColor));
		config.put("text_color", Integer.toString(mTextColor));
		if (mDateFontPath != null && FileUtils.exists(mDateFontPath)) {
			config.put("date_font_path", FileUtils.getRelativePath(mDateFontPath, true));
		}
		if (mTimeFontPath != null && FileUtils.exists(mTimeFontPath)) {
			config.put("time_font_path", FileUtils.getRelativePath(mTimeFontPath, true));
		}
		config.put("is_time_bold", Boolean.toString(mIsTimeBold));
		config.put("is_date_bold", Boolean.toString(mIsDateBold));
		return config;
	}
	
	/**
	 * Alpha runs from 0 to 1 and is scaled to 0..255 with truncation: for example, 0.5 gives (int)
	 * 127.5 = 127.
	 */
	@Override
	protected void onTagAlphaChange(float alpha) {
		super.onTagAlphaChange(alpha);
		mTimePaint.setAlpha((int)(255*alpha));
		mDatePaint.setAlpha((int)(255*alpha));
	}
	
	/**
	 * The null check keeps one receiver registered across repeated attaches. ACTION_TIME_TICK
	 * arrives once a minute, so the text is also refreshed at once here and does not wait for the
	 * first tick; failures during that refresh are printed, not thrown.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mDateReceiver == null) {
			mDateReceiver = new DataChangeReceiver(this);
			getContext().registerReceiver(mDateReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
		}
		try {
			updateTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Clearing the field lets the next attach register a new receiver.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (null != mDateReceiver) {
			getContext().unregisterReceiver(mDateReceiver);
			mDateReceiver = null;
		}
	}
	
	final void updateTime() {
		onDateChange(DateUtil.getNowDateOfSystemFormat(getContext()));
	}

	protected abstract void onDateChange(DateType nowDateOfSystemFormat);

	/**
	 * Null is ignored. The width is an estimate, DiyUtil.getLength times the text size, not a
	 * measured width. postInvalidate lets this be called from any thread.
	 */
	protected void setTimeText(String timeText) {
		if (timeText != null) {
			mTimeText = timeText;
			mTimeHeight = mTimeFontMetrics.bottom - mTimeFontMetrics.top;
			mTimeWidth = (float) (DiyUtil.getLength(mTimeText) * mTimeTextSize);
			postInvalidate();
		}
	}
	
	protected void setDateText(String dateText) {
		if (dateText != null) {
			mDateText = dateText;
			mDateHeight = mDateFontMetrics.bottom - mDateFontMetrics.top;
			mDateWidth = (float) (DiyUtil.getLength(mDateText) * mDateTextSize);
			postInvalidate();
		}
	}
	
	@Override
	public int getTextColor() {
		return mTextColor;
	}
	
	/**
	 * Paint.setColor also replaces the paint alpha with the color's alpha, so the tag alpha is
	 * applied again right after.
	 */
	@Override
	public void setTextColor(int color) {
		mTextColor = color;
		mDatePaint.setColor(mTextColor);
		mTimePaint.setColor(mTextColor);
		onTagAlphaChange(getTagAlpha());
		postInvalidate();
	}

	@Override
	public int getShadowColor() {
		return mShadowColor;
	}

	@Override
	public void setShadowColor(int shadowColor) {
		mShadowColor = shadowColor;
		DiyUtil.setShadowColor(mDatePaint, mShadowColor);
		DiyUtil.setShadowColor(mTimePaint, mShadowColor);
        postInvalidate();
	}
	
	@Override
	public Typeface getTypeface() {
		return mTypeface;
	}

	/**
	 * A null typeface is ignored and the paths stay as they were; otherwise both paints and both
	 * paths switch to the one font.
	 */
	@Override
	public void setTypeface(Typeface typeface, String fontPath) {
		if (typeface != null) {
			mDateFontPath = fontPath;
			mTimeFontPath = fontPath;
			mTypeface = typeface;
			mDatePaint.setTypeface(mTypeface);
			mTimePaint.setTypeface(mTypeface);
			postInvalidate();
		}
	}
	
	/**
	 * 设置日期字体文件
	 * 
	 * @param path
	 *            字体文件路径
	 */
	public void setDateFontPath(String path) {
		// Null paths, missing files and the path already in use are ignored. The path field
		// changes at once, but the typeface is applied later on a worker thread, and the redraw is
		// posted from there.
		if (path != null && FileUtils.exists(path) && !path.equals(mDateFontPath)) {
			mDateFontPath = path;
			ThreadUtil.runInThread(new Runnable() {
				@Override
				public void run() {
					synchronized (sObj) {

						Typeface face = null;
						
						// When both parts use the same file and the time paint already has a
						// typeface, that typeface is reused rather than loaded a second time.
						if(mDateFontPath.equals(mTimeFontPath) && mTimePaint.getTypeface() != null) {
							face = mTimePaint.getTypeface();
						} else {
							face = DiyUtil.loadTypeface(mDateFontPath);
						}
							
						mDatePaint.setTypeface(face);
						postInvalidate();
					}
				}
			});
		}
	}
	
	public void setTimeFontPath(String path) {
		if (path != null && FileUtils.exists(path) && !path.equals(mTimeFontPath)) {
			mTimeFontPath = path;
			ThreadUtil.runInThread(new Runnable() {
				@Override
				public void run() {
					synchronized (sObj) {
					
						Typeface face = null;
						
						if(mTimeFontPath.equals(mDateFontPath) && mDatePaint.getTypeface() != null) {
							face = mDatePaint.getTypeface();
						} else {
							face = DiyUtil.loadTypeface(mTimeFontPath);
						}
						
						mTimePaint.setTypeface(face);
						postInvalidate();
					}
				}
			});
		}
	}
	
	/**
	 * 设置日期加粗
	 * 
	 * @param bold
	 */
	public void setIsDateBold(boolean bold) {
		// The XOR is true only when the flag changes, so repeating the current value does no work.
		if (mIsDateBold ^ bold) {
			mIsDateBold = bold;
			mDatePaint.setFakeBoldText(bold);
			postInvalidate();
		}
	}

	/**
	 * 设置时间加粗
	 * 
	 * @param bold
	 */
	public void setIsTimeBold(boolean bold) {
		if (mIsTimeBold ^ bold) {
			mIsTimeBold = bold;
			mTimePaint.setFakeBoldText(bold);
			postInvalidate();
		}
	}
	
	/**
	 * The font loads off the UI thread, and the result is posted back to the view so the paints
	 * change on its thread; a failed load yields null, which the two-argument setTypeface ignores.
	 */
	@Override
	public void setTypeface(String path) {
		if (!FileUtils.exists(path)) {
			return;
		}
		ThreadUtil.runInThread(new Runnable() {
			@Override
			public void run() {
				final Typeface typeface = DiyUtil.loadTypeface(path);
				post(new Runnable() {
					@Override
					public void run() {
						setTypeface(typeface, path);
					}
				});
			}
		});
	}

	/**
	 * Prefers the date font path and falls back to the time path only when the date path is null.
	 */
	@Override
	public String getTypefaceFontPath() {
		return mDateFontPath == null ? mTimeFontPath : mDateFontPath;
	}
	
	/**
	 * Static nested receiver holding its view explicitly; each tick recomputes both texts through
	 * updateTime.
	 */
	public static class DataChangeReceiver extends BroadcastReceiver {

		private final DiyDateTextView owner;
		
		public DataChangeReceiver(DiyDateTextView owner){
			this.owner = owner;
		}
		@Override
		public void onReceive(Context context, Intent intent) {
			owner.updateTime();
		}
	}
}
