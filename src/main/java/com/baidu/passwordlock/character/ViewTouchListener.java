/*
 * Copies touches on the attached view into the owner's onTouchEvent but always returns false, so
 * the attached view still handles each event itself.
 */
package com.baidu.passwordlock.character;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class ViewTouchListener implements OnTouchListener {
        final PwdCharCenterView owner;

        ViewTouchListener(PwdCharCenterView owner) {
            this.owner = owner;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            this.owner.onTouchEvent(event);
            return false;
        }
    }
