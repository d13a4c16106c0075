/*
 * A base lock-screen view: a FrameLayout holding a lock image the user presses, four corner dot
 * views, two pulse views and a rotate view. setup builds the child views once, and themed
 * resources come from a ResourceSelector that is fetched on first use and then reused. Touch
 * handling hit-tests the lock image's resting box and swaps in the pressed image, while moveTo and
 * resetLockState reposition it and restore its resting look. The startAnimation methods record a
 * pending action code and report it to the LockerAnimListener, and animation requests go as
 * messages to a LockerHandler owned by this layout. setup must run before moveTo, resetLockState
 * or setDotsVisible, which use the child views without null checks.
 */
package cn.com.nd.locker.core.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import cn.com.nd.locker.feedback.ResourceSelector;

public class BaseLockerLayout extends FrameLayout {

	private final String TAG = "BaseLockerLayout";
	protected Context context;
	protected CustomViewListener callback;
	protected ResourceSelector themeManager;
	public int unlockMode;
	public LockerAnimListener animListener = null;
	protected MaskedImageView lockImage = null;

	protected Drawable baseDrawable = null;
	protected Drawable pressedDrawable = null;
	protected Drawable idleDrawable = null;
	protected Drawable hoverDrawable = null;
	protected Drawable disabledDrawable = null;

	protected ImageView animViewOne = null;
	protected ImageView animViewTwo = null;

	protected ImageView rotateView = null;

	//背景贴图
	protected Drawable topBackground = null;
	protected Drawable leftBackground = null;
	protected Drawable bottomBackground = null;
	protected Drawable rightBackground = null;

	protected Drawable dotDrawableOne = null;
	protected Drawable dotDrawableTwo = null;
	protected Drawable dotDrawableThree = null;
	protected Drawable dotDrawableFour = null;

	// 锁四个角上的小圆点及图标
	public ImageView dotViewOne = null;
	protected ImageView dotViewTwo = null;
	public ImageView dotViewThree = null;
	public ImageView dotViewFour = null;

	protected TextView batteryText = null;

	protected int offsetY = 0;
	protected int originX = 0;
	protected int originY = 0;
	/**
	 * Last position passed to moveTo; -1 means no move yet, so the first call lays out unless it
	 * targets (-1, -1).
	 */
	protected int lastX = -1;
	protected int lastY = -1;
	protected int lockWidth = 0;
	protected int lockHeight = 0;

	/**
	 * Values for the state field: the three numbered start methods set STATE_ANIMATING and
	 * resetLockState restores STATE_NORMAL.
	 */
	protected static int STATE_NORMAL = 0;
	protected static int STATE_SELECTED = 1;
	public static int STATE_ANIMATING = 2;

	public int state = STATE_NORMAL;
	/**
	 * Action code from the last start call: 1 to 3 from startAnimationOne to Three, 4 from
	 * startRotate, and 0 after resetLockState.
	 */
	public int pendingAction = 0;
	public Boolean isLocked = false;

	protected final int MODE_FIRST = 1;
	protected final int MODE_SECOND = 2;
	protected final int MODE_THIRD = 3;

	/**
	 * Fade timing for setDotsVisible in milliseconds: each duration is durationBase plus 0 to 3
	 * durationSteps, so 150 to 450 ms with the defaults.
	 */
	public int durationBase = 150;
	public int durationStep = 100;

	public AlphaAnimation alphaAnimation = null;

	protected boolean active = false;

	/**
	 * Replaced by loadTheme only when the theme value parses as an integer; otherwise it stays 2.
	 */
	public int animationType = 2;
	/**
	 * Set while a pulse animation task runs; the task clears it when done.
	 */
	public boolean isShowing = false;

	public BaseLockerLayout(Context context) {
		super(context);
		this.context = context;

		// batteryText exists from construction, so showBattery can run before setup.
		batteryText = new TextView(getContext());
	}

	public BaseLockerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		batteryText = new TextView(getContext());
	}

	public BaseLockerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		batteryText = new TextView(getContext());
	}

	//获取主题管理器对象
	public ResourceSelector getThemeManager() {
		// The selector is fetched on the first call and reused by later lookups.
		if (themeManager == null) {
			themeManager = ResourceSelector.getInstance(context);
		}

		return themeManager;
	}

	/**
	 * Created per instance in a field initializer. LockerHandler keeps a reference back to this
	 * layout to reach its child views, and its implicit no-argument Handler constructor binds it
	 * to the Looper of the thread that builds the layout.
	 */
	public Handler handler = new LockerHandler(this);

	/**
	 * Posts code 1 with the argument as arg1; LockerHandler then applies arg1 as the lock image
	 * alpha on the handler's thread. Message.obtain reuses a pooled message.
	 */
	public void sendAnimationMessage(int what) {
		if (handler != null) {
			Message.obtain(handler, 1, what, 0).sendToTarget();
		}
	}

	/**
	 * Lays out the lock image at (x, y) with its stored size and skips the call when the position
	 * is unchanged. For example, (10, 20) with a 100x80 lock gives the bounds (10, 20, 110, 100).
	 */
	protected void moveTo(int x, int y) {
		if ((x != lastX) || (y != lastY)) {
			lockImage.layout(x, y, x + lockWidth, y + lockHeight);
			lastX = x;
			lastY = y;
		}
	}

	/**
	 * 设置按压时显示的锁图
	 * 
	 * @param pressedDrawable
	 */
	public void setPressedDrawable(Drawable pressedDrawable) {
		this.pressedDrawable = pressedDrawable;
	}

	/**
	 * The null checks let this run before setup has created the dots.
	 */
	protected void setDotBackgrounds(Drawable dotBackgroundOne, Drawable dotBackgroundTwo, Drawable dotBackgroundThree, Drawable dotBackgroundFour) {
		if (dotViewOne != null) {
			dotViewOne.setBackgroundDrawable(dotBackgroundOne);
		}

		if (dotViewTwo != null) {
			dotViewTwo.setBackgroundDrawable(dotBackgroundTwo);
		}

		if (dotViewThree != null) {
			dotViewThree.setBackgroundDrawable(dotBackgroundThree);
		}

		if (dotViewFour != null) {
			dotViewFour.setBackgroundDrawable(dotBackgroundFour);
		}
	}

	/**
	 * Each child view is created only on the first call. Later calls update the stored drawables
	 * that resetLockState reapplies, but they do not change existing views, and the dotImage
	 * arguments reach only newly created dots.
	 */
	public void setup(Drawable lockerImage, 
			Drawable dotBackOne, Drawable dotBackTwo, Drawable dotBackThree, Drawable dotBackFour, 
			Drawable dotIconOne, Drawable dotIconTwo, Drawable dotIconThree, Drawable dotIconFour, 
			Drawable dotImageOne, Drawable dotImageTwo, Drawable dotImageThree, Drawable dotImageFour, 
			int lockSize) {
		baseDrawable = lockerImage;

		//保存背景角标背景图
		topBackground = dotBackOne;
		leftBackground = dotBackTwo;
		bottomBackground = dotBackThree;
		rightBackground = dotBackFour;

		//保存背景角标贴图
		dotDrawableOne = dotIconOne;
		dotDrawableTwo = dotIconTwo;
		dotDrawableThree = dotIconThree;
		dotDrawableFour = dotIconFour;

		if (lockImage == null) {
			lockImage = new MaskedImageView(getContext());
			lockImage.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			lockImage.setImageDrawable(lockerImage);
			lockImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			addView(lockImage);
		}

		// Dot size and padding come from dimension resources, unless lockSize overrides the size.
		int dotWidth = getContext().getResources().getDimensionPixelSize(2131427464);
		int padding = getContext().getResources().getDimensionPixelSize(2131427465);
		
		// A positive lockSize makes the dot 1.5 times that size, truncated: 45 gives 67.
		if(lockSize > 0) {
			dotWidth = (int) (lockSize * 1.5);
		}
		
		// One LayoutParams object is shared by all four dots, so they all get the same size.
		LayoutParams params = new LayoutParams(dotWidth, dotWidth);

		if (dotViewOne == null) {
			dotViewOne = new ImageView(getContext());
			dotViewOne.setClickable(true);
			dotViewOne.setPadding(padding, padding, padding, padding);
			dotViewOne.setLayoutParams(params);
			dotViewOne.setScaleType(ImageView.ScaleType.FIT_XY);
			dotViewOne.setBackgroundDrawable(dotBackOne);
			dotViewOne.setImageDrawable(dotImageOne);
			addView(dotViewOne);
		}

		if (dotViewTwo == null) {
			dotViewTwo = new ImageView(getContext());
			dotViewTwo.setClickable(true);
			dotViewTwo.setPadding(padding, padding, padding, padding);
			dotViewTwo.setLayoutParams(params);
			dotViewTwo.setScaleType(ImageView.ScaleType.FIT_XY);
			dotViewTwo.setBackgroundDrawable(dotBackTwo);
			dotViewTwo.setImageDrawable(dotImageTwo);
			addView(dotViewTwo);
		}

		if (dotViewThree == null) {
			dotViewThree = new ImageView(getContext());
			dotViewThree.setClickable(true);
			dotViewThree.setPadding(padding, padding, padding, padding);
			dotViewThree.setLayoutParams(params);
			dotViewThree.setScaleType(ImageView.ScaleType.FIT_XY);
			dotViewThree.setBackgroundDrawable(dotBackThree);
			dotViewThree.setImageDrawable(dotImageThree);
			addView(dotViewThree);
		}

		if (dotViewFour == null) {
			dotViewFour = new ImageView(getContext());
			dotViewFour.setClickable(true);
			dotViewFour.setPadding(padding, padding, padding, padding);
			dotViewFour.setLayoutParams(params);
			dotViewFour.setScaleType(ImageView.ScaleType.FIT_XY);
			dotViewFour.setBackgroundDrawable(dotBackFour);
			dotViewFour.setImageDrawable(dotImageFour);
			addView(dotViewFour);
		}

		// New dots start out visible, so on the first call this hides all four and starts their
		// fade-out animations.
		setDotsVisible(false, false, false, false);

		// The pulse views stay GONE until LockerHandler's code 2 makes one of them visible and
		// animates it.
		if (animViewOne == null) {
			animViewOne = new ImageView(getContext());
			animViewOne.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			animViewOne.setBackgroundDrawable(getThemeManager().getDrawable("locker_anim"));
			animViewOne.setVisibility(View.GONE);
			addView(animViewOne);
		}

		if (animViewTwo == null) {
			animViewTwo = new ImageView(getContext());
			animViewTwo.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			animViewTwo.setBackgroundDrawable(getThemeManager().getDrawable("locker_anim"));
			animViewTwo.setVisibility(View.GONE);
			addView(animViewTwo);
		}

		// The rotate view stays INVISIBLE until LockerHandler's code 3 shows it and plays the
		// rotation.
		if (rotateView == null) {
			rotateView = new ImageView(getContext());
			rotateView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			rotateView.setImageDrawable(ResourceSelector.getInstance(getContext())
					.getDrawable("lock_rotate"));
			rotateView.setVisibility(INVISIBLE);
			addView(rotateView);
		}
	}

	public void setCallback(CustomViewListener callback) {
		this.callback = callback;
	}

	public void setAnimListener(final LockerAnimListener animListener) {
		this.animListener = animListener;
	}

	public void onLockChanged(Boolean newLockState) {
	}

	public void onTextChanged(CharSequence value, CharSequence left, CharSequence right) {
	}

	/**
	 * Only hides batteryText and applies the themed color; the level and charging arguments are
	 * not read here.
	 */
	public void showBattery(String level, Boolean isCharging) {
		batteryText.setVisibility(GONE);
		batteryText.setTextColor(getThemeManager().getColor("screen_battery_color"));
	}

	/**
	 * 设置哪些方块的小圆点要显示
	 * 
	 * @param topVisible
	 * @param leftVisible
	 * @param bottomVisible
	 * @param rightVisible
	 */
	public void setDotsVisible(boolean topVisible, boolean leftVisible, boolean bottomVisible, boolean rightVisible) {
		// The first three dots change only when their visibility differs from the request.
		// Fade-ins for dots one to four last 150, 250, 350 and 450 ms and fade-outs run in
		// reverse, so dots appear from one to four and vanish from four back to one. Each new
		// animation also replaces alphaAnimation.
		int topValue = topVisible ? View.VISIBLE : View.GONE;
		if(dotViewOne.getVisibility() != topValue){
			dotViewOne.setVisibility(topValue);
			if(topVisible){
				alphaAnimation = new AlphaAnimation(0, 1);
				alphaAnimation.setDuration(durationBase);
				dotViewOne.startAnimation(alphaAnimation);
			}else{
				alphaAnimation = new AlphaAnimation(1, 0);
				alphaAnimation.setDuration(durationBase + durationStep * 3);
				dotViewOne.startAnimation(alphaAnimation);
			}
		}

		int leftValue = leftVisible ? View.VISIBLE : View.GONE;
		if(dotViewTwo.getVisibility() != leftValue){
			dotViewTwo.setVisibility(leftValue);
			if(leftVisible){
				alphaAnimation = new AlphaAnimation(0, 1);
				alphaAnimation.setDuration(durationBase + durationStep);
				dotViewTwo.startAnimation(alphaAnimation);
			}else{
				alphaAnimation = new AlphaAnimation(1, 0);
				alphaAnimation.setDuration(durationBase + durationStep * 2);
				dotViewTwo.startAnimation(alphaAnimation);
			}
		}

		int bottomValue = bottomVisible ? View.VISIBLE : View.GONE;
		if(dotViewThree.getVisibility() != bottomValue){
			dotViewThree.setVisibility(bottomValue);
			if(bottomVisible){
					alphaAnimation = new AlphaAnimation(0, 1);
					alphaAnimation.setDuration(durationBase + durationStep * 2);
					dotViewThree.startAnimation(alphaAnimation);
			}else{
					alphaAnimation = new AlphaAnimation(1, 0);
					alphaAnimation.setDuration(durationBase + durationStep);
					dotViewThree.startAnimation(alphaAnimation);
			}
		}

		int rightValue = rightVisible ? View.VISIBLE : View.GONE;
		dotViewFour.setVisibility(rightValue);
		if(rightVisible){
				alphaAnimation = new AlphaAnimation(0, 1);
				alphaAnimation.setDuration(durationBase + durationStep * 3);
				dotViewFour.startAnimation(alphaAnimation);
		}else{
				alphaAnimation = new AlphaAnimation(1, 0);
				alphaAnimation.setDuration(durationBase);
				dotViewFour.startAnimation(alphaAnimation);
		}
	}

	/**
	 * 获取中心点的X坐标
	 * 
	 * @return X坐标
	 */
	public int getCenterX() {
		// Based on the measured size, so it is 0 before the first measure pass; a width of 721
		// gives 360.
		return getMeasuredWidth() / 2;
	}

	/**
	 * 获取中心点的Y坐标
	 * 
	 * @return Y坐标
	 */
	public int getCenterY() {
		return getMeasuredHeight() / 2;
	}

	/**
	 * An empty or missing value leaves animationType unchanged, and a non-numeric value does too,
	 * because the parse error is swallowed.
	 */
	public void loadTheme() {
		String animTypeValue = ResourceSelector.getInstance(
				getContext()).getString2("theme_locker_anim");
		if (animTypeValue != null && !animTypeValue.equals("")) {
			try {
				animationType = Integer.parseInt(animTypeValue);
			} catch (Exception e) {
			}
		}
	}

	public void onAnimationDone() {
		return;
	}

	/**
	 * lastX and lastY are set to the origin before the direct layout, so a following moveTo to the
	 * origin is skipped as unchanged. The drawables stored by setup are reapplied, and the dots
	 * fade out.
	 */
	public void resetLockState() {
		lastY = originY;
		lastX = originX;
		state = STATE_NORMAL;
		pendingAction = 0;
		lockImage.setImageDrawable(baseDrawable);
		lockImage.setVisibility(View.VISIBLE);
		lockImage.layout(originX, originY, originX + lockWidth,
				originY + lockHeight);
		setDotBackgrounds(topBackground, leftBackground, bottomBackground, rightBackground);
		setDotsVisible(false, false, false, false);
	}

	public void startAnimationOne() {
		// animListener must be set through setAnimListener before this runs; the same code goes to
		// pendingAction, onVibrate and onSelected.
		state = STATE_ANIMATING;
		pendingAction = 1;
		animListener.onVibrate(1);
		animListener.onSelected(1);
	}

	public void startAnimationThree() {
		state = STATE_ANIMATING;
		pendingAction = 3;
		animListener.onVibrate(3);
		animListener.onSelected(3);
	}

	public void startAnimationTwo() {
		state = STATE_ANIMATING;
		pendingAction = 2;
		animListener.onVibrate(2);
		animListener.onSelected(2);
	}

	/**
	 * Unlike the numbered start methods, this leaves state unchanged and records only
	 * pendingAction 4.
	 */
	public void startRotate() {
		pendingAction = 4;
		animListener.onVibrate(4);
		animListener.onSelected(4);
	}

	public boolean isAnimating() {
		return false;
	}

	public void onAttached() {

	}

	public void onDetached() {

	}

	public void onFinish() {

	}

	/**
	 * @return y位移量
	 */
	public int getOffsetY() {

		return offsetY;
	}

	/**
	 * Only an ACTION_DOWN strictly inside the lock's resting box, shifted down by offsetY, returns
	 * true, which claims the rest of the gesture for this view. With origin (0, 100), offsetY 20
	 * and an 80x80 lock, a press at (40, 150) hits and one at (40, 110) misses. Every other action
	 * returns false, and without a lock image the superclass result is returned.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean res = super.onTouchEvent(event);
		if (lockImage != null) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (y > originY + offsetY && y < originY + lockHeight + offsetY
						&& x > originX && x < originX + lockWidth) {

					if (pressedDrawable != null) {
						lockImage.setImageDrawable(pressedDrawable);
					}
					res = true;
				} else {
					res = false;
				}
				break;
			default:
				res = false;
			}

		}
		return res;
	}

}
