/*
 * Up-slide unlock screen that answers the base lock view's queries with fixed values and supplies
 * the main content view. Those fixed values are no finger-magic bitmap, type 0, no lock
 * background, a top-out exit animation and a wanted background. getMainView builds an
 * UpSlideMainView and wires its callback. Media and collect events go to the lock callback, while
 * background, blur, position and shortcut events go to base-class methods. setResourcePath acts
 * only after getMainView has stored that view.
 */
package com.baidu.screenlock.core.lock.lockview.upslide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.baidu.passwordlock.base.BasePasswordView;
import com.baidu.passwordlock.base.PasswordInterface;
import com.baidu.screenlock.core.lock.lockcore.manager.ShortCutApplicationManager;
import com.baidu.screenlock.core.lock.lockview.FloatLockUtil;
import com.baidu.screenlock.core.lock.lockview.base.BaseLockInterface;
import com.baidu.screenlock.core.lock.lockview.base.RightSlideBaseInterface;
import com.baidu.screenlock.core.lock.lockview.rightslide.Ios8LockItem;
import com.nd.hilauncherdev.common.util.StringUtils;

import java.util.ArrayList;

/**
 * 上滑解锁主界面
 * 
 */
public class UpSlideView extends UpSlideBaseView {

	public UpSlideView(Context context) {
		super(context);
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
	public Bitmap getLockBackground() {
		return null;
	}

	@Override
	public BaseLockInterface.AnimationType getAnimationType() {
		return BaseLockInterface.AnimationType.TOP_OUT;
	}


	@Override
	public boolean isNeedSetBackGround() {
		return true;
	}

	private UpSlideMainView mainView;
	/**
	 * Each call builds a new main view and replaces the stored one, so setResourcePath reaches
	 * only the latest. Each forwarder drops the event when no lock callback is set.
	 */
	@Override
	public RightSlideBaseInterface getMainView() {
		mainView = new UpSlideMainView(getContext());
        mainView.setCallback(new UpSlideMainView.UpSlideCallback() {

			@Override
			public void collect() {
				BaseLockInterface.OnLockCallBack callback = getOnLockCallBack();
				if (callback != null) {
					callback.collect();
				}

			}

			@Override
			public void pause() {
				BaseLockInterface.OnLockCallBack callback = getOnLockCallBack();
				if (callback != null) {
					callback.pause();
				}

			}

			@Override
			public void play() {
				BaseLockInterface.OnLockCallBack callback = getOnLockCallBack();
				if (callback != null) {
					callback.play();
				}

			}

			@Override
			public void previous() {
				BaseLockInterface.OnLockCallBack callback = getOnLockCallBack();
				if (callback != null) {
					callback.previous();
				}

			}

			@Override
			public void next() {
				BaseLockInterface.OnLockCallBack callback = getOnLockCallBack();
				if (callback != null) {
					callback.next();
				}

			}

			@Override
			public void updateParentBackground(Drawable drawable) {
				BaseLockInterface.OnLockCallBack callback = getOnLockCallBack();
				if (callback != null) {
					callback.updateParentBackground(drawable);
				}

			}

			@Override
			public void onUpdatingPrepare(Drawable bgDrawable) {
				UpSlideView.this.onUpdateRearBackground(bgDrawable);
			}

			@Override
			public void onProgressByToolBoxMoving(float percent) {
				// Maps a 0..1 percent to a 0..255 blur alpha, truncating: 0.5 gives 127.
				updateLockBlurAlpha((int) (percent * 255));

			}

			@Override
			public void updateParentPosition(int index) {
				UpSlideView.this.updateParentPosition(index);
				
			}

			@Override
			public boolean startShortCutApplication(boolean isAttempSelfPackage,boolean is3g,ShortCutApplicationManager.ShortCutType type, int pos, Bundle action) {
				// The launch result is discarded; this always returns false.
				UpSlideView.this.startShortCutApplication(isAttempSelfPackage,is3g,type, pos, action);
				return false;
			}});
		return mainView;
	}

	@Override
	public PasswordInterface getPasswordView(PasswordInterface view, String id) {
		// May return null; only a non-null view gets the transparent background.
		BasePasswordView iosView = FloatLockUtil.getIos8PwdView(getContext(),
				view, id);
		if (iosView != null) {
			iosView.setTransplantBackgroud();
		}
		return iosView;
	}

	@Override
	public void setResourcePath(String path) {
		// Ignored before getMainView has run or when path is empty. A path that does not resolve,
		// or whose item has an empty resource path, resets the main view with an empty list.
		if (mainView != null && !StringUtils.isEmpty((CharSequence) path)) {
			Ios8LockItem item = FloatLockUtil.resolveIos8Resource(path);
			if (item != null
					&& !StringUtils.isEmpty((CharSequence) item.getResourcePath())) {
				mainView.setLockItem(item);
			} else {
				ArrayList<String> list = new ArrayList<String>();
				mainView.initUpSlidView(list);
			}
		}
	};

}
