/*
 * Image-loader callback that applies a non-null drawable as the owner's icon background and keeps
 * it in slot 0 of charIconBgs; slot 1 is filled by CharIconBgLoadCallback.
 */
package com.baidu.passwordlock.character;

import android.graphics.drawable.Drawable;

import com.baidu.passwordlock.util.ImageLoader.ImageCallback;

class IconBgLoadCallback implements ImageCallback {
        final PwdCharCenterView owner;

        IconBgLoadCallback(PwdCharCenterView owner) {
            this.owner = owner;
        }

        @Override
        public void imageLoaded(Drawable imageDrawable, String imageUrl) {
            if (imageDrawable != null) {
                this.owner.setIconBg(imageDrawable);
                this.owner.charIconBgs[0] = imageDrawable;
            }
        }
    }
