/*
 * Drives a staggered slide-out of the first length rows from one animated float, then reports
 * overall progress to the owner through onOutAnimating.
 */
package com.baidu.passwordlock.character;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.view.ViewHelper;

class OutAnimationUpdateListener implements AnimatorUpdateListener {
        private final int length;
        final PwdCharCenterView owner;

        OutAnimationUpdateListener(PwdCharCenterView owner, int length) {
            this.owner = owner;
            this.length = length;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (Float) animation.getAnimatedValue();
            // Each row starts 50 units after the previous one and slides out over a span of 300
            for (int i = 0; i < this.length; i++) {
                // Row i moves only while value is within [50i, 50i+300]. At value 200, row 1 sits
                // at (200-50)/300 = 0.5 of its width, and row 4 is still at 0. Rows outside their
                // window keep their last offset.
                if (((float) (i * 50)) <= value && value <= ((float) ((i * 50) + 300))) {
                    ViewHelper.setTranslationX(this.owner.horizentalLayouts[i], (value - ((float) (i * 50))) / 300.0f
                            * ((float) this.owner.horizentalLayouts[i].getWidth()));
                }
            }
            this.owner.onOutAnimating(animation.getAnimatedFraction());
        }
    }
