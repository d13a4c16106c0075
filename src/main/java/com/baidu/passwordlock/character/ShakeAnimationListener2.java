/*
 * Ends the second part of the shake by re-enabling drawing. In mode 1 at createStep 2 it resets
 * that step, and in mode 2 it resets unlock input and redraws; any other state only regains
 * drawing.
 */
package com.baidu.passwordlock.character;

import android.view.animation.Animation;

import com.baidu.passwordlock.base.BaseAnimationAdapter;

class ShakeAnimationListener2 extends BaseAnimationAdapter {
        final PwdCharCenterView owner;

        ShakeAnimationListener2(PwdCharCenterView owner) {
            this.owner = owner;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            this.owner.canBeDrawing = true;
            if (this.owner.mode == 1 && this.owner.createStep == 2) {
                this.owner.resetCreateStep(2);
            } else if (this.owner.mode == 2) {
                this.owner.resetUnlock();
                this.owner.invalidate();
            }
        }
    }
