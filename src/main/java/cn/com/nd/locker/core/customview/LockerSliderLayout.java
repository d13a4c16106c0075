/*
 * Implements a drag-to-unlock control: a touch must start inside the lock image's home rectangle,
 * then each move event drags the image and checks whether it has reached one of four edge dots.
 * Drag handling runs through one of two paths: moveSliderTo moves the image freely inside a
 * circle, while getTouchDirection followed by updateSliderPosition pins it to one axis when
 * useDirection is set. Reaching a dot hides the image, swaps in that dot's highlight drawable,
 * sets state to animating and pendingAction to 1 to 4, and calls onVibrate; leaving the dot
 * restores the image with pendingAction 0. On release the layout resets unless a dot is still
 * engaged, then passes pendingAction to the listener's onSelected. onLayout sets the home origin
 * that all the hit tests and clamps rely on.
 */
package cn.com.nd.locker.core.customview;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;

import java.util.Timer;

public class LockerSliderLayout extends BaseLockerLayout {
	private static String TAG = "LockerLayout";
	private boolean useDirection = false;
	/**
	 * Touches within 80 px of the image's home center count as center, which also clears a locked
	 * direction.
	 */
	private static int CENTER_RADIUS = 80;
	private static int DIR_CENTER = 0;
	private static int DIR_UP = 1;
	private static int DIR_LEFT = 2;
	private static int DIR_RIGHT = 3;
	private static int DIR_DOWN = 4;
	private int touchX = 0;
	private int touchY = 0;
	// direction locked in while dragging outside the center area
	private int direction;

	public LockerSliderLayout(Context context) {
		super(context);
		direction = DIR_CENTER;
	}

	private final float minSize = (float) 65;

	/**
	 * Directional drag: the image follows the finger along the axis of nType only, and the other
	 * coordinate stays at its home value.
	 */
	private void updateSliderPosition(int nType, int x, int y) {
		Log.d(TAG, "nType: " + nType + " xPos: " + x + " yPos: " + y);
		int drawX = originX;
		int drawY = originY;
		if (nType == DIR_CENTER) {
			drawX = x - lockWidth / 2;
			drawY = y - lockHeight / 2;
			// Acting only on a visibility change makes onVibrate fire once per enter or leave, not
			// on every move event.
			if (lockImage.getVisibility() == View.INVISIBLE) {
				setDotBackgrounds(topBackground, leftBackground,
						bottomBackground, rightBackground);
				lockImage.setVisibility(View.VISIBLE);
				state = BaseLockerLayout.STATE_SELECTED;
				pendingAction = 0;
				animListener.onVibrate(pendingAction);
			}
		} else if (nType == DIR_LEFT) {

			// Example: lockWidth 100 and touch x 60 give drawX 10, clamped to the range 0 to
			// originX.
			drawX = x - lockWidth / 2;
			if (drawX < 0) {
				drawX = 0;
			}
			if (drawX > originX) {
				drawX = originX;
			}
			// The left dot engages once the image's left edge is within two thirds of that dot's
			// width from the screen edge.
			if (drawX <= dotViewOne.getWidth() * 2 / 3) {
				if (lockImage.getVisibility() == View.VISIBLE) {
					setDotBackgrounds(dotDrawableOne, leftBackground,
							bottomBackground, rightBackground);
					lockImage.setVisibility(View.INVISIBLE);
					state = BaseLockerLayout.STATE_ANIMATING;
					pendingAction = 1;
					animListener.onVibrate(pendingAction);
				}
			} else {
				if (lockImage.getVisibility() == View.INVISIBLE) {
					setDotBackgrounds(topBackground, leftBackground,
							bottomBackground, rightBackground);
					lockImage.setVisibility(View.VISIBLE);
					state = BaseLockerLayout.STATE_SELECTED;
					pendingAction = 0;
					animListener.onVibrate(pendingAction);

				}

			}

		} else if (nType == DIR_UP) {

			drawY = y - lockHeight / 2;
			if (drawY < 0) {
				drawY = 0;
			}
			if (drawY > originY) {
				drawY = originY;
			}
			// The top dot engages when the image's top edge is in the top third of that dot's
			// height.
			if (drawY <= dotViewTwo.getHeight() / 3) {
				if (lockImage.getVisibility() == View.VISIBLE) {
					setDotBackgrounds(topBackground, dotDrawableTwo,
							bottomBackground, rightBackground);
					lockImage.setVisibility(View.INVISIBLE);
					state = BaseLockerLayout.STATE_ANIMATING;
					pendingAction = 2;
					animListener.onVibrate(pendingAction);
				}
			} else {
				if (lockImage.getVisibility() == View.INVISIBLE) {
					setDotBackgrounds(topBackground, leftBackground,
							bottomBackground, rightBackground);
					lockImage.setVisibility(View.VISIBLE);
					state = BaseLockerLayout.STATE_SELECTED;
					pendingAction = 0;
					animListener.onVibrate(pendingAction);
				}

			}

		} else if (nType == DIR_RIGHT) {
			drawX = x - lockWidth / 2;
			if (drawX < originX) {
				drawX = originX;
			}
			// Clamped so the image's right edge never passes the layout's width.
			if (drawX > getWidth() - lockWidth) {
				drawX = getWidth() - lockWidth;
			}
			// Example: width 720 and dot width 90 give a threshold of 720 - 120 = 600.
			if (drawX >= getWidth() - dotViewThree.getWidth() * 4 / 3) {
				if (lockImage.getVisibility() == View.VISIBLE) {
					setDotBackgrounds(topBackground, leftBackground,
							dotDrawableThree, rightBackground);
					lockImage.setVisibility(View.INVISIBLE);
					state = BaseLockerLayout.STATE_ANIMATING;
					pendingAction = 3;
					animListener.onVibrate(pendingAction);
				}
			} else {
				if (lockImage.getVisibility() == View.INVISIBLE) {
					setDotBackgrounds(topBackground, leftBackground,
							bottomBackground, rightBackground);
					lockImage.setVisibility(View.VISIBLE);
					state = BaseLockerLayout.STATE_SELECTED;
					pendingAction = 0;
					animListener.onVibrate(pendingAction);
				}

			}

		} else if (nType == DIR_DOWN) {
			drawY = y - lockHeight / 2;
			if (drawY < originY) {
				drawY = originY;
			}
			if (drawY > getHeight() - lockHeight) {
				drawY = getHeight() - lockHeight;
			}
			if (drawY >= getHeight() - dotViewThree.getHeight() * 4 / 3) {
				if (lockImage.getVisibility() == View.VISIBLE) {
					setDotBackgrounds(topBackground, leftBackground,
							bottomBackground, dotDrawableFour);
					lockImage.setVisibility(View.INVISIBLE);
					state = BaseLockerLayout.STATE_ANIMATING;
					pendingAction = 4;
					animListener.onVibrate(pendingAction);
				}
			} else {
				if (lockImage.getVisibility() == View.INVISIBLE) {
					setDotBackgrounds(topBackground, leftBackground,
							bottomBackground, rightBackground);
					lockImage.setVisibility(View.VISIBLE);
					state = BaseLockerLayout.STATE_SELECTED;
					pendingAction = 0;
					animListener.onVibrate(pendingAction);
				}

			}
		}
		// Runs for every direction, including while the image is hidden on a dot.
		moveTo(drawX, drawY);
	}

	private void setViewVisibility(int oldX, int oldY, int newX, int newY,
			int status) {
		lockImage.setVisibility(status);
	}

	/**
	 * Picks the drag direction from the angle of the finger relative to the image's home center.
	 * Example: originX 310, lockWidth 100 and touch x 500 on the center row give targetX 140 and
	 * targetY 0, so the distance is 140 (beyond 80) and atan2 gives 0, which is right.
	 */
	private int getTouchDirection(int x, int y) {
		int touchDirection = DIR_CENTER;
		int targetX = x - originX - lockWidth / 2;
		int targetY = y - originY - lockHeight / 2;
		double dHypot = Math.hypot(targetX, targetY);
		if (dHypot <= CENTER_RADIUS) {
			direction = DIR_CENTER;
			// Inside the center circle the image is laid out directly under the finger.
			lockImage.layout(x - lockWidth / 2, y - lockHeight / 2, x + lockWidth / 2, y + lockHeight / 2);
			touchDirection = direction;
			return touchDirection;
		}

		// Once a direction is chosen it stays until the finger returns to the center circle or
		// resetLockState clears it.
		if (direction != DIR_CENTER) {
			return direction;
		}

		double dAngle = Math.atan2(targetY, targetX);
		Log.d(TAG, "dAngle: " + dAngle);
		// Screen y grows downward, so a positive angle between pi/4 and 3pi/4 points down and a
		// negative one points up.
		if (dAngle < Math.PI * 3 / 4 && dAngle > Math.PI / 4) {
			direction = DIR_DOWN;
		} else if (Math.abs(dAngle) >= Math.PI * 3 / 4
				&& Math.abs(dAngle) <= Math.PI) {
			direction = DIR_LEFT;
		} else if (Math.abs(dAngle) >= 0 && Math.abs(dAngle) <= Math.PI / 4) {
			direction = DIR_RIGHT;
		} else if (dAngle <= -Math.PI / 4 && dAngle >= -Math.PI * 3 / 4) {
			direction = DIR_UP;
		} else {
			Log.e(TAG, "angle not correct: " + dAngle);
			resetLockState();
			return touchDirection;
		}

		touchDirection = direction;
		return touchDirection;

	}

	/**
	 * Free drag: the image follows the finger until it leaves a circle, and past that edge the
	 * angle picks a dot. Example: on 720x1280 with lockWidth 120, the radius is 360 and the free
	 * limit is 360 - 80 = 280 px.
	 */
	private void moveSliderTo(int x, int y) {
		int drawX = originX;
		int drawY = originY;
		int targetX = x - originX - lockWidth / 2;
		int targetY = y - originY - lockHeight / 2;
		// Half the smaller side, so the circle fits inside the layout.
		int radius = (getWidth() > getHeight() ? getHeight() : getWidth()) / 2;
		// 当子图标超出ViewGroup边界时，停止滑动
		if (Math.hypot(targetX, targetY) <= radius - 2 * lockWidth / 3) {
			drawX = x - lockWidth / 2;
			drawY = y - lockHeight / 2;
			if (lockImage.getVisibility() == View.INVISIBLE) {
				setDotBackgrounds(topBackground, leftBackground,
						bottomBackground, rightBackground);
				lockImage.setVisibility(View.VISIBLE);
				state = BaseLockerLayout.STATE_SELECTED;
				pendingAction = 0;
				animListener.onVibrate(pendingAction);
				setViewVisibility(lastX, lastY, drawX, drawY, View.VISIBLE);
			}

		} else {
			// The angle sectors match getTouchDirection: left for |a| >= 3pi/4, up for
			// -3pi/4..-pi/4, right for |a| <= pi/4, down for pi/4..3pi/4.
			double dAngle = Math.atan2(targetY, targetX);
			if (Math.abs(dAngle) >= Math.PI * 3 / 4
					&& Math.abs(dAngle) <= Math.PI) {
				if (lockImage.getVisibility() == View.VISIBLE) {
					setViewVisibility(lastX, lastY, dotViewOne.getLeft(),
							dotViewOne.getTop(), View.INVISIBLE);
					setDotBackgrounds(dotDrawableOne, leftBackground,
							bottomBackground, rightBackground);
					state = BaseLockerLayout.STATE_ANIMATING;
					pendingAction = 1;
					animListener.onVibrate(pendingAction);
					// Reaching a dot also stops the running idle animation.
					stopAnimation();
				}

			} else if (dAngle <= -Math.PI / 4 && dAngle >= -Math.PI * 3 / 4) {
				if (lockImage.getVisibility() == View.VISIBLE) {
					setViewVisibility(lastX, lastY, dotViewTwo.getLeft(),
							dotViewTwo.getTop(), View.INVISIBLE);
					setDotBackgrounds(topBackground, dotDrawableTwo,
							bottomBackground, rightBackground);
					state = BaseLockerLayout.STATE_ANIMATING;
					pendingAction = 2;
					animListener.onVibrate(pendingAction);
					stopAnimation();
				}

			} else if (Math.abs(dAngle) >= 0
					&& Math.abs(dAngle) <= Math.PI / 4) {
				if (lockImage.getVisibility() == View.VISIBLE) {
					setViewVisibility(lastX, lastY, dotViewThree.getLeft(),
							dotViewThree.getTop(), View.INVISIBLE);
					setDotBackgrounds(topBackground, leftBackground,
							dotDrawableThree, rightBackground);
					state = BaseLockerLayout.STATE_ANIMATING;
					pendingAction = 3;
					animListener.onVibrate(pendingAction);
					stopAnimation();
				}

			} else if (dAngle < Math.PI * 3 / 4 && dAngle > Math.PI / 4) {
				if (lockImage.getVisibility() == View.VISIBLE) {
					setViewVisibility(lastX, lastY, dotViewFour.getLeft(),
							dotViewFour.getTop(), View.INVISIBLE);
					setDotBackgrounds(topBackground, leftBackground,
							bottomBackground, dotDrawableFour);
					state = BaseLockerLayout.STATE_ANIMATING;
					pendingAction = 4;
					animListener.onVibrate(pendingAction);
					stopAnimation();
				}
			} else {
				drawX = x - lockWidth / 2;
				drawY = y - lockHeight / 2;
				if (lockImage.getVisibility() == View.INVISIBLE) {
					setDotBackgrounds(topBackground, leftBackground,
							bottomBackground, rightBackground);
					lockImage.setVisibility(View.VISIBLE);
					state = BaseLockerLayout.STATE_SELECTED;
					pendingAction = 0;
					animListener.onVibrate(pendingAction);
					setViewVisibility(lastX, lastY, drawX, drawY, View.VISIBLE);
				}
			}
		}
		// Once the image is hidden on a dot it is not moved, so it reappears at its last drawn
		// position.
		if (lockImage.getVisibility() == View.VISIBLE) {
			moveTo(drawX, drawY);
		}
	}

	private int animationStep = 0;
	private RotateAnimation rotateAnimation = null;
	private Timer animationTimer = null;
	private final int DIM_ALPHA = 51;
	private float animationFactor = 0.0f;

	/**
	 * Does nothing unless animationFactor is nonzero. Synchronized on this layout, so it cannot
	 * overlap other synchronized methods of this object.
	 */
	private synchronized void stopAnimation() {
		if (animationFactor != 0.0f) {
			if (rotateAnimation != null && rotateAnimation.hasStarted()) {
				// The duration is shortened to 1 ms before reset, so a started rotation is cut off
				// rather than played out.
				rotateAnimation.setDuration(1);
				rotateAnimation.reset();
			}
			if (animationTimer != null) {
				animationTimer.cancel();
				animationTimer = null;
			}
			if (handler != null) {
				// Posts what=1 with arg1=255 to the handler.
				Message.obtain(handler, 1, 255, 0).sendToTarget();
			}
		}
		return;
	}

	@Override
	public void onAnimationDone() {
		super.onAnimationDone();
		if (!isShowing && state == STATE_NORMAL) {
			isShowing = true;
			Log.d(TAG, "start animation");
			SliderAnimationTask animTask = new SliderAnimationTask(this);
			animTask.start();
		}
		return;
	}

	@Override
	public void resetLockState() {
		super.resetLockState();
		// Clears the locked direction so the next drag picks one again.
		direction = DIR_CENTER;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The home origin centers the lock image; its width comes from getLockerHeight and its
		// height from getLockerSize. Example: width 720 and a locker of 120 give originX 300.
		originX = (r - l - lockImage.getLockerHeight()) / 2;
		originY = (b - t - lockImage.getLockerSize()) / 2;
		// Both values at -1 mark the first layout; after that the image is placed at lastX/lastY
		// instead of being re-centered.
		if (lastX == -1 && lastY == -1) {
			lastX = originX;
			lastY = originY;
		}
		lockImage.layout(lastX, lastY, lastX + lockImage.getLockerHeight(),
				lastY + lockImage.getLockerSize());
		lockWidth = lockImage.getLockerHeight();
		lockHeight = lockImage.getLockerSize();
		// Dots sit at the middle of the left, top, right and bottom edges in turn; the bottom dot
		// uses getHeight() for its vertical extent.
		if (dotViewOne != null)
			dotViewOne
					.layout(0,
							(b - t - dotViewOne.getMeasuredHeight()) / 2,
							dotViewOne.getMeasuredWidth(),
							(b - t + dotViewOne.getMeasuredHeight()) / 2);
		if (dotViewTwo != null)
			dotViewTwo
					.layout((r - l - dotViewTwo.getMeasuredWidth()) / 2,
							0,
							(r - l + dotViewTwo.getMeasuredWidth()) / 2,
							dotViewTwo.getMeasuredHeight());
		if (dotViewThree != null)
			dotViewThree
					.layout(r - dotViewThree.getMeasuredWidth(),
							(b - t - dotViewThree.getMeasuredHeight()) / 2, r,
							(b - t + dotViewThree.getMeasuredHeight()) / 2);
		if (dotViewFour != null)
			dotViewFour.layout((r - l - dotViewFour.getMeasuredWidth()) / 2,
					getHeight() - dotViewFour.getMeasuredHeight(),
					(r - l + dotViewFour.getMeasuredWidth()) / 2, getHeight());

		int l1 = 0, t1 = 0, l2 = 0, t2 = 0;
		if (animViewOne != null) {
			l1 = (r - l - animViewOne.getMeasuredWidth()) / 2;
			t1 = (b - t - animViewOne.getMeasuredHeight()) / 2;
			animViewOne.layout(l1, t1,
					l1 + animViewOne.getMeasuredWidth(), t1
							+ animViewOne.getMeasuredHeight());
		}
		if (animViewTwo != null) {
			// animViewTwo shares animViewOne's top-left corner, or 0,0 when animViewOne is absent.
			l2 = l1;
			t2 = t1;
			animViewTwo.layout(l2, t2,
					l2 + animViewTwo.getMeasuredWidth(), t2
							+ animViewTwo.getMeasuredHeight());
		}
		if (rotateView != null) {
			l2 = (r - l - rotateView.getMeasuredWidth()) / 2;
			t2 = (b - t - rotateView.getMeasuredHeight()) / 2;
			rotateView.layout(l2, t2,
					l2 + rotateView.getMeasuredWidth(), t2
							+ rotateView.getMeasuredHeight());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean bSuccess = super.onTouchEvent(event);

		if (lockImage == null) {
			Log.e(TAG, "no slider find");
			return bSuccess;
		}
		touchX = (int) event.getX();
		touchY = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Strict inequalities, so a touch exactly on the image's border is rejected.
			if (touchY > originY && touchY < originY + lockHeight
					&& touchX > originX && touchX < originX + lockWidth) {
				bSuccess = true;
				setDotsVisible(true, true, true, true);
				state = BaseLockerLayout.STATE_SELECTED;
				if (animListener != null)
					animListener.onStartMoving();
			} else {
				bSuccess = false;
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE
				&& state != BaseLockerLayout.STATE_NORMAL) {
			// useDirection is false by default, so free drag is the default path.
			if (useDirection) {
				int nDirection = getTouchDirection(touchX, touchY);
				updateSliderPosition(nDirection, touchX, touchY);
			} else {
				moveSliderTo(touchX, touchY);
			}
			bSuccess = true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			bSuccess = true;
			// A release that never selected the image is not consumed.
			if (state == BaseLockerLayout.STATE_NORMAL)
				return false;
			// Only an engaged dot (animating) survives the release; every other state is reset.
			if (state != BaseLockerLayout.STATE_ANIMATING) {
				resetLockState();
			}

			// An engaged dot whose view is GONE is also reset.
			if (pendingAction == 1
					&& dotViewOne.getVisibility() == View.GONE) {
				resetLockState();
			}
			if (pendingAction == 2
					&& dotViewTwo.getVisibility() == View.GONE) {
				resetLockState();
			}
			if (pendingAction == 3
					&& dotViewThree.getVisibility() == View.GONE) {
				resetLockState();
			}

			// onSelected receives whatever pendingAction holds after these resets.
			if (animListener != null)
				animListener.onSelected(pendingAction);
		} else {
			bSuccess = false;
		}

		return bSuccess;
	}

}
