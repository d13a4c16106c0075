/*
 * Applies per-cell point bitmaps. For each cell, the text is cleared, the image is set to the
 * first bitmap of its pair (or a bundled placeholder asset), the color filter is removed and the
 * background is dropped. The whole array is then kept in owner.iconBgs, where PreviewStartRunnable
 * reads the second bitmap of each pair for pressed TYPE_ICON cells.
 */
package com.baidu.passwordlock.character;

import android.graphics.Bitmap;
import android.os.Build.VERSION;

import com.baidu.passwordlock.character.PwdCharResResolver.OnPointBgsLoaded;
import com.baidu.passwordlock.util.AssetsUtil;

class PointBgsLoadedListener implements OnPointBgsLoaded {
        final PwdCharCenterView owner;

        PointBgsLoadedListener(PwdCharCenterView owner) {
            this.owner = owner;
        }

        @Override
        public void onLoaded(Bitmap[][] bitmaps) {
            int i;
            if (bitmaps != null) {
                for (i = 0; i < bitmaps.length; i++) {
                    this.owner.setFontText(i, "");
                    if (bitmaps[i][0] != null) {
                        this.owner.fontBg[i].setImageBitmap(bitmaps[i][0]);
                        this.owner.fontBg[i].clearColorFilter();
                    } else {
                        this.owner.fontBg[i].setImageDrawable(AssetsUtil.getDrawableFromAssetsFile(this.owner.context,
                                "char/defaultShape/none.png"));
                        this.owner.fontBg[i].clearColorFilter();
                    }
                    if (VERSION.SDK_INT >= 16) {
                        this.owner.fontBg[i].setBackground(null);
                    } else {
                        this.owner.fontBg[i].setBackgroundDrawable(null);
                    }
                }
            }
            // Runs even when bitmaps is null, so a null result also clears iconBgs.
            this.owner.iconBgs = bitmaps;
        }
    }
