/*
 * Chains a two-part shake on the owner's monitor layout by starting shakeAnimation2 as soon as the
 * first shake animation ends.
 */
package com.baidu.passwordlock.character;

import android.view.animation.Animation;

import com.baidu.passwordlock.base.BaseAnimationAdapter;

class ShakeAnimationListener1 extends BaseAnimationAdapter {
        final PwdCharCenterView owner;

        ShakeAnimationListener1(PwdCharCenterView owner) {
            this.owner = owner;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            this.owner.monitorLayout.startAnimation(this.owner.shakeAnimation2);
        }
    }
