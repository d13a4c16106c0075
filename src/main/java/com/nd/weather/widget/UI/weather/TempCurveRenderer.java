/*
 * Draws a four-day temperature chart for a TempCurveView: weekday labels with high~low text, five
 * grid lines, and day and night polylines with a marker bitmap on each point. updateData copies
 * the highs and lows of list positions 2 to 5 into int arrays, using Integer.MAX_VALUE for missing
 * or unparsable values, and recomputes one min/max range across both arrays. drawAll reads the
 * view's size, colors and forecast through the shared view reference, so setForecast and a nonzero
 * size must come first for anything to appear.
 */
package com.nd.weather.widget.UI.weather;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.nd.weather.widget.R;
import com.weather.model.DayWeather;
import com.weather.model.ForecastInfo;
import com.weather.model.TempRange;

import java.util.ArrayList;

class TempCurveRenderer {

	final TempCurveView view;
	private Paint dayPaint,nightPaint, gridPaint, weekPaint;
	private TextPaint tempPaint;
	private Bitmap highIcon, lowIcon;
	private int[] highTemps, lowTemps;
	/**
	 * The layout offsets are in pixels, scaled from dp by density.
	 */
	private float maxTemp, minTemp, density, weekBaseline, tempBaseline, chartTop, chartBottomPadding;
	

	public TempCurveRenderer(TempCurveView rv, Context context) {
		view = rv;
		// These start outside any plausible reading so the first real temperature replaces both
		// bounds, and updateData resets them the same way.
		maxTemp = -10000;
		minTemp = 10000;
		// Both markers must be bitmap drawables or the cast throws.
		highIcon = ((BitmapDrawable) view.resources.getDrawable(R.drawable.templine_high)).getBitmap();
		lowIcon = ((BitmapDrawable) view.resources.getDrawable(R.drawable.templine_low)).getBitmap();
		// These colors are written into the view's fields, and drawGrid and drawWeekLabels read
		// them back on each draw.
		view.lineColor = view.resources.getColor(R.color.temp_line_color);
		view.weekColor = view.resources.getColor(R.color.week_name);
		Resources res = context.getResources();
		//温度曲线
        float curvelinewidth = res.getDimension(R.dimen.curve_line_width);
		dayPaint = new Paint();
		dayPaint.setAntiAlias(true);
		dayPaint.setColor(res.getColor(R.color.day_temp_color));
		dayPaint.setStyle(Paint.Style.STROKE);
		dayPaint.setStrokeWidth(curvelinewidth);
		//温度夜晚曲线
        nightPaint = new Paint();
        nightPaint.setAntiAlias(true);
        nightPaint.setColor(res.getColor(R.color.night_temp_color));
        nightPaint.setStyle(Paint.Style.STROKE);
        nightPaint.setStrokeWidth(curvelinewidth);
        //分割线
		gridPaint = new Paint();
		gridPaint.setStyle(Paint.Style.FILL);
		gridPaint.setStrokeWidth(res.getDimension(R.dimen.curve_splite_line_width));
		//星期
		weekPaint = new Paint();
		weekPaint.setAntiAlias(true);
		weekPaint.setTextAlign(Paint.Align.CENTER);
		weekPaint.setTextSize(res.getDimension(R.dimen.weeksize));
		//温度
		tempPaint = new TextPaint();
		tempPaint.setAntiAlias(true);
		tempPaint.setColor(res.getColor(R.color.temp_color));
		tempPaint.setTextSize(res.getDimension(R.dimen.tempinfosize));
		tempPaint.setTextAlign(Paint.Align.CENTER);
		
		// context must be an Activity, because the cast reads display metrics through its window
		// manager.
		final DisplayMetrics metrics = new DisplayMetrics();
	    ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		density = metrics.density;

		// Example with density 2, 24px week text and 20px temperature text: tempBaseline = 24 + 12
		// + 20 = 56, chartTop = 56 + 24 = 80 and the bottom padding is 30.
		weekBaseline = weekPaint.getTextSize();
		tempBaseline = weekBaseline + 6 * density + tempPaint.getTextSize();
		chartTop = tempBaseline + 12 * density;
		chartBottomPadding = 15 * density;
		
	}
	
	/**
	 * Labels run first, so a missing forecast throws there and the grid and curves are skipped as
	 * well, with the exception swallowed.
	 */
	void drawAll(Canvas canvas) {
		try {
			view.renderer.drawWeekLabels(canvas);
			view.renderer.drawGrid(canvas);
			drawCurves(canvas);
		} catch (Exception ex){
		}
	}
	
	void updateData(ForecastInfo fd) {
		// Both arrays are made once with four slots and reused on later updates.
		if(highTemps==null) highTemps = new int[4];
		if(lowTemps==null) lowTemps = new int[4];

		ArrayList<DayWeather> dayinfo = fd.getDays();
		int index = 0;
		for (; index < highTemps.length; index++) {
			// The list needs at least six days, or IndexOutOfBoundsException leaves updateData and
			// propagates through setForecast.
			DayWeather day = dayinfo.get(index + 2);
			TempRange temp = day.tempRange;
			if (temp != null) {
				try {
					highTemps[index] = Integer.parseInt(temp.high);
				} catch (Exception ex) {
					ex.printStackTrace();
					// MAX_VALUE marks a missing point, which the range loops and the drawing loops
					// skip.
					highTemps[index] = Integer.MAX_VALUE;
				}
				try {
					lowTemps[index] = Integer.parseInt(temp.low);
				} catch (Exception ex) {
					ex.printStackTrace();
					lowTemps[index] = Integer.MAX_VALUE;
				}
			} else {
				highTemps[index] = Integer.MAX_VALUE;
				lowTemps[index] = Integer.MAX_VALUE;
			}
		}
		
		// Example: highs 30, 28, MAX, 25 and lows 20, 18, MAX, 15 give max 30 and min 15; if every
		// value is missing the sentinels stay.
		maxTemp = -10000;
		minTemp = 10000;
		for (int temp : highTemps) {
			if (temp != Integer.MAX_VALUE) {
				maxTemp = Math.max(temp, maxTemp);
				minTemp = Math.min(temp, minTemp);
			}
		}
		for (int temp : lowTemps) {
			if (temp != Integer.MAX_VALUE) {
				maxTemp = Math.max(temp, maxTemp);
				minTemp = Math.min(temp, minTemp);
			}
		}
	}

	private void drawGrid(Canvas canvas) {
		gridPaint.setColor(view.lineColor);
		// Lines are inset 13dp on the left and 10dp on the right.
		float sx = 13 * density;
        float ex = 10 * density;

		// The chart is split into four bands, giving five lines: with height 400, chartTop 80 and
		// padding 30 the band is 72.5 and the lines fall at y 80, 152, 225, 297 and 370 after int
		// truncation.
		float chartHeight = (view.viewHeight - chartBottomPadding - chartTop) / 4;
		for (int i = 0; i < 5; ++i) {
			int ytmp = (int) (chartTop + chartHeight * i);
			canvas.drawLine(sx, ytmp, view.viewWidth - ex, ytmp, gridPaint);
		}
	}
	

	private void drawWeekLabels(Canvas canvas) {
		weekPaint.setColor(view.weekColor);
		
		// viewWidth / 4 is integer division: a width of 481 gives 120, so the columns are centred
		// at 60, 180, 300 and 420.
		float columnWidth = view.viewWidth / 4;
		float startX = columnWidth / 2;
		
		ArrayList<DayWeather> dataList = view.forecastData.getDays();
		
		for (int index = 0; index < 4; index++) {
			DayWeather info = dataList.get(index + 2);
			// The first column shows the tomorrow string instead of its dayName.
			final String weekday = index == 0 ? view.context.getResources().getString(R.string.tomorrow)
                    : info.dayName;
			final float x = startX + columnWidth * index;
			canvas.drawText(weekday, x, weekBaseline, weekPaint);
			if (info.tempRange != null) {
				// The view's shared builder is cleared per day and yields "high~low℃", only one
				// value if the other is empty, or no text when both are empty.
				view.labelBuilder.delete(0, view.labelBuilder.length());
				if(!TextUtils.isEmpty(info.tempRange.high)){
					view.labelBuilder.append(info.tempRange.high);
				}
				if(!TextUtils.isEmpty(info.tempRange.low)){
					if (view.labelBuilder.length() > 0) {
						view.labelBuilder.append('~');
					}
					view.labelBuilder.append(info.tempRange.low);
				}
				if (view.labelBuilder.length() > 0) {
					view.labelBuilder.append("℃");
					canvas.drawText(view.labelBuilder.toString(), x, tempBaseline, tempPaint);
				}
			}
		}
	}
	
	
	private void drawCurves(Canvas canvas) {
		if(highTemps == null || lowTemps == null) return;
		// This is the full chart span, not drawGrid's per-band height.
		float chartHeight = view.viewHeight - chartTop - chartBottomPadding;
		int count = highTemps.length;
		final float deltaTmp = maxTemp - minTemp;
		int iconHalfWidth = highIcon.getWidth() / 2;
		float lastX = 0, lastYh = 0, lastYl = 0, curX = 0, curY = 0, yStartOff = 0;
		for (int i = 0; i < count; ++i) {
			// Points sit at column centres, again using integer division of the width.
			curX = (float) ((view.viewWidth / count) * (i + 0.5));
			if (highTemps[i] != Integer.MAX_VALUE) {
				// Temperature maps linearly so that max lands at chartTop and min at chartTop +
				// chartHeight: with max 30, min 15 and span 290, a reading of 25 is 96.7px below
				// chartTop.
				yStartOff = (maxTemp - highTemps[i]) / deltaTmp * chartHeight ;
				curY = chartTop + yStartOff;
				if(i > 0){
					// A segment is drawn only when the previous day also has a value, so a missing
					// day leaves a gap in that line.
					if(highTemps[i]!=Integer.MAX_VALUE
							&&highTemps[i - 1]!=Integer.MAX_VALUE){
						canvas.drawLine(lastX, lastYh, curX, curY, dayPaint);
					}
				}
				lastYh = curY;
			}
			if (lowTemps[i] != Integer.MAX_VALUE) {
				yStartOff = (maxTemp - lowTemps[i]) / deltaTmp * chartHeight;
				curY = chartTop + yStartOff;
				if(i > 0){
					if(lowTemps[i]!=Integer.MAX_VALUE
							&&lowTemps[i - 1]!=Integer.MAX_VALUE){
						canvas.drawLine(lastX, lastYl, curX, curY, nightPaint);
					}
				}
				lastYl = curY;
			}
			// lastX advances every column, even when both values are missing.
			lastX = curX;
		}
		
		// A second pass draws markers after every line, so the icons sit on top; both icons are
		// centred using half of the high icon's width.
		for (int i = 0; i < count; ++i) {
			
			curX = (float) ((view.viewWidth / count)*(i + 0.5));
			if (highTemps[i] != Integer.MAX_VALUE) {
				 yStartOff = (maxTemp - highTemps[i]) / deltaTmp * chartHeight;
				curY = chartTop + yStartOff;
				canvas.drawBitmap(highIcon, curX - iconHalfWidth, curY - iconHalfWidth, new Paint());
			}
			if (lowTemps[i] != Integer.MAX_VALUE) {
				yStartOff = (maxTemp - lowTemps[i]) / deltaTmp * chartHeight;
				curY = chartTop + yStartOff;
				canvas.drawBitmap(lowIcon, curX- iconHalfWidth, curY - iconHalfWidth, new Paint());
			}
		}
	}
}
