/*
 * Sets a single loaded drawable on the fontBg image at a fixed index, but only when that cell's
 * text is non-empty; null and array results are ignored.
 */
package com.baidu.passwordlock.character;

import android.graphics.drawable.Drawable;

import com.baidu.passwordlock.character.PwdCharResResolver.OnLockDrawableLoaded;

class FontBgDrawableCallback implements OnLockDrawableLoaded {
        final PwdCharCenterView owner;
        private final int index;

        FontBgDrawableCallback(PwdCharCenterView owner, int index) {
            this.owner = owner;
            this.index = index;
        }

        @Override
        public void onArrayLoaded(Drawable[] drawables) {
        }

        @Override
        public void onLoaded(Drawable drawable) {
            if (drawable != null) {
                // Concatenating with "" turns a null text into "null", which counts as non-empty.
                if (!("" + this.owner.getFontText(this.index)).equals("")) {
                    this.owner.fontBg[this.index].setImageDrawable(drawable);
                }
            }
        }
    }
