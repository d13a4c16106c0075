/*
 * Tracks which of the date view's four entrance animations are still running, with one flag per
 * animation. The view calls setAnimatingStatus before starting them, and each animation's end
 * callback clears its own flag. The third flag belongs to the lunar text and only counts while the
 * view's lunar line is visible, so isAnimating, the reset and the set all skip it otherwise. The
 * view asks isAnimating to refuse a restart while a run is still in progress.
 */
package com.baidu.screenlock.core.lock.widget;

import android.util.Log;
import android.view.animation.Animation;

class InAnimationListener implements Animation.AnimationListener {

    boolean isAnimating1;

    boolean isAnimating2;

    boolean isAnimating3;
    boolean isAnimating4;

    final Ios8DateView dateView;

    InAnimationListener(Ios8DateView view) {
        this.dateView = view;
    }

    /**
     * True while any counted flag is still set; with lunar hidden, a stale isAnimating3 cannot
     * block a restart.
     */
    public boolean isAnimating() {
        if (dateView.isLunarVisiable) {
            return isAnimating1 || isAnimating2 || isAnimating3
                    || isAnimating4;
        } else {

            return isAnimating1 || isAnimating2 || isAnimating4;
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Matches by equality against the view's four animation fields, so an animation not among
        // them changes no flag.
        if (animation.equals(dateView.rightInAnimation1)) {
            isAnimating1 = false;
            Log.e("Ios8DateView Listener", "isAnimating1 is finish");
        }else if (animation.equals(dateView.rightInAnimation2)) {
            isAnimating2 = false;
            Log.e("Ios8DateView Listener", "isAnimating2 is finish");
        }else if (animation.equals(dateView.rightInAnimation3)) {
            isAnimating3 = false;
            Log.e("Ios8DateView Listener", "isAnimating3 is finish");
        }else if (animation.equals(dateView.rightInAnimation4)) {
            isAnimating4 = false;
            Log.e("Ios8DateView Listener", "isAnimating4 is finish");
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Used when the view clears its animations, because their end callbacks may not arrive to
     * clear the flags.
     */
    public void resetAnimaionStatus() {
        if (dateView.isLunarVisiable) {
            isAnimating4 = false;
            isAnimating3 = false;
            isAnimating2 = false;
            isAnimating1 = false;
        } else {
            isAnimating4 = false;
            isAnimating2 = false;
            isAnimating1 = false;
        }
    }

    /**
     * Must run before the animations start, so that each end callback finds its flag set and the
     * run counts as busy until all of them end.
     */
    public void setAnimatingStatus() {
        if (dateView.isLunarVisiable) {
            isAnimating4 = true;
            isAnimating3 = true;
            isAnimating2 = true;
            isAnimating1 = true;
        } else {
            isAnimating4 = true;
            isAnimating2 = true;
            isAnimating1 = true;
        }
    }
}
