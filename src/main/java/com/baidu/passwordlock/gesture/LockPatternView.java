/*
 * Draws a 3x3 grid of colored dot views and turns a drag across them into a string of dot ids,
 * then records or checks that string according to the current mode. Touches flow from
 * dispatchTouchEvent through checkSelectPoint and selectPoint into the selections array. On
 * release, handleActionUp stores a first draw and then a confirming draw in create mode, or
 * compares against mPassword and counts failures in unlock mode. Results go out through the
 * ColorGestureListener methods, which this class implements and forwards to each registered
 * listener. The helper runnables share its handler and use isTouchable and reset to clear the
 * pattern later, block input after repeated errors, or replay the stored pattern.
 */
package com.baidu.passwordlock.gesture;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.baidu.passwordlock.base.BaseColorPasswordView.PwdMode;
import com.baidu.passwordlock.base.ColorGestureListener;
import com.baidu.screenlock.core.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LockPatternView extends RelativeLayout implements ColorGestureListener{

	public final static String TAG = "LockPatternView";

	/** 记录当前模式密码绘制密码后是几次错误 */
	int errorSum;
	/** 点变大的缩放率 */
	public final static int SCALE_RATE = 4;
	
	/** 与反应速度成反比，速度增快 TIME_AUTO_CLEAR变小 */ 
	public final static long TIME_AUTO_CLEAR = 1000;
	/** 超过最大错误次数后不让输入的状态的倒计时  */
	public final static int TIME_COUNTDOWN = 15;
	/** 震动时长 */
	public static final long VIBRATE_DURATION = 35;
	/** 最大错误次数,到达后不允许绘制 */
	public final static int MAX_CHANCE = 3;
	/** 最小选择九宫格tile个数 */
	public static final int MIN_SELETION = 4;
	/**
	 * Bound to the thread that builds the view, and shared by the delayed clear, the lockout
	 * countdown and the preview steps.
	 */
	Handler handler=new Handler();
	/**
	 * Most recently scheduled clear; its isCancel flag is set on the next touch-down so a pending
	 * clear cannot wipe a new pattern.
	 */
	private MAutoClearRunnable mAutoClearRunnable;
	/**
	 * One color per dot, indexed like points; it is read when the dots are built, so later changes
	 * reach existing dots only through updateColors.
	 */
	private int[] defalutColors = new int[9];
	/**
	 * Dots in row-major order: index i sits in column i % 3 and row i / 3, and carries i as its
	 * id.
	 */
	private MPointView[] points = new MPointView[9];
	private boolean isGesturing;
	/**
	 * Selected dots in touch order; while selectSum is non-zero, only slots 0..index are filled.
	 */
	private MPointView[] selections = new MPointView[9];
	/**
	 * Slot of the newest selection; it is 0 both for an empty pattern and for a one-dot pattern,
	 * so selectSum tells those apart.
	 */
	private int index = 0;
	/**
	 * Count of dots in the current gesture, capped at 9 by selectPoint.
	 */
	private int selectSum;
	/**
	 * Set from touch-down until release; while set, onDraw adds a line from the last dot to the
	 * finger.
	 */
	private boolean isDrawing = false;
	/** 是否可以响应触摸事件 */
	boolean isTouchable = true;
	/**
	 * Latest touch position, also used as the loose end of the trailing line.
	 */
	private float mLastX;
	private float mLastY;
	/**
	 * Half the spacing between dot centers, derived from width; it is also half the side of each
	 * dot view.
	 */
	float largeRadius;
	private float smallRadius;
	/**
	 * lockPatternWidth attribute in pixels, or 0 when absent, which gives zero radii for the whole
	 * grid.
	 */
	private float width;
	/** 是否跟随手指绘制线条 */
	private boolean isFollow = true;
	private boolean isVibrator = false;
	private boolean isAutoClear = false;
	/**
	 * Decides what handleActionUp does with a finished pattern; MPointView also reads it when a
	 * dot is checked.
	 */
	PwdMode mode=PwdMode.GESTURE_NORMAL;
	/**
	 * Listeners are called in registration order; adding the same one twice makes it receive each
	 * event twice.
	 */
	private List mGestureListenerList = new ArrayList();
	/**
	 * Stored pattern as a string of digit ids; while it is empty, unlock attempts never match.
	 */
	private String mPassword = "";

	/** 第一次绘制手势密码的缓存 */
	private StringBuffer firstDrawBuffer;
	/** 第二次(确认)绘制手势密码的缓存 */
	private StringBuffer confirmDrawBuffer;
	/** 第一次手势密码是否绘制完毕 */
	private boolean isFirstDrawFinish;
	private Context context;
	/** 是否画线 */
	private boolean isEnableLine = true;
	/** 连续错误后是否自动禁止绘制 */
	private boolean isAutoForbidDraw = false;
	/**
	 * When false, dots touched in unlock mode skip their scale animation; in the other modes they
	 * always animate.
	 */
	boolean isPointAnimation = true;


	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The width must be read before initView, which derives every radius and position from it;
	 * setWillNotDraw(false) lets this layout's own onDraw run so the connecting lines appear.
	 */
	public LockPatternView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.lockPattern);
		width = attr.getDimension(R.styleable.lockPattern_lockPatternWidth, 0);
		attr.recycle();
		initDefalutColors();
		initView();
		setWillNotDraw(false);
		mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// Must come after initView, because setMode pushes its settings into each dot.
		setMode(PwdMode.GESTURE_NORMAL);
	}

	/**
	 * Resets the look of every dot but leaves selections and selectSum unchanged.
	 */
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		for(int i=0;i<points.length;i++) {
			points[i].reset();
		}
		invalidate();
	};

	/**
	 * Hit-tests the dots in index order and takes the first within reach; a dot that is already
	 * checked is ignored, so each dot joins a pattern at most once, and dots the finger skips
	 * between two move events are not added.
	 */
	private void checkSelectPoint(float x, float y) {
		MPointView select = null;
		for (int i = 0; i < points.length; i++) {
			if (points[i].isSelect(x, y)) {
				select = points[i];
				break;
			}
		}
		if (select!=null&&!select.isChecked()) {
			select.check();
			selectPoint(select);
		}
	}

	public void addGestureListener(ColorGestureListener listener) {
		mGestureListenerList.add(listener);
	}

	/**
	 * Schedules a reset after TIME_AUTO_CLEAR ms and reopens touch at once, so the user may start
	 * a new drag before the old pattern fades.
	 */
	public void autoClear() {
		mAutoClearRunnable = new MAutoClearRunnable(this);
		handler.postDelayed(mAutoClearRunnable, TIME_AUTO_CLEAR);
		isTouchable = true;
	}

	/**
	 * Touches are handled here rather than in onTouchEvent, so the dot child views never receive
	 * them; returning false while blocked lets the event go to other views.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (!isTouchable)
			return false;
		mLastX = ev.getX();
		mLastY = ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Keeps parents such as scrolling containers from taking over the drag.
			requestDisallowInterceptTouchEvent(true);
			isGesturing = true;
			handlerActionDown();
			break;
		case MotionEvent.ACTION_MOVE:
			checkSelectPoint(mLastX, mLastY);
			break;
		case MotionEvent.ACTION_UP:
			isGesturing = false;
			handleActionUp();
			requestDisallowInterceptTouchEvent(false);
			break;
		case MotionEvent.ACTION_CANCEL:
			isGesturing = false;
			requestDisallowInterceptTouchEvent(false);
			// A cancelled gesture is dropped with no result callback.
			reset();
			break;
		}
		invalidate();
		return true;
	}

	/**
	 * Without auto clear, a non-empty pattern stays on screen with touch blocked until reset,
	 * retry or previewPassword clears it.
	 */
	private void handleActionUp() {
		isDrawing = false;
		if (isAutoClear) {
			autoClear();
		}else{
			if(selectSum!=0)
				isTouchable = false;
		}
		if(mode == PwdMode.GESTURE_CREATE){
			if(!isFirstDrawFinish) {
				// In create mode, a first draw of fewer than MIN_SELETION dots, e.g. 3, is
				// reported as too short and cleared.
				if(selectSum>=MIN_SELETION) {
					firstDrawBuffer.setLength(0);
					firstDrawBuffer.append(getCurrent());
					onFirstDrawFinish(firstDrawBuffer.toString());
					isFirstDrawFinish = true;
				}
				else {
					onTooShort();
					autoClear();
				}
			}else {
				// The confirm draw is judged whatever its length; isConfirmDrawRight accepts it
				// only when it equals the first draw.
				confirmDrawBuffer.setLength(0);
				confirmDrawBuffer.append(getCurrent());
				if(isConfirmDrawRight()) {
					onCreateSuccess(confirmDrawBuffer.toString());
				}else {
					onConfirmError();
					autoClear();
				}
			}
		}
		if(mode==PwdMode.GESTURE_UNLOCK){
			if(selectSum < MIN_SELETION) {
				onTooShort();
			}else if(matchPassword()) {
				onMatchSuccess();
				errorSum = 0;
			}else {
				// With MAX_CHANCE 3, the first miss reports 2 chances left, the second 1, and the
				// third triggers onRepeatedError.
				errorSum++;
				if(errorSum < MAX_CHANCE)
					onMatchError(MAX_CHANCE-errorSum);
				else {
					onRepeatedError();
					if (isAutoForbidDraw) {  
						handler.post(new MCanbeTouchTimer(this));
						mAutoClearRunnable.isCancel = true;
						reset();
						// Must follow reset, which sets isTouchable back to true when a pattern
						// was on screen.
						isTouchable = false;
					}
				}
			}
		}
	}
	
	/**
	 * 开始设置密码后用户绘制完两次成功后调用isConfirmDrawRight();
	 */
	private boolean isConfirmDrawRight() {
		// Each id is one digit, so the first draw's length equals its dot count; e.g. 0-1-2-5
		// gives "0125", and only a four-dot confirm reaches the string comparison.
		if(!isFirstDrawFinish)
			return false;
		if(firstDrawBuffer.length() != selectSum)
			return false;
		return firstDrawBuffer.toString().equals(confirmDrawBuffer.toString()) ;
	}
	
	/**
	 * Joins the selected ids in order, e.g. dots 4, 0, 8 give "408"; returns an empty string when
	 * nothing is selected.
	 */
	private String getCurrent() {
		if(selectSum!=0) {
			StringBuffer temp = new StringBuffer();
			for(int i=0;i<selectSum;i++) {
				temp.append(selections[i].getId());
			}
			return temp.toString();
		}else 
			return "";
	}
	/**
	 * An empty stored password or a length mismatch is rejected before the id string is built, so
	 * a 3-dot draw never matches a 4-digit password.
	 */
	private boolean matchPassword() {
		if(mPassword==null || mPassword.equals("") || selectSum != mPassword.length())
			return false;
		StringBuffer temp = new StringBuffer();
		for(int i=0;i<selectSum;i++) {
			temp.append(selections[i].getId());
		}
		return mPassword.equals(temp.toString());
	}
	/**
	 * The pending clear is cancelled before reset so it cannot wipe the pattern being started; the
	 * down position itself may already select a dot.
	 */
	private void handlerActionDown() {
		if (mAutoClearRunnable != null)
			mAutoClearRunnable.isCancel = true;
		reset();
		isDrawing = true;
		checkSelectPoint(mLastX, mLastY);
		onFirstDown();
	}

	private void initDefalutColors() {
		defalutColors[0]=Color.parseColor("#ffafd693");
		defalutColors[1]=Color.parseColor("#fffce680");
		defalutColors[2]=Color.parseColor("#ff99d2e5");
		defalutColors[3]=Color.parseColor("#fffb8f9e");
		
		defalutColors[4]=Color.parseColor("#fff6b187");
		defalutColors[5]=Color.parseColor("#fffbdbc6");
		defalutColors[6]=Color.parseColor("#ffcec0fe");
		defalutColors[7]=Color.parseColor("#ff95d6dc");
		defalutColors[8]=Color.parseColor("#fff8bfc6");
		
	}

	/**
	 * Worked example: width 360 gives largeRadius 30 and smallRadius 7.5; the center dot 4 sits at
	 * (180, 180) in a 61x61 view with top and left margins of 150.
	 */
	private void initView() {
		largeRadius = width / 12;
		smallRadius = largeRadius / SCALE_RATE;
		for (int i = 0; i < this.points.length; i++) {
			float x = (i % 3) * largeRadius * 4 + largeRadius * 2;
			float y = (i / 3) * largeRadius * 4 + largeRadius * 2;
			points[i] = new MPointView(this, context, smallRadius, defalutColors[i], x, y, i);
			LayoutParams param = new LayoutParams((int) largeRadius * 2 + 1,(int) largeRadius * 2 + 1);	
			param.setMargins((int)(x-largeRadius), (int)(y-largeRadius), 0, 0);
			this.addView(points[i], param);
		}
	}

	/**
	 * Draws the trailing line in the newest dot's color, starting at selections[index] and ending
	 * at mLastX and mLastY.
	 */
	public void drawLine(Canvas canvas, MPointView from, float x, float y) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(selections[index].getColor());
		paint.setStrokeWidth(smallRadius / 2);
		canvas.drawLine(selections[index].getX(), selections[index].getY(), mLastX, mLastY, paint);
	}

	/**
	 * Shades a segment with a gradient from the first dot's color to the second's; CLAMP holds the
	 * end colors past each end.
	 */
	public void drawLine(Canvas canvas, MPointView from, MPointView to) {
		Shader mShader = new LinearGradient(from.getX(), from.getY(), to.getX(), to.getY(), from.getColor(), to.getColor(),
				Shader.TileMode.CLAMP);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(mShader);
		paint.setStrokeWidth(smallRadius / 2);
		canvas.drawLine(from.getX(), from.getY(), to.getX(), to.getY(), paint);
	}

	/**
	 * Without follow, every segment from slot 0 to index is drawn; with follow, only the segment
	 * between the last two dots, so earlier ones vanish as the drag goes on. The lines are drawn
	 * before the child views, so the dots sit on top.
	 */
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (this.selectSum != 0&&isEnableLine) {
			if (!isFollow) {
				for (int i = 0; i < index; i++) {
					drawLine(canvas, this.selections[i], this.selections[i + 1]);
				}
			} else {
				if (selectSum > 1) {
					drawLine(canvas, this.selections[index - 1], this.selections[index]);
				}
			}
			if (selectSum != 0&&isDrawing) {
				drawLine(canvas, this.selections[index], mLastX, mLastY);
			}
		}
	}

	/**
	 * The first dot fills slot 0 without moving index, and later dots pre-increment it, keeping
	 * index equal to selectSum - 1.
	 */
	private void selectPoint(MPointView select) {
		if (selectSum >= selections.length||selectSum<0) {
			return;
		}
		if (selectSum == 0) {
			selections[index] = select;
		} else {
			selections[++index] = select;
		}
		selectSum += 1;

		if (isVibrator) {
			mVibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * Clears the selected dots through index and reopens touch; when selectSum is 0 it does
	 * nothing, not even change isTouchable.
	 */
	public void reset() {
		if(selectSum != 0) {
			for (int i = 0; i <= index; i++) {
				if(selections[i] != null) {
					selections[i].reset();
					selections[i] = null;
				}
			}
			index = 0;
			selectSum = 0;
			invalidate();
			isTouchable = true;
		}
	}

	public void setVibrator(boolean isVibrator) {
		this.isVibrator = isVibrator;
	}
	public void setFollow(boolean isFollow) {
		this.isFollow = isFollow;
	}
	public void setAutoClear(boolean isAutoClear) {
		this.isAutoClear = isAutoClear;
	}
	/**
	 * Accepts exactly nine colors and changes only the stored defaults; dots already built keep
	 * their colors.
	 */
	public void setColors(int[] colors) {
		if(colors!=null&&colors.length==9){
			for(int i=0;i<colors.length;i++){
				defalutColors[i] = colors[i];
			}
		}
	}

	public void updateColors(int[] colors) {
		if(colors!=null&&colors.length==9){
			for(int i=0;i<colors.length;i++){
				defalutColors[i] = colors[i];
			}
			for(int i = 0;i<points.length&&i<colors.length;i++){
				points[i].setColor(colors[i]);
			}
		}
	}
	public void setAutoForbidDraw(boolean isAutoForbidDraw){
		this.isAutoForbidDraw = isAutoForbidDraw;
	}
	/**
	 * True keeps each touched dot at full size; false lets it shrink back once its animation
	 * reverses.
	 */
	public void setFillAfter(boolean isFillAfter){
		for(int i = 0;i<points.length;i++){
			points[i].setFillAfter(isFillAfter);
		}
	}
	public String getPassword() {
		return mPassword;
	}
	/**
	 * Keeps at most the first nine characters, one per dot.
	 */
	public void setPassword(String password) {
		if(password.length()>9)
			this.mPassword = password.substring(0, 9);
		else
			this.mPassword = password;
	}
	public void enablePointAnimation(boolean isPointAnimation){
		this.isPointAnimation = isPointAnimation;
	}
	public void enableLine(boolean isEnableLine) {
		this.isEnableLine = isEnableLine;
	}

	/**
	 * Each digit picks a dot whose animation is scheduled TIME_INTERVAL ms after the previous one,
	 * e.g. "036" starts at 250, 500 and 750 ms; the last dot reopens touch when its animation
	 * ends. Touch is blocked after reset because reset may reopen it.
	 */
	public void previewPassword() {
		reset();
		isTouchable = false;
		if(mPassword==null||mPassword.equals("")) {
			return;
		}
		for(int i = 0;i < mPassword.length();i++) {
			MPointView temp = this.points[Integer.valueOf(""+mPassword.charAt(i))];
			MPreviewRunnable mPreviewRunnable = new MPreviewRunnable(this, temp);
			if(i == mPassword.length()-1)
				mPreviewRunnable.setLastPoint(true);
			handler.postDelayed(mPreviewRunnable, MPreviewRunnable.TIME_INTERVAL * (i+1));
		}
	}
	
	/**
	 * 密码类型
	 * @param mode
	 * 1、GESTURE_CREATE:开始设置手势密码
	 * 2、GESTURE_UNLOCK:验证手势密码
	 * 3、GESTURE_NORMAL:默认模式
	 */
	public void setMode(PwdMode mode){
		this.mode = mode;
		for(int i = 0;i<points.length;i++){
			points[i].setMode(mode);
		}
		// Create mode keeps dots grown, draws every segment, keeps the pattern on screen and
		// vibrates; unlock mode shrinks dots back, shows only the newest segment and clears
		// automatically. Each switch into create mode makes fresh draw buffers.
		if(PwdMode.GESTURE_CREATE.equals(mode)) {
			firstDrawBuffer = new StringBuffer();
			confirmDrawBuffer = new StringBuffer();
			setFillAfter(true);
			setFollow(false);
			setAutoClear(false);
			setVibrator(true);
		}else if(PwdMode.GESTURE_UNLOCK.equals(mode)) {
			setFillAfter(false);
			setFollow(true);
			setAutoClear(true);
			setVibrator(false);
		}else if(PwdMode.GESTURE_NORMAL.equals(mode)) {
			setFillAfter(true);
			setFollow(false);
			setAutoClear(true);
			setVibrator(false);
		}
	}

	public void resetErrorCount() {
		errorSum = 0;
	}
	
	/**
	 * 重绘
	 */
	public void retry(){
		reset();
		firstDrawBuffer.setLength(0);
		isFirstDrawFinish = false;
	}

	@Override
	public void onFirstDown() {
		// Each forwarding method below calls the same method on every registered listener in list
		// order.
		if (mGestureListenerList != null) {
			Iterator it = mGestureListenerList.iterator();
			while (it.hasNext()) {
				ColorGestureListener listener = (ColorGestureListener) it.next();
				listener.onFirstDown();
			}
		}
	}

	/**
	 * 播放完密码图案后调用
	 */
	@Override
	public void onPreviewFinish() {
		if (mGestureListenerList != null) {
			Iterator it = mGestureListenerList.iterator();
			while (it.hasNext()) {
				ColorGestureListener listener = (ColorGestureListener) it.next();
				listener.onPreviewFinish();
			}
		}
		
	}

	@Override
	public void onFirstDrawFinish(String password) {
		if (mGestureListenerList != null) {
			Iterator it = mGestureListenerList.iterator();
			while (it.hasNext()) {
				ColorGestureListener listener = (ColorGestureListener) it.next();
				listener.onFirstDrawFinish(password);
			}
		}
		
	}

	@Override
	public void onTooShort() {
		if (mGestureListenerList != null) {
			Iterator it = mGestureListenerList.iterator();
			while (it.hasNext()) {
				ColorGestureListener listener = (ColorGestureListener) it.next();
				listener.onTooShort();
			}
		}
	}


	@Override
	public void onTooLength(int length) {
		
	}


	@Override
	public void onRepeatedError() {
		if (mGestureListenerList != null) {
			Iterator it = mGestureListenerList.iterator();
			while (it.hasNext()) {
				ColorGestureListener listener = (ColorGestureListener) it.next();
				listener.onRepeatedError();
			}
		}
	}

	@Override
	public void onMatchError(int Restchance) {
		if (mGestureListenerList != null) {
			Iterator it = mGestureListenerList.iterator();
			while (it.hasNext()) {
				ColorGestureListener listener = (ColorGestureListener) it.next();
				listener.onMatchError(Restchance);
			}
		}
	}

	@Override
	public void onMatchError() {
	}

	@Override
	public void onAllowTouch(int time) {
		if (mGestureListenerList != null) {
			Iterator it = mGestureListenerList.iterator();
			while (it.hasNext()) {
				ColorGestureListener listener = (ColorGestureListener) it.next();
				listener.onAllowTouch(time);
			}
		}
	}

	@Override
	public void onMatchSuccess() {
		if (mGestureListenerList != null) {
			Iterator it = mGestureListenerList.iterator();
			while (it.hasNext()) {
				ColorGestureListener listener = (ColorGestureListener) it.next();
				listener.onMatchSuccess();
			}
		}
	}

	@Override
	public void onConfirmError() {
		if (mGestureListenerList != null) {
			Iterator it = mGestureListenerList.iterator();
			while (it.hasNext()) {
				ColorGestureListener listener = (ColorGestureListener) it.next();
				listener.onConfirmError();
			}
		}
	}


	@Override
	public void onConfirmSuccess() {
		
	}

	@Override
	public void onCreateSuccess(String password) {
		if (mGestureListenerList != null) {
			Iterator it = mGestureListenerList.iterator();
			while (it.hasNext()) {
				ColorGestureListener listener = (ColorGestureListener) it.next();
				listener.onCreateSuccess(password);
			}
		}
	}
	/**
	 * Taken from the system in the constructor and used only while isVibrator is set.
	 */
	private Vibrator mVibrator;
	/**
	 * True from touch-down until release or cancel.
	 */
	public boolean isGesturing() {
		return isGesturing;
	}
	public boolean isFirstDrawFinish() {
		return isFirstDrawFinish;
	}
}
