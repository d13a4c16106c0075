/*
 * Shows a day's almanac yi and ji text and a row of five fortune stars, inflated from a layout
 * whose child views are looked up in onFinishInflate. setCity derives a date from its argument,
 * loads the almanac for that date and fills the two texts. Forecast data arrives through
 * setWeather, which only marks the view dirty; commitUpdate later applies it through markReady.
 * Each size change copies this view's height onto the container given to setHeightView, and a tap
 * on the almanac entry reports an event.
 */
package com.nd.weather.widget.UI.weather;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.data.model.HuangliInfo;
import com.nd.calendar.data.CalendarManager;
import com.nd.calendar.logic.WeatherDataManager;
import com.nd.calendar.util.AppVersionUtils;
import com.nd.calendar.util.DateUtils;
import com.nd.weather.widget.PrefsUtils;
import com.nd.weather.widget.R;
import com.weather.model.DateInfo;
import com.weather.model.ForecastInfo;

/**
 * 天气卡片中的日视图
 * 显示宜忌与运势星级
 */
public class DayWeatherView extends LinearLayout implements View.OnClickListener {
		
	/**
	 * Set by setWeather and cleared by commitUpdate once markReady has run.
	 */
	private boolean dirty = false;
	private ForecastInfo weather;
	
	private CalendarManager calendarManager;
	
	private int state;
	private String city = null;
	private Context context;

	private TextView yuText;
	private TextView jiText;
	private TextView gmtText;
	
	private int starOnRes;
	private int starOffRes;
	private LinearLayout starLayout;
	private Resources resources;
	private View heightView = null;
	
	private DateInfo calendarInfo;
		
	public DayWeatherView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		resources = this.context.getResources();
	}

	/**
	 * Deal with views & initialize
	 */
	private void initViews() 
	{
		jiText = (TextView)findViewById(R.id.jiId);
		yuText = (TextView) findViewById(R.id.yuId);
		gmtText = (TextView)findViewById(R.id.tvGMTtag);
		findViewById(R.id.weather_to_huangli).setOnClickListener(this);
		calendarManager = WeatherDataManager.getInstance(context);
		
		starOnRes = R.drawable.star_orange;
		starOffRes = R.drawable.star_gray;
		starLayout = (LinearLayout) findViewById(R.id.yunshiId);
		fillStars(context , starLayout, 5, starOnRes , starOffRes);
	}
	
	private void fillStars(Context context , LinearLayout container,int count,int firstSet,int secondSet)
	{
		// Always builds five 16 dp stars with a 5 dp gap, all showing secondSet, then switches the
		// first count stars to firstSet. count must lie in 0..5, because only five children exist;
		// initViews passes 5, so every star is on.
		container.removeAllViews();
		for (int i = 0 ; i < 5 ; i++)
		{
			ImageView img = new ImageView(context);
			img.setBackgroundResource(secondSet);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.LEFT;
			params.rightMargin = AppVersionUtils.dpToPx(this.context, 5.0F);
			params.width = params.height = AppVersionUtils.dpToPx(this.context, 16.0F);
			img.setLayoutParams(params);
			container.addView(img);
		}

		for (int i = 0 ; i < count ; i++)
			container.getChildAt(i).setBackgroundResource(firstSet);
	}
	
	public void commitUpdate() 
	{
		// Nothing happens until a forecast has been set and changed since the last commit.
		if (weather != null && dirty)
		{
			markReady();
			dirty = false;
		}
	}
	

	public void setHeightView(View view)
	{
		heightView = view;
	}
	
	public void setWeather(ForecastInfo weather)
	{
		if (weather != null)
		{
			this.weather = weather;
			dirty = true;
		}
	}
	
	public void setCity(String city, boolean force)
	{
		// Without force, an identical non-empty city skips the lookup; an empty or null new city
		// always reloads.
		if (!force && !TextUtils.isEmpty(this.city))
		{
			if (!TextUtils.isEmpty(city) && this.city.equals(city))
				return ;
		}

		this.city = city;
		HuangliInfo calendarObject = new HuangliInfo();
		
		calendarInfo = DateUtils.toDateInfo(this.city);
		calendarManager.getHuangliHelper().loadHuangli( calendarInfo, calendarObject);
		
		if (calendarObject.getJi() != null)
			jiText.setText(calendarObject.getJi().trim().replaceAll("\\s+", "、"));
		if (calendarObject.getYi() != null)
			yuText.setText(calendarObject.getYi().trim().replaceAll("\\s+", "、"));
	}
	
	public void clearContent() {
		
	}
	
	public void markReady() 
	{
		if (state == 1)
			return ;
		state = 1;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Copies this view's height onto the view given by setHeightView, so that view takes the
		// same height.
		if (heightView != null)
		{
			android.view.ViewGroup.LayoutParams params =  heightView.getLayoutParams();
			params.height = h;
			heightView.setLayoutParams(params);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.weather_to_huangli:
			//跳转到黄历天气
			PrefsUtils.reportEvent(context, 3, "show_huli", "3");
			break;
		}
	}
}
