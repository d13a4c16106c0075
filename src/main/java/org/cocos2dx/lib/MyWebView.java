/*
 * Moves this web view horizontally by changing its LinearLayout leftMargin. m_webViewState tracks
 * the screen: 1 is the game screen, with the view parked at a margin of screenWidth, and 2 is the
 * web screen, with a margin of -screenWidth. onTouchEvent arms a drag when a press starts in an
 * edge zone and lets the view follow the finger once the drag is fast and mostly horizontal. On
 * release it picks translateToLeft or translateToRight from the drag direction or the distance
 * covered. The static Cocos2dxEntrance.hasDown flag admits one press at a time.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.LinearLayout;

class MyWebView extends WebView {
	/**
	 * Time of the previous touch event in nanoseconds, set at the end of onTouchEvent and used for
	 * the drag speeds.
	 */
	private long lastTime;
	// 0表示不相应移动，只做web点击响应
	// 1表示根据滑动矫正step进行判断
	// 2表示跟随该step移动web面
	public int m_moveWebView = 0;
	public int m_moveDirect = 0;
	public int m_webViewState = 1; // 0: earphone sreen; 1:game screen;2: web
									// screen;
	public int m_webViewLastState = 1; // 0: earphone sreen; 1:game screen;2:
										// web screen;
	int	downId;
	public float m_pointOrignX;
	public float m_pointOrignY;
	public float m_lastMoveX;
	public float m_lastMoveY;
	public int m_lastMargin;
	
	
	/**
	 * Cached leftMargin, refreshed by getDownMargin and kept when the layout params are
	 * unavailable.
	 */
	public int	m_orignMargin;
	public LinearLayout m_webLayout;
	Cocos2dxEntrance  entance = null;
	boolean firstLoad = false;
	boolean pageFrontreq = false; // 上一个页面是否前进了一层

	public MyWebView(Context context) {
		super(context);
	}

	public void clearWebViewCache() {
		try {
			clearCache(true);
			clearHistory();
		} catch (Exception e) {
			Log.e("MyWebView", "clearWebViewCache");
		}
	}

	/**
	 * In state 1 every event is consumed here without calling super, so neither onTouchEvent nor
	 * the page receives it through this path.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (m_webViewState != 1) {
			return super.dispatchTouchEvent(ev);
		}
		return true;
	}
	
	/**
	 * Refreshes m_orignMargin from the layout params and returns it; if the params are null or the
	 * cast throws, the previous cached value is returned.
	 */
	public 	int getDownMargin(){
		int ret = m_orignMargin;
		try {
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)getLayoutParams(); 
			if(linearParams!=null)
				m_orignMargin = linearParams.leftMargin;
			ret = m_orignMargin;
		} catch (Exception e) {
			Log.e("MyWebView", "getDownMargin....exception......");
		}
		return ret;
	}
	public void movePos(int move){
		try {
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)getLayoutParams(); 
			// Clamps the margin to at least -screenWidth: with a width of 1080, a request of -1500
			// becomes -1080.
			if (move < -Cocos2dxHelper.screenWidth)
				move = -Cocos2dxHelper.screenWidth;
			linearParams.leftMargin = move	;
			setLayoutParams(linearParams); 
		} catch (Exception e) {
			Log.e("MyWebView", "movePos....exception......");
		}
	}
	public boolean onTouchEvent(MotionEvent ev) {
		boolean toSuper = true;
		final int pointerCount = ev.getPointerCount();
		int[] ids = new int[pointerCount];;
		float[] xs= new float[pointerCount];;
		float[] ys= new float[pointerCount];;
		for (int i = 0; i < pointerCount; i++) {
				ids[i] = ev.getPointerId(i);
				xs[i] = ev.getX(i);
				ys[i] = ev.getY(i);
		}
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// A press already in progress swallows this one until an up event clears the flag.
			if (Cocos2dxEntrance.hasDown)
				return true;
			{
				int id = ev.getPointerId(0);
				float x = xs[0];
				float y = ys[0];
				downId = id;
				m_pointOrignX = x;
				m_pointOrignY = y;
				m_lastMoveX  = x;
				m_lastMoveY = y;
				m_lastMargin = getDownMargin();
				
				m_moveWebView = 0;
				// Only presses near an edge arm a drag: in state 2 the left 17% of the width, in
				// state 1 the right 12% above the bottom 17%; with a width of 1080, state 1 needs
				// x above 950.4.
				if (m_webViewState == 2) {
					if (x / Cocos2dxHelper.screenWidth < 0.17) {
						{
							m_moveWebView = 1;
						}
					}
				} else if (m_webViewState == 1) {
					if (x / Cocos2dxHelper.screenWidth > 0.88 && y / Cocos2dxHelper.screenHeight < 0.83) {
						{
							m_moveWebView = 1;
						}
					}
				}
				Cocos2dxEntrance.hasDown = true;
			}

			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (Cocos2dxEntrance.hasDown)
				return true;
			{
				int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
				int pointerId = ev.getPointerId(pointerIndex);
				float x = ev.getX(pointerIndex);
				float y = ev.getY(pointerIndex);
				downId = pointerIndex;
				m_pointOrignX = x;
				m_pointOrignY = y;
				m_lastMoveX  = x;
				m_lastMoveY = y;
				m_lastMargin = getDownMargin();
				
				m_moveWebView = 0;
				
				if (m_webViewState == 2) {
					if (x / Cocos2dxHelper.screenWidth < 0.17) {
						{
							m_moveWebView = 1;
						}
					}
				} else if (m_webViewState == 1 ) {
					if (x / Cocos2dxHelper.screenWidth > 0.88 ) {
						{
							m_moveWebView = 1;
						}
					}
				}
				Cocos2dxEntrance.hasDown = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			{
				int id = ids[0];
				if(downId != id) return true;
				final float x = xs[0];
				final float y = ys[0];
				final float deltaX = (x - m_lastMoveX);
				final float deltaY = (y - m_lastMoveY);
				final long currentTime = System.nanoTime();
				// nanoTime deltas are in nanoseconds, so this is pixels per millisecond: 12 px in
				// 20 ms gives 12e6 / 2e7 = 0.6.
				final float speedX = deltaX * 1000000.0f/ (currentTime - lastTime); // 水平滑动速度
				if(m_moveWebView == 1){
					if (m_webViewState == 2) {
						// The slope test keeps the motion mostly horizontal; if deltaX is 0, the
						// float division gives infinity or NaN and both comparisons fail.
						if (deltaY / deltaX < 1.2 && deltaY / deltaX > -1.2) {
							{
								if(speedX >0.3)
								{
									Log.i("MyWebView","m_webViewState == 2 m_moveWebView = 2");
									m_moveWebView = 2;
								}
							}
						}
					}else if(m_webViewState == 1){
						if (deltaY / deltaX < 1.2 && deltaY / deltaX > -1.2) {
							// A fast leftward swipe from the game screen notifies the entrance
							// with "0","1", moves the view to margin 0, and calls resetScreen,
							// driveDeviceChange and lockInfo with tbview on before the view
							// follows the finger.
							if (speedX < -0.3) 
							{
								Log.i("MyWebView","m_webViewState == 1 m_moveWebView = 2");
								m_moveWebView = 2;
								Cocos2dxEntrance.ccWebviewNotify("0","1");
								movePos(0);
								getDownMargin();
								Cocos2dxHelper.resetScreen(0);
								Cocos2dxDriveThread.getInstance().driveDeviceChange(1000000, false, true);
								if(Cocos2dxGLSurfaceView.lockInfo  != null)
									Cocos2dxGLSurfaceView.lockInfo.editerInfo("tbview", "on");
							}
						}
					}
				}
				if (m_moveWebView == 2) {
					// m_lastMargin keeps the margin from before this move, because getDownMargin
					// below overwrites m_orignMargin with the new one.
					m_lastMargin = m_orignMargin;
					if (m_webViewState == 2) {
						// In state 2 the margin follows the total travel since the press; in state
						// 1 it adds only the step since the last move event.
						int	curMargin  =(int)(m_orignMargin + x - m_pointOrignX);
						movePos(curMargin);
					} else if (m_webViewState == 1) {
						int	curMargin  =(int)(m_orignMargin + x - m_lastMoveX);
						movePos(curMargin);
						
					}
					
					final	float	curMargin = getDownMargin();
					final float speedDisX = (curMargin - m_lastMargin) * 1000000.0f	/ (currentTime - lastTime);
					float speedDisY = (deltaY / (curMargin - m_lastMargin));
					toSuper = false;
					m_moveDirect = 0;
					// The margin speed picks the release direction: above 0.2 px/ms is right (1),
					// below -0.5 is left (2), and anything slower leaves 0, so the release falls
					// back to distance.
					if (speedDisY < 1.2 && speedDisY > -1.2) 
					{
						if(speedDisX > 0.2)
						{
							if (m_moveDirect == 0) {
								m_moveDirect  = 1;
							}
						}
					}
					if (speedDisY < 1.2 && speedDisY > -1.2) 
					{
						if (speedDisX < -0.5)
						{
							if (m_moveDirect == 0) {
								m_moveDirect  = 2;
							}
						}

					}
				}	
				m_lastMoveX = x;
				m_lastMoveY = y;
			}
			break;
		case MotionEvent.ACTION_UP:
		{
			int id = ids[0];
			final float xUp = xs[0];
			final float yUp = ys[0];
			if(downId != id) return true;
			if(m_moveWebView > 1){
				Log.i("MyWebView","ACTION_UP..........................xUp:"+xUp + " yUp:"+yUp);
				if(m_moveDirect  > 0){
					if (m_moveDirect == 1) {
						translateToRight();
					} else if (m_moveDirect == 2) {
						translateToLeft();
					}
				}	else{
					if (m_webViewState == 2) {
						// Without a clear direction the distance decides: with a width of 1000,
						// state 2 goes left only below -800, while state 1 goes left already below
						// -150.
						if (getDownMargin() < -Cocos2dxHelper.screenWidth*0.8) {
							translateToLeft();
						} else {
							translateToRight();
						}
					} else if (m_webViewState == 1) {
						if (getDownMargin() < -Cocos2dxHelper.screenWidth*0.15) {
							translateToLeft();
						} else {
							translateToRight();
						}
					}
				}
				toSuper = false;
			}	
			m_moveWebView = 0;	
			m_moveDirect = 0;		
			Cocos2dxEntrance.hasDown = false;
		}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			{
				int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
				int id = ev.getPointerId(pointerIndex);
				float xUp = ev.getX(pointerIndex);
				float yUp = ev.getY(pointerIndex);
				
				if(downId != pointerIndex) return true;
				if(	 m_moveWebView > 1)
				{
				if(m_moveDirect  > 0){
					{
						if (m_moveDirect == 1) {
							translateToRight();
						} else if (m_moveDirect == 2) {
							translateToLeft();
						}
					}
				}	else	{
					if (getDownMargin() < -Cocos2dxHelper.screenWidth*0.8) {
						translateToLeft();
					} else {
						translateToRight();
					}
				}	
				toSuper = false;
				}
				m_moveWebView = 0;	
				m_moveDirect = 0;	
				Cocos2dxEntrance.hasDown = false;
			}
		 break;
		}

		if (toSuper) {
			if(m_webViewState == 2) toSuper = super.onTouchEvent(ev);
		}
		lastTime = System.nanoTime();
		return toSuper;
	}
	

	public void screenOffHide() {
		m_webViewLastState = m_webViewState;
		m_webViewState = 1;
		movePos(Cocos2dxHelper.screenWidth);
	}
	public void showView(int state) {
		setVisibility(state);
	}
	public void translateToLeft() {
		try {
			m_webViewLastState = m_webViewState;
			m_webViewState = 2;

			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)getLayoutParams(); 
			// Starting the slide at screenWidth + leftMargin relative to the new margin of
			// -screenWidth keeps the view visually in place: with a margin of -300 and a width of
			// 1080 it starts 780 px right of its final spot, which is where it already sat.
			TranslateAnimation animation_translate = new TranslateAnimation(
					Cocos2dxHelper.screenWidth + linearParams.leftMargin, 0f, 0f, 0);
			animation_translate.setRepeatCount(0);
			animation_translate.setDuration(200);
			AnimationSet set = new AnimationSet(true);
			set.addAnimation(animation_translate);
			startAnimation(set);
			linearParams.leftMargin = -Cocos2dxHelper.screenWidth;
			setLayoutParams(linearParams); 
			Log.i("MyWebView","translateToLeft..........linearParams.leftMargin:"+linearParams.leftMargin);
			animation_translate.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {}
						@Override
						public void onAnimationRepeat(Animation animation) {}
						@Override
						public void onAnimationEnd(
								Animation animation) {
							Log.i("MyWebView","animation_translate.setAnimationListener onAnimationEnd firstLoad:"+firstLoad);
							// Only the first entry from the game screen sends "0","2" and sets
							// pageFrontreq; firstLoad is not cleared anywhere in this class.
							if ( m_webViewLastState == 1 && m_webViewState == 2) {
								if( !firstLoad && !firstLoad)
								{
									firstLoad = true;
									pageFrontreq = true;
									Cocos2dxEntrance.ccWebviewNotify("0","2");
								}
							}
						}
					});
		} catch (Exception e) {
			Log.e("MyWebView", "translateToLeft....exception......");
			Cocos2dxGLSurfaceView.ccEngineNotify("4","100");
		}
	}

	public void translateToRight() {

		Log.i("MyWebView","translateToRight....begin......");
		try {
			Log.i("MyWebView","translateToRight....begin......");
			
			Cocos2dxHelper.viewOn();
			m_webViewLastState = m_webViewState;
			m_webViewState = 1;
			// The view slides by -m_orignMargin, so from a margin of -300 it moves 300 px right;
			// its real margin changes only when the animation ends.
			TranslateAnimation animation_translate = new TranslateAnimation(0.0f, -m_orignMargin, 0, 0);
			animation_translate.setRepeatCount(0);
			animation_translate.setDuration(200);
			AnimationSet set = new AnimationSet(true);
			set.addAnimation(animation_translate);
			startAnimation(set);
			Log.i("MyWebView","translateToRight....end......");
			animation_translate.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {}
						
						@Override
						public void onAnimationRepeat(Animation animation) {}
						@Override
						public void onAnimationEnd(Animation animation) {
							Log.i("MyWebView", "animation_translate.setAnimationListener onAnimationEnd");
							// Parks the view off screen at screenWidth, sets lockInfo to tbview
							// off and notifies the entrance with "0","6".
							movePos(Cocos2dxHelper.screenWidth);
							if (Cocos2dxGLSurfaceView.lockInfo != null)
								Cocos2dxGLSurfaceView.lockInfo.editerInfo("tbview", "off");
							Cocos2dxEntrance.ccWebviewNotify("0", "6");
						}
					});

		} catch (Exception e) {
			Log.e("MyWebView", "translateToRight....exception......");
			Cocos2dxGLSurfaceView.ccEngineNotify("4","100");
		}

	}
};
