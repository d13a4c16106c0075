/*
 * Builds a lock-screen row with two draggable button groups, unlock on the left and more on the
 * right, each made of a button, a pressed overlay and a bar behind it. Between them sit a slide
 * track, a highlight strip and two arrows, and the battery text and three dot views come from the
 * base layout. onLayout computes the row geometry and binds a TouchHandler to each group. The
 * handler moves its group through layoutButtons and switches the look and unlockState through the
 * public helpers here. A completed drag of the more button moves unlockState to STATE_LOCKED, and
 * onAttached resets the row to the idle look.
 */
package cn.com.nd.locker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import cn.com.nd.locker.core.customview.BaseLockerLayout;

public class LockerLayout4 extends BaseLockerLayout
{

	private static String TAG4 = "LockerLayout";
	
	/**
	 * The arrows sit beside each button and pulse while the row is idle; a touch-down hides them.
	 */
	private ImageButton leftArrow = null;
	private ImageButton rightArrow = null;
	/**
	 * These are package-private so TouchHandler can compare the dragged button against them and
	 * hide the bars.
	 */
	ImageButton moreButton = null;
	ImageButton unlockButton = null;
	ImageButton bottomButton = null;
	ImageButton moreBackground = null;
	
	
	/**
	 * The pressed overlays take the same rectangle as unlockButton and moreButton. They are
	 * visible only from touch-down until release.
	 */
	private ImageButton moreClickButton = null;
	private ImageButton unlockClickButton = null;
	/**
	 * Both strips share one rectangle between the two buttons. The highlight draws the pressed
	 * bitmap over the track and is shown, pulsing, when the base layout is locked and no drag is
	 * running.
	 */
	SlideBarView trackView = null;
	SlideBarView highlightView = null;
	
	
	Bitmap normalBitmap = null;
	Bitmap blackBitmap = null;
	Bitmap pressedBitmap = null;
	
	/**
	 * unlockState holds one of these. STATE_LOCKED is entered when the more button is released at
	 * its target, and isAnimating reports true in that state.
	 */
	public final int STATE_LOCKED = 1;
	public final int STATE_UNLOCKED = 0;
	
    /**
     * Only index 0 is used: the touch-down X inside the pressed view, so rawX minus it gives the
     * view's left edge in screen coordinates.
     */
    int[] touchDownPosition = new int[2];	//按下的点
    int touchRawX = 0;	//相对屏幕的X
    
    int pendingOffset = 0;
    
    /**
     * TouchHandler refreshes these from the layout size on every touch event.
     */
    int viewWidth = 0; 
	int viewHeight = 0;
	/**
	 * This is the row geometry, derived from unlockButton's size in onLayout; layoutButtons reads
	 * buttonTop and bottomTop from it.
	 */
	int buttonWidth = 0;
	int buttonHeight = 0;
	int buttonTop = 0;
    int centerY = 0;
    int bottomTop = 0;
    
    Boolean unlockedFlag = false;
    /**
     * The state starts idle, is set by TouchHandler on release and is reset by onAttached.
     */
    int unlockState = STATE_UNLOCKED;
    
    /**
     * One WRAP_CONTENT params object is shared by every child, because positions come from
     * explicit layout calls in onLayout and layoutButtons.
     */
    FrameLayout.LayoutParams buttonLayoutParams = null;
    AnimationSet animationSet = null;
    AlphaAnimation fadeInAnimation = null;
    AlphaAnimation fadeOutAnimation = null;
    TranslateAnimation slideAnimation = null;
    
    //动画相关属性
    int slideDuration = 800;
    /**
     * This is the half-period of the pulses: with REVERSE each 500 ms pass runs one way, so a full
     * fade in and out takes 1000 ms.
     */
    int fadeDuration = 500;
    /**
     * The margin is read from a dimension resource on each layout pass and is also unlockButton's
     * home left edge.
     */
    int margin = 0;
    Boolean defaultVisible = true;
    
	/**
	 * TouchHandler uses this for its settings lookups and feedback calls.
	 */
	Context appContext;
    
    public LockerLayout4(Context context)
	{
		// initViews reads batteryText and getThemeManager from the base class, so it must run
		// after super.
		super(context);
		
		appContext = context;
        initViews();
	}
    /* 初始化布局 */
    private void initViews()
    {
    	// Only creates and stacks the views here; their sizes and positions are set later in
    	// onLayout.
    	moreButton = new ImageButton(getContext());
    	moreClickButton = new ImageButton(getContext());
    	moreBackground = new ImageButton(getContext());
    	leftArrow = new ImageButton(getContext());
    	rightArrow = new ImageButton(getContext());
    	unlockButton = new ImageButton(getContext());
    	unlockClickButton = new ImageButton(getContext());
    	bottomButton = new ImageButton(getContext());
    	trackView = new SlideBarView(getContext());
    	highlightView = new SlideBarView(getContext());
    	
    	buttonLayoutParams = new FrameLayout.LayoutParams(
    			ViewGroup.LayoutParams.WRAP_CONTENT, 
    			ViewGroup.LayoutParams.WRAP_CONTENT);
    	// INFINITE repeats with REVERSE make this pulse forever, 0 to 1 and back. The same
    	// instance is shared by several views, so they pulse in step.
    	fadeInAnimation = new AlphaAnimation(0.0f,1.0f);
    	fadeInAnimation.setDuration(fadeDuration);
    	fadeInAnimation.setRepeatCount(Animation.INFINITE);
    	fadeInAnimation.setRepeatMode(Animation.REVERSE);
    	
    	fadeOutAnimation = new AlphaAnimation(1.0f,0.0f);
    	fadeOutAnimation.setDuration(fadeDuration);
    	fadeOutAnimation.setRepeatCount(Animation.INFINITE);
    	fadeOutAnimation.setRepeatMode(Animation.REVERSE);
    	
    	trackView.setScaleType(ScaleType.FIT_XY);
    	highlightView.setScaleType(ScaleType.FIT_XY);
    	leftArrow.setScaleType(ScaleType.FIT_XY);
    	rightArrow.setScaleType(ScaleType.FIT_XY);
    	moreBackground.setScaleType(ScaleType.FIT_XY);
    	bottomButton.setScaleType(ScaleType.FIT_XY);
    	
    	//设置滑动条图片
    	BitmapDrawable normal = (BitmapDrawable) getThemeManager().getDrawable("douzi_0");
    	BitmapDrawable pressed = (BitmapDrawable) getThemeManager().getDrawable("douzi_1");
    	BitmapDrawable black = (BitmapDrawable) getThemeManager().getDrawable("black");
    	// The casts require these theme entries to be bitmap drawables. The track gets the normal
    	// bitmap and the highlight gets the pressed one, and both share the black bitmap.
    	pressedBitmap = pressed.getBitmap();
		blackBitmap = black.getBitmap();
		normalBitmap = normal.getBitmap();
		
		trackView.barBitmap = normalBitmap;
		trackView.blackBitmap = blackBitmap;
		highlightView.barBitmap = pressedBitmap;
		highlightView.blackBitmap = blackBitmap;
    	
		//back to front
		addView(bottomButton,buttonLayoutParams);
    	addView(unlockButton,buttonLayoutParams);
    	addView(unlockClickButton,buttonLayoutParams);
    	addView(moreBackground,buttonLayoutParams);
    	addView(moreButton,buttonLayoutParams);
    	addView(moreClickButton,buttonLayoutParams);
    	addView(leftArrow,buttonLayoutParams);
    	addView(rightArrow,buttonLayoutParams);
    	addView(trackView,buttonLayoutParams);
    	// batteryText is stacked above the track and under the highlight.
    	addView(batteryText,buttonLayoutParams);
    	addView(highlightView,buttonLayoutParams);

    	// The overlays and highlight start hidden; a touch-down or a lock change reveals them.
    	unlockClickButton.setVisibility(INVISIBLE);
    	moreClickButton.setVisibility(INVISIBLE);
    	highlightView.setVisibility(INVISIBLE);
    	
    	//初始化动画
    	unlockButton.startAnimation(fadeInAnimation);
    	// The overlays get fadeOut, the opposite phase, so each overlay cross-fades with the
    	// button beneath it.
    	unlockClickButton.startAnimation(fadeOutAnimation);
    	moreButton.startAnimation(fadeInAnimation);
    	moreClickButton.startAnimation(fadeOutAnimation);
    	leftArrow.startAnimation(fadeInAnimation);
    	rightArrow.startAnimation(fadeInAnimation);
    }
    /**
     * Moves one group so its left edge is at offset. The button and overlay share one rectangle at
     * buttonTop with the button's current size. The bar runs from the group's home screen edge to
     * 10 px past the button: from x 0 for the left group, and up to the right edge for the other.
     * Example: offset 300 with a 100 px button puts the left bar at 0..410.
     */
    public void layoutButtons(ImageButton button, ImageButton clickButton,ImageButton background, int offset)
    {
    	button.layout(offset, buttonTop, button.getWidth()+offset, buttonTop + button.getHeight());
    	clickButton.layout(offset, buttonTop, button.getWidth()+offset, buttonTop + button.getHeight());
    	if (background == bottomButton)
    	{
    		background.layout(0, bottomTop, button.getWidth()+offset + 10, bottomTop + background.getHeight());
    	}
    	else
    	{
    		background.layout(offset - 10, bottomTop, getWidth(), bottomTop + background.getHeight());
    	}
    }
    /* 绑定touch事件 */
    public void bindTouchListeners(ImageButton button, ImageButton clickButton,ImageButton background, int minX, int maxX, int targetX, int offset)
    {
    	// One handler serves all three views, so dragging the bar or the overlay also moves the
    	// group. minX and maxX clamp the drag, targetX is the left edge that fires the action on
    	// release, and offset is the home position.
    	TouchHandler listener = new TouchHandler(this,minX,button, clickButton,background,maxX,targetX,offset);
    	button.setOnTouchListener(listener);
    	clickButton.setOnTouchListener(listener);
    	background.setOnTouchListener(listener);
    }
    /* 渐变渐隐动画 */
    public void fadeView(ImageView view,AlphaAnimation animation, int duration,Boolean visible)
    {
    	// Acts only when the visibility has to change. It sets the final visibility at once and
    	// plays a one-shot alpha fade lasting duration ms, so a call with the current value does
    	// nothing. Starting the fade replaces any pulse that is running on the view.
    	int targetVisible  = 0 ;    	
    	if (visible) {
    		targetVisible = VISIBLE;
    	}
    	else
    	{
    		targetVisible = INVISIBLE;
    	}
    	
    	if (view.getVisibility() != targetVisible )
    	{
    		view.setVisibility(targetVisible);
    		if (visible)
    		{
    			AlphaAnimation fadeIn = new AlphaAnimation(0.0f,1.0f);
    			fadeIn.setDuration(duration);
    			view.startAnimation(fadeIn);
    		}
    		else
    		{
    			AlphaAnimation fadeOut = new AlphaAnimation(1.0f,0.0f);
    			fadeOut.setDuration(duration);
    			view.startAnimation(fadeOut);
    		}
    		
    	}
    }
    
    @Override
    public void onLockChanged(Boolean locked) {
    	super.onLockChanged(locked);
    	// The highlight appears only when locking happens while the row is idle, so after a
    	// finished more-slide it stays hidden. Unlocking hides it and stops its pulse.
    	if (locked)
    	{
    		if(unlockState == STATE_UNLOCKED)
    		{
    			highlightView.setVisibility(VISIBLE);
				highlightView.startAnimation(fadeInAnimation);
    		}
    	}
    	else
    	{
    		highlightView.setVisibility(INVISIBLE);
			highlightView.clearAnimation();
    	}		
    }
    @Override
    public void showBattery(String batteryLevel,Boolean visible) {
    	super.showBattery(batteryLevel, visible);
    	if (visible) {
			batteryText.setVisibility(VISIBLE);
			batteryText.setText(batteryLevel);
		}
		else
		{
			batteryText.setVisibility(INVISIBLE);
		}
    }
    public void setButtonsVisible(boolean unlockVisible,boolean oneVisible,boolean twoVisible, boolean threeVisible, boolean moreVisible,int duration)
    {
    	// The overlays are always faded out here. The arguments (true, false, false, false, true)
    	// give the idle look, and TouchHandler passes the reverse to show the three dots.
    	fadeView(unlockButton,fadeInAnimation,duration,unlockVisible);
		fadeView(unlockClickButton,fadeInAnimation,duration,false);
		fadeView(dotViewOne,fadeInAnimation,duration,oneVisible);
		fadeView(dotViewTwo,fadeInAnimation,duration,twoVisible);
		fadeView(dotViewThree,fadeInAnimation,duration,threeVisible);
		fadeView(moreButton,fadeInAnimation,duration,moreVisible);
		fadeView(moreClickButton,fadeInAnimation,duration,false);
    }
    @Override
    public boolean isAnimating() {
    	super.isAnimating();
    	// Returns true only after a completed more-slide, until onAttached resets unlockState.
    	return unlockState == STATE_LOCKED;
    }
    @Override
    public void onAttached() {
    	super.onAttached();
    	// Resets to idle on every attach. The highlight shows only if the base layout is locked,
    	// the bars become visible and the idle buttons appear without a fade. The track offset
    	// goes to 0, the overlays hide with the button pulses stopped, and the arrows pulse.
    	if(isLocked) {
			highlightView.setVisibility(VISIBLE);
			highlightView.startAnimation(fadeInAnimation);
		}
    	bottomButton.setVisibility(VISIBLE);
    	moreBackground.setVisibility(VISIBLE);
	    setButtonsVisible(true, false, false, false, true, 0);
		unlockState = STATE_UNLOCKED;
		trackView.slideOffset = 0;
		hideActionButtons();
		showArrows();
    }
    @Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
    	//初始化拖动界面初始值
    	margin =  getResources().getDimensionPixelSize(2131427461);
    	
    	buttonHeight = unlockButton.getHeight();
    	buttonWidth = unlockButton.getWidth();
    	int paddingHorizontal = getContext().getResources().getDimensionPixelSize(2131427464);
    	
    	// Centres the button row on two thirds of the bottom coordinate. For example, b 1200 and
    	// buttonHeight 100 give buttonTop 750 and centerY 800, and with a 40 px bar bottomTop is
    	// 780.
    	buttonTop = b * 2 / 3 - buttonHeight / 2;//底部button的绝对高度
    	
        centerY = buttonTop + buttonHeight / 2;//滑动条中心高度
        
        bottomTop = centerY - bottomButton.getHeight() / 2;//放在滑动条后面的那条

        // All three dots take dotViewThree's height and are centred on the row. Dot one sits at
        // the left margin, dot two is centred between l and r, and dot three sits at the right
        // margin, each paddingHorizontal wide. Each layout pass creates new dot listeners.
        if (dotViewOne != null) {
        	dotViewOne.layout( margin, buttonTop + (buttonHeight - dotViewThree.getHeight()) / 2,
        			 margin + paddingHorizontal, buttonTop + (buttonHeight + dotViewThree.getHeight()) / 2);
        	 dotViewOne.setOnTouchListener(new DotOneTouchListener(this));
              
        	}
        if (dotViewTwo != null){
        	dotViewTwo.layout( (r + l - paddingHorizontal) / 2 ,buttonTop + (buttonHeight - dotViewThree.getHeight()) / 2, 
        			(r + l - paddingHorizontal) / 2 + paddingHorizontal, buttonTop + (buttonHeight + dotViewThree.getHeight()) / 2);
        	dotViewTwo.setOnTouchListener(new DotTwoTouchListener(this));
              
        	}
        if (dotViewThree != null){
        		dotViewThree.layout(r - margin - paddingHorizontal,buttonTop + (buttonHeight - dotViewThree.getHeight()) / 2 ,
        				r - margin,buttonTop + (buttonHeight + dotViewThree.getHeight()) / 2);
        		dotViewThree.setOnTouchListener(new DotThreeTouchListener(this));
            }
        // Each arrow sits one margin inward of its button; for example, margin 20 and buttonWidth
        // 100 put the left arrow at x 140.
        if (leftArrow != null) 
        {
        	leftArrow.layout(2 * margin + buttonWidth , buttonTop + (buttonHeight - leftArrow.getHeight()) / 2, 
        			2 * margin + buttonWidth + leftArrow.getWidth(), 
        			buttonTop + (buttonHeight - leftArrow.getHeight()) / 2 + leftArrow.getHeight());
        }
        if (rightArrow != null) 
        {
        	rightArrow.layout(r - 2 * margin - buttonWidth - rightArrow.getWidth(), 
        			buttonTop + (buttonHeight - rightArrow.getHeight()) / 2, 
        			r - 2 * margin - buttonWidth, buttonTop + (buttonHeight - rightArrow.getHeight()) / 2 + rightArrow.getHeight());
        }
        // The overlays take exactly the rectangles of the buttons they cover.
        if(unlockButton != null) 
        {
        	unlockButton.layout(margin, buttonTop,  margin + buttonWidth, buttonTop + buttonHeight);
        }
        if(unlockClickButton != null)
        {
        	unlockClickButton.layout(margin, buttonTop,  margin + buttonWidth, buttonTop + buttonHeight);
        }		  
        // The bars reach their screen edge and extend 10 px past the button toward the track.
        if(bottomButton != null) 
        {
        	bottomButton.layout(0, bottomTop, margin + buttonWidth + 10, bottomTop + bottomButton.getHeight());
        }
        if(moreButton != null)
        {
        	moreButton.layout(r - margin - buttonWidth, buttonTop, r - margin, buttonTop + moreButton.getHeight());
        }
        if(moreClickButton != null)
        {
        	moreClickButton.layout(r - margin - buttonWidth, buttonTop, r - margin, buttonTop + moreButton.getHeight());
        }
        if(moreBackground != null)
        {
        	moreBackground.layout(r - margin - buttonWidth - 10, bottomTop, r, bottomTop + moreBackground.getHeight());
        }
        // The track and highlight fill the gap between the buttons with 10 px of clearance on each
        // side, and both use trackView's height.
        if(trackView != null)
        {
        	trackView.layout(margin + buttonWidth + 10, centerY - trackView.getHeight() / 2, r - margin - buttonWidth - 10, centerY + trackView.getHeight() / 2);
        }
        if(highlightView != null)
        {
        	highlightView.layout(margin + buttonWidth + 10, centerY - trackView.getHeight() / 2, r - margin - buttonWidth - 10, centerY + trackView.getHeight() / 2);
        }
        // The battery text is centred horizontally and sits directly above the button row.
        if(batteryText != null)
        {
            batteryText.layout( (r-l-batteryText.getWidth())/2,
            		buttonTop-batteryText.getHeight(),
            		(r-l+batteryText.getWidth())/2,buttonTop);
        }
        // The theme backgrounds are reapplied on every layout pass.
        unlockButton.setBackgroundDrawable(getThemeManager().getDrawable("lock_info_unlock"));
        unlockClickButton.setBackgroundDrawable(getThemeManager().getDrawable("lock_info_unlock_click"));
        moreButton.setBackgroundDrawable(getThemeManager().getDrawable("lock_info_more"));
        moreClickButton.setBackgroundDrawable(getThemeManager().getDrawable("lock_info_more_click"));
        leftArrow.setBackgroundDrawable(getThemeManager().getDrawable("arrows_l"));
        rightArrow.setBackgroundDrawable(getThemeManager().getDrawable("arrows_r"));
       	bottomButton.setBackgroundDrawable(getThemeManager().getDrawable("bottom_bg"));
       	moreBackground.setBackgroundDrawable(getThemeManager().getDrawable("more_bg"));
        
        // A layout pass in the idle state restores the idle button visibility at once.
        if (unlockState == STATE_UNLOCKED)
        {
        	setButtonsVisible(true, false, false, false, true, 0);
        }
        
	    // New listeners replace the old ones on each pass, so their bounds follow the current
	    // width. Example with width 720, margin 20 and both buttons 100 wide: unlock slides over
	    // 20..500 and fires at 500; more slides over 120..600, fires at 120 and returns to 600.
	    int viewWidth = getWidth();
	    //绑定touch事件
    	bindTouchListeners(unlockButton, unlockClickButton, bottomButton, margin, viewWidth - margin - moreButton.getWidth() - unlockButton.getWidth(), viewWidth - margin - moreButton.getWidth() - unlockButton.getWidth(), margin);
	    bindTouchListeners(moreButton, moreClickButton, moreBackground,margin + unlockButton.getWidth(), viewWidth - margin - moreButton.getWidth(),margin + unlockButton.getWidth() , viewWidth - margin - moreButton.getWidth());
	}
    
	/**
	 * Resting look: the overlays are hidden and the pulses stopped, so the buttons show steady.
	 */
	public void hideActionButtons()
	{
		unlockClickButton.setVisibility(INVISIBLE);
		moreClickButton.setVisibility(INVISIBLE);
		unlockButton.clearAnimation();
    	unlockClickButton.clearAnimation();
    	moreButton.clearAnimation();
    	moreClickButton.clearAnimation();
    	
	}
	/**
	 * Touch-down look: the overlays are shown and cross-fade with their buttons.
	 */
	public void showActionButtons()
	{	
		unlockClickButton.setVisibility(VISIBLE);
		moreClickButton.setVisibility(VISIBLE);
    	unlockButton.startAnimation(fadeInAnimation);
    	unlockClickButton.startAnimation(fadeOutAnimation);
    	moreButton.startAnimation(fadeInAnimation);
    	moreClickButton.startAnimation(fadeOutAnimation);
	}
	/**
	 * The arrows are restored, pulsing in step with each other.
	 */
	public void showArrows()
	{
		leftArrow.startAnimation(fadeInAnimation);
		rightArrow.startAnimation(fadeInAnimation);
		leftArrow.setVisibility(VISIBLE);
	    rightArrow.setVisibility(VISIBLE);
	}
	public void hideArrows()
	{
		leftArrow.clearAnimation();
		rightArrow.clearAnimation();
		leftArrow.setVisibility(INVISIBLE);
		rightArrow.setVisibility(INVISIBLE);
	}

}
