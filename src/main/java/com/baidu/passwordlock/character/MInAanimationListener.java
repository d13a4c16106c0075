/*
 * Tracks which entrance animations are still running, with one flag for each entry of the owner's
 * inAnimations. setAnimatingStatus marks all of them as running, and resetAnimating clears them
 * all. Each onAnimationEnd clears the flag of the finished animation, found by matching it against
 * inAnimations. isAnimating reports whether any flag is still set.
 */
package com.baidu.passwordlock.character;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

import com.baidu.passwordlock.base.BaseAnimationAdapter;

class MInAanimationListener extends BaseAnimationAdapter {
        /**
         * Sized from inAnimations at construction; index i matches inAnimations[i] and
         * horizentalLayouts[i].
         */
        boolean[] isAnimating;
        final PwdCharCenterView owner;

        MInAanimationListener(PwdCharCenterView owner) {
            this.owner = owner;
            this.isAnimating = new boolean[owner.inAnimations.length];
        }

        public boolean isAnimating() {
            boolean isA = false;
            for (int i = 0; i < this.isAnimating.length; i++) {
                if (this.isAnimating[i]) {
                    isA = true;
                    break;
                }
            }
            return isA;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            super.onAnimationEnd(animation);
            for (int i = 0; i < this.isAnimating.length; i++) {
                // Only the first matching index is cleared before returning; an animation not
                // found in inAnimations changes nothing.
                if (this.owner.inAnimations[i].equals(animation)) {
                    boolean isVisible;
                    String str = "PwdCharCenterView";
                    StringBuilder builder = new StringBuilder("animation ").append(i).append(" is finish isVisible = ");
                    if (this.owner.horizentalLayouts[i].getVisibility() == View.VISIBLE) {
                        isVisible = true;
                    } else {
                        isVisible = false;
                    }
                    // Logs the finished index and whether its row is visible, e.g. "animation 2 is
                    // finish isVisible = true".
                    Log.e(str, builder.append(isVisible).toString());
                    this.isAnimating[i] = false;
                    return;
                }
            }
        }

        @Override
        public void onAnimationStart(Animation animation) {
            super.onAnimationStart(animation);
        }

        public void resetAnimating() {
            for (int i = 0; i < this.isAnimating.length; i++) {
                this.isAnimating[i] = false;
            }
        }

        public void setAnimatingStatus() {
            for (int i = 0; i < this.isAnimating.length; i++) {
                this.isAnimating[i] = true;
            }
        }
    }
