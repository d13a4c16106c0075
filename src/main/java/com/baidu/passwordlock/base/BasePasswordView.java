/*
 * Abstract RelativeLayout base for password views implementing PasswordInterface. The one- and
 * two-argument constructors pass through to the three-argument one, and a touch-intercept flag is
 * kept for subclasses.
 */
package com.baidu.passwordlock.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class BasePasswordView extends RelativeLayout implements PasswordInterface {


    /**
     * False until setIsDisallowInterceptTouchEvent changes it.
     */
    protected boolean mIsDisallowInterceptTouchEvent = false;

    public BasePasswordView(Context context) {
        this(context, null);
    }

    public BasePasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePasswordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setIsDisallowInterceptTouchEvent(boolean b) {
        mIsDisallowInterceptTouchEvent = b;
    }


}
