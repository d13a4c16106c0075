/*
 * Passes a single loaded drawable to the owner view as its centre drawable; array results are
 * ignored.
 */
package com.baidu.passwordlock.character;

import android.graphics.drawable.Drawable;

import com.baidu.passwordlock.character.PwdCharResResolver.OnLockDrawableLoaded;

class CenterDrawableListener implements OnLockDrawableLoaded {
        final PwdCharCenterView owner;

        CenterDrawableListener(PwdCharCenterView owner) {
            this.owner = owner;
        }

        @Override
        public void onArrayLoaded(Drawable[] drawables) {
        }

        @Override
        public void onLoaded(Drawable drawable) {
            // Both branches call setCenterDrawable, so a null result clears the centre drawable
            // instead of keeping the previous one.
            if (drawable != null) {
                this.owner.setCenterDrawable(drawable);
            } else {
                this.owner.setCenterDrawable(null);
            }
        }
    }
