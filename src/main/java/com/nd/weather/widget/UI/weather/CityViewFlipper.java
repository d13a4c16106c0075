/*
 * Pages through a list of cities with only two card controllers, which take turns as the shown and
 * the off-screen child of a ViewFlipper. currentIndex tracks the city on screen. A fling moves it
 * with wrap-around, binds that city into the off-screen card and then animates to it; when the out
 * animation ends, changeListener receives the city at currentIndex. setCities must come before any
 * flip or bind, and the cards exist only after onFinishInflate. Most public methods catch every
 * exception, so a missing list or a bad index is silently ignored.
 */
package com.nd.weather.widget.UI.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.weather.model.CityWeather;
import com.nd.weather.widget.R;

import java.util.List;

/**
 * @description 城市的ViewFlipper
 */
public class CityViewFlipper 
	extends ViewFlipper 
	implements GestureDetector.OnGestureListener,
				Animation.AnimationListener{
	
	private Animation leftInAnimation = null;
	private Animation leftOutAnimation = null;
	private Animation rightInAnimation = null;
	private Animation rightOutAnimation = null;
	
	private GestureDetector gestureDetector;
	
	private final int minFlingVelocity = 200;
	private final int minFlingDistance = 80;
	
	private Context context;
	/**
	 * Two controllers serve a list of any length, alternating as the displayed and the off-screen
	 * child.
	 */
	private WeatherCardController[] cityViews = new WeatherCardController[2];
	/**
	 * Position in cities of the city on screen, changed by nextIndex, previousIndex and showCity.
	 */
	private int currentIndex = 0;
	private List cities; 
	private CityChangeListener changeListener;
	
	public CityViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	private void initViews()
	{
		gestureDetector = new GestureDetector(this);
		for (int i = 0; i < 2; i++)
		{
			cityViews[i] = new WeatherCardController(context);
			addView(cityViews[i].getRootView());
		}
	}
	
	/**
	 * Advances with wrap-around and updates currentIndex: with 3 cities, 0→1→2→0. On an empty list
	 * size-1 is -1, so it returns 0, and the cities.get that follows throws, which flipToNext
	 * swallows.
	 */
	private int nextIndex()
	{
		if (currentIndex >= cities.size() -1)
			currentIndex = 0;
		else
			currentIndex++;
		return currentIndex;
	}
	
	/**
	 * Steps back with wrap-around; with 3 cities, index 0 becomes 2.
	 */
	private int previousIndex()
	{
		if (currentIndex <= 0)
			currentIndex = cities.size()  -1;
		else
			currentIndex--;
		return currentIndex;
	}
	
	private void flipToNext()
	{
		try {
			if (leftInAnimation == null)
				leftInAnimation = AnimationUtils.loadAnimation(context, R.anim.left_in );
			if (leftOutAnimation == null)
			{
				leftOutAnimation = AnimationUtils.loadAnimation(context, R.anim.left_out);
				// Only the out animations get the listener, so onAnimationEnd fires once per flip.
				leftOutAnimation.setAnimationListener(this);
			}
			
			setInAnimation(leftInAnimation);
			setOutAnimation(leftOutAnimation);
			
			// The off-screen child is bound before showNext so it already holds the new city as it
			// slides in; with child 1 displayed, nextChild is 0.
			int nextChild = (getDisplayedChild() + 1) % 2;
			int index = nextIndex();
			cityViews[nextChild].bind((CityWeather)cities.get(index),index,cities.size());
			showNext();
		}
		catch (Exception e) {
			
		}
	}
	
	private void flipToPrevious()
	{
		try {
			if (rightInAnimation == null)
				rightInAnimation = AnimationUtils.loadAnimation(context,R.anim.right_in);
			if (rightOutAnimation == null)
			{
				rightOutAnimation = AnimationUtils.loadAnimation(context,R.anim.right_out);
				rightOutAnimation.setAnimationListener(this);
			}
			
			setInAnimation(rightInAnimation);
			setOutAnimation(rightOutAnimation);

			// Adding 2 keeps the operand non-negative, since Java % keeps the sign of the
			// dividend; with child 0 displayed, this gives 1.
			int nextChild = (getDisplayedChild() - 1 + 2) % 2;
			int index = previousIndex();
			cityViews[nextChild].bind((CityWeather)(cities.get(index)),index,cities.size());
			showPrevious();
		}
		catch (Exception e) {
		}
	}

	public void refresh() {
		try {
			cityViews[getDisplayedChild()].refreshCity();
		}
		catch (Exception e) {
			
		}
	}
	
	public void showCity(int index)
	{
		try {
			// Rebinds the visible card with no animation; currentIndex changes only if binding
			// succeeds.
			cityViews[getDisplayedChild()].bind((CityWeather)cities.get(index), index,cities.size());
			currentIndex = index;
		}
		catch (Exception e) {
			
		}
	}
	
	/**
	 * @param city
	 * @description 显示的城市发生了变化
	 */
	public void notifyCityChanged(CityWeather city)
	{
		// Does nothing for null, or when the id differs from that of the city at currentIndex.
		try {
			if (city == null )
				return;
			CityWeather displayedCity = (CityWeather)cities.get(currentIndex);
			if (displayedCity.getId() != city.getId())
				return;
			
			cityViews[getDisplayedChild()].onPageChanged();
		}
		catch (Exception e) {
		}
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
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
		if ( e1 == null || e2 == null)
			return false;
		
		float deltaX = e2.getX() - e1.getX();
		if (  Math.abs(e2.getY() - e1.getY()) > Math.abs(deltaX) || Math.abs(velocityX) <= minFlingVelocity )
			return false;
		
		// A swipe right of more than 80 px shows the previous city; a swipe left shows the next.
		if ( deltaX > minFlingDistance)
		{
			flipToPrevious();
			return true;
		} 
		else if ( -deltaX > minFlingDistance)
		{
			flipToNext();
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
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		return true;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		try {
			// currentIndex was already moved by the flip before the animation began, so this
			// reports the newly shown city.
			if (changeListener != null)
				changeListener.onCityChanged((CityWeather) cities.get(currentIndex));
		}
		catch (Exception e) {
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
	
	public void setChangeListener(CityChangeListener listener)
	{
		changeListener = listener;
	}
	
	public void setCities(List _cities)
	{
		// The list is held by reference, not copied; flips and binds read it later.
		cities = _cities;
	}

	public CityWeather getCurrentCity()
	{
		CityWeather city = null;
		try {
			city = cityViews[getDisplayedChild()].getCityData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return city;
	}

	/**
	 * @param city
	 * @description 城市有新数据到达
	 */
	public void notifyCityRefreshed(CityWeather city) {
		try {
			if (city == null )
				return;
			CityWeather displayedCity = (CityWeather)cities.get(currentIndex);
			if (displayedCity.getId() != city.getId())
				return;
			
			cityViews[getDisplayedChild()].refreshWindPower();
		} catch (Exception e) {
		}
	}

	public void reloadCity() 
	{
		try {
			cityViews[getDisplayedChild()].bind((CityWeather)cities.get(currentIndex), currentIndex, cities.size());
		}
		catch (Exception e) {
		}		
	}

	public void pauseCurrent() 
	{
		cityViews[getDisplayedChild()].refreshIfNeeded();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		
		if ( gestureDetector.onTouchEvent(ev) )
			return true;
		else
			return super.dispatchTouchEvent(ev);
	}

	public void resumeCurrent() {
		try {
			cityViews[getDisplayedChild()].refreshAirInfo();
		}
		catch (Exception e) {
		}
	}

	public void releaseViews() {
		try {
			for ( WeatherCardController controller : cityViews)
				controller.onRecycle();
		}
		catch (Exception e) {
		}
	}
}
