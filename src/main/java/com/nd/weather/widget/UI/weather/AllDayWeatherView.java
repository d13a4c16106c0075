/*
 * Pages a day's forecast between two children of a ViewFlipper: a day view inflated from a layout
 * as child 0 and a temperature curve view as child 1, both built in onFinishInflate. setData hands
 * the forecast to both but refreshes only the named page, while showPage refreshes a page and then
 * displays it. Horizontal flings, caught by a GestureDetector fed from dispatchTouchEvent, set
 * slide animations and call flipListener; they do not switch the child themselves. The children
 * are drawn clipped to a path that is rebuilt on every size change.
 */
package com.nd.weather.widget.UI.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.weather.model.ForecastInfo;
import com.nd.calendar.util.AppVersionUtils;
import com.nd.weather.widget.R;

/**
 * 每日天气视图
 * 左滑/右滑 切换页面
 */
public class AllDayWeatherView extends ViewFlipper 
								implements GestureDetector.OnGestureListener
{

	private TempCurveView lunarView;
	private DayWeatherView dayWeatherView;	
	private Context context;
	private GestureDetector gestureDetector;
	FlipListener flipListener;
	
	/**
	 * A fling counts only when horizontal speed exceeds 200 px/s and horizontal travel exceeds 80
	 * px.
	 */
	private final int minFlingVelocity = 200;
	private final int minFlingDistance = 80;
	private Path clipPath;
	private int cornerRadius;

	public AllDayWeatherView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		clipPath = new Path();
		// Canvas.clipPath, used in dispatchDraw, is not supported by hardware acceleration on
		// older API levels, so the view draws in a software layer.
		if (Build.VERSION.SDK_INT > 11) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		cornerRadius = AppVersionUtils.dpToPx(55.0F);
	}
	
	private void initViews()
	{
		lunarView = new TempCurveView(context);
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
		// The day view is added first, so it is child 0 and the curve view is child 1; showPage
		// and setData rely on this order.
		dayWeatherView = (DayWeatherView)View.inflate(getContext(), R.layout.weather_day_weather_view, null);
		addView(dayWeatherView , params);
		dayWeatherView.setHeightView(this);
		
		int offset  = AppVersionUtils.dpToPx(13.0F);
		
		FrameLayout.LayoutParams lunarParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
			LayoutParams.MATCH_PARENT);
		lunarParams.setMargins(offset, AppVersionUtils.dpToPx(8.0F), offset, offset);
		lunarParams.gravity = Gravity.TOP | Gravity.LEFT;
		addView(lunarView, lunarParams);
		
		gestureDetector = new GestureDetector(this);
		
		lunarView.setOnClickListener(clickListener);
	}

	private Animation leftInAnimation = null;
	private Animation leftOutAnimation = null;
	/**
	 * Animations are loaded once and cached; this only sets the in and out animations for the next
	 * child change and tells the listener.
	 */
	private void slideLeft()
	{
		if (leftInAnimation == null)
			leftInAnimation = AnimationUtils.loadAnimation(context, R.anim.left_in );
		if (leftOutAnimation == null)
			leftOutAnimation = AnimationUtils.loadAnimation(context, R.anim.left_out);
		setInAnimation(leftInAnimation);
		setOutAnimation(leftOutAnimation);
		if (flipListener != null) 
			flipListener.onFlip();
	}
	
	private Animation rightInAnimation = null;
	private Animation rightOutAnimation = null;
	private void slideRight()
	{
		if (rightInAnimation == null)
			rightInAnimation = AnimationUtils.loadAnimation(context,	R.anim.right_in);
		if (rightOutAnimation == null)
			rightOutAnimation = AnimationUtils.loadAnimation(context,R.anim.right_out);
		setInAnimation(rightInAnimation);
		setOutAnimation(rightOutAnimation);
		if (flipListener != null) 
			flipListener.onFlip();
	}
	
	public void refresh() {
		try {
			dayWeatherView.clearContent();
		}
		catch (Exception e) {
		}
	}
	
	/**
	 * Refreshes the page before showing it: page 0 commits pending day data and page 1 redraws the
	 * curve if it has a size. Any other value skips the refresh but still goes to
	 * setDisplayedChild.
	 */
	public void showPage(int page)
	{
		switch (page)
		{
			case 0:
				dayWeatherView.commitUpdate();
				break;
			case 1:
				lunarView.invalidateIfSized();
				break;
		}
		setDisplayedChild(page);
	}
	
	/**
	 * A null forecast is ignored. Both pages get the data, but only the given page is refreshed
	 * now; the other is refreshed by showPage when shown.
	 */
	public void setData(ForecastInfo weather, int page)
	{
		if (weather != null)
		{
			dayWeatherView.setWeather(weather);
			lunarView.setForecast(weather);
			
			switch (page)
			{
				case 0:
					dayWeatherView.commitUpdate();
					break;
				case 1:
					lunarView.invalidateIfSized();
					break;
			}
		}
	}
	
	public void setFlipListener(FlipListener listener)
	{
		if (listener != null)
			flipListener = listener;
	}
	
	public void loadCity(String city, boolean force)
	{
		dayWeatherView.setCity(city,force);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	@Override  
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		if ( e1 == null || e2 == null)
			return false;
		
		// Example: a swipe from x=100,y=50 to x=10,y=70 at velocityX -500 gives deltaX -90; the
		// vertical 20 is under 90, the speed 500 is over 200, and 90 is over 80, so it slides
		// left.
		float deltaX = e2.getX() - e1.getX();
		if (  Math.abs(e2.getY() - e1.getY()) > Math.abs(deltaX) || Math.abs(velocityX) <= minFlingVelocity )
			return false;
		
		if ( deltaX > minFlingDistance)
		{
			slideRight();
			return true;
		} 
		else if ( -deltaX > minFlingDistance)
		{
			slideLeft();
			return true;
		} 
		else
		{
			return false;
		}
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		super.onSizeChanged(w, h, oldw, oldh);
		clipPath.reset();
		clipPath.moveTo(0f, 0f);
		clipPath.lineTo(w, 0f);
		clipPath.lineTo(w, h );
		clipPath.lineTo(w, h);
		clipPath.lineTo(0f, h);
		clipPath.lineTo(0f, 0f);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		return true;
	}

	@Override  
	protected void dispatchDraw(Canvas canvas) {
		canvas.save();
		// REPLACE discards the clip set by the parent, so children are clipped exactly to the path
		// from onSizeChanged.
		canvas.clipPath(clipPath, Region.Op.REPLACE);
		canvas.drawColor(0x00FFFFFF);
		super.dispatchDraw(canvas);
		canvas.restore();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A recognized fling is consumed here before the children see it; ACTION_DOWN and all
		// other events dispatch normally, because onDown returns false.
		if ( gestureDetector.onTouchEvent(ev) )
			return true;
		else
			return super.dispatchTouchEvent(ev);
	}

	private View.OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
		}
	};
}
