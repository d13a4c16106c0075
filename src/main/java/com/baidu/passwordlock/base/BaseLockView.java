/*
 * Abstract RelativeLayout base for lock screen views that holds flags set from outside: preview
 * state, volume-control enabling and the status bar height. Subclasses read these fields; this
 * class only stores them through plain setters.
 */
package com.baidu.passwordlock.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public abstract class BaseLockView extends RelativeLayout {

    private boolean isPreview;
    /**
     * Public and set to true by setPreviewing; nothing in this class sets it back to false.
     */
    public boolean isPreviewingPwd;
    protected boolean volumeFlag = false;
    protected boolean backFlag = false;
    protected boolean isDisableStatusBar = true;
    protected int statusBarHeight;
    private View disableStatusBarView;
    private WindowManager.LayoutParams layoutParams;
    protected boolean enableVolumeControl;
    private WindowManager manager;

    public BaseLockView(Context context) {
        super(context);
    }

    public BaseLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public void setEnableVolumeControl(boolean b) {
        this.enableVolumeControl = b;
    }

    public void setIsPreview(boolean isPreview) {
        this.isPreview = isPreview;
    }

    /**
     * Marks that a password preview is in progress; this is separate from the isPreview flag.
     */
    public void setPreviewing() {
        isPreviewingPwd = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


}
