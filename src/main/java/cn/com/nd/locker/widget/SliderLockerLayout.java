/*
 * Lock-screen layout where the lock image is dragged along a curved track near the bottom edge,
 * with four drop targets on that curve at the quarter points, each tied to an action code.
 * onLayout works out the track (start, length, radius, bottom) and places the dots, the anim views
 * and the rotate view; onTouchEvent starts a drag only when ACTION_DOWN lands on the lock image at
 * its rest position, then passes each move to updateSlider. updateSlider hides the image and sets
 * pendingAction when x enters a target window, otherwise it keeps the image on the arc, and
 * ACTION_UP hands pendingAction to animListener.onSelected. onAnimationDone starts a
 * SliderAnimationTask when the view is idle and not yet showing.
 */
package cn.com.nd.locker.widget;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;

import cn.com.nd.locker.core.customview.BaseLockerLayout;
import cn.com.nd.locker.core.customview.LockerAnimListener;
import cn.com.nd.locker.core.customview.SliderAnimationTask;

import java.util.Timer;

public class SliderLockerLayout extends BaseLockerLayout {

    private static String TAG = "LockerLayout";

    private final int maxOffset;
    private final double slideFactor = 0.5;
    private final float dragThreshold = 65.0f;
    private float progress = 0.0f;
    private Timer timer = null;

    private int mode = 0;
    private RotateAnimation rotateAnim = null;

    private int touchX = 0;
    private int touchY = 0;

    /**
     * Set in onLayout and read by updateSlider: trackStart is a quarter of the locker size,
     * trackLength the width minus half the locker size, trackRadius the width plus the lock width,
     * bottomY the layout bottom.
     */
    private int trackLength = 0;
    private int trackRadius = 0;
    private int trackStart = 0;
    private int bottomY = 0;


    public SliderLockerLayout(Context context) {
        super(context);
        maxOffset = 51;

    }

    /**
     * Each window is lockWidth / 2 wide around a quarter point of the track and only acts on a
     * visibility change, so dot highlighting and vibration fire once per entry, not on every move.
     * With a 720 px wide layout and locker size and width both 120: trackStart 30, trackLength
     * 660, first window 165 < x < 225 with action 3, second 330 < x < 390 with action 2; x in a
     * gap, or exactly on a window edge, restores the image and action 0.
     */
    private void updateSlider(int x, int y) {
        if (x < trackStart + trackLength / 4 - lockWidth / 4) {
            if (lockImage.getVisibility() == INVISIBLE) {
                setDotBackgrounds(topBackground, leftBackground, bottomBackground, rightBackground);
                lockImage.setVisibility(VISIBLE);
                state = STATE_SELECTED;
                pendingAction = 0;
                animListener.onVibrate(0);
            }
        } else if (x > trackStart + trackLength / 4 - lockWidth / 4 && x < trackStart + trackLength / 4 + lockWidth / 4) {
            if (lockImage.getVisibility() == VISIBLE) {
                setDotBackgrounds(dotDrawableOne, leftBackground, bottomBackground, rightBackground);
                lockImage.setVisibility(INVISIBLE);
                state = STATE_ANIMATING;

                pendingAction = 3;
                animListener.onVibrate(3);
            }
        } else if (x > trackStart + trackLength / 2 - lockWidth / 4 && x < trackStart + trackLength / 2 + lockWidth / 4) {
            if (lockImage.getVisibility() == VISIBLE) {
                setDotBackgrounds(topBackground, dotDrawableTwo, bottomBackground, rightBackground);
                lockImage.setVisibility(INVISIBLE);
                state = STATE_ANIMATING;

                pendingAction = 2;
                animListener.onVibrate(2);
            }
        } else if (x > trackStart + trackLength * 3 / 4 - lockWidth / 4 && x < trackStart + trackLength * 3 / 4 + lockWidth / 4) {
            if (lockImage.getVisibility() == VISIBLE) {
                setDotBackgrounds(topBackground, leftBackground, dotDrawableThree, rightBackground);
                lockImage.setVisibility(INVISIBLE);
                state = STATE_ANIMATING;

                pendingAction = 1;
                animListener.onVibrate(1);
            }
        } else if (x > trackStart + trackLength - lockWidth / 4) {
            if (lockImage.getVisibility() == VISIBLE) {
                setDotBackgrounds(topBackground, leftBackground, bottomBackground, dotDrawableFour);
                lockImage.setVisibility(INVISIBLE);
                state = STATE_ANIMATING;

                pendingAction = 4;
                animListener.onVibrate(4);
            }
        } else {
            if (lockImage.getVisibility() == INVISIBLE) {
                setDotBackgrounds(topBackground, leftBackground, bottomBackground, rightBackground);
                lockImage.setVisibility(VISIBLE);
                state = STATE_SELECTED;
                pendingAction = 0;
                animListener.onVibrate(0);
            }
        }

        // Vertical position follows the same arc used for the dots: with radius 840 and x 300,
        // value1 is 840 - 270 = 570, sqrt(840² - 570²) ≈ 617, halved to 308, so the image top is
        // bottomY - 308 - 60.
        int underLeft = originX;
        int underTop = originY;
        //靠近左侧时保持在初始高度
        if (x - lockImage.getWidth() / 2 < originX) {
            underLeft = x - lockImage.getWidth() / 2;
            underTop = originY;
        } else {
            int value1 = trackRadius - (x - trackStart);
            int value2 = (int) (Math.sqrt(trackRadius * trackRadius - value1 * value1) * 0.5);

            underLeft = x - lockImage.getWidth() / 2;
            underTop = bottomY - value2 - lockImage.getWidth() / 2;
        }

        // Only moved while visible, so an image hidden on entering a target stays where it was
        // hidden.
        if (lockImage.getVisibility() == VISIBLE) {
            moveTo(underLeft, underTop);
        }
    }


    @Override
    public void setAnimListener(LockerAnimListener animListener) {
        this.animListener = animListener;
    }

    /**
     * Centre of the lock at its rest position, not where it is currently dragged.
     */
    @Override
    public int getCenterX() {
        return originX + lockImage.getLockerSize() / 2;
    }


    @Override
    public int getCenterY() {
        return originY + lockImage.getLockerHeight() / 2;
    }


    /**
     * isShowing is set before the task starts, so further calls while it runs do not start a
     * second one.
     */
    @Override
    public void onAnimationDone() {
        super.onAnimationDone();
        if (!isShowing) {
            if (state == STATE_NORMAL) {
                isShowing = true;
                Log.d(TAG, "start animation");
                (new SliderAnimationTask(this)).start();
            }

        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The rest position hangs a quarter of the locker size off the left edge and a quarter
        // below the bottom edge.
        originX = left - lockImage.getLockerSize() / 4;
        originY = bottom - lockImage.getLockerHeight() + lockImage.getLockerSize() / 4;
        // -1 in both marks that nothing has positioned the lock yet; later layouts keep the
        // dragged position.
        if (lastX == -1 && lastY == -1) {
            lastX = originX;
            lastY = originY;
        }

        lockImage.layout(lastX, lastY,
                lastX + lockImage.getLockerSize(), lastY + lockImage.getLockerHeight());
        lockWidth = lockImage.getWidth();
        lockHeight = lockImage.getHeight();
        int length = right - left - lockImage.getLockerSize() / 2;
        int center = length / 4;
        int RIGHT__ = 0, RIGHT___ = 0, rr = 0;
        int rightL = 0, rightB = 0;

        trackStart = lockImage.getLockerSize() / 4;
        trackRadius = right - left + lockWidth;
        trackLength = length;
        bottomY = bottom;

        if (dotViewOne != null) {
            rightL = left + trackStart + center - dotViewOne.getMeasuredWidth() / 2;
            rr = trackRadius - center;
            // Same arc as updateSlider at x = trackStart + center * k: with radius 840 and center
            // 165, rr is 675 and the dot's centre sits about 249 px above the bottom.
            rightB = (int) (bottom - Math.sqrt(trackRadius * trackRadius - rr * rr) * 0.5 - dotViewOne.getMeasuredHeight() / 2);
            dotViewOne.layout(rightL, rightB,
                    rightL + dotViewOne.getMeasuredWidth(), rightB + dotViewOne.getMeasuredHeight());
        }
        if (dotViewTwo != null) {
            rightL = left + trackStart + center * 2 - dotViewTwo.getMeasuredWidth() / 2;
            rr = trackRadius - center * 2;
            rightB = (int) (bottom - Math.sqrt(trackRadius * trackRadius - rr * rr) * 0.5 - dotViewTwo.getMeasuredHeight() / 2);
            dotViewTwo.layout(rightL, rightB,
                    rightL + dotViewTwo.getMeasuredWidth(), rightB + dotViewTwo.getMeasuredHeight());
        }
        if (dotViewThree != null) {
            rightL = left + trackStart + center * 3 - dotViewThree.getMeasuredWidth() / 2;
            rr = trackRadius - center * 3;
            rightB = (int) (bottom - Math.sqrt(trackRadius * trackRadius - rr * rr) * 0.5 - dotViewThree.getMeasuredHeight() / 2);
            dotViewThree.layout(rightL, rightB,
                    rightL + dotViewThree.getMeasuredWidth(), rightB + dotViewThree.getMeasuredHeight());
        }
        if (dotViewFour != null) {
            rightL = left + trackStart + center * 4 - dotViewFour.getMeasuredWidth() / 2;
            rr = trackRadius - center * 4;
            rightB = (int) (bottom - Math.sqrt(trackRadius * trackRadius - rr * rr) * 0.5 - dotViewFour.getMeasuredHeight() / 2);
            dotViewFour.layout(rightL, rightB,
                    rightL + dotViewFour.getMeasuredWidth(), rightB + dotViewFour.getMeasuredHeight());
        }

        // Both anim views are centred on the lock's rest position; the offsets stay 0 for
        // animViewTwo if animViewOne is null.
        if (animViewOne != null) {
            RIGHT__ = originX + lockImage.getLockerSize() / 2
                    - animViewOne.getMeasuredWidth() / 2;
            RIGHT___ = originY + lockImage.getLockerSize() / 2
                    - animViewOne.getMeasuredHeight() / 2;
            animViewOne.layout(RIGHT__, RIGHT___, RIGHT__ + animViewOne.getMeasuredWidth(),
                    RIGHT___ + animViewOne.getMeasuredHeight());
        }

        if (animViewTwo != null) {
            animViewTwo.layout(RIGHT__, RIGHT___, RIGHT__ + animViewTwo.getMeasuredWidth(),
                    RIGHT___ + animViewTwo.getMeasuredHeight());
        }

        // Placed like the lock image, a quarter of its width off the left and bottom edges.
        if (rotateView != null) {
            int cX = left - rotateView.getMeasuredWidth() / 4;
            int cY = bottom - rotateView.getMeasuredHeight() + rotateView.getMeasuredWidth() / 4;
            rotateView.layout(cX, cY, cX + rotateView.getMeasuredWidth(), cY + rotateView.getMeasuredHeight());
        }
    }


    /**
     * The base result is returned only when there is no lock image; otherwise the return depends
     * on this handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean retValue = super.onTouchEvent(event);
        if (lockImage == null) {
            Log.e(TAG, "no slider find");
            return retValue;
        }

        boolean handled = true;
        touchX = (int) event.getX();
        touchY = (int) event.getY();


        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Hit test uses the rest rectangle, not lastX/lastY; a miss returns false on
            // ACTION_DOWN, so the rest of that gesture is not delivered to this view.
            if (touchY > originY && touchY < originY + lockHeight && touchX > originX && touchX < originX + lockWidth) {
                setDotsVisible(true, true, true, true);
                state = STATE_SELECTED;

                if (animListener != null) {
                    animListener.onStartMoving();
                }
            } else {
                handled = false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (state != STATE_NORMAL) {
                updateSlider(touchX, touchY);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // No drag was started, so the release is ignored.
            if (state == STATE_NORMAL) {
                return false;
            }
            // Released outside every target: restore the lock. pendingAction 1, 2 and 3 are
            // checked against dotViewOne, Two and Three, and a GONE dot resets as well.
            if (state != STATE_ANIMATING) {
                resetLockState();
            }
            if (pendingAction == 1) {
                if (dotViewOne.getVisibility() == View.GONE) {
                    resetLockState();
                }
            }
            if (pendingAction == 2) {
                if (dotViewTwo.getVisibility() == View.GONE) {
                    resetLockState();
                }
            }

            if (pendingAction == 3) {
                if (dotViewThree.getVisibility() == View.GONE) {
                    resetLockState();
                }
            }

            // onSelected receives whatever pendingAction holds after those resets.
            if (animListener != null) {
                animListener.onSelected(pendingAction);
            }
        }
        return handled;
    }

}
