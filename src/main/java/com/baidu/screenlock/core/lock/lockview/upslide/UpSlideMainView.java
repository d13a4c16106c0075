/*
 * A lock-screen page that hosts a date and tip view, a toolbox, and a full-screen notification
 * layer, and forwards toolbox actions to an optional UpSlideCallback. The lock host drives it
 * through lifecycle calls (onLock, onScreenOn/Off, onPause/Resume, onUnLock), which show or hide
 * children, start entrance animations, and register or unregister the notification layer with
 * NotificationMgr. onLayout also re-registers that layer when the rect it would compute has
 * changed. The custom tip text and text color are stored in an Ios8LockItem when one is set,
 * otherwise in private SharedPreferences. The color picker and tip editor are inflated from
 * ViewStubs on first use.
 */
package com.baidu.screenlock.core.lock.lockview.upslide;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.baidu.passwordlock.notification.NotificationMgr;
import com.baidu.passwordlock.notification.NotificationMgr.NotificationActionCallBack;
import com.baidu.passwordlock.notification.NotificationMgr.NotificationSubscriber;
import com.baidu.passwordlock.util.SystemBarTintManager.SystemBarConfig;
import com.baidu.passwordlock.view.ColorPickerView.OnColorChangeListener;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.lock.lockcore.manager.LockControl;
import com.baidu.screenlock.core.lock.lockcore.manager.ShortCutApplicationManager.ShortCutType;
import com.baidu.screenlock.core.lock.lockview.FloatLockUtil;
import com.baidu.screenlock.core.lock.lockview.base.RightSlideBaseInterface;
import com.baidu.screenlock.core.lock.lockview.rightslide.Ios8LockItem;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.core.lock.widget.Ios8LockColorPicker;
import com.baidu.screenlock.core.lock.widget.Ios8LockTipEditView;
import com.baidu.screenlock.core.lock.widget.Ios8ToolBoxViewManager;
import com.baidu.screenlock.core.lock.widget.Ios8ToolBoxViewManager.ToolBoxCallback;
import com.baidu.screenlock.core.lock.widget.UpSlideDateView;
import com.baidu.screenlock.plugin.onekeylock.OneKeyLockMgr;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

public class UpSlideMainView extends RelativeLayout implements RightSlideBaseInterface, 
OnPageChangeListener{
	
	private final String TAG = UpSlideMainView.class.getSimpleName();
	/**
	 * Preferences file that holds the custom tip text and color while no lock item is set.
	 */
	private final static String SP_NAME = "ios8_shared_preference";
	/**
	 * An empty or missing value here means the default resource string is used instead.
	 */
	private final static String TIP_EDIT_DIY = "tip_edit_diy_up_slide";
	/**
	 * Read with Color.WHITE as its default in resetDefaultTheme.
	 */
	private final static String TEXT_COLOR_DIY = "text_color_diy_up_slide";
	private Context context;
	
	/**
	 * True from onLock to onUnLock; needReRegisterNotification returns false while this is false,
	 * so layout passes don't register the notification layer after unlock.
	 */
	private boolean isLock;
	
    private RelativeLayout layoutCenter;
	/**
	 * Last height added to the date view's top margin; used to skip repeated calls with the same
	 * value.
	 */
	private int statusBarHeight;
	/**
	 * When false, hideViews leaves the children visible and startViewInAnimation returns before
	 * animating.
	 */
	private boolean isAnimationEnable = true;
	
	private FrameLayout mToolBoxWraper;
	Ios8ToolBoxViewManager mToolBoxViewManager;
	
	private FrameLayout mUpSlideTipWraper;
	UpSlideTipTextView upSlideTipTextView;
    private UpSlideDateView simpleDateView;
    
    private Ios8LockColorPicker colorPicker;
    private ViewStub mColorPickerStub;
    
    private Ios8LockTipEditView tipEditView;
    private ViewStub mTipEditTextStub;
    /**
     * May be null; every forwarding site checks it before calling.
     */
    UpSlideCallback mUpSlideCallback = null;
    
    /**
     * Gates whether the date view is hidden, shown and animated; the toolbox is handled either
     * way.
     */
    private boolean isDateAnimOpen = false;
    
    /**
     * Created lazily by the color and tip-edit listeners the first time they persist a value.
     */
    SharedPreferences sp;
    
    /**
     * When non-null, custom text and color are written here and pushed through FloatLockUtil
     * instead of SharedPreferences.
     */
    Ios8LockItem mLockItem = null;
    
    /**
     * Color handed to the picker when it opens; set whenever a theme, lock item or picker change
     * applies a color.
     */
    int curColor = -1;
    
    private int mNavigationBarHeight;
    
    /**
     * Holds two animating flags that startViewInAnimation checks to avoid restarting a running
     * entrance.
     */
    private InAnimationListener inAnimationListener = new InAnimationListener(this);
    /**
     * Both animations are loaded once, on the first startViewInAnimation call.
     */
    Animation rightInAnimation1;
    Animation bottomInaAnimation;
    
    private FrameLayout mNotificationDisplayView;
    
    /**
     * Region passed to NotificationMgr; registerNotification fills it and
     * needReRegisterNotification compares against it.
     */
    private RectF mNotificationDisplayRect;
    
	/**
	 * First bounce phase: moves the content by the jump height with deceleration.
	 */
	private Scroller mJumpScroller_1 ;
	
	/**
	 * Second bounce phase: returns the content to zero with a bounce.
	 */
	private Scroller mJumpScroller_2 ;
	
	/**
	 * Stops startBounceAnim from restarting mid-bounce; computeScroll clears it once both
	 * scrollers are finished.
	 */
	private boolean isJumpAnimRunning;
	
	/**
	 * Tells computeScroll to start the second scroller once the first one ends.
	 */
	private boolean isFirstJumpAnimStarted;
    
    Handler mHandler = new Handler();
    
    /**
     * Stops startUpJump from stacking animations; cleared when the second animator ends.
     */
    boolean isUpJumping = false;
    
    public UpSlideMainView( Context context ) {
        this( context, null );
    }

    public UpSlideMainView( Context context, AttributeSet attrs ) {
        this( context, attrs, 0 );
    }

    public UpSlideMainView( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
        this.context = context;
        LayoutInflater.from( context ).inflate(R.layout.lc_view_upslide_main, this, true );
        init();
    }
    
    /**
     * Reached when the center layout is clicked twice within 300 ms; it only locks if one-key lock
     * is enabled in settings.
     */
    final void dispatchDoubleClick(){
		boolean isOpen = SettingsConfig.getInstance(context).isOpenOneKeyLock();
		if(isOpen){
    	  OneKeyLockMgr.startLock(context);
		}
    }
    
    /**
     * Returns 5% of the current height, truncated; for example, a height of 1920 gives 96 px.
     * Before layout the height is 0, so any jump has zero distance.
     */
    private int getJumpHeight(){
    	return (int) (getHeight() * 0.05f);
    }
    
    /**
     * initView must run first, because initNavigationBar pads the wrappers that initView looks up.
     */
    private void init(){
        initView();
        initNavigationBar();
    }
    
    private void initNavigationBar(){
    	if(SystemBarConfig.hasNavBar(getContext())){
    		mNavigationBarHeight = SystemBarConfig.getNavigationBarHeight(context);
    		// Adds the bar height on top of the existing bottom padding so the toolbox and tip sit
    		// above the navigation bar. This runs once, from init.
    		if(mNavigationBarHeight > 0){
                mToolBoxWraper.setPadding(mToolBoxWraper.getPaddingLeft(), mToolBoxWraper.getPaddingTop(),
                        mToolBoxWraper.getPaddingRight(), 
                        mToolBoxWraper.getPaddingBottom() + mNavigationBarHeight );
                
                mUpSlideTipWraper.setPadding(mUpSlideTipWraper.getPaddingLeft(), mUpSlideTipWraper.getPaddingTop(),
                        mUpSlideTipWraper.getPaddingRight(), 
                        mUpSlideTipWraper.getPaddingBottom() + mNavigationBarHeight);
    		}
    	}
    }
    
    private void initView(){
    	mToolBoxWraper = (FrameLayout) findViewById(R.id.toolboxmanager_wraper);
    	upSlideTipTextView = (UpSlideTipTextView) findViewById(R.id.zns_slide_container_up_tips);
    	
        mUpSlideTipWraper = (FrameLayout) findViewById(R.id.zns_slide_container_up_tips_wraper);
        simpleDateView = (UpSlideDateView) findViewById(R.id.zns_sl_rl_date);
        
        mTipEditTextStub = (ViewStub) findViewById( R.id.zns_slide_container_tip_edit_stub );
        
        mColorPickerStub = (ViewStub) findViewById(R.id.zns_slide_container_color_picker_stub);
        
        layoutCenter = (RelativeLayout) findViewById(R.id.zns_sl_rl_center);
        
        mJumpScroller_1 = new Scroller(context, new DecelerateInterpolator());
        mJumpScroller_2 = new Scroller(context, new BounceInterpolator());
        
        mToolBoxViewManager = (Ios8ToolBoxViewManager) findViewById(R.id.toolboxmanager);
        mToolBoxViewManager.setParent(this);
        // Most toolbox events are forwarded to mUpSlideCallback when one is set. Visibility
        // changes are mirrored onto the tip text, and icon clicks start the icon jump.
        mToolBoxViewManager.setCallback(new ToolBoxCallback() {
			
			@Override
			public void onVisibleChange(int isVisibile) {
				// The int is a View visibility constant, passed straight through.
				upSlideTipTextView.setVisibility(isVisibile);
			}
			
			@Override
			public void collect() {
				if(mUpSlideCallback != null){
					mUpSlideCallback.collect();
				}
			}

			@Override
			public void next() {
				if(mUpSlideCallback != null){
					mUpSlideCallback.next();
				}
			}

			@Override
			public void previous() {
				if(mUpSlideCallback != null){
					mUpSlideCallback.previous();
				}
			}

			@Override
			public void play() {
				if(mUpSlideCallback != null){
					mUpSlideCallback.play();
				}
			}

			@Override
			public void pause() {
				if(mUpSlideCallback != null){
					mUpSlideCallback.pause();
				}
			}

			@Override
			public void onStartShortCutApplication(boolean needunlock,
					boolean hideLockView, ShortCutType type, int mId, Bundle data) {
				if(mUpSlideCallback != null){
					mUpSlideCallback.startShortCutApplication(needunlock, hideLockView, type, mId, data);
				}
			}

			@Override
			public void onShortCutMove(int offset) {
				if(mUpSlideCallback != null){
					// The shortcut drag offset moves the parent through the callback.
					mUpSlideCallback.updateParentPosition(offset);
				}
			}

			@Override
			public void onUpdatingPrepareBg(Drawable background) {
				if(mUpSlideCallback != null){
					mUpSlideCallback.onUpdatingPrepare(background);
				}
			}

			@Override
			public void onIconClick(View v) {
				startUpJump(v);
			}
		});
        
        
        // The tip-editor long click is attached through the date view's tips-text listener.
        setOnTipTextLongClickListener( new TipTextLongClick( this ) );
        setOnDateLongClickListener( new DateLongClick( this ) );
        
        // Shows the stored tip text, or the default string, before any lock item is applied.
        resetDateTipsText();
        
        // The notification layer starts invisible. Adding it at the toolbox wrapper's index places
        // it just below that wrapper in drawing order.
        mNotificationDisplayView = NotificationMgr.getDefaultBgLayout(context);
        mNotificationDisplayView.setVisibility(View.INVISIBLE);
        addView(mNotificationDisplayView,indexOfChild(mToolBoxWraper),new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        
    }
    
    /**
     * Returns false before the center layout is measured or while unlocked. Otherwise it returns
     * true unless the stored rect matches the one registerNotification would compute now and the
     * layer is still registered. For example, a center height of 800 gives top 200; if the
     * center's bottom moves, the layer is re-registered.
     */
    private boolean needReRegisterNotification(){
    	if(layoutCenter.getMeasuredWidth() == 0){
    		return false;
    	}else if(!isLock){
    		return false;
    	}
    	
    	// A new rect is all zeros, so left differs from -1 and the first measured layout triggers
    	// registration.
    	if(mNotificationDisplayRect == null){
    		mNotificationDisplayRect = new RectF();
    	}
    	// re-register when the display rect differs from the current layout or the view is no longer registered
    	boolean sameRect = mNotificationDisplayRect.left == -1
    			&& mNotificationDisplayRect.top == (layoutCenter.getHeight() / 4)
    			&& mNotificationDisplayRect.right == -1
    			&& mNotificationDisplayRect.bottom == layoutCenter.getBottom();
    	return ! (sameRect && NotificationMgr.getInstance(context).isRegistered(mNotificationDisplayView));
    }
    
    /**
     * Writes the rect fields first so needReRegisterNotification can compare against them later.
     * Each call builds a new subscriber; it is called from onLock and from onLayout.
     */
    private void registerNotification(){
    	if(mNotificationDisplayRect == null){
    		mNotificationDisplayRect = new RectF();
    	}
    	mNotificationDisplayRect.left = -1;
    	mNotificationDisplayRect.top = layoutCenter.getHeight() / 4;
    	mNotificationDisplayRect.right = -1;
    	mNotificationDisplayRect.bottom = layoutCenter.getBottom();
    	NotificationSubscriber subscriber = new NotificationSubscriber(getContext());
    	subscriber.displayLayout = mNotificationDisplayView;//顶层的全屏的view
    	subscriber.displayRect = mNotificationDisplayRect;  //顶层的需要显示Notification的矩形范围
    	subscriber.actionCallBack = new NotificationActionCallBack() {
			
			@Override
			public void onOpen(long pendingintent, ArrayList notification_baseinfos,boolean needunLock,int mId) {
				if(mUpSlideCallback != null){
					Bundle data = new Bundle();
					data.putLong("pendingintent", pendingintent);
					data.putSerializable("notification_baseinfos",notification_baseinfos);
					mUpSlideCallback.startShortCutApplication(needunLock, true, ShortCutType.NOTIFICATION,mId, data);
				}
			}
			
			@Override
			public boolean showNotificationLayout() {
				return true;
			}
		};
    	subscriber.isHideCloseBtn = true;
    	NotificationMgr.getInstance(context).register(subscriber);
    }
    
    /**
     * Unregisters by the same display view that registerNotification uses as the layout.
     */
    private void unRegisterNotification(){
    	NotificationMgr.getInstance(context).unRegister(mNotificationDisplayView);
    }
    
    /**
     * An empty stored value falls back to the default tip string.
     */
    private void resetDateTipsText(){
    	SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    	String tips = sp.getString(TIP_EDIT_DIY, "");
    	if(("").equals(tips)){
    		tips = getDefaultSplitText();
    	}
        simpleDateView.setTipsText(tips);
    }
    
    /**
     * Only non-null drawables are forwarded, and only when a callback is set.
     */
    private void setParentBackground(Drawable bg){
        if(bg != null){
            if(mUpSlideCallback != null){
                mUpSlideCallback.updateParentBackground(bg);
            }
        }
    }
    
    /**
     * The stub is inflated on the first call only; later calls reuse the picker and reopen it at
     * curColor.
     */
    final void showColorPickerLayout(){
        if(colorPicker == null){
        	mColorPickerStub.inflate();
        	colorPicker = (Ios8LockColorPicker) findViewById( R.id.zns_slide_container_color_picker );
        	colorPicker.setOnColorChangeListener(colorChangeListener  );
        }
	    colorPicker.show(curColor);
    }

    /**
     * onChanging only previews a color, while onSelected also persists it to the lock item or to
     * preferences.
     */
    private OnColorChangeListener colorChangeListener = new OnColorChangeListener() {
		
		@Override
		public void onStartSelect(int color) {
			
		}
		
		@Override
		public void onSelected(int color) {
			curColor = color;
			setTextColor(color);
			if(mLockItem != null){
				mLockItem.setSplitTextColorDiy(color);
				FloatLockUtil.updateIos8Resource(mLockItem);
			}else{
				if(sp == null){
					sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
				}
				// commit writes synchronously, before onSelected returns.
				sp.edit().putInt(TEXT_COLOR_DIY, color).commit();
			}
			
		}
		
		@Override
		public void onChanging(int color) {
			curColor = color;
			setTextColor(color);			
		}
	};

    /**
     * Fills the editor with a custom text and a fallback default. Without a lock item, these come
     * from preferences (empty if unset) and the resource string. With a lock item, a null or empty
     * custom text becomes "", and a null item default falls back to the resource string.
     */
    final void showTipEditTextLayout(){
  	  if (tipEditView == null){
  		  mTipEditTextStub.inflate();
          tipEditView = (Ios8LockTipEditView) findViewById( R.id.zns_slide_container_tipedit );
          tipEditView.setOnClickListener( onTipEditClickListener );
  	  }
  	  
  	  if(mLockItem == null){
  		String diyText = context.getSharedPreferences(SP_NAME, 
    	    	Context.MODE_PRIVATE).getString(TIP_EDIT_DIY, "");
        tipEditView.setDiyText(diyText);
        tipEditView.setDefaultText(getDefaultSplitText());
  	  }else if(mLockItem != null){
  		String str1 = mLockItem.getSplitTextDiy(); 
  		if(str1 != null && !"".equals(str1)){
  			tipEditView.setDiyText(str1);
  		}else{
  			tipEditView.setDiyText("");
  		}
  		
  		String str2 = mLockItem.getSplitText();
  		if(str2 == null){
  			tipEditView.setDefaultText(getDefaultSplitText());
  		}else{
  			tipEditView.setDefaultText(str2);
  		}

  	  }
  	  
        tipEditView.show();
	}
    
    private Ios8LockTipEditView.OnClickListener onTipEditClickListener = new Ios8LockTipEditView.OnClickListener() {
		
		@Override
		public void onAccept(Ios8LockTipEditView view, String text, String gainfocusText) {
			// The editor is dismissed even when the text is empty, in which case nothing is stored
			// or displayed.
			view.disMiss();
            if(text == null || "".equals(text)){
              return;
            }
            
  			HiAnalytics.instance(context).submitEvent(context, 31070204,text);
    		
    		// Persists to the lock item when one is set, otherwise to preferences, then shows the
    		// text.
    		if(mLockItem != null){
    			mLockItem.setSplitTextDiy(text);
    			FloatLockUtil.updateIos8Resource(mLockItem);
    		}else{
    			if(sp == null){
        			sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        		}
    			sp.edit().putString(TIP_EDIT_DIY, text).commit();
    		}
    		setSplitText(text);
		}
		
		@Override
		public void onCancel(Ios8LockTipEditView view) {
			view.disMiss();
		}
	};
	
	/**
	 * Chains two animators: up by the jump height over 300 ms with deceleration, then back to 0
	 * over 500 ms with a bounce. For a height of 1000 the values run 0 to -50 and back. A non-null
	 * view is moved by translationY; a null view moves the parent through the callback as an int.
	 * Icon touches are disabled at the start and re-enabled at the end.
	 */
	final void startUpJump(final View view){
		if(!isUpJumping){
			isUpJumping = true;
			ValueAnimator  valueAnimator = ObjectAnimator.ofFloat(0, -getJumpHeight());
		    valueAnimator.setDuration(300);
		    valueAnimator.setInterpolator(new DecelerateInterpolator());
		    valueAnimator.addUpdateListener(new AnimatorUpdateListener() {
				
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					if(view != null){
						ViewHelper.setTranslationY(view, (Float) animation.getAnimatedValue());
					}else{
						if(mUpSlideCallback != null){
							mUpSlideCallback.updateParentPosition(((Float)animation.getAnimatedValue()).intValue());
						}
					}
				}
			});
		    valueAnimator.addListener(new AnimatorListenerAdapter() {
		    	@Override
		    	public void onAnimationStart(Animator animation) {
		    		mToolBoxViewManager.setIconTouchAble(false);
		    	}
			});
		    
		    ValueAnimator  valueAnimator2 = ObjectAnimator.ofFloat(-getJumpHeight(), 0);
		    valueAnimator2.setDuration(500);
		    valueAnimator2.setInterpolator(new BounceInterpolator());
		    valueAnimator2.addUpdateListener(new AnimatorUpdateListener() {
				
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					if(view != null){
						ViewHelper.setTranslationY(view, (Float) animation.getAnimatedValue());
					}else{
						if(mUpSlideCallback != null){
							mUpSlideCallback.updateParentPosition(((Float)animation.getAnimatedValue()).intValue());
						}
					}
				}
			});
		    valueAnimator2.addListener(new AnimatorListenerAdapter() {
		    	@Override
		    	public void onAnimationEnd(Animator animation) {
		    		isUpJumping = false;
		    		mToolBoxViewManager.setIconTouchAble(true);
		    	}
			});
		    
		    AnimatorSet set = new AnimatorSet();
		    set.play(valueAnimator).before(valueAnimator2);
		    set.start();
		    
		}
	}
	
	/**
	 * Advances the whole-view bounce as a small state machine. While the first scroller runs, the
	 * content is scrolled toward the jump height. When it ends, the flag starts the second
	 * scroller back to 0. The second then runs until both are done, which clears
	 * isJumpAnimRunning. Each frame notifies NotificationMgr with (0, 0) directly.
	 */
	@Override
	public void computeScroll() {
		if(mJumpScroller_1.computeScrollOffset()){
			scrollTo(0,mJumpScroller_1.getCurrY());
			postInvalidate();
			NotificationMgr.getInstance(context).onPageSliding(0, 0);
		}else if(isFirstJumpAnimStarted){
			isFirstJumpAnimStarted = false;
			mJumpScroller_2.startScroll(0, getJumpHeight(), 0, -getJumpHeight(), 500);
			invalidate();
		}else if(mJumpScroller_2.computeScrollOffset()){
			scrollTo(0,mJumpScroller_2.getCurrY());
			postInvalidate();
			NotificationMgr.getInstance(context).onPageSliding(0, 0);
		}else{
			isJumpAnimRunning = false;
		}
	}
	
	public String getDefaultSplitText() {
		return getResources().getString(R.string.zns_up_slide_lock_tips);
	}
	
	@Override
	public View getView() {
		return this;
	}

	/**
	 * Clears the toolbox animation and both animation flags first, so the next
	 * startViewInAnimation is not blocked by a half-finished entrance. With animations disabled,
	 * the views stay visible.
	 */
	public void hideViews(){
		mToolBoxViewManager.clearAnimation();
		inAnimationListener.resetAnimaionStatus();
		simpleDateView.resetAnimaionStatus();
		if(isAnimationEnable){
			if(isDateAnimOpen){
				simpleDateView.setVisibility(View.INVISIBLE);
			}
			mToolBoxViewManager.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * A null or empty list gives the center layout the click listener (bounce plus double click).
	 * A non-empty list only switches this view to MATCH_PARENT params.
	 */
	public void initUpSlidView(ArrayList list) {
		if(list == null || list.size() < 1){
			layoutCenter.setOnClickListener( mTouchListener );
		}else{
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			setLayoutParams(params);
		}
	}

	public boolean isViewsAllVisiable() {
		return (simpleDateView.getVisibility() == View.VISIBLE) && (mToolBoxViewManager.getVisibility() == View.VISIBLE);
	}

	@Override
	public void onDestroy() {
		
	}

	/**
	 * While the toolbox is open, ancestors are asked not to intercept touches, so drags inside it
	 * aren't taken by a parent; otherwise interception is allowed again.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(mToolBoxViewManager.isOpen()){
		    requestDisallowInterceptTouchEvent(true);
		}else{
			requestDisallowInterceptTouchEvent(false);
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onKeyBack() {
		if(mToolBoxViewManager != null){
			return mToolBoxViewManager.onKeyBack();
		}
		return false;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The toolbox is laid out after the children get their bounds, and the notification check
		// then sees current sizes.
		mToolBoxViewManager.layoutToolBox();
		
		if(needReRegisterNotification()){
			registerNotification();
		}
		
	}

	/**
	 * isLock is set before registerNotification so later layout checks treat the view as locked.
	 * Reading the animation setting first means that when animations are disabled, setInAnimEnable
	 * shows the views immediately.
	 */
	@Override
	public void onLock(boolean isAnimation) 
	{
		Log.e("Ios8RightLockView", "lock");
		isLock = true;
		setInAnimEnable(SettingsConfig.getInstance(getContext()).getIsScreenOnAnimOpened());
		showViews();
		
		if(isAnimation){
			startViewInAnimation();
		}
		// Starts the tip text animation after a 2000 ms delay.
		upSlideTipTextView.startAnimDelay(2000, 2);
		registerNotification();
	}
	
	@Override
	public void onPageEndMoving(View view, int state) {
		NotificationMgr.getInstance(context).onPageEndMoving(view, state);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		Log.e(TAG, " onPageSelected arg0=" + position);
	}

	@Override
	public void onPageSliding(int moveX,int moveY) {
		// Zero moves are dropped here, unlike the (0, 0) calls made from computeScroll.
		if(moveX != 0 || moveY != 0){
			NotificationMgr.getInstance(context).onPageSliding(moveX, moveY);
		}
	}

	@Override
	public void onParentBackgroundChange(Bitmap srcBg,Bitmap bgAfterBlur) {
		if(mToolBoxViewManager != null){
			mToolBoxViewManager.onParentBackgroundChange(srcBg,bgAfterBlur);
		}
		NotificationMgr.getInstance(context).onBackgroundChange(srcBg,bgAfterBlur);
	}

	@Override
	public void onPause() 
	{
		// hideViews runs before the toolbox pauses.
		hideViews();
		mToolBoxViewManager.onPause();
	}

	@Override
	public void onResume() 
	{
		// Views are shown and animated before the toolbox resumes.
		showViews();
		startViewInAnimation();
		mToolBoxViewManager.onResume();
	}

	@Override
	public void onScreenOff() 
	{
		// Also resets the toolbox and stops the tip animation so nothing runs while the screen is
		// off.
		hideViews();
		mToolBoxViewManager.reset();
		upSlideTipTextView.endAnim();
	}

	@Override
	public void onScreenOn() 
	{
		showViews();
		startViewInAnimation();
		// Shows the notification view and restarts the delayed tip animation each time the screen
		// turns on.
		NotificationMgr.getInstance(context).showNotificationView();
		upSlideTipTextView.startAnimDelay(2000, 2);
	}

	@Override
	public void onUnLock()
	{
		Log.e("Ios8RightLockView", "unLock");
		isLock = false;
		// The notification registration is kept when LockControl reports the lock view as only
		// hidden.
		if(!LockControl.getHideLockView()){
			unRegisterNotification();
		}
		upSlideTipTextView.endAnim();
		HiAnalytics.instance(getContext()).submitEvent(getContext(), 39900215, "4");
	}

	/**
	 * Clears both animation states and closes the tip editor if it is open.
	 */
	@Override
	public void reset() {
		inAnimationListener.resetAnimaionStatus();
		simpleDateView.resetAnimaionStatus();
		mToolBoxViewManager.reset();
		if(tipEditView != null && tipEditView.isShow()){
			tipEditView.disMiss();
		}
	}

	/**
	 * Sets the date text to white first, then applies the stored tip only if it is non-empty. The
	 * stored color, defaulting to white, is applied and copied to curColor for the picker.
	 */
	public void resetDefaultTheme() {
		simpleDateView.setTextColor(Color.WHITE);
		SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		String str = sp.getString(TIP_EDIT_DIY, "");
		if(!("".equals(str))){
			setSplitText(str);
		}
		
		int color = sp.getInt(TEXT_COLOR_DIY, Color.WHITE);
		curColor = color;
		setTextColor(color);
	}

	/**
	 * Writes the resource string into the lock item only; the displayed tip text is not changed
	 * here.
	 */
	public void resetSplitText() {
		String str = getResources().getString(R.string.zns_ios8_slide_tip_text);
		if(mLockItem != null){
			mLockItem.setSplitText(str);
		}
	}

	public void setCallback(UpSlideCallback callback) {
		mUpSlideCallback = callback;
	}

	/**
	 * Turning animations off shows the views at once, because no entrance animation will reveal
	 * them.
	 */
	public void setInAnimEnable(boolean enable) {
		isAnimationEnable = enable;
		if(!enable){
			showViews();
		}
		
	}

	public void setIsDateAnimOpen(boolean open){
		isDateAnimOpen = open;
	}

	/**
	 * A null item restores the preference-based theme. Otherwise the text priority is custom text,
	 * then the item default, then the resource string. A custom color of 0 counts as unset, so the
	 * item's own color is used instead.
	 */
	public void setLockItem(Ios8LockItem item) {
		mLockItem = item;
		if(mLockItem == null){
			resetDefaultTheme();
		}else{
			//设置提示语
			String diyText = mLockItem.getSplitTextDiy();
			String defaultText = mLockItem.getSplitText();
			if(diyText != null && !"".equals(diyText)){
				setSplitText(diyText);
			}else if(defaultText != null && !"".equals(defaultText) ){
				setSplitText(mLockItem.getSplitText());
			}else{
				resetSplitText();
			}
			
			Log.e("Ios8LockView", "提示字体颜色：" + mLockItem.getSplitTextColor());
			Log.e("Ios8LockView", "自定义颜色：" + mLockItem.getSplitTextColorDiy());
			Log.e("Ios8LockView", "自定义字体：" + mLockItem.getSplitText());
			
			int textColorDIY = mLockItem.getSplitTextColorDiy();
			if(textColorDIY != 0){
				try {
					curColor = textColorDIY;
					setTextColor(textColorDIY);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				curColor = mLockItem.getSplitTextColor();
			    setTextColor(mLockItem.getSplitTextColor());
			}
			// The item's picture list decides whether the center layout gets the click listener.
			initUpSlidView(mLockItem.picList);
		}
	}

	public void setLunnarVisiable(boolean visiable){
		simpleDateView.setLunnarVisiable(visiable);
	}

	public void setOnDateLongClickListener(OnLongClickListener listener) {
	}

	public void setOnTipTextLongClickListener(OnLongClickListener listener) {
		simpleDateView.setOnTipsTextLongClickListener(listener);
	}

	public void setSplitText(String text) {
		// Null or empty text is ignored, so the previous tip stays on screen.
		if (text!= null && !"".equals(text)) {
			simpleDateView.setTipsText(text);
		}
	}

	@Override
	public void setStatusBarHeight(int height, boolean isAdd) 
	{
		// Only the adding case changes layout; the other case is ignored.
		if(isAdd)
		{
			setStatusTitleHeight(height);
		}
	}

	public void setStatusTitleHeight(int statusBarHeight) 
	{
		// Each distinct height is added onto the current top margin rather than replacing an
		// earlier addition. For example, 0 then 60 then 80 adds 140 in total.
		if (this.statusBarHeight != statusBarHeight) 
		{
			this.statusBarHeight = statusBarHeight;
			RelativeLayout.LayoutParams simpleDateViewParams = (RelativeLayout.LayoutParams) simpleDateView.getLayoutParams();
			simpleDateViewParams.topMargin += statusBarHeight;
			simpleDateView.setLayoutParams(simpleDateViewParams);
		}
	}
	
	public void setTextColor(int color) {
		simpleDateView.setTextColor(color);
	}
	
	public void showViews(){
		// The date view is shown only when its animation is enabled; the toolbox is always made
		// visible.
		if(isDateAnimOpen){
			simpleDateView.setVisibility(View.VISIBLE);
		}
		mToolBoxViewManager.setVisibility(View.VISIBLE);
	}
    
    /**
     * Starts the first scroller from 0 to the jump height over 300 ms; computeScroll then chains
     * the 500 ms return.
     */
    public void startBounceAnim(){
    	if(!isJumpAnimRunning){
    		isJumpAnimRunning = true;
        	isFirstJumpAnimStarted = true;
    		mJumpScroller_1.startScroll(0, 0, 0, getJumpHeight(), 300);
    		invalidate();
    	}
    }
    
	/**
	 * Each click bounces the view. A second click within 300 ms of the previous one dispatches a
	 * double click; otherwise the delayed runnable resets the count.
	 */
	private View.OnClickListener mTouchListener = new View.OnClickListener() {
		
		int clickCount;
		private Runnable mAutoClearClickCountRunnable = new Runnable() {
			
			@Override
			public void run() {
				clickCount = 0;
			}
		};
		
		@Override
		public void onClick(View v) {
			startBounceAnim();
			mHandler.removeCallbacks(mAutoClearClickCountRunnable);
			clickCount ++;
			if(clickCount >= 2){
				dispatchDoubleClick();
				clickCount = 0;
			}else{
				mHandler.postDelayed(mAutoClearClickCountRunnable, 300);
			}
		}
	};
	
	/**
	 * Shows the views first so they are visible even when the animation is skipped. It returns
	 * early while an entrance is running or animations are disabled; otherwise it sets both flags.
	 * The overshoot tensions are 0.8 and 0.6. The date view animates only when its animation is
	 * open, and the toolbox gets the bottom-in animation.
	 */
	public void startViewInAnimation(){
		showViews();
		if(inAnimationListener.isAnimating() || simpleDateView.isAnimating() || !isAnimationEnable){
			return;
		}
		inAnimationListener.setAnimatingStatus();
		
		if(rightInAnimation1 == null){
			rightInAnimation1 = AnimationUtils.loadAnimation(context, R.anim.zns_translate_right_in);
			rightInAnimation1.setInterpolator(new OvershootInterpolator(0.8f));
			rightInAnimation1.setAnimationListener(inAnimationListener);
		}
		if(bottomInaAnimation == null){
			bottomInaAnimation = AnimationUtils.loadAnimation(context, R.anim.zns_translate_bottom_in);
			bottomInaAnimation.setInterpolator(new OvershootInterpolator(0.6f));
			bottomInaAnimation.setAnimationListener(inAnimationListener);
		}
		
		if(isDateAnimOpen){
			simpleDateView.startInAnimation();
		}
		mToolBoxViewManager.startAnimation(bottomInaAnimation);
	}

	/**
	 * Opens the color picker and consumes the long click.
	 */
	static class DateLongClick implements View.OnLongClickListener {
		final UpSlideMainView mainView;

		DateLongClick(final UpSlideMainView inst){
			mainView = inst;
		}

		@Override
		public boolean onLongClick(View v) {
			this.mainView.showColorPickerLayout();
			return true;
		}
	}

	/**
	 * Opens the tip editor and consumes the long click.
	 */
	static class TipTextLongClick implements View.OnLongClickListener {
		final UpSlideMainView mainView;

		TipTextLongClick(final UpSlideMainView inst) {
			mainView = inst;
		}

		@Override
		public boolean onLongClick(View v) {
			mainView.showTipEditTextLayout();
			return true;
		}
	}

	/**
	 * isAnimating stays true while either flag is set. Each flag is cleared when the animation it
	 * tracks ends, matched with equals against the owner's fields.
	 */
	static class InAnimationListener implements Animation.AnimationListener 
	{
		final UpSlideMainView mainView;
	    boolean isAnimating1;
	    boolean isAnimating2;
	    
	    InAnimationListener(final UpSlideMainView inst){
			mainView = inst;
		}
	    
	    public boolean isAnimating(){
	    	Log.e("InAnimationListener", "isAnimating1 = " + isAnimating1 + "  isAnimating2 = " + isAnimating2);
	    	return (isAnimating1 || isAnimating2);
	    }
	    
		@Override
		public void onAnimationEnd(Animation animation)
		{
			if(mainView.rightInAnimation1.equals(animation)){
				isAnimating1 = false;
				Log.e("InAnimationListener", "one is finish");
			}else if(mainView.bottomInaAnimation.equals(animation)){
				isAnimating2 = false;
				Log.e("InAnimationListener", "two is finish");
			}
		}
		
		@Override
		public void onAnimationRepeat(Animation animation)
		{
			
		}
		
		@Override
		public void onAnimationStart(Animation animation) 
		{
			
		}
		
		public void resetAnimaionStatus(){
			isAnimating1 = false;
			isAnimating2 = false;
		}

		public void setAnimatingStatus(){
			isAnimating1 = true;
			isAnimating2 = true;
		}
	}

	/**
	 * Host-side receiver for toolbox media actions, shortcut launches, parent moves and background
	 * updates. This class ignores the boolean returned by startShortCutApplication.
	 */
	public interface UpSlideCallback {
		void onProgressByToolBoxMoving(float offset);
		void updateParentBackground(Drawable toDrawable);
		void play();
	    void pause();
	    void previous();
	    void next();
	    void collect();
	    void updateParentPosition(int i);
	    boolean startShortCutApplication(boolean needunlock,boolean hideLockView,ShortCutType type,int mId,Bundle data);
		void onUpdatingPrepare(Drawable bg);
	}
}
