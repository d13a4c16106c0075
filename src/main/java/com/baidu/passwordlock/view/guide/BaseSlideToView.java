/*
 * A full-size dimmed overlay that reacts to the first touch-down it receives: it notifies an
 * optional callback and, if auto-hide is enabled, makes itself invisible. Subclasses add their own
 * hint images and may override onTouchDown, calling super to keep this behavior.
 */
package com.baidu.passwordlock.view.guide;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class BaseSlideToView extends FrameLayout{

    private GuideSlideToInterface mSlideToCallback;

    private boolean isResponed = false;

    private boolean isAutoInvisiable = false;

    public BaseSlideToView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#000000"));
        // An alpha of 150 out of 255 gives black at roughly 59% opacity over the content below.
        getBackground().setAlpha(150);
        getBackground().invalidateSelf();
    }

    protected void onTouchDown(){
        if(mSlideToCallback != null) {
            mSlideToCallback.onTouchDown();
        }

        if(isAutoInvisiable) {
            setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // isResponed is never cleared in this class, so the callback and auto-hide run
                // once per view instance.
                if (!isResponed) {
                    onTouchDown();
                    isResponed = true;
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    public BaseSlideToView setAutoInvisiable(boolean auto) {
        this.isAutoInvisiable = auto;
        return this;
    }

    public void setOnTouchDownCallback(GuideSlideToInterface callback) {
        this.mSlideToCallback = callback;
    }

}
