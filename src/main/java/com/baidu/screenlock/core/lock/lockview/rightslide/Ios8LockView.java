/*
 * Provides the lock screen variant whose pager pairs an Ios8MainView main page with an
 * Ios8ExpandedView web page, built on RightSlideBaseView. Most of the work is forwarding:
 * main-view callbacks are relayed to the lock callback or to base-class methods, and shortcut
 * launches from either page go to startShortCutApplication. setResourcePath resolves an
 * Ios8LockItem that supplies the background bitmap and the main view's theme. lock applies the
 * lunar and weather visibility settings each time.
 */
package com.baidu.screenlock.core.lock.lockview.rightslide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;

import com.baidu.passwordlock.base.BasePasswordView;
import com.baidu.passwordlock.base.PasswordInterface;
import com.baidu.screenlock.core.lock.lockcore.manager.ShortCutApplicationManager.ShortCutType;
import com.baidu.screenlock.core.lock.lockview.FloatLockUtil;
import com.baidu.screenlock.core.lock.lockview.base.BaseLockInterface.AnimationType;
import com.baidu.screenlock.core.lock.lockview.base.BaseLockInterface.OnLockCallBack;
import com.baidu.screenlock.core.lock.lockview.base.LockChildViewInterface;
import com.baidu.screenlock.core.lock.lockview.base.RightSlideBaseInterface;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.nd.hilauncherdev.common.util.FileUtil;

@SuppressWarnings("deprecation")
public class Ios8LockView extends RightSlideBaseView {

    Ios8MainView ios8MainView;
    Ios8LockItem lockItem;

    public Ios8LockView(Context context) {
        this(context, null);
    }

    public Ios8LockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Ios8LockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public AnimationType getAnimationType() {
        return AnimationType.RIGHT_OUT;
    }

    /**
     * Builds a new expanded view on every call, unlike getMainView, which reuses one instance. The
     * callback always returns false, whatever the launch does.
     */
    @Override
    public LockChildViewInterface getExpandedView() {
        Ios8ExpandedView ios8VideoView = new Ios8ExpandedView(getContext());
        ios8VideoView.setCallback(new Ios8ExpandedView.ExpandedViewCallback() {

            @Override
            public boolean startShortCutApplication(boolean withChoice, boolean autoStart, ShortCutType type,
                    int shortcutid, Bundle itent) {
                Ios8LockView.this.startShortCutApplication(withChoice, autoStart, type,
                        shortcutid, itent);
                return false;
            }

        });
        return ios8VideoView;
    }

    @SuppressWarnings("unused")
    @Override
    public Bitmap getFingerMagicBitmap() {
        return null;
    }

    @Override
    public int getFingerMagicType() {
        return 0;
    }

    /**
     * Decodes the background file on each call. It returns null when no theme is set or the file
     * is missing, and any decoding failure, such as a null or non-bitmap drawable, is printed and
     * also yields null.
     */
    @Override
    public Bitmap getLockBackground() {
        try {
            if (lockItem != null && FileUtil.isFileExists(lockItem.getBgPath())) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) BitmapDrawable.createFromPath(lockItem.getBgPath());
                return bitmapDrawable.getBitmap();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Creates the main view once and caches it; lock and setResourcePath use this cached instance.
     */
    @Override
    public RightSlideBaseInterface getMainView() {
        if (ios8MainView == null) {
            ios8MainView = new Ios8MainView(getContext());
            ios8MainView.setCallback(new Ios8MainView.OnIos8Callback() {

                @Override
                public void collect() {
                    // Each action looks up the lock callback when it fires, so a callback set
                    // later is still reached, and a missing one makes the action a no-op.
                    OnLockCallBack mLockCallback = Ios8LockView.this.getOnLockCallBack();
                    if (mLockCallback != null) {
                        mLockCallback.collect();
                    }
                }

                @Override
                public void next() {
                    OnLockCallBack mLockCallback = Ios8LockView.this.getOnLockCallBack();
                    if (mLockCallback != null) {
                        mLockCallback.next();
                    }
                }

                @Override
                public void onProgressByToolBoxMoving(float proform) {
                    // Maps toolbox progress to blur alpha: 0 gives 0, 1 gives 255, and 0.5 gives
                    // 127 because the cast truncates 127.5.
                    Ios8LockView.this.updateLockBlurAlpha((int) (255 * proform));
                }

                @Override
                public void onSetParentPaddingBottom(int bottom) {
                    Ios8LockView.this.setParentPadingBottom(bottom);
                }

                @Override
                public void onUpdatingPrepare(
                        Drawable olddrawable) {
                    Ios8LockView.this.onUpdateRearBackground(olddrawable);
                }

                @Override
                public void pause() {
                    OnLockCallBack mLockCallback = Ios8LockView.this.getOnLockCallBack();
                    if (mLockCallback != null) {
                        mLockCallback.pause();
                    }
                }

                @Override
                public void play() {
                    OnLockCallBack mLockCallback = Ios8LockView.this.getOnLockCallBack();
                    if (mLockCallback != null) {
                        mLockCallback.play();
                    }
                }

                @Override
                public void previous() {
                    OnLockCallBack mLockCallback = Ios8LockView.this.getOnLockCallBack();
                    if (mLockCallback != null) {
                        mLockCallback.previous();
                    }
                }

                @Override
                public boolean startShortCutApplication(boolean withChoice, boolean autoStart, ShortCutType type,
                        int shortcutid, Bundle itent) {
                    Ios8LockView.this.startShortCutApplication(withChoice, autoStart, type,
                            shortcutid, itent);
                    // Reports false regardless of whether the base class launched the shortcut.
                    return false;

                }

                @Override
                public void updateParentPosition(int position) {
                    Ios8LockView.this.updateParentPosition(position);
                }

            });
        }
        return ios8MainView;
    }

    @Override
    public PasswordInterface getPasswordView(PasswordInterface baseView, String time) {
        // May return null; then no transparent background is applied and null goes back to the
        // caller.
        BasePasswordView baseNewView = FloatLockUtil.getIos8PwdView(getContext(), baseView, time);
        if (baseNewView != null) {
            baseNewView.setTransplantBackgroud();
        }
        return baseNewView;
    }

    @Override
    public boolean isNeedSetBackGround() {
        return true;
    }

    @Override
    public void lock(boolean isInAnimation) {
        // Relies on getMainView having created ios8MainView before the first lock, since it is
        // used here without a null check. The settings are reread on every lock, so changes apply
        // at the next one.
        super.lock(isInAnimation);
        boolean isShowLunnar = SettingsConfig.getInstance(getContext()).getIos8BunarVisiable();
        ios8MainView.setLunnarVisiable(isShowLunnar);

        boolean isShowWeather = SettingsConfig.getInstance(getContext()).getIos8WeatherVisiable();
        ios8MainView.setWeatherVisiable(isShowWeather);
    }

    @Override
    public void setResourcePath(String path) {
        // A non-empty path is resolved into a theme item and pushed to the main view if it exists.
        // A null or empty path clears the item, so getLockBackground returns null, and restores
        // the main view's default theme.
        if (path != null && !"".equals(path)) {
            lockItem = FloatLockUtil.resolveIos8Resource(path);
            if (ios8MainView != null) {
                ios8MainView.setLockItem(lockItem);
            }
        } else {
            lockItem = null;
            if (ios8MainView != null) {
                ios8MainView.resetDefaultTheme();
            }
        }
    }

}
