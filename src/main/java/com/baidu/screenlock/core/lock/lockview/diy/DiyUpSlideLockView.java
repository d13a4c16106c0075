/*
 * Builds a lock screen that leaves upward, wrapped around one DiyMainView page configured from a
 * theme directory. getMainView creates the page once and sets an up-slide callback that forwards
 * media actions and parent background changes to the lock callback, and shortcut, position and
 * background preparation to this base view. setResourcePath loads an accepted theme into the page,
 * after which the finger magic and background getters return theme data instead of null or 0.
 * getMainView has to run before setResourcePath, onScreenOff and onScreenOn.
 */
package com.baidu.screenlock.core.lock.lockview.diy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;

import com.baidu.passwordlock.base.BasePasswordView;
import com.baidu.passwordlock.base.PasswordInterface;
import com.baidu.passwordlock.diy.util.DiyUtil;
import com.baidu.screenlock.core.lock.lockcore.manager.ShortCutApplicationManager.ShortCutType;
import com.baidu.screenlock.core.lock.lockview.FloatLockUtil;
import com.baidu.screenlock.core.lock.lockview.base.BaseLockInterface;
import com.baidu.screenlock.core.lock.lockview.base.BaseLockInterface.AnimationType;
import com.baidu.screenlock.core.lock.lockview.base.RightSlideBaseInterface;
import com.baidu.screenlock.core.lock.lockview.upslide.UpSlideBaseView;
import com.baidu.screenlock.core.lock.lockview.upslide.UpSlideMainView;

public class DiyUpSlideLockView extends UpSlideBaseView {
	
	/**
	 * Created on the first getMainView call and dereferenced without a null check elsewhere.
	 */
	private DiyMainView mThemeLayout;
	// 获取相应资源文件的路径
	private String mThemePath;

	/**
	 * Becomes true only when setResourcePath receives a path DiyUtil accepts.
	 */
	private boolean mIsEffectivePath;
	
	public DiyUpSlideLockView(Context context) {
		this(context, null);
	}
	
	public DiyUpSlideLockView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public DiyUpSlideLockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public AnimationType getAnimationType() {
		return AnimationType.TOP_OUT;
	}

	@Override
	public Bitmap getFingerMagicBitmap() {
		if (mIsEffectivePath) {
			return DiyUtil.getMagicPicturePath(mThemePath);
		}
		return null;
	}

	@Override
	public int getFingerMagicType() {
		if (mIsEffectivePath) {
			return DiyUtil.getMagicType(mThemePath);
		}
		// Without an accepted theme path the magic type falls back to 0.
		return 0;
	}

	@Override
	public Bitmap getLockBackground() {
		try {
			if (mIsEffectivePath) {
				// Takes the path from the page; a file that decodes to nothing or to a non-bitmap
				// drawable throws, is caught, and null is returned.
				BitmapDrawable bd = (BitmapDrawable) BitmapDrawable.createFromPath(DiyUtil.getBgPath(mThemeLayout.getThemePath()));
				return bd.getBitmap();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public RightSlideBaseInterface getMainView() {
		// Later calls return the same page and its already attached callback.
		if (mThemeLayout == null) {
			mThemeLayout = new DiyMainView(getContext());
			mThemeLayout.setUpSlideCallback(new UpSlideMainView.UpSlideCallback() {

				@Override
				public void pause() {
					// Fetched per call, so media actions before a lock callback exists are
					// ignored.
					BaseLockInterface.OnLockCallBack callback = getOnLockCallBack();
					if(callback != null){
						callback.pause();
					}
				}

				@Override
				public void play() {
					BaseLockInterface.OnLockCallBack callback = getOnLockCallBack();
					if(callback != null){
						callback.play();
					}
				}

				@Override
				public void previous() {
					BaseLockInterface.OnLockCallBack callback = getOnLockCallBack();
					if(callback != null){
						callback.previous();
					}
				}

				@Override
				public void next() {
					BaseLockInterface.OnLockCallBack callback = getOnLockCallBack();
					if(callback != null){
						callback.next();
					}
				}

				@Override
				public void collect() {
					BaseLockInterface.OnLockCallBack callback = getOnLockCallBack();
					if(callback != null){
						callback.collect();
					}
				}

				@Override
				public boolean startShortCutApplication(boolean portrait,
                                                        boolean greaterEqualIceCreamSandwich, ShortCutType type,
                                                        int offset, Bundle extras) {
					DiyUpSlideLockView.this.startShortCutApplication(
							portrait, greaterEqualIceCreamSandwich, type,
							offset, extras);
					// Always false, regardless of whether the forwarded launch succeeded.
					return false;
				}

				@Override
				public void onUpdatingPrepare(Drawable drawable) {
					onUpdateRearBackground(drawable);
				}

				@Override
				public void updateParentPosition(int position) {
					DiyUpSlideLockView.this.updateParentPosition(position);
				}

                @Override
                public void onProgressByToolBoxMoving(float offset) {
                    // Offset times 255, truncated: 0.25 becomes 63, and 1.0 becomes 255.
                    updateLockBlurAlpha((int) (offset * 255));
                }

				// Unlike the right-slide variant, background changes from the page are passed up
				// to the lock callback when one is set.
				@Override
				public void updateParentBackground(Drawable background) {
					BaseLockInterface.OnLockCallBack callback = getOnLockCallBack();
					if(callback != null){
						callback.updateParentBackground(background);
					}
				}
			});
		}

		return mThemeLayout;
	}

	@Override
	public PasswordInterface getPasswordView(PasswordInterface callback,
                                             String unLockType) {
		// The returned view may be null and is passed back as is; a non-null one is made
		// transparent first.
		BasePasswordView view = FloatLockUtil.getIos8PwdView(getContext(), callback, unLockType);
		if (view != null) {
			view.setTransplantBackgroud();
		}
		return view;
	}

	@Override
	public boolean isNeedSetBackGround() {
		return true;
	}

	@Override
	public void onScreenOff() {
		super.onScreenOff();
		mThemeLayout.onScreenOff();
	}

	@Override
	public void onScreenOn() {
		super.onScreenOn();
		mThemeLayout.onScreenOn();
	}

	@Override
	public void setResourcePath(String resourcePath) {
		// An unaccepted path changes nothing; an accepted one is stored and shown read-only in the
		// page.
		if (DiyUtil.isEffectiveDiyThemePath(resourcePath)) {
			mIsEffectivePath = true;
			mThemePath = resourcePath;
			mThemeLayout.setThemeDirectory(resourcePath, false);
			mThemeLayout.setEditable(false);
		}
	}
}
