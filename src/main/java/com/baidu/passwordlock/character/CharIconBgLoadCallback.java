/*
 * Image-loader callback that stores a loaded drawable in slot 1 of the owner's charIconBgs, which
 * PreviewStartRunnable shows for pressed TYPE_CHAR_ICON cells; a null result leaves the slot
 * unchanged.
 */
package com.baidu.passwordlock.character;

import android.graphics.drawable.Drawable;

import com.baidu.passwordlock.util.ImageLoader.ImageCallback;

class CharIconBgLoadCallback implements ImageCallback {
        final PwdCharCenterView owner;

        CharIconBgLoadCallback(PwdCharCenterView owner) {
            this.owner = owner;
        }

        @Override
        public void imageLoaded(Drawable imageDrawable, String imageUrl) {
            if (imageDrawable != null) {
                this.owner.charIconBgs[1] = imageDrawable;
            }
        }
    }
