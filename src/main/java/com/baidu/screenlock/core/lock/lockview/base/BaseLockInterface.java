/*
 * Defines the contract between a parent lock screen and a child lock-screen view. The parent
 * drives the child: it hands over a resource path, a callback, the status bar height and
 * background bitmaps, and forwards lifecycle events such as screen on and off, resume, pause and
 * destroy. The child reports back through OnLockCallBack to ask for media controls, lock or
 * unlock, shortcut launches, and background, blur, position or padding changes. AnimationType lets
 * the child state the direction of its colour-change animation.
 */
package com.baidu.screenlock.core.lock.lockview.base;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.baidu.screenlock.core.lock.lockcore.manager.ShortCutApplicationManager.ShortCutType;

public interface BaseLockInterface {
    /**
     * Values returned by getAnimationType; NONE means no directional exit.
     */
    public static enum AnimationType {
        NONE,
        RIGHT_OUT,
        TOP_OUT
    }
    
    /**
     * An int flag with value 1, the same type as the flag argument of startShortCutApplication and
     * tryToUnlock.
     */
    public static final int FLAG_SHORTCUT_UNRECOVER = 1;

    /**
     * Registered on the child through setOnLockCallBack; the child calls these methods so the
     * parent acts on its behalf.
     */
    public static interface OnLockCallBack {
        public void previous();
        public void next();
        public void pause();
        public void play();
        public void collect();
        public void onLock();
        public void onUnLock(boolean needAnimation);
        public void updateParentBackground(Drawable drawable);
        /**
         * needReset and needRelaunch are booleans passed through unchanged; mBundle carries extras
         * for the chosen shortcut.
         */
        public void startShortCutApplication(boolean needReset, boolean needRelaunch, ShortCutType shortcut, int flag, Bundle mBundle);
        public void updateParentPosition(int position);
        public void updateBlurAlpha(int alpha);
        public void onUpdateRearBackground(Drawable drawable);
        public void setPaddingBottom(int pad);
    }

    /**
     * 父锁屏背景变化时通知子锁屏
     */
    public void onParentBackgroundChange(Bitmap currentBitmap, Bitmap layerBitmap);

    /**
     * @return 是否刷成锁屏背景
     */
    public boolean isNeedSetBackGround();

    /**
     * 变色锁屏动画方向。
     */
    public AnimationType getAnimationType();

    /**
     * 将本地资源包路径传入子锁屏。
     * 
     * @param path
     */
    public void setResourcePath(String path);

    /**
     * 设置锁屏回调
     * 
     * @param onLockCallBack
     */
    public void setOnLockCallBack(OnLockCallBack onLockCallBack);

    /**
     * 设置状态栏高度
     * 
     * @param statusY
     */
    public void setStatueBarHeight(int statusY, boolean isApiover19);

    /**
     * 更新父锁屏位置
     * 
     * @param y
     */
    public void updateParentPosition(int y);

    /**
     * unLock and lock are the direct commands; tryToUnlock below is the variant that also carries
     * a shortcut target.
     */
    public void unLock();

    public void lock(boolean isPlaySound);

    /**
     * Returns the view that renders this lock screen.
     */
    public View getView();

    public void reset();

    public void setPwd(String pwd, boolean update, boolean needModify);

    public void onDestroy();

    public void onScreenOn();

    public void onScreenOff();

    public void onResume();

    public void onPause();

    public void onKeyBack();
    
    public Bitmap getFingerMagicBitmap();
    
    public int getFingerMagicType();
    
    public Bitmap getLockBackground();
    
    /**调用该方法会调用解锁*/
    public void tryToUnlock(boolean needInit, ShortCutType shortcut, int flag
            , Bundle mBundle);
    
    /**
     * Open and close the child's expanded panel, as a pair.
     */
    public void closeExpandedView();
    
    public void openExpandedView();
    
    public void updateLockBlurAlpha(int alpha);
    
    public void onUpdateRearBackground(Drawable rearBackground);
}
