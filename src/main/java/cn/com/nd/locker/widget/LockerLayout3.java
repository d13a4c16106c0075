/*
 * Lets the user press a lock icon at the layout's center and drag it onto one of four dots placed
 * at the left, top, right and bottom edges. onLayout places the lock at its resting origin and the
 * dots inset by a theme offset; onTouchEvent starts a drag only on a press over the lock and
 * routes each move to moveFreely, or to resolveDirection then moveByDirection when angleMode is
 * true. Reaching a dot hides the lock, swaps in that dot's drawable and sets STATE_ANIMATING with
 * pendingAction 1 to 4; backing off restores STATE_SELECTED and 0. On release
 * animListener.onSelected receives pendingAction, after any resetLockState.
 */
package cn.com.nd.locker.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.com.nd.locker.core.customview.BaseLockerLayout;
import cn.com.nd.locker.core.customview.SliderAnimationTask;

import java.util.Timer;

public class LockerLayout3 extends BaseLockerLayout {
	private static String logTag = "LockerLayout";
	/**
	 * Radius in pixels around the lock's resting center within which resolveDirection lets the
	 * lock follow the finger and clears any chosen direction.
	 */
	private static int snapRadius = 80;
	/**
	 * Direction codes produced by resolveDirection; NONE means the finger is still inside
	 * snapRadius.
	 */
	private static int DIRECTION_NONE = 0;
	private static int DIRECTION_UP = 1;
	private static int DIRECTION_LEFT = 2;
	private static int DIRECTION_RIGHT = 3;
	private static int DIRECTION_DOWN = 4;

	// true 时按方向滑动，false 时自由滑动
	private boolean angleMode = false;

	private final float threshold = 65F;
	private float progress;
	private final int hideAlpha;
	private Timer hideTimer;
	private int pendingCount;
	private RotateAnimation rotateAnimation;
	protected Drawable backgroundDrawable;
	protected ImageView backgroundImage;
	/**
	 * Coordinates of the latest touch event truncated to whole pixels, refreshed on every event
	 * before it is dispatched.
	 */
	private int touchX;
	private int touchY;
	/**
	 * Direction fixed when the finger first leaves snapRadius; kept for the rest of the drag until
	 * the finger returns inside the radius or resetLockState clears it.
	 */
	private int currentDirection;

	public LockerLayout3(Context context) {
		super(context);
		progress = 0.0F;
		hideAlpha = 51;
		hideTimer = null;
		pendingCount = 0;
		rotateAnimation = null;
		backgroundDrawable = null;
		backgroundImage = null;
		touchX = 0;
		touchY = 0;
		currentDirection = DIRECTION_NONE;
	}

	/**
	 * 通过方向移动锁和涟漪锁动画区域
	 */
	private void moveByDirection(int nType, int xPos, int yPos) {
		// Moves the lock along one axis for the given direction, clamping it between its resting
		// origin and that side's edge while the other coordinate stays at the origin. Each switch
		// is guarded by the lock's current visibility, so a target fires, and onVibrate is called,
		// only on the move that crosses the threshold.
		Log.d(logTag, "nType: " + nType + " xPos: " + xPos + " yPos: " + yPos);

		int left = originX;
		int top = originY;

		if (nType == DIRECTION_NONE) {
			// Inside snapRadius the lock is centered on the finger, and a lock hidden by an
			// earlier target is shown again with the default dot backgrounds and pendingAction 0.
			left = xPos - lockWidth / 2;
			top = yPos - lockHeight / 2;

			if (lockImage.getVisibility() == android.view.View.INVISIBLE) {
				setDotBackgrounds(topBackground, leftBackground,
						bottomBackground, rightBackground);
				lockImage.setVisibility(android.view.View.VISIBLE);
				state = STATE_SELECTED;
				pendingAction = 0;

				animListener.onVibrate(pendingAction);
			}
		} else if (nType == DIRECTION_LEFT) {
			left = xPos - lockWidth / 2;
			// Clamped to [0, originX] so a leftward drag can neither leave the layout nor pass the
			// resting point to the right.
			if (left < 0) {
				left = 0;
			}

			if (left > originX) {// 越过零界线
				left = originX;
			}

			// The left target uses two thirds of the first dot's width: with a 90-pixel dot it
			// fires once left is 60 or less, hiding the lock, putting dotDrawableOne in the first
			// background slot and setting pendingAction 1 with STATE_ANIMATING.
			if (left <= dotViewOne.getWidth() * 2 / 3) {
				if (lockImage.getVisibility() == android.view.View.VISIBLE) {
					setDotBackgrounds(dotDrawableOne, leftBackground,
							bottomBackground, rightBackground);
					lockImage.setVisibility(android.view.View.INVISIBLE);
					state = STATE_ANIMATING;
					pendingAction = 1;
					animListener.onVibrate(pendingAction);
				}
			} else {
				// Backing away past the threshold undoes the target, restoring STATE_SELECTED and
				// pendingAction 0.
				if (lockImage.getVisibility() == android.view.View.INVISIBLE) {
					setDotBackgrounds(topBackground, leftBackground,
							bottomBackground, rightBackground);
					lockImage.setVisibility(android.view.View.VISIBLE);
					state = STATE_SELECTED;
					pendingAction = 0;
					animListener.onVibrate(pendingAction);
				}
			}
		} else if (nType == DIRECTION_UP) {
			top = yPos - lockHeight / 2;
			// Clamped to [0, originY]; the upward target needs top at or below a third of the
			// second dot's height, e.g. 30 for a 90-pixel dot, and sets pendingAction 2.
			if (top < 0) {
				top = 0;
			}

			if (top > originY) {// 越过零界线
				top = originY;
			}

			if (top <= dotViewTwo.getHeight() / 3) {
				if (lockImage.getVisibility() == android.view.View.VISIBLE) {
					setDotBackgrounds(topBackground, dotDrawableTwo,
							bottomBackground, rightBackground);
					lockImage.setVisibility(android.view.View.INVISIBLE);
					state = STATE_ANIMATING;
					pendingAction = 2;
					animListener.onVibrate(pendingAction);
				}
			} else {
				if (lockImage.getVisibility() == android.view.View.INVISIBLE) {
					setDotBackgrounds(topBackground, leftBackground,
							bottomBackground, rightBackground);
					lockImage.setVisibility(android.view.View.VISIBLE);
					state = STATE_SELECTED;
					pendingAction = 0;
					animListener.onVibrate(pendingAction);
				}
			}
		} else if (nType == DIRECTION_RIGHT) {
			left = xPos - lockWidth / 2;
			// Clamped to [originX, getWidth() - lockWidth]; with a 480-pixel layout and a 90-pixel
			// third dot the target fires at left >= 480 - 120 = 360 and sets pendingAction 3.
			if (left < originX) {
				left = originX;
			}

			if (left > getWidth() - lockWidth) {
				left = getWidth() - lockWidth;
			}

			if (left >= getWidth() - dotViewThree.getWidth() * 4 / 3) {
				if (lockImage.getVisibility() == android.view.View.VISIBLE) {
					setDotBackgrounds(topBackground, leftBackground,
							dotDrawableThree, rightBackground);
					lockImage.setVisibility(android.view.View.INVISIBLE);
					state = STATE_ANIMATING;
					pendingAction = 3;
					animListener.onVibrate(pendingAction);
				}
			} else {
				if (lockImage.getVisibility() == android.view.View.INVISIBLE) {
					setDotBackgrounds(topBackground, leftBackground,
							bottomBackground, rightBackground);
					lockImage.setVisibility(android.view.View.VISIBLE);
					state = STATE_SELECTED;
					pendingAction = 0;
					animListener.onVibrate(pendingAction);
				}
			}
		} else if (nType == DIRECTION_DOWN) {
			top = yPos - lockHeight / 2;
			// Clamped to [originY, getHeight() - lockHeight]; the target fires within four thirds
			// of a dot height from the bottom and sets pendingAction 4.
			if (top < originY) {
				top = originY;
			}

			if (top > getHeight() - lockHeight) {
				top = getHeight() - lockHeight;
			}

			if (top >= getHeight() - dotViewThree.getHeight() * 4 / 3) {
				if (lockImage.getVisibility() == android.view.View.VISIBLE) {
					setDotBackgrounds(topBackground, leftBackground,
							bottomBackground, dotDrawableFour);
					lockImage.setVisibility(android.view.View.INVISIBLE);
					state = STATE_ANIMATING;
					pendingAction = 4;
					animListener.onVibrate(pendingAction);
				}
			} else {
				if (lockImage.getVisibility() == android.view.View.INVISIBLE) {
					setDotBackgrounds(topBackground, leftBackground,
							bottomBackground, rightBackground);
					lockImage.setVisibility(android.view.View.VISIBLE);
					state = STATE_SELECTED;
					pendingAction = 0;
					animListener.onVibrate(pendingAction);
				}
			}
		}

		// The lock is repositioned on every call, including while it is hidden after a target.
		moveTo(left, top);
	}

	/**
	 * 设置动画区域的可见性
	 */
	private void setSliderVisibility(int xAxis, int yAxis, int l, int t, int i) {
		lockImage.setVisibility(i);
	}

	/**
	 * 解析出滑动方向，方向确定后保持不变
	 */
	private int resolveDirection(int x, int y) {
		// Offset of the touch from the lock's resting center: origin (180, 340) with a 120x120
		// lock makes a touch at (300, 400) give dx 60 and dy 0.
		int dx = x - originX - lockWidth / 2;
		int dy = y - originY - lockHeight / 2;
		int direction = DIRECTION_NONE;

		double r = Math.hypot(dx, dy);
		if (r <= LockerLayout3.snapRadius) {
			// Within snapRadius the lock is laid out centered on the finger and the direction is
			// cleared, so leaving the radius again picks a new direction.
			lockImage.layout(x - lockWidth / 2, y - lockHeight / 2, lockWidth
					/ 2 + x, lockHeight / 2 + y);
			currentDirection = DIRECTION_NONE;

		} else {
			// Only the first point outside the radius chooses the direction; later moves reuse it
			// even if the finger swings to another side.
			if (currentDirection == DIRECTION_NONE) {
				/*
				 * 如果当前未滑动到触发点，我们认为这个点就是触发点
				 */
				double dAngle = Math.atan2(dy, dx);
				Log.d(logTag, "dAngle: " + dAngle);
				/*
				 * 下
				 */
				if (dAngle < Math.PI * 3 / 4 && dAngle > Math.PI / 4) {
					currentDirection = DIRECTION_DOWN;
				} else if (Math.abs(dAngle) >= Math.PI * 3 / 4
						&& Math.abs(dAngle) <= Math.PI) {
					currentDirection = DIRECTION_LEFT;
				} else if (Math.abs(dAngle) >= 0 && Math.abs(dAngle) <= Math.PI / 4) {
					currentDirection = DIRECTION_RIGHT;
				} else if (dAngle <= -Math.PI / 4 && dAngle >= -Math.PI * 3 / 4) {
					currentDirection = DIRECTION_UP;
				} else {
					Log.e(logTag, "angle not correct: " + dAngle);
					resetLockState();
				}
			}

			direction = currentDirection;
		}

		return direction;
	}

	/**
	 * 自由移动
	 */
	private void moveFreely(int x, int y) {
		// In free mode the lock follows the finger anywhere inside an inner circle and a target
		// fires as soon as the finger crosses that circle, picked from the angle with the same
		// four sectors as resolveDirection.
		int left = originX;
		int top = originY;

		int dx = x - originX - lockWidth / 2;
		int dy = y - originY - lockHeight / 2;
		// Inner radius is half the layout's shorter side minus two thirds of the lock width: a
		// 480x800 layout with a 120-pixel lock gives 240 - 80 = 160 pixels.
		int r = getWidth() > getHeight() ? getHeight() / 2 : getWidth() / 2;
		double rr = Math.hypot(dx, dy);

		if (rr <= r - lockWidth * 2 / 3) {
			left = x - lockWidth / 2;
			top = y - lockHeight / 2;
			// Coming back inside restores a lock hidden by a target, resetting state to
			// STATE_SELECTED and pendingAction to 0.
			if (lockImage.getVisibility() == android.view.View.INVISIBLE) {
				setDotBackgrounds(topBackground, leftBackground,
						bottomBackground, rightBackground);
				lockImage.setVisibility(android.view.View.VISIBLE);
				state = STATE_SELECTED;
				pendingAction = 0;
				animListener.onVibrate(pendingAction);
				setSliderVisibility(lastX, lastY, left, top,
						android.view.View.VISIBLE);
			}
		} else {
			double dAngle = Math.atan2(dy, dx);

			if (Math.abs(dAngle) >= Math.PI * 3 / 4
					&& Math.abs(dAngle) <= Math.PI) {
				// Each target fires once, on the move that first finds the lock visible: it hides
				// the lock, swaps in that side's dot drawable, sets STATE_ANIMATING and
				// pendingAction 1 to 4 for left, up, right and down, vibrates, then calls
				// cancelAnimation.
				if (lockImage.getVisibility() == android.view.View.VISIBLE) {
					setSliderVisibility(lastX, lastY, dotViewOne.getLeft(),
							dotViewOne.getTop(), android.view.View.INVISIBLE);
					setDotBackgrounds(dotDrawableOne, leftBackground,
							bottomBackground, rightBackground);

					state = STATE_ANIMATING;
					pendingAction = 1;
					animListener.onVibrate(pendingAction);
					cancelAnimation();
				}
			} else if (dAngle <= -Math.PI / 4
					&& dAngle >= -Math.PI * 3 / 4) {// 上
				if (lockImage.getVisibility() == android.view.View.VISIBLE) {
					setSliderVisibility(lastX, lastY, dotViewTwo.getLeft(),
							dotViewTwo.getTop(), android.view.View.INVISIBLE);

					setDotBackgrounds(topBackground, dotDrawableTwo,
							bottomBackground, rightBackground);

					state = STATE_ANIMATING;
					pendingAction = 2;
					animListener.onVibrate(pendingAction);
					cancelAnimation();
				}
			} else if (Math.abs(dAngle) >= 0 && Math.abs(dAngle) <= Math.PI / 4) {// 右
				if (lockImage.getVisibility() == android.view.View.VISIBLE) {
					setSliderVisibility(lastX, lastY, dotViewThree.getLeft(),
							dotViewThree.getTop(), android.view.View.INVISIBLE);

					setDotBackgrounds(topBackground, leftBackground,
							dotDrawableThree, rightBackground);

					state = STATE_ANIMATING;
					pendingAction = 3;
					animListener.onVibrate(pendingAction);
					cancelAnimation();
				}
			} else if (dAngle < Math.PI * 3 / 4 && dAngle > Math.PI / 4) {
				if (lockImage.getVisibility() == android.view.View.VISIBLE) {
					setSliderVisibility(lastX, lastY, dotViewFour.getLeft(),
							dotViewFour.getTop(), android.view.View.INVISIBLE);

					setDotBackgrounds(topBackground, leftBackground,
							bottomBackground, dotDrawableFour);

					state = STATE_ANIMATING;
					pendingAction = 4;
					animListener.onVibrate(pendingAction);
					cancelAnimation();
				}
			} else {
				left = x - lockWidth / 2;
				top = y - lockHeight / 2;
				if (lockImage.getVisibility() == android.view.View.INVISIBLE) {
					setDotBackgrounds(topBackground, leftBackground,
							bottomBackground, rightBackground);
					lockImage.setVisibility(android.view.View.VISIBLE);
					state = STATE_SELECTED;
					pendingAction = 0;
					animListener.onVibrate(pendingAction);
					setSliderVisibility(lastX, lastY, left, top,
							android.view.View.VISIBLE);
				}
			}
		}

		// A hidden lock is not moved, so after a target it stays where it was last drawn until the
		// finger returns inside the circle.
		if (lockImage.getVisibility() == android.view.View.VISIBLE) {
			moveTo(left, top);
		}
	}

	/**
	 * 取消隐藏动画
	 */
	private synchronized void cancelAnimation() {
		// Does nothing while progress is zero; otherwise it stops a started rotate animation by
		// cutting its duration to one millisecond and resetting it, cancels and drops the hide
		// timer, and sends message 1 with arg1 255 to the base handler when one exists.
		if (progress != 0.0F) {
			if (rotateAnimation != null) {
				if (rotateAnimation.hasStarted()) {
					rotateAnimation.setDuration(1L);
					rotateAnimation.reset();
				}
			}
			if (hideTimer != null) {
				hideTimer.cancel();
				hideTimer = null;
			}
			if (handler != null)
				Message.obtain(handler, 1, 255, 0).sendToTarget();
		}
	}

	/**
	 * 显示或隐藏背景图片
	 */
	public void setBackgroundImageVisible(boolean flag) {
		// repeate is passed as the pivot type; its value 1 equals Animation.RELATIVE_TO_SELF, so
		// both scale animations pivot on the image's own center.
		int repeate = 1;
		// Does nothing until setIndicatorDrawable has created the image.
		if (backgroundImage != null) {
			int duration = 300;
			if (flag) {
				// Showing makes the image visible first, then grows it from zero to full size in
				// 100 ms.
				backgroundImage.setVisibility(android.view.View.VISIBLE);

				ScaleAnimation localScaleAnimation = new ScaleAnimation(0.0F,
						1.0F, 0.0F, 1.0F, repeate, 0.5F, repeate, 0.5F);
				localScaleAnimation.setDuration(100L);
				backgroundImage.startAnimation(localScaleAnimation);
			}
			// Hiding runs only when the image is visible and shrinks it over 300 ms;
			// HideImageListener then sets it GONE, since the animation alone leaves visibility
			// unchanged and the image would be drawn at full size again.
			if ((!flag)
					&& (backgroundImage.getVisibility() == android.view.View.VISIBLE)) {
				ScaleAnimation localScaleAnimation = new ScaleAnimation(1.0F,
						0.0F, 1.0F, 0.0F, repeate, 0.5F, repeate, 0.5F);
				localScaleAnimation.setDuration(duration);
				backgroundImage.startAnimation(localScaleAnimation);
				Animation.AnimationListener listener = new HideImageListener(
						this);
				localScaleAnimation.setAnimationListener(listener);
			}
		}
	}

	/**
	 * 设置四个方向小球的可见性
	 */
	@Override
	public void setDotsVisible(boolean visible1, boolean visible2,
			boolean visible3, boolean visible4) {
		// Both fades are shared by all four dots: showing fades in over 400 ms and hiding fades
		// out over 100 ms, with hidden dots set to GONE, which is what the release handling
		// checks.
		AlphaAnimation open = new AlphaAnimation(0f, 1f);
		open.setDuration(400);
		AlphaAnimation close = new AlphaAnimation(1f, 0f);
		close.setDuration(100);

		int flag = android.view.View.VISIBLE;;
		flag = visible1 ? android.view.View.VISIBLE : android.view.View.GONE;
		// The first three dots change and animate only when their visibility differs, so repeated
		// calls with the same flags do not replay the fade.
		if (dotViewOne.getVisibility() != flag) {
			dotViewOne.setVisibility(flag);

			if(visible1){
				dotViewOne.startAnimation(open);
			}
			else{
				dotViewOne.startAnimation(close);
			}
		}

		flag = visible2 ? android.view.View.VISIBLE : android.view.View.GONE;
		if (dotViewTwo.getVisibility() != flag) {
			dotViewTwo.setVisibility(flag);
			if(visible2){
				dotViewTwo.startAnimation(open);
			}
			else{
				dotViewTwo.startAnimation(close);
			}
		}

		flag = visible3 ? android.view.View.VISIBLE : android.view.View.GONE;
		if (dotViewThree.getVisibility() != flag) {
			dotViewThree.setVisibility(flag);
			if(visible3){
				dotViewThree.startAnimation(open);
			}
			else{
				dotViewThree.startAnimation(close);
			}
		}

		flag = visible4 ? android.view.View.VISIBLE : android.view.View.GONE;
		// The fourth dot is set and animated on every call, whatever its current visibility.
		dotViewFour.setVisibility(flag);
		if(visible4){
			dotViewFour.startAnimation(open);
		}
		else{
			dotViewFour.startAnimation(close);
		}
	}

	/**
	 * 设置指示图标背景
	 */
	public void setIndicatorDrawable(Drawable drawable) {
		// The drawable is stored each time, but the image view is built once, from the first
		// non-null drawable: centered, wrap-content, starting GONE and added at child index 0 so
		// it draws beneath the other children.
		backgroundDrawable = drawable;
		if (backgroundImage == null && backgroundDrawable != null) {
			backgroundImage = new ImageView(getContext());
			FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			layoutparams.gravity = Gravity.CENTER;
			backgroundImage.setLayoutParams(layoutparams);
			backgroundImage.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
			backgroundImage.setBackgroundDrawable(backgroundDrawable);
			backgroundImage.setVisibility(android.view.View.GONE);
			addView(backgroundImage, 0);
		}
	}

	@Override
	public void onAnimationDone() {
		// Base handling runs first; a new slider animation is started only while the lock rests in
		// STATE_NORMAL.
		super.onAnimationDone();
		// isShowing is set before the thread starts, so repeated calls start only one
		// SliderAnimationTask.
		if (!this.isShowing && this.state == STATE_NORMAL){
			this.isShowing = true;
			Log.d(logTag, "start animation");
			new SliderAnimationTask(this).start();
		}
		
	}

	@Override
	public void resetLockState() {
		// Besides the base reset, clears the fixed direction so the next drag picks one afresh,
		// and shrinks away the background image.
		super.resetLockState();
		this.currentDirection = DIRECTION_NONE;
		setBackgroundImageVisible(false);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The resting origin centers the lock in the layout: a 480-pixel-wide layout with a
		// 120-pixel lock gives originX 180.
		originX = (right - left - lockImage.getLockerSize()) / 2;
		originY = (bottom - top - lockImage.getLockerHeight()) / 2;
		// lastX and lastY of -1 mark a lock not yet placed, so the first layout puts it at the
		// origin and later layouts keep its last position.
		if(lastX==-1&&lastY==-1){
			lastX = originX;
			lastY = originY;
		}
		lockImage.layout(lastX, lastY, lastX + lockImage.getLockerSize(), lastY + lockImage.getLockerHeight());
		lockWidth = lockImage.getLockerSize();
		lockHeight = lockImage.getLockerHeight();

		// The dots' edge inset comes from the theme; any value that fails to parse as an integer
		// leaves it at 0.
		String size = getThemeManager().getString2("locker_bg_icon_offset");
		int offset = 0;
		try {
			offset = Integer.valueOf(size);
		} catch (Exception e) {
		}

		if (dotViewOne != null) {
		// Dots are laid out by measured size: the first at the left edge and the third at the
		// right, both vertically centered, the second at top center and the fourth at bottom
		// center, each inset by offset.
		dotViewOne.layout(offset, (bottom - top - dotViewOne.getMeasuredHeight()) / 2, offset
		+ dotViewOne.getMeasuredWidth(), (bottom - top + dotViewOne.getMeasuredHeight())
		/ 2);
		}
		if (dotViewTwo != null) {
		dotViewTwo.layout((right - left - dotViewTwo.getMeasuredWidth()) / 2,	offset,
		(right - left + dotViewTwo.getMeasuredWidth()) / 2, offset+
		dotViewTwo.getMeasuredHeight());
		}

		if (dotViewThree != null) {
		dotViewThree.layout(right - dotViewThree.getMeasuredWidth() -
		offset, (bottom - top - dotViewThree.getMeasuredHeight()) /
		2, right - offset, (bottom - top +
		dotViewThree.getMeasuredHeight()) / 2);
		}
		if (dotViewFour != null) {
		dotViewFour.layout((right - left - dotViewFour.getMeasuredWidth()) / 2,
		getHeight() - dotViewFour.getMeasuredHeight() - offset,
		(right - left + dotViewFour.getMeasuredWidth()) / 2,
		getHeight() - offset);
		}

		int l = 0, t = 0;
		if (animViewOne != null) {

			l = (right - left - animViewOne.getMeasuredWidth()) / 2;
			t = (bottom - top - animViewOne.getMeasuredHeight()) / 2;
			int r = l + animViewOne.getMeasuredWidth();
			int b = t + animViewOne.getMeasuredHeight();

			animViewOne.layout(l , t , r, b);

		}

		if (animViewTwo != null) {
			// animViewTwo reuses animViewOne's top-left corner, or (0, 0) when animViewOne is
			// absent.
			animViewTwo.layout(l, t, l + animViewTwo.getMeasuredWidth(),
					t + animViewTwo.getMeasuredHeight());
		}

		if (rotateView != null) {
			// rotateView is centered on its own measured size, independent of the two animation
			// views.
			l = (right - left - rotateView.getMeasuredWidth()) / 2;
			t = (bottom - top - rotateView.getMeasuredHeight()) / 2;
			rotateView.layout(l, t, l + rotateView.getMeasuredWidth(), t
					+ rotateView.getMeasuredHeight());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean flag = false;
		// Base touch handling always runs first; its result is returned only when there is no lock
		// image.
		boolean superResult = super.onTouchEvent(event);

		if (lockImage == null) {
			Log.e(logTag, "no slider find");
			return superResult;
		}

		touchX = (int) event.getX();
		touchY = (int) event.getY();

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A drag starts only on a press strictly inside the lock's resting rectangle; presses
			// elsewhere return false, so the view gets no further events of that gesture.
			if (touchY > originY && touchY < originY + lockHeight
					&& touchX > originX && touchX < originX + lockWidth) {
				// Starting a drag grows the background image, shows all four dots and enters
				// STATE_SELECTED, which enables the move handling below.
				setBackgroundImageVisible(true);
				setDotsVisible(true, true, true, true);
				state = STATE_SELECTED;
				if (animListener != null) {
					animListener.onStartMoving();
				}

				flag = true;
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE
				&& state != STATE_NORMAL) {
			// With angleMode false moves go to moveFreely; when true the drag is held to one axis
			// by resolveDirection and moveByDirection.
			if (angleMode) {
				int direction = resolveDirection(touchX, touchY);
				moveByDirection(direction, touchX, touchY);
			} else {
				moveFreely(touchX, touchY);
			}
			flag = true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// A release without a drag returns false. A release with no target reached resets the
			// lock, and so does a reached target whose dot is GONE; these resets run before
			// onSelected, so the listener sees the reset state along with pendingAction.
			if (state == STATE_NORMAL)
				return flag;
			if (state != STATE_ANIMATING)
				resetLockState();
			if (pendingAction == 1 && dotViewOne.getVisibility() == android.view.View.GONE) {
				resetLockState();
			}
			if (pendingAction == 2 && dotViewTwo.getVisibility() == android.view.View.GONE) {
				resetLockState();

			}
			if (pendingAction == 3
					&& dotViewThree.getVisibility() == android.view.View.GONE) {
				resetLockState();
			}
			if (animListener != null) {

				animListener.onSelected(pendingAction);
			}
			flag = true;
		}

		return flag;

	}
}
