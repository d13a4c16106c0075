/*
 * Shows the pressed state of one cell. Character and number cells are tinted with shapePressColor,
 * the scale animation starts on the cell, and the index is recorded at lined[localIndex]. Icon
 * types swap in their pressed image before the owner is redrawn.
 */
package com.baidu.passwordlock.character;

import android.view.animation.ScaleAnimation;

import com.baidu.passwordlock.character.PwdCharCenterView.CharType;

class PreviewStartRunnable implements Runnable {
        private final int index;
        private final int localIndex;
        private final ScaleAnimation previewAnimation;
        final PwdCharCenterView owner;

        PreviewStartRunnable(PwdCharCenterView owner, int index, ScaleAnimation previewAnimation, int localIndex) {
            this.owner = owner;
            this.index = index;
            this.previewAnimation = previewAnimation;
            this.localIndex = localIndex;
        }

        @Override
        public void run() {
            if (this.owner.type == CharType.TYPE_CHARACTOR || this.owner.type == CharType.TYPE_NUMBER) {
                this.owner.fontBg[this.index].setColorFilter(this.owner.shapePressColor);
            }
            this.owner.fontLayouts[this.index].startAnimation(this.previewAnimation);
            this.owner.lined[this.localIndex] = this.index;
            // TYPE_ICON cells use the second bitmap of their iconBgs pair; TYPE_CHAR_ICON cells
            // with text use the shared charIconBgs[1] drawable.
            if (this.owner.type == CharType.TYPE_ICON && this.owner.iconBgs[this.index][1] != null) {
                this.owner.fontBg[this.index].setImageBitmap(this.owner.iconBgs[this.index][1]);
            }
            if (this.owner.type == CharType.TYPE_CHAR_ICON && this.owner.charIconBgs[1] != null) {
                if (!("" + this.owner.getFontText(this.index)).equals("")) {
                    this.owner.fontBg[this.index].setImageDrawable(this.owner.charIconBgs[1]);
                }
            }
            this.owner.invalidate();
        }
    }
