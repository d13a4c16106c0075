/*
 * Click listener for one cell that forwards its fixed index and that cell's current diyIcons flag
 * to the owner's OnFontBgClickListener, and does nothing when none is set.
 */
package com.baidu.passwordlock.character;

import android.view.View;
import android.view.View.OnClickListener;

class MItemClickListener implements OnClickListener {
        private final int index;
        final PwdCharCenterView owner;

        public MItemClickListener(PwdCharCenterView owner, int index) {
            this.owner = owner;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            if (this.owner.onFontBgClickListener != null) {
                this.owner.onFontBgClickListener.onClick(this.index, this.owner.diyIcons[this.index]);
            }
        }
    }
