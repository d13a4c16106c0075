/*
 * A lock-screen view built on MoneyLockLayout that fills its pages with advert items loaded on a
 * worker thread. When no items come back, it falls back to a single page made from the current
 * wallpaper. Left, right and page selections go first to the superclass and then to a presenter
 * created in the constructor. That presenter does the reward bookkeeping and calls unLock back on
 * this view, which notifies the registered OnLockCallBack. Worker-thread results are posted
 * through mHandler, and most other lock-interface callbacks are empty or return null, false or 0.
 */
package com.baidu.screenlock.core.lock.lockview.moneylock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.passwordlock.moneylock.view.MoneyLockBean;
import com.baidu.passwordlock.moneylock.view.MoneyLockLayout;
import com.baidu.passwordlock.util.SystemBarTintManager.SystemBarConfig;
import com.baidu.screenlock.core.common.advert.AdvertManager;
import com.baidu.screenlock.core.common.model.HuiAdvertItem;
import com.baidu.screenlock.core.common.util.BitmapUtil;
import com.baidu.screenlock.core.lock.lockcore.manager.ShortCutApplicationManager.ShortCutType;
import com.baidu.screenlock.core.lock.lockview.moneylock.inter.IMoneyLockView;
import com.baidu.screenlock.core.lock.lockview.moneylock.inter.IMoneyLockViewPresenter;
import com.baidu.screenlock.core.lock.lockview.moneylock.presenter.MoneyLockViewPresenter;
import com.nd.hilauncherdev.common.util.ThreadUtil;
import com.nd.hilauncherdev.launcher.LauncherAnimationHelp;

import java.util.ArrayList;
import java.util.List;

public class MoneyLockView extends MoneyLockLayout implements IMoneyLockView {

    /**
     * Created in the constructor, so it is bound to the looper of the thread that built the view;
     * list updates and invalidate are posted through it from worker threads.
     */
    Handler mHandler;

    /**
     * Set through setOnLockCallBack; while it is null, unLock does nothing.
     */
    private OnLockCallBack onLockCallBack;

    private IMoneyLockViewPresenter mMoneyLockViewPresenter;

    public MoneyLockView(Context context) {
        this(context, null);
    }

    public MoneyLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The presenter receives this view so that its selection handlers can call unLock back on it.
     */
    public MoneyLockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initNavigationBar();
        mHandler = new Handler();
        mMoneyLockViewPresenter = new MoneyLockViewPresenter(this, getContext());
    }

    /**
     * Runs on the worker thread started by initDataFromNet, so the wallpaper capture and blur
     * happen off the handler's thread. Only the resulting one-element list is posted back.
     */
    final void initByWallpaper() {
        Bitmap bitmap = BitmapUtil.getWallpaperByService(getContext(), 1);
        bitmap = BitmapUtil.getCurrentScreenImage(getContext(), bitmap, 1, 1);
        MoneyLockBean bean = new MoneyLockBean();
        // The wallpaper page carries no advert item, only the plain and blurred bitmaps.
        bean.item = null;
        bean.showBitmap = bitmap;
        bean.blurBitmap = LauncherAnimationHelp.blurBitmap(getContext(), bean.showBitmap, 3, 70);
        final List<MoneyLockBean> list = new ArrayList<MoneyLockBean>(1);
        list.add(bean);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Replaces the layout's pages with the single wallpaper page, selects it and
                // redraws.
                setMoneyLists(list);
                setCurrentIndex(0);
                invalidate();
            }
        });
    }

    /**
     * Called once, from the constructor; the navigation bar height is added to the existing bottom
     * padding, and only when a bar is reported and its height is positive.
     */
    private void initNavigationBar() {
        if (SystemBarConfig.hasNavBar(this.getContext())) {
            int height = SystemBarConfig.getNavigationBarHeight(this.getContext());
            if (height > 0) {
                setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                        getPaddingBottom() + height);
            }
        }

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isNeedSetBackGround() {
        return false;
    }

    @Override
    public Bitmap getLockBackground() {
        return null;
    }

    @Override
    public void setStatueBarHeight(int height, boolean isNeedGoneNoticeBar) {
        if (isNeedGoneNoticeBar) {
            if (getPaddingTop() != height) {
                setPadding(getPaddingLeft(), height, getPaddingRight(), getPaddingBottom());
            }
        }

    }

    @Override
    public Bitmap getFingerMagicBitmap() {
        return null;
    }

    @Override
    public int getFingerMagicType() {
        return 0;
    }

    @Override
    public void updateLockBlurAlpha(int value) {
    }

    @Override
    public void setResourcePath(String path) {
    }

    @Override
    public void reset() {
    }

    @Override
    public void openExpandedView() {
    }

    @Override
    public void closeExpandedView() {
    }

    @Override
    public void setPwd(String localPwd, boolean enableVibrator, boolean secret) {
    }

    @Override
    public void unLock() {
        // The presenter calls this at the end of every left and right selection; the callback
        // always receives false from here.
        if (onLockCallBack != null) {
            onLockCallBack.onUnLock(false);
        }
    }

    @Override
    public void lock(boolean isChargingOn) {
        // The load runs asynchronously, while the reward text is computed at once from presenter
        // state that does not depend on the loaded items. For example, a reward of 0 shows an
        // empty string and a reward of 5 shows "+5".
        initDataFromNet();
        int unlockRewardMoney = mMoneyLockViewPresenter.getUnlockRewardMoney();
        setSwitchLayoutRightText(unlockRewardMoney == 0 ? "" : "+" + unlockRewardMoney);
    }

    @Override
    public void onScreenOn() {
        getDateLayout().onResume();
    }

    @Override
    public void onScreenOff() {
        getDateLayout().onPause();
        AdvertManager.initAdvertsData(getContext());
    }

    @Override
    public void onKeyBack() {
    }

    @Override
    public void onDestroy() {
        mMoneyLockViewPresenter.onDestroy();
    }

    @Override
    public void onResume() {
        getDateLayout().onResume();
    }

    @Override
    public void onPause() {
        getDateLayout().onPause();
    }

    @Override
    public void onParentBackgroundChange(Bitmap bgBitmap, Bitmap rearBitmap) {
    }

    @Override
    public void onUpdateRearBackground(Drawable bitmap) {
    }

    @Override
    public void setOnLockCallBack(OnLockCallBack onLockCallBack) {
        this.onLockCallBack = onLockCallBack;
    }

    @Override
    public void tryToUnlock(boolean flag, ShortCutType shortCutType, int index, Bundle extra) {
    }

    @Override
    public void updateParentPosition(int position) {
    }

    @Override
    public AnimationType getAnimationType() {
        return null;
    }

    /**
     * Each selection override lets the layout handle the item first and then hands the same item
     * to the presenter.
     */
    @Override
    protected void onLeftSelect(HuiAdvertItem item) {
        super.onLeftSelect(item);
        mMoneyLockViewPresenter.onLeftSelect(item);

    }

    @Override
    protected void onRightSelect(HuiAdvertItem item) {
        super.onRightSelect(item);
        mMoneyLockViewPresenter.onRightSelect(item);
    }

    @Override
    protected void onPageSelect(HuiAdvertItem item) {
        super.onPageSelect(item);
        mMoneyLockViewPresenter.onPageSelect(item);
    }

    /**
     * On a worker thread, a non-null, non-empty advert list is posted to setHuiItems starting at
     * index 0. A null or empty list falls back to initByWallpaper on that same worker thread, and
     * that method posts its own result.
     */
    public void initDataFromNet() {
        ThreadUtil.execute(new Runnable() {

            @Override
            public void run() {
                final List<HuiAdvertItem> list = AdvertManager.getHuiAdverts(getContext());
                if (list != null && list.size() > 0) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setHuiItems(list, 0);
                        }
                    });
                } else {
                    initByWallpaper();
                }
            }
        });

    }

}
