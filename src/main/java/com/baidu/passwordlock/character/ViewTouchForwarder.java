/*
 * Sends touches on the attached view to the owner's onTouchEvent and returns its result, so the
 * owner decides whether the event is consumed.
 */
package com.baidu.passwordlock.character;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class ViewTouchForwarder implements OnTouchListener {
        final PwdCharCenterView owner;

        ViewTouchForwarder(PwdCharCenterView owner) {
            this.owner = owner;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return owner.onTouchEvent(event);
        }
    }
