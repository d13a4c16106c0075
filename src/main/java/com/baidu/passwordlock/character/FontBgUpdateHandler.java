/*
 * Handler bound to one fontBg index that sets the drawable carried in msg.obj on that cell, then
 * re-lays out and redraws it.
 */
package com.baidu.passwordlock.character;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class FontBgUpdateHandler extends Handler {
        final PwdCharCenterView owner;
        private final int index;

        FontBgUpdateHandler(PwdCharCenterView owner, int index) {
            this.owner = owner;
            this.index = index;
        }

        @Override
        public void handleMessage(Message msg) {
            // Skipped when msg.obj is null or the cell's text is blank after trimming, e.g. "  ".
            if (!(this.owner.getFontText(this.index) + "").trim().equals("") && msg.obj != null) {
                this.owner.fontBg[this.index].setImageDrawable((Drawable) msg.obj);
                this.owner.fontBg[this.index].requestLayout();
                this.owner.fontBg[this.index].invalidate();
            }
        }
    }
