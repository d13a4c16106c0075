/*
 * Installs each non-null drawable from an array into the fontBg view at the same index and marks
 * that cell as a DIY icon in diyIcons. A cell without a background first gets the bundled default
 * shape asset as a frame, tinted with lineColor and faded to shapeAlpha. Each filled cell gets 4dp
 * padding on every side so the image sits inside that frame. Single-drawable results are ignored.
 */
package com.baidu.passwordlock.character;

import android.graphics.Bitmap;
import android.graphics.PorterDuff.Mode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build.VERSION;

import com.baidu.passwordlock.character.PwdCharResResolver.OnLockDrawableLoaded;
import com.baidu.passwordlock.util.AssetsUtil;
import com.nd.hilauncherdev.common.util.DisplayUtils;

class LockDrawableArrayListener implements OnLockDrawableLoaded {
        final PwdCharCenterView owner;

        LockDrawableArrayListener(PwdCharCenterView owner) {
            this.owner = owner;
        }

        @Override
        public void onArrayLoaded(Drawable[] drawables) {
            if (drawables != null) {
                // Index i addresses fontBg and diyIcons directly, so the array must not be longer
                // than either of them.
                for (int i = 0; i < drawables.length; i++) {
                    if (drawables[i] != null) {
                        if (this.owner.fontBg[i].getBackground() == null) {
                            Bitmap btm = ((BitmapDrawable) AssetsUtil.getDrawableFromAssetsFile(this.owner.context,
                                    "char/defaultShape/yuanxing.png")).getBitmap();
                            // A new BitmapDrawable around the asset bitmap gives this cell its own
                            // filter and alpha state; a lineColor of 0 leaves it untinted.
                            BitmapDrawable d = new BitmapDrawable(this.owner.getResources(), btm);
                            if (this.owner.lineColor != 0) {
                                d.setColorFilter(this.owner.lineColor, Mode.SRC_ATOP);
                            }
                            if (VERSION.SDK_INT >= 16) {
                                this.owner.fontBg[i].setBackground(d);
                            } else {
                                this.owner.fontBg[i].setBackgroundDrawable(d);
                            }
                            d.setAlpha(this.owner.shapeAlpha);
                        }
                        this.owner.fontBg[i].setPadding(DisplayUtils.dipToPx(this.owner.context, 4.0f),
                                DisplayUtils.dipToPx(this.owner.context, 4.0f), DisplayUtils.dipToPx(this.owner.context, 4.0f),
                                DisplayUtils.dipToPx(this.owner.context, 4.0f));
                        this.owner.fontBg[i].setImageDrawable(drawables[i]);
                        this.owner.diyIcons[i] = true;
                    }
                }
            }
        }

        @Override
        public void onLoaded(Drawable drawable) {
        }
    }
