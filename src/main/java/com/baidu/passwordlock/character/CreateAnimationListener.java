/*
 * Moves the owner view to its next state when a cell animation finishes, choosing the branch by
 * mode and createStep. It then re-enables drawing and restores the enableAnim value captured at
 * construction.
 */
package com.baidu.passwordlock.character;

import android.view.animation.Animation;

import com.baidu.passwordlock.base.BaseAnimationAdapter;

class CreateAnimationListener extends BaseAnimationAdapter {
        private final boolean isFillAfter;
        private final boolean localEnable;
        final PwdCharCenterView owner;

        CreateAnimationListener(PwdCharCenterView owner, boolean isFillAfter, boolean localEnable) {
            this.owner = owner;
            this.isFillAfter = isFillAfter;
            this.localEnable = localEnable;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            super.onAnimationEnd(animation);
            // Mode 1 at createStep 2 finishes creation: the step and background are reset, the
            // monitor layout is cleared, and onCreateSuccess is reported unless a random animation
            // was requested.
            if (this.owner.mode == 1 && this.owner.createStep == 2) {
                this.owner.resetCreateStep(2, !this.isFillAfter);
                this.owner.resetBg();
                this.owner.monitorLayout.clear();
                if (!this.owner.isRequestRandomAnim) {
                    this.owner.onCreateSuccess(this.owner.getCurSelected());
                }
            } else if (this.owner.mode == 2) {
                this.owner.onPreviewFinish();
                this.owner.resetUnlock(!this.isFillAfter);
            } else if (!this.isFillAfter) {
                this.owner.resetBg();
            }
            // These steps run on every branch; isRequestRandomAnim is cleared last, after the mode
            // 1 branch has read it.
            this.owner.canBeDrawing = true;
            this.owner.enableAnim = this.localEnable;
            this.owner.invalidate();
            this.owner.isRequestRandomAnim = false;
        }
    }
