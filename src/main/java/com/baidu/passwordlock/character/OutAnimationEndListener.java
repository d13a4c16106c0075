/*
 * Calls the owner's onOutAnimationEnd when the exit animator ends, whether it ran to completion or
 * was cancelled.
 */
package com.baidu.passwordlock.character;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class OutAnimationEndListener extends AnimatorListenerAdapter {
        final PwdCharCenterView owner;

        OutAnimationEndListener(PwdCharCenterView owner) {
            this.owner = owner;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            this.owner.onOutAnimationEnd();
        }
    }
