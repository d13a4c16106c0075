/*
 * Handler bound to one cell index that receives a two-bitmap array laid out as PreviewBitmapLoader
 * builds it, with the picture in slot 0 and the default shape in slot 1. It frames the cell with
 * the shape when needed, then shows the picture clipped round with 4dp padding.
 */
package com.baidu.passwordlock.character;

import android.graphics.Bitmap;
import android.graphics.PorterDuff.Mode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build.VERSION;
import android.os.Handler;
import android.os.Message;

import com.baidu.screenlock.core.common.util.BitmapUtil;
import com.nd.hilauncherdev.common.util.DisplayUtils;

class PreviewBitmapHandler extends Handler {
        private final int index;
        final PwdCharCenterView owner;

        PreviewBitmapHandler(PwdCharCenterView owner, int index) {
            this.owner = owner;
            this.index = index;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bitmap[] btms = (Bitmap[]) msg.obj;
            // An existing background is kept, so only a cell without one gets the frame; the frame
            // is tinted with lineColor unless that is 0, and faded to shapeAlpha.
            if (this.owner.fontBg[this.index].getBackground() == null) {
                BitmapDrawable d = new BitmapDrawable(this.owner.getResources(), btms[1]);
                if (this.owner.lineColor != 0) {
                    d.setColorFilter(this.owner.lineColor, Mode.SRC_ATOP);
                }
                if (VERSION.SDK_INT >= 16) {
                    this.owner.fontBg[this.index].setBackground(d);
                } else {
                    this.owner.fontBg[this.index].setBackgroundDrawable(d);
                }
                d.setAlpha(this.owner.shapeAlpha);
            }
            this.owner.fontBg[this.index].setPadding(DisplayUtils.dipToPx(this.owner.context, 4.0f),
                    DisplayUtils.dipToPx(this.owner.context, 4.0f), DisplayUtils.dipToPx(this.owner.context, 4.0f),
                    DisplayUtils.dipToPx(this.owner.context, 4.0f));
            // The corner radius is half the width, so a 120 px square picture becomes a circle of
            // radius 60.
            this.owner.fontBg[this.index].setImageBitmap(BitmapUtil.getRoundedCornerBitmap(btms[0], ((float) btms[0]
                    .getWidth()) / 2.0f));
        }
    }
