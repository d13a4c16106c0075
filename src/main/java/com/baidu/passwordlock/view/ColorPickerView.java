/*
 * Wraps a ColorPickerSeekbarView with a touch area, a moving index marker and a preview swatch,
 * and relays the seekbar's callbacks to one outside listener. Touches on layoutRight go through
 * handleTouchEvent, which moves the marker and drives the seekbar's handleDown, handleMove and
 * handleUp. The seekbar reports back through onColorChangeListener, which paints previewView and
 * forwards the color. startPreviewAnim drives the same path with synthetic x values. While
 * isAnimating is set, those callbacks are neither painted nor forwarded, and any real touch
 * cancels the animation.
 */
package com.baidu.passwordlock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.screenlock.core.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

public class ColorPickerView extends FrameLayout {
    
    private ColorPickerSeekbarView colorSeekbarView;
    private RelativeLayout.LayoutParams indexParams;
    private RelativeLayout layoutRight;
    private ImageView indexView;
    /**
     * Shows the current color; both the seekbar callbacks and setPreviewColor paint it.
     */
    View previewView;
    
    OnColorChangeListener colorChangeListener;
    
    /**
     * True from startPreviewAnim until the animation's end listener runs; it blocks forwarding of
     * the synthetic drag's colors.
     */
    boolean isAnimating;
    
    private ValueAnimator valueAnimator;
    
    public ColorPickerView(Context context) {
        this(context, null);
    }
    
    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.bd_l_view_color_picker, this, true);
        colorSeekbarView = (ColorPickerSeekbarView) findViewById(R.id.cha_color_picker_seekbar);
        colorSeekbarView.setColorChangeListener(onColorChangeListener);
        indexView = (ImageView) findViewById(R.id.bd_l_color_picker_index);
        indexParams = (RelativeLayout.LayoutParams) indexView.getLayoutParams();
        layoutRight = (RelativeLayout) findViewById(R.id.bd_l_color_picker_right);
        layoutRight.setOnTouchListener(seekBarTouchListener);
        previewView = findViewById(R.id.bd_l_color_picker_preview_left);
    }

    /**
     * x is relative to layoutRight, and the marker follows it through leftMargin. UP and CANCEL
     * both end the gesture, so a cancelled touch still commits the color under the last x. Other
     * actions are ignored.
     */
    final void handleTouchEvent(int x, int action) {
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            indexView.setVisibility(View.VISIBLE);
            indexParams.leftMargin = x;
            layoutRight.updateViewLayout(indexView, indexParams);
            colorSeekbarView.handleDown(x);
            break;
        case MotionEvent.ACTION_MOVE:
            indexView.setVisibility(View.VISIBLE);
            indexParams.leftMargin = x;
            layoutRight.updateViewLayout(indexView, indexParams);
            colorSeekbarView.handleMove(x);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            indexView.setVisibility(View.GONE);
            colorSeekbarView.handleUp(x);
            break;
        }
    }
    
    private View.OnTouchListener seekBarTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Cancelling makes the animation's end listener send a synthetic up and clear
            // isAnimating before this real event is handled, so the real event is forwarded.
            cancelPreviewAnim();
            handleTouchEvent((int)event.getX(), event.getAction());
            // Consuming every event keeps MOVE and UP events coming to this listener.
            return true;
        }
    };
    
    private OnColorChangeListener onColorChangeListener = new OnColorChangeListener() {

        @Override
        public void onStartSelect(int color) {
            // While animating, the synthetic press neither repaints the preview nor reaches the
            // outside listener.
            if (!isAnimating && colorChangeListener != null) {
                colorChangeListener.onStartSelect(color);
            }
        }

        @Override
        public void onChanging(int color) {
            if (!isAnimating) {
                previewView.setBackgroundColor(color);
                if (null != colorChangeListener) {
                    colorChangeListener.onChanging(color);
                }
            }
        }

        @Override
        public void onSelected(int color) {
            if (!isAnimating) {
                previewView.setBackgroundColor(color);
                if (null != colorChangeListener) {
                    colorChangeListener.onSelected(color);
                }
            }
        }
    };
    
    public void cancelPreviewAnim() {
        // Only cancels a running animation, so it costs nothing when called on every touch.
        if (null != valueAnimator && isAnimating) {
            valueAnimator.cancel();
        }
    }
    
    public int nextColor() {
        return colorSeekbarView.nextColor();
    }
    
    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.colorChangeListener = listener;
    }
    
    public void setPreviewColor(int color) {
        // Paints only; no listener is called.
        previewView.setBackgroundColor(color);
    }
    
    // Simulates a drag across the bar and back to hint how the picker works
    public void startPreviewAnim() {
        // Both bounds derive from this view's width; for example, with width 400, minX is 100 and
        // maxX is 400 - 200 = 200. The value runs 100 to 200 in 800 ms, then back to 100 in a
        // second 800 ms because of the one REVERSE repeat.
        if (!isAnimating) {
            isAnimating = true;
            int minX = getWidth() / 4;
            int maxX = getWidth() - minX * 2;
            // The animator is built once and reused, so later runs keep the bounds from the first
            // call even if the width has changed.
            if (null == valueAnimator) {
                // Called with only values and no target, this yields a plain value animator whose
                // output reaches the update listener below.
                valueAnimator = ObjectAnimator.ofInt(new int[] { minX, maxX});
                valueAnimator.setDuration(800);
                valueAnimator.setRepeatCount(1);
                valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        handleTouchEvent((Integer) animation.getAnimatedValue(), MotionEvent.ACTION_MOVE);
                    }
                });
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // The synthetic press starts at x 0, before the first animated value.
                        handleTouchEvent(0, MotionEvent.ACTION_DOWN);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        handleTouchEvent(getWidth(), MotionEvent.ACTION_UP);
                        // Cleared only after the synthetic up, so that release's onSelected is
                        // also not forwarded.
                        isAnimating = false;
                    }
                });
            }
            valueAnimator.start();
        }
    }

    /**
     * For one gesture, onStartSelect comes once at the press, onChanging comes at every position
     * including press and release, and onSelected comes once at the release.
     */
    public interface OnColorChangeListener {
        
         void onStartSelect(int color);
        
         void onChanging(int color);

         void onSelected(int color);
    }
}
